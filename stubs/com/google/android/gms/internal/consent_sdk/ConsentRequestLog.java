// Part of the stand-in for the consent SDK (Google's User Messaging Platform; not served here): the times
// (ms since the epoch) at which consent information updates were requested. The caller adds to f itself.
package com.google.android.gms.internal.consent_sdk;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicReference;

public final class ConsentRequestLog {
    public final AtomicReference<Queue<Long>> f = new AtomicReference<Queue<Long>>(new ConcurrentLinkedQueue<Long>());
}

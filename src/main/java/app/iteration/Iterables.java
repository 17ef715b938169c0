/*
 * Copies a Sequence into a List with a single pass of one iterator, so the sequence does not need
 * to support a second iteration. The list type depends on the size: an empty sequence gives the
 * shared EmptyList.INSTANCE, one element gives ActionBarSupport.listOf, and two or more give an
 * ArrayList.
 */
package app.iteration;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import collections.EmptyList;

import support.ActionBarSupport;

public abstract class Iterables extends BaseSequences {

    public static List toList(Sequence sequence) {
        Iterator it = sequence.iterator();
        if (!it.hasNext()) {
            return EmptyList.INSTANCE;
        }
        Object next = it.next();
        // Example: [a] returns listOf(a) here, while [a, b] goes on to an ArrayList holding a then
        // b.
        if (!it.hasNext()) {
            return ActionBarSupport.listOf(next);
        }
        ArrayList arrayList = new ArrayList();
        arrayList.add(next);
        while (it.hasNext()) {
            arrayList.add(it.next());
        }
        return arrayList;
    }
}

/*
 * A Sequence whose mode picks the iterator. Mode 0 builds a new SourceIterator on each call. Any
 * other mode returns the stored source itself, cast to Iterator, so every call shares that one
 * iterator.
 */
package app.iteration;

import java.util.Iterator;

public final class SourceIterable implements Sequence {
    public final int mode;
    public final Object source;

    public SourceIterable(int mode, Object obj) {
        this.mode = mode;
        this.source = obj;
    }

    @Override
    public final Iterator iterator() {
        switch (this.mode) {
            case 0:
                return new SourceIterator(this);
            default:
                return (Iterator) this.source;
        }
    }
}

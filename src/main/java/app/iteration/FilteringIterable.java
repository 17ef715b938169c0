/*
 * A Sequence that pairs a source with a function and a mode. With mode 0, iterator returns a
 * FilteringIterator. With any other mode, it returns a mapping ViewTreeIterator that passes each
 * source element through the function.
 */
package app.iteration;

import java.util.Iterator;

import functions.UnaryFunction;

public final class FilteringIterable implements Sequence {
    public final int mode;
    public final Sequence source;
    public final UnaryFunction function;

    public FilteringIterable(Sequence source, UnaryFunction function, int mode) {
        this.mode = mode;
        this.source = source;
        this.function = function;
    }

    @Override
    public final Iterator iterator() {
        switch (this.mode) {
            case 0:
                return new FilteringIterator(this);
            default:
                return new ViewTreeIterator(this);
        }
    }
}

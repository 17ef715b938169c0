/*
 * A lazy, read-only iterator that keeps only the source elements the predicate answers false for.
 * The constructor casts the sequence's source to FilteringIterable and reads it through a mapping
 * ViewTreeIterator, so each element is mapped before it is tested. The state field drives the
 * look-ahead: -1 means nothing has been computed yet, 1 means nextItem holds a pending element,
 * and 0 means the source is exhausted.
 */
package app.iteration;

import filtering.ItemPredicate;

import java.util.Iterator;
import java.util.NoSuchElementException;

import markers.MappedMarker;

public final class FilteringIterator implements Iterator, MappedMarker {

        public Object nextItem;
        public final FilteringIterable sequence;
        public final Iterator iterator;
        public int state;

        public FilteringIterator(FilteringIterable filteringIterable) {
            this.sequence = filteringIterable;
            // This cast throws ClassCastException unless the source is itself a FilteringIterable.
            this.iterator = new ViewTreeIterator((FilteringIterable) filteringIterable.source);
            this.state = -1;
        }

        // Advances to the next element the predicate rejects.
        public final void computeNext() {
            while (this.iterator.hasNext()) {
                Object next = this.iterator.next();
                // Example: the source yields x then y, and the predicate is true for x and false
                // for y. computeNext skips x, stores y and sets state to 1.
                if (!(Boolean) ((ItemPredicate) this.sequence.function).invoke(next)) {
                    this.nextItem = next;
                    this.state = 1;
                    return;
                }
            }
            this.state = 0;
        }

        @Override // java.util.Iterator
        public final boolean hasNext() {
            // Calling hasNext again without next does not advance, because state stays 1 until
            // next consumes the item.
            if (this.state == -1) {
                computeNext();
            }
            return this.state == 1;
        }

        @Override // java.util.Iterator
        public final Object next() {
            if (this.state == -1) {
                computeNext();
            }
            if (this.state == 0) {
                throw new NoSuchElementException();
            }
            Object obj = this.nextItem;
            // Clearing nextItem and resetting state to -1 makes the following hasNext or next
            // fetch a fresh element. In the x, y example, the next computeNext finds the source
            // empty and sets state 0.
            this.nextItem = null;
            this.state = -1;
            return obj;
        }

        @Override // java.util.Iterator
        public final void remove() {
            throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }

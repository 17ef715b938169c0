/*
 * Iterates in one of two modes, chosen by the constructor. Mode 0, built from a FilteringIterable,
 * maps each element of the source through that sequence's ItemMapper. Mode 1, built from a
 * ChildViewIterator, walks a view tree depth-first in pre-order. It keeps the iterators of parent
 * levels on an ArrayList used as a stack. Both modes are read-only, and hasNext always asks the
 * current iterator.
 */
package app.iteration;

import android.view.View;
import android.view.ViewGroup;

import collections.ChildViewIterator;
import collections.ListIndices;
import collections.ListOperations;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.NoSuchElementException;

import mapping.ItemMapper;

import markers.MappedMarker;

public final class ViewTreeIterator implements Iterator, MappedMarker {
    private final int mode;
    // Holds the stack of parent iterators in tree mode, or the mapped sequence in mapping mode.
    public final Object stack;
    public Iterator current;

    /**
     * Tree mode starts with an empty stack. The given iterator supplies the top-level views.
     */
    public ViewTreeIterator(ChildViewIterator childViewIterator) {
        this.mode = 1;
        this.stack = new ArrayList();
        this.current = childViewIterator;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        switch (this.mode) {
            case 0:
                return this.current.hasNext();
            default:
                return this.current.hasNext();
        }
    }

    @Override // java.util.Iterator
    public final Object next() {
        switch (this.mode) {
            case 0:
                // Mapping is lazy: the function runs only when next is called, once per element.
                return ((ItemMapper) ((FilteringIterable) this.stack).function).invoke(this.current.next());
            default:
                Object next = this.current.next();
                ArrayList arrayList = (ArrayList) this.stack;
                View view = (View) next;
                ViewGroup viewGroup = view instanceof ViewGroup ? (ViewGroup) view : null;
                Iterator it = null;
                if (viewGroup != null) {
                    it = new ChildViewIterator(1, viewGroup);
                }
                // A ViewGroup that has children pushes the current iterator and descends into it.
                // A plain View, or an empty group, stays at its level.
                if (it != null && it.hasNext()) {
                    arrayList.add(this.current);
                    this.current = it;
                } else {
                    // Climb back up to the nearest parent that still has children left.
                    while (!this.current.hasNext() && (!arrayList.isEmpty())) {
                        this.current = (Iterator) ListOperations.last(arrayList);
                        if (arrayList.isEmpty()) {
                            throw new NoSuchElementException("List is empty.");
                        }
                        arrayList.remove(ListIndices.lastIndex(arrayList));
                    }
                }
                return next;
        }
    }

    @Override // java.util.Iterator
    public final void remove() {
        switch (this.mode) {
            case 0:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }

    /**
     * Mapping mode keeps the sequence, so next can reach its function, and iterates over the
     * sequence's source.
     */
    public ViewTreeIterator(FilteringIterable sequence) {
        this.mode = 0;
        this.stack = sequence;
        this.current = sequence.source.iterator();
    }
}

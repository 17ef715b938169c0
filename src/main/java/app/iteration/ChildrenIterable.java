/*
 * Exposes the children of a NodeSource as an Iterable. Each iterator call starts a new
 * NodeIterator at root, so the children can be walked more than once.
 */
package app.iteration;

import java.util.Iterator;

import markers.MappedMarker;

import nodes.NodeIterator;
import nodes.NodeSource;

public final class ChildrenIterable implements Iterable, MappedMarker {
    public final NodeSource root;

    public ChildrenIterable(NodeSource root) {
        this.root = root;
    }

    @Override // java.lang.Iterable
    public final Iterator iterator() {
        return new NodeIterator(this.root);
    }
}

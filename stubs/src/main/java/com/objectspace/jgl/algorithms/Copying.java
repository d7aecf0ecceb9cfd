// Stand-in for ObjectSpace JGL, written for this project from its callers
// (JGL is not served by any package registry). Only the members the project calls.
package com.objectspace.jgl.algorithms;

import com.objectspace.jgl.ArrayIterator;
import com.objectspace.jgl.HashSet;

/**
 * Copying of containers.
 */
public final class Copying {
    private Copying() {
    }

    /**
     * Writes every element of the set, one after the other, from the position
     * of the destination iterator on.
     * @return an iterator just past the last element written.
     */
    public static ArrayIterator copy(HashSet source, ArrayIterator destination) {
        for (ArrayIterator i = source.begin(); !i.atEnd(); i.advance()) {
            destination.put(i.get());
            destination.advance();
        }
        return destination;
    }
}

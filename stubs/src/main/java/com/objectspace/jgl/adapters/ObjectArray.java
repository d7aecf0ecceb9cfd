// Stand-in for ObjectSpace JGL, written for this project from its callers
// (JGL is not served by any package registry). Only the members the project calls.
package com.objectspace.jgl.adapters;

import com.objectspace.jgl.ArrayIterator;

/**
 * Wraps (does not copy) an array, so writes through its iterators reach the caller's array.
 */
public class ObjectArray {
    private Object[] array;

    public ObjectArray(Object[] array) {
        this.array = array;
    }

    public ArrayIterator begin() {
        return new ArrayIterator(array, 0);
    }
}

// Stand-in for ObjectSpace JGL, written for this project from its callers
// (JGL is not served by any package registry). Only the members the project calls.
// The iterator returned by HashSet.begin() and adapters.ObjectArray.begin().
package com.objectspace.jgl;

/**
 * A position in an array: reads (get) and writes (put) the element there.
 * The array is the caller's, not a copy.
 */
public class ArrayIterator {
    private Object[] array;
    private int index;

    public ArrayIterator(Object[] array, int index) {
        this.array = array;
        this.index = index;
    }

    public boolean atEnd() {
        return index >= array.length;
    }

    public Object get() {
        return array[index];
    }

    public void put(Object object) {
        array[index] = object;
    }

    public void advance() {
        index++;
    }
}

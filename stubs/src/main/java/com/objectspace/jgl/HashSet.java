// Stand-in for ObjectSpace JGL, written for this project from its callers
// (JGL is not served by any package registry). Only the members the project calls.
package com.objectspace.jgl;

import java.util.Vector;

/**
 * A set of objects, compared with equals. By default an element equal to
 * one already held is not added again.
 */
public class HashSet {
    private boolean allowDuplicates;
    private Vector elements = new Vector();

    public HashSet() {
        this(false);
    }

    public HashSet(boolean allowDuplicates) {
        this.allowDuplicates = allowDuplicates;
    }

    /**
     * Adds the object unless an equal one is held (and duplicates are not allowed).
     * @return null if added, else the equal element already held.
     */
    public Object add(Object object) {
        int i = elements.indexOf(object);
        if (i >= 0 && !allowDuplicates)
            return elements.elementAt(i);
        elements.addElement(object);
        return null;
    }

    /**
     * Adds the object, replacing an equal one that is held.
     * @return the element replaced, or null.
     */
    public Object put(Object object) {
        int i = elements.indexOf(object);
        if (i < 0) {
            elements.addElement(object);
            return null;
        }
        Object old = elements.elementAt(i);
        elements.setElementAt(object, i);
        return old;
    }

    /**
     * @return how many held elements equal the object.
     */
    public int count(Object object) {
        int count = 0;
        for (int i = 0; i < elements.size(); i++)
            if (elements.elementAt(i).equals(object))
                count++;
        return count;
    }

    public int size() {
        return elements.size();
    }

    public void clear() {
        elements.removeAllElements();
    }

    /**
     * @return a new set holding the elements of both sets; both stay unchanged.
     */
    public HashSet union(HashSet other) {
        HashSet result = new HashSet(allowDuplicates);
        for (int i = 0; i < elements.size(); i++)
            result.add(elements.elementAt(i));
        for (int i = 0; i < other.elements.size(); i++)
            result.add(other.elements.elementAt(i));
        return result;
    }

    /**
     * @return a new set holding the elements found in both sets; both stay unchanged.
     */
    public HashSet intersection(HashSet other) {
        HashSet result = new HashSet(allowDuplicates);
        for (int i = 0; i < elements.size(); i++) {
            Object next = elements.elementAt(i);
            if (other.count(next) > 0)
                result.add(next);
        }
        return result;
    }

    /**
     * @return an iterator at the first element (over a copy of the elements).
     */
    public ArrayIterator begin() {
        Object[] array = new Object[elements.size()];
        elements.copyInto(array);
        return new ArrayIterator(array, 0);
    }
}

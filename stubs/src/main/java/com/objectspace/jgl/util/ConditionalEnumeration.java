// Stand-in for ObjectSpace JGL, written for this project from its callers
// (JGL is not served by any package registry). Only the members the project calls.
package com.objectspace.jgl.util;

import com.objectspace.jgl.UnaryPredicate;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * Yields only the elements of another enumeration that satisfy a predicate.
 * The next match is looked for ahead, so hasMoreElements tells whether one remains.
 */
public class ConditionalEnumeration implements Enumeration {
    private Enumeration source;
    private UnaryPredicate predicate;
    private Object next;
    private boolean hasNext;

    public ConditionalEnumeration(Enumeration source, UnaryPredicate predicate) {
        this.source = source;
        this.predicate = predicate;
        findNext();
    }

    public boolean hasMoreElements() {
        return hasNext;
    }

    public Object nextElement() {
        if (!hasNext)
            throw new NoSuchElementException("ConditionalEnumeration");
        Object result = next;
        findNext();
        return result;
    }

    private void findNext() {
        hasNext = false;
        next = null;
        while (source.hasMoreElements()) {
            Object candidate = source.nextElement();
            if (predicate.execute(candidate)) {
                next = candidate;
                hasNext = true;
                return;
            }
        }
    }
}

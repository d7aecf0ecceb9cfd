// Stand-in for ObjectSpace JGL, written for this project from its callers
// (JGL is not served by any package registry). Only the members the project calls.
package com.objectspace.jgl.predicates;

import com.objectspace.jgl.UnaryPredicate;

/**
 * True when either of two predicates is true (the second is tried only if the first is false).
 */
public class UnaryOr implements UnaryPredicate {
    private UnaryPredicate left;
    private UnaryPredicate right;

    public UnaryOr(UnaryPredicate left, UnaryPredicate right) {
        this.left = left;
        this.right = right;
    }

    public boolean execute(Object object) {
        return left.execute(object) || right.execute(object);
    }
}

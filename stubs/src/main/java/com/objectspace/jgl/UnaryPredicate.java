// Stand-in for ObjectSpace JGL, written for this project from its callers
// (JGL is not served by any package registry). Only the members the project calls.
package com.objectspace.jgl;

/**
 * A test on one object.
 */
public interface UnaryPredicate {
    public boolean execute(Object object);
}

// Stand-in for ObjectSpace JGL, written for this project from its callers
// (JGL is not served by any package registry). Only the members the project calls.
package com.objectspace.jgl;

/**
 * Two objects; equal to another pair when both fields are equal.
 */
public class Pair {
    public Object first;
    public Object second;

    public Pair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    public boolean equals(Object object) {
        if (!(object instanceof Pair))
            return false;
        Pair other = (Pair) object;
        return same(first, other.first) && same(second, other.second);
    }

    public int hashCode() {
        return (first == null ? 0 : first.hashCode()) * 31
            + (second == null ? 0 : second.hashCode());
    }

    public String toString() {
        return "Pair(" + first + ", " + second + ")";
    }

    private static boolean same(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}

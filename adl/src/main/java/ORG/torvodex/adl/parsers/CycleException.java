package ORG.torvodex.adl.parsers;

import java.util.Vector;

/** A cycle exception that includes the cycle. In addition to telling us that
  * a cycle was detected, this class retains the actual cycle vector.
  */

public class CycleException extends Exception {
    /**
     * Nodes in path order, with the starting node repeated at the end, for example b a b.
     */
    private Vector cycle;

    public CycleException (Vector vec) {
        cycle = vec;
    }

    public Vector getCycle() {
	return cycle;
    }
}

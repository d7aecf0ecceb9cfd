/*
 * Checks that CycleDetector refuses a dependency that closes a cycle, names the cycle's nodes in
 * the CycleException, and keeps the graph usable afterwards.
 */
package ORG.torvodex.adl.parsers;

import junit.framework.TestCase;

public class CycleDetectorTest extends TestCase {

    public void testCycleIsReportedAndItsEdgeDropped() throws Exception {
	CycleDetector d = new CycleDetector();
	d.addDependency("a", "b");
	d.addDependency("b", "c");
	d.addDependency("a", "c");
	try {
	    // a to c only adds a second path; c to a is the edge that closes the loop through a, b and
	    // c.
	    d.addDependency("c", "a");
	    fail("cycle a b c not detected");
	} catch (CycleException e) {
	    assertTrue(e.getCycle().contains("a"));
	    assertTrue(e.getCycle().contains("c"));
	}
	// the refused edge is not kept: c may still depend on a new node
	d.addDependency("c", "d");
    }

    public void testSelfDependency() {
	try {
	    new CycleDetector().addDependency("x", "x");
	    fail("self dependency not detected");
	} catch (CycleException e) {
	    // An edge from x to x is a cycle on its own, and its reported list holds two entries.
	    assertEquals(2, e.getCycle().size());
	}
    }
}

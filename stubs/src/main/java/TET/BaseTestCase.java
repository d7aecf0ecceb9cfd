// Stand-in for the Java API of the TET test harness, written for this project from the
// calls of ORG.torvodex.adl.runtime (ADLTestCase, ADLTest). Not the harness itself: it runs
// the test in this process and writes a readable journal to standard output.
package TET;

/**
 * Base class of a test case run by the harness.
 */
public abstract class BaseTestCase {
}

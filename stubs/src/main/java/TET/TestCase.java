// Stand-in for the Java API of the TET test harness, written for this project from the
// calls of ORG.torvodex.adl.runtime (ADLTestCase, ADLTest). Not the harness itself: it runs
// the test in this process and writes a readable journal to standard output.
package TET;

/**
 * Plays the harness for one test case.
 */
public class TestCase {
    /**
     * Runs every invocable component of the test case, from tc.min_ic() to
     * tc.max_ic() inclusive, in one session. The arguments are not used.
     */
    public static void main(String name, String[] argv, RunTestPurpose tc) {
        TestSession session = new TestSession();

        session.journal("TC Start " + name);
        int last = tc.max_ic();
        for (int ic = tc.min_ic(); ic <= last; ic++)
            tc.run_ic(session, ic);
        session.journal("TC End " + name);
    }
}

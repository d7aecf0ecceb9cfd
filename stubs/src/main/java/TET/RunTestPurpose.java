// Stand-in for the Java API of the TET test harness, written for this project from the
// calls of ORG.torvodex.adl.runtime (ADLTestCase, ADLTest). Not the harness itself: it runs
// the test in this process and writes a readable journal to standard output.
package TET;

/**
 * A test case whose invocable components (numbered min_ic() to max_ic(),
 * both inclusive) the harness runs.
 */
public interface RunTestPurpose {
    public int min_ic();

    public int max_ic();

    /** Runs one invocable component; it calls back exec_tp for each test purpose. */
    public void run_ic(TestSession session, int ic);

    /** Runs one test purpose; called by TestSession.exec_tp. */
    public void tp_run(TestSession session, int ic, int tp, Object value);
}

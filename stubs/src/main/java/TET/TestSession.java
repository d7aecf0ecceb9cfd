// Stand-in for the Java API of the TET test harness, written for this project from the
// calls of ORG.torvodex.adl.runtime (ADLTestCase, ADLTest). Not the harness itself: it runs
// the test in this process and writes a readable journal to standard output.
package TET;

/**
 * The harness calls a test case makes while it runs. Each event is one
 * journal line on standard output.
 */
public class TestSession {
    /** Result names by code: the TET codes, then those of ORG.torvodex.adl.runtime.ADLResultCodes. */
    private static final int codes[] = {
        0, 1, 2, 3, 4, 5, 6, 7,
        1003, 1004, 1005, 1006, 1007
    };
    private static final String names[] = {
        "PASS", "FAIL", "UNRESOLVED", "NOTINUSE", "UNSUPPORTED", "UNTESTED", "UNINITIATED", "NORESULT",
        "ADL_UNEVALUATED", "ADL_ERROR", "ADL_SKIPPED", "ADL_AMBIGUOUS", "ADL_UNDEFINED"
    };

    private int currentTp = 0;   // the test purpose running, 0 outside one
    private int blocks = 0;

    public void ic_begin(int ic, int tpCount) {
        journal("IC " + ic + " Start (" + tpCount + " TP)");
    }

    public void ic_end(int ic, int tpCount) {
        journal("IC " + ic + " End");
    }

    /**
     * Runs test purpose tpNum of component ic by calling tp.tp_run.
     */
    public void exec_tp(RunTestPurpose tp, int ic, int tpNum, Object value) throws TetException {
        journal("TP " + tpNum + " Start");
        currentTp = tpNum;
        try {
            tp.tp_run(this, ic, tpNum, value);
        } finally {
            currentTp = 0;
            journal("TP " + tpNum + " End");
        }
    }

    /**
     * @return the value of the environment variable, or null if it is unset.
     */
    public String tet_getvar(String name) {
        return System.getenv(name);
    }

    public void tet_infoline(String line) {
        journal("Info: " + line);
    }

    public void tet_result(int code) {
        String name = "code " + code;
        for (int i = 0; i < codes.length; i++)
            if (codes[i] == code)
                name = names[i];
        if (currentTp > 0)
            journal("TP " + currentTp + " Result: " + name);
        else
            journal("Result: " + name);
    }

    public void tet_setblock() {
        blocks++;
        journal("Block " + blocks);
    }

    void journal(String line) {
        System.out.println(line);
    }
}

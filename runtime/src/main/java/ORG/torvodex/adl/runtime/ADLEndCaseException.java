package ORG.torvodex.adl.runtime;

//
// ADLEndCaseException - a runtime exception class. Abort the test case,
//	and go on to the next one. Testcase cleanup code will be executed.
//
public class ADLEndCaseException extends ADLRuntimeException {

    /**
     * Only code in this package can raise it. The prefix marks the journal line.
     */
    ADLEndCaseException(String message) {
	super("Ending test case: " + message);
    }
}

package ORG.torvodex.adl.runtime;

//
// ADLEndTestException - a runtime exception class. Abort the entire test.
//	Testcase cleanup code will be executed.
//
public class ADLEndTestException extends ADLRuntimeException {

    // package-only constructor
    ADLEndTestException() {
	// Carries a fixed message. tdd_end_test sets skipAssertions before throwing it.
	super("Ending test");	
    }
}

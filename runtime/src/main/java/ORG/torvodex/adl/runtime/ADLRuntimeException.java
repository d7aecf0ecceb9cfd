package ORG.torvodex.adl.runtime;

//
// ADLRuntimeException - a runtime exception class. ADLDataSet's should throw
//	this whenever they fail so that the testcase writer can get access
//	to the information provided here.
//
public class ADLRuntimeException extends RuntimeException {

    // package-only constructor
    ADLRuntimeException(String message) {
	// It extends RuntimeException, so datasets can throw it without declaring it. Only this
	// package can construct it.
	super(message);	
    }
}

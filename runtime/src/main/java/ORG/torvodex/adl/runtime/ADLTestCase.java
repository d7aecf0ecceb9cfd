/*
 * Adapts an ADLTest to the TET driver: main registers the test and passes control to
 * TestCase.main, which calls back through the RunTestPurpose methods. Each instance number runs as
 * one test purpose, which tp_run forwards to the test.
 */
package ORG.torvodex.adl.runtime;

import TET.BaseTestCase;
import TET.RunTestPurpose;
import TET.TestCase;
import TET.TestSession;
import TET.TetException;

//  ADLTestCase - the TET specific class 
//  
public class ADLTestCase extends BaseTestCase implements RunTestPurpose {
//
//  public members
// 
    public void main(String name, String argv[], ADLTest theTest) {
        this.theTest = theTest;
        TestCase.main(name, argv, this);
    }

//
//  RunTestPurpose interface methods
//
    public int max_ic() {
	// Without a test the range is 0 to 0; otherwise instance numbers run from 1 to the test's
	// instance count.
	if(theTest == null) {
		return(0);
	} else {
		return(theTest.getNumInstances());
	}
    }

    public int min_ic() {
	if(theTest == null) {
		return(0);
	} else {
		return(1);
	}
    }
    
    public void run_ic(TestSession theSession, int ic) {
        if (!valid_ic(ic)) {
            return;
        }

        // ic_begin and ic_end bracket the single test purpose, and a TetException is only logged
        // so ic_end still runs.
        theSession.ic_begin(ic, 1);

        try {
            //
            // Execute this TP
            //
            theSession.exec_tp(this, ic, 1, theTest);
        } catch (TetException te) {
	    // no recovery so print a message
            theTest.infoline("TP execution raised TetException" + te);
        }
        theSession.ic_end(ic, 1);

        return;
    }
    public void tp_run(TestSession theSession, int ic, int tp, Object value) {
	// TET numbers instances from 1 while the parameter set indexes from 0, so ic 3 runs instance
	// 2.
	theTest.runTestInstance(theSession, ic-1);
    }

    public boolean valid_ic(int ic) {
        if ((ic < min_ic()) || (ic > max_ic())) {
            return false;
        }

        return true;
    }
//
//  members
//  
    protected ADLTest theTest = null;
    public boolean debugMode = false;
}

package ORG.torvodex.adl.runtime;

import TET.TestSession;

//
// ADLTest - an abstract class that provides the ADL specific APIs. All classes
//	extending this class must implement the runInstance() method.
//
public abstract class ADLTest implements ADLResultCodes {
//
// Public members
//
    // 
    // addParameter collects the parameter sets into a single super-set
    // This is called from the ADL driver in the ADLTestCase subclass
    // of the current test object.
    //
    public void addParameter(ADLDataSet theDataSet) {
	// Each added dataset multiplies the number of instances that getNumInstances reports.
	params.addElement(theDataSet);
    }

    //
    // Check the result for this assertion. Invoked from a ADLObjectACO assertion method.
    public void assertionResult(int result) {
      // Report this result verbosely if debug mode.
      if(debugMode) {
        infoline("result is " + result);
      }
      result(result);
    }

	//
	// ADL Driver interface for ":<image> assertion<n>" or
	//   ":<tag> <n> assertion<n>"
	public void assertionStart(String name) {
	    // During debugging we want a seperator
	    if(debugMode) {
		    setblock();
		    infoline("Checking assertion: " + name);
	    }
	}
	//
	// Output the debugging statement if debugging as well as a result.
	//
	public void factoryResult(int result, String debugText) {
	    // During debugging we want a newline
	    if(debugMode) {
		   infoline(debugText);
	    }
	    result(result);
	}

    // 
    // This method returns the number of instances of this test that the 
    // current testcase has.
    //
    //  Invoked by the ADLTestCase subclass of the current test object.
    //
    public int getNumInstances() {
	return(params.getNumValues());
    }

    //
    // Call the tet_getvar API.
    //
    public String getvar(String varName) {
	return(testSession.tet_getvar(varName));
    }

    //
    // Print information to the journal (quiet or verbose)
    //
    public void infoline(String message) {
      testSession.tet_infoline(message);
    }

    //
    // This method returns the result of the current test (and as a
    // result from the testcase being invoked). It should be invoked 
    // by the ADLTestCase subclass on behalf of the current ADLTest subclass 
    //
    public void result(int resultCode) {
      testSession.tet_result(resultCode);
    }

    //
    // runInstance is the actual test assertions and calls to factories
    // and implementation under test. This is invoked from runTestInstance.
    //
    abstract protected void runInstance(Object[] params) throws Throwable;

    //
    // This method should be called once per test instance number by the
    // ADLTestCase subclass. It must be called with a TestSession and a zero-
    // based instance number. External associates of this class are forced
    // to behave this way by the TestSession interface. This class function
    // works around this.
    //
    public void runTestInstance(TestSession testSession, int ic) {
	// Must be set before getvar, infoline, result or setblock are used.
	this.testSession = testSession;

	// reinitialize the skipAssertions flag.
	skipAssertions = false;

	// If ADL_RPT_DETAIL is unset or "SHORT" in any case, debug is off. Any other value turns it
	// on.
	String varString = getvar( "ADL_RPT_DETAIL" );
	debugMode = (varString == null) ? false :
	    (varString.equalsIgnoreCase( "SHORT" ) ? false : true);

	try {
	    // ic is zero-based here. ADLTestCase.tp_run subtracts 1 from the TET number.
	    runInstance( this.params.provide(ic) );
        } catch (ADLEndCaseException ae) {
	    setblock();
	    infoline(ae.getMessage());
        } catch (ADLEndTestException te) {
	    setblock();
	    infoline(te.getMessage());
	} catch (Throwable t) {
	    // catch any other exception so it is reported
            // Other throwables are always reported and recorded as a failure.
            setblock();
            infoline("Caught exception: " + t.getClass().getName() + 
                "(" +  t.getMessage() + ")");
            result(ADL_FAIL);
        } finally {
	    // see if we need to give back memory
	    setblock();
	    // Runs after every outcome, including end-case and end-test, so provided values are always
	    // given back.
	    try {
		 if(!this.params.relinquish( ic )) {
		     infoline("Relinquish failed!");
		 }
	    } catch (ADLEndCaseException ae) {
		infoline(ae.getMessage());
	    } catch (ADLEndTestException te) {
		infoline(te.getMessage());
	    } catch (Throwable t) {
		infoline("Caught exception: " + t.getClass().getName() + 
			 "(" +  t.getMessage() + ")");
	    }
        }
    }
    //
    // Output an ADL seperator. We need this internally and in ADLObjectACO.
    //
    public void setblock() {
	    testSession.tet_setblock();
    }
    //
    // Test API assertion. This allows mixing old style API calls with the new 
    // ADL approach.
    //
    public boolean tdd_assert(String name, boolean assertionTest) {
	boolean result = assertionTest;

	if(debugMode) {
            setblock();
            infoline("Checking tdd assertion: " + name);
        }
	assertionResult(assertionTest ? ADL_PASS : ADL_FAIL);
        return(result);
    }

    //
    // Test API methods. Notice these do not do a return since they
    // throw ADLRuntimeException's.
    //
    public boolean tdd_end_case(String message) throws ADLEndCaseException {
	// The flag is set before throwing, so factories report ADL_SKIPPED until the next
	// runTestInstance clears it.
	skipAssertions = true;
	throw(new ADLEndCaseException(message));
    }
    public boolean tdd_end_test() throws ADLEndTestException {
	skipAssertions = true;
	throw(new ADLEndTestException());
    }
    public boolean tdd_result(int result, String message) {
	// During debugging we want information
	if(debugMode) {
	    infoline(message);
	}

	result(result);

	return(true);
    }
    public boolean tdd_skip() {
	infoline("Skipping test case due to factory failure");
	result(ADL_SKIPPED);
	// Later factories in this instance then report ADL_SKIPPED instead of pass or fail.
	skipAssertions = true;
	return(true);
    }
//
// Protected members.
//

    // 
    // Standard constructor for these objects
    //
    protected ADLTest() {
    }

//
// Private members, which nobody (not even subclasses) can touch.
//
    private      TestSession testSession = null;
    private      ADLParameterSet params  = new ADLParameterSet();

    /**
     * Shared by all ADLTest instances.
     */
    protected static ADLTestCase testCase = new ADLTestCase();

// This is in here so that the current test object can be declared in the
// ADL driver which is testcase dependent.
    protected static ADLTest mainADLTest = null;

//
// Private/public members - these are sensitive to reset and may be accessed
//	by the ADLObjectACO.
//
    public boolean skipAssertions = false;
    public boolean debugMode      = false;
}

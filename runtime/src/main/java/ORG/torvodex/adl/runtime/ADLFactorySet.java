package ORG.torvodex.adl.runtime;

//
// ADLFactorySet - an abstract class for factory sets. This is to be the
//	superclass of all specific types of factories
//
public abstract class ADLFactorySet extends ADLDataSet implements ADLResultCodes {
//
//  Implement ADLDataSet members
//
	public void addParameter(ADLDataSet aDataSet) {
		params.addElement(aDataSet);
		// A factory is called once per parameter combination. For example, parameter sets of sizes
		// 2 and 3 give 6 values.
		numValues = params.getNumValues();
	}
	public Object provide(int index) 
		throws ArrayIndexOutOfBoundsException, ADLRuntimeException
	{
		checkBounds(index);

		//
		// Invoke this factories factory methods to givee back
		// the value.
		//
		int numParameters = getNumParameters();
		if(numParameters > 0) {
			// With no parameters, factoryValues keeps its current value. That is null at first and
			// after every relinquish, so factory_provide receives null.
			try {
				factoryValues = params.provide(index);
			} catch(ADLRuntimeException ae) {
				// A parameter ended the case or the test: give back the ones already provided,
				// which relinquish cannot reach without factoryValues.
				params.relinquish(index);
				throw ae;
			}
		}

		if(testContext.debugMode) {
			String valueString;

			valueString = "Provide for factory " + factoryName + "(";
			for(int i=0; i < numParameters; i++) {
				valueString += factoryValues[i];
				if(i < numParameters - 1) valueString += ",";
			}
			valueString += ")";
	
			testContext.infoline(valueString);
		}

		// ADLRuntimeException, including the end-case and end-test exceptions, must pass through
		// to runTestInstance. Any other throwable is logged and turns into a null result, which
		// fails the factory below.
		try {
			returnValue = factory_provide(factoryValues);
		} catch(ADLRuntimeException ae) {
			throw ae;
		} catch(Throwable t) {
			returnValue = null;
			testContext.infoline("Caught exception during provide of factory " +
				factoryName + ": " + t.getClass().getName() +
				"(" +  t.getMessage() + ")");
		}

		String resultString;
		int resultCode;

		// Once assertions are being skipped, the result is reported as skipped whatever the
		// factory returned.
		if(testContext.skipAssertions) {
			resultCode = ADL_SKIPPED;
			resultString = "*NULL*";
		} else if(returnValue != null) {
			resultCode = ADL_PASS;
			resultString = returnValue.toString();
		} else {
			resultCode = ADL_FAIL;
			resultString = "*NULL*";
			// A null result also marks the rest of the test case as skipped.
			testContext.tdd_skip();
		}

		testContext.factoryResult(resultCode, "\tfactory returned: " + resultString);
		
		//
		// The result code of this dataset's provide is the Object 
		// returned by the factory_provide method.
		//
		return(returnValue);
	}
	public boolean relinquish(int index)
		throws ArrayIndexOutOfBoundsException, ADLRuntimeException
	{
		boolean id = true;

		checkBounds(index);

		if(testContext.debugMode) {
			testContext.infoline("Relinquish for factory " + factoryName);
		}
		//
		// If there was no provide for this then do not call the
		// relinquish of the subclass. Note that returnValue can legitimately
		// be null if provide was skipped for some reason.
		//
		if(returnValue != null) {
			try {
				id = factory_relinquish(factoryValues, returnValue);
			} catch(ADLRuntimeException ae) {
				returnValue = null;
				if(factoryValues != null) {
					params.relinquish(index);
				}
				factoryValues = null;
				throw ae;
			} catch(Throwable t) {
				id = false;
				testContext.infoline("Caught exception during relinquish of factory " +
					factoryName + ": " + t.getClass().getName() +
					"(" +  t.getMessage() + ")");
			}
			//
			// Set the returnValue to null so that we do not call any of the factory
			// relinquish functions repeatedly via assertions.
			// Also to make provide/relinquish from factory's into assertions be symmetric.
			//
			returnValue = null;
		}
		//
		// Give back the factory parameters, also when the factory failed or its relinquish threw.
		// In ADL all the parameters must be givable back. The & keeps a false result from either step.
		//
		if(factoryValues != null) {
			id &= params.relinquish(index);
		}
		// Cleared on every relinquish, so a provide with no parameters passes null again.
		factoryValues = null;
		if(testContext.debugMode) {
			testContext.infoline("\tfactory returned: " + id);
		}
		return(id);
	}
//
// Protected members (including constructor)
//

	protected String factoryName = null;

	protected ADLFactorySet(ADLTest theTestContext, String name) {
		testContext = theTestContext;
		setLabel(name);
		//
		// A factory set must return one object. If you need to get more than one
		// object from a factory call construct a tuple factory.
		numValues = 1;
	}

        //
        // factory_provide - returns an object reference that the factory
        // produces.
        // Input: factoryParameters - the objects that this factory uses to
        //      build its return reference.
        // Return - A reference to an object that this factory produces.
        //      A return of null fails the factory and skips the test case.
        // Throws - any throwable that results from provide. A detailed report
        //      is made and the assertion is given an ADL_FAIL result code.
        //
        protected abstract Object factory_provide( Object[] factoryParameters )
                throws Throwable;

        //
        // factory_relinquish - disposes of an object returned by the factory.
        // This is typically the second half of a provide/relinquish factory.
        // Input: factoryParameters - the objects that this factory used to
        //      build its return reference. It is the same as the parameter set
        //      used by the corresponding provide.
        //      providedReference - This is the object that was returned
        //              by the corresponding provide.
        // Return - true if successful, false if not or not supported.
        // Throws - any throwable. A detailed report is made.
        //
        protected boolean factory_relinquish(Object[] factoryParameters,
                Object providedReference) throws Throwable {
                // Override this when the produced object must be disposed of.
                return(true);   // default implementation returns true.
        }

	public int getNumParameters() {
		return(params.getNumElements());
	}

	//
	// Print information to the journal (quiet or verbose)
	//
	public void infoline(String message) {
		testContext.infoline(message);
	}

	//
	// Test API assertion functions. These can be called by factories
	//
	public boolean tdd_assert(String name, boolean assertionTest) {
		return(testContext.tdd_assert(name, assertionTest));
	}
	public boolean tdd_end_case() throws ADLEndCaseException {
		return(testContext.tdd_end_case("factory " + factoryName));
	}
	public boolean tdd_end_case(String message) throws ADLEndCaseException {
		// tdd_end_case and tdd_end_test always throw, so these returns are never reached.
		return(testContext.tdd_end_case(message));
	}
	public boolean tdd_end_test() throws ADLEndTestException {
		return(testContext.tdd_end_test());
	}
	public boolean tdd_result(int result, String message) {
		return(testContext.tdd_result(result, message));
	}
	public boolean tdd_skip() {
		return(testContext.tdd_skip());
	}

	private ADLParameterSet params = new ADLParameterSet();
	private Object returnValue = null;
	private Object[] factoryValues;
}

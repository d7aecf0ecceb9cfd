/*
 * Runs ADL directives through Journal.run, which sets the static ADLTest.mainADLTest and calls
 * TestCase.main with standard output captured. Journal.events then drops the harness's own lines,
 * and each test compares what is left exactly. D_Test_check runs in a child JVM for the detail
 * test because ADL_RPT_DETAIL is read from the environment, which only a new process can be given.
 */
package ORG.torvodex.adl.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assume.assumeTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;

import org.junit.Test;

/**
 * What a directive writes to the journal: assertion results, the detail lines
 * of ADL_RPT_DETAIL, an exception of the test code, the end of a case and of a test.
 */
public class ADLTestJournalTest {

    /** test check(int n : { 1, 2 }) with an ADL assertion and a tdd_assert. */
    public static class D_Test_check extends ADLTest {
	public D_Test_check() {
	    ADLLiteralSet elt_p1 = new ADLLiteralSet(this);
	    elt_p1.addRangeValues(1, 2);
	    addParameter(elt_p1);
	}
	public static void main(String[] args) {
	    mainADLTest = new D_Test_check();
	    testCase.main("check", args, mainADLTest);
	}
	protected void runInstance(Object[] paramValues) throws Throwable {
	    int n = ((Number) paramValues[0]).intValue();
	    infoline("Parameter int n = " + n);
	    assertionStart("n == 1");
	    // For n = 1 this reports PASS and for n = 2 FAIL, while the tdd_assert passes both times
	    // because n > 0.
	    assertionResult(n == 1 ? ADL_PASS : ADL_FAIL);
	    tdd_assert("n is positive", n > 0);
	}
    }

    /** Ends the case on the first instance and the test on the second. */
    static class D_Test_end extends ADLTest {
	public D_Test_end() {
	    ADLFactorySetTest.F_Test_make elt_p1 = new ADLFactorySetTest.F_Test_make(this, null);
	    elt_p1.addParameter(new ADLLiteralSet(this, new int[] {1, 2}));
	    addParameter(elt_p1);
	}
	protected void runInstance(Object[] paramValues) throws Throwable {
	    // The expected journal shows that the factory gives "c1" for 1 and "c2" for 2.
	    if (paramValues[0].equals("c1"))
		tdd_end_case("no more of c1");
	    else
		tdd_end_test();
	    // Neither end call returns normally here, so this line never reaches the journal.
	    infoline("not reached");
	}
    }

    @Test
    public void assertionsReportPassOrFail() throws Exception {
	// Skipped when the detail report is on in this process, because the report would add assertion
	// lines the expected text lacks.
	assumeTrue(System.getenv("ADL_RPT_DETAIL") == null);
	assertEquals("Info: Parameter int n = 1\n"
		     + "TP 1 Result: PASS\n"
		     + "TP 1 Result: PASS\n"
		     + "Info: Parameter int n = 2\n"
		     + "TP 1 Result: FAIL\n"
		     + "TP 1 Result: PASS\n",
		     Journal.events(Journal.run("check", new D_Test_check())));
    }

    @Test
    public void detailAddsTheAssertionsAndTheirCodes() throws Exception {
	File module = new File(System.getProperty("user.dir"));
	// Test classes hold D_Test_check, classes hold the runtime, and the stubs module's classes
	// provide the TET package.
	String cp = new File(module, "target/test-classes") + File.pathSeparator
	    + new File(module, "target/classes") + File.pathSeparator
	    + new File(module, "../stubs/target/classes");
	ProcessBuilder pb = new ProcessBuilder(new String[] {
		System.getProperty("java.home") + "/bin/java", "-cp", cp,
		D_Test_check.class.getName() });
	pb.environment().put("ADL_RPT_DETAIL", "FULL");
	// The loop below reads a single merged stream until EOF, so the child cannot block on an
	// unread error pipe.
	pb.redirectErrorStream(true);
	Process p = pb.start();
	InputStream in = p.getInputStream();
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	byte[] buf = new byte[4096];
	int n;
	while ((n = in.read(buf)) > 0)
	    out.write(buf, 0, n);
	assertEquals(0, p.waitFor());
	String journal = Journal.events(out.toString());
	// Only the second instance is compared. The detail lines give the raw codes: result 1 is FAIL
	// and result 0 is PASS.
	assertEquals("Info: Parameter int n = 2\n"
		     + "Info: Checking assertion: n == 1\n"
		     + "Info: result is 1\n"
		     + "TP 1 Result: FAIL\n"
		     + "Info: Checking tdd assertion: n is positive\n"
		     + "Info: result is 0\n"
		     + "TP 1 Result: PASS\n",
		     journal.substring(journal.indexOf("Info: Parameter int n = 2")));
    }

    @Test
    public void exceptionOfTestCodeFails() throws Exception {
	ADLTest d = new ADLTest() {
	    protected void runInstance(Object[] paramValues) throws Throwable {
		throw new IllegalStateException("full");
	    }
	};
	// With one value there is one instance; its exception is reported with class and message, then
	// FAIL.
	d.addParameter(new ADLLiteralSet(d, new int[] {1}));
	assertEquals("Info: Caught exception: java.lang.IllegalStateException(full)\n"
		     + "TP 1 Result: FAIL\n",
		     Journal.events(Journal.run("throw", d)));
    }

    @Test
    public void endCaseAndEndTestStopTheInstanceAndRelinquish() throws Exception {
	// Each end still reports PASS, and then the value made for that instance is relinquished.
	assertEquals("TP 1 Result: PASS\n"
		     + "Info: Ending test case: no more of c1\n"
		     + "Info: relinquish c1 made of 1\n"
		     + "TP 1 Result: PASS\n"
		     + "Info: Ending test\n"
		     + "Info: relinquish c2 made of 2\n",
		     Journal.events(Journal.run("end", new D_Test_end())));
    }
}

package ORG.torvodex.adl;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Test;

/**
 * Generated Java tests run: adlt -java on the counter example, make in
 * adltest/, then the directive on the runtime inside the TET stand-in.
 */
public class RunJobTest {

    private static final String COUNTER =
	"package demo;\n"
	+ "public class Counter {\n"
	+ "  private int count, limit;\n"
	+ "  public Counter(int max) { if (max <= 0) throw new IllegalArgumentException(); limit = max; }\n"
	+ "  public void inc() { if (count == limit) throw new IllegalStateException(); count++; }\n"
	+ "  public int value() { return count; }  public int max() { return limit; }"
	+ "  public void reset() { count = 0; }\n"
	+ "}\n";

    private static final String SPEC =
	"import demo.*;\n"
	+ "adl class Counter {\n"
	+ "  inline boolean belowMax() { value() <= max(); }\n"
	+ "  Counter(int m) throws IllegalArgumentException semantics {\n"
	+ "    abnormal = thrown(IllegalArgumentException);\n"
	+ "    normal ==> value() == 0;\n"
	+ "  }\n"
	+ "  void inc() throws IllegalStateException semantics {\n"
	+ "    abnormal = thrown(IllegalStateException);\n"
	+ "    define int before = @value();\n"
	+ "    normal ==> value() == before + 1;\n"
	+ "    [full] abnormal ==> unchanged(value());\n"
	+ "    before == max() <:> thrown(IllegalStateException);\n"
	+ "    tagged(slow) belowMax();\n"
	+ "    exists (int a : ADL_int_range(0, 1), int b : ADL_int_range(1, 2)) { a == 1 && b == value(); }\n"
	+ "  }\n"
	+ "  void reset() semantics {\n"
	+ "    value() == 0;\n"
	+ "    forall (int k : ADL_int_range(1, 3)) { value() < k; }\n"
	+ "  }\n"
	+ "}\n";

    private static final String TEST =
	"import demo.*;\n"
	+ "tdd class CounterTest {\n"
	+ "  int SMALL = 1, LARGE = 5;\n"
	+ "  dataset int maxes = { SMALL .. 3 } + { LARGE };\n"
	+ "  factory Counter fresh(int m) { return new Counter(m); }\n"
	+ "  relinquish (Counter c) { }\n"
	+ "  dataset Counter counters = fresh(maxes);\n"
	+ "  void bump(Counter c, int n) {\n"
	+ "    for (int i = 0; i < n; i++)\n"
	+ "      ADL(c).inc();\n"
	+ "  }\n"
	+ "  test fill (Counter c : counters, int n : { 0, 1 }) {\n"
	+ "    bump(c, n);\n"
	+ "    Counter d = ADL_new Counter(2);\n"
	+ "    d.reset();\n"
	+ "    tdd_assert(\"counter grew\", c.value() == n && d != null);\n"
	+ "  }\n"
	+ "}\n";

    private static final String CAGE =
	"package zoo;\n"
	+ "public class Cage {\n"
	+ "  public Cage copy() { return new Cage(); }\n"
	+ "}\n";

    // instanceof beside &&, and a relinquish without a parameter; a long read from an int range
    private static final String CAGE_SPEC =
	"import zoo.*;\n"
	+ "adl class Cage {\n"
	+ "  Cage copy() semantics { return instanceof Cage && !(return instanceof Big); forall (long k : ADL_int_range(1, 2)) { k > 0; } }\n"
	+ "}\n";

    // a factory that calls ADL, tdd_assert and tdd_end_case() and is given null; a range up to the largest byte
    private static final String CAGE_TEST =
	"import zoo.*;\n"
	+ "tdd class CageTest {\n"
	+ "  factory Cage make(String s) { Cage c = new Cage(); if (!tdd_assert(\"no s\", s == null)) tdd_end_case(); return ADL(c).copy(); }\n"
	+ "  relinquish () { }\n"
	+ "  dataset Cage cages = make({ null });\n"
	+ "  test dup (Cage c : cages, byte b : { (byte) 126 .. (byte) 127 }) { ADL(c).copy(); }\n"
	+ "}\n";

    /** Runs make in test's folder and returns the command that runs the directive class. */
    private static String[] make(AdltRun test, String directive) throws Exception {
	String home = AdltRun.home.getPath();
	assertEquals(test.output, 0, test.run(new String[] { "make", "ADL2HOME=" + home }));
	return new String[] { "env", "ADL_RPT_DETAIL=FULL", "timeout", "60", "java", "-cp",
	    ".." + File.pathSeparator + home + "/runtime/target/classes"
	    + File.pathSeparator + home + "/stubs/target/classes", "adltest." + directive };
    }

    private static int count(String text, String line) {
	int n = 0;
	for (int i = text.indexOf(line); i >= 0; i = text.indexOf(line, i + 1))
	    n++;
	return n;
    }

    @Test
    public void counterTestsBuildAndRun() throws Exception {
	AdltRun run = new AdltRun(new File("target/run/counter"));
	run.write("demo/Counter.java", COUNTER);
	run.write("Counter.adl", SPEC);
	run.write("CounterTest.tdd", TEST);
	assertEquals(run.output, 0, run.run(new String[] { "javac", "-d", ".", "demo/Counter.java" }));
	assertEquals(run.output, 0,
		     run.adlt(new String[] { "-java", "-incpath", ".", "Counter.adl", "CounterTest.tdd" }));

	AdltRun test = new AdltRun(new File(run.dir, "adltest"));
	String[] directive = make(test, "D_CounterTest_fill");
	assertEquals(test.output, 0, test.run(directive));

	// 4 counters times 2 steps; per instance the factory, the constructor and
	// tdd_assert, and for a step of 1 the four checked assertions of inc
	assertEquals(test.output, 1, count(test.output, "IC 8 End"));
	assertEquals(test.output, 40, count(test.output, "Result: PASS"));
	assertEquals(test.output, 0, count(test.output, "Result: FAIL"));
	assertEquals(test.output, 4, count(test.output, "Info: Tagged assertion"));

	// inc broken: its postcondition and the test's assertion fail, the rest pass
	run.write("demo/Counter.java", COUNTER.replace("count++;", "count += 2;"));
	assertEquals(run.output, 0, run.run(new String[] { "javac", "-d", ".", "demo/Counter.java" }));
	assertEquals(test.output, 0, test.run(directive));
	assertEquals(test.output, 8, count(test.output, "Result: FAIL"));
	assertEquals(test.output, 32, count(test.output, "Result: PASS"));
    }

    @Test
    public void cageTestsBuildAndRun() throws Exception {
	AdltRun run = new AdltRun(new File("target/run/cage"));
	run.write("zoo/Cage.java", CAGE);
	run.write("zoo/Big.java", "package zoo;\npublic class Big extends Cage { }\n");
	run.write("Cage.adl", CAGE_SPEC);
	run.write("CageTest.tdd", CAGE_TEST);
	String[] javac = new String[] { "javac", "-d", ".", "zoo/Cage.java", "zoo/Big.java" };
	assertEquals(run.output, 0, run.run(javac));
	assertEquals(run.output, 0,
		     run.adlt(new String[] { "-java", "-incpath", ".", "Cage.adl", "CageTest.tdd" }));

	AdltRun test = new AdltRun(new File(run.dir, "adltest"));
	String[] directive = make(test, "D_CageTest_dup");
	// the factory's tdd_assert, copy's two assertions in the factory, the factory and copy's two in
	// the directive; a copy that is a Big fails the first copy assertion; two instances, b = 126 and 127
	assertEquals(test.output, 0, test.run(directive));
	assertEquals(test.output, 1, count(test.output, "IC 2 End"));
	assertEquals(test.output, 12, count(test.output, "Result: PASS"));

	run.write("zoo/Cage.java", CAGE.replace("new Cage()", "new Big()"));
	assertEquals(run.output, 0, run.run(javac));
	assertEquals(test.output, 0, test.run(directive));
	assertEquals(test.output, 4, count(test.output, "Result: FAIL"));
	assertEquals(test.output, 8, count(test.output, "Result: PASS"));
    }
}

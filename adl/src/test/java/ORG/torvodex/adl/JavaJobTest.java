package ORG.torvodex.adl;

import java.io.File;
import java.nio.file.Files;

import junit.framework.TestCase;

/**
 * The ADL/Java jobs, run as a user runs them: adlt -java on a specification and on a test-data
 * description of a compiled class of one's own (src/test/data/adljava), then javac on what was
 * written, against the runtime and the TET stand-in.
 */
public class JavaJobTest extends TestCase {

    private AdltRun run;

    protected void setUp() throws Exception {
	run = new AdltRun(new File("target/javajob/" + getName()));
	String[] files = { "demo/Counter.java", "Counter.adl", "CounterTest.tdd" };
	for (int i = 0; i < files.length; i++)
	    run.write(files[i], new String(Files.readAllBytes(
		new File("src/test/data/adljava/" + files[i]).toPath())));
	assertEquals(run.output, 0, run.run(new String[] { "javac", "-d", ".", "demo/Counter.java" }));
    }

    private void assertContains(String text, String[] parts) {
	for (int i = 0; i < parts.length; i++)
	    assertTrue(parts[i] + " in\n" + text, text.indexOf(parts[i]) >= 0);
    }

    /** javac compiles the generated Java against the runtime and the TET stand-in. */
    private void assertCompiles() throws Exception {
	String[] sources = new File(run.dir, "adltest").list();
	String[] cmd = new String[sources.length + 5];
	cmd[0] = "javac";
	cmd[1] = "-cp";
	cmd[2] = new File(AdltRun.home, "runtime/target/classes") + File.pathSeparator
	    + new File(AdltRun.home, "stubs/target/classes") + File.pathSeparator + ".";
	cmd[3] = "-d";
	cmd[4] = "classes";
	int n = 5;
	for (int i = 0; i < sources.length; i++)
	    if (sources[i].endsWith(".java"))
		cmd[n++] = "adltest/" + sources[i];
	String[] javac = new String[n];
	System.arraycopy(cmd, 0, javac, 0, n);
	assertEquals(run.output, 0, run.run(javac));
    }

    public void testSpecification() throws Exception {
	assertEquals(run.output, 0, run.adlt(new String[] { "-java", "-incpath", ".", "Counter.adl" }));
	String aco = run.read("adltest/CounterACO.java");
	assertContains(aco, new String[] {
	    "package adltest;", "import demo.*;",
	    "public class CounterACO extends ORG.torvodex.adl.runtime.ADLObjectACO",
	    "Counter Counter(int m) throws IllegalArgumentException {",
	    "__ADL_returned = new Counter(m);",
	    "abnormal = (adl_thrownException instanceof IllegalStateException);",
	    "int before = __ADL_savTmp_0;",
	    "testContext.assertionStart(\"[ full ] abnormal ==> unchanged ( value ( ) )\");",
	    "Tagged assertion (Untestable)",
	    "java.util.Enumeration enum0 = ADL_int_range(1, 3);" });
	// one check per assertion of the specification, no more
	assertEquals(7, aco.split("testContext.assertionStart\\(").length - 1);
	// a class without inherits, after one with it in the same run, extends ADLObjectACO
	run.write("Integer.adl", "adl class Integer inherits Number {\n  int intValue() semantics { Number.semantics; }\n}\n");
	run.write("Number.adl", "adl class Number {\n  int intValue() semantics { return >= 0; }\n}\n");
	assertEquals(run.output, 0, run.adlt(new String[] { "-java", "-incpath", ".", "Number.adl", "Integer.adl", "Counter.adl" }));
	assertContains(run.read("adltest/CounterACO.java"), new String[] {
	    "public class CounterACO extends ORG.torvodex.adl.runtime.ADLObjectACO" });
	assertCompiles();
    }

    public void testTestData() throws Exception {
	assertEquals(run.output, 0, run.adlt(new String[] { "-java", "-incpath", ".", "Counter.adl" }));
	assertEquals(run.output, 0, run.adlt(new String[] { "-java", "-incpath", ".", "CounterTest.tdd" }));
	assertContains(run.read("adltest/D_CounterTest_fill.java"), new String[] {
	    "public class D_CounterTest_fill extends CounterTestTDD implements CounterTest_CST",
	    "S_CounterTest_counters elt_p1 = new S_CounterTest_counters(this);",
	    "elt_p2.addValue(1);",
	    "Counter d = new CounterACO(null, this).Counter(2);",
	    "tdd_assert(\"counter grew\", c.value() == n);" });
	assertContains(run.read("adltest/CounterTestTDD.java"), new String[] {
	    "public abstract class CounterTestTDD extends ADLTest", "new CounterACO(c, this).inc();" });
	assertContains(run.read("adltest/CounterTest_CST.java"), new String[] { "int SMALL = 1" });
	assertContains(run.read("adltest/S_CounterTest_maxes.java"), new String[] { "addRangeValues" });
	assertContains(run.read("adltest/F_CounterTest_fresh.java"), new String[] { "return new Counter(m);" });
	assertContains(run.read("adltest/S_CounterTest_counters.java"), new String[] { "F_CounterTest_fresh" });
	assertContains(run.read("adltest/Makefile"), new String[] { "D_CounterTest_fill:" });
	assertContains(run.read("adltest/CounterTest.mk"), new String[] { "CounterACO" });
	assertContains(run.read("adltest/tet_scen"), new String[] { "/D_CounterTest_fill" });
	// char and boolean values are unboxed from Character and Boolean; result codes in a constant and a dataset
	run.write("Chars.tdd", "import demo.*;\ntdd class Chars {\n  int CODE = ADL_FAIL;\n  dataset int codes = { ADL_PASS, CODE };\n"
		  + "  factory Counter mk(char c) { return new Counter(c); }\n"
		  + "  relinquish (Counter k) { }\n  test t (char c : { 'a' }, boolean f : { true }, Counter k : mk({ 'b' }), int[] v : { new int[2] }) { }\n}\n");
	assertEquals(run.output, 0, run.adlt(new String[] { "-java", "-incpath", ".", "Chars.tdd" }));
	assertContains(run.read("adltest/D_Chars_t.java"), new String[] {
	    "char c = ((Character) paramValues[0]).charValue();", "((Boolean) paramValues[1]).booleanValue();",
	    "int[] v = (int[]) paramValues[3];" });
	// constants of a used unit, ADL in a factory
	run.write("Use.tdd", "import demo.*;\nuse CounterTest;\ntdd class Use {\n  factory Counter mk(int m) {\n"
		  + "    Counter c = ADL_new Counter(m + SMALL);\n    return c;\n  }\n  relinquish (Counter c) { ADL(c).reset(); }\n"
		  + "  boolean big(Counter c) { return c.max() > LARGE; }\n  test u (Counter c : mk({ 1 })) { big(c); int k = SMALL; }\n}\n");
	assertEquals(run.output, 0, run.adlt(new String[] { "-java", "-dev", "-incpath", ".", "Use.tdd" }));
	assertContains(run.read("adltest/F_Use_mk.java"), new String[] {
	    "new CounterACO(null, testContext).Counter(m + CounterTest_CST.SMALL);", "new CounterACO(c, testContext).reset();" });
	assertContains(run.read("adltest/UseTDD.java"), new String[] { "c.max() > CounterTest_CST.LARGE" });
	assertContains(run.read("adltest/D_Use_u.java"), new String[] { "int k = CounterTest_CST.SMALL;" });
	// -dev: the regeneration rules run adlt in Java, whatever ./adlt.rc says
	assertContains(run.read("adltest/Use.mk"), new String[] { "CounterACO", "bin/adlt -v -java -dev -incpath ." });
	assertCompiles();
    }

    /** A parameter named t, a field through a dotted name, a negated inline, an inline's argument (also before .f) and || member and if condition, an if in an inline in a define, the parts of ==>, <=> and unchanged of three in the debug lines,
     *  a try within a try, <:> with an && on its right, a try in a quantifier;
     *  semantics of Object's equals, @ of a type from a package not imported. */
    public void testNames() throws Exception {
	run.write("demo/Box.java", "package demo;\npublic class Box {\n  public String label = \"b\";\n"
		  + "  public int put(int t) { return t; }\n  public java.util.Vector all() { return null; }\n}\n");
	assertEquals(run.output, 0, run.run(new String[] { "javac", "-d", ".", "demo/Box.java" }));
	run.write("Box.adl", "import demo.*;\nadl class Box {\n  int put(int t) semantics {\n    normal = pos(t);\n    define boolean neg = !pos(t);\n    define boolean far = wide(t + 1);\n    define boolean l = len(t > 0 ? label : \"x\") && cl(t);\n"
		  + "    t > 0 ==> label.length() == 1;\n    return == t <=> true;\n"
		  + "    forall (int i : ADL_int_range(@t, return + label.length())) { i >= t; }\n    unchanged(t, label, t);\n    if (pos(t - 1)) { t > 1; }\n    cl(t);\n    both(t);\n"
		  + "  }\n  boolean equals(Object o) semantics { @all() == all(); }\n"
		  + "  java.util.Vector all() semantics { safe(label.length() - 1); exists (int k : ADL_int_range(0, 0)) { k == 1 <:> thrown(RuntimeException) && k == 0; }\n"
		  + "    forall (int k : ADL_int_range(1, 1)) { try { 10 / k == 10; } catch (ArithmeticException e) { false; } } }\n"
		  + "  inline boolean safe(int d) { try { try { d >= 0; } catch (RuntimeException e) { false; } 10 / d == 0; } catch (ArithmeticException e) { true; } }\n"
		  + "  inline boolean len(String s) { s.length() > 0; }\n  inline boolean cl(int v) { if (v > 0) { v < 99; } }\n  inline boolean pos(int v) { v > 0; }\n  inline boolean wide(int v) { v > 9 || v < -9; v * 2 != 4; }\n  inline boolean both(int v) { v != 0; 10 / v > 1; }\n}\n");
	assertEquals(run.output, 0, run.adlt(new String[] { "-java", "-incpath", ".", "Box.adl" }));
	assertTrue(run.output, run.output.indexOf("null token") < 0);
	assertContains(run.read("adltest/BoxACO.java"), new String[] { "= (__ADL_tmp_2 ? 0 : BoxObject.label.length());",
	    "infoline(\"! t > 0\\t-> \" + __ADL_tmp_2);", "infoline(\"return == t <=> true\\t-> \" + __ADL_tmp_4);", "infoline(\"label == @ label && t == @ t\\t-> \"",
	    "normal = (t > 0);\n         abnormal = !normal;", "boolean neg = !(t > 0);",
	    "boolean far = (((t + 1) > 9 || (t + 1) < -9) && (t + 1) * 2 != 4);",
	    "public boolean equals(Object o) {", "java.util.Vector __ADL_savTmp_0 = null;", "if (((t - 1) > 0)) {", "boolean l = ((t > 0 ? BoxObject.label : \"x\").length() > 0) && ((t > 0 ? t < 99 : true));", "enum0 = ADL_int_range(__ADL_savTmp_0, __ADL_returned + BoxObject.label.length());",
	    // an inline's if part is computed where its condition holds, its second assertion where the first does
	    "boolean __ADL_tmp_3 = (__ADL_tmp_1 ? __ADL_tmp_2 < 99 : false);", "int __ADL_tmp_3 = (__ADL_tmp_1 ? 10 / __ADL_tmp_2 : 0);",
	    // a try within a try stays inside it; the right operand of <:> is negated whole
	    "__ADL_tmp_0 = __ADL_tmp_1 && 10 / (BoxObject.label.length() - 1) == 0;",
	    "!abnormal || !((adl_thrownException instanceof RuntimeException) && k == 0) || k == 1",
	    // a try in a quantifier sets its variable in the loop
	    "intValue();\n               boolean __ADL_tmp_0 = false;" });
	assertCompiles();
    }

    /** Suffixes after an allocation, a bracket, parentheses; char arithmetic; interface constants; no bridge methods;
     *  Object's methods beside an interface, an upcast, && in a first binding, char += int, char + byte, an int shifted by a long as index. */
    public void testExpressions() throws Exception {
	run.write("demo/Sizes.java", "package demo;\npublic interface Sizes { int MAX = 9; }\n");
	run.write("demo/Grid.java", "package demo;\npublic class Grid implements Sizes {\n  public int[][] cells = new int[2][3];\n"
		  + "  public char tag = 'a';\n  public int[] row() { return cells[0]; }\n  public static int cap(int[] a) { return MAX; }\n}\n");
	assertEquals(run.output, 0, run.run(new String[] { "javac", "-d", ".", "demo/Sizes.java", "demo/Grid.java" }));
	run.write("Grid.adl", "import demo.*;\nimport java.util.*;\nadl class Grid {\n  int[] row() semantics {\n    define boolean b = tag > 'a' && MAX > 0;\n    return[0] == cells[1][2];\n"
		  + "    new Vector().size() == 0;\n    new StringBuffer().append(\"a\").length() == 1;\n    tag - 'a' < MAX;\n    (cells)[0].length == 3;\n    tag + (byte) 1 > 'a';\n"
		  + "    equals((Object) this) && toString() != null;\n    cells[1][MAX >> 2L] == 0;\n  }\n"
		  + "  static int cap(int[] a) semantics { prolog { char c = 'a'; c += 1; } return == MAX; }\n}\n");
	assertEquals(run.output, 0, run.adlt(new String[] { "-java", "-incpath", ".", "Grid.adl" }));
	assertContains(run.read("adltest/GridACO.java"), new String[] { "int __ADL_tmp_1 = __ADL_tmp_0 - 'a';",
	    "= GridObject.MAX;", "= (__ADL_tmp_0)[0].length;", "= Grid.MAX;", "Checking method Grid.cap(int[]) ***" });
	assertCompiles();
    }

    public void testFaultySpecification() throws Exception {
	// a file's type errors fail that file only
	run.write("Object.adl", "adl class Object {\n  int hashCode() semantics { return == nope; }\n}\n");
	assertEquals(run.output, 2, run.adlt(new String[] { "-v", "-java", "-incpath", ".", "Object.adl", "Counter.adl" }));
	assertContains(run.output, new String[] { "Object.adl:2:", "generating ./adltest/CounterACO.java" });
	run.write("Bad.tdd", "import demo.*;\ntdd class Bad {\n  factory Counter mk() { return 1; }\n"
		  + "  dataset int d = nosuch(1);\n  test t () { return 1; }\n"
		  + "  void h() { }\n  factory Counter mk2() { h(); return null; }\n}\n");
	assertEquals(run.output, 2, run.adlt(new String[] { "-v", "-java", "-incpath", ".", "Bad.tdd", "CounterTest.tdd" }));
	assertContains(run.output, new String[] { "Bad.tdd:3: Incompatible type for return. Can't convert int to Counter",
	    "Bad.tdd:4: Type check error in initializer for dataset d.",
	    "Bad.tdd:5: Incompatible type for return. Can't convert int to void",
	    // a factory is no test method: its class cannot call one
	    "Bad.tdd:7: Test method h cannot be used outside", "generating ./adltest/CounterTestTDD.java" });
	run.write("Counter.adl", "import demo.*;\nadl class Counter {\n  void inc() semantics {\n"
		  + "    value() == true;\n  }\n}\n");
	assertEquals(run.output, 2, run.adlt(new String[] { "-java", "-incpath", ".", "Counter.adl" }));
	assertContains(run.output, new String[] { "Counter.adl:4: Incompatible type for == or !=" });
	// Base.semantics in a class that inherits no ADL class
	run.write("Counter.adl", "import demo.*;\nadl class Counter {\n  void inc() semantics {\n"
		  + "    Counter.semantics;\n  }\n  Counter(int m) semantics { Counter.semantics; }\n}\n");
	assertEquals(run.output, 2, run.adlt(new String[] { "-java", "-incpath", ".", "Counter.adl" }));
	assertContains(run.output, new String[] {
	    "Counter.adl:4: Super.semantics cannot be used: no semantics defined for inc() in adl super class Counter",
	    "Counter.adl:6: Super.semantics cannot be used: no semantics defined for Counter(int)" });
	// refused by the translator: the file fails
	run.write("Counter.adl", "import demo.*;\nadl class Counter {\n  void inc() semantics {\n    forall (int a : "
		  + "ADL_int_range(0, 1)) { forall (int b : ADL_int_range(a, 1)) { a <= b; } }\n  }\n}\n");
	run.write("Object.adl", "adl class Object {\n  int hashCode() semantics { return != 0; }\n}\n");
	assertEquals(run.output, 2, run.adlt(new String[] { "-v", "-java", "-incpath", ".", "Counter.adl", "Object.adl" }));
	assertContains(run.output, new String[] { "Counter.adl:4: No quantified assertion in nested assertion group",
	    "generating ./adltest/ObjectACO.java" });
    }
}

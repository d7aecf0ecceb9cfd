/*
 * Runs the ADL/C type checker over small specification and test-data files written to disk,
 * captures what it prints, and looks for each expected message behind its file and line. check
 * writes a shared header, parses the input into an AST, points the symbol table manager at the
 * context the parse left on the root, and then visits the tree with standard output redirected.
 * Each input holds several faults, one per line, so one run checks many rules and the line number
 * tells which rule fired.
 */
package ORG.torvodex.adl.parsers.adlc;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.PrintStream;

import junit.framework.TestCase;

/**
 * The ADL/C type checker's rules: each faulty input yields the error it is meant to, with its
 * file and line. Inputs are parsed by the ADL/C grammar, as adlt -c does.
 */
public class ADLTypeCheckTest extends TestCase {

    /**
     * Every input and the header live here, under the build directory, and each check rewrites
     * them.
     */
    private static final File dir = new File("target/test/adlc-typecheck");

    /**
     * Declares the Counter type and two functions taking a Counter pointer and returning int; the
     * faulty lines misuse exactly these types.
     */
    private static final String HEADER =
	"typedef struct { int value; int max; } Counter;\n"
	+ "int counter_value(Counter *c);\n"
	+ "int counter_inc(Counter *c);\n";

    /** Parses and checks one file; returns what the checker printed. */
    private String check(String name, String text) throws Exception {
	// mkdirs returns false when the directory already exists; the result is ignored, and the
	// writes below fail if it could not be made.
	dir.mkdirs();
	// The header is written beside each input, which names it in a quoted #include.
	write("counter.h", HEADER);
	File f = write(name, text);
	ADLCParser parser = new ADLCParser(f.getPath(), new ADLCParserTokenManager(
	    new SimpleCharStream(new FileInputStream(f), 1, 1)));
	SimpleNode ast = (SimpleNode) parser.TranslationUnit();
	// The visitor reads symbols through the shared static SimpleNode.stm, so that manager must be
	// switched to this parse's context before the visit.
	SimpleNode.stm.setContext(ast.getProperty("stmContext"));
	// Output is captured only for the visit; the finally restores System.out even when the checker
	// throws, so later tests still print to the console.
	PrintStream saved = System.out;
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	System.setOut(new PrintStream(out));
	try {
	    ast.jjtAccept(new ADLTypeCheckVisitor(f.getPath(), false), null);
	} finally {
	    System.setOut(saved);
	}
	return out.toString();
    }

    private File write(String name, String text) throws Exception {
	File f = new File(dir, name);
	FileWriter w = new FileWriter(f);
	w.write(text);
	w.close();
	return f;
    }

    private void assertReports(String output, String where, String message) {
	// This is a substring match on "path:line: message", so the message may be just the start of
	// the printed text. The colon after the line number keeps :1 from matching :10.
	assertTrue(output, output.indexOf(where + ": " + message) >= 0);
    }

    /** A behaviour of each kind of assertion error, one per line. */
    public void testAssertionErrors() throws Exception {
	String out = check("spec1.adl",
	    "#include \"counter.h\"\n"
	    + "adl class spec1 {\n"
	    + "  inline int inl(Counter *c) { counter_value(c) > 0; }\n"
	    + "  inline int inl2(Counter *c) { inl(c); }\n"
	    + "  int counter_inc(Counter *c) semantics {\n"
	    + "    define int before = counter_value(c);\n"
	    + "    define int ptr = c;\n"
	    + "    nothing(c) == 0;\n"
	    + "    missing == 0;\n"
	    + "    @(before + 1) == 0;\n"
	    + "    *c ==> normal;\n"
	    + "    c + c == c;\n"
	    + "    c[c] == 0;\n"
	    + "    before[0] == 0;\n"
	    + "    forall (int i : ADL_int_range(0, *c)) { i > 0; }\n"
	    + "  }\n"
	    + "}\n");
	// The checker names the file by the path given to the parser, dir's path plus the name, so the
	// expected prefix is built the same way.
	String f = dir.getPath() + File.separator + "spec1.adl";
	assertReports(out, f + ":4", "An inline cannot be used in the scope of an other");
	assertReports(out, f + ":7", "Incompatible type for expression in binding");
	assertReports(out, f + ":8", "function nothing undeclared or wrong number of arguments");
	assertReports(out, f + ":9", "undeclared expression missing");
	assertReports(out, f + ":10", "A binding cannot be used in the scope of a call-state");
	assertReports(out, f + ":11", "Incompatible type for ==>. Can't convert");
	assertReports(out, f + ":12", "invalid operands to binary +");
	assertReports(out, f + ":13", "array subscript is not an integer");
	assertReports(out, f + ":14", "subscripted value is neither array nor pointer");
	assertReports(out, f + ":15", "Incompatible type for ADL_int_range. Can't convert");

	out = check("spec2.adl",
	    "#include \"counter.h\"\n"
	    + "adl class spec2 {\n"
	    + "  inline Counter *wrong(Counter *c) { counter_value(c) > 0; }\n"
	    + "  int counter_inc(Counter *c) semantics {\n"
	    + "    define int n = 1;\n"
	    + "    if (*c) { counter_value(c) > 0; }\n"
	    + "    (Counter) n == 0;\n"
	    + "  }\n"
	    + "}\n");
	f = dir.getPath() + File.separator + "spec2.adl";
	assertReports(out, f + ":3", "Incompatible type for assertion group in inline");
	assertReports(out, f + ":6", "Illegal use of ADL If statement");
	assertReports(out, f + ":7", "wrong type to typecast");
    }

    /** Test data: fields, datasets, factories and their uses. */
    public void testTestDataErrors() throws Exception {
	String out = check("data1.tdd",
	    "#include \"counter.h\"\n"
	    + "tdd class data1 {\n"
	    + "  int LIMIT = \"two\";\n"
	    + "  dataset int steps = { 0 .. 1 } + { LIMIT };\n"
	    + "  dataset int wrong = { \"a\" };\n"
	    + "  dataset int none = unknown;\n"
	    + "  dataset int made = nofactory();\n"
	    + "  int f(int n) { return steps; }\n"
	    + "  test t (int n : steps) { f(n); }\n"
	    + "}\n");
	String f = dir.getPath() + File.separator + "data1.tdd";
	assertReports(out, f + ":3", "incompatible types in initialization");
	assertReports(out, f + ":5", "Incompatible type for dataset initializer");
	assertReports(out, f + ":6", "undeclared dataset unknown");
	assertReports(out, f + ":7", "undeclared factory nofactory");
	assertReports(out, f + ":8", "Dataset expression steps cannot be used here");
	assertEquals(out, -1, out.indexOf(f + ":9:"));
    }

    /** C code of test functions, and datasets that depend on each other. */
    public void testCodeErrors() throws Exception {
	String out = check("code1.tdd",
	    "#include \"counter.h\"\n"
	    + "tdd class code1 {\n"
	    + "  dataset int loop1 = loop2;\n"
	    + "  dataset int loop2 = { 1 } + loop1;\n"
	    + "  dataset int bad = { 1.5 .. 3 };\n"
	    + "  int helper(Counter *c) {\n"
	    + "    int n = c;\n"
	    + "    Counter d;\n"
	    + "    n = d;\n"
	    + "    switch (n) { case 1.5: break; }\n"
	    + "    return 0;\n"
	    + "  }\n"
	    + "}\n");
	String f = dir.getPath() + File.separator + "code1.tdd";
	assertReports(out, f + ":4", "cycle detected for dataset loop2");
	// The bound 1.5 makes the range non-integral.
	assertReports(out, f + ":5", "only integral types allowed in range");
	assertReports(out, f + ":7", "bad initializer : Counter* not compatible with int");
	assertReports(out, f + ":9", "wrong types to =");
	assertReports(out, f + ":10", "Incompatible type for case");
    }
}

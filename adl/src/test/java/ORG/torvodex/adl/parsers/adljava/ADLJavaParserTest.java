/*
 * Drives the ADL/Java front end through ParseUnit. Faulty specification, test-data and syntax
 * inputs must print each expected error with its file and line, and a .nld dictionary must reach
 * the NL engine as Prolog facts. setUp compiles a sample Counter class once and puts its class
 * files and java.base's classes on the adl.incpath property, which the symbol table reads.
 * testDictionary points adl.prolog at a shell script that logs every non-empty line it is sent,
 * then compares the log with the expected facts.
 */
package ORG.torvodex.adl.parsers.adljava;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintStream;
import java.nio.file.Files;

import javax.tools.ToolProvider;

import ORG.torvodex.adl.nlengine.NLEngine;
import ORG.torvodex.adl.symboltable.j.ClassFilesTest;

import junit.framework.TestCase;

/**
 * The ADL/Java parser and type checker: their errors, each reported with its file and line (the
 * faulty inputs under src/test/data/adljava/typecheck hold one error of each kind per line), and
 * the facts a .nld dictionary sends to the NL engine.
 */
public class ADLJavaParserTest extends TestCase {

    private static final String DATA = "src/test/data/adljava/";
    /**
     * This flag is static so that the compile in setUp, which JUnit calls before every test,
     * happens once per JVM; the system properties it sets stay for the rest of the run.
     */
    private static boolean ready = false;

    /** The class under test and java.base's class files are what the symbol table reads. */
    protected void setUp() throws Exception {
	if (ready)
	    return;
	File classes = new File("target/adljava-classes");
	classes.mkdirs();
	// The compiler's run returns 0 on success, and its null streams leave messages on the console.
	assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null,
	    new String[] { "-d", classes.getPath(), DATA + "demo/Counter.java" }));
	// The entries are joined by the platform path separator; jdkClasses extracts java.base first
	// if it is not there yet.
	System.setProperty("adl.incpath", classes.getPath() + File.pathSeparator + ClassFilesTest.jdkClasses());
	ready = true;
    }

    /** Parses and checks a file; returns what was reported. */
    private String check(String path) {
	PrintStream stdout = System.out;
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	System.setOut(new PrintStream(out));
	try {
	    // Each faulty input is expected to make parse return null; its errors go to standard
	    // output, which is captured here.
	    assertNull(ParseUnit.getParseUnit(path, null).parse());
	} finally {
	    System.setOut(stdout);
	}
	return out.toString();
    }

    private void assertReported(String output, String[] expected) {
	// Every expected text is checked as a substring, and the failure message carries the whole
	// output so a miss shows what was printed.
	for (int i = 0; i < expected.length; i++)
	    assertTrue(expected[i] + " in\n" + output, output.indexOf(expected[i]) >= 0);
    }

    public void testSpecificationRules() {
	assertReported(check(DATA + "typecheck/Counter.adl"), new String[] {
	    "Counter.adl:2: Cannot find adl class Missing",
	    "Counter.adl:4: An inline cannot be used in the scope of an other",
	    "Counter.adl:6: Incompatible type for expression in binding. Can't convert int to boolean",
	    "Counter.adl:7: Incompatible type for == or !=. Can't convert boolean to int.",
	    "Counter.adl:11: A binding cannot be used in the scope of a call-state expression",
	    "Counter.adl:12: Incompatible type for ==>. Can't convert int to boolean.",
	    "Counter.adl:13: Incompatible type for if. Can't convert int to boolean.",
	    "Counter.adl:14: Undefined expression nothing",
	    "Counter.adl:15: Public operation value not found.",
	    "Counter.adl:16: Invalid cast from int to String",
	    "Counter.adl:17: Incompatible type for relational operator.",
	    "Counter.adl:18: Incompatible type for -. Can't convert String to arithmetic.",
	    "Counter.adl:19: Assertion group with multiple assertions shall contain only boolean",
	    "Counter.adl:19: Incompatible type for if. If statement with no \"else\" must be boolean",
	    "Counter.adl:22: Incompatible type for try catch block. Can't convert boolean to int.",
	    "Counter.adl:23: Incompatible type for == or !=. Can't convert null to int." });
    }

    public void testTestDataRules() {
	assertReported(check(DATA + "typecheck/Faulty.tdd"), new String[] {
	    "Faulty.tdd:3: Test method helper cannot be used outside",
	    "Faulty.tdd:5: Cycle detected for dataset b: Faulty.b Faulty.a Faulty.b",
	    "Faulty.tdd:6: Incompatible type for dataset initializer. Can't convert int to boolean",
	    "Faulty.tdd:7: Incompatible types in dataset literal.",
	    "Faulty.tdd:8: Only integer types allowed in range.",
	    "Faulty.tdd:9: Undefined factory nofactory.",
	    "Faulty.tdd:10: Incompatible type for return. Can't convert boolean to int",
	    "Faulty.tdd:11: Dataset expression a cannot be used here.",
	    "Faulty.tdd:12: Undefined dataset missing.",
	    "Faulty.tdd:12: Expression in ADL expression shall be a reference",
	    "Faulty.tdd:13: Incompatible type for variable initializer. Can't convert int to String",
	    "Faulty.tdd:13: Can't throw String" });
    }

    /** Errors found while parsing: syntax, names the symbol table does not know, clashes. */
    public void testParseErrors() throws Exception {
	// Each row holds a file name, its content and the expected error. Several contents stop before
	// the class body closes, and only the listed error is looked for.
	String[][] cases = {
	    { "Syntax.tdd", "tdd class Syntax {\n  void f() {\n    int x = ;\n", "Syntax.tdd:3: Encountered \";\"" },
	    { "Import.adl", "import nowhere.*;\n", "Import.adl:1: Cannot import nowhere" },
	    { "Nope.adl", "import demo.*;\nadl class Nope {\n", "Nope.adl:2: Cannot find class Nope." },
	    { "Types.tdd", "tdd class Types {\n  void f(Foo x) { }\n", "Types.tdd:2: Cannot find type Foo." },
	    { "Twice.tdd", "tdd class Twice {\n  int a = 1;\n  dataset int a = {1};\n",
	      "Twice.tdd:3: a is already defined." } };
	for (int i = 0; i < cases.length; i++) {
	    // The inputs are written beside the compiled classes; the expected texts hold only the
	    // file name, which is matched as a substring of the reported path.
	    File f = new File("target/adljava-classes", cases[i][0]);
	    FileWriter w = new FileWriter(f);
	    w.write(cases[i][1]);
	    w.close();
	    assertReported(check(f.getPath()), new String[] { cases[i][2] });
	}
    }

    /** A .nld dictionary feeds the NL engine; a Prolog stand-in writes down every form it gets. */
    public void testDictionary() throws Exception {
	File home = new File("target/nld-home");
	// An empty rules file is made under lib/nl/C of the directory that is later set as adl.home.
	new File(home, "lib/nl/C").mkdirs();
	new FileWriter(new File(home, "lib/nl/C/nl_rules")).close();
	File log = new File(home, "facts.log");
	// The log is deleted first because the script only appends, so facts from an earlier run
	// cannot satisfy the checks.
	log.delete();
	File prolog = new File(home, "pl");
	FileWriter w = new FileWriter(prolog);
	// The script prints a ?- prompt, then appends each non-empty line it reads to the log and
	// prompts again, so every form the engine sends is answered with a prompt.
	w.write("#!/bin/sh\nprintf '?- '\nwhile read -r l; do [ -z \"$l\" ] && continue; echo \"$l\" >> "
		+ log.getAbsolutePath() + "; printf '?- '; done\n");
	w.close();
	// Without the execute bit the script could not be started as a program.
	prolog.setExecutable(true);
	System.setProperty("adl.home", home.getPath());
	System.setProperty("adl.prolog", prolog.getPath());

	NLEngine engine = new NLEngine();
	// pureParse must return a non-null result for this well-formed dictionary.
	assertNotNull(ParseUnit.getParseUnit("src/test/data/adljava/Counter.nld", engine).pureParse());
	// The engine is closed before the log is read.
	engine.close();
	assertEquals("Assertion Definition Language", engine.getEntities().get("ADL"));
	String facts = new String(Files.readAllBytes(log.toPath()));
	// In the log an apostrophe inside an atom appears as \' (doubled here for Java). The mapfn key
	// of add keeps its parameter types, as in add(int, int[]).
	String[] expected = {
	    "asserta(mapEntity('Counter', ['#<EXTERN>', 'demo'], 'description', 'A counter that stops at its maximum.')).",
	    "asserta(mapEntity('inc()', ['#<EXTERN>', 'demo', 'Counter'], 'description', 'Adds one; throws IllegalStateException when full.')).",
	    "asserta(mapfn('inc()', ['#<EXTERN>', 'demo', 'Counter'], ['demo', 'Counter', 'inc'], [], ['increment the counter'], [])).",
	    "asserta(mapEntity('m', ['#<EXTERN>', 'demo', 'Counter', ['add', '(int, int[])']], 'purpose', 'what\\'s added')).",
	    "asserta(mapfn('add(int, int[])', ['#<EXTERN>', 'demo', 'Counter'], ['demo', 'Counter', 'add'], [[], ['the amounts']], [], ['the sum of', 1, 'and', 2]))." };
	for (int i = 0; i < expected.length; i++)
	    assertTrue(expected[i] + " in\n" + facts, facts.indexOf(expected[i]) >= 0);
    }
}

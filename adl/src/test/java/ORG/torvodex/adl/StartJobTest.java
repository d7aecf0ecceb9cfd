/*
 * Runs adlt as a user would, through AdltRun, and checks its exit codes and output for bad command
 * lines, a start outside bin/adlt, and settings read from a local adlt.rc. Each test gets its own
 * folder under target/start, named by getName(), with counter.h written first.
 */
package ORG.torvodex.adl;

import java.io.File;

import junit.framework.TestCase;

/**
 * The start: bin/adlt's options, exit codes and settings, run as a user runs it.
 */
public class StartJobTest extends TestCase {

    /**
     * counter.h gets "#define LIMIT 0" before this line, so SPEC's LIMIT resolves only once the
     * file is pre-processed.
     */
    private static final String HEADER = "int counter_value(int c);\n";
    private static final String SPEC =
	"#include \"counter.h\"\n"
	+ "adl class counter {\n"
	+ "  int counter_value(int c) semantics {\n"
	+ "    return >= LIMIT;\n"
	+ "  }\n"
	+ "}\n";

    private AdltRun run;

    protected void setUp() throws Exception {
	// A folder per test method keeps one test's generated files out of another's checks.
	run = new AdltRun(new File("target/start/" + getName()));
	run.write("counter.h", "#define LIMIT 0\n" + HEADER);
    }

    private void assertStatus(int status, String[] args) throws Exception {
	// run.output is the message, so a wrong status shows what adlt printed.
	assertEquals(run.output, status, run.adlt(args));
    }

    public void testUsageErrors() throws Exception {
	run.write("notes.txt", "");
	run.write("counter.adl", SPEC);
	// Status 11 covers no arguments, a non-.adl input, an unknown option, two languages, -mk with
	// -nocode and a trailing -config; 12 is a missing input file.
	assertStatus(11, new String[0]);
	assertTrue(run.output, run.output.indexOf("Usage: adlt") >= 0);
	assertStatus(11, new String[] { "notes.txt" });
	assertStatus(11, new String[] { "-x", "counter.adl" });
	assertStatus(11, new String[] { "-c", "-cpp", "counter.adl" });
	assertStatus(11, new String[] { "-mk", "-nocode", "counter.adl" });
	assertStatus(12, new String[] { "-c", "missing.adl" });
	assertStatus(11, new String[] { "-c", "counter.adl", "-config" });
    }

    public void testNoHome() throws Exception {
	run.write("counter.adl", SPEC);
	// The compiler class is started with plain java rather than bin/adlt, and must exit with 10.
	assertEquals(10, run.run(new String[] { "java", "-cp",
	    new File(AdltRun.home, "adl/target/classes").getPath(),
	    "ORG.torvodex.adl.compiler.Adlt", "-c", "counter.adl" }));
    }

    public void testLocalSettingsAndFilter() throws Exception {
	// adlt.rc picks the language and the pre-processor that expands LIMIT
	run.write("adlt.rc", "adl.language=c\nadl.extension_filter=cpp -P\n");
	run.write("counter.adl", SPEC);
	assertStatus(0, new String[] { "-v", "counter.adl" });
	assertTrue(run.output, run.output.indexOf("Binding language: c") >= 0);
	assertTrue(run.output, run.output.indexOf("preprocessing file with 'cpp -P") >= 0);
	assertTrue(run.output, run.output.indexOf("+++ generating") >= 0);
	assertTrue(run.output, run.output.indexOf("Error while filtering") < 0);
	assertTrue(new File(run.dir, "adltest").isDirectory());

	// the command line comes first: -nocode writes nothing
	File out = new File(run.dir, "adltest");
	// Emptying adltest first lets the file count after -nocode show whether anything was written.
	File[] before = out.listFiles();
	for (int i = 0; i < before.length; i++)
	    before[i].delete();
	assertStatus(0, new String[] { "-nocode", "counter.adl" });
	assertEquals(0, out.listFiles().length);

	// a dictionary read through cpp, whose line markers start with '#'
	run.write("adlt.rc", "adl.language=c\nadl.extension_filter=cpp\n");
	run.write("counter.nld", "nld counter { counter { description \"Counts.\"; } }\n");
	assertStatus(0, new String[] { "-doc", "counter.nld", "counter.adl" });
	assertTrue(run.read("counterACO.sgml").indexOf(">Counts.<") >= 0);
    }
}

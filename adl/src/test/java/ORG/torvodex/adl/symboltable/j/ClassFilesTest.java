/*
 * Runs two developer main programs in a separate JVM through AdltRun and checks their printed
 * output: the class importer's dump of java.lang.String and of java.lang.Object, and JavaTest's
 * symbol-table checks. jdkClasses also serves ADLJavaParserTest, which puts the extracted classes
 * on its include path.
 */
package ORG.torvodex.adl.symboltable.j;

import java.io.File;

import ORG.torvodex.adl.AdltRun;

import junit.framework.TestCase;

/**
 * The Java symbol table reads class files, the JDK's own included: the developer mains
 * jbcfile.ClassImporter and symboltable.j.JavaTest, run as a developer runs them.
 */
public class ClassFilesTest extends TestCase {

    /** java.base's class files, extracted once with the JDK's jmod as bin/adlt does. */
    public static String jdkClasses() throws Exception {
	File jdk = new File("target/jdk-classes");
	// An existing directory is reused, so only the first caller runs jmod. jmod must be on the
	// PATH, and java.home must contain a jmods directory.
	if (!jdk.isDirectory())
	    assertEquals(0, new ProcessBuilder(new String[] { "jmod", "extract", "--dir", jdk.getPath(),
		System.getProperty("java.home") + "/jmods/java.base.jmod" }).inheritIO().start().waitFor());
	return jdk.getPath() + "/classes";
    }

    private AdltRun run;

    protected void setUp() throws Exception {
	run = new AdltRun(new File("target"));
    }

    private void runMain(String main, String arg) throws Exception {
	// The paths are relative to target, where AdltRun runs the JVM: compiled classes, the stubs
	// module's classes, test classes and the extracted JDK classes.
	String cp = "classes" + File.pathSeparator + "../../stubs/target/classes" + File.pathSeparator
	    + "test-classes" + File.pathSeparator + "jdk-classes/classes";
	jdkClasses();
	assertEquals(run.output, 0, run.run(arg == null
	    ? new String[] { "java", "-cp", cp, main } : new String[] { "java", "-cp", cp, main, arg }));
    }

    public void testClassImporter() throws Exception {
	runMain("ORG.torvodex.adl.jbcfile.ClassImporter", "java.lang.String");
	assertTrue(run.output, run.output.indexOf("majorVersion : 61") >= 0);
	assertTrue(run.output, run.output.indexOf("public int length()") >= 0);
	assertTrue(run.output, run.output.indexOf("public java.lang.String substring(int, int)") >= 0);
	// without an argument: java.lang.Object
	runMain("ORG.torvodex.adl.jbcfile.ClassImporter", null);
	assertTrue(run.output, run.output.indexOf("public java.lang.String toString()") >= 0);
    }

    public void testJavaTest() throws Exception {
	runMain("ORG.torvodex.adl.symboltable.j.JavaTest", null);
	assertTrue(run.output, run.output.indexOf("-- Testing ambiguous method invocation --") >= 0);
	assertTrue(run.output, run.output.indexOf("true: tesing reachability of bankAux - after single import") >= 0);
	// No output line may start with false, so every check JavaTest prints must have come out true.
	assertTrue(run.output, run.output.indexOf("\nfalse") < 0);
    }
}

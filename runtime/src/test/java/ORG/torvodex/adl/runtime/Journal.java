package ORG.torvodex.adl.runtime;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
 * Test helper: runs a directive the way its generated main does, through
 * TET.TestCase.main, and returns the journal it writes on standard output.
 */
class Journal {
    static String run(String feature, ADLTest directive) {
	PrintStream old = System.out;
	ByteArrayOutputStream buf = new ByteArrayOutputStream();
	System.setOut(new PrintStream(buf, true));
	try {
	    ADLTest.mainADLTest = directive;
	    ADLTest.testCase.main(feature, new String[0], ADLTest.mainADLTest);
	} finally {
	    System.setOut(old);
	}
	return buf.toString().replace(System.getProperty("line.separator"), "\n");
    }

    /** The journal without the harness's own lines (components, test purposes, blocks). */
    static String events(String journal) {
	return journal.replaceAll("(?m)^(TC|IC|TP \\d (Start|End)|Block).*\n", "");
    }

    /** The lines of the journal that start with prefix, each ending in a newline. */
    static String lines(String journal, String prefix) {
	StringBuffer b = new StringBuffer();
	String[] all = journal.split("\n");
	for (int i = 0; i < all.length; i++)
	    if (all[i].startsWith(prefix))
		b.append(all[i]).append('\n');
	return b.toString();
    }
}

/*
 * Checks that FileSectionExtractor splits text into three parts, leaving the marks out. They are
 * the lines before a begin mark, the lines between an end mark and the next begin mark, and the
 * lines after an end mark.
 */
package ORG.torvodex.adl.unparsers;

import java.io.BufferedReader;
import java.io.StringReader;

import junit.framework.TestCase;

public class FileSectionExtractorTest extends TestCase {

    private static FileSectionExtractor extractor(String text) throws Exception {
	return new FileSectionExtractor(new BufferedReader(new StringReader(text)));
    }

    public void testThreeSectionsAroundTheBlock() throws Exception {
	FileSectionExtractor e = extractor(
	    "head\n#FB# A ##\nold\n#FE# A ##\nmiddle\n#FB# A ##\nold\n#FE# A ##\ntail1\ntail2\n");
	String[] first = e.extractFirstSection("#FB# A ##");
	// The calls go in file order on one reader, and each continues where the previous one stopped.
	// That is why the last section starts after the second end mark.
	String[] middle = e.extractMiddleSection("#FE# A ##", "#FB# A ##");
	String[] last = e.extractLastSection("#FE# A ##");
	assertEquals(1, first.length);
	assertEquals("head", first[0]);
	assertEquals(1, middle.length);
	assertEquals("middle", middle[0]);
	assertEquals(2, last.length);
	assertEquals("tail2", last[1]);
    }

    public void testWithoutMarks() throws Exception {
	FileSectionExtractor e = extractor("one\ntwo\n");
	assertEquals(2, e.extractFirstSection("#FB# A ##").length);
	// Without marks the first section takes every line, which leaves nothing for the other two.
	assertEquals(0, e.extractMiddleSection("#FE# A ##", "#FB# A ##").length);
	assertEquals(0, e.extractLastSection("#FE# A ##").length);
    }
}

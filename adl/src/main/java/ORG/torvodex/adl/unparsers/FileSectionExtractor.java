package ORG.torvodex.adl.unparsers;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.Vector;

/**
 * Splits a previously generated file around the block a generator writes
 * again, so that the lines written by hand before and after it are kept.
 * Marks are whole lines.
 */
public class FileSectionExtractor {

    /** The lines of the file. */
    private Vector lines = new Vector();

    /**
     * Reads every line of <code>reader</code>; the caller closes it.
     */
    public FileSectionExtractor(BufferedReader reader) throws IOException {
	String line;
	while ((line = reader.readLine()) != null)
	    lines.addElement(line);
    }

    /**
     * Returns the lines before the first line equal to <code>beginMark</code>,
     * or every line when there is no such line.
     */
    public String[] extractFirstSection(String beginMark) {
	int end = lines.indexOf(beginMark);
	return section(0, (end == -1) ? lines.size() : end);
    }

    /**
     * Returns the lines after the first line equal to <code>endMark</code> and
     * before the next line equal to <code>beginMark</code>; none when either
     * is missing.
     */
    public String[] extractMiddleSection(String endMark, String beginMark) {
	int start = lines.indexOf(endMark);
	int end = (start == -1) ? -1 : lines.indexOf(beginMark, start + 1);
	return (end == -1) ? new String[0] : section(start + 1, end);
    }

    /**
     * Returns the lines after the last line equal to <code>endMark</code>;
     * none when there is no such line.
     */
    public String[] extractLastSection(String endMark) {
	int start = lines.lastIndexOf(endMark);
	return (start == -1) ? new String[0] : section(start + 1, lines.size());
    }

    /** The lines from <code>from</code> up to, not including, <code>to</code>. */
    private String[] section(int from, int to) {
	String[] result = new String[to - from];
	for (int i = from; i < to; i++)
	    result[i - from] = (String) lines.elementAt(i);
	return result;
    }
}

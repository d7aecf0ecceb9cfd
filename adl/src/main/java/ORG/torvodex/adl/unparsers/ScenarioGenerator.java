package ORG.torvodex.adl.unparsers;

import ORG.torvodex.adl.compiler.Adlt;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Vector;

public class ScenarioGenerator extends GenericUnparserVisitor {


    //************  Private debugging definitions  ************

    private static String versionId = "$Revision: 1.4 $";


    //************  Constructors  ************

    /** Main constructor */
    public ScenarioGenerator(String toolName) {

	super(toolName, versionId);
    }

    /** Constructor with size settings */
    public ScenarioGenerator(String toolName, int lineLimit, int regIndent, int subIndent) {

	super(toolName, versionId, lineLimit, regIndent, subIndent);
    }


    //************  Variables  ************

    /** Array of string: content of the header before the separator */
    private String[] head = new String[0];

    /** Array of string: content of the header between the separators */
    private String[] middle = new String[0];

    /** Array of string: content of the header after the separator */
    private String[] tail = new String[0];

    /** String: tag of this generator */
    private String _tag = "";

    /** String: tag marking the beginning of this part of the file */
    private String beginMark = "#FB# " + _tag + " ##";

    /** String: tag marking the end of this part of the file */
    private String endMark = "#FE# " + _tag + " ##";

    /** Boolean: false if the previous version of the file could not be read */
    private boolean sectionsRead = true;


    //************  Private utilities  ************

    /** Emit all the paths for an ADL facility */
    private void emitIncludeSection(Vector paths) {

	emit(beginMark); newline();
	Enumeration e = paths.elements();
	while (e.hasMoreElements()) {
	    emit("\t/" + e.nextElement()); newline();
	}
	emit(endMark); newline();
    }


    /** Load the entire header file, and split by tag separators */
    private void extractSections(String fileName) {

	try {
	    File file = new File(fileName);
	    // A missing or unreadable file leaves head, middle and tail empty: the output is a new file.
	    head = middle = tail = new String[0];
	    sectionsRead = true;
	    if (file.isFile() && file.canRead()) {

		BufferedReader reader = new BufferedReader(new FileReader(file));
		FileSectionExtractor extractor = new FileSectionExtractor(reader);

		// Extract head, middle and tail sections
		head = extractor.extractFirstSection(beginMark);
		middle = extractor.extractMiddleSection(endMark, beginMark);
		tail = extractor.extractLastSection(endMark);

		reader.close();
	    }
	} catch (IOException e) {
	    sectionsRead = false;
	    System.err.println("Error: " + e.getMessage());
	}
    }


    //************  Public methods  ************

    /** Public method: open and produce the output file, starting from a vector of ADL paths */
    public void generateScenario(Vector paths, boolean relationshipOnly) {

	// Load the entire previous version of the file, if it exists

	String fileName = outputDirectory + File.separator + "tet_scen";
	// The previous file is read before the writer is opened because FileOutputStream truncates
	// this same file, which would otherwise lose the hand-written parts.
	extractSections(fileName);
	// Nothing is written if the previous file cannot be read.
	if (!sectionsRead) return;

	try {
	    // Open the new visitor

	    if (Adlt.verboseMode()) System.out.println("+++ generating " + fileName);

	    OutputStreamWriter fileOut = new OutputStreamWriter(new FileOutputStream(fileName));
	    out = new PrintWriter(new BufferedWriter(fileOut));

	} catch (IOException e) {

	    // Nothing is written if the file cannot be opened.
	    System.err.println("Error: " + e.getMessage());
	    return;
	}


	// The column and indent are reset so a reused generator starts each file at column 0.
	currentColumn = 0;
	setIndent(0);

	// Produce a new header, or copy the previous one

	if (isNewFile()) {
            emit(makefileHeaderString);
	    newline(); newline();
	    emit("## This file can be modified, except for the part in between"); newline();
	    emit("## tags FB and FE, and for the \"all\" line."); newline();
	    newline();
	    emit("all"); newline();

	} else {

	    for (int ih = 0; ih < head.length; ih++) {
		emit(head[ih]); newline();
		if (head[ih].equals("all") && ! hasMyIncludeEntry()) emitIncludeSection(paths);
	    }
	}

	// A new file gets the include section right after "all". An existing file with its own entry
	// gets it between the head and the middle. An existing file without one gets it only if its
	// head has an "all" line.
	if (isNewFile() || hasMyIncludeEntry()) emitIncludeSection(paths);

	// Produce the rest of the header

	for (int im = 0; im < middle.length; im++) { emit(middle[im]); newline(); }

	// The second tagged block lists each path followed by its tab-indented form. It is left out
	// when only relationships are wanted.
	if (!relationshipOnly) {
	    emit(beginMark); newline();
  
	    newline();
    
	    Enumeration e = paths.elements();
	    while (e.hasMoreElements()) {
		String path = (String) e.nextElement();
		emit(path); newline();
		emit("\t/" + path); newline();
		newline();
	    }
	    emit(endMark); newline();  // at the end of middle-section
	}

	// Produce final part of the file

	for (int it = 0; it < tail.length; it++) { emit(tail[it]); newline(); }

	out.close();
	// out is null afterwards; each call opens its own writer.
	out = null;
    }


    //************  Accessors  ************

    /** Return true if the document has a header with an #FB#-#FE# section */
    private boolean hasIncludeSection() { return head.length > 0; }

    /** Return true if the document has an entry output by this unparser */
    private boolean hasMyIncludeEntry() { return middle.length > 0; }

    /** Return true if the document has a section after the last separator */
    private boolean hasMyTargetEntry() { return tail.length > 0; }

    /** Return true if no previous header was found */
    private boolean isNewFile() { return head.length == 0; }

    /** Set the tag used by this generator */
    public void setTag(String name) { 
      // The marks are rebuilt here because the field initializers ran once with an empty tag;
      // setTag("sub/x") gives "#FB# x ##" and "#FE# x ##", whatever folder adlt ran in.
      _tag = new File(name).getName();
      beginMark = "#FB# " + _tag + " ##";
      endMark = "#FE# " + _tag + " ##";
    }
}

package ORG.torvodex.adl.compiler;

import ORG.torvodex.adl.compiler.c.CCompiler;
import ORG.torvodex.adl.compiler.cpp.CPPCompiler;
import ORG.torvodex.adl.compiler.j.JCompiler;
import ORG.torvodex.adl.nlengine.NLEngine;
import ORG.torvodex.adl.tools.FilterProcess;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * ADL Compiler abstract class.
 */ 
public abstract class ADLCompiler {
    /* debug */
    private static final boolean debug = false;

    /**
     * Pointer to the NL engine.
     */
    protected NLEngine nlengine = null;
    /**
     * Tool name, revision date and version number.
     */
    protected String toolName;

    /* CONSTRUCTORS */

    /**
     * Idle constructor.
     */
    public ADLCompiler() { super(); }

    /**
     * Close the NL engine.
     */
    public void closeNLEngine() throws IOException {
	// nlengine stays null unless documentation was requested and the engine loaded, so in every
	// other case this does nothing.
	if (nlengine != null)
	    nlengine.close();
    }

    /**
     * Compiles an input file.
     */
    public abstract short compile(String file);

    /**
     * Obtains an InputStream from a path name, interposing a FilterProcess
     * (e.g., "gcpp") if appropriate.
     */
    public static DataInputStream getStream(String pathName)
	throws FileNotFoundException, IOException {

	String filter = null;
	DataInputStream in = null;

	try {
	    // A failure reading the property, such as a SecurityException, counts as no filter, and
	    // the file is then read directly.
	    filter = System.getProperty("adl.extension_filter");
	}
	catch(Exception e) {
	    filter = null;
	}

	// The command is the filter, a space and the path: filter "gcpp" with "a.adl" runs "gcpp
	// a.adl", and the stream reads that command's output.
	if (filter != null) {
	    // user requested "interposed"  pre-processor step 
	    String command = new StringBuffer()
		.append(filter)
		.append(" ")
		.append(pathName)
		.toString();
	    if (Adlt.verboseMode())
		System.out.println(new StringBuffer()
				   .append("[ preprocessing file with '")
				   .append(command)
				   .append("' ]")
				   .toString());
	    // The command reads the file from its path, so its own input is closed at once.
	    FilterProcess filterProcess = new FilterProcess(command);
	    filterProcess.getOutputStream().close();
	    in = new DataInputStream(
	      filterProcess.getInputStream()
            );
	} else {
	    // default: open input file directly
	    in = new DataInputStream(
	      new FileInputStream(pathName)
            );
	}

	return in;
    } 


    /**
     * Returns a language-specific instance of a compiler.
     */
    public static ADLCompiler newCompiler(String toolName, String language) {
	ADLCompiler c = null;
	// "java" and "idl" both map to JCompiler; any other language string leaves c null.
	if (language.equals("java") || language.equals("idl"))
	    c = new JCompiler(toolName);
	else if (language.equals("cpp"))
	    c = new CPPCompiler(toolName);
	else if (language.equals("c"))
	    c = new CCompiler(toolName);

	if (Adlt.docRequested()) {
	    // Throwable is caught so that failing to load the engine only disables documentation;
	    // nlengine stays null and compilation goes on.
	    try {
		c.nlengine = new NLEngine();
	    } catch (Throwable t) {
		System.err.println();
		System.err.println(new StringBuffer()
		.append("WARNING: unable to load the NL engine: ")
		.append(t.getMessage())
		.toString());
		System.err.println("Will not perform any documentation processing.");
	    }
	}
	return c;
    }


    /**
     * Compiler return codes
     */
    public interface ReturnCodes {

	/** Compilation was successful. */
	final short compilationOK    =  0;

	/** Compilation failed during doc phase. */
	final short docFailed        =  1;

	/** Compilation failed during code phase. */
	final short codeFailed       = 2;

    }

}

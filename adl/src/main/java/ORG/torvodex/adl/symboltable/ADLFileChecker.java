/*
 * Finds the .adl or .tdd file for a class name by searching the directories listed in the
 * adl.incpath system property, which defaults to the current directory. The constructor splits
 * that property once into an ordered directory list, and both lookups share getPath over it. A
 * main method prints the directories and each argument's TDD file.
 */
package ORG.torvodex.adl.symboltable;

import java.io.File;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This class checks files existence in an include path
 * 
 */
public class ADLFileChecker {

	/**
	 * Creates an instance of ADLFileChecker.
	 */
	public ADLFileChecker() {
		super();
		String system_incpath = System.getProperty("adl.incpath", ".");
		if (system_incpath == null)
		    system_incpath = ".";
		// Splits on the platform path separator, so on Unix src:lib yields src then lib, and
		// StringTokenizer drops empty segments.
		StringTokenizer tokens = new StringTokenizer(system_incpath, File.pathSeparator);
		
		while (tokens.hasMoreTokens()) {
			String incpathnext = tokens.nextToken();
			incPath.addElement(incpathnext);
		}
	}

	/**
	 * Returns a given file name for ADL class.
	 */
	public String getFileNameForADLClass(String className) {
		return this.getPath(className + ".adl");
	}
	
	/**
	 * Returns a given file name for TDD class.
	 */
	public String getFileNameForTDDClass(String className) {
		return this.getPath(className + ".tdd");
	}	
	
	private String getPath(String fileName) {		
		Enumeration enumeration = incPath.elements();
		String resultFileName = null;
		while (enumeration.hasMoreElements()) {
			String nextDirName = (String)enumeration.nextElement();
			File file = new File(nextDirName, fileName);
			// Only a readable file counts, and the first directory in include-path order wins. The
			// result is null when no directory has the file.
			if(file.canRead()){
				resultFileName = file.getPath();
				break;
			}
		}
		return resultFileName;	
	}

	private Vector incPath = new Vector();
	private static final boolean debug = false;

	/**
	 * Test method.
	 */
	public static final void main(String[] args) {
		ADLFileChecker classLoader = new ADLFileChecker();

		for (Enumeration e = classLoader.incPath.elements(); e.hasMoreElements();) {
			String hdpath = (String)e.nextElement();
			System.out.println("incpath += " + hdpath);
		}

		for (int i=0; i<args.length; i++) {
			System.out.println("File name for " + "tdd class " + args[i] + " : " 
			+ classLoader.getFileNameForTDDClass(args[i]));
		}
	}
}

package ORG.torvodex.adl.compiler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

/*****************************************************************************

Abstract Description Language Translator (ADLT) compiler main class.

*****************************************************************************/ 
public class Adlt {

	// these are printed by the CM version identifier string.
	private static final String id = "$Revision: 1.24 $";
	private static final String toolName = "ADLT 2.1.1";


	/* Configuration file environment properties. */ 
	private static Properties properties = null;

	/* Enable verbose mode. */ 
	private static boolean _verboseMode = false;

	/** ADL language option. */
	private static Option langOption =
		new Option("language opt","only one of -java, -idl, -cpp or -c", "adl.language");

	/** Documentation option. */
	private static Option docOption = 
		new Option("doc opt", "only one of -doc");

	private static boolean _outputOptSet = false;

	/** IFR generation option. */
	private static Option acoOption = 
		new Option("output opts", "only one of -aco, -acf or -nocode");

	/** Test cases generation option. */
	private static Option tcOption = 
		new Option("output opts", "only one of -tc or -nocode");

	/** Test data generation option. */
	private static Option tdOption = 
		new Option("output opts", "only one of -td or -nocode");

	/** Makefile generation option. */
	private static Option mkOption = 
		new Option("output opts", "only one of -mk or -nocode");

	/** Dev makefile generation option. */
	private static Option devOption = 
		new Option("[-dev]", "-dev");

	/** Script generation option. */
	private static Option scenOption = 
		new Option("output opts", "only one of -scen or -nocode");

	/** Import inclusion option. */
	private static Option noIncludeOption = 
		new Option("[-noinc]", "-noinc");

	/** Configuration file option. */
	private static Option configOption = 
		new Option("env opts", "only one -config", "adl.config");

	/** Locale option. */
	private static Option localeOption = 
		new Option("env opts", "only one -locale", "adl.locale");

	/** Include path option. */
	private static Option incpathOption = 
		new Option("env opts", "only one -incpath", "adl.incpath");

	/** debug. */
	private static final boolean debug = false;


	/** Does user want IFR data file? */
	public static final boolean acoRequested() {
		// isSet is tested first because get() throws on an option that was never set, and
		// getOption would then exit.
		return ((acoOption.isSet()) && (getOption(acoOption)));
	}

	/** 
		Returns 'true' if the client wants to generate some output 
		(i.e., any combination of the -aco, -acf, -tc, -td, 
		-mk and -scen options but not -nocode).
		*/
	public static final boolean codeRequested() {
		// After main applies its defaults this is true unless -nocode was given.
		return acoRequested() ||
			testCasesRequested() ||
			testDataRequested() ||
			makefileRequested() ||
			scenarioRequested();
	}


	/** Does user want a dev makefile? */
	public static final boolean devMakefileRequested() {
		return ((devOption.isSet()) && (getOption(devOption)));
	}

	/** Does user want to perform documentation generation? */
	public static final boolean docRequested() {
		return ((docOption.isSet()) && (getOption(docOption)));
	}

	/**
		Returns a file type based on the file name.
		This is based on the suffix of the file name. Currently,
		e.g., ".adl" files are recognized as ADL2 files.
		*/
	private static short getFileType(String fileName) {
		// With no dot, lastIndexOf returns -1 and the whole name is the suffix; matching is
		// case-sensitive, so "a.ADL" is illegal.
		String suffix = fileName.substring(fileName.lastIndexOf('.')+1);
		if (suffix.equals("nld")) {
			return FileType.nldFile;
		}
		if (suffix.equals("adl")) {
			return FileType.adlFile;
		}
		if (suffix.equals("tdd")) {
			return FileType.tddFile;
		}
		return FileType.illegalFile;
	}

	/** Returns boolean value of an option. */
	private static boolean getOption(Option option) {
		try {
			return option.get();
		} catch (Exception e) {
			// illegal internal option reference !
			System.err.println(e.getMessage());
			// Exit code 11 is shared with usage errors.
			System.exit(11);
			return false;
		}
	}

	/** Returns property value of an option. */
	private static String getOptionProperty(Option option) {
		try {
			return option.getProperty();
		} catch (Exception e) {
			// illegal internal option reference !
			System.err.println(e.getMessage());
			System.exit(11);
			return null;
		}
	}

	/** Does user want to include imported scenario file? */
	public static final boolean includedScenarioRequested() {
		// Imported scenario files are included unless -noinc was given.
		return (!((noIncludeOption.isSet()) && (getOption(noIncludeOption))));
	}

	/**
		Returns true is the file is an NLD file.
		*/
	public static boolean isNLDFile(String fileName) {
		return getFileType(fileName) == FileType.nldFile;
	}

	/**
		Main entry point for ADLT Compiler.
		*/
	public static void main(String args[]) {
		System.out.println(new StringBuffer()
		.append(toolName)
		.append(" - ")
		.append(id));
		System.out.println();

		/* Looking for ADL home directory name. */
		String adlHome = System.getProperty("adl.home");

		// A blank adl.home is treated like a missing one.
		if ((adlHome == null) || (adlHome.trim().equals(""))) {
			System.err.println("Unable to locate ADL home directory (no ADL2HOME)");
			System.exit(10);
		}

		/* Installation configuration file. */
		String systemConfigFile = new StringBuffer()
		.append(adlHome)
		.append(File.separator)
		.append("Adlt.rc")
		.toString();

		Properties systemProperties = new Properties();

		FileInputStream systemIn = null;
		try {
			// A missing Adlt.rc is an IOException and only prints a message; parsing continues
			// with empty defaults.
			systemIn = new FileInputStream(systemConfigFile);
			systemProperties.load(systemIn);
		} catch (SecurityException se) {
			System.out.println(
					new StringBuffer().append("Unable to read system configuration file: ")
					.append(systemConfigFile)
					.toString());

		} catch (IOException io) {
			System.out.println(
					new StringBuffer().append("Unable to load system configuration file: ")
					.append(systemConfigFile)
					.toString());

		} finally {
			if (systemIn != null) {
				try {
					systemIn.close();
				} catch (IOException ce) {
				}
			}
		}

		/* Install the loaded properties as defaults beneath the Java system properties. */
		properties = replaceSystemProperties(systemProperties);

		/* Will hold a user configuration file's name. */
		String localConfigFile = null;


		/* Parse command line. */

		Vector nldFiles = new Vector();
		Vector adlFiles = new Vector();
		Vector tddFiles = new Vector();

		String langOpt = null;


		for(int i = 0; i < args.length; i++) {
			if(args[i].equals("-v")) {
				_verboseMode = true;
			} else if(args[i].equals("-cpp")) {
				// substring(1) strips the dash, storing "cpp" in adl.language; a second language
				// flag fails as already set and exits with 11.
				setOption(langOption, true, args[i].substring(1));
			} else if(args[i].equals("-java")) {
				setOption(langOption, true, args[i].substring(1));
			} else if(args[i].equals("-idl")) {
				setOption(langOption, true, args[i].substring(1));
			} else if(args[i].equals("-c")) {
				setOption(langOption, true, args[i].substring(1));
			} else if(args[i].equals("-nocode")) {
				// All five output options become set, so any -aco, -acf, -tc, -td, -mk or -scen,
				// before or after, fails as already set.
				_outputOptSet = true;
				setOption(acoOption, false);
				setOption(tcOption, false);
				setOption(tdOption, false);
				setOption(mkOption, false);
				setOption(scenOption, false);
			} else if(args[i].equals("-aco")) {
				_outputOptSet = true;
				setOption(acoOption, true);
			} else if(args[i].equals("-acf")) {
				// -acf shares the -aco option bit, so giving both is rejected.
				_outputOptSet = true;
				setOption(acoOption, true);
			} else if(args[i].equals("-tc")) {
				_outputOptSet = true;
				setOption(tcOption, true);
			} else if(args[i].equals("-td")) {
				_outputOptSet = true;
				setOption(tdOption, true);
			} else if(args[i].equals("-mk")) {
				_outputOptSet = true;
				setOption(mkOption, true);
			} else if(args[i].equals("-dev")) {
				setOption(devOption, true);
			} else if(args[i].equals("-scen")) {
				_outputOptSet = true;
				setOption(scenOption, true);
			} else if(args[i].equals("-noinc")) {
				setOption(noIncludeOption, true);
			} else if(args[i].equals("-doc")) {
				setOption(docOption, true);
			} else if((args[i].equals("-config") || args[i].equals("-locale")
					|| args[i].equals("-incpath")) && (i + 1 == args.length)) {
				usage(args[i]);
			} else if(args[i].equals("-config")) {
				// The following argument is consumed as the value; a second -config, -locale or
				// -incpath fails as already set and exits with 11.
				setOption(configOption, true, args[++i]);
			} else if(args[i].equals("-locale")) {
				setOption(localeOption, true, args[++i]);
			} else if(args[i].equals("-incpath")) {
				setOption(incpathOption, true, args[++i]);
			} else if (args[i].startsWith("-")) {
				usage(args[i]);
			} else {
				// The suffix is checked before the file itself; an unknown suffix exits with 11, a
				// missing or unreadable file with 12.
				short ft = getFileType(args[i]);
				if (ft == FileType.illegalFile) {
					System.err.println(args[i]+": Unknown suffix!");
					usage(null);
				}
				File file = new File(args[i]);
				if ((!file.exists())||(!file.isFile())||(!file.canRead())) {
					System.err.println(args[i]+": No such file or file unreadable!");
					System.exit(12);
				} else {
					if (ft == FileType.nldFile) {
						/* File is an NLD file. Add to list. */
						nldFiles.addElement(args[i]);
					} else if (ft == FileType.adlFile) {
						/* File is an ADL file. Add to list. */
						adlFiles.addElement(args[i]);
					} else if (ft == FileType.tddFile) {
						/* File is a TDD file. Add to list. */
						tddFiles.addElement(args[i]);
					} else {
						// getFileType returns only the four known codes, and illegalFile exits
						// earlier, so this branch is never reached.
						System.err.println(
								new StringBuffer()
								.append("Internal compiler error: illegal file type (")
								.append(ft)
								.append(")")
								.toString());
						System.exit (200);
					}
				}
			}
		}

		/* At least one input file is required. */
		if (nldFiles.isEmpty() && adlFiles.isEmpty() && tddFiles.isEmpty())
			usage(null);

		/*
		   Loads the user configuration file named by the adl.config property. Otherwise
		   loads default user configuration file: adlt.rc
		 */

		localConfigFile = (String)Adlt.properties.getProperty("adl.config");
		if (localConfigFile == null) {
			// A relative name, resolved against the working directory.
			localConfigFile = new String("adlt.rc");
		}

		FileInputStream localIn = null;
		try {
			// This loads into the defaults object, so local values override Adlt.rc but never
			// command-line options or -D properties.
			localIn = new FileInputStream(localConfigFile);
			systemProperties.load(localIn);
			if (_verboseMode) {
				System.out.println(new StringBuffer()
						.append("Loaded local configuration file: ")
						.append(localConfigFile).toString());
			}
		} catch (FileNotFoundException fnfe) {
			if (_verboseMode) {
				System.out.println(
						new StringBuffer().append("No local configuration file: ")
						.append(localConfigFile).toString());
			}
			/* DO NOTHING. */
		} catch (SecurityException se) {
			if (_verboseMode) {
				System.out.println(
						new StringBuffer().append("Unable to read configuration file: ")
						.append(localConfigFile).toString());
			}

		} catch (IOException io) {
			if (_verboseMode) {
				System.out.println(
						new StringBuffer().append("Unable to load configuration file: ")
						.append(localConfigFile).toString());
			}
		} finally {
			if (localIn != null) {
				try {
					localIn.close();
				} catch (IOException ce) {
				}
			}
		}

		// Defaults are applied only after parsing, so explicit output flags are never overwritten;
		// with none given, all five outputs are produced.
		if (!_outputOptSet) {
			setOption(acoOption, true);
			setOption(tcOption, true);
			setOption(tdOption, true);
			setOption(mkOption, true);
			setOption(scenOption, true);
		}


		/* Check language option. If no language option, default to java. */

		langOpt = (String)properties.getProperty("adl.language");
		if ((langOpt == null) || (langOpt.trim().equals(""))) {
			if (_verboseMode) {
				System.out.println("Warning: No language specification, using java");
			}
			// langOption cannot be set here, since setting it stores a non-empty adl.language, so
			// this always sets java.
			setLangOpt("java");
		} else if (_verboseMode) {
			System.out.println(new StringBuffer()
			.append("Binding language: ")
			.append((String)langOpt)
			.toString());
		}

		String tmpLocale = Adlt.properties.getProperty("adl.locale");

		if ((tmpLocale == null) || (tmpLocale.trim().equals(""))) {
			if (_verboseMode) {
				System.out.println("Warning: No user locale specification, using C");
			}
			// The locale defaults to "C" when neither the command line nor a configuration file
			// gives one.
			setOption(localeOption, true, "C");
		} else if (_verboseMode) {
			System.out.println(new StringBuffer()
			.append("User locale: ")
			.append((String)tmpLocale)
			.toString());
		}

		/* Create an appropriate compiler. */
		ADLCompiler compiler = ADLCompiler.newCompiler(toolName, properties.getProperty("adl.language"));


		/* 
		   Compile all files provided on command line, 
		   in the order NLD, ADL, TDD.
		   */
		short returnCode = ADLCompiler.ReturnCodes.compilationOK;

		// Files are compiled in the order NLD, ADL, TDD, regardless of their order on the command
		// line.
		Vector[] fileVectors = new Vector[] {nldFiles, adlFiles, tddFiles};
		for (short i = 0; i < fileVectors.length; i++) {
			/* NLD files are only compiled when documentation is requested. */
			if ((fileVectors[i] != nldFiles) || fileVectors[i].isEmpty() || Adlt.docRequested()) {
				for (Enumeration e = fileVectors[i].elements();
						e.hasMoreElements(); ) {
					try {
						short fileReturnCode = 
							compiler.compile((String)e.nextElement());
						// The highest code seen is kept; codeFailed (2) ranks above docFailed (1),
						// so one failed code phase makes the exit status 2.
						if (fileReturnCode > returnCode)
							returnCode = fileReturnCode;
					} catch (Throwable t) {
						System.err.println();
						System.err.println(new StringBuffer()
						.append("Internal compiler error: ")
						.append(t.getMessage())
						.toString());
						System.err.println();
						System.err.println("Please report to ADL team.");
						// One unexpected error in any file ends the run with 100; remaining files
						// are not compiled.
						System.exit(100);
					}
				}		
			} else {
				// Reached only with a non-empty NLD list and no -doc, since an empty list takes
				// the compile branch and does nothing.
				if (_verboseMode) {
					System.out.println(new StringBuffer()
					.append("No documentation requested: skipping NLD files ")
					.append(fileVectors[i])
					.toString());
				}
			}
		}
		// make sure the NL process is terminated
		try {
			compiler.closeNLEngine();
		} catch (IOException e) {
			System.err.println();
			System.err.println(new StringBuffer()
			.append("Internal compiler error: could not terminate NL process: ")
			.append(e.getMessage())
			.toString());
			System.err.println();
			System.err.println("Please report to ADL team.");
			System.exit(100);
		}
		System.exit (returnCode);
	}

	/** Does user want a makefile? */
	public static final boolean makefileRequested() {
		return ((mkOption.isSet()) && (getOption(mkOption)));
	}

	/** Returns new properties with the loaded ones as defaults, overridden by system properties. */
	private static Properties replaceSystemProperties(Properties props) {
		// The loaded file becomes the defaults, consulted only for keys that no system property
		// sets, so -Dadl.language=cpp wins over an adl.language line in Adlt.rc.
		Properties insProps = new Properties(props);
		Properties targetProps = System.getProperties();
		for(Enumeration e = targetProps.propertyNames();
				e.hasMoreElements();) {
			String propName = (String)e.nextElement();
			insProps.put(propName, targetProps.getProperty(propName));
		}
		// Installing this object as the system properties makes every later Option.set write into
		// it, which is how main reads option values back through properties.
		System.setProperties(insProps);
		return insProps;
	}

	/** Does user want to generate a scenario file? */
	public static final boolean scenarioRequested() {
		return ((scenOption.isSet()) && (getOption(scenOption)));
	}

	/** 
		Sets language option to passed language. All source
		files provided on command line must have been provided with
		the same language binding.
		*/
	private static void setLangOpt(String language) {
		// Repeating the current language is accepted; a different one exits with 11.
		if (langOption.isSet()) { 
			if (language.equals(properties.getProperty("adl.language")))
				return;
			else {
				System.err.println("Incompatible languages between input files");
				System.exit(11);
			}
		} else {
			setOption(langOption, true, language);
		}
	}

	/** Sets option's bit to specified value. */
	private static void setOption(Option option, boolean value) {
		try {
			option.set(value);
		} catch (Exception e) {
			System.err.println(e.getMessage());
			// Any failure, typically an option given twice, prints the reason and exits through
			// usage.
			usage(null);
		}
	}

	/** Sets option's bit to specified value. */
	private static void setOption(Option option, boolean value, String property) {
		try {
			option.set(value, property);
		} catch (Exception e) {
			System.err.println(e.getMessage());
			usage(null);
		}
	}

	/** Does user want test cases file? */
	public static final boolean testCasesRequested() {
		return ((tcOption.isSet()) && (getOption(tcOption)));
	}

	/** Does user want test data file? */
	public static final boolean testDataRequested() {
		return ((tdOption.isSet()) && (getOption(tdOption)));
	}

	/** Error / usage message and exit. */
	private static void usage(String badOpt) {
		if (badOpt != null && !badOpt.equals("")) {
			System.err.println(
					new StringBuffer().append("Incorrect option: ")
					.append(badOpt).toString());
		}
		System.err.println(
				"Usage: adlt [-v] [language opt] [doc opt] [-dev] [-noinc] [output opts] [env opts] <input file>+");
		System.err.println("where:");
		System.err.println("  * [language opt] is one of -java, -cpp, -idl or -c");
		System.err.println("  * [doc opt] is optionally -doc");
		System.err.println("  * [output opts] is either -nocode or any combination of -aco|-acf, -tc, -td,");
		System.err.println("\t-mk and -scen");
		System.err.println("  * [env opts] may include -config <config file>, -incpath <path>");
		System.err.println("\tor -locale <locale>");
		System.err.println("  * <input file> can be any file with the following suffixes: .adl, .tdd or .nld");
		// Every usage path ends the process, so callers never continue after a bad option.
		System.exit(11);
	}

	/** Returns true if verbose mode is enabled. */
	public static boolean verboseMode() {
		return _verboseMode;
	}

	/** Known types of input files known by ADLT */
	private interface FileType {
		/** File with .nld extension. */
		final short nldFile		= 0;
		/** File with .adl extension. */
		final short adlFile		= 1;
		/** File with .tdd extension. */
		final short tddFile		= 2;
		/** Unknown suffix. */
		final short illegalFile		= 100;
	}
}

package ORG.torvodex.adl.compiler.c;

import ORG.torvodex.adl.compiler.ADLCompiler;
import ORG.torvodex.adl.compiler.Adlt;
import ORG.torvodex.adl.parsers.adlc.ADLCParser;
import ORG.torvodex.adl.parsers.adlc.ASTADL_AnnotatedDeclaration;
import ORG.torvodex.adl.parsers.adlc.ASTADL_TranslationUnit;
import ORG.torvodex.adl.parsers.adlc.ASTTDD_AnnotatedDeclaration;
import ORG.torvodex.adl.parsers.adlc.ASTTranslationUnit;
import ORG.torvodex.adl.parsers.adlc.Node;
import ORG.torvodex.adl.parsers.adlc.ParseUnit;
import ORG.torvodex.adl.translators.c.ADLCTransformVisitor;
import ORG.torvodex.adl.translators.c.CTDDTransformVisitor;
import ORG.torvodex.adl.unparsers.ScenarioGenerator;
import ORG.torvodex.adl.unparsers.c.CMakefileGenerator;
import ORG.torvodex.adl.unparsers.c.CNLDUnparserVisitor;
import ORG.torvodex.adl.unparsers.c.CUnparserVisitor;

import java.io.File;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Compiles one ADL/C source per compile() call. The output directories are reset on each call, and
 * the same translators and generators are reused for every file.
 */
public class CCompiler extends ADLCompiler {
  private CUnparserVisitor unparser;
  private CMakefileGenerator makefileGenerator;
  private ScenarioGenerator scenarioGenerator;
  private ADLCParser parser = null;
  private ADLCTransformVisitor adlTranslator = new ADLCTransformVisitor();
  private CTDDTransformVisitor tddTranslator = new CTDDTransformVisitor();
  private CNLDUnparserVisitor nlunparser;
  private String docOutputDirectory;
  private final static boolean debug = false;
  
  // Constructor.
  public CCompiler(String tn) {
    toolName = tn;
    unparser = new CUnparserVisitor(toolName);
    makefileGenerator = new CMakefileGenerator(toolName);
    scenarioGenerator = new ScenarioGenerator(toolName);
  }
  
  // Compile a single file; returns 0 on success, 1 on admonition, 2 on error
  public short compile(String fn) {
    
    if (Adlt.verboseMode() )
      System.out.println("*** compiling " + fn + ":");
    
    // Translation unit
    Node ast = null;
    short returnCode = 0;
    File file = new File(fn);
    // Get the output directory...
    String doutDir = file.getParent();
    // Careful if no directory part to file name
    if ( doutDir == null)
      doutDir = ".";
    // Set file-specific output directory
    docOutputDirectory = new String(doutDir);
    // Generated code goes into an "adltest" directory beside the source, e.g. "specs/a.adl" gives
    // "specs/adltest" and a bare "a.adl" gives "./adltest". HTML docs go into the source directory
    // itself.
    String outputDirectory = doutDir + File.separator + "adltest";
    unparser.setDirectory(outputDirectory);
    makefileGenerator.setDirectory(outputDirectory);
    scenarioGenerator.setDirectory(outputDirectory);
    // Set the tag for scenario file generation
    scenarioGenerator.setTag(fn);
   
    // Create the parse unit of the right type
    ParseUnit parseUnit = ParseUnit.getParseUnit(fn,nlengine);
    // A file that cannot be parsed is reported and yields 2 without any parsing or generation.
    if (parseUnit.canParse() ) {
      // Parse the file or string
      ast = parseUnit.parse();
      if( ast == null )     // Parse unsuccesful due to internal error(s)
        return 2;
      // If we are processing an NL source, move on...
      if( Adlt.isNLDFile(fn) )
        return 0;
      // Generate the NL (HTML) documentation
      if( Adlt.docRequested() && (nlengine != null) ) {
        // A documentation failure only downgrades the result to 1. Code generation below still
        // runs.
        returnCode = generateDoc(ast);
      }
      // If source translation is required...
      if (Adlt.codeRequested() ) {
        // Appl. code and/or test code
        Vector trlns = translate(ast);
        // Null means translation threw, or the source had no top-level declarations at all.
        if (trlns ==null)         // Internal error 
          return 2;
        if (trlns.isEmpty() ) {
          if ( Adlt.verboseMode() && 
           (Adlt.acoRequested() || Adlt.testDataRequested() || Adlt.testCasesRequested()) )
            System.out.println("Nothing to generate!");
        }
        // Unparse each translated file  
        else {
          for (Enumeration e = trlns.elements(); e.hasMoreElements();) {  
            // A failure on one translated unit is reported and the rest are still unparsed. It
            // sets the return code to 2.
            try {
              unparser.unparse((ASTTranslationUnit)e.nextElement());
            } catch(Throwable t) {
              System.out.println("Internal error: ");
              t.printStackTrace();
              returnCode = 2;
            }
	  }
	}
      }
    }
    else {
      System.err.println("Failed to compile " + fn + "!");
      returnCode = 2;
    }
    return returnCode;
  }
  
  // Generate natural language documentation (HTML)
  private short generateDoc(Node ast) {
    short status = 0;
    try {
      // A fresh visitor is built per call, so no state carries over from a previous file's
      // documentation.
      nlunparser = new CNLDUnparserVisitor(toolName,nlengine);
      // Set output directory
      nlunparser.setDirectory(docOutputDirectory);
      // Produce HTML file(s)...
      nlunparser.unparse((ASTADL_TranslationUnit)ast);
    } catch(Throwable t) {
      // Any failure, including a bad cast of the AST, is reduced to an admonition (1).
      System.err.println("Error: no documentation generated for this file, proceeding anyway");
      status = 1;
    } 
    return status;
  }
  
  // Access includes path and pass information on to pre-processor
  private String getPreProcessorCommand() {
    
    String cpIncPath = null;
    String cmd = null;
    StringTokenizer incPath = null;
    try {
      // Builds the filter command from adl.filter plus one -I flag per adl.incpath entry. With
      // adl.filter="cpp" and adl.incpath="inc:lib" (':' separator), the result is "cpp -Iinc
      // -Ilib". It returns null when adl.filter is unset.
      cmd =  System.getProperty("adl.filter");
      cpIncPath = System.getProperty("adl.incpath",".");
      incPath = new StringTokenizer(cpIncPath,File.pathSeparator);
    } catch(Exception e) { } // if exception, cmd or incPath stays null and is checked below
    if (cmd != null) 
      while ((incPath!=null)&&(incPath.hasMoreTokens()))
        cmd = cmd + " -I" + incPath.nextToken();
    return cmd;
  }
  
  // Translate an AST into the list of nodes to unparse, as required
  private Vector translate(Node ast) {
    
    Vector trlns = new Vector();
    // Index of the last child (negative if there are no children)
    int nChildren = ast.jjtGetNumChildren()-1;
    Node trln = null;
    // Anything to do?
    if (nChildren<0) return null;
    // Is the single BNF option an ASTADL_AnnotatedDeclaration tree?
    if (ast.jjtGetChild(nChildren) instanceof ASTADL_AnnotatedDeclaration) {
      if (Adlt.acoRequested()) {
	try {
	  // Any throwable from translation is collapsed into null, which compile() reports as 2.
	  trln = adlTranslator.translate(ast);
	} catch(Throwable t) {
	  return null;
	}
	trlns.addElement(trln);
      }
    }
    // Is the single BNF option an ASTTDD_AnnotatedDeclaration tree?
    else if (ast.jjtGetChild(nChildren) instanceof ASTTDD_AnnotatedDeclaration) {
      try {
	trln = tddTranslator.translate(ast);
      } catch(Throwable t) {
	return null;
      }
      // Now is the time to write out the header for the datasets...
      if (Adlt.testCasesRequested() || Adlt.testDataRequested()) {
	// Units are queued in a fixed order: test code, constants, directives, datasets, then
	// factories. They are unparsed in that order.
	if (trln != null)
	  trlns.addElement(trln);       // test code 
	if (tddTranslator.constantsClass != null) // and data names constants
	  trlns.addElement(tddTranslator.constantsClass);
      }
      if( Adlt.testCasesRequested() && tddTranslator.directives != null )
	for (Enumeration e = tddTranslator.directives.elements(); e.hasMoreElements();)  
	  trlns.addElement(e.nextElement());      // Gen'ed code for each directive 
      // Now is the time to write out the body for the datasets...
      // Write out (if more than one dataset) each translated file  
      if (Adlt.testDataRequested() ) { 
	if (tddTranslator.datasets != null)
	  for (Enumeration e = tddTranslator.datasets.elements(); e.hasMoreElements();)  
	    trlns.addElement(e.nextElement());
	if (tddTranslator.factories != null)
	  for (Enumeration e = tddTranslator.factories.elements(); e.hasMoreElements();)  
	    trlns.addElement(e.nextElement());
      }
      // If any tests and a Makefile required generate it...
      if( Adlt.makefileRequested() && (tddTranslator.getTDDTestDirectiveNames()).size() > 0  ) {
	makefileGenerator.generateMakefile((String)((tddTranslator.getTDDClassNames()).elementAt(0)), // for now only one supported
	                              tddTranslator.getACONames(),
                                      tddTranslator.getTDDConstantNames(),
				      tddTranslator.getTDDDatasetNames(), 
				      tddTranslator.getTDDFactoryNames(), 
				      tddTranslator.getTDDTestDirectiveNames(),
				      Adlt.devMakefileRequested() );
      }
      // If any tests and a ADL scenario file required generate it...
      if( Adlt.scenarioRequested() && (tddTranslator.getTDDTestDirectiveNames()).size() > 0  ) {
	scenarioGenerator.generateScenario(tddTranslator.getTDDTestDirectiveNames(),
				           Adlt.includedScenarioRequested() );
      }
    }
    return trlns;
  }
  // End of CCompiler
}

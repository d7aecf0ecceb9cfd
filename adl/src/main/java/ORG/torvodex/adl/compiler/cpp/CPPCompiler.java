package ORG.torvodex.adl.compiler.cpp;

import ORG.torvodex.adl.compiler.ADLCompiler;
import ORG.torvodex.adl.compiler.Adlt;
import ORG.torvodex.adl.parsers.ParseException;
import ORG.torvodex.adl.parsers.adlcpp.ADLCPPParser;
import ORG.torvodex.adl.parsers.adlcpp.ASTADLClass;
import ORG.torvodex.adl.parsers.adlcpp.ASTTDDClassDecl;
import ORG.torvodex.adl.parsers.adlcpp.Node;
import ORG.torvodex.adl.parsers.adlcpp.ParseUnit;
import ORG.torvodex.adl.parsers.adlcpp.SimpleNode;
import ORG.torvodex.adl.translators.cpp.ADLCPPTransformVisitor;
import ORG.torvodex.adl.translators.cpp.CPPTDDTransformVisitor;
import ORG.torvodex.adl.unparsers.ScenarioGenerator;
import ORG.torvodex.adl.unparsers.cpp.CPPMakefileGenerator;
import ORG.torvodex.adl.unparsers.cpp.CPPNLDUnparserVisitor;
import ORG.torvodex.adl.unparsers.cpp.CPPUnparserVisitor;

import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Compiles one ADL/C++ source per compile() call. The output directories are reset on each call,
 * and the same translators and generators are reused for every file.
 */
public class CPPCompiler extends ADLCompiler {
  private CPPUnparserVisitor unparser;
  private CPPMakefileGenerator makefileGenerator;
  private ScenarioGenerator scenarioGenerator;
  private ADLCPPParser parser = null;
  private ADLCPPTransformVisitor adlTranslator = new ADLCPPTransformVisitor();
  private CPPTDDTransformVisitor tddTranslator = new CPPTDDTransformVisitor();
  private CPPNLDUnparserVisitor nlunparser;
  private String docOutputDirectory;
  private final static boolean debug = false;
  private boolean nld_required = true;
  
  // Constructor.
  public CPPCompiler(String tn) {
    toolName = tn;
    unparser = new CPPUnparserVisitor(toolName);
    makefileGenerator = new CPPMakefileGenerator(toolName);
    scenarioGenerator = new ScenarioGenerator(toolName);
    // Captured once at construction. compile() tests nlengine directly rather than this flag.
    nld_required = (nlengine != null);
  }
  
  // Compile a single input file; returns 0 on success, 1 on admonition, 2 on error
  public short compile(String fn) {
 
    if (Adlt.verboseMode())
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
    // Set default output directory
    docOutputDirectory = new String(doutDir);
    // Generated code goes into an "adltest" directory beside the source, e.g. "specs/a.adl" gives
    // "specs/adltest" and a bare "a.adl" gives "./adltest".
    String outputDirectory = doutDir + File.separator + "adltest";
    unparser.setDirectory(outputDirectory);
    makefileGenerator.setDirectory(outputDirectory);
    scenarioGenerator.setDirectory(outputDirectory);
    // Set the tag for scenario file generation
    scenarioGenerator.setTag(fn);
    
    // Create the parse unit of the right type
    ParseUnit parseUnit = ParseUnit.getParseUnit(fn,nlengine);
    // A file that cannot be parsed is reported and yields 2 without any generation.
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
        // Null only comes from a translator failure. An empty source yields an empty list and
        // lands in the branch below.
        if (trlns==null)   // Internal error
          return 2;
        // Check if anything was produced
        if (trlns.isEmpty() ) {
          if ( Adlt.verboseMode() &&(Adlt.acoRequested() || Adlt.testDataRequested() || Adlt.testCasesRequested()) )
            System.out.println("Nothing to generate!"); 
	}
        // Unparse each translated file  
        else {
          for (Enumeration e = trlns.elements(); e.hasMoreElements();) {  
            // The first ParseException abandons the remaining units and returns 2. Other
            // exceptions are not caught here and propagate to the caller.
            try {
              unparser.unparse((SimpleNode)e.nextElement());
            } catch(ParseException pe) {
              return 2;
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
      nlunparser = new CPPNLDUnparserVisitor(toolName,nlengine);
      // Set output directory
      nlunparser.setDirectory(docOutputDirectory);
      // Produce HTML file(s)...
      nlunparser.unparse(ast);
    } catch (Throwable t) {
      // Any failure is reduced to an admonition (1).
      System.err.println("Error: no documentation generated for this file, proceeding anyway");
      status = 1;
    } 
    return status;
  }
  
  // Translate an AST into the list of nodes to unparse, as required
  private Vector translate(Node ast) {
    
    Vector trlns = new Vector();
    // Index of the last child (negative if there are no children)
    int nChildren = ast.jjtGetNumChildren()-1;
    Node trln = null;
    // Anything to do? I.e an empty file may generate no code
    if (nChildren<0) return trlns;
    // Is the single BNF option an ASTADLClass tree?
    if (ast.jjtGetChild(nChildren) instanceof ASTADLClass) {
      if (Adlt.acoRequested()) {
	try {
	  trln = adlTranslator.translate(ast);
	} catch(Throwable t) {
	  // Any throwable from ADL translation becomes null, which compile() reports as 2; a
	  // ParseException carries the file, line and message, which is printed.
	  if (t instanceof ParseException)
	    System.out.println(t.getMessage());
	  return null;
	}
	trlns.addElement(trln);
      }
    }
    // Is the single BNF option an ASTTDDClassDecl tree?
    else if (ast.jjtGetChild(nChildren) instanceof ASTTDDClassDecl) {
      try {
	// Only ParseException is turned into an error result. Any other exception propagates out of
	// compile().
	trln = tddTranslator.translate(ast);
      } catch(ParseException pe) {
	return null;
      }
      // Now is the time to write out the header for the datasets...
      if (Adlt.testCasesRequested() || Adlt.testDataRequested()) {
	// Units are queued in a fixed order: test code, constants, directives, datasets, then
	// factories. They are unparsed in that order.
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
  // End of CPPCompiler
}

/*
 * Drives the compilation of one specification file: compile picks a parser for the file, parses
 * it, optionally writes documentation beside the source, then translates the tree and unparses
 * each resulting node into an adltest subdirectory. translate chooses between the ADL and TDD
 * translators by the type of the tree's last top-level child, and for TDD input it can also
 * produce a makefile and a scenario. compile sets the output directories on every generator at the
 * start of each call, so they are in place before translate or generateDoc runs. The two
 * translators are created once and reused for every file.
 */
package ORG.torvodex.adl.compiler.j;

import ORG.torvodex.adl.compiler.ADLCompiler;
import ORG.torvodex.adl.compiler.Adlt;
import ORG.torvodex.adl.parsers.adljava.ASTADL_ClassDeclaration;
import ORG.torvodex.adl.parsers.adljava.ASTTDD_ClassDeclaration;
import ORG.torvodex.adl.parsers.adljava.Node;
import ORG.torvodex.adl.parsers.adljava.ParseUnit;
import ORG.torvodex.adl.parsers.adljava.SimpleNode;
import ORG.torvodex.adl.translators.j.JADLTransformVisitor;
import ORG.torvodex.adl.translators.j.JTDDTransformVisitor;
import ORG.torvodex.adl.unparsers.ScenarioGenerator;
import ORG.torvodex.adl.unparsers.j.JMakefileGenerator;
import ORG.torvodex.adl.unparsers.j.JNLDUnparserVisitor;
import ORG.torvodex.adl.unparsers.j.JUnparserVisitor;

import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

public class JCompiler extends ADLCompiler
{
   private JUnparserVisitor unparser;
   private JMakefileGenerator makefileGenerator;
   private ScenarioGenerator scenarioGenerator;
   /**
    * Both translators live as long as the compiler and are reused for each file passed to compile;
    * after each run the TDD one also holds the constants interface, directives, datasets and
    * factories that translate reads.
    */
   private JADLTransformVisitor adlTranslator = new JADLTransformVisitor();
   private JTDDTransformVisitor tddTranslator = new JTDDTransformVisitor();
   private JNLDUnparserVisitor nlunparser;
   /**
    * Set by compile to the source file's directory and read by generateDoc, so documentation lands
    * next to the input rather than in adltest.
    */
   private String docOutputDirectory;

   private static final boolean debug = false;

   /**
    * The tool name t goes to each generator built here; the documentation unparser also takes
    * nlengine and is built per call in generateDoc instead.
    */
   public JCompiler (String t)
   {
      toolName = t;
      unparser = new JUnparserVisitor(t);
      makefileGenerator = new JMakefileGenerator(t);
      scenarioGenerator = new ScenarioGenerator(t);
   }

   /**
    * Returns 0 on success and 1 when only documentation failed. It returns 2 when the parser
    * cannot handle the file, parsing yields no tree, or translation returns null.
    */
   public short compile (String fileName)
   {
      if (Adlt.verboseMode())
         System.out.println("*** compiling " + fileName);

      // Determine directory into which to send any retrieved output files.
      File f = new File(fileName);
      // getParent is null for a bare name, so foo.adl uses the current directory; for
      // specs/foo.adl the docs go to specs and the generated code to specs/adltest, joined with
      // the platform separator.
      String dirName = f.getParent();
      if (dirName == null)
         dirName = ".";
      docOutputDirectory = new String(dirName);

      // Send code generation artifacts to the adltest subdirectory.
      String outDirName = dirName + File.separator + "adltest";
      unparser.setDirectory(outDirName);
      makefileGenerator.setDirectory(outDirName);
      scenarioGenerator.setDirectory(outDirName);
      scenarioGenerator.setTag(fileName);

      short rc = 0;
      Node parsetree = null;

      // Select correct parser for the file
      ParseUnit pu = ParseUnit.getParseUnit(fileName, nlengine);
      if (pu.canParse())
      {
         // Parse the file...
         parsetree = pu.parse();

         if (parsetree == null)
            return 2;

         // Files for which Adlt.isNLDFile is true stop after a successful parse and produce
         // neither documentation nor code.
         if (Adlt.isNLDFile(fileName))
            return 0;

         // A documentation failure only sets rc to 1; code generation below still runs, and that 1
         // is returned unless a later step returns 2.
         if (Adlt.docRequested() && nlengine != null)
            rc = generateDoc (parsetree);

         if (Adlt.codeRequested())
         {
            Vector translatedFiles = translate (parsetree);

            // A null vector aborts with 2, while an empty one only prints a notice in verbose mode
            // when some output was requested.
            if (translatedFiles == null)
               return 2;
            if (!translatedFiles.isEmpty())
            {
               Enumeration e = translatedFiles.elements();
               while (e.hasMoreElements())
                  unparser.unparse((SimpleNode)e.nextElement());
            }
            else if (Adlt.verboseMode() && (Adlt.acoRequested() || Adlt.testDataRequested() || Adlt.testCasesRequested()))
               System.out.println("Nothing to generate!");
         }
      }
      else // Couldn't parse, abort
      {
         System.err.println("Failed to compile " + fileName + "!");
         return 2;
      }
      return rc;
   }

   private short generateDoc (Node parsetree)
   {
      try
      {
         // A fresh unparser is built on every call. Any Throwable from building or running it,
         // Errors included, becomes return code 1 so that compile can carry on.
         nlunparser = new JNLDUnparserVisitor(toolName, nlengine);
         nlunparser.setDirectory(docOutputDirectory);
         nlunparser.unparse(parsetree);
      }
      catch (Throwable t)
      {
         System.err.println("Error: no documentation generated for this file, proceeding anyway");
         return 1;
      }
      return 0;
   }

   /**
    * Only the last top-level child decides which translator runs. An empty tree yields an empty
    * vector, a specification the translator refuses null. Elements are added in unparse order:
    * main class, constants interface, directives, datasets, factories.
    */
   private Vector translate (Node parsetree)
   {
      Vector v = new Vector();
      
      int last = parsetree.jjtGetNumChildren() - 1;
      if (last < 0)
         return v;

      if (parsetree.jjtGetChild(last) instanceof ASTADL_ClassDeclaration)
      {
         if (Adlt.acoRequested())
         {
            Node javaTree = adlTranslator.translate(parsetree);
            if (javaTree == null)
               return null;
            v.addElement(javaTree);
         }
      }
      else if (parsetree.jjtGetChild(last) instanceof ASTTDD_ClassDeclaration)
      {
         // Translation runs whatever outputs are requested; the makefile and scenario steps below
         // read names from this same translator afterwards.
         Node javaTree = tddTranslator.translate(parsetree);

         if (Adlt.testCasesRequested() || Adlt.testDataRequested())
         {
            if (javaTree != null)
               v.addElement(javaTree);
         
            /*
             * Check if a constants class is needed.
             */
            if (tddTranslator.constantsInterface != null)
               v.addElement(tddTranslator.constantsInterface);
         }
            
         if (Adlt.testCasesRequested() && tddTranslator.directives != null)
         {
            Enumeration e = tddTranslator.directives.elements();
            while (e.hasMoreElements())
               v.addElement(e.nextElement());
         }
         if (Adlt.testDataRequested())
         {
            if (tddTranslator.datasets != null)
            {
               Enumeration e = tddTranslator.datasets.elements();
               while (e.hasMoreElements())
                  v.addElement(e.nextElement());
            }

            if (tddTranslator.factories != null)
            {
               Enumeration e = tddTranslator.factories.elements();
               while (e.hasMoreElements())
                  v.addElement(e.nextElement());
            }
         }

         if (Adlt.makefileRequested())
         {
            // The makefile and the scenario are produced only when at least one test directive
            // name exists; the first TDD class name is passed as the main class.
            if (tddTranslator.getTDDTestDirectiveNames().size() > 0)
               makefileGenerator.generateMakefile((String)tddTranslator.getTDDClassNames().elementAt(0),
                                                  tddTranslator.getACONames(),
                                                  tddTranslator.getTDDConstantNames(),
                                                  tddTranslator.getTDDDatasetNames(),
                                                  tddTranslator.getTDDFactoryNames(),
                                                  tddTranslator.getTDDTestDirectiveNames(),
                                                  Adlt.devMakefileRequested());
         }

         // The scenario generator writes into adltest itself, so nothing is added to v for it.
         if (Adlt.scenarioRequested())
         {
            if (tddTranslator.getTDDTestDirectiveNames().size() > 0)
               scenarioGenerator.generateScenario(tddTranslator.getTDDTestDirectiveNames(), Adlt.includedScenarioRequested());
         }
      }

      return v;
   }
}

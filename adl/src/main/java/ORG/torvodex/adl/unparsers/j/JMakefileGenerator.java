/*
 * Writes two makefiles for one TDD name into outputDirectory. generateMakefile first calls
 * generateGenericMakefile, which rewrites the shared "Makefile" and emits one rule per target that
 * re-invokes make with a library makefile and the per-TDD ".mk" file. It then writes that ".mk"
 * file: a classpath macro, numbered TARGET/DEP macros, clean rules and, when asked, rules that
 * regenerate Java sources with adlt. Both methods write through the inherited out, currentColumn
 * and indent state. Each opens out, writes, then closes and nulls it, so the two must run one
 * after the other.
 */
package ORG.torvodex.adl.unparsers.j;

import ORG.torvodex.adl.compiler.Adlt;
import ORG.torvodex.adl.unparsers.FileSectionExtractor;
import ORG.torvodex.adl.unparsers.GenericUnparserVisitor;
import ORG.torvodex.adl.unparsers.LineCutter;
import ORG.torvodex.adl.unparsers.StringTool;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/** 
 * Unparser class for the generation of makefiles. It generates two
 * different makefiles for each TDD file: a generic makefile
 * that encapsulates most of the target dependencies in a library
 * makefile, and a specific makefile with all information specific to
 * the TDD file.
 * <br>
 * The name of the generic makefile is given by
 * <code>genericMakefileName</code>, which is
 * "Makefile".
 */
public class JMakefileGenerator extends GenericUnparserVisitor {

  /**
   * Revision number for this version of the unparser.
   */
  private static String versionId = "$Revision: 1.9 $";

  /**
   * Name of the generic makefile (location is same as <code>outputDirectory</code>).
   */
  private static String genericMakefileName = "Makefile";

  public JMakefileGenerator (String outputDirectory) { 
    super (outputDirectory, versionId);
  }

  public JMakefileGenerator (String outputDirectory, 
                             int lineLimit,
                             int indentSize,
                             int tabSize) {
    super (outputDirectory, versionId, lineLimit, indentSize, tabSize);
  }

  /**
   * The ACO, ACV, CACO and container vectors are accepted here but only targetVector shapes the
   * output.
   */
  private void generateGenericMakefile(String tddName, 
                                       Vector acoVector, 
                                       Vector acvVector, 
                                       Vector cacoVector, 
                                       Vector contVector,
                                       Vector targetVector) 
  {
    // Drops the last three characters without checking them, so tddName needs at least three
    // characters; for example "FooTDD" gives "Foo" and the library file "Foo.mk".
    String baseName = tddName.substring(0, tddName.length()-("TDD").length());
    String genericMakefileLib = baseName + ".mk";
    String[] headerLines = new String[0];
    String[] footerLines = new String[0];
    // The tags carry the TDD name, so each TDD marks off its own generated block inside the shared
    // Makefile.
    String firstTag = "#FB# " + tddName + " ##";
    String lastTag = "#FE# " + tddName + " ##";

    BufferedReader genMakReader;
        
    try {
      String genericMakefile = 
        outputDirectory + File.separator + genericMakefileName;
      File genMakFile = new File(genericMakefile);
      // If the Makefile is missing or unreadable, both arrays stay empty: the template header is
      // written and no footer follows.
      if (genMakFile.isFile() && genMakFile.canRead()) {
        genMakReader = new BufferedReader(new FileReader(genMakFile));
        FileSectionExtractor sectionReader =
          new FileSectionExtractor(genMakReader);
        headerLines = sectionReader.extractFirstSection(
                                                       firstTag);
        footerLines = sectionReader.extractLastSection(
                                                      lastTag);
        genMakReader.close( );
      }
      if (Adlt.verboseMode( )) {
        System.out.println("+++ generating "+genericMakefile);
      }
      // FileWriter truncates the file, which is why the old header and footer are read out before
      // this point.
      FileWriter tempWriter = new FileWriter(genericMakefile);
      out = new PrintWriter(new BufferedWriter(tempWriter));
      }
    catch (IOException e) {
      // On failure nothing is written and out is left as it was; generateMakefile still goes on to
      // write the ".mk" file.
      System.err.println ("Error: " + e.getMessage( ));
      return;
    }

    currentColumn = 0;
    setIndent(0);

    if (headerLines.length != 0) {
      for(int i=0; i<headerLines.length; i++) {
        emit(headerLines[i]);
        newline();
      }
    } 
    else {  
      /** generate a standard template header ... **/
      emit(makefileHeaderString);
      newline();
      emit("## This file can be modified, except for the part in between");
      newline();
      emit("## tags FB and FE.");
      newline();
      newline();
    }

    emit(firstTag);                     /** generate #FB# tag     **/
    newline();
    newline();

    // For a target "Bar" and TDD "FooTDD" this writes a "Bar:" rule whose recipe passes "-f Foo.mk
    // TARGET=Bar" along with the library makefile.
    Enumeration trgVectorEnum = targetVector.elements();

    while (trgVectorEnum.hasMoreElements( )) {
      emit(trgVectorEnum.nextElement() + ":");
      newline();
      emit("\t$(MAKE) -f $(ADL2HOME)/lib/generic_java.mk $(ADLCONFIG) "
           + "-f " + genericMakefileLib + " TARGET=$@ $(ADLTARGET)");
      newline();
    }

    newline();
    emit(lastTag);                     /** generate #FE# tag     **/
    newline();
    for(int i=0; i<footerLines.length; i++) {
      emit(footerLines[i]);
      newline();
    }

    // Closing flushes the buffered writer; nulling out lets the next generator step open a fresh
    // one.
    out.close( );
    out = null;

  } /** end of GenerateGenericMakefile **/

  /**
   * Assumes tddName ends in a three-letter suffix and every ACO name in a three-letter suffix, as
   * both are cut off by length. With genAdlt it also writes devclean and source-regeneration
   * rules.
   */
  public void generateMakefile(String tddName,
                               Vector acoVector, 
                               Vector acvVector, 
                               Vector cacoVector,
                               Vector contVector,
                               Vector targetVector,
                               boolean genAdlt) 
  {

    generateGenericMakefile(tddName,
                            acoVector,acvVector,cacoVector,contVector, 
                            targetVector);

    String baseName = tddName.substring(0, tddName.length()-("TDD").length());
    // This is the same name the generic Makefile passes with "-f", so the two files refer to each
    // other.
    String makefileName = baseName + ".mk";
    String makefilename =
        outputDirectory + File.separator + makefileName;

    FileWriter tempWriter;

    if (Adlt.verboseMode( ))
      System.out.println("+++ generating "+makefilename);

    try {
      tempWriter = new FileWriter(makefilename);
      out = new PrintWriter(new BufferedWriter(tempWriter));
    }
    catch (IOException e) {
        System.err.println ("Error: " + e.getMessage( ));
        return;
    }

    currentColumn = 0;
    setIndent(0);

    /*
     * generate two changable TDD macros: CLASSPATH and target
     */

    emit(makefileHeaderString);
    newline();
    newline();
    emit("TDD_CLASSPATH = ");
    boolean firstPath = true;
    // An unset adl.incpath gives no tokens, leaving TDD_CLASSPATH empty; otherwise entries are
    // joined with $(PATHSEP).
    StringTokenizer tokenizer = 
        new StringTokenizer(System.getProperty("adl.incpath", ""), 
                            File.pathSeparator);
    String incPath = null;
    while (tokenizer != null && tokenizer.hasMoreTokens()) {
      incPath = tokenizer.nextToken(); 
      if (!firstPath) {
        emit("$(PATHSEP)");
      } else {
        firstPath = false;
      } 
      File tmpFile = new File(incPath);
      if (!tmpFile.isAbsolute()) {
        emit(".." +  File.separator + incPath); // relative to the parent directory
      } else {
        emit(incPath);
      }
    }

    newline();
    newline();

    Enumeration trgVectorEnum = targetVector.elements();

    // Targets are numbered from 1, so the first becomes TARGET1, with ".class" appended to its
    // name.
    long trgNr = 1;
    while (trgVectorEnum.hasMoreElements( )) {
      emit("TARGET" + trgNr + " = " 
           + trgVectorEnum.nextElement( ) + ".class");
      newline();
      trgNr++;
    }
    newline();

    // Every DEP macro gets this same list: the TDD class plus all ACO, ACV, CACO and container
    // classes.
    String depMask = tddName + ".class" + " " +
        StringTool.join(acoVector.elements(),   ".class", " ") + " " +
        StringTool.join(acvVector.elements(),   ".class", " ") + " " +
        StringTool.join(cacoVector.elements(),  ".class", " ") + " " +
        StringTool.join(contVector.elements(),  ".class", " ");

    // Reusing the target count keeps the DEPn and clean-rule numbers lined up with the TARGETn
    // macros written above.
    trgNr = (long)targetVector.size();

    // Long lines are split at lineLimit, with a backslash continuation and a tab indent on the
    // following line.
    LineCutter lcCutter = 
        new LineCutter(lineLimit, " \\", "\t");

    for (int trgLoop = 1; trgLoop <= trgNr; trgLoop++) {
      emit(lcCutter.cutLine("DEP" + trgLoop + " =  " + depMask));
      newline(); 
    }

    // For TARGET1 = Bar.class this writes the rule "$(TARGET1)_clean", which removes every file
    // listed in DEP1.
    for (int trgLoop = 1; trgLoop <= trgNr; trgLoop++) {
      emit("$(TARGET" + trgLoop + ")_clean:");
      newline();
      emit("\t@-$(RM) $(DEP" + trgLoop + ")");
      newline();
    }
    newline();

    if (genAdlt) {

      emit("ADLT = $(ADL2HOME)/bin/adlt -v -java -dev");

      // Unlike TDD_CLASSPATH, the path is passed unchanged here, because each adlt recipe first
      // changes to the parent directory.
      String compIncPath = 
          System.getProperty("adl.incpath");
      if (compIncPath != null) {
        emit(" -incpath " + compIncPath);
      }
      newline();
      newline();

      // devclean deletes the generated Java sources and both makefiles, so they can be rebuilt
      // from the .adl and .tdd sources.
      String mkMask = tddName + ".java" + " " + makefileName  + 
          " " + genericMakefileName       + " " +
          StringTool.join(targetVector.elements(),".java", " ") + " " +
          StringTool.join(acoVector.elements(),   ".java", " ") + " " +
          StringTool.join(acvVector.elements(),   ".java", " ") + " " +
          StringTool.join(cacoVector.elements(),  ".java", " ") + " " +
          StringTool.join(contVector.elements(),  ".java", " ");

      emit("devclean:");                      newline();

      emit(lcCutter.cutLine("\t$(RM) -f " + mkMask));
      newline();
    
      // Indexed from 0 because elementAt is zero-based; each target source depends on every ACO
      // source and the TDD source.
      for (int trgLoop = 0; trgLoop < trgNr; trgLoop++) {
        emit(lcCutter.cutLine((String)targetVector.elementAt(trgLoop) + 
                          ".java : " + 
                          StringTool.join(acoVector.elements(), 
                                          ".java", " ") + " "
                          + tddName + ".java"));
        newline(); 
      }

      Enumeration acoVectorEnum = acoVector.elements();
      String name, nameCore;
      
      while (acoVectorEnum.hasMoreElements( )) {
        name = (String) acoVectorEnum.nextElement();
        // For "XACO" this gives "X", so XACO.java is rebuilt from ../X.adl by running adlt in the
        // parent directory.
        nameCore = name.substring(0, name.length()-("ACO").length());
        emit(name     + ".java : ../" +
             nameCore + ".adl");
        newline();
        emit("\t(cd .. && $(ADLT) " + nameCore + ".adl)");
        newline();
        newline();
      }

      // For "FooTDD" the TDD source FooTDD.java is rebuilt from ../Foo.tdd in the same way.
      String baseTTD = tddName.substring(0, tddName.length()-("TDD").length());
      emit(tddName  + ".java : ../" +
           baseTTD + ".tdd");
      newline();
      emit("\t(cd .. && $(ADLT) " + baseTTD + ".tdd)");
      newline();
      newline();
    }

    out.close();
    out = null;

  } /** end of GenerateMakefile **/

}

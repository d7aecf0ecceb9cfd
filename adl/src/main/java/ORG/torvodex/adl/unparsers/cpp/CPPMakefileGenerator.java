/*
 * Writes two makefiles for an ADL template whose name ends in "TDD": a shared "Makefile" in the
 * output directory and a per-template "<name>.mk" for C++. generateMakefile first calls
 * generateGenericMakefile, then writes the .mk file through the same inherited out writer, so the
 * two run in sequence and must not overlap. Text the extractor returns from outside this
 * template's FB/FE block is copied back; the block is rewritten with rules that call make on
 * generic_cpp.mk plus the .mk file, which defines targets, include paths and, when asked, adlt
 * rules to regenerate the C++ sources.
 */
package ORG.torvodex.adl.unparsers.cpp;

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

public class CPPMakefileGenerator extends GenericUnparserVisitor
{
  /**
   * ofd goes to the superclass together with this class's versionId.
   */
  public CPPMakefileGenerator(String ofd)
  {
    super(ofd,versionId);
  }
  
  public CPPMakefileGenerator(String ofd, int width, int tabsize, int indentsize)
  {
    super(ofd,versionId,width,tabsize,indentsize);
  }

  /**
   * Only targetNames is read among the lists; each name becomes one rule inside the block.
   */
  public void generateGenericMakefile(String template,
				      Vector tradACOList,
				      Vector importedACOList,
				      Vector includedFiles,
				      Vector systemIncludedFiles,
				      Vector targetNames)
  {
  	// here extract the information from an already existing Makefile
    String tmpl = 
    	template.substring(0,template.length()-"TDD".length());
    // tmpl is template minus its last three characters, so "FooTDD" gives "Foo.mk"; names shorter
    // than three characters make substring throw.
    String mkfile = tmpl+".mk";
    String[] prevFB = new String[0];
    String[] prevFE = new String[0];
    // Markers carry the full template name, so each template's block in the shared Makefile is
    // found separately.
    String startFileBlockMarker = "#FB# " + template + " ##";
    String endFileBlockMarker = "#FE# " + template + " ##";
    try
      {
	String fullFilename = outputDirectory + File.separator + genericMakefileName;
        File fp = new File(fullFilename);
        // Reading must finish before the FileWriter below truncates the same path, otherwise the
        // preserved sections would be lost.
        if (fp.isFile() && fp.canRead()) {
        	BufferedReader previousMk = 
        		new BufferedReader(new FileReader(fp));
	        FileSectionExtractor extractor = new FileSectionExtractor(previousMk);
	        prevFB = extractor.extractFirstSection(startFileBlockMarker);
	        prevFE = extractor.extractLastSection(endFileBlockMarker);
	        previousMk.close();
        }
        if (Adlt.verboseMode()){
        	System.out.println("+++ generating " + fullFilename);
        }
        FileWriter os = new FileWriter(fullFilename);
        out = new PrintWriter(new BufferedWriter(os));
      }
    catch (IOException e)
      {
	// On failure the method returns before any output is written.
	System.err.println("Error: " + e.getMessage());
	return; 
      }
    currentColumn = 0; setIndent(0);
    // BEGIN Header
    if (prevFB.length != 0) {
    	// When the extractor returns lines for the start marker they stand in for the default
    	// header; an empty result restores the default.
    	for(int i=0; i< prevFB.length; i++) {
    		emit(prevFB[i]);
    		newline();
    	}
    } else {
	    emit(makefileHeaderString); newline();
	    emit("## This file can be modified, except for the part in between"); newline();
	    emit("## tags FB and FE."); newline();
	    newline();
    }
    // END Header
    
    emit(startFileBlockMarker); newline(); newline();
    
    // BEGIN generic stuff
    
    Enumeration targetEnum = targetNames.elements();
    while (targetEnum.hasMoreElements())
    {
    	emit("" + targetEnum.nextElement() + ": FORCE");
    	newline();
    	// Each target runs make again with generic_cpp.mk, the config, and this template's .mk,
    	// setting TARGET to the target name.
    	emit("	$(MAKE) -f $(ADL2HOME)/lib/generic_cpp.mk $(ADLCONFIG) -f " + mkfile + " TARGET=$@ $(ADLTARGET)");
    	newline();
    }


    newline();
    // FORCE has neither prerequisites nor recipe, so each target depending on it is always remade.
    emit("FORCE:"); newline();
    newline();    

    
    // END

    emit(endFileBlockMarker); newline();
    // Lines returned for the end marker are appended after the block.
    for(int i=0; i< prevFE.length; i++) {
  		emit(prevFE[i]);
  		newline();
    }
    
    // out is set to null so the later call can reopen it for the .mk file.
    out.close(); out = null;
    
  }
  
  public void generateMakefile(String template,
			    			   Vector tradACOList,
			    			   Vector importedACOList,
			    			   Vector includedFiles,
			    			   Vector systemIncludedFiles,
			    			   Vector targetNames,
			    			   boolean generateDepend)
  {
  	
  	generateGenericMakefile(
  			template, tradACOList, importedACOList, 
  			includedFiles, systemIncludedFiles, 
  			targetNames);
  	
    // Derived the same way as in generateGenericMakefile: "FooTDD" gives "Foo.mk".
    String tmpl = 
    	template.substring(0,template.length()-"TDD".length());
    String mkfile = tmpl+".mk";
    String fullFilename = outputDirectory+File.separator+mkfile;
    if (Adlt.verboseMode()){
    	System.out.println("+++ generating "+fullFilename);
    }
    try
      {
        FileWriter os = new FileWriter(fullFilename);
        out = new PrintWriter(new BufferedWriter(os));
      }
    catch (IOException e)
      {
	System.err.println("Error: " + e.getMessage());
	return; 
      }
    currentColumn = 0; setIndent(0);
    // BEGIN MAKEFILE HEADER
    emit(makefileHeaderString); newline(); 
    newline();
    
    // BEGIN CUSTOM VARIABLES

    emit("TDD_INC ="); 
    // Path entries come from the adl.incpath property split on the path separator; relative ones
    // get a ".." prefix, so "inc:/opt/x" on Unix gives " -I../inc -I/opt/x".
    String includePath = System.getProperty("adl.incpath", "");
    StringTokenizer tok = 
      new StringTokenizer(includePath, File.pathSeparator);
    while(tok.hasMoreTokens()) {
      String dir = tok.nextToken();
      emit(" -I");
      if(!new File(dir).isAbsolute()) {
	emit(".."+File.separator+dir);
      } else {
	emit(dir);
      }
    }
    newline();
    newline();
    
    Enumeration targetEnum = targetNames.elements();
    long targetIndex = 1;
    while (targetEnum.hasMoreElements())
    {
    	// Numbering starts at 1 so these TARGETn variables line up with the $(TARGETi) rules
    	// emitted below.
    	emit("TARGET" + targetIndex + " = " + targetEnum.nextElement());
    	newline();
    	targetIndex++;
    }
    newline();
    newline();
      
    emit("# User *must* provide the value of the following variable"); newline();
    emit("#IMPL_OBJS = ..."); newline();
    newline();

    // Printed unconditionally, unlike the verbose-only progress messages.
    System.out.println("!!! Don't forget to edit " + fullFilename + " to define the IMPL_OBJS variable !!!");

    // BEGIN MAKEFILE RULES

    // private linecutter for calculating continuation characters
    LineCutter lineCutter = new LineCutter(lineLimit,
					   " \\", // continuation chars
					   "	");
    
    // BEGIN build rules
    
    long numberofTargets = targetNames.size();
    // Each target links IMPL_OBJS with its own object file using the C++ compiler variables;
    // unlike the build rules in the C generator, these lines are not passed through the line
    // cutter.
    for (int i=1; i <= numberofTargets; i++)
    {
		String target = "$(TARGET" + i + ")";
		
		emit(target + " : " + target + "$(O)");
		newline();
		emit("	$(CCC) $(CCFLAGS) -o $@ $(IMPL_OBJS) " + target + "$(O) $(LDLIBS)");
		newline();
    }
    
    for (int i=1; i <= numberofTargets; i++)
    {
		String target = "$(TARGET" + i + ")";
		
		// Each TARGETi also gets a "_clean" rule that has no recipe.
		emit(target + "_clean:");
		newline();
    }
      
    newline();

    
    if (generateDepend)
    {
      emit("ADLT = $(ADL2HOME)/bin/adlt -v -cpp -dev");
      // The raw property value is passed to adlt, without the ".." rebasing applied to TDD_INC.
      if (!includePath.equals("")) {
		emit(" -incpath " + includePath);
      }
      newline();
      newline();
      
      // adl_all is the joined ACO list with the ".cpp" argument and is reused both for devclean
      // and as a prerequisite of each target's source.
      String adl_all = StringTool.join(tradACOList.elements(),".cpp"," ");

      // Every list here uses ".cpp", including the imported ACOs; both makefiles are in the list,
      // so devclean removes them too.
      String dev = (
					template+".cpp "+
					mkfile + " "+genericMakefileName+" " +
					StringTool.join(targetNames.elements(),".cpp"," ") + " " +
					adl_all + " " +
					StringTool.join(importedACOList.elements(),".cpp"," ") + " " +
					StringTool.join(includedFiles.elements(),".cpp"," ") + " " +
					StringTool.join(systemIncludedFiles.elements(),".cpp"," "));
      
      emit("devclean:");
      newline();
      emit(lineCutter.cutLine("	$(RM) -f "+dev));
      newline();
      
      // Each target's .cpp file depends on all ACO sources and the template's .cpp file.
      for(int i = 0; i < numberofTargets; i++) {
	emit(lineCutter.cutLine((String)
				targetNames.elementAt(i) + ".cpp : " + 
				adl_all + " " + template + ".cpp"));
	newline();
      }

      targetEnum = tradACOList.elements();
      while (targetEnum.hasMoreElements())
	{
	  String ACOName = (String) targetEnum.nextElement();
	  // Stripping "ACO" maps "PumpACO" to "../Pump.adl", which adlt compiles from the parent
	  // directory.
	  String adlName = ACOName.substring(0,
					     ACOName.length()-"ACO".length()); 
	  emit("" + ACOName + ".cpp : ../"+ adlName + ".adl");
	  newline();
	  emit("	(cd .. && $(ADLT) "+adlName+".adl)");
	  newline();
	  newline();
	}
            
      String adlSourceName = template+".cpp";
      // "FooTDD.cpp" is regenerated from "../Foo.tdd".
      emit("" + adlSourceName + " : ../" + tmpl + ".tdd");
      newline();
      emit("	(cd .. && $(ADLT) " + tmpl + ".tdd)");
      newline();
      newline();
      
    }
        
    out.close(); out = null;
  }
  
  /**
   * Static, so it is already set when the constructors pass it to the superclass.
   */
  private static String versionId ="$Revision: 1.12 $";  
  private static String genericMakefileName = "Makefile"; 

}

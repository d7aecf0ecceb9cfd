/*
 * Writes two makefiles for an ADL template whose name ends in "TDD": a shared "Makefile" in the
 * output directory and a per-template "<name>.mk" for C. generateMakefile first calls
 * generateGenericMakefile, then writes the .mk file through the same inherited out writer, so the
 * two must run one after the other. The Makefile keeps the text the extractor returns from outside
 * this template's FB/FE block and regenerates only the block. The block's rules call make on
 * generic_c.mk together with the .mk file, which names targets, include paths and, optionally,
 * adlt regeneration rules.
 */
package ORG.torvodex.adl.unparsers.c;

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

public class CMakefileGenerator extends GenericUnparserVisitor
{
  /**
   * ofd is passed to the superclass together with this class's versionId.
   */
  public CMakefileGenerator(String ofd)
  {
    super(ofd,versionId);
  }
  
  public CMakefileGenerator(String ofd, int width, int tabsize, int indentsize)
  {
    super(ofd,versionId,width,tabsize,indentsize);
  }

  /**
   * Of the list parameters, only targetNames is read here; each target becomes one rule inside the
   * FB/FE block.
   */
  public void generateGenericMakefile(String template,
				      Vector tradACOList,
				      Vector importedACOList,
				      Vector includedFiles,
				      Vector systemIncludedFiles,
				      Vector targetNames)
  {
    // Drops the trailing "TDD" from template, so "FooTDD" gives tmpl "Foo" and mkfile "Foo.mk"; a
    // template shorter than three characters makes substring throw.
    String tmpl = 
    	template.substring(0,template.length()-"TDD".length());
    String mkfile = tmpl+".mk";
    String[] prevFB = new String[0];
    String[] prevFE = new String[0];
    // The markers include the full template name, so several templates can each keep their own
    // block in one shared Makefile.
    String startFileBlockMarker = "#FB# " + template + " ##";
    String endFileBlockMarker = "#FE# " + template + " ##";
    try
      {
	String fullFilename = outputDirectory + File.separator + genericMakefileName;
        File fp = new File(fullFilename);
        // The old file is read before the FileWriter below truncates it, so this order is what
        // lets user text survive regeneration.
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
	// On any I/O failure nothing is written and out stays as it was.
	System.err.println("Error: " + e.getMessage());
	return; 
      }
    currentColumn = 0; setIndent(0);
    // BEGIN MAKEFILE HEADER
    if (prevFB.length != 0) {
    	// Lines the extractor returns for the start marker replace the default header; when it
    	// returns none, the default header is written instead.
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
    emit(startFileBlockMarker); newline(); newline();    
  
    
    // BEGIN generic stuff
    
    Enumeration targetEnum = targetNames.elements();
    while (targetEnum.hasMoreElements())
    {
    	emit("" + targetEnum.nextElement() + ": FORCE");
    	newline();
    	// Each target re-invokes make with generic_c.mk, the config, and this template's .mk,
    	// passing the target name as TARGET.
    	emit("	$(MAKE) -f $(ADL2HOME)/lib/generic_c.mk $(ADLCONFIG) -f " + mkfile + " TARGET=$@ $(ADLTARGET)");
    	newline();
    }


    newline();
    // FORCE has no prerequisites or recipe, so every target that depends on it is always rebuilt.
    emit("FORCE:"); newline();
    newline();    


    // END
    emit(endFileBlockMarker); newline();
    // The extractor's lines for the end marker follow the block, keeping user rules placed after
    // it.
    for(int i=0; i< prevFE.length; i++) {
  		emit(prevFE[i]);
  		newline();
    }

    // Clearing out marks that no file is open; generateMakefile then opens the .mk file on the
    // same field.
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
  	
    // Same derivation as in generateGenericMakefile: "FooTDD" gives "Foo.mk".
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
    // The adl.incpath property is split on the platform path separator; relative entries get a
    // ".." prefix, so "inc:/opt/x" on Unix gives " -I../inc -I/opt/x".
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
    	// Targets are numbered from 1, matching the $(TARGETi) references in the rules below.
    	emit("TARGET" + targetIndex + " = " + targetEnum.nextElement());
    	newline();
    	targetIndex++;
    }
    newline();
    newline();
      
    emit("# User *must* provide the value of the following variable"); newline();
    emit("#IMPL_OBJS = ..."); newline();
    newline();

    // This reminder is printed on every run, not only in verbose mode.
    System.out.println("!!! Don't forget to edit " + fullFilename + " to define the IMPL_OBJS variable !!!");

    // BEGIN MAKEFILE RULES

    // private linecutter for calculating continuation characters
    LineCutter lineCutter = new LineCutter(lineLimit,
					   " \\", // continuation chars
					   "	");
    
    // BEGIN build rules
    
    long numberofTargets = targetNames.size();
    // i runs from 1 to the target count so each $(TARGETi) matches a variable defined above; each
    // target links IMPL_OBJS with its own object file.
    for (int i=1; i <= numberofTargets; i++)
    {
		String target = "$(TARGET" + i + ")";
		
		emit(lineCutter.cutLine(target + " : " + target + "$(O)"));
		newline();
		emit("	$(CC) $(CFLAGS) -o $@ $(IMPL_OBJS) " + target + "$(O) $(LDLIBS)");
		newline();
    }
    
    for (int i=1; i <= numberofTargets; i++)
    {
		String target = "$(TARGET" + i + ")";
		
		// The _clean rules have no recipe here.
		emit(target + "_clean:");
		newline();
    }
      
    newline();
    
    if (generateDepend){
      emit("ADLT = $(ADL2HOME)/bin/adlt -v -c -dev");
      // The -incpath argument passes the raw property value, without the ".." prefixes used for
      // TDD_INC.
      if (!includePath.equals("")) {
	emit(" -incpath " + includePath);
      }
      newline();
      newline();
      
      String adl_all = StringTool.join(tradACOList.elements(),".c"," ");

      // dev lists the generated files devclean removes, among them both makefiles, so running
      // devclean also deletes them.
      String dev = (
					template+".c "+
					mkfile + " "+genericMakefileName+" " +
					StringTool.join(targetNames.elements(),".c"," ") + " " +
					adl_all + " " +
					StringTool.join(importedACOList.elements(),".h"," ") + " " +
					StringTool.join(includedFiles.elements(),".c"," ") + " " +
					StringTool.join(systemIncludedFiles.elements(),".c"," "));
      
      emit("devclean:");
      newline();
      emit(lineCutter.cutLine("	$(RM) -f "+dev));
      newline();
      
      // Every target's .c file depends on all ACO .c files and the template's .c file.
      for(int i = 0; i < numberofTargets; i++) {
	emit(lineCutter.cutLine((String)
				targetNames.elementAt(i) + ".c : " + 
				adl_all + " " + template + ".c"));
	newline();
      }

      targetEnum = tradACOList.elements();
      while (targetEnum.hasMoreElements())
	{
	  String ACOName = (String) targetEnum.nextElement();
	  // An ACO name such as "PumpACO" maps to "../Pump.adl", regenerated by running adlt in the
	  // parent directory.
	  String adlName = ACOName.substring(0,
					     ACOName.length()-"ACO".length()); 
	  emit("" + ACOName + ".c : ../"+ adlName + ".adl");
	  newline();
	  emit("	(cd .. && $(ADLT) "+adlName+".adl)");
	  newline();
	  newline();
	}
            
      String adlSourceName = template+".c";
      // "FooTDD.c" depends on "../Foo.tdd".
      emit("" + adlSourceName + " : ../" + tmpl + ".tdd");
      newline();
      emit("	(cd .. && $(ADLT) " + tmpl + ".tdd)");
      newline();
      newline();
      
    }
        
    out.close(); out = null;
  }

  /**
   * Read by both constructors, passed to the superclass.
   */
  private static String versionId ="$Revision: 1.3 $";  
  private static String genericMakefileName = "Makefile";
  
}

/*
 * Parse-tree node for one included file, keeping the file name in the "filename" property and
 * printing it whenever the node is dumped.
 */
package ORG.torvodex.adl.parsers.adlcpp;

import ORG.torvodex.adl.parsers.ParseException;
import ORG.torvodex.adl.parsers.PropertyAccessException;

import java.io.PrintStream;

public class ASTIncludeFileDeclaration   extends SimpleNode {

  private boolean debug = true ;
  
  public ASTIncludeFileDeclaration(int id) {
    super(id);
  }

  public ASTIncludeFileDeclaration(ADLCPPParser p, int id) {
    super(p, id);
  }

   protected void dumpNode(PrintStream ps, String sTab, String sRow, int i) {

    // The parent's dump comes first, then the file name line; debug is initialised to true and not
    // changed here, so the name is printed on each dump.
    super.dumpNode(ps, sTab, sRow, i);
    if(debug)
      System.out.println(" Name of included file  : "+ getFileName());
  }

  //**** Specifique methods of IncludeFileNodes **********
  
  
  //store the includename
  
  public void setFileName(String name){
    try{
      setProperty("filename", name);
    }catch(PropertyAccessException pae){
    }
    
  }

  //returns the name of the included file
  
  public String getFileName(){
    try{
      return (String) getProperty("filename");
    }catch(PropertyAccessException pae){
      // An unset name reads as null, not as an empty or blank string.
      return null;
    }
  }
  
  
  /** Accept the visitor. **/
  public Object jjtAccept(ADLCPPParserVisitor visitor, Object data) throws ParseException{
    return visitor.visit(this, data);
  }
}

/*
 * Parse-tree node collecting tag strings in a public Vector. Each constructor creates the Vector
 * empty, and addTag appends to it in call order, keeping duplicates.
 */
package ORG.torvodex.adl.parsers.adlcpp;

import ORG.torvodex.adl.parsers.ParseException;

import java.util.Vector;

public class ASTADLTags extends SimpleNode
{
  public Vector tags;
  
  public ASTADLTags(int id) 
  {
    super(id);
    tags = new Vector();
  }
  
  
  public ASTADLTags(ADLCPPParser p,int id) 
  {
    super(p, id);
    tags = new Vector();
  }
  
  // add a tag to the tag list
  public void addTag(String tag)
  {
    tags.addElement(tag);
  }
  
  
  /** Accept the visitor. **/
  public Object jjtAccept(ADLCPPParserVisitor visitor, Object data) throws ParseException
  {
    
    return visitor.visit(this, data);
  }
  
}

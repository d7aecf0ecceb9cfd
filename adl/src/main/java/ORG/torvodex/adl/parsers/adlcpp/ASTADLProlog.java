/*
 * Parse-tree node that adds no state to SimpleNode; jjtAccept only hands the node and data to the
 * visitor's overload for this type.
 */
package ORG.torvodex.adl.parsers.adlcpp;

import ORG.torvodex.adl.parsers.ParseException;

public class ASTADLProlog extends SimpleNode
{
  
  public ASTADLProlog(int id) 
  {
    
    super(id);
  }
  
  public ASTADLProlog(ADLCPPParser p,int id) 
  {
    
    super(p, id);
  }
  
  
  /** Accept the visitor. **/
  public Object jjtAccept(ADLCPPParserVisitor visitor, Object data) throws ParseException
  {
    
    return visitor.visit(this, data);
  }
  
}

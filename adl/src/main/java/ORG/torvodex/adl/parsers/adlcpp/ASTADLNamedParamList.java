/*
 * Parse-tree node adding no state to SimpleNode; it exists for the visitor, and jjtAccept forwards
 * the node and data to the matching visit overload.
 */
package ORG.torvodex.adl.parsers.adlcpp;

import ORG.torvodex.adl.parsers.ParseException;

public class ASTADLNamedParamList extends SimpleNode
{
  public ASTADLNamedParamList(int id) 
  {
    
    super(id);
  }
  
  
  public ASTADLNamedParamList(ADLCPPParser p,int id) 
  {
    
    super(p, id);
  }
  
  /** Accept the visitor. **/
  public Object jjtAccept(ADLCPPParserVisitor visitor, Object data) throws ParseException
  {
    
    return visitor.visit(this, data);
  }
  
  
}

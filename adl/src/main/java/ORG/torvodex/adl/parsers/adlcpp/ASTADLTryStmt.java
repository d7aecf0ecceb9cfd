/*
 * Typed parse-tree node whose type is taken from its first child, so the tree must give it at
 * least one child before getType is called.
 */
package ORG.torvodex.adl.parsers.adlcpp;

import ORG.torvodex.adl.parsers.ParseException;
import ORG.torvodex.adl.symboltable.LType;

public class ASTADLTryStmt extends SimpleNode implements Typed
{
  
  public ASTADLTryStmt(int id) 
  {
    
    super(id);
  }
  
  
  public ASTADLTryStmt(ADLCPPParser p,int id) 
  {
    
    super(p, id);
  }
  
  
  public LType getType()
  {
    // The first child must be an ASTADLAssGrp; any other node type makes this cast throw
    // ClassCastException.
    return ((ASTADLAssGrp)jjtGetChild(0)).getType();
  }
  
  
  /** Accept the visitor. **/
  public Object jjtAccept(ADLCPPParserVisitor visitor, Object data) throws ParseException
  {
    
    return visitor.visit(this, data);
  }
  
  public static Node jjtCreate(int id)
  {
    
    return new ASTADLTryStmt(id);
  }
  
  public static Node jjtCreate(ADLCPPParser p, int id)
  {
    
    return new ASTADLTryStmt(p, id);
  }
  
}

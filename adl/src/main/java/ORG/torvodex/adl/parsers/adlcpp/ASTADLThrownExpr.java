/*
 * Typed parse-tree node whose type is always the symbol that stm returns for the name "bool", cast
 * to LType; it stores no type of its own.
 */
package ORG.torvodex.adl.parsers.adlcpp;

import ORG.torvodex.adl.parsers.ParseException;
import ORG.torvodex.adl.symboltable.LType;

public class ASTADLThrownExpr extends SimpleNode implements Typed 
{
  public ASTADLThrownExpr(int id) 
  {
    
    super(id);
  }
  
  public ASTADLThrownExpr(ADLCPPParser p,int id) 
  {
    
    super(p, id);
  }
  
  
  public LType getType()
  {
    return (LType)stm.getSymbol("bool");
  }
  
  
  /** Accept the visitor. **/
  public Object jjtAccept(ADLCPPParserVisitor visitor, Object data) throws ParseException
  {
    
    return visitor.visit(this, data);
  }
  
}

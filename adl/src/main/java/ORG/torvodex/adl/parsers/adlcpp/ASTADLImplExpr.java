/*
 * Parse-tree node for an implication expression. It stores its operator string as the node
 * property "op" and reports a fixed boolean type whatever its operands are.
 */
package ORG.torvodex.adl.parsers.adlcpp;

import ORG.torvodex.adl.parsers.ParseException;
import ORG.torvodex.adl.parsers.PropertyAccessException;
import ORG.torvodex.adl.symboltable.LType;
import ORG.torvodex.adl.symboltable.c.CPPBuiltinType;

public class ASTADLImplExpr extends SimpleNode implements Typed
{
  public ASTADLImplExpr(int id) 
  {
    
    super(id);
  }
  
  public ASTADLImplExpr(ADLCPPParser p,int id) 
  {
    
    super(p, id);
  }
  
  
  public String getOp()
  {
    String op = "";
    try 
    {
      op = (String) getProperty("op");
    }
    catch (PropertyAccessException e)
    {
      // A failed read yields the empty string, not null; a successful read returns the stored
      // value as is, which may itself be null.
      return "";
    }
    return op;
  }
  
  /**
   * An implication expression is always boolean.
   */
  public LType getType()
  {
    return CPPBuiltinType.boolT;
  }
  
  /** Accept the visitor. **/
  public Object jjtAccept(ADLCPPParserVisitor visitor, Object data) throws ParseException
  {
    
    return visitor.visit(this, data);
  }
  
  public void setOp(String op)
  {
    try 
    {
      setProperty("op",op);
    }
    catch (PropertyAccessException e) 
    {}
  }
}

/*
 * Typed parse-tree node for a quantified assertion. It stores its quantifier word as the node
 * property "quantifier" and reports whatever type the symbol table gives for "bool".
 */
package ORG.torvodex.adl.parsers.adlcpp;

import ORG.torvodex.adl.parsers.ParseException;
import ORG.torvodex.adl.parsers.PropertyAccessException;
import ORG.torvodex.adl.symboltable.LType;

public class ASTADLQuantifiedAssertion extends SimpleNode implements Typed
{
  public ASTADLQuantifiedAssertion(int id) 
  {
    
    super(id);
  }
  
  
  public ASTADLQuantifiedAssertion(ADLCPPParser p,int id) 
  {
    
    super(p, id);
  }
  
  
  public String getQuantifier()
  {
    String q="forall";
    try 
    {
      q = (String) getProperty("quantifier");
    }
    catch (PropertyAccessException e) 
    {
      // A failed read falls back to "forall"; a successful read returns the stored value
      // unchanged, even when it is null.
      return "forall";
    }
    return q;
  }
  
  public LType getType()
  {
    // The type is looked up by name through stm, with a null second argument, on every call;
    // ASTADLImplExpr instead returns a built-in constant.
    return stm.getType("bool",null);
  }
  
  /** Accept the visitor. **/
  public Object jjtAccept(ADLCPPParserVisitor visitor, Object data) throws ParseException
  {
    
    return visitor.visit(this, data);
  }
  
  public static Node jjtCreate(int id)
  {
    
    return new ASTADLQuantifiedAssertion(id);
  }
  
  public static Node jjtCreate(ADLCPPParser p, int id)
  {
    
    return new ASTADLQuantifiedAssertion(p, id);
  }
  
  public void setQuantifier(String quant)
  {
    try 
    {
      setProperty("quantifier", quant);
    }
    catch (PropertyAccessException e) 
    {}
  }
  
}

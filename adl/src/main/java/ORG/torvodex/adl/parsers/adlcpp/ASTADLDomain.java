/*
 * Parse-tree node that can carry one LExpression under the node property "param". setNamedParam
 * writes it, getNamedParam reads it, and visitors reach the node through jjtAccept.
 */
package ORG.torvodex.adl.parsers.adlcpp;

import ORG.torvodex.adl.parsers.ParseException;
import ORG.torvodex.adl.parsers.PropertyAccessException;
import ORG.torvodex.adl.symboltable.LExpression;

public class ASTADLDomain extends SimpleNode 
{
  public ASTADLDomain(int id) 
  {
    
    super(id);
  }
  
  public ASTADLDomain(ADLCPPParser p,int id) 
  {
    
    super(p, id);
  }
  
  public LExpression getNamedParam()
  {
    LExpression param = null;
    try 
    {
      param = (LExpression) getProperty("param");
    }
    catch (PropertyAccessException e) 
    {
      
      // A failed property read is swallowed and yields null, so null comes back both on a read
      // failure and when the stored value is null.
      return null;
    }
    return param;
  }
  
  
  
  /** Accept the visitor. **/
  public Object jjtAccept(ADLCPPParserVisitor visitor, Object data) throws ParseException
  {
    
    return visitor.visit(this, data);
  }
  
  public void setNamedParam(LExpression expr)
  {
    try 
    {
      setProperty("param",expr);
    }
    catch (PropertyAccessException e) 
    {}
  }
  
}

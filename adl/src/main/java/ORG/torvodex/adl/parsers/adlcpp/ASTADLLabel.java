/*
 * Parse-tree node holding a label string as the node property "label", set by setName and read by
 * getName.
 */
package ORG.torvodex.adl.parsers.adlcpp;

import ORG.torvodex.adl.parsers.ParseException;
import ORG.torvodex.adl.parsers.PropertyAccessException;

public class ASTADLLabel extends SimpleNode
{
  public ASTADLLabel(int id) 
  {
    
    super(id);
  }
  
  public ASTADLLabel(ADLCPPParser p,int id) 
  {
    
    super(p, id);
  }
  
  public String getName()
  {
    try 
    {
      return (String) getProperty("label");
    }
    catch (PropertyAccessException e) 
    {}
    // A failed read returns a single space rather than null or the empty string.
    return " ";
  }
  
  /** Accept the visitor. **/
  public Object jjtAccept(ADLCPPParserVisitor visitor, Object data) throws ParseException
  {
    
    return visitor.visit(this, data);
  }
  
  public void setName(String label)
  {
    try 
    {
      setProperty("label", label);
    }
    catch (PropertyAccessException e) 
    {}
  }
  
}

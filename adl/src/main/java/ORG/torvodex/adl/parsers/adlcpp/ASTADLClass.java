package ORG.torvodex.adl.parsers.adlcpp;

import ORG.torvodex.adl.parsers.ParseException;
import ORG.torvodex.adl.parsers.PropertyAccessException;

/**
 * ADL class: the specification of a tested C++ class. Its scope is the ADLClass symbol; children
 * are an optional ADLSuperClass, then prologs, epilogs, inlines and behaviours.
 */
public class ASTADLClass extends SimpleNode
{
  public ASTADLClass(int id)
  {
    super(id);
  }

  public ASTADLClass(ADLCPPParser p, int id)
  {
    super(p, id);
  }

  /**
   * Simple name of the tested class; " " when unset.
   */
  public String getName()
  {
    try
    {
      return (String) getProperty("name");
    }
    catch (PropertyAccessException e)
    {
      return " ";
    }
  }

  public void setName(String name)
  {
    try
    {
      setProperty("name", name);
    }
    catch (PropertyAccessException e)
    {}
  }

  /** Accept the visitor. **/
  public Object jjtAccept(ADLCPPParserVisitor visitor, Object data) throws ParseException
  {
    return visitor.visit(this, data);
  }
}

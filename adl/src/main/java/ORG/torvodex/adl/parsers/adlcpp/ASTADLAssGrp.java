package ORG.torvodex.adl.parsers.adlcpp;

import ORG.torvodex.adl.parsers.ParseException;
import ORG.torvodex.adl.parsers.PropertyAccessException;
import ORG.torvodex.adl.symboltable.LType;

/**
 * Assertion group: assertions, bindings, inherited semantics, ADL if and try statements. Its type
 * is set by the type checker; null until then.
 */
public class ASTADLAssGrp extends SimpleNode implements Typed
{
  public ASTADLAssGrp(int id)
  {
    super(id);
  }

  public ASTADLAssGrp(ADLCPPParser p, int id)
  {
    super(p, id);
  }

  public LType getType()
  {
    try
    {
      return (LType) getProperty("type");
    }
    catch (PropertyAccessException e)
    {
      return null;
    }
  }

  public void setType(LType t)
  {
    try
    {
      setProperty("type", t);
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

package ORG.torvodex.adl.parsers.adlcpp;

import ORG.torvodex.adl.parsers.ParseException;
import ORG.torvodex.adl.parsers.PropertyAccessException;

/**
 * Behaviour classification "normal = e;" and/or "abnormal = e;". The first child kind tells
 * which of the two the first child defines: "NORMAL" or "ABNORMAL".
 */
public class ASTADLBhvClassification extends SimpleNode
{
  public ASTADLBhvClassification(int id)
  {
    super(id);
  }

  public ASTADLBhvClassification(ADLCPPParser p, int id)
  {
    super(p, id);
  }

  /**
   * "NORMAL" when unset.
   */
  public String getFirstChildKind()
  {
    try
    {
      return (String) getProperty("firstChildKind");
    }
    catch (PropertyAccessException e)
    {
      return "NORMAL";
    }
  }

  public void setFirstChildKind(String kind)
  {
    try
    {
      setProperty("firstChildKind", kind);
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

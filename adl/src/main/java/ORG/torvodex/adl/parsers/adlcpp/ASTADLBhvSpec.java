package ORG.torvodex.adl.parsers.adlcpp;

import ORG.torvodex.adl.parsers.ParseException;

/**
 * Behaviour specification: an optional classification, then the assertion group.
 */
public class ASTADLBhvSpec extends SimpleNode
{
  public ASTADLBhvSpec(int id)
  {
    super(id);
  }

  public ASTADLBhvSpec(ADLCPPParser p, int id)
  {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(ADLCPPParserVisitor visitor, Object data) throws ParseException
  {
    return visitor.visit(this, data);
  }
}

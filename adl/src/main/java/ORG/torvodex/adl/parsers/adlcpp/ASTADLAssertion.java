package ORG.torvodex.adl.parsers.adlcpp;

import ORG.torvodex.adl.parsers.ParseException;
import ORG.torvodex.adl.symboltable.LType;

/**
 * ADL assertion: optional label and tags, then the expression or quantified assertion, always
 * the last child, which gives the assertion its type.
 */
public class ASTADLAssertion extends SimpleNode implements Typed
{
  public ASTADLAssertion(int id)
  {
    super(id);
  }

  public ASTADLAssertion(ADLCPPParser p, int id)
  {
    super(p, id);
  }

  public LType getType()
  {
    return ((Typed) jjtGetChild(jjtGetNumChildren() - 1)).getType();
  }

  /** Accept the visitor. **/
  public Object jjtAccept(ADLCPPParserVisitor visitor, Object data) throws ParseException
  {
    return visitor.visit(this, data);
  }
}

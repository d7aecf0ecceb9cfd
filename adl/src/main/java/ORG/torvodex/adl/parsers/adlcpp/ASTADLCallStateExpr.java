package ORG.torvodex.adl.parsers.adlcpp;

import ORG.torvodex.adl.parsers.ParseException;
import ORG.torvodex.adl.symboltable.LType;

/**
 * ADL call state expression "@ e": the value of its only child before the call.
 */
public class ASTADLCallStateExpr extends SimpleNode implements Typed
{
  public ASTADLCallStateExpr(int id)
  {
    super(id);
  }

  public ASTADLCallStateExpr(ADLCPPParser p, int id)
  {
    super(p, id);
  }

  /**
   * The type of the operand.
   */
  public LType getType()
  {
    return ((Typed) jjtGetChild(0)).getType();
  }

  /** Accept the visitor. **/
  public Object jjtAccept(ADLCPPParserVisitor visitor, Object data) throws ParseException
  {
    return visitor.visit(this, data);
  }
}

package ORG.torvodex.adl.parsers.adlcpp;

import ORG.torvodex.adl.parsers.ParseException;

/** IfNode     **/
/**  übernimmt das Parsen eines  "if=else" **/

public class ASTIfNode extends SimpleNode {

  public ASTIfNode(int id) {
    super(id);
  }

  public ASTIfNode(ADLCPPParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(ADLCPPParserVisitor visitor, Object data) throws ParseException{
    // No state of its own. If and if-else statements are handled entirely by the visitor.
    return visitor.visit(this, data);
  }
  
}

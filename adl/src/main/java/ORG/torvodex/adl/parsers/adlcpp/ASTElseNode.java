/*
 * Stateless syntax tree node for an else branch; jjtAccept only forwards it to the visitor.
 */
package ORG.torvodex.adl.parsers.adlcpp;

import ORG.torvodex.adl.parsers.ParseException;

public class ASTElseNode extends SimpleNode {
  public ASTElseNode(int id) {
    super(id);
  }

  public ASTElseNode(ADLCPPParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(ADLCPPParserVisitor visitor, Object data) throws ParseException {
    return visitor.visit(this, data);
  }
}

/*
 * Stateless syntax tree node for a do-while loop; all processing happens in the visitor that
 * jjtAccept dispatches to.
 */
package ORG.torvodex.adl.parsers.adlcpp;

import ORG.torvodex.adl.parsers.ParseException;

public class ASTDoWhileNode extends SimpleNode {
  public ASTDoWhileNode(int id) {
    super(id);
  }

  public ASTDoWhileNode(ADLCPPParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(ADLCPPParserVisitor visitor, Object data) throws ParseException {
    return visitor.visit(this, data);
  }
}

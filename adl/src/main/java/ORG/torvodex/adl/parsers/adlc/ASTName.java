/*
 * Typed node whose name and scope are kept by SimpleNode; jjtAccept dispatches to its own
 * overload.
 */
package ORG.torvodex.adl.parsers.adlc;

public class ASTName extends TypedNode {
  public ASTName(int id) {
    super(id);
  }

  public ASTName(ADLCParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(ADLCParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}

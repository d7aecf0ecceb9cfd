/*
 * Typed node; jjtAccept passes this node to the visitor's matching overload and returns its
 * result.
 */
package ORG.torvodex.adl.parsers.adlc;

public class ASTString extends TypedNode {
  public ASTString(int id) {
    super(id);
  }

  public ASTString(ADLCParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(ADLCParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}

/*
 * Untyped node extending SimpleNode directly, so it has no getType; jjtAccept calls the visitor's
 * overload for it.
 */
package ORG.torvodex.adl.parsers.adlc;

public class ASTCvQualifierSeq extends SimpleNode {
  public ASTCvQualifierSeq(int id) {
    super(id);
  }

  public ASTCvQualifierSeq(ADLCParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(ADLCParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}

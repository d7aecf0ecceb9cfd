package ORG.torvodex.adl.parsers.adljava;

/** UnaryPlusMinus node; typed by the type checker. */
public class ASTUnaryPlusMinus extends TypedNode {
  public ASTUnaryPlusMinus(int id) {
    super(id);
  }

  public ASTUnaryPlusMinus(ADLJavaParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(ADLJavaParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}

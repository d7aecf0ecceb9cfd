package ORG.torvodex.adl.parsers.adljava;

/** NullLiteral node; typed by the type checker. */
public class ASTNullLiteral extends TypedNode {
  public ASTNullLiteral(int id) {
    super(id);
  }

  public ASTNullLiteral(ADLJavaParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(ADLJavaParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}

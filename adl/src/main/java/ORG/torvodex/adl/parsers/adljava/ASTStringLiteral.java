package ORG.torvodex.adl.parsers.adljava;

/** StringLiteral node; typed by the type checker. */
public class ASTStringLiteral extends TypedNode {
  public ASTStringLiteral(int id) {
    super(id);
  }

  public ASTStringLiteral(ADLJavaParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(ADLJavaParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}

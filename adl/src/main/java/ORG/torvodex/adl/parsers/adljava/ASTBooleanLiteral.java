package ORG.torvodex.adl.parsers.adljava;

/** BooleanLiteral node; typed by the type checker. */
public class ASTBooleanLiteral extends TypedNode {
  public ASTBooleanLiteral(int id) {
    super(id);
  }

  public ASTBooleanLiteral(ADLJavaParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(ADLJavaParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}

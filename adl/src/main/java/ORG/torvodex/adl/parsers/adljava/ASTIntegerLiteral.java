package ORG.torvodex.adl.parsers.adljava;

/** IntegerLiteral node; typed by the type checker. */
public class ASTIntegerLiteral extends TypedNode {
  public ASTIntegerLiteral(int id) {
    super(id);
  }

  public ASTIntegerLiteral(ADLJavaParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(ADLJavaParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}

package ORG.torvodex.adl.parsers.adljava;

/** FloatLiteral node; typed by the type checker. */
public class ASTFloatLiteral extends TypedNode {
  public ASTFloatLiteral(int id) {
    super(id);
  }

  public ASTFloatLiteral(ADLJavaParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(ADLJavaParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}

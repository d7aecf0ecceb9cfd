package ORG.torvodex.adl.parsers.adljava;

/** SuperPrefix node; typed by the type checker. */
public class ASTSuperPrefix extends TypedNode {
  public ASTSuperPrefix(int id) {
    super(id);
  }

  public ASTSuperPrefix(ADLJavaParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(ADLJavaParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}

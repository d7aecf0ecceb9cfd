package ORG.torvodex.adl.parsers.adljava;

/** Name node; typed by the type checker. */
public class ASTName extends TypedNode {
  public ASTName(int id) {
    super(id);
  }

  public ASTName(ADLJavaParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(ADLJavaParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}

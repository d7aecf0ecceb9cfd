package ORG.torvodex.adl.parsers.adljava;

/** ThisPrefix node; typed by the type checker. */
public class ASTThisPrefix extends TypedNode {
  public ASTThisPrefix(int id) {
    super(id);
  }

  public ASTThisPrefix(ADLJavaParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(ADLJavaParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}

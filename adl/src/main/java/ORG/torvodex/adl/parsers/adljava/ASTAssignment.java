package ORG.torvodex.adl.parsers.adljava;

/** Assignment node; typed by the type checker. */
public class ASTAssignment extends TypedNode {
  public ASTAssignment(int id) {
    super(id);
  }

  public ASTAssignment(ADLJavaParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(ADLJavaParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}

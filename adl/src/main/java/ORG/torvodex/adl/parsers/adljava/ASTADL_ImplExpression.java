package ORG.torvodex.adl.parsers.adljava;

/** ADL_ImplExpression node; typed by the type checker. */
public class ASTADL_ImplExpression extends TypedNode {
  public ASTADL_ImplExpression(int id) {
    super(id);
  }

  public ASTADL_ImplExpression(ADLJavaParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(ADLJavaParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}

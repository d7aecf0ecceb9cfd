package ORG.torvodex.adl.parsers.adljava;

/** ADL_ThrownExpression node; typed by the type checker. */
public class ASTADL_ThrownExpression extends TypedNode {
  public ASTADL_ThrownExpression(int id) {
    super(id);
  }

  public ASTADL_ThrownExpression(ADLJavaParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(ADLJavaParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}

package ORG.torvodex.adl.parsers.adljava;

/** ADL_Normal node; typed by the type checker. */
public class ASTADL_Normal extends TypedNode {
  public ASTADL_Normal(int id) {
    super(id);
  }

  public ASTADL_Normal(ADLJavaParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(ADLJavaParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}

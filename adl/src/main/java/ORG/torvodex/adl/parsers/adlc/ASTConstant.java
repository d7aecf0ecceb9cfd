package ORG.torvodex.adl.parsers.adlc;

public class ASTConstant extends TypedNode {
  public ASTConstant(int id) {
    super(id);
  }

  public ASTConstant(ADLCParser p, int id) {
    super(p, id);
  }

  private String typeName = null;
  private String value = null;

  /** The type name given by setTypeName (e.g. "boolean"), else that of the type. */
  public String getTypeName() {
    return typeName != null ? typeName : super.getTypeName();
  }

  public void setTypeName(String name) {
    typeName = name;
  }

  /** The value, for constants built by the translators; parsed ones have their image as name. */
  public String getValue() {
    return value != null ? value : getName();
  }

  public void setValue(String v) {
    value = v;
  }

  /** Accept the visitor. **/
  public Object jjtAccept(ADLCParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}

package ORG.torvodex.adl.parsers.adljava;

import ORG.torvodex.adl.symboltable.j.JTypes;

/** UnaryNotPlusMinus node; typed by the type checker. */
public class ASTUnaryNotPlusMinus extends TypedNode {
  public ASTUnaryNotPlusMinus(int id) {
    super(id);
  }

  public ASTUnaryNotPlusMinus(ADLJavaParser p, int id) {
    super(p, id);
  }

  /** A negation built by the translators is boolean before any type check. */
  public void setOp(String op) {
    super.setOp(op);
    if (op.equals("!"))
      setType(JTypes.booleanT);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(ADLJavaParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}

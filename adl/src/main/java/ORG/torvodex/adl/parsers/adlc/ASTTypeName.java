/*
 * Untyped node holding one LType set through setDeclaredType; jjtAccept dispatches to its visit
 * overload.
 */
package ORG.torvodex.adl.parsers.adlc;

import ORG.torvodex.adl.symboltable.LType;

public class ASTTypeName extends SimpleNode {
  public ASTTypeName(int id) {
    super(id);
  }

  public ASTTypeName(ADLCParser p, int id) {
    super(p, id);
  }

  /**
   * Stays null until setDeclaredType is called; the getter does no lookup of its own.
   */
  private LType declaredType = null;

  /** The type written, resolved by the parser. */
  public LType getDeclaredType() {
    return declaredType;
  }

  public void setDeclaredType(LType t) {
    declaredType = t;
  }

  /** Accept the visitor. **/
  public Object jjtAccept(ADLCParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}

/*
 * Untyped node that stores one resolved LType apart from any TypedNode type; jjtAccept dispatches
 * to its visit overload.
 */
package ORG.torvodex.adl.parsers.adlc;

import ORG.torvodex.adl.symboltable.LType;

public class ASTStructSpecifier extends SimpleNode {
  public ASTStructSpecifier(int id) {
    super(id);
  }

  public ASTStructSpecifier(ADLCParser p, int id) {
    super(p, id);
  }

  /**
   * Null until setSpecifiedType runs; the getter returns it exactly as stored.
   */
  private LType specifiedType = null;

  /** The struct or union type this specifier names. */
  public LType getSpecifiedType() {
    return specifiedType;
  }

  public void setSpecifiedType(LType t) {
    specifiedType = t;
  }

  /** Accept the visitor. **/
  public Object jjtAccept(ADLCParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}

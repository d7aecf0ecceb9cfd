package ORG.torvodex.adl.parsers.adlc;

import ORG.torvodex.adl.symboltable.LType;

/**
 * A node whose value has a type: the expressions, assertions and dataset expressions. The type
 * checker sets the type; it stays null when typing failed.
 */
public abstract class TypedNode extends SimpleNode {
  private LType type = null;

  public TypedNode(int id) {
    super(id);
  }

  public TypedNode(ADLCParser p, int id) {
    super(p, id);
  }

  public LType getType() {
    return type;
  }

  /** The name of the type, "<no type>" when there is none. */
  public String getTypeName() {
    return getType() == null ? "<no type>" : getType().getName();
  }

  public void setType(LType t) {
    type = t;
  }
}

package ORG.torvodex.adl.parsers.adljava;

import ORG.torvodex.adl.symboltable.LType;

/**
 * A node that gets a type from the type checker: expressions and assertions.
 */
public class TypedNode extends SimpleNode {

  private LType _type = null;

  public TypedNode(int i) {
    super(i);
  }

  public TypedNode(ADLJavaParser p, int i) {
    super(p, i);
  }

  public LType getType() {
    return _type;
  }

  public void setType(LType type) {
    _type = type;
  }

  public String getTypeName() {
    return _type == null ? "<no type>" : _type.getName();
  }

  /** The kind of the type, one of the JTypeKind constants, or null when untyped. */
  public Integer getTypeKind() {
    return _type == null ? null : _type.getTypeKind();
  }
}

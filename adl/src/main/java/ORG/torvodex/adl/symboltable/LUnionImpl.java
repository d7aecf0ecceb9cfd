/*
 * Union type whose comparator selects unions and whose header is "union" plus its name, prefixed
 * by the modifier text when that text is not empty.
 */
package ORG.torvodex.adl.symboltable;

import com.objectspace.jgl.UnaryPredicate;

public class LUnionImpl extends LConstructedTypeImpl implements LUnion {

  public boolean assignable(Symbol s) {
    return equals(s);
  }

  public UnaryPredicate getComparator() {
    return SymbolSelector.UNION_SELECT;
  }

  /**
   * With empty modifier text and name U the header is "union U"; a null modifier is treated as
   * empty text.
   */
  protected String header() {
    String str = modifier != null ? getModifier().toString():"";

    if (str.length() > 0) {
      str += ' ';
    }

    str += "union " + getName();
    return str;
  }

  public LType newTypedef(final String name) {
    return new LUnionTypedef(name, this);
  }


  public LUnionImpl(final String _name) { // Used by SymbolFactory
    super(_name,new LModifier(0),SymbolId.UNION);
  }
}

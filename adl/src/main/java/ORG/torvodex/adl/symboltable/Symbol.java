package ORG.torvodex.adl.symboltable;

import com.objectspace.jgl.UnaryPredicate;

/**
 * Interface of a symbol.
 * A symbol defines a name in a given scope
 *
 */
public interface Symbol {

  /**
   * Get the name of a symbol
   *
   * @return name's symbol
   */
  public String getName();

  /**
   * Set the name of the symbol
   *
   */

  public void setName(String name);

  /**
   * Get symbol Id
   * A symbol id is the long of the mask corresponding to the symbol type
   *
   * @return long Id of the symbol
   */

  public long getSymbolId();

  /**
   * True when any bit of the argument is also set in this symbol's id, so a SymbolId mask matches
   * every kind it covers.
   */
  public boolean isA(long symbolId);

  public String getFullName();

  public UnaryPredicate getComparator();

  /**
   * Return modifier
   *
   * @return LModifier symbol's modifier
   */
  public LModifier getModifier();

  public void setModifier(LModifier modifier);

  /**
   * Is the symbol defined ?
   *
   * @return boolean symbol's state
   */
  public boolean isDefined();

  public void setDefined();

  /**
   * Return the scope associated with the symbol
   *
   * @return the symbol's scope
   */
  public Scope getScope();

  /**
   * Check this before getScope, which may throw an Error, as in LReferenceToFunctionImpl.
   */
  public boolean hasScopeAccess();

  /**
   * Types return null here.
   */
  public Symbol getEnclosingConstruct();

  /**
   * Convert to String
   *
   * @return the string representation
   */

  public String toString();

  public String toString(final String prefix);

}

/*
 * Callback interface; implementers receive a found Symbol through symbolFound.
 */
package ORG.torvodex.adl.symboltable;

public interface SymbolListener {

  public void symbolFound(Symbol s);

}

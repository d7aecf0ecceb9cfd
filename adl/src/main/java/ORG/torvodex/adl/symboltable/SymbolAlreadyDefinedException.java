/*
 * Checked exception for an already defined symbol, with or without a message.
 */
package ORG.torvodex.adl.symboltable;

public class SymbolAlreadyDefinedException extends Exception {
  public SymbolAlreadyDefinedException() {
  }

  public SymbolAlreadyDefinedException(String message) {
    super(message);
  }
}

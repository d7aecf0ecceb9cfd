/*
 * Checked exception that query throws when the reply has no delimited translation.
 */
package ORG.torvodex.adl.nlengine;

public class NLException extends Exception {

  public NLException() {
    super() ;
  }

  public NLException(String message) {
    super(message) ;
  }

}

package ORG.torvodex.adl.parsers.adljava;

/**
 * A type error found by ADLTypeCheckHelper, with the node (or the index of the type) at fault.
 */
public class BadTypeException extends Exception {

  private SimpleNode errorNode = null;
  private int errorIndex = 0;

  public BadTypeException(SimpleNode node, String message) {
    super(message);
    errorNode = node;
  }

  public BadTypeException(int index, String message) {
    super(message);
    errorIndex = index;
  }

  public SimpleNode getErrorNode() {
    return errorNode;
  }

  public void setErrorNode(SimpleNode node) {
    errorNode = node;
  }

  public int getErrorIndex() {
    return errorIndex;
  }
}

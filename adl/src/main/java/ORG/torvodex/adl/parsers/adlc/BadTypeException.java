package ORG.torvodex.adl.parsers.adlc;

/**
 * Thrown by the type checker's helpers when operand types do not fit. It carries the node in
 * error, or the index of the faulty type when only types were given.
 */
public class BadTypeException extends Exception {
  private SimpleNode errorNode = null;
  private int errorIndex = -1;

  public BadTypeException(SimpleNode node, String message) {
    super(message);
    errorNode = node;
  }

  public BadTypeException(int index, String message) {
    super(message);
    errorIndex = index;
  }

  public int getErrorIndex() {
    return errorIndex;
  }

  public SimpleNode getErrorNode() {
    return errorNode;
  }

  public void setErrorNode(SimpleNode node) {
    errorNode = node;
  }
}

/*
 * Stateless syntax tree node for a dot-access suffix; jjtAccept passes it and the data object to
 * the visitor.
 */
package ORG.torvodex.adl.parsers.adlcpp;

import ORG.torvodex.adl.parsers.ParseException;

public class ASTDotAccessSuffix extends SimpleNode {
  public ASTDotAccessSuffix(int id) {
    super(id);
  }

  public ASTDotAccessSuffix(ADLCPPParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(ADLCPPParserVisitor visitor, Object data) throws ParseException {
    return visitor.visit(this, data);
  }
}

/*
 * Stateless syntax tree node for an exception declaration; jjtAccept forwards it and the data
 * object to the visitor.
 */
package ORG.torvodex.adl.parsers.adlcpp;

import ORG.torvodex.adl.parsers.ParseException;

public class ASTExceptionDeclaration extends SimpleNode {
  public ASTExceptionDeclaration(int id) {
    super(id);
  }

  public ASTExceptionDeclaration(ADLCPPParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(ADLCPPParserVisitor visitor, Object data) throws ParseException {
    return visitor.visit(this, data);
  }
}

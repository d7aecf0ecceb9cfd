/*
 * Syntax tree node with no state of its own; jjtAccept hands it to the visitor's matching visit
 * overload.
 */
package ORG.torvodex.adl.parsers.adlcpp;

import ORG.torvodex.adl.parsers.ParseException;

public class ASTDirectNewDeclarator extends SimpleNode {

  public ASTDirectNewDeclarator(int id) {
    super(id);
  }

  public ASTDirectNewDeclarator(ADLCPPParser p, int id) {
    super(p, id);
  }

  public Object jjtAccept(ADLCPPParserVisitor visitor, Object data) throws ParseException {
    return visitor.visit(this, data);
  }


}

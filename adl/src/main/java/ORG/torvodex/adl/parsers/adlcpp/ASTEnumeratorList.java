/*
 * Stateless syntax tree node for an enumerator list; its children are handled by the visitor
 * reached through jjtAccept.
 */
package ORG.torvodex.adl.parsers.adlcpp;

import ORG.torvodex.adl.parsers.ParseException;

public class ASTEnumeratorList extends SimpleNode {

   public ASTEnumeratorList(int id) {
    super(id);
  }

  public ASTEnumeratorList(ADLCPPParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(ADLCPPParserVisitor visitor, Object data) throws ParseException {
    return visitor.visit(this, data);

  }


}

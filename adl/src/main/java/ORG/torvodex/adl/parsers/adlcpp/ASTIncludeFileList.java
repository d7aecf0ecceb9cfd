/*
 * Parse-tree node with no behaviour of its own beyond construction and passing itself to a
 * visitor.
 */
package ORG.torvodex.adl.parsers.adlcpp;

import ORG.torvodex.adl.parsers.ParseException;

public class ASTIncludeFileList   extends SimpleNode {
  
  public ASTIncludeFileList(int id) {
    super(id);
  }

  public ASTIncludeFileList(ADLCPPParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(ADLCPPParserVisitor visitor, Object data) throws ParseException{
    return visitor.visit(this, data);
  }
}

package ORG.torvodex.adl.parsers.adlc;

public class ASTCompoundStatement extends SimpleNode {
  public ASTCompoundStatement(int id) {
    super(id);
  }

  public ASTCompoundStatement(ADLCParser p, int id) {
    super(p, id);
  }

  /** A block opens a scope of its own, made by the parser. */
  public boolean manageScope() {
    return true;
  }

  /** Accept the visitor. **/
  public Object jjtAccept(ADLCParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}

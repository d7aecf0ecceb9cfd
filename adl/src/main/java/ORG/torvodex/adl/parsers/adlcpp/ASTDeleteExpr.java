/*
 * Syntax tree node for a delete expression, whose type is always the "void" symbol fetched from
 * stm.
 */
package ORG.torvodex.adl.parsers.adlcpp;

import ORG.torvodex.adl.parsers.ParseException;
import ORG.torvodex.adl.symboltable.LType;

  public class ASTDeleteExpr extends SimpleNode implements Typed {

    /**
     * Two flags kept on the node for whoever builds or visits it; this class never reads them.
     */
    public boolean withOverride = false;
    public boolean withBraces = false;
    public ASTDeleteExpr(int id) {
      super(id);
    }

    public ASTDeleteExpr(ADLCPPParser p, int id) {
      super(p, id);
    }

    public LType getType() {
        return (LType)stm.getSymbol("void");
    }

    /** Accept the visitor. **/
    public Object jjtAccept(ADLCPPParserVisitor visitor, Object data) throws ParseException {
      return visitor.visit(this, data);
    }
  }

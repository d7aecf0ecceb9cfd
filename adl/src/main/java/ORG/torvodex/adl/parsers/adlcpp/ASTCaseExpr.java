package ORG.torvodex.adl.parsers.adlcpp;

import ORG.torvodex.adl.parsers.ParseException;

/**
 * Implemenation of the case expresion for the C CaseStatement
 */

public class  ASTCaseExpr extends SimpleNode {
   
   public  ASTCaseExpr(int id) {
      super(id);
   }
  
   public  ASTCaseExpr(ADLCPPParser p, int id) {
      super(p, id);
   }

   /**
    * This node holds no data of its own. All behaviour lives in the visitor.
    */
   public Object jjtAccept(ADLCPPParserVisitor visitor, Object data) throws ParseException{
      return visitor.visit(this, data);
   }

}

package ORG.torvodex.adl.parsers.adlcpp;

import ORG.torvodex.adl.parsers.ParseException;

/**
 * This specialized node represents a <b> CompoundStatement </b> , it is related
 * to the sequence of statements grammatical rule 
 */
public class ASTCompoundStatement extends SimpleNode{
   
   public  ASTCompoundStatement(int id) {
      super(id);
   }

   public  ASTCompoundStatement(ADLCPPParser p, int id) {
      super(p, id);
   }

   /**
    * This node keeps no state of its own. The grouped statements are left to the tree and the
    * visitor.
    */
   public Object jjtAccept(ADLCPPParserVisitor visitor, Object data) throws ParseException{
      return visitor.visit(this, data);
   }
   
   public static Node jjtCreate(int id) {
      return new ASTCompoundStatement(id);
   }

   public static Node jjtCreate(ADLCPPParser p, int id) {
      return new ASTCompoundStatement(p, id);
   }
}

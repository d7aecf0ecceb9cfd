/*
 * Parse-tree node for an assignment expression that keeps its operator as the "op" string
 * property. setOp stores it, getOp reads it back, and the jjtCreate factories build instances for
 * the tree builder.
 */
package ORG.torvodex.adl.parsers.adlcpp;

import ORG.torvodex.adl.parsers.ParseException;
import ORG.torvodex.adl.parsers.PropertyAccessException;

/**
 * Semantic action for the assignment expression of (relational + optional assignement op)
 */
public class  ASTAssignmentExpr extends SimpleNode {
   
   public  ASTAssignmentExpr(int id) {
      super(id);
   }
  
   public  ASTAssignmentExpr(ADLCPPParser p, int id) {
      super(p, id);
   }
  
   /** 
    * Accessor method for operator implied in assignment operation
    */
   public String getOp(){
      String lTemp= null;
      try{
         lTemp= (String)getProperty("op");
      }  
	catch(PropertyAccessException pae){
         // When no operator was stored, the lookup fails and callers get an empty string instead
         // of null.
         lTemp= "";
      }    
      return(lTemp);
   }  
   
   public Object jjtAccept(ADLCPPParserVisitor visitor, Object data) throws ParseException{
     return visitor.visit(this, data);
   }

   public static Node jjtCreate(int id){
     return new ASTAssignmentExpr(id);
   }

   public static Node jjtCreate(ADLCPPParser p, int id){
     return new ASTAssignmentExpr(p, id);
   }

   public void setOp(String op){
      try{
         // A failed store is ignored, so a later getOp returns the empty string.
         setProperty("op",op);
      }  
	catch(PropertyAccessException pae){}
   }  
}

/*
 * Parse-tree node for a cast expression whose reported type always comes from its first child,
 * which must implement Typed.
 */
package ORG.torvodex.adl.parsers.adlcpp;

import ORG.torvodex.adl.parsers.ParseException;
import ORG.torvodex.adl.parsers.PropertyAccessException;
import ORG.torvodex.adl.symboltable.LType;

/**
 * Implementation of the cast statement in C/C++
 */
public class  ASTCastExpr extends SimpleNode implements Typed{
   
   public ASTCastExpr(int id) {
      super(id);
   }

   public  ASTCastExpr(ADLCPPParser p, int id) {
      super(p, id);
   }
  
   public LType getType(){
      return(((Typed)jjtGetChild(0)).getType());
   }
  
   public Object jjtAccept(ADLCPPParserVisitor visitor, Object data) throws ParseException{
      return visitor.visit(this, data);
   }

   public static Node jjtCreate(int id){
      return new ASTCastExpr(id);
   }

   public static Node jjtCreate(ADLCPPParser p, int id){
      return new ASTCastExpr(p, id);
   }

   /**
    * Stores the value under "casttype", a key getType never reads, so this call does not change
    * the type the node reports.
    */
   public void setType(LType arg){
      try{
        setProperty("casttype", arg);
      }
      catch(PropertyAccessException pae){}
   }
}

/*
 * Parse-tree node for a binary arithmetic expression that collects its operator strings through
 * addOp and reports its result type to other Typed nodes. getType returns the "type" property once
 * setType has stored it. Until then it falls back to the type of the second child.
 */
package ORG.torvodex.adl.parsers.adlcpp;

import ORG.torvodex.adl.parsers.ParseException;
import ORG.torvodex.adl.parsers.PropertyAccessException;
import ORG.torvodex.adl.symboltable.LType;

import java.io.PrintStream;
import java.util.Vector;

/**
 * Implements the binary expression for the arithmetic operations on the basic types
 */
public class ASTBinaryArithExpr extends SimpleNode implements Typed {

   /**
    * Operators in the order addOp appended them; getOperatorsVector hands out this same vector,
    * not a copy.
    */
   private Vector PropVect = new Vector();

   public ASTBinaryArithExpr(int id) {
      super(id);
   }

   public ASTBinaryArithExpr(ADLCPPParser p, int id) {
      super(p, id);
   }

   public void addOp(String arg){
      PropVect.addElement(arg);
   }

   protected void dumpNode(PrintStream ps,  String prefix, String lastprefix, int depth){
      // The operator list goes to standard output, not to the given stream, before the inherited
      // dump runs.
      System.out.println(" The recovered Operator Vector : "+PropVect);
      super.dumpNode(ps, prefix, lastprefix, depth);
   }

   public Vector getOperatorsVector(){
      return(PropVect);
   }
   
   /**
    * This method should return the correct type for this arithmetic operation
    * and promote whatever this type might be incompatible with 
    */
   public LType getType(){
      LType lTemp=null;
      try{
         lTemp= (LType)getProperty("type");
      }  
	catch(PropertyAccessException pae){
         // With no stored type, child index 1 supplies it, so that child must exist and implement
         // Typed.
         lTemp= ((Typed)jjtGetChild(1)).getType();
      }    
      return(lTemp);
   }  
    
   public Object jjtAccept(ADLCPPParserVisitor visitor, Object data) throws ParseException{
      return visitor.visit(this, data);
   }

   public static Node jjtCreate(int id){
      return new ASTBinaryArithExpr(id);
   }

   public static Node jjtCreate(ADLCPPParser p, int id){
      return new ASTBinaryArithExpr(p, id);
   }

   public void setType(LType arg){
      try{
         setProperty("type", arg);
      }  
	catch(PropertyAccessException pae){}    
   }
}

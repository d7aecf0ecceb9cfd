package ORG.torvodex.adl.parsers.adlcpp;

import ORG.torvodex.adl.parsers.ParseException;
import ORG.torvodex.adl.symboltable.LCallableEqualsComparator;
import ORG.torvodex.adl.symboltable.LParameter;
import ORG.torvodex.adl.symboltable.LType;

/**
 * A node that corresponds to a suffix for an abstract declarator
 * It is both used for the parameter list, or the array possible suffixes
 */
public class ASTAbstractDeclaratorSuffix extends SimpleNode {

   //Stores the fact that the abstract declarator leads to a array
   // and indicates the size of the array
   private int ArraySize= 0;

   /**
    * Default constructor 
    */   
   public  ASTAbstractDeclaratorSuffix(int id) {
      super(id);
   }

   /**
    * Default constructor 
    */   
   public  ASTAbstractDeclaratorSuffix(ADLCPPParser p, int id) {
       super(p, id);
   }

   public int getArraySize(){
      return ArraySize;
   }
   
   /**
    * implementation of the accept operation. It requires the use of the Visitor pattern, used
    * in conjunction with JJTree. The visit operation is completed in the given visitor
    */
   public  Object jjtAccept(ADLCPPParserVisitor visitor, Object data) throws ParseException {
    return visitor.visit(this, data);
   }

   /**
    * Zero or a negative value means no array. updateDeclarationType then looks for parameters
    * instead.
    */
   public void setArraySize(int ArraySize){
       this.ArraySize=ArraySize;
   }

   /**
    * This method checks the type of an abstract suffix and updates it correctly
    */

   public Object updateDeclarationType(LType dType) throws ParseException{
       int numChild = jjtGetNumChildren();
       LCallableEqualsComparator lLCallePar=null;
       LParameter[] vLPar=null;
       
       // Fisr check whether we are dealing with an array
       if(ArraySize > 0 ){
           // Each unit of ArraySize wraps the type once, so ArraySize 2 on int gives an array of
           // an array of int. A positive size wins, so parameter children are never looked at.
           for(int i=0; i<ArraySize; i++)
               dType = sbf.newArray(dType);
           return(dType);
       }
       
       // The second caseto test is whether we have parameters
       if(numChild==0)
           return(dType);
       else {
           // One parameter arrives as a lone ASTParameterDeclaration. Several arrive as an
           // ASTParameterDeclarationList. Either way dType becomes the return type, and a callable
           // is returned instead of dType.
           if (jjtGetChild(0) instanceof ASTParameterDeclaration){
               lLCallePar= new LCallableEqualsComparator();
               lLCallePar.setReturnType(dType);
               lLCallePar.addParameterType(((ASTParameterDeclaration)jjtGetChild(0)).getFctParameter().getType());
               return(lLCallePar);
           }
           else if(jjtGetChild(0) instanceof ASTParameterDeclarationList){
               lLCallePar= new LCallableEqualsComparator();
               lLCallePar.setReturnType(dType);
               vLPar =((ASTParameterDeclarationList)jjtGetChild(0)).getFctParameters();
               // Parameter types are added in list order. An empty list yields a callable with no
               // parameter types.
               for(int i=0; i<vLPar.length; i++){
                   lLCallePar.addParameterType(vLPar[i].getType());
               }
               return(lLCallePar);
           }
           else
               return(dType);
       }
   }

}

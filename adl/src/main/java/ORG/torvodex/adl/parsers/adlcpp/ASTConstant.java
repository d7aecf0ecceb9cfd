package ORG.torvodex.adl.parsers.adlcpp;

import ORG.torvodex.adl.parsers.ParseException;
import ORG.torvodex.adl.parsers.PropertyAccessException;
import ORG.torvodex.adl.symboltable.LType;

/**
 * This class corresponds to the constant rule of the grammar.
 * It may be either a:
 *  - character constant
 *  - string constant ( without the quotes, they are added easily when printing)
 *  - Floatting point number
 *  - Integer
 *  - Hexadecimal number
 *  - Enumeration
 * All the information should be retrieved from the `typeName` property which holds the name of the
 * type of the constant and the `cstVal` property which holds the value, to be represented
 * as a String
 * 
 */
public class  ASTConstant extends SimpleNode implements Typed{
  
    public  ASTConstant(int id) {
        super(id);
    }
    
    public  ASTConstant(ADLCPPParser p, int id) {
        super(p, id);
    }
  
    /** 
     * Accessor method to retrieve the constant Value
     * All values should be converted to a string format for this purpose and then easily 
     * converted using the toString() method of the java.lang.Object
     */
    public String getConstantValue(){
        String lTemp= null;   
        try{
            lTemp= (String)getProperty("cstVal");
        }  
  	  catch(PropertyAccessException pae){
            // A missing value gives a single space, not null.
            lTemp= " ";
        }    
        return(lTemp);
    }
    
   /**
    * Returns the Actual LType representing the type of this typed element
    */
   public LType getType(){
      // A 0 beside a pointer is a null pointer of its type (set by the type checker).
      try{
         return((LType)getProperty("type"));
      }
      catch(PropertyAccessException pae){}
      // Otherwise the type is resolved by name on every call. An unset name resolves as "int".
      String lTempName = getTypeName();
      
      // The symbol found for the name must be an LType, or the cast throws.
      return((LType)stm.getSymbol(lTempName));
   }
   
   /**
    * Accessor method to retrieve the name of the type of the constant
    */
   public String getTypeName(){
      String lTemp= null;
      try{
         lTemp= (String)getProperty("typeName");
      }  
  	  catch(PropertyAccessException pae){
         // When no type name was set, the constant is treated as an int.
         lTemp= "int";
      }   
      return(lTemp);
   }
    
   public Object jjtAccept(ADLCPPParserVisitor visitor, Object data) throws ParseException{
      return visitor.visit(this, data);
   }

   public static Node jjtCreate(int id){
      return new ASTConstant(id);
   }

   public static Node jjtCreate(ADLCPPParser p, int id){
      return new ASTConstant(p, id);
   }

   /**
    * Sets the value of the constant
    */
   public void setCstVal(String arg){
      try{
         // Every kind of constant is kept as a String. Per the class comment, string constants are
         // stored without their quotes.
         setProperty("cstVal", arg);
      }  
      catch(PropertyAccessException pae){}    
   }
  
   public void setType(LType arg){
      try{
         setProperty("type", arg);
      }
      catch(PropertyAccessException pae){}
   }

   public void setTypeName(String arg){
      try{
         // This must name a symbol known to stm, or getType cannot resolve the constant's type.
         setProperty("typeName", arg);
      }  
   	  catch(PropertyAccessException pae){}    
   }
}

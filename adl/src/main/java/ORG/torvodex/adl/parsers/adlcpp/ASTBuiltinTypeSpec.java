package ORG.torvodex.adl.parsers.adlcpp;

import ORG.torvodex.adl.parsers.ParseException;
import ORG.torvodex.adl.parsers.PropertyAccessException;
import ORG.torvodex.adl.symboltable.c.CPPBuiltinType;

/**
 * This node corresponds to the type specifier rule for the built-in
 * types
 */
public class  ASTBuiltinTypeSpec extends SimpleNode {
  
    public ASTBuiltinTypeSpec(int id) {
        super(id);
    }

    public  ASTBuiltinTypeSpec(ADLCPPParser p, int id) {
        super(p, id);
    }

    /**
     * Retrieves the correct Builtin type, if any
     */
    public CPPBuiltinType getType(){
        String lTemp = null;
        CPPBuiltinType result=null;
        try{
            lTemp= (String)getProperty("type");
            // The name is resolved on every call. The symbol found must be a CPPBuiltinType, or
            // the cast throws.
            result = (CPPBuiltinType)stm.getSymbol(lTemp);
        }  
	catch(PropertyAccessException pae){
            // If the type was never set, this returns null, while getTypeName returns "" for the
            // same case.
            result=null;
        }    
        
  	return(result);
    }
  
    /**
     * Retrieves the name of this type. And an empty string in case of a error
     */
    public String getTypeName(){
        String lTemp= null;
        try{
            lTemp= (String)getProperty("type");
        }  
	catch(PropertyAccessException pae){
            // An unset type gives an empty string, not null.
            lTemp= "";
        }    
        return(lTemp);
    }

    public Object jjtAccept(ADLCPPParserVisitor visitor, Object data) throws ParseException {
	return visitor.visit(this, data);
    }

    public static Node jjtCreate(int id) {
	return new ASTBuiltinTypeSpec(id);
    }

    public static Node jjtCreate(ADLCPPParser p, int id) {
	return new ASTBuiltinTypeSpec(p, id);
    }
  
    /** 
     * Sets the name of the builtin type
     */
    public void setType(String arg){
        try{
            // The name stored here must match a symbol name for getType to resolve it.
            setProperty("type", arg);
        }  
	catch(PropertyAccessException pae){}    
    }
}

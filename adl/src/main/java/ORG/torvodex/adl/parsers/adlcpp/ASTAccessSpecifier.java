package ORG.torvodex.adl.parsers.adlcpp;

import ORG.torvodex.adl.parsers.ParseException;
import ORG.torvodex.adl.parsers.PropertyAccessException;

/**
 * A node for the access specifier rule
 */
public class  ASTAccessSpecifier extends SimpleNode {
  
    public  ASTAccessSpecifier(int id) {
        super(id);
    }

    public  ASTAccessSpecifier(ADLCPPParser p, int id) {
        super(p, id);
    }
  
    /**
     * Retrieves the name of the accessSpecifier
     */
    public String getAccessSpecifierName(){
        String lTemp= null;
        try{
            // If the property was never set, a single space is returned instead of null.
            lTemp= (String)getProperty("specifiername");
        }  
  	catch(PropertyAccessException pae){
            lTemp= " ";
        }    
  	return(lTemp);
    }

    public Object jjtAccept(ADLCPPParserVisitor visitor, Object data) throws ParseException {
	return visitor.visit(this, data);
    }
  
    /**
     * Sets the name of the access specifier
     */
    public void setAccessSpecifierName(String arg){
        try{
            // A failure to store the name is dropped silently, so the getter then falls back to "
            // ".
            setProperty("specifiername", arg);
        }  
  	catch(PropertyAccessException pae){}
    }
}

package ORG.torvodex.adl.parsers.adlcpp;

import ORG.torvodex.adl.parsers.ParseException;
import ORG.torvodex.adl.parsers.PropertyAccessException;
import ORG.torvodex.adl.symboltable.LClass;
import ORG.torvodex.adl.symboltable.Scope;
import ORG.torvodex.adl.symboltable.c.CModifier;

/**
 * A Node corresponding to C base specifier (classes from which we derive)
 */
public class  ASTBaseSpecifier extends SimpleNode{
   
    public  ASTBaseSpecifier(int id) {
        super(id);
    }

    public  ASTBaseSpecifier(ADLCPPParser p, int id) {
        super(p, id);
    }

    /**
     * Retrieves the Access specification of a base specifier
     * CPP accepts 3 visiblity acessors:
     * - public: visible to us and our subclasses
     * - private: visible only to us
     * - protected: visible by us and our children
     */
    public String getAccessSpec(){
       String bLresult=null;
       CModifier lAcces;
       Integer lTemp= null;
       try{
          // The key is spelled "acessSpec", the same as in setAccessSpec. The two must stay
          // identical, or the access always reads as public.
          lTemp= (Integer)getProperty("acessSpec");
       }
        catch(PropertyAccessException pae){
           // When no access was stored, "public" is returned.
           return("public");
       }    
        
        lAcces= new CModifier((Integer)lTemp);
        // Protected is tested before private. Any value with neither flag maps to "public".
        if(lAcces.isProtected())
           bLresult="protected";
        else if(lAcces.isPrivate())
               bLresult="private";
             else
               bLresult="public";
                        
       return(bLresult);
    }

    /**
     * Retrieves the Name of the superclass of the current class
     */
    public String getName(){
        String lTemp= null;
        try{
            lTemp= (String)getProperty("name");
        }
        catch(PropertyAccessException pae){
            // An unset name gives a single space, not null.
            lTemp= " ";
        }
        return(lTemp);
    }
  
    /**
     * Retrieves the Scope of the super class
     */   
    public Scope getSuperClassScope(){
        Scope lResult = null;
        try{
            // This is null when no scope was stored. setSuperClassScope never stores null, so null
            // means it was never set.
            lResult= (Scope)getProperty("superScope");
        }
        catch(PropertyAccessException pae){}
        return(lResult);
    }

    /**
     * This method is used in process time in order to retrieve the super class
     * of the current class. When called it will retrieve the class from the symbol
     * table
     */
    public LClass getSuperLClass() throws ParseException {
        LClass lLclass=null;
        String lName=null;
        try{
            lName= (String)getProperty("name");
        }  
  	catch(PropertyAccessException pae){
            // A missing name is looked up as " ", which falls into the not-found report below.
            lName= " ";
        }    

        Scope s = getSuperClassScope(); //get the scope of the super class, if any.
        // The lookup uses the stored super class scope, which may be null.
        lLclass = (LClass) stm.getClass(lName, s);
        if (lLclass==null)
            lLclass = stm.getStruct(lName, s); // a struct is a base class too
        // A class that cannot be found is reported through errorMessage.
        if (lLclass==null)
 	    errorMessage("Class "+lName+" Not found");
        return(lLclass);
    }
  
    /**
     * Retrieve the information whether this class is a virtual parent
     */
    public boolean isVirtualParent(){
        String lTemp=null;
        boolean lResult= false;
        
        try{
            // The flag is stored as a String. When it was never set, the result is false.
            lTemp = (String)getProperty("virtualParent");
        }  
  	catch(PropertyAccessException pae){
            return(lResult);
        }    
  	// Only the exact string "true" counts. Any other value, including "TRUE", gives false.
  	if(lTemp.equals("true"))
  	    lResult= true;
  	else
  	    lResult= false;
        	    
  	return(lResult);
    }
  
    public Object jjtAccept(ADLCPPParserVisitor visitor, Object data) throws ParseException {
        return visitor.visit(this, data);
    }

    public static Node jjtCreate(int id) {
        return new ASTBaseSpecifier(id);
    }

    public static Node jjtCreate(ADLCPPParser p, int id) {
        return new ASTBaseSpecifier(p, id);
    }

    /** 
     * Sets the access specification of the base specifier
     */
    public void setAccessSpec(int arg){
        // The access is kept as a boxed Integer and decoded through CModifier in getAccessSpec.
        Integer lTemp= new Integer(arg);
        try{
            setProperty("acessSpec", lTemp);
        }  
  	catch(PropertyAccessException pae){}    
    }
  
    public void setName(String arg){
      try{
        setProperty("name", arg);
      }
      catch (PropertyAccessException pae){}
    }

    /**
     * Set up the scope for this child super class.
     */

    public void setSuperClassScope(Scope arg)
    {
        // A null scope is ignored, so an earlier scope stays in place.
        if (arg != null) {
    	        try {
                    setProperty("superScope", arg);
                }
    	        catch (PropertyAccessException pae) {}
        }
    }
  
    /**
     * Sets the virtual status of the parent class
     */
    public void setVirtualParent(String arg){
        try{
            setProperty("virtualParent", arg);
        }  
  	catch(PropertyAccessException pae){}    
    }
}

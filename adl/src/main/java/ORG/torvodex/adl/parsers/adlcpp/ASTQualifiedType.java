package ORG.torvodex.adl.parsers.adlcpp;

import ORG.torvodex.adl.parsers.ParseException;
import ORG.torvodex.adl.parsers.PropertyAccessException;
import ORG.torvodex.adl.symboltable.LType;

// Class representing a qualifiedType node.
//
// Example:
//     typeName
//
public class ASTQualifiedType extends SimpleNode
{
    /**
     * Turns on the println in setType.
     */
    private boolean debug = false;
    /**
     * Set only through setQualifiedType. It is separate from the "type" property that getType
     * resolves.
     */
    public LType qualifiedType = null;

    public ASTQualifiedType(int id)
    {
        super(id);
    }

    public ASTQualifiedType(ADLCPPParser p, int id)
    {
        super(p, id);
    }

    public LType getQualifiedType()
    {
        return qualifiedType;
    }

    // get the type of a name.
    //
    public LType getType() throws ParseException
    {
        String name = null;
        String typename = getTypeName();
        // The name is looked up from the current scope outwards, so that a type nested in a class
        // is found inside it. A null result is reported as an undefined type and is still returned.
        LType type = stm.getType(typename,null);
        if (type == null)
            errorMessage("Error : Undefined type " + typename);

        return type;
    }

    public String getTypeName()
    {
        try
        {
            return  (String) getProperty("type");
        } catch (PropertyAccessException e) {
            // A single space stands for a missing type name, so getType then looks up that space.
            return " ";
        }
    }

    public Object jjtAccept(ADLCPPParserVisitor visitor, Object data) throws ParseException
    {
        return visitor.visit(this, data);
    }
    
   public static Node jjtCreate(int id) {
      return new ASTQualifiedType(id);
   }

   public static Node jjtCreate(ADLCPPParser p,int id){
      return new ASTQualifiedType(p, id);
   }

    public void setQualifiedType(LType type)
    {
        qualifiedType = type;
    }

    // save a type name as a node property
    //
    public void setType(String type)
    {
        if (debug) System.out.println("saving the type of " + type + " as a node property");
        try {
             setProperty("type", type);
        } catch (PropertyAccessException e) {	
        } 
    }

}

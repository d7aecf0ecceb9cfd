/*
 * Resolves the type named by a list of declaration specifiers and holds a modifier set by the
 * parser. getType returns the type of the first child that is a qualified type, fully scoped type,
 * class specifier or enum specifier. Builtin type keywords are instead joined with spaces and
 * looked up as one name, and the resolved name is stored as the builtintypename property.
 */
package ORG.torvodex.adl.parsers.adlcpp;

import ORG.torvodex.adl.parsers.ParseException;
import ORG.torvodex.adl.parsers.PropertyAccessException;
import ORG.torvodex.adl.symboltable.LType;

public class ASTDeclarationSpecifiers extends SimpleNode
{

    private int modifier;
    private boolean debug;

    public ASTDeclarationSpecifiers(int i)
    {
        super(i);
        modifier = 0;
        debug = false;
    }

    public ASTDeclarationSpecifiers(ADLCPPParser p, int i)
    {
        super(p, i);
        modifier = 0;
        debug = false;
    }

    /**
     * Returns null when reading the property throws PropertyAccessException.
     */
    public String getBuiltinTypeName()
    {
        String str = null;
        try
        {
            str = (String)getProperty("builtintypename");
        }
        catch(PropertyAccessException ex)
        {
            return null;
        }
        return str;
    }

    public int getModifier()
    {
        return modifier;
    }

    public LType getType()
        throws ParseException
    {
        LType atype = null;
        String typestring = "";
        int count = 0;
        int numChildren = jjtGetNumChildren();
        // Child order matters: builtin words collected before a qualified, scoped, class or enum
        // child are dropped once that child's type is returned.
        for(int i = 0; i < numChildren; i++)
            if(jjtGetChild(i) instanceof ASTQualifiedType)
                return ((ASTQualifiedType)jjtGetChild(i)).getType();
            else
            if(jjtGetChild(i) instanceof ASTFullyScopedType)
                return ((ASTFullyScopedType)jjtGetChild(i)).getType();
            else
            if(jjtGetChild(i) instanceof ASTClassSpecifier)
                return ((ASTClassSpecifier)jjtGetChild(i)).getClassTypeName();
            else
            if(jjtGetChild(i) instanceof ASTEnumSpecifier)
                return ((ASTEnumSpecifier)jjtGetChild(i)).getEnum();
            else
            if(jjtGetChild(i) instanceof ASTBuiltinTypeSpec)
                if(count == 0)
                {
                    typestring = ((ASTBuiltinTypeSpec)jjtGetChild(i)).getTypeName();
                    count++;
                } else
                {
                    typestring = (new StringBuffer(String.valueOf(typestring))).append(" ").append(((ASTBuiltinTypeSpec)jjtGetChild(i)).getTypeName()).toString();
                }
        // The joined words are looked up in the translation unit, and a null result, such as for a
        // combination with no defined type, is reported through errorMessage.
        atype = stm.getType(typestring, stm.getAdlTranslationUnit());
        if(atype == null)
            errorMessage("Error: Illegal Concatenation of Builtin Types");
        else
            setBuiltinTypeName(atype.getName());
        return atype;
    }

    public Object jjtAccept(ADLCPPParserVisitor visitor, Object obj)
        throws ParseException
    {
        return visitor.visit(this, obj);
    }

    public static Node jjtCreate(int i)
    {
        return new ASTDeclarationSpecifiers(i);
    }

    public static Node jjtCreate(ADLCPPParser p, int i)
    {
        return new ASTDeclarationSpecifiers(p, i);
    }

    public void setBuiltinTypeName(String aname)
    {
        try
        {
            setProperty("builtintypename", aname);
        }
        catch(PropertyAccessException ex) { }
    }

    public void setModifier(int aModifier)
    {
        modifier = aModifier;
    }
}

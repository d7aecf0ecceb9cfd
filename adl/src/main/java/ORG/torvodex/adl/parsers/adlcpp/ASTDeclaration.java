/*
 * Turns a declaration node into symbol-table work. Child 0, when it is a declaration-specifiers
 * node, supplies the base type and modifier, and child 1 is a declarator form that receives them.
 * MakeUpDecl dispatches on the kind of child 1 to declare names, while getExpressionDecl asks a
 * declarator or direct declarator for the named expression instead. An access specifier is stored
 * as the AccessSpec property and defaults to private when the node is dumped without one.
 */
package ORG.torvodex.adl.parsers.adlcpp;

import ORG.torvodex.adl.parsers.ParseException;
import ORG.torvodex.adl.parsers.PropertyAccessException;
import ORG.torvodex.adl.symboltable.LExpression;
import ORG.torvodex.adl.symboltable.LType;
import ORG.torvodex.adl.symboltable.c.CModifier;

import java.util.Vector;

public class ASTDeclaration extends SimpleNode
{

    /**
     * Set to false in both constructors; when true, MakeUpDecl prints the child count and the
     * decoded modifier.
     */
    private boolean debug;

    /**
     * Records that setAccessSpec stored a value, so the dump default does not overwrite an
     * explicit specifier.
     */
    private boolean accessSpecSet;

    public ASTDeclaration(int i)
    {
        super(i);
        debug = false;
    }

    public ASTDeclaration(ADLCPPParser p, int i)
    {
        super(p, i);
        debug = false;
    }

    public void MakeUpDecl()
        throws ParseException
    {
        int numChildren = jjtGetNumChildren();
        int declModifier = getDeclModifier();
        if(debug)
        {
            System.out.println((new StringBuffer(" Declaration Called in line : ")).append(getLineNumber()).append("with Number of children : ").append(numChildren).toString());
            CModifier declMo = new CModifier(declModifier);
            System.out.println((new StringBuffer(" recovered declartion modifier :")).append(declMo).toString());
        }
        LType tp = getDeclType();
        // With only a specifiers child nothing is declared, and a child 1 of any other kind is
        // ignored.
        if(numChildren > 1)
            if(jjtGetChild(1) instanceof ASTDeclarator)
                ((ASTDeclarator)jjtGetChild(1)).MakeUpDeclarator(tp, declModifier);
            else
            if(jjtGetChild(1) instanceof ASTDirectDeclarator)
                ((ASTDirectDeclarator)jjtGetChild(1)).MakeUpDirectDeclarator(tp, declModifier);
            else
            if(jjtGetChild(1) instanceof ASTInitDeclaratorList)
                ((ASTInitDeclaratorList)jjtGetChild(1)).MakeUpInitDecList(tp, declModifier);
            else
            if(jjtGetChild(1) instanceof ASTInitDeclarator)
                ((ASTInitDeclarator)jjtGetChild(1)).MakeUpInitDecl(tp, declModifier);
    }

    /**
     * Without a specifiers child the modifier is 0.
     */
    public int getDeclModifier()
    {
        if(jjtGetNumChildren() > 0 && (jjtGetChild(0) instanceof ASTDeclarationSpecifiers))
            return ((ASTDeclarationSpecifiers)jjtGetChild(0)).getModifier();
        else
            return 0;
    }

    /**
     * A declaration with no specifiers child defaults to the type found under the name int.
     */
    public LType getDeclType()
        throws ParseException
    {
        LType declType = null;
        if(jjtGetNumChildren() > 0 && (jjtGetChild(0) instanceof ASTDeclarationSpecifiers))
            declType = ((ASTDeclarationSpecifiers)jjtGetChild(0)).getType();
        else
            declType = (LType)stm.getSymbol("int");
        return declType;
    }

    /**
     * Besides returning the single key AccessSpec, this writes private into the properties when no
     * explicit specifier was set, so dumping changes the node.
     */
    protected Vector getDumpKeys(int indent)
    {
        Vector keys = new Vector();
        keys.addElement("AccessSpec");
        try
        {
            if(!accessSpecSet)
                setProperty("AccessSpec", "private");
        }
        catch(PropertyAccessException ex) { }
        return keys;
    }

    public LExpression getExpressionDecl()
        throws ParseException
    {
        Object ret = null;
        LType tp = getDeclType();
        int declModifier = getDeclModifier();
        // Only declarator and direct-declarator children give a result; for any other child 1 the
        // method returns null.
        if(jjtGetChild(1) instanceof ASTDeclarator)
            ret = ((ASTDeclarator)jjtGetChild(1)).getNamedDeclarator(tp, declModifier);
        else
        if(jjtGetChild(1) instanceof ASTDirectDeclarator)
            ret = ((ASTDirectDeclarator)jjtGetChild(1)).getNamedDirectDeclarator(tp, declModifier);
        return (LExpression)ret;
    }

    public Object jjtAccept(ADLCPPParserVisitor visitor, Object obj)
        throws ParseException
    {
        return visitor.visit(this, obj);
    }

    public static Node jjtCreate(int i)
    {
        return new ASTDeclaration(i);
    }

    public static Node jjtCreate(ADLCPPParser p, int i)
    {
        return new ASTDeclaration(p, i);
    }

    /**
     * If setProperty throws, the flag stays false and the private default still applies when the
     * node is dumped.
     */
    public void setAccessSpec(String accessSpec)
    {
        try
        {
            setProperty("AccessSpec", accessSpec);
            accessSpecSet = true;
        }
        catch(PropertyAccessException ex) { }
    }
}

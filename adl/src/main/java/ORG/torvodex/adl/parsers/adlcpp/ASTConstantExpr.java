/*
 * Parse-tree node for a constant expression whose type is taken from its first child; it forwards
 * visits to the visitor and offers static factories for the tree builder.
 */
package ORG.torvodex.adl.parsers.adlcpp;

import ORG.torvodex.adl.parsers.ParseException;
import ORG.torvodex.adl.symboltable.LType;

public class ASTConstantExpr extends SimpleNode
    implements Typed
{

    public ASTConstantExpr(int i)
    {
        super(i);
    }

    public ASTConstantExpr(ADLCPPParser p, int i)
    {
        super(p, i);
    }

    public LType getType()
    {
        // Child 0 must implement Typed, or the cast throws ClassCastException.
        return ((Typed)jjtGetChild(0)).getType();
    }

    public Object jjtAccept(ADLCPPParserVisitor visitor, Object obj)
        throws ParseException
    {
        return visitor.visit(this, obj);
    }

    public static Node jjtCreate(int i)
    {
        return new ASTConstantExpr(i);
    }

    public static Node jjtCreate(ADLCPPParser p, int i)
    {
        return new ASTConstantExpr(p, i);
    }
}

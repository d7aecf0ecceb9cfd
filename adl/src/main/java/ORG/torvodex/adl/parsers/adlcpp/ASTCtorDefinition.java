/*
 * Parse-tree node holding an integer constructor modifier, 0 until setModifier is called, read
 * back through getModifier; visiting forwards to the visitor.
 */
package ORG.torvodex.adl.parsers.adlcpp;

import ORG.torvodex.adl.parsers.ParseException;

public class ASTCtorDefinition extends SimpleNode
{

    private int ctorModifier;

    public ASTCtorDefinition(int i)
    {
        super(i);
    }

    public ASTCtorDefinition(ADLCPPParser p, int i)
    {
        super(p, i);
    }

    public int getModifier()
    {
        return ctorModifier;
    }

    public Object jjtAccept(ADLCPPParserVisitor visitor, Object obj)
        throws ParseException
    {
        return visitor.visit(this, obj);
    }

    public void setModifier(int modifier)
    {
        ctorModifier = modifier;
    }
}

/*
 * Parse-tree node with no fields of its own; jjtAccept only passes the node and the caller's
 * argument to the visitor's matching visit method.
 */
package ORG.torvodex.adl.parsers.adlcpp;

import ORG.torvodex.adl.parsers.ParseException;

public class ASTCtorInitializer extends SimpleNode
{

    public ASTCtorInitializer(int i)
    {
        super(i);
    }

    public ASTCtorInitializer(ADLCPPParser p, int i)
    {
        super(p, i);
    }

    public Object jjtAccept(ADLCPPParserVisitor visitor, Object obj)
        throws ParseException
    {
        return visitor.visit(this, obj);
    }
}

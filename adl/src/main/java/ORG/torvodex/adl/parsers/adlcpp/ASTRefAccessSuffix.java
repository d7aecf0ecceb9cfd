/*
 * Parse-tree node for a reference access suffix. It holds no data of its own and only passes
 * itself to the visitor's matching visit overload.
 */
package ORG.torvodex.adl.parsers.adlcpp;

import ORG.torvodex.adl.parsers.ParseException;

/**
 * Reference Access Suffix Node.
 */
public class ASTRefAccessSuffix extends SimpleNode
{
    public ASTRefAccessSuffix(int id)
    {
        super(id);
    }

    public ASTRefAccessSuffix(ADLCPPParser p, int id)
    {
        super(p, id);
    }

    public Object jjtAccept(ADLCPPParserVisitor visitor, Object data) throws ParseException
    {
        return visitor.visit(this, data);
    }
}

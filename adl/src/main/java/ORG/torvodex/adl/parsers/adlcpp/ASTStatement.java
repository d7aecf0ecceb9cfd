/*
 * Parse-tree node for a statement. It carries no data of its own and only passes itself to the
 * visitor's matching visit overload.
 */
package ORG.torvodex.adl.parsers.adlcpp;

import ORG.torvodex.adl.parsers.ParseException;

/** Class representing a statement node.
 */
public class ASTStatement extends SimpleNode
{
    public ASTStatement(int id)
    {
        super(id);
    }

    public ASTStatement(ADLCPPParser p, int id)
    {
        super(p, id);
    }

    public Object jjtAccept(ADLCPPParserVisitor visitor, Object data) throws ParseException
    {
        return visitor.visit(this, data);
    }
}

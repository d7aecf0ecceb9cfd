/*
 * Parse-tree node for a switch construct. It holds no data of its own and only passes itself to
 * the visitor's matching visit overload.
 */
package ORG.torvodex.adl.parsers.adlcpp;

import ORG.torvodex.adl.parsers.ParseException;

/** Class for representing switch nodes.
 */
public class ASTSwitchNode extends SimpleNode
{
    public ASTSwitchNode(int id)
    {
        super(id);
    }

    public ASTSwitchNode(ADLCPPParser p, int id)
    {
        super(p, id);
    }

    public Object jjtAccept(ADLCPPParserVisitor visitor, Object data) throws ParseException
    {
        return visitor.visit(this, data);
    }
}

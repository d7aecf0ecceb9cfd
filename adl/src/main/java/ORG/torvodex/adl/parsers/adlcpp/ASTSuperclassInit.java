/*
 * Parse-tree node for a superclass initializer that only passes itself to the visitor's matching
 * visit overload.
 */
package ORG.torvodex.adl.parsers.adlcpp;

import ORG.torvodex.adl.parsers.ParseException;

public class ASTSuperclassInit extends SimpleNode
{
    public ASTSuperclassInit(int id)
    {
        super(id);
    }

    public ASTSuperclassInit(ADLCPPParser p, int id)
    {
        super(p, id);
    }

    public Object jjtAccept(ADLCPPParserVisitor visitor, Object data) throws ParseException
    {
        return visitor.visit(this, data);
    }
}

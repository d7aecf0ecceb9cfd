/*
 * Tree node with no state of its own; its only behaviour is dispatching itself to the visitor's
 * matching visit overload.
 */
package ORG.torvodex.adl.parsers.adlcpp;

import ORG.torvodex.adl.parsers.ParseException;

public class ASTNewTypeId extends SimpleNode {

    public ASTNewTypeId(int id) {
        super(id);
    }

    public ASTNewTypeId(ADLCPPParser p, int id) {
        super(p, id);
    }

    public Object jjtAccept(ADLCPPParserVisitor visitor, Object data) throws ParseException {
        return visitor.visit(this, data);
    }


}

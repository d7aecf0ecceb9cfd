package ORG.torvodex.adl.parsers.adlcpp;

import ORG.torvodex.adl.parsers.ParseException;

/**
 * Semantic action to specialise break statement included in a CompoundStatement
 */
public class  ASTBreakNode extends SimpleNode {
   
    public  ASTBreakNode(int id) {
        super(id);
    }

    public  ASTBreakNode(ADLCPPParser p, int id) {
        super(p, id);
    }

    /**
     * This node holds no data. Everything about the break is left to the visitor.
     */
    public Object jjtAccept(ADLCPPParserVisitor visitor, Object data) throws ParseException{
        return visitor.visit(this, data);
    }

}

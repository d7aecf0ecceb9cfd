package ORG.torvodex.adl.parsers.adlcpp;

import ORG.torvodex.adl.parsers.ParseException;

/**
 * This node is the book keeping suffix extention to an array declaration
 */
public class ASTArraySuffix extends SimpleNode {
  
    public ASTArraySuffix(int id) {
        super(id);
    }

    public  ASTArraySuffix(ADLCPPParser p, int id) {
        super(p, id);
    }
  
    /**
     * This node carries no array size. All handling happens in the matching visitor method.
     */
    public Object jjtAccept(ADLCPPParserVisitor visitor, Object data) throws ParseException {
	return visitor.visit(this, data);
    }
  
}

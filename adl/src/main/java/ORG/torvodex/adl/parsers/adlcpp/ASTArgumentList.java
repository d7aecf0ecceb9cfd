package ORG.torvodex.adl.parsers.adlcpp;

import ORG.torvodex.adl.parsers.ParseException;

/**
 * This node corresponds to the argument list rule in the grammar
 */
public class  ASTArgumentList extends SimpleNode {
  
    public  ASTArgumentList(int id) {
        super(id);
    }

    public  ASTArgumentList(ADLCPPParser p, int id) {
        super(p, id);
    }
  
    /**
     * implementation of the accept operation. It requires the use of the Visitor pattern, used
     * in conjunction with JJTree. The visit operation is completed in the given visitor
     */
    public Object jjtAccept(ADLCPPParserVisitor visitor, Object data) throws ParseException {
	// This node keeps no state of its own beyond SimpleNode. Everything about the arguments is
	// left to the visitor.
	return visitor.visit(this, data);
    }
}

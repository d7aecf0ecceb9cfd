/*
 * Parse-tree node for a catch clause that holds no data of its own; jjtAccept passes it to the
 * visitor, which does the processing.
 */
package ORG.torvodex.adl.parsers.adlcpp;

import ORG.torvodex.adl.parsers.ParseException;

/**
 * Implementation of the catch statement in C/C++
 */
public class  ASTCatchNode extends SimpleNode {
  
    public  ASTCatchNode(int id) {
        super(id);
    }
    
    public  ASTCatchNode(ADLCPPParser p, int id) {
        super(p, id);
    }
 
    public Object jjtAccept(ADLCPPParserVisitor visitor, Object data) throws ParseException{
        return visitor.visit(this, data);
    }

}

package ORG.torvodex.adl.parsers.adlcpp;

import ORG.torvodex.adl.parsers.ParseException;

/**
 * This specialized class is to hold the details of the class list
 */
public class  ASTClassMemberList extends SimpleNode {
  
    public  ASTClassMemberList(int id) {
        super(id);
    }
    
    public  ASTClassMemberList(ADLCPPParser p, int id) {
        super(p, id);
    }

    /**
     * This node holds no data of its own. The members are handled by the visitor.
     */
    public Object jjtAccept(ADLCPPParserVisitor visitor, Object data) throws ParseException{
        return visitor.visit(this, data);
    }
}

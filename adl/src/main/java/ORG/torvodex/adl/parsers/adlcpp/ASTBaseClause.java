package ORG.torvodex.adl.parsers.adlcpp;

import ORG.torvodex.adl.parsers.ParseException;
import ORG.torvodex.adl.symboltable.LClass;

/**
 * This node corresponds to the grammatical rule of creating a base class
 * which allows derivation from a super-class.
 */

public class  ASTBaseClause extends SimpleNode{
  
    public  ASTBaseClause(int id) {
        super(id);
    }

    public  ASTBaseClause(ADLCPPParser p, int id) {
        super(p, id);
    }

    /**
     * This method is used only when using a Base Clause in order to set up the 
     * super classes of a class
     * The addition is done on the instanciated LClass representing the super class,
     * and should conform with the semantics of C
     */
    public LClass addSuperClasses(LClass gLclass) throws ParseException{
        // Children other than ASTBaseSpecifier are skipped. Super classes are added to gLclass in
        // child order. The same instance that was passed in is returned.
        int lNumChild= jjtGetNumChildren();
        for(int i=0; i< lNumChild; i++)
            if(jjtGetChild(i) instanceof ASTBaseSpecifier)
                gLclass.addSuperClass(((ASTBaseSpecifier)jjtGetChild(i)).getSuperLClass());

        return(gLclass);
    }

    /**
     * implementation of the accept operation. It requires the use of the Visitor pattern, used
     * in conjunction with JJTree. The visit operation is completed in the given visitor
     */
    public Object jjtAccept(ADLCPPParserVisitor visitor, Object data) throws ParseException {
    	return visitor.visit(this, data);
    }

    public static Node jjtCreate(int id) {
    	return new ASTBaseClause(id);
    }

    public static Node jjtCreate(ADLCPPParser p, int id) {
    	return new ASTBaseClause(p, id);
    }
}

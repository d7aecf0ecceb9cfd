package ORG.torvodex.adl.parsers.adlcpp;

import ORG.torvodex.adl.parsers.ParseException;
import ORG.torvodex.adl.symboltable.LType;

/**
 * It expresses the  initialisation list of declarators which can appear in
 * init-declarations.
 */
public class ASTInitDeclaratorList extends SimpleNode {

    public ASTInitDeclaratorList(int id) {
        super(id);
    }

    public ASTInitDeclaratorList(ADLCPPParser p, int id) {
        super(p, id);
    }

    /**
     * Makes up the declaration of each declarator in the list.
     */
    public void MakeUpInitDecList(LType type, int modifiers) throws ParseException {
        // Every declarator in the list gets the same type and modifiers, so in "int a, b = 1" both
        // a and b are declared as int.
        int numChildren = jjtGetNumChildren();
        // ASTDeclarator and ASTDirectDeclarator means an uninitialized Variable,
        // ASTInitDeclarator means an initialized Variable
        for (int i = 0; i < numChildren; i++) {
            // Children are handled in list order, and children of any other node kind are skipped
            // without an error.
            if (jjtGetChild(i) instanceof ASTDeclarator) {
                ((ASTDeclarator) jjtGetChild(i)).MakeUpDeclarator(type, modifiers);
            } else if (jjtGetChild(i) instanceof ASTDirectDeclarator) {
                ((ASTDirectDeclarator) jjtGetChild(i)).MakeUpDirectDeclarator(type, modifiers);
            } else if (jjtGetChild(i) instanceof ASTInitDeclarator) {
                ((ASTInitDeclarator) jjtGetChild(i)).MakeUpInitDecl(type, modifiers);
            }
        }
    }

    public Object jjtAccept(ADLCPPParserVisitor visitor, Object data) throws ParseException {
        return visitor.visit(this, data);
    }

    /**
     * Create a new ASTInitDeclaratorList node.
     */
    static public Node jjtCreate(int id) {
        return new ASTInitDeclaratorList(id);
    }

    /**
     * Create a new ASTInitDeclaratorList node.
     */
    static public Node jjtCreate(ADLCPPParser p, int id) {
        return new ASTInitDeclaratorList(p, id);
    }

}// ASTInitDeclaratorList

/*
 * Builds the symbol-table parameter for one function parameter. The first child must be a
 * declaration-specifier node and supplies the base type and modifiers. The class of the second
 * child decides how the parameter is formed. ASTParameterDeclarationList calls getFctParameter
 * once for each child when it collects a function's parameter list.
 */
package ORG.torvodex.adl.parsers.adlcpp;

import ORG.torvodex.adl.parsers.ParseException;
import ORG.torvodex.adl.symboltable.LParameter;
import ORG.torvodex.adl.symboltable.LType;

public class ASTParameterDeclaration extends SimpleNode {
    public ASTParameterDeclaration(int id) {
        super(id);
    }

    public ASTParameterDeclaration(ADLCPPParser p, int id) {
        super(p, id);
    }

    public LParameter getFctParameter() throws ParseException {
        LParameter lParam = null;
        // The cast throws ClassCastException if the first child is not an ASTDeclarationSpecifiers
        // node.
        LType dType = ((ASTDeclarationSpecifiers) jjtGetChild(0)).getType();
        int dModifier = ((ASTDeclarationSpecifiers) jjtGetChild(0)).getModifier();
        // Match 4 cases : ASTDirectDeclarator, ASTDeclarator, ASTAbstractDeclarator , emptyString;
        if (jjtGetChild(1) instanceof ASTDirectDeclarator) {
            // Named declarators build the parameter themselves from the base type and modifiers.
            lParam = ((ASTDirectDeclarator) jjtGetChild(1)).BuildParamDecl(dType, dModifier);
        } else if (jjtGetChild(1) instanceof ASTDeclarator) {
            lParam = ((ASTDeclarator) jjtGetChild(1)).BuildParamDecl(dType, dModifier);
        } else if (jjtGetChild(1) instanceof ASTAbstractDeclarator) {
            // An abstract declarator carries no name, so it only returns an adjusted type.
            LType lType = ((ASTAbstractDeclarator) jjtGetChild(1)).updateParamType(dType);
            // The parameter is created through the symbol factory with an empty name and the
            // adjusted type.
            lParam = sbf.newParameter("", dModifier, lType);
        }
        // If the second child matches none of the three classes, null is returned and the caller
        // gets no parameter object.
        return lParam;
    }


    public Object jjtAccept(ADLCPPParserVisitor visitor, Object data) throws ParseException {
        return visitor.visit(this, data);
    }

    /**
     * Create a new ASTParameterDeclaration node.
     */
    static public Node jjtCreate(int id) {
        return new ASTParameterDeclaration(id);
    }

    /**
     * Create a new ASTParameterDeclaration node.
     */
    static public Node jjtCreate(ADLCPPParser p, int id) {
        return new ASTParameterDeclaration(p, id);
    }

}

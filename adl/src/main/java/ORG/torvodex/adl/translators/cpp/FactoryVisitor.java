package ORG.torvodex.adl.translators.cpp;

import ORG.torvodex.adl.parsers.adlcpp.ADLCPPGenericVisitor;
import ORG.torvodex.adl.parsers.adlcpp.ASTDeclarationSpecifiers;
import ORG.torvodex.adl.parsers.adlcpp.ASTReturnStmt;

/**
 * A visitor to translate return statements of the form
 *
 * return expr;
 *
 * to the form
 *
 * return new T (expr);
 *
 * where T, the factory's return type, comes as the data of the visit.
 */
public class FactoryVisitor extends ADLCPPGenericVisitor {

    private final static boolean debug = false;

    /**
     * Edits node in place: the original expression is moved into the argument list of the new
     * expression.
     */
    public Object visit(ASTReturnStmt node, Object data) {
        // A bare return has no expression to wrap, so it passes through unchanged.
        if (node.jjtGetNumChildren() == 0) {
            return node;
        }
        ASTDeclarationSpecifiers declspec = null;
        try {
            declspec = (ASTDeclarationSpecifiers) ((ASTDeclarationSpecifiers) data).clone();
        } catch (CloneNotSupportedException cne) {
            // do nothing
        }
        ADLCPPGenericVisitor.parentChild(node, new NewExprBuilder(declspec,
            new ArgumentListBuilder(node.jjtGetChild(0)).generatedAST()).generatedAST(), 0);

        return node;
    }
}

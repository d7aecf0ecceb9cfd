package ORG.torvodex.adl.translators.cpp;

import ORG.torvodex.adl.parsers.adlcpp.ADLCPPGenericVisitor;
import ORG.torvodex.adl.parsers.adlcpp.ASTAbstractDeclarator;
import ORG.torvodex.adl.parsers.adlcpp.ASTCastExpr;
import ORG.torvodex.adl.parsers.adlcpp.ASTDeclarationSpecifiers;
import ORG.torvodex.adl.parsers.adlcpp.ASTParenthExpr;
import ORG.torvodex.adl.parsers.adlcpp.ASTReturnStmt;
import ORG.torvodex.adl.parsers.adlcpp.ASTTypeName;
import ORG.torvodex.adl.parsers.adlcpp.ASTUnaryExpr;
import ORG.torvodex.adl.parsers.adlcpp.Node;
import ORG.torvodex.adl.parsers.adlcpp.Typed;

/**
 * A visitor to translate return statements of the form
 *
 * return expr;
 *
 * to the form
 *
 * return *((T *)expr);
 *
 */
public class FactoryVisitor extends ADLCPPGenericVisitor {

    private final static boolean debug = false;

    /**
     * Returns a new return statement instead of editing node. The original expression is moved
     * under the new cast.
     */
    public Object visit(ASTReturnStmt node, Object data) {
        // A bare return has no expression to cast, so it passes through unchanged.
        if (node.jjtGetNumChildren() == 0) {
            return node;
        }

        ASTUnaryExpr unexp = new ASTUnaryExpr(68);
        unexp.setOp("*");

        ASTParenthExpr parenth = new ASTParenthExpr(86);
        ADLCPPGenericVisitor.parentChild(unexp, parenth, 0);

        ASTCastExpr castexp = new ASTCastExpr(67);
        ADLCPPGenericVisitor.parentChild(parenth, castexp, 0);
        Node child = node.jjtGetChild(0);
        // The expression becomes child 1 of the cast. Child 0, the type name, is attached below.
        ADLCPPGenericVisitor.parentChild(castexp, child, 1);

        ASTTypeName typenm = new ASTTypeName(40);
        ADLCPPGenericVisitor.parentChild(castexp, typenm, 0);

        ASTDeclarationSpecifiers declspec = new ASTDeclarationSpecifiers(7);
        // The cast type is the full name of the expression's own type. Child 0 of node must
        // therefore implement Typed and carry a type, or this line throws.
        ADLCPPGenericVisitor.parentChild(declspec, ADLCPPGenericVisitor.
            makeQualifiedType(((Typed)node.jjtGetChild(0)).getType().
            getFullName()), 0);
        ADLCPPGenericVisitor.parentChild(typenm, declspec, 0);

        ASTAbstractDeclarator absdecl = new ASTAbstractDeclarator(41);
        ADLCPPGenericVisitor.parentChild(typenm, absdecl, 1);

        // This pointer operator turns the cast type T into T *.
        ADLCPPGenericVisitor.parentChild(absdecl,
            ADLCPPGenericVisitor.makePtrOperator("PointerTo"), 0);

        ASTReturnStmt ret = new ASTReturnStmt(56);
        ADLCPPGenericVisitor.parentChild(ret, unexp, 0);

        return ret;
    }
}

/*
 * Builds a postfix expression node from a leading part at child index 0 and a second node at index
 * 1. A string leading part is first made into an id expression by makeIdExpr.
 */
package ORG.torvodex.adl.translators.cpp;

import ORG.torvodex.adl.parsers.adlcpp.ADLCPPGenericVisitor;
import ORG.torvodex.adl.parsers.adlcpp.ASTIdExpr;
import ORG.torvodex.adl.parsers.adlcpp.ASTPostfixExpr;
import ORG.torvodex.adl.parsers.adlcpp.Node;

public class PostfixExprBuilder {

    public PostfixExprBuilder(Node exprList, Node idExpr) {
        ADLCPPGenericVisitor.parentChild(root, exprList, 0);
        ADLCPPGenericVisitor.parentChild(root, idExpr, 1);
    }


    public PostfixExprBuilder(ASTIdExpr exprList, Node idExpr) {
        ADLCPPGenericVisitor.parentChild(root, exprList, 0);
        ADLCPPGenericVisitor.parentChild(root, idExpr, 1);
    }


    /**
     * For example, exprList "obj" becomes an id expression placed before idExpr.
     */
    public PostfixExprBuilder(String exprList, Node idExpr) {
        ADLCPPGenericVisitor.parentChild(root, ADLCPPGenericVisitor.
            makeIdExpr(exprList), 0);
        ADLCPPGenericVisitor.parentChild(root, idExpr, 1);
    }

    public ASTPostfixExpr generatedAST() {
        return root;
    }

    private ASTPostfixExpr root = new ASTPostfixExpr(75);
}

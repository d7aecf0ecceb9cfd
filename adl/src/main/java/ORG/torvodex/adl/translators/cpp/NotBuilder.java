package ORG.torvodex.adl.translators.cpp;

import ORG.torvodex.adl.parsers.adlcpp.ADLCPPGenericVisitor;
import ORG.torvodex.adl.parsers.adlcpp.ASTParenthExpr;
import ORG.torvodex.adl.parsers.adlcpp.ASTUnaryExpr;
import ORG.torvodex.adl.parsers.adlcpp.Node;
import ORG.torvodex.adl.parsers.adlcpp.SimpleNode;

/**
 * UnaryExpr ::= <NOT> CastExpr
 */
public class NotBuilder {
    /**
     * Parenthesizes the operand by default.
     */
    public NotBuilder (Node primaryExpr) {
        this (primaryExpr, true);
    }

    /**
     * The second argument is used to indicate whether the negated
     * operand should be parenthesized.
     */
    public NotBuilder (Node primaryExpr, boolean parenthesize) {
        root.setOp("!");
        // the negation reads as its operand in messages
        root.copySourceTokens((SimpleNode) primaryExpr);
        if (parenthesize) {
            ASTParenthExpr parenExpr = new ASTParenthExpr(86);
            ADLCPPGenericVisitor.parentChild(root, parenExpr, 0);
            ADLCPPGenericVisitor.parentChild(parenExpr, primaryExpr, 0);
        } else {
            // Without parentheses the operand stays as given. A binary operand such as a && b
            // would then read !a && b.
            ADLCPPGenericVisitor.parentChild(root, primaryExpr, 0);
        }
    }

    public ASTUnaryExpr generatedAST() {
        return root;
    }

    private ASTUnaryExpr root = new ASTUnaryExpr(68);
}

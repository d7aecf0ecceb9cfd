/*
 * Assembles a primary expression with a prefix at child 0 and suffixes appended in call order.
 */
package ORG.torvodex.adl.translators.j;

import ORG.torvodex.adl.parsers.adljava.ASTPrimaryExpression;
import ORG.torvodex.adl.parsers.adljava.Node;

public class PrimaryExpressionBuilder {
    private ASTPrimaryExpression root = new ASTPrimaryExpression(49);

    /**
     * Next free child slot: 1 after the prefix-only constructor, 2 after the prefix-and-suffix
     * one, then raised by each addSuffix.
     */
    private int index;

    public PrimaryExpressionBuilder(Node prefix) {
        JGenericVisitor.parentChild(root, prefix, 0);
        index = 1;
    }

    public PrimaryExpressionBuilder(Node prefix, Node suffix) {
        JGenericVisitor.parentChild(root, prefix, 0);
        JGenericVisitor.parentChild(root, suffix, 1);
        index = 2;
    }

    /**
     * Returns this, so calls can be chained before generatedAST.
     */
    public PrimaryExpressionBuilder addSuffix(Node suffix) {
        JGenericVisitor.parentChild(root, suffix, index++);
        return this;
    }

    public ASTPrimaryExpression generatedAST() {
        return root;
    }

}

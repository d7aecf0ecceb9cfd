/*
 * Wraps an expression in a unary node with operator "!", copying the operand's source tokens and
 * putting a "!" token in front so the node reads like the source text.
 */
package ORG.torvodex.adl.translators.j;

import ORG.torvodex.adl.parsers.Token;
import ORG.torvodex.adl.parsers.adljava.ASTParenthExpression;
import ORG.torvodex.adl.parsers.adljava.ASTUnaryNotPlusMinus;
import ORG.torvodex.adl.parsers.adljava.Node;
import ORG.torvodex.adl.parsers.adljava.SimpleNode;

public class NotBuilder {

    private ASTUnaryNotPlusMinus root = new ASTUnaryNotPlusMinus(43);

    public NotBuilder(Node e) {
        this(e, true);
    }

    /**
     * With isNot true, the operand sits inside a parenthesized expression; with false it is
     * attached directly. The one-argument constructor passes true.
     */
    public NotBuilder(Node e, boolean isNot) {
        root.setOp("!");
        // the negation reads as ! and its operand in messages
        root.copySourceTokens((SimpleNode) e);
        root.prependToken(new Token("!"));
        if (isNot) {
            ASTParenthExpression pe =
                new ASTParenthExpression(53);
            JGenericVisitor.parentChild(root, pe, 0);
            JGenericVisitor.parentChild(pe, e, 0);
        } else
            JGenericVisitor.parentChild(root, e, 0);
    }

    public ASTUnaryNotPlusMinus generatedAST() {
        return root;
    }
}

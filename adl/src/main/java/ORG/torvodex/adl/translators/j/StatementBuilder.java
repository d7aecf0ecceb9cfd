/*
 * Wraps an assignment or a primary expression as child 0 of a statement node; the overloads that
 * take a builder use the tree that builder has already made.
 */
package ORG.torvodex.adl.translators.j;

import ORG.torvodex.adl.parsers.adljava.ASTAssignment;
import ORG.torvodex.adl.parsers.adljava.ASTPrimaryExpression;
import ORG.torvodex.adl.parsers.adljava.ASTStatement;

public class StatementBuilder {
    private ASTStatement root = new ASTStatement(101);

    public StatementBuilder(ASTAssignment exp) {
        JGenericVisitor.parentChild(root, exp, 0);
    }

    public StatementBuilder(ASTPrimaryExpression exp) {
        JGenericVisitor.parentChild(root, exp, 0);
    }

    /**
     * Delegates through generatedAST to the ASTAssignment constructor.
     */
    public StatementBuilder(AssignmentBuilder exp) {
        this(exp.generatedAST());
    }

    /**
     * Attaches the built primary expression directly, as the ASTPrimaryExpression constructor
     * does.
     */
    public StatementBuilder(PrimaryExpressionBuilder exp) {
        JGenericVisitor.parentChild(root, exp.generatedAST(), 0);
    }

    public ASTStatement generatedAST() {
        return root;
    }
}

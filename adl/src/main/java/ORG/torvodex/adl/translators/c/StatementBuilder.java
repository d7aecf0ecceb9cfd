package ORG.torvodex.adl.translators.c;

import ORG.torvodex.adl.parsers.PropertyAccessException;
import ORG.torvodex.adl.parsers.adlc.ADLCGenericVisitor;
import ORG.torvodex.adl.parsers.adlc.ASTStatement;
import ORG.torvodex.adl.parsers.adlc.Node;

/**
 * Provide a builder that allows easy construction of a
 * ASTStatement object.
 */

public class StatementBuilder {

    /**
     * The statement wraps exactly one child, at index 0, and carries an endsWithSemiColon flag.
     */
    private ASTStatement root;

    /**
     * constructor
     * <p>
     * A pre-built expression is supplied.
     * </p>
     *
     * @param expr A pre-built Node object
     * @param endsWithSemicolon true -> need to add a semicolon, false -> expr serves as statement.
     */

    public StatementBuilder(Node expr,boolean endsWithSemicolon) {
	root = new ASTStatement(65);
	try {
	// The key is spelled endsWithSemiColon, with a capital C, and code reading the flag must use
	// the same spelling. If setting it throws, the exception is dropped and the statement has no
	// flag.
	root.setProperty("endsWithSemiColon",new Boolean(endsWithSemicolon));
	} catch (PropertyAccessException e) {

	}
	ADLCGenericVisitor.parentChild(root, expr, 0);
    }

     /**
     * constructor
     * <p>
     * A pre-built assignment is supplied.
     * </p>
     *
     * @param aNode An AssignmentBuilder whose AST becomes the statement
     */

    public StatementBuilder(AssignmentBuilder aNode) {
	root = new ASTStatement(65);
	try {
	// Assignments always end with a semicolon.
	root.setProperty("endsWithSemiColon",Boolean.TRUE);
	} catch (PropertyAccessException e) {

	}
	ADLCGenericVisitor.parentChild(root, aNode.generatedAST(), 0);
    }


     /**
     * constructor
     * <p>
     * A pre-built postfix expression is supplied.
     * </p>
     *
     * @param pNode A PostfixExprBuilder whose AST becomes the statement
     */

    public StatementBuilder(PostfixExprBuilder pNode) {
	root = new ASTStatement(65);
	try {
	// Like assignments, postfix expressions built here always end with a semicolon.
	root.setProperty("endsWithSemiColon",Boolean.TRUE);
	} catch (PropertyAccessException e) {

	}
	ADLCGenericVisitor.parentChild(root, pNode.generatedAST(), 0);
    }

    /**
     * Obtain the AST that this builder generates.
     * <p>
     * This is the access to the generated AST. 
     * </p>
     * @return Root of the generated AST
     */
    public ASTStatement generatedAST() { return root; }
}

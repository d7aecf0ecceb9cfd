package ORG.torvodex.adl.translators.c;

import ORG.torvodex.adl.parsers.adlc.ADLCGenericVisitor;
import ORG.torvodex.adl.parsers.adlc.ASTName;
import ORG.torvodex.adl.parsers.adlc.ASTPostfixExpression;
import ORG.torvodex.adl.parsers.adlc.Node;

public class PostfixExprBuilder {
    
    private ASTPostfixExpression root;
    /**
     * Next child index for addSuffix. The single-node constructor sets it to 1 and the
     * expression-and-suffix constructor sets it to 2; the other constructors leave it at 0.
     */
    private int index;

    /**
     * constructor
     * <p>
     * A pre-built name is supplied.
     * </p>
     *
     * @param expr A pre-built ASTName
     * @param node A pre-built node
     */
    public PostfixExprBuilder(ASTName expr,Node node) {
	root = new ASTPostfixExpression(98);
	ADLCGenericVisitor.parentChild(root, expr, 0);
	ADLCGenericVisitor.parentChild(root, node, 1);
    }

    /**
     * constructor
     * <p>
     * A pre-built expression is supplied; suffixes may be added afterwards.
     * </p>
     *
     * @param expr A pre-built node
     */
    public PostfixExprBuilder(Node expr) {
	root = new ASTPostfixExpression(98);
	ADLCGenericVisitor.parentChild(root, expr, 0);
	// The expression holds index 0, so suffixes added later start at 1.
	index = 1;
    }

    public PostfixExprBuilder(Node expr,Node suffix) {
	root = new ASTPostfixExpression(98);
	ADLCGenericVisitor.parentChild(root, expr, 0);
	ADLCGenericVisitor.parentChild(root, suffix, 1);
	index = 2;
    }

    public PostfixExprBuilder(String name,Node node) {
	root = new ASTPostfixExpression(98);
	// The string is turned into a name node by makeName and placed first, giving the same layout
	// as the ASTName form.
	ADLCGenericVisitor.parentChild(root, ADLCGenericVisitor.makeName(name), 0);
	ADLCGenericVisitor.parentChild(root, node, 1);
    }

    /**
     * method
     * <p>
     * adds a suffix to the postfix expression
     * </p> 
     *
     * @param suffix A pre-built Node
     * @return this builder
     */
    public PostfixExprBuilder addSuffix(Node suffix) {
	ADLCGenericVisitor.parentChild(root, suffix, index++);
        return this;
    }

    /**
     * Obtain the AST that this builder generates.
     * <p>
     * This is the access to the generated AST. 
     * </p>
     * @return Root of the generated AST
     */
    public ASTPostfixExpression generatedAST() { return root; }
}

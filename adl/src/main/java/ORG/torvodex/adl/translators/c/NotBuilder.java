/*
 * Builds a logical-not expression over a given operand. The operand is wrapped in a
 * parenthesized-expression node by default, or attached directly when bracket is false.
 */
package ORG.torvodex.adl.translators.c;

import ORG.torvodex.adl.parsers.PropertyAccessException;
import ORG.torvodex.adl.parsers.adlc.ADLCGenericVisitor;
import ORG.torvodex.adl.parsers.adlc.ASTParentheizedExpression;
import ORG.torvodex.adl.parsers.adlc.ASTUnaryOperatorExpression;
import ORG.torvodex.adl.parsers.adlc.Node;
import ORG.torvodex.adl.parsers.adlc.SimpleNode;
import ORG.torvodex.adl.symboltable.c.CBuiltinType;

public class NotBuilder {
	private ASTUnaryOperatorExpression root = new ASTUnaryOperatorExpression(96);

	public ASTUnaryOperatorExpression generatedAST() {
		return root;
    }

	/**
	 * Parenthesizes by default, which is correct whatever the operand's precedence.
	 */
	public NotBuilder(Node exp1) {
		this(exp1,true);
    }

	public NotBuilder(Node exp1, boolean bracket) {
		try {
			root.setProperty("operator","!");
		} catch (PropertyAccessException ee) {}
		// A negation is an int, and reads as its operand in messages
		root.setType(CBuiltinType.intT);
		root.copySourceTokens((SimpleNode) exp1);
		// The parentheses keep a compound operand whole. With a == b as the operand, for example,
		// the tree gives !(a == b), while without them the text !a == b would parse in C as (!a)
		// == b.
		if (bracket){
			ASTParentheizedExpression expr = new ASTParentheizedExpression(106);
			ADLCGenericVisitor.parentChild(root,expr,0);
			ADLCGenericVisitor.parentChild(expr,exp1,0);
		} else {
			ADLCGenericVisitor.parentChild(root,exp1,0);
		}
    }

}

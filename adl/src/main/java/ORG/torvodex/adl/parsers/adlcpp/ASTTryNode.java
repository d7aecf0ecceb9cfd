/*
 * Carries no state beyond what SimpleNode holds, so its id and children come entirely from the
 * parser that builds it.
 */
package ORG.torvodex.adl.parsers.adlcpp;

import ORG.torvodex.adl.parsers.ParseException;

/**
 * Node representing a try...catch construct of C++.
 */

public class ASTTryNode extends SimpleNode {


	public ASTTryNode(int id) {
		super(id);
	}

	public ASTTryNode(ADLCPPParser p, int id) {
		super(p, id);
	}

	/**
	 * Double dispatch: the visitor's overload for this class runs, and its result or
	 * ParseException passes straight back.
	 */
	public Object jjtAccept(ADLCPPParserVisitor visitor, Object data) throws ParseException {
		return visitor.visit(this, data);
	}
}

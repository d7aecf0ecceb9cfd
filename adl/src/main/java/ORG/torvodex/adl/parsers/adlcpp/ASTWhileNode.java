/*
 * Adds no state to SimpleNode; the loop's parts are the children attached by the parser.
 */
package ORG.torvodex.adl.parsers.adlcpp;

import ORG.torvodex.adl.parsers.ParseException;

/**
 * Node representing a while construct of C++.
 */

public class ASTWhileNode extends SimpleNode {


	public ASTWhileNode(int id) {
		super(id);
	}

	public ASTWhileNode(ADLCPPParser p, int id) {
		super(p, id);
	}

	/**
	 * Double dispatch to the visitor's overload for this class; its result and any ParseException
	 * go back to the caller.
	 */
	public Object jjtAccept(ADLCPPParserVisitor visitor, Object data) throws ParseException {
		return visitor.visit(this, data);
	}
}

/*
 * AST node with no fields of its own; it relies on SimpleNode for id and children and only adds
 * visitor routing.
 */
package ORG.torvodex.adl.parsers.adlcpp;

import ORG.torvodex.adl.parsers.ParseException;

public class ASTTypeNameList extends SimpleNode {
	public ASTTypeNameList(int id) {
		super(id);
	}

	public ASTTypeNameList(ADLCPPParser p, int id) {
		super(p, id);
	}

	/**
	 * Hands visitors their overload for this class, returning their result unchanged.
	 */
	public Object jjtAccept(ADLCPPParserVisitor visitor, Object data) throws ParseException {
		return visitor.visit(this, data);
	}
}

/*
 * Expression node whose type is fixed rather than stored: getType resolves the symbol named int,
 * and static jjtCreate factories build instances by id.
 */
package ORG.torvodex.adl.parsers.adlcpp;

import ORG.torvodex.adl.parsers.ParseException;
import ORG.torvodex.adl.symboltable.LType;

/**
 * Node representing an unchanged expression in C++ code.
 */
public class ASTUnchangedExpr extends SimpleNode implements Typed {

	public ASTUnchangedExpr(int id) {
		super(id);
	}

	public ASTUnchangedExpr(ADLCPPParser p, int id) {
		super(p, id);
	}

	/**
	 * Looked up afresh on each call through the inherited stm; no node property is read, unlike
	 * ASTTypeName.
	 */
	public LType getType() {
		return (LType)stm.getSymbol("int");
	}

	public Object jjtAccept(ADLCPPParserVisitor visitor, Object data) throws ParseException {
		return visitor.visit(this, data);
	}

	public static Node jjtCreate(int id) {
		return new ASTUnchangedExpr(id);
	}

	public static Node jjtCreate(ADLCPPParser p, int id) {
		return new ASTUnchangedExpr(p, id);
	}
}

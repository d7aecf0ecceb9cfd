package ORG.torvodex.adl.translators.cpp;

import ORG.torvodex.adl.parsers.ParseException;
import ORG.torvodex.adl.parsers.adlcpp.ADLCPPGenericVisitor;
import ORG.torvodex.adl.parsers.adlcpp.ASTBuiltinTypeSpec;
import ORG.torvodex.adl.parsers.adlcpp.ASTDeclarationSpecifiers;
import ORG.torvodex.adl.parsers.adlcpp.ASTInitializer;
import ORG.torvodex.adl.parsers.adlcpp.ASTPtrOperator;
import ORG.torvodex.adl.parsers.adlcpp.Node;
import ORG.torvodex.adl.symboltable.LBuiltinType;
import ORG.torvodex.adl.symboltable.LType;
import ORG.torvodex.adl.symboltable.SymbolId;
import ORG.torvodex.adl.symboltable.c.CEnum;

/**
 * Helpers over declaration specifiers and symbol-table types, used when generating C++.
 */
public final class CPPTypeAux
{
	/** Returns a node with the default value for type DT.
	 *  For primitive types use 0 and for pointer types NULL. For class and enum
	 *  types call the default constructor. For array types use a zero
	 *  initializer in a constant expression; otherwise raise an error.
	 */
	public static Node getDefaultValue(LType DT, boolean constExpr)
	{
		// The masks are tested in this order and the first match wins, so reordering changes the
		// result for any type matching more than one. Unhandled types throw Error, which is
		// unchecked and not a ParseException.
		Node node;	

		if (DT.isA(262144L))
		{
			if (!constExpr)
			{
				throw new Error("Cannot handle array in such expression!");
			} else
			{
				// An initializer holding the single constant 0.
				Node initializer = new ASTInitializer(38);
				ADLCPPGenericVisitor.parentChild(initializer, ADLCPPGenericVisitor.makeConstant("0"), 0);
 				node = initializer;
			}
		} else
		if (DT.isA(33685504L))
		{ // call default ctor
			System.out.println("Warning: be sure you have a default ctor for class "+DT.getName());
			// E.g. class "Foo" yields the call "Foo()" with an empty argument list.
			node = new PrimaryExpressionBuilder(DT.getFullName(), (new ArgumentListBuilder()).generatedAST()).generatedAST();
		}
		else
		if (DT.isA(269484032L | SymbolId.ENUM)) // an enum is not converted from 0
			node = new PrimaryExpressionBuilder(DT.getFullName(), (new ArgumentListBuilder()).generatedAST()).generatedAST();
				
		//if zero is ok
		else
		if (DT.isA(536936448L))
			node = ADLCPPGenericVisitor.makeConstant("0");
		else 
		if (DT.isA(31457280L))
			node = ADLCPPGenericVisitor.makeIdExpr("NULL");
		else
			throw new Error("Cannot handle "+SymbolId.stringize(DT.getSymbolId())+" in such expression!");

		return node;
	}

	/**
	  * Check if the declaration specifiers represent a builtin type, an enum, or a typedef of one
	  */
	public static boolean isPrimitiveType(ASTDeclarationSpecifiers dspec) throws ParseException
	{
		// The declared type decides, so a typedef counts as the type it names; void counts too.
		LType t = dspec.getType();
		return t instanceof LBuiltinType || t instanceof CEnum;
	}
	
	/**
	  * Check if the declaration specifiers represent a void type
	  */
	public static boolean isVoid(ASTDeclarationSpecifiers dspec)
	{
		Node n = dspec.jjtGetChild(0);
		if (n instanceof ASTBuiltinTypeSpec)
		{
			ASTBuiltinTypeSpec pt = (ASTBuiltinTypeSpec) n;
			return pt.getTypeName().equals("void");
		}
		else return false;
	}
	
	/**
	  * Check if the declaration is of void type and not a pointer
	  */
	public static boolean isVoid(ASTDeclarationSpecifiers dspec, Node dc)
	{
		/** if it is a pointer then not a void type */
		if ((dc.jjtGetChild(0) instanceof ASTPtrOperator))
			return false;
		else
			return isVoid(dspec);
	}
}

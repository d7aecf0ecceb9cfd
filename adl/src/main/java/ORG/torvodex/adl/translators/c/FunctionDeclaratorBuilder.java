/*
 * Builds function declarator trees from a function name, with an optional parameter declaration
 * list and an optional leading pointer operator. With a pointer, the root holds the pointer at
 * child 0 and a nested function declarator at child 1. That nested node holds a function direct
 * declarator, which holds the name node at child 0 and, when a list is given, a parameter-list
 * node wrapping that list at child 1. Without a pointer, the function direct declarator is the
 * root's only child. Without a list, no parameter-list node is made at all.
 */
package ORG.torvodex.adl.translators.c;

import ORG.torvodex.adl.parsers.adlc.ADLCGenericVisitor;
import ORG.torvodex.adl.parsers.adlc.ASTFunctionDeclarator;
import ORG.torvodex.adl.parsers.adlc.ASTFunctionDirectDeclarator;
import ORG.torvodex.adl.parsers.adlc.ASTParameterDeclarationList;
import ORG.torvodex.adl.parsers.adlc.ASTParameterList;
import ORG.torvodex.adl.parsers.adlc.ASTPtrOperator;
import ORG.torvodex.adl.parsers.adlc.SimpleNode;

public class FunctionDeclaratorBuilder {
	private ASTFunctionDeclarator root = new ASTFunctionDeclarator(56);

    public ASTFunctionDeclarator generatedAST() {
		return root;
    }

    public FunctionDeclaratorBuilder(ASTPtrOperator ptr, String name, ASTParameterDeclarationList list) {
		ASTFunctionDeclarator decl = new ASTFunctionDeclarator(56);
		ASTFunctionDirectDeclarator ddecl = new ASTFunctionDirectDeclarator(57);
		// The parameter-list node exists only to hold the given declaration list as its only
		// child.
		ASTParameterList param = new ASTParameterList(58);
		ADLCGenericVisitor.parentChild(root,ptr,0);
		ADLCGenericVisitor.parentChild(root,decl,1);
		ADLCGenericVisitor.parentChild(decl,ddecl,0);
		ADLCGenericVisitor.parentChild(ddecl,ADLCGenericVisitor.makeName(name),0);
		ADLCGenericVisitor.parentChild(ddecl,param,1);
		ADLCGenericVisitor.parentChild(param,list,0);
    }

	/**
	 * Same nesting as above, but the function direct declarator holds only the name, with no
	 * parameter list.
	 */
	public FunctionDeclaratorBuilder(ASTPtrOperator ptr, String name) {
		ASTFunctionDeclarator decl = new ASTFunctionDeclarator(56);
		ASTFunctionDirectDeclarator ddecl = new ASTFunctionDirectDeclarator(57);
		ADLCGenericVisitor.parentChild(root,ptr,0);
		ADLCGenericVisitor.parentChild(root,decl,1);
		ADLCGenericVisitor.parentChild(decl,ddecl,0);
		ADLCGenericVisitor.parentChild(ddecl,ADLCGenericVisitor.makeName(name),0);
    }
    
    /**
     * This constructor also stores the name on the direct-declarator node itself, in addition to
     * adding it as a name child.
     */
    public FunctionDeclaratorBuilder(String name, ASTParameterDeclarationList list) {
		SimpleNode ddecl = new ASTFunctionDirectDeclarator(57);
		ddecl.setName(name);
		ASTParameterList param = new ASTParameterList(58);
		ADLCGenericVisitor.parentChild(root,ddecl,0);
		ADLCGenericVisitor.parentChild(ddecl,ADLCGenericVisitor.makeName(name),0);
		ADLCGenericVisitor.parentChild(ddecl,param,1);
		ADLCGenericVisitor.parentChild(param,list,0);
    }

	public FunctionDeclaratorBuilder(String name) {
		ASTFunctionDirectDeclarator ddecl = new ASTFunctionDirectDeclarator(57);
		ADLCGenericVisitor.parentChild(root,ddecl,0);
		ADLCGenericVisitor.parentChild(ddecl,ADLCGenericVisitor.makeName(name),0);
    }

}

/*
 * Builds declarator nodes for a name or for an existing direct declarator, optionally led by
 * pointer operators. With a pointer, the operator sits at child 0 and a nested declarator at child
 * 1, so each pointer adds one level of nesting. For example, two operators give root(ptr1,
 * declarator(ptr2, declarator(direct))).
 */
package ORG.torvodex.adl.translators.c;

import ORG.torvodex.adl.parsers.adlc.ADLCGenericVisitor;
import ORG.torvodex.adl.parsers.adlc.ASTDeclarator;
import ORG.torvodex.adl.parsers.adlc.ASTDirectDeclarator;
import ORG.torvodex.adl.parsers.adlc.ASTPtrOperator;
import ORG.torvodex.adl.parsers.adlc.Node;

public class DeclaratorBuilder {

	private ASTDeclarator root = new ASTDeclarator(53);

	public ASTDeclarator generatedAST() {
		return root;
    }

    public DeclaratorBuilder(Node direct_decl) {
		ADLCGenericVisitor.parentChild(root,direct_decl,0);
    }

    /**
     * The name first becomes a direct declarator through DirectDeclaratorBuilder, which then
     * becomes the root's only child.
     */
    public DeclaratorBuilder(String name) {
		ADLCGenericVisitor.parentChild(root,new DirectDeclaratorBuilder(name).generatedAST(),0);
    }

	public DeclaratorBuilder(ASTPtrOperator ptr_op, ASTDeclarator direct_decl) {
		int d=0;
		ADLCGenericVisitor.parentChild(root,ptr_op,d++);
		ADLCGenericVisitor.parentChild(root,direct_decl,d++);
    }
    
	/**
	 * The bare direct declarator is first wrapped in a fresh declarator, which keeps the
	 * pointer-then-declarator shape that the other pointer constructors produce.
	 */
	public DeclaratorBuilder(ASTPtrOperator ptr_op, ASTDirectDeclarator direct_decl) {
		int d=0;
		ASTDeclarator decl = new ASTDeclarator(53);
		ADLCGenericVisitor.parentChild(root,ptr_op,d++);
		ADLCGenericVisitor.parentChild(root,decl,d++);
		d=0;
		ADLCGenericVisitor.parentChild(decl,direct_decl,d++);
    }

	public DeclaratorBuilder(ASTPtrOperator ptr_op1, ASTPtrOperator ptr_op2, ASTDirectDeclarator direct_decl) {
		// ptr_op1 becomes the outermost pointer operator
		this(ptr_op1,new DeclaratorBuilder(ptr_op2,direct_decl).generatedAST());
    }
    
    /**
     * Gives the same shape as the constructor that takes a pointer and a direct declarator, but
     * the direct declarator and its name node are built here from the string.
     */
    public DeclaratorBuilder(ASTPtrOperator ptr_op, String name) {
		ASTDeclarator decl = new ASTDeclarator(53);
		ASTDirectDeclarator ddecl = new ASTDirectDeclarator(54);
		int d=0;
		ADLCGenericVisitor.parentChild(root,ptr_op,d++);
		ADLCGenericVisitor.parentChild(root,decl,d++);
		d=0;
		ADLCGenericVisitor.parentChild(decl,ddecl,d++);
		d=0;
		ADLCGenericVisitor.parentChild(ddecl,ADLCGenericVisitor.makeName(name),d++);
    }
}

/*
 * Builds an init-declarator node with a declarator-like node at child 0 and, when one is given, an
 * initializer at child 1. A string initializer becomes a name node through makeName, so it is
 * emitted as an identifier. A bare direct declarator, or a plain name, is wrapped in a fresh
 * declarator first, so every overload built from a name yields declarator(directDeclarator(name))
 * on the left side. The compiler picks an overload by the static type of each argument.
 */
package ORG.torvodex.adl.translators.c;

import ORG.torvodex.adl.parsers.adlc.ADLCGenericVisitor;
import ORG.torvodex.adl.parsers.adlc.ASTDeclarator;
import ORG.torvodex.adl.parsers.adlc.ASTDirectDeclarator;
import ORG.torvodex.adl.parsers.adlc.ASTInitDeclarator;
import ORG.torvodex.adl.parsers.adlc.Node;

public class InitDeclaratorBuilder {

	private ASTInitDeclarator root = new ASTInitDeclarator(44);

    public ASTInitDeclarator generatedAST() {
		return root;
    }

	public InitDeclaratorBuilder(Node lhs) {
		ADLCGenericVisitor.parentChild(root,lhs,0);
    }

    public InitDeclaratorBuilder(Node lhs, Node initialiser) {
		ADLCGenericVisitor.parentChild(root,lhs,0);
		ADLCGenericVisitor.parentChild(root,initialiser,1);
    }

	public InitDeclaratorBuilder(Node lhs, String initialiser) {
		ADLCGenericVisitor.parentChild(root,lhs,0);
		ADLCGenericVisitor.parentChild(root,ADLCGenericVisitor.makeName(initialiser),1);
    }

	/**
	 * Same result as the Node overload. It exists so that arguments typed as ASTDeclarator resolve
	 * here and do not fall into the direct-declarator overloads, which would add one more wrapping
	 * declarator.
	 */
	public InitDeclaratorBuilder(ASTDeclarator lhs, Node initialiser) {
		ADLCGenericVisitor.parentChild(root,lhs,0);
		ADLCGenericVisitor.parentChild(root,initialiser,1);
    }

    public InitDeclaratorBuilder(ASTDeclarator lhs, String initialiser) {
		ADLCGenericVisitor.parentChild(root,lhs,0);
		ADLCGenericVisitor.parentChild(root,ADLCGenericVisitor.makeName(initialiser),1);
    }

    /**
     * The extra declarator level keeps this left side the same shape as one built by
     * DeclaratorBuilder from a direct declarator.
     */
    public InitDeclaratorBuilder(ASTDirectDeclarator lhs, Node initialiser) {
		ASTDeclarator decl = new ASTDeclarator(53);
		ADLCGenericVisitor.parentChild(root,decl,0);
		ADLCGenericVisitor.parentChild(decl,lhs,0);
		ADLCGenericVisitor.parentChild(root,initialiser,1);
    }

	public InitDeclaratorBuilder(ASTDirectDeclarator lhs, String initialiser) {
		ASTDeclarator decl = new ASTDeclarator(53);
		ADLCGenericVisitor.parentChild(root,decl,0);
		ADLCGenericVisitor.parentChild(decl,lhs,0);
		ADLCGenericVisitor.parentChild(root,ADLCGenericVisitor.makeName(initialiser),1);
    }

    /**
     * For example, ("x", "y") yields initDeclarator(declarator(directDeclarator(name x)), name y);
     * d goes from 0 to 1, so the initializer lands at child 1.
     */
    public InitDeclaratorBuilder(String name, String initialiser) {
		ASTDirectDeclarator lhs = new ASTDirectDeclarator(54);
		ASTDeclarator decl = new ASTDeclarator(53);
		int d=0;
		ADLCGenericVisitor.parentChild(root,decl,d++);
		ADLCGenericVisitor.parentChild(decl,lhs,0);
		ADLCGenericVisitor.parentChild(lhs,ADLCGenericVisitor.makeName(name),0);
		ADLCGenericVisitor.parentChild(root,ADLCGenericVisitor.makeName(initialiser),d++);
    }

	public InitDeclaratorBuilder(String name, Node initialiser) {
		ASTDirectDeclarator lhs = new ASTDirectDeclarator(54);
		ASTDeclarator decl = new ASTDeclarator(53);
		int d=0;
		ADLCGenericVisitor.parentChild(root,decl,d++);
		ADLCGenericVisitor.parentChild(decl,lhs,0);
		ADLCGenericVisitor.parentChild(lhs,ADLCGenericVisitor.makeName(name),0);
		ADLCGenericVisitor.parentChild(root,initialiser,d++);
    }

	/**
	 * With no initializer, only child 0 is filled, so the name is declared without a value.
	 */
	public InitDeclaratorBuilder(String name) {
		ASTDirectDeclarator lhs = new ASTDirectDeclarator(54);
		ASTDeclarator decl = new ASTDeclarator(53);
		int d=0;
		ADLCGenericVisitor.parentChild(root,decl,d++);
		ADLCGenericVisitor.parentChild(decl,lhs,0);
		ADLCGenericVisitor.parentChild(lhs,ADLCGenericVisitor.makeName(name),0);
    }
}

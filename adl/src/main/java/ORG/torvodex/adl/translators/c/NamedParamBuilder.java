/*
 * Pairs declaration specifiers at child 0 with a declarator at child 1 in a declaration node that
 * stands for one named parameter.
 */
package ORG.torvodex.adl.translators.c;

import ORG.torvodex.adl.parsers.adlc.ADLCGenericVisitor;
import ORG.torvodex.adl.parsers.adlc.ASTDeclaration;
import ORG.torvodex.adl.parsers.adlc.ASTDeclarationSpecifiers;
import ORG.torvodex.adl.parsers.adlc.ASTDeclarator;
import ORG.torvodex.adl.parsers.adlc.ASTDirectDeclarator;

public class NamedParamBuilder {

	private ASTDeclaration root = new ASTDeclaration(38);

    public ASTDeclaration generatedAST() {
		return root;
    }

    public NamedParamBuilder(ASTDeclarationSpecifiers spec, ASTDeclarator decl) {
		ADLCGenericVisitor.parentChild(root,spec,0);
		ADLCGenericVisitor.parentChild(root,decl,1);
    }

	/**
	 * The direct declarator goes in at child 1 as it is, without a declarator node around it.
	 */
	public NamedParamBuilder(ASTDeclarationSpecifiers spec, ASTDirectDeclarator decl) {
		ADLCGenericVisitor.parentChild(root,spec,0);
		ADLCGenericVisitor.parentChild(root,decl,1);
    }
 
}

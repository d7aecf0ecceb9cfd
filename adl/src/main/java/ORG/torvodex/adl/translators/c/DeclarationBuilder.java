/*
 * Builds one declaration node with two children: the type at child 0 and the declarator or
 * declarator list at child 1. Each constructor fills just those two slots of the root, so each
 * instance yields a single declaration.
 */
package ORG.torvodex.adl.translators.c;

import ORG.torvodex.adl.parsers.adlc.ADLCGenericVisitor;
import ORG.torvodex.adl.parsers.adlc.ASTDeclaration;
import ORG.torvodex.adl.parsers.adlc.ASTDeclarationSpecifiers;
import ORG.torvodex.adl.parsers.adlc.Node;

public class DeclarationBuilder {

	private ASTDeclaration root = new ASTDeclaration(38);

    public ASTDeclaration generatedAST() {
		return root;
    }

    public DeclarationBuilder(Node type_spec, Node decl_list) {
		// wrap the single type specifier in a declaration specifiers node
		ASTDeclarationSpecifiers decl_specs = new ASTDeclarationSpecifiers(39);
		ADLCGenericVisitor.parentChild(decl_specs,type_spec,0);
		ADLCGenericVisitor.parentChild(root,decl_specs,0);
		ADLCGenericVisitor.parentChild(root,decl_list,1);
    }

    /**
     * Here the built-in type node from makeBuiltinType goes straight into child 0, with no
     * specifiers node around it.
     */
    public DeclarationBuilder(String type, Node decl_list) {
		ADLCGenericVisitor.parentChild(root, ADLCGenericVisitor.makeBuiltinType(type), 0);
		ADLCGenericVisitor.parentChild(root,decl_list,1);
    }

	/**
	 * The specifiers are used as given, so a node already changed by makeStatic keeps its storage
	 * class in the declaration.
	 */
	public DeclarationBuilder(ASTDeclarationSpecifiers decl_specs, Node direct_decl) {
		int d=0;
		ADLCGenericVisitor.parentChild(root,decl_specs,d++);
		ADLCGenericVisitor.parentChild(root,direct_decl,1);
    }
}

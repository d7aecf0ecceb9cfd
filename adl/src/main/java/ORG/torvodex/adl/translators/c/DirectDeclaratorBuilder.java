/*
 * Builds a direct-declarator node from a name alone, from a name with a constant node after it at
 * child 1, or from two already built nodes placed in the order given.
 */
package ORG.torvodex.adl.translators.c;

import ORG.torvodex.adl.parsers.adlc.ADLCGenericVisitor;
import ORG.torvodex.adl.parsers.adlc.ASTDirectDeclarator;
import ORG.torvodex.adl.parsers.adlc.Node;

public class DirectDeclaratorBuilder {
	private ASTDirectDeclarator root = new ASTDirectDeclarator(54);
    
	public ASTDirectDeclarator generatedAST() {
		return root;
    }

    public DirectDeclaratorBuilder(String name, Node constant) {
		ADLCGenericVisitor.parentChild(root,ADLCGenericVisitor.makeName(name),0);
		ADLCGenericVisitor.parentChild(root,constant,1);
    }

    public DirectDeclaratorBuilder(String name) {
		ADLCGenericVisitor.parentChild(root,ADLCGenericVisitor.makeName(name),0);
    }

	/**
	 * Neither argument is a name here, so child 0 holds param_type_list and child 1 holds id_list.
	 */
	public DirectDeclaratorBuilder(Node param_type_list, Node id_list) {
		int d=0;
		ADLCGenericVisitor.parentChild(root,param_type_list,d++);
		ADLCGenericVisitor.parentChild(root,id_list,d++);
    }
}

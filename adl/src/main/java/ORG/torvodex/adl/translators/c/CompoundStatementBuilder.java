/*
 * Wraps either a given declaration, or a statement that StatementBuilder makes from any node, as
 * the only child of a new compound-statement node, which generatedAST returns.
 */
package ORG.torvodex.adl.translators.c;

import ORG.torvodex.adl.parsers.adlc.ADLCGenericVisitor;
import ORG.torvodex.adl.parsers.adlc.ASTCompoundStatement;
import ORG.torvodex.adl.parsers.adlc.ASTDeclaration;
import ORG.torvodex.adl.parsers.adlc.Node;

public class CompoundStatementBuilder {

	public ASTCompoundStatement generatedAST() {
		return root;
	}

    private ASTCompoundStatement root = new ASTCompoundStatement(69);

    public CompoundStatementBuilder(ASTDeclaration decl) {
		ADLCGenericVisitor.parentChild(root,decl,0);
    }

    public CompoundStatementBuilder(Node node) {
		ADLCGenericVisitor.parentChild(root,new StatementBuilder(node,true).generatedAST(),0);
    }

}

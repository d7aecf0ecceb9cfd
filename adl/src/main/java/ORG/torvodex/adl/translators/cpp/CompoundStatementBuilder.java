/*
 * Builds a compound statement (node id 46) holding exactly one child at position 0: a declaration
 * is attached directly, while an expression or a StatementBuilder first becomes a statement, and
 * generatedAST returns the block.
 */
package ORG.torvodex.adl.translators.cpp;

import ORG.torvodex.adl.parsers.adlcpp.ADLCPPGenericVisitor;
import ORG.torvodex.adl.parsers.adlcpp.ASTCompoundStatement;
import ORG.torvodex.adl.parsers.adlcpp.ASTDeclaration;
import ORG.torvodex.adl.parsers.adlcpp.Node;

/**
 * Wraps a single declaration, or an expression turned into a statement, as child 0 of a new block.
 */
public class CompoundStatementBuilder
{ 
	private ASTCompoundStatement root;

	public CompoundStatementBuilder (ASTDeclaration dec)
	{
  	root = new ASTCompoundStatement(46);
  	ADLCPPGenericVisitor.parentChild(root, dec, 0);
  }
  public CompoundStatementBuilder (Node expr)
	{
  	root = new ASTCompoundStatement(46);
  	// A bare expression is not a statement, so StatementBuilder wraps it first.
  	ADLCPPGenericVisitor.parentChild(root, (new StatementBuilder(expr)).generatedAST(), 0);
  }
  public CompoundStatementBuilder (StatementBuilder sb)
  {
  	root = new ASTCompoundStatement(46);
  	ADLCPPGenericVisitor.parentChild(root, sb.generatedAST(), 0);
  }
	/**
	 * Returns the same root on every call.
	 */
	public ASTCompoundStatement generatedAST(){return root;}
}

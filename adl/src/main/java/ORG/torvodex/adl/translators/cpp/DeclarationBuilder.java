/*
 * Builds one ASTDeclaration subtree: child 0 holds the declaration specifiers and child 1 the
 * init-declarator list or other right-hand node. Three constructors wrap a lone type node in fresh
 * declaration specifiers, while the one taking ASTDeclarationSpecifiers attaches it directly.
 * generatedAST returns the finished root.
 */
package ORG.torvodex.adl.translators.cpp;

import ORG.torvodex.adl.parsers.adlcpp.ADLCPPGenericVisitor;
import ORG.torvodex.adl.parsers.adlcpp.ASTBuiltinTypeSpec;
import ORG.torvodex.adl.parsers.adlcpp.ASTDeclaration;
import ORG.torvodex.adl.parsers.adlcpp.ASTDeclarationSpecifiers;
import ORG.torvodex.adl.parsers.adlcpp.ASTQualifiedType;
import ORG.torvodex.adl.parsers.adlcpp.Node;

public class DeclarationBuilder
{ 
	private ASTDeclaration root;

	public DeclarationBuilder (ASTBuiltinTypeSpec dspec,Node initDclList)
	{
  	root = new ASTDeclaration(6);

  	ASTDeclarationSpecifiers declSpecs= new ASTDeclarationSpecifiers(
	  	7);
    ADLCPPGenericVisitor.parentChild(declSpecs, dspec, 0);
  	ADLCPPGenericVisitor.parentChild(root, declSpecs, 0);
  	ADLCPPGenericVisitor.parentChild(root, initDclList, 1);
	}
	/**
	 * The specifiers node is attached as given, so anything already in it, such as modifiers or
	 * several type nodes, is kept.
	 */
	public DeclarationBuilder (ASTDeclarationSpecifiers dspecs,Node initDclList)
	{
  	root = new ASTDeclaration(6);
  	ADLCPPGenericVisitor.parentChild(root, dspecs, 0);
  	ADLCPPGenericVisitor.parentChild(root, initDclList, 1);
	}
	public DeclarationBuilder (ASTQualifiedType dspec,Node initDclList)
	{
  	root = new ASTDeclaration(6);

  	ASTDeclarationSpecifiers declSpecs= new ASTDeclarationSpecifiers(
	  	7);
    ADLCPPGenericVisitor.parentChild(declSpecs, dspec, 0);
  	ADLCPPGenericVisitor.parentChild(root, declSpecs, 0);
  	ADLCPPGenericVisitor.parentChild(root, initDclList, 1);
	}
	/**
	 * Java picks a constructor by the arguments' static types, so a type node held only as Node
	 * comes here and is always wrapped in new specifiers.
	 */
	public DeclarationBuilder(Node dspecs, Node rhs)
	{
		root = new ASTDeclaration(6);
		ASTDeclarationSpecifiers declSpecs = new ASTDeclarationSpecifiers(7);
		ADLCPPGenericVisitor.parentChild(declSpecs, dspecs, 0);
		ADLCPPGenericVisitor.parentChild(root, declSpecs, 0);
		ADLCPPGenericVisitor.parentChild(root, rhs, 1);
	}
	public ASTDeclaration generatedAST(){return root;}
}

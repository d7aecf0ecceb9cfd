/*
 * Declares one visit method for each parse-tree node class of the ADLCPP parser, so that an
 * implementation can walk the tree and handle each kind of node in its own method. Every method
 * takes the node plus an untyped data argument and returns an Object, leaving the meaning of both
 * to the implementation. Each method may throw ParseException, which lets an implementation stop
 * the walk with an error that reaches whoever started it. Apart from the kind named "void", every
 * name in ADLCPPParserTreeConstants.jjtNodeName has one overload here whose parameter type is AST
 * followed by that name, and there is one extra overload for SimpleNode.
 */
package ORG.torvodex.adl.parsers.adlcpp;

import ORG.torvodex.adl.parsers.ParseException;

/**
 * None of the 129 methods has a body here, so an implementing class must define all of them. A
 * class that cares about only a few kinds still has to write the rest, for instance returning data
 * unchanged.
 */
public interface ADLCPPParserVisitor
{
  /**
   * Java chooses among these overloads by the argument's static type when the call is compiled. A
   * call whose node expression is typed SimpleNode therefore reaches this method even when the
   * object it holds belongs to a more specific class. Reaching the specific overload needs the
   * declared type at the call site, or a call made from inside the node class itself, to match
   * that class.
   */
  public Object visit(SimpleNode node, Object data) throws ParseException;
  /**
   * Nothing here constrains data or the return value. A visitor that folds results can carry its
   * running state in data and return the new state; for example, counting nodes from 0 over a tree
   * of three nodes yields 3 if each method adds one.
   */
  public Object visit(ASTTranslationUnit node, Object data) throws ParseException;
  public Object visit(ASTIncludeFileList node, Object data) throws ParseException;
  public Object visit(ASTIncludeFileDeclaration node, Object data) throws ParseException;
  public Object visit(ASTFunctionDefinition node, Object data) throws ParseException;
  public Object visit(ASTLinkageSpecification node, Object data) throws ParseException;
  public Object visit(ASTDeclaration node, Object data) throws ParseException;
  public Object visit(ASTDeclarationSpecifiers node, Object data) throws ParseException;
  public Object visit(ASTQualifiedId node, Object data) throws ParseException;
  public Object visit(ASTQualifiedType node, Object data) throws ParseException;
  public Object visit(ASTFullyScopedType node, Object data) throws ParseException;
  public Object visit(ASTBuiltinTypeSpec node, Object data) throws ParseException;
  public Object visit(ASTInitDeclaratorList node, Object data) throws ParseException;
  public Object visit(ASTInitDeclarator node, Object data) throws ParseException;
  public Object visit(ASTClassSpecifier node, Object data) throws ParseException;
  public Object visit(ASTClassMemberList node, Object data) throws ParseException;
  public Object visit(ASTBaseClause node, Object data) throws ParseException;
  public Object visit(ASTBaseSpecifier node, Object data) throws ParseException;
  public Object visit(ASTAccessSpecifier node, Object data) throws ParseException;
  public Object visit(ASTMemberDeclaration node, Object data) throws ParseException;
  public Object visit(ASTMemberDeclaratorList node, Object data) throws ParseException;
  public Object visit(ASTEnumSpecifier node, Object data) throws ParseException;
  public Object visit(ASTEnumeratorList node, Object data) throws ParseException;
  public Object visit(ASTEnumerator node, Object data) throws ParseException;
  public Object visit(ASTPtrOperator node, Object data) throws ParseException;
  public Object visit(ASTDeclarator node, Object data) throws ParseException;
  public Object visit(ASTDirectDeclarator node, Object data) throws ParseException;
  public Object visit(ASTDeclaratorSuffixes node, Object data) throws ParseException;
  public Object visit(ASTFunctionDeclarator node, Object data) throws ParseException;
  public Object visit(ASTFunctionDirectDeclarator node, Object data) throws ParseException;
  public Object visit(ASTDtorDefinition node, Object data) throws ParseException;
  public Object visit(ASTCtorDefinition node, Object data) throws ParseException;
  public Object visit(ASTCtorDeclarator node, Object data) throws ParseException;
  public Object visit(ASTCtorInitializer node, Object data) throws ParseException;
  public Object visit(ASTSuperclassInit node, Object data) throws ParseException;
  public Object visit(ASTDtorDeclarator node, Object data) throws ParseException;
  public Object visit(ASTParameterDeclarationList node, Object data) throws ParseException;
  public Object visit(ASTParameterDeclaration node, Object data) throws ParseException;
  public Object visit(ASTInitializer node, Object data) throws ParseException;
  public Object visit(ASTTypeNameList node, Object data) throws ParseException;
  public Object visit(ASTTypeName node, Object data) throws ParseException;
  public Object visit(ASTAbstractDeclarator node, Object data) throws ParseException;
  public Object visit(ASTAbstractDeclaratorSuffix node, Object data) throws ParseException;
  public Object visit(ASTStatement node, Object data) throws ParseException;
  public Object visit(ASTLabelNode node, Object data) throws ParseException;
  public Object visit(ASTCaseExpr node, Object data) throws ParseException;
  public Object visit(ASTCompoundStatement node, Object data) throws ParseException;
  public Object visit(ASTElseNode node, Object data) throws ParseException;
  public Object visit(ASTIfNode node, Object data) throws ParseException;
  public Object visit(ASTSwitchNode node, Object data) throws ParseException;
  public Object visit(ASTWhileNode node, Object data) throws ParseException;
  public Object visit(ASTDoWhileNode node, Object data) throws ParseException;
  public Object visit(ASTForNode node, Object data) throws ParseException;
  public Object visit(ASTGotoNode node, Object data) throws ParseException;
  public Object visit(ASTContinueNode node, Object data) throws ParseException;
  public Object visit(ASTBreakNode node, Object data) throws ParseException;
  public Object visit(ASTReturnStmt node, Object data) throws ParseException;
  public Object visit(ASTTryNode node, Object data) throws ParseException;
  public Object visit(ASTCatchNode node, Object data) throws ParseException;
  public Object visit(ASTExceptionDeclaration node, Object data) throws ParseException;
  public Object visit(ASTThrowStmt node, Object data) throws ParseException;
  public Object visit(ASTAssignmentExpr node, Object data) throws ParseException;
  public Object visit(ASTCondExpr node, Object data) throws ParseException;
  public Object visit(ASTConstantExpr node, Object data) throws ParseException;
  public Object visit(ASTBinaryLogicalExpr node, Object data) throws ParseException;
  public Object visit(ASTBinaryArithExpr node, Object data) throws ParseException;
  public Object visit(ASTPmExpr node, Object data) throws ParseException;
  public Object visit(ASTCastExpr node, Object data) throws ParseException;
  public Object visit(ASTUnaryExpr node, Object data) throws ParseException;
  /**
   * ASTADLCallStateExpr sits among the C++ expression overloads, in line with its id 69, rather
   * than with the ADL overloads further down.
   */
  public Object visit(ASTADLCallStateExpr node, Object data) throws ParseException;
  public Object visit(ASTNewExpr node, Object data) throws ParseException;
  public Object visit(ASTNewTypeId node, Object data) throws ParseException;
  public Object visit(ASTNewDeclarator node, Object data) throws ParseException;
  public Object visit(ASTDirectNewDeclarator node, Object data) throws ParseException;
  public Object visit(ASTDeleteExpr node, Object data) throws ParseException;
  public Object visit(ASTPostfixExpr node, Object data) throws ParseException;
  public Object visit(ASTPostDeIncrement node, Object data) throws ParseException;
  public Object visit(ASTArraySuffix node, Object data) throws ParseException;
  public Object visit(ASTArgumentList node, Object data) throws ParseException;
  public Object visit(ASTDotAccessSuffix node, Object data) throws ParseException;
  public Object visit(ASTRefAccessSuffix node, Object data) throws ParseException;
  public Object visit(ASTIdExpr node, Object data) throws ParseException;
  public Object visit(ASTPrimaryExpr node, Object data) throws ParseException;
  public Object visit(ASTThis node, Object data) throws ParseException;
  /**
   * ASTReturn and ASTReturnStmt are separate overloads for the kinds JJTRETURN and JJTRETURNSTMT,
   * so handling one does not handle the other.
   */
  public Object visit(ASTReturn node, Object data) throws ParseException;
  public Object visit(ASTString node, Object data) throws ParseException;
  public Object visit(ASTParenthExpr node, Object data) throws ParseException;
  public Object visit(ASTExpr node, Object data) throws ParseException;
  public Object visit(ASTConstant node, Object data) throws ParseException;
  public Object visit(ASTExceptionSpec node, Object data) throws ParseException;
  /**
   * The overloads for ASTADLBhvDecl and ASTADLNamedParamList appear in the reverse order of their
   * ids, 92 and 90. The order of overloads has no effect in Java, so nothing depends on this list
   * following the id sequence.
   */
  public Object visit(ASTADLBhvDecl node, Object data) throws ParseException;
  public Object visit(ASTADLNamedParamList node, Object data) throws ParseException;
  public Object visit(ASTADLClass node, Object data) throws ParseException;
  public Object visit(ASTADLBhvSpec node, Object data) throws ParseException;
  public Object visit(ASTADLBhvClassification node, Object data) throws ParseException;
  public Object visit(ASTADLAssGrp node, Object data) throws ParseException;
  public Object visit(ASTADLInhSemantics node, Object data) throws ParseException;
  public Object visit(ASTADLBinding node, Object data) throws ParseException;
  public Object visit(ASTADLInlineDecl node, Object data) throws ParseException;
  public Object visit(ASTADLSuperClass node, Object data) throws ParseException;
  public Object visit(ASTADLIfStmt node, Object data) throws ParseException;
  public Object visit(ASTADLTryStmt node, Object data) throws ParseException;
  public Object visit(ASTADLLabel node, Object data) throws ParseException;
  public Object visit(ASTADLTags node, Object data) throws ParseException;
  public Object visit(ASTADLAssertion node, Object data) throws ParseException;
  public Object visit(ASTADLImplExpr node, Object data) throws ParseException;
  /**
   * ASTNormalExpr, ASTAbnormalExpr and ASTUnchangedExpr are part of the ADL id range, 106 to 108,
   * even though their names lack the ADL prefix.
   */
  public Object visit(ASTNormalExpr node, Object data) throws ParseException;
  public Object visit(ASTAbnormalExpr node, Object data) throws ParseException;
  public Object visit(ASTUnchangedExpr node, Object data) throws ParseException;
  public Object visit(ASTADLThrownExpr node, Object data) throws ParseException;
  public Object visit(ASTADLQuantifiedAssertion node, Object data) throws ParseException;
  public Object visit(ASTADLDomainList node, Object data) throws ParseException;
  public Object visit(ASTADLDomain node, Object data) throws ParseException;
  public Object visit(ASTADLProlog node, Object data) throws ParseException;
  public Object visit(ASTADLEpilog node, Object data) throws ParseException;
  /**
   * The final 14 overloads, from here to the end, take the TDD node classes in the same order as
   * their ids, 115 to 128.
   */
  public Object visit(ASTTDDUseDeclaration node, Object data) throws ParseException;
  public Object visit(ASTTDDClassDecl node, Object data) throws ParseException;
  public Object visit(ASTTDDFieldDeclaration node, Object data) throws ParseException;
  public Object visit(ASTTDDADLnewExpr node, Object data) throws ParseException;
  public Object visit(ASTTDDADLExpr node, Object data) throws ParseException;
  public Object visit(ASTTDDDatasetDecl node, Object data) throws ParseException;
  public Object visit(ASTTDDFactoryDef node, Object data) throws ParseException;
  public Object visit(ASTTDDTestDirective node, Object data) throws ParseException;
  public Object visit(ASTTDDDatasetDomain node, Object data) throws ParseException;
  public Object visit(ASTTDDDatasetLiteral node, Object data) throws ParseException;
  public Object visit(ASTTDDDatasetMember node, Object data) throws ParseException;
  public Object visit(ASTTDDDatasetExpr node, Object data) throws ParseException;
  public Object visit(ASTTDDDatasetSingleton node, Object data) throws ParseException;
  /**
   * ASTTDDFactoryCall matches the highest id, 128. Adding a node kind needs a constant and a name
   * in ADLCPPParserTreeConstants and an overload here. Every implementing class then fails to
   * compile until it defines the new method.
   */
  public Object visit(ASTTDDFactoryCall node, Object data) throws ParseException;
}

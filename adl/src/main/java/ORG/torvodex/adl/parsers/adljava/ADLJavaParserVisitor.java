/*
 * Declares one visit operation per syntax-tree node class, so a complete walk over the tree can be
 * written as a single implementing class. Each method takes the node plus an Object of context
 * chosen by the caller, and returns an Object. A visitor can therefore pass state down the tree
 * through data and hand results back up through the return value. Java chooses among these
 * overloads by the compile-time type of the node argument, so the caller's declared reference type
 * decides which method runs. Each node class name is a display name from jjtNodeName with an AST
 * prefix, for instance ASTADL_Assertion for "ADL_Assertion".
 */
package ORG.torvodex.adl.parsers.adljava;

/**
 * Every method here is implicitly public and abstract. A concrete implementer must define all 128
 * of them. Adding an overload stops every existing non-abstract implementer from compiling until
 * it supplies the new method.
 */
public interface ADLJavaParserVisitor
{
  /**
   * This overload is chosen only when the argument's static type is SimpleNode. A reference
   * already typed as a specific AST class binds to that class's own overload instead, so this
   * method handles nodes known only by the general type.
   */
  public Object visit(SimpleNode node, Object data);
  /**
   * The overloads are sorted by class name in character-code order. That is why ASTADL_ entries,
   * with an uppercase D, come before ASTAdditiveExpression, with a lowercase d, and why the TDD_
   * group falls among the T names. Keeping this order makes a missing or duplicated overload easy
   * to spot.
   */
  public Object visit(ASTADL_AbNormalBehavior node, Object data);
  /**
   * ASTADL_Abnormal and ASTADL_AbNormalBehavior are distinct classes with separate overloads.
   * Because resolution uses the exact declared type, a visitor that handles only one of them does
   * not cover the other.
   */
  public Object visit(ASTADL_Abnormal node, Object data);
  public Object visit(ASTADL_Assertion node, Object data);
  public Object visit(ASTADL_AssertionGroup node, Object data);
  public Object visit(ASTADL_BehaviorClassification node, Object data);
  public Object visit(ASTADL_BehaviorDeclaration node, Object data);
  public Object visit(ASTADL_BehaviorSpecification node, Object data);
  public Object visit(ASTADL_Binding node, Object data);
  public Object visit(ASTADL_CallStateExpression node, Object data);
  public Object visit(ASTADL_ClassDeclaration node, Object data);
  public Object visit(ASTADL_CompilationUnit node, Object data);
  public Object visit(ASTADL_Domain node, Object data);
  public Object visit(ASTADL_DomainList node, Object data);
  public Object visit(ASTADL_Epilogue node, Object data);
  public Object visit(ASTADL_IfStatement node, Object data);
  public Object visit(ASTADL_ImplExpression node, Object data);
  public Object visit(ASTADL_ImplOp node, Object data);
  public Object visit(ASTADL_InlineDeclaration node, Object data);
  public Object visit(ASTADL_Label node, Object data);
  public Object visit(ASTADL_Normal node, Object data);
  public Object visit(ASTADL_NormalBehavior node, Object data);
  public Object visit(ASTADL_Prologue node, Object data);
  public Object visit(ASTADL_QuantifiedAssertion node, Object data);
  public Object visit(ASTADL_Quantifier node, Object data);
  public Object visit(ASTADL_Return node, Object data);
  public Object visit(ASTADL_Statement node, Object data);
  public Object visit(ASTADL_SuperSemantics node, Object data);
  public Object visit(ASTADL_Tags node, Object data);
  public Object visit(ASTADL_ThrownExpression node, Object data);
  public Object visit(ASTADL_TryStatement node, Object data);
  public Object visit(ASTADL_Unchanged node, Object data);
  /**
   * Here the node classes without the ADL_ prefix begin, mostly Java expressions, statements and
   * declarations, all under the same Object-in, Object-out contract.
   */
  public Object visit(ASTAdditiveExpression node, Object data);
  public Object visit(ASTAllocationExpression node, Object data);
  public Object visit(ASTAndExpression node, Object data);
  public Object visit(ASTArgumentList node, Object data);
  public Object visit(ASTArguments node, Object data);
  public Object visit(ASTArrayDimensions node, Object data);
  public Object visit(ASTAssignment node, Object data);
  public Object visit(ASTBlock node, Object data);
  public Object visit(ASTBlockStatement node, Object data);
  public Object visit(ASTBooleanLiteral node, Object data);
  public Object visit(ASTBracketSuffix node, Object data);
  public Object visit(ASTBreakStatement node, Object data);
  public Object visit(ASTCastExpression node, Object data);
  public Object visit(ASTCharacterLiteral node, Object data);
  public Object visit(ASTClassBodyDeclaration node, Object data);
  public Object visit(ASTClassDeclaration node, Object data);
  public Object visit(ASTCompilationUnit node, Object data);
  public Object visit(ASTConditionalAndExpression node, Object data);
  public Object visit(ASTConditionalExpression node, Object data);
  public Object visit(ASTConditionalOrExpression node, Object data);
  public Object visit(ASTConstructorDeclaration node, Object data);
  public Object visit(ASTContinueStatement node, Object data);
  public Object visit(ASTDoStatement node, Object data);
  public Object visit(ASTDotSuffix node, Object data);
  public Object visit(ASTEmptyStatement node, Object data);
  public Object visit(ASTEqualityExpression node, Object data);
  public Object visit(ASTExclusiveOrExpression node, Object data);
  public Object visit(ASTExplicitConstructorInvocation node, Object data);
  public Object visit(ASTExpression node, Object data);
  public Object visit(ASTFieldDeclaration node, Object data);
  public Object visit(ASTFloatLiteral node, Object data);
  public Object visit(ASTForInit node, Object data);
  public Object visit(ASTForStatement node, Object data);
  public Object visit(ASTForUpdate node, Object data);
  public Object visit(ASTFormalParameter node, Object data);
  public Object visit(ASTFormalParameters node, Object data);
  public Object visit(ASTIfStatement node, Object data);
  public Object visit(ASTImportDeclaration node, Object data);
  public Object visit(ASTInclusiveOrExpression node, Object data);
  public Object visit(ASTInstanceOfExpression node, Object data);
  public Object visit(ASTIntegerLiteral node, Object data);
  public Object visit(ASTInterfaceDeclaration node, Object data);
  public Object visit(ASTInterfaceMemberDeclaration node, Object data);
  public Object visit(ASTLabeledStatement node, Object data);
  public Object visit(ASTLocalVariableDeclaration node, Object data);
  public Object visit(ASTMethodDeclaration node, Object data);
  public Object visit(ASTMethodDeclarator node, Object data);
  public Object visit(ASTMultiplicativeExpression node, Object data);
  public Object visit(ASTName node, Object data);
  public Object visit(ASTNameList node, Object data);
  public Object visit(ASTNullLiteral node, Object data);
  public Object visit(ASTPackageDeclaration node, Object data);
  public Object visit(ASTParenthExpression node, Object data);
  public Object visit(ASTPostfixExpression node, Object data);
  public Object visit(ASTPreDecrementExpression node, Object data);
  public Object visit(ASTPreIncrementExpression node, Object data);
  public Object visit(ASTPrimaryExpression node, Object data);
  public Object visit(ASTRelationalExpression node, Object data);
  public Object visit(ASTResultType node, Object data);
  public Object visit(ASTReturnStatement node, Object data);
  public Object visit(ASTShiftExpression node, Object data);
  public Object visit(ASTStatement node, Object data);
  public Object visit(ASTStatementExpressionList node, Object data);
  public Object visit(ASTStaticInitializer node, Object data);
  public Object visit(ASTStringLiteral node, Object data);
  public Object visit(ASTSuperPrefix node, Object data);
  public Object visit(ASTSwitchLabel node, Object data);
  public Object visit(ASTSwitchStatement node, Object data);
  public Object visit(ASTSynchronizedStatement node, Object data);
  /**
   * The TDD_ overloads sit together. ASTTDD_ADLExpression comes before ASTTDD_ADLnewExpression
   * because uppercase E sorts before lowercase n.
   */
  public Object visit(ASTTDD_ADLExpression node, Object data);
  public Object visit(ASTTDD_ADLnewExpression node, Object data);
  public Object visit(ASTTDD_ClassBodyDeclaration node, Object data);
  public Object visit(ASTTDD_ClassDeclaration node, Object data);
  public Object visit(ASTTDD_DatasetConcatenationExpr node, Object data);
  public Object visit(ASTTDD_DatasetDeclaration node, Object data);
  public Object visit(ASTTDD_DatasetDomain node, Object data);
  public Object visit(ASTTDD_DatasetExpr node, Object data);
  public Object visit(ASTTDD_DatasetLiteral node, Object data);
  public Object visit(ASTTDD_DatasetMember node, Object data);
  public Object visit(ASTTDD_DatasetSingleton node, Object data);
  public Object visit(ASTTDD_FactoryCall node, Object data);
  public Object visit(ASTTDD_FactoryDeclaration node, Object data);
  public Object visit(ASTTDD_FieldDeclaration node, Object data);
  public Object visit(ASTTDD_SingleDeclarator node, Object data);
  public Object visit(ASTTDD_TestDirective node, Object data);
  public Object visit(ASTTDD_UseDeclaration node, Object data);
  public Object visit(ASTThisPrefix node, Object data);
  public Object visit(ASTThrowStatement node, Object data);
  public Object visit(ASTTryStatement node, Object data);
  public Object visit(ASTType node, Object data);
  public Object visit(ASTUnaryNotPlusMinus node, Object data);
  public Object visit(ASTUnaryPlusMinus node, Object data);
  public Object visit(ASTVariableDeclarator node, Object data);
  public Object visit(ASTVariableDeclaratorId node, Object data);
  public Object visit(ASTVariableInitializer node, Object data);
  /**
   * Both the data argument and the result are untyped Object, so each implementer defines what it
   * expects in data and what it returns. Callers must cast the result to whatever type that
   * implementer produces. Nothing in these signatures stops null from being passed as data or
   * returned.
   */
  public Object visit(ASTWhileStatement node, Object data);
}

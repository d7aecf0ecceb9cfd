/*
 * Defines the operations a walker over the syntax tree must provide: one visit overload per node
 * class, each taking the node plus an Object the caller passes along and returning an Object, so
 * one walk can carry context down and results back up. The node classes line up with jjtNodeName
 * in ADLCParserTreeConstants. Each kind except "void" has its own overload, which gives 124
 * node-specific methods plus one for SimpleNode, 125 in all. The overloads are listed in ASCII
 * order of class name, not in id order.
 */
package ORG.torvodex.adl.parsers.adlc;

/**
 * Every non-abstract implementing class must define all 125 overloads. Adding a method here makes
 * each such implementation fail to compile until it supplies the new one.
 */
public interface ADLCParserVisitor
{
  /**
   * Uppercase letters sort before lowercase in ASCII, which is why every ASTADL_ overload comes
   * before ASTAbstractDeclarator: the 'D' in ADL_ precedes the 'b' in Abstract.
   */
  public Object visit(ASTADL_Abnormal node, Object data);
  public Object visit(ASTADL_AbnormalBehavior node, Object data);
  public Object visit(ASTADL_AnnotatedDeclaration node, Object data);
  public Object visit(ASTADL_ArgumentList node, Object data);
  public Object visit(ASTADL_Assertion node, Object data);
  public Object visit(ASTADL_AssertionGroup node, Object data);
  public Object visit(ASTADL_BehaviorClassification node, Object data);
  public Object visit(ASTADL_BehaviorDeclaration node, Object data);
  public Object visit(ASTADL_BehaviorSpecification node, Object data);
  public Object visit(ASTADL_Binding node, Object data);
  public Object visit(ASTADL_CallStateExpression node, Object data);
  public Object visit(ASTADL_Domain node, Object data);
  public Object visit(ASTADL_DomainExpression node, Object data);
  public Object visit(ASTADL_DomainList node, Object data);
  public Object visit(ASTADL_Epilog node, Object data);
  public Object visit(ASTADL_IfStatement node, Object data);
  public Object visit(ASTADL_ImplExpression node, Object data);
  public Object visit(ASTADL_ImplOp node, Object data);
  public Object visit(ASTADL_InlineDeclaration node, Object data);
  public Object visit(ASTADL_Labels node, Object data);
  public Object visit(ASTADL_NamedParam node, Object data);
  public Object visit(ASTADL_NamedParamList node, Object data);
  public Object visit(ASTADL_Normal node, Object data);
  public Object visit(ASTADL_NormalBehavior node, Object data);
  public Object visit(ASTADL_Prolog node, Object data);
  public Object visit(ASTADL_QuantifiedAssertion node, Object data);
  public Object visit(ASTADL_Quantifier node, Object data);
  /**
   * ASTADL_Return sits among the ADL_ overloads here even though its id, 105, lies outside the 1
   * to 34 run of the other ADL_ kinds, because this list follows names rather than ids.
   */
  public Object visit(ASTADL_Return node, Object data);
  public Object visit(ASTADL_Statement node, Object data);
  public Object visit(ASTADL_Tags node, Object data);
  public Object visit(ASTADL_TranslationUnit node, Object data);
  public Object visit(ASTADL_Unchanged node, Object data);
  /**
   * The overloads for the unprefixed kinds begin here. With the six after the TDD_ block they
   * number 76, matching ids 0, 2, 4, 35 to 104 and 106 to 108.
   */
  public Object visit(ASTAbstractDeclarator node, Object data);
  public Object visit(ASTAbstractDeclaratorSuffix node, Object data);
  public Object visit(ASTAdditiveExpression node, Object data);
  public Object visit(ASTAndExpression node, Object data);
  public Object visit(ASTArgumentList node, Object data);
  public Object visit(ASTArraySuffix node, Object data);
  public Object visit(ASTAssignmentExpression node, Object data);
  public Object visit(ASTBreakStatement node, Object data);
  public Object visit(ASTBuiltinTypeSpecifier node, Object data);
  public Object visit(ASTCaseLabelStatement node, Object data);
  public Object visit(ASTCastExpression node, Object data);
  public Object visit(ASTCompoundStatement node, Object data);
  public Object visit(ASTConditionalExpression node, Object data);
  public Object visit(ASTConstant node, Object data);
  public Object visit(ASTConstantExpression node, Object data);
  public Object visit(ASTContinueStatement node, Object data);
  public Object visit(ASTCvQualifierSeq node, Object data);
  public Object visit(ASTDeclaration node, Object data);
  public Object visit(ASTDeclarationSpecifiers node, Object data);
  public Object visit(ASTDeclarator node, Object data);
  public Object visit(ASTDeclaratorSuffixes node, Object data);
  public Object visit(ASTDefaultLabelStatement node, Object data);
  public Object visit(ASTDirectDeclarator node, Object data);
  public Object visit(ASTDoWhileStatement node, Object data);
  public Object visit(ASTDotAccessSuffix node, Object data);
  public Object visit(ASTEnumSpecifier node, Object data);
  public Object visit(ASTEnumerator node, Object data);
  public Object visit(ASTEnumeratorList node, Object data);
  public Object visit(ASTEqualityExpression node, Object data);
  public Object visit(ASTExclusiveOrExpression node, Object data);
  public Object visit(ASTExpression node, Object data);
  public Object visit(ASTExternalDeclaration node, Object data);
  public Object visit(ASTForStatement node, Object data);
  public Object visit(ASTFunctionDeclarator node, Object data);
  public Object visit(ASTFunctionDefinition node, Object data);
  public Object visit(ASTFunctionDirectDeclarator node, Object data);
  public Object visit(ASTGotoStatement node, Object data);
  public Object visit(ASTIfStatement node, Object data);
  public Object visit(ASTIncludeFileDeclaration node, Object data);
  public Object visit(ASTIncludeFileList node, Object data);
  public Object visit(ASTInclusiveOrExpression node, Object data);
  public Object visit(ASTInitDeclarator node, Object data);
  public Object visit(ASTInitDeclaratorList node, Object data);
  public Object visit(ASTInitializer node, Object data);
  public Object visit(ASTLabeledStatement node, Object data);
  public Object visit(ASTLogicalAndExpression node, Object data);
  public Object visit(ASTLogicalOrExpression node, Object data);
  public Object visit(ASTMemberDeclaration node, Object data);
  public Object visit(ASTMemberDeclaratorList node, Object data);
  public Object visit(ASTMultiplicativeExpression node, Object data);
  public Object visit(ASTName node, Object data);
  public Object visit(ASTParameterDeclaration node, Object data);
  public Object visit(ASTParameterDeclarationList node, Object data);
  public Object visit(ASTParameterList node, Object data);
  public Object visit(ASTParentheizedExpression node, Object data);
  public Object visit(ASTPostDeIncrement node, Object data);
  public Object visit(ASTPostfixExpression node, Object data);
  public Object visit(ASTPreDecrementExpression node, Object data);
  public Object visit(ASTPreIncrementExpression node, Object data);
  public Object visit(ASTPtrOperator node, Object data);
  public Object visit(ASTRefAccessSuffix node, Object data);
  public Object visit(ASTRelationalExpression node, Object data);
  public Object visit(ASTReturnStatement node, Object data);
  public Object visit(ASTShiftExpression node, Object data);
  public Object visit(ASTSizeOfExpression node, Object data);
  public Object visit(ASTStatement node, Object data);
  public Object visit(ASTStorageStructSpecifier node, Object data);
  /**
   * ASTString is the node class for the kind named "String", id 104, and is a different type from
   * java.lang.String.
   */
  public Object visit(ASTString node, Object data);
  public Object visit(ASTStructSpecifier node, Object data);
  public Object visit(ASTSwitchStatement node, Object data);
  /**
   * The sixteen TDD_ overloads, from here through ASTTDD_UseDeclaration, match ids 109 to 124, the
   * last block in ADLCParserTreeConstants.
   */
  public Object visit(ASTTDD_ADLExpression node, Object data);
  public Object visit(ASTTDD_AnnotatedDeclaration node, Object data);
  public Object visit(ASTTDD_DatasetConcatenationExpr node, Object data);
  public Object visit(ASTTDD_DatasetDeclaration node, Object data);
  public Object visit(ASTTDD_DatasetDomain node, Object data);
  public Object visit(ASTTDD_DatasetExpression node, Object data);
  public Object visit(ASTTDD_DatasetLiteral node, Object data);
  public Object visit(ASTTDD_DatasetMember node, Object data);
  public Object visit(ASTTDD_DatasetSingleton node, Object data);
  public Object visit(ASTTDD_Declaration node, Object data);
  public Object visit(ASTTDD_FactoryCall node, Object data);
  public Object visit(ASTTDD_FactoryDefinition node, Object data);
  public Object visit(ASTTDD_FieldDeclaration node, Object data);
  public Object visit(ASTTDD_ImportDeclaration node, Object data);
  public Object visit(ASTTDD_TestDirective node, Object data);
  public Object visit(ASTTDD_UseDeclaration node, Object data);
  /**
   * ASTTranslationUnit, id 0, sorts after the TDD_ block because 'r' follows 'D' in ASCII.
   */
  public Object visit(ASTTranslationUnit node, Object data);
  public Object visit(ASTTypeName node, Object data);
  public Object visit(ASTTypeQualifier node, Object data);
  public Object visit(ASTUnaryOperatorExpression node, Object data);
  public Object visit(ASTUnaryPlusMinusConstant node, Object data);
  public Object visit(ASTWhileStatement node, Object data);
  /**
   * Java chooses among these overloads at compile time from the declared type of the first
   * argument. An object held in a variable declared as SimpleNode therefore resolves to this
   * method whatever its runtime class, while the same object held in a variable of its own AST
   * class reaches that class's overload.
   */
  public Object visit(SimpleNode node, Object data);
}

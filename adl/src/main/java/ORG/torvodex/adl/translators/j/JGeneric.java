/*
 * Implements the parser's visitor interface as a pass-through tree walk. Each overload hands the
 * node's children back to this same visitor through childrenAccept, so a subclass that overrides
 * only a few node kinds still reaches their occurrences at any depth below. Because `this` is what
 * gets passed down, dynamic dispatch sends every descendant to the subclass's overrides, not to
 * these defaults. None of these methods edits the tree or the data object itself. Each returns
 * whatever childrenAccept yields, not the node.
 */
package ORG.torvodex.adl.translators.j;

import ORG.torvodex.adl.parsers.adljava.ADLJavaParserVisitor;
import ORG.torvodex.adl.parsers.adljava.ASTADL_AbNormalBehavior;
import ORG.torvodex.adl.parsers.adljava.ASTADL_Abnormal;
import ORG.torvodex.adl.parsers.adljava.ASTADL_Assertion;
import ORG.torvodex.adl.parsers.adljava.ASTADL_AssertionGroup;
import ORG.torvodex.adl.parsers.adljava.ASTADL_BehaviorClassification;
import ORG.torvodex.adl.parsers.adljava.ASTADL_BehaviorDeclaration;
import ORG.torvodex.adl.parsers.adljava.ASTADL_BehaviorSpecification;
import ORG.torvodex.adl.parsers.adljava.ASTADL_Binding;
import ORG.torvodex.adl.parsers.adljava.ASTADL_CallStateExpression;
import ORG.torvodex.adl.parsers.adljava.ASTADL_ClassDeclaration;
import ORG.torvodex.adl.parsers.adljava.ASTADL_CompilationUnit;
import ORG.torvodex.adl.parsers.adljava.ASTADL_Domain;
import ORG.torvodex.adl.parsers.adljava.ASTADL_DomainList;
import ORG.torvodex.adl.parsers.adljava.ASTADL_Epilogue;
import ORG.torvodex.adl.parsers.adljava.ASTADL_IfStatement;
import ORG.torvodex.adl.parsers.adljava.ASTADL_ImplExpression;
import ORG.torvodex.adl.parsers.adljava.ASTADL_ImplOp;
import ORG.torvodex.adl.parsers.adljava.ASTADL_InlineDeclaration;
import ORG.torvodex.adl.parsers.adljava.ASTADL_Label;
import ORG.torvodex.adl.parsers.adljava.ASTADL_Normal;
import ORG.torvodex.adl.parsers.adljava.ASTADL_NormalBehavior;
import ORG.torvodex.adl.parsers.adljava.ASTADL_Prologue;
import ORG.torvodex.adl.parsers.adljava.ASTADL_QuantifiedAssertion;
import ORG.torvodex.adl.parsers.adljava.ASTADL_Quantifier;
import ORG.torvodex.adl.parsers.adljava.ASTADL_Return;
import ORG.torvodex.adl.parsers.adljava.ASTADL_Statement;
import ORG.torvodex.adl.parsers.adljava.ASTADL_SuperSemantics;
import ORG.torvodex.adl.parsers.adljava.ASTADL_Tags;
import ORG.torvodex.adl.parsers.adljava.ASTADL_ThrownExpression;
import ORG.torvodex.adl.parsers.adljava.ASTADL_TryStatement;
import ORG.torvodex.adl.parsers.adljava.ASTADL_Unchanged;
import ORG.torvodex.adl.parsers.adljava.ASTAdditiveExpression;
import ORG.torvodex.adl.parsers.adljava.ASTAllocationExpression;
import ORG.torvodex.adl.parsers.adljava.ASTAndExpression;
import ORG.torvodex.adl.parsers.adljava.ASTArgumentList;
import ORG.torvodex.adl.parsers.adljava.ASTArguments;
import ORG.torvodex.adl.parsers.adljava.ASTArrayDimensions;
import ORG.torvodex.adl.parsers.adljava.ASTAssignment;
import ORG.torvodex.adl.parsers.adljava.ASTBlock;
import ORG.torvodex.adl.parsers.adljava.ASTBlockStatement;
import ORG.torvodex.adl.parsers.adljava.ASTBooleanLiteral;
import ORG.torvodex.adl.parsers.adljava.ASTBracketSuffix;
import ORG.torvodex.adl.parsers.adljava.ASTBreakStatement;
import ORG.torvodex.adl.parsers.adljava.ASTCastExpression;
import ORG.torvodex.adl.parsers.adljava.ASTCharacterLiteral;
import ORG.torvodex.adl.parsers.adljava.ASTClassBodyDeclaration;
import ORG.torvodex.adl.parsers.adljava.ASTClassDeclaration;
import ORG.torvodex.adl.parsers.adljava.ASTCompilationUnit;
import ORG.torvodex.adl.parsers.adljava.ASTConditionalAndExpression;
import ORG.torvodex.adl.parsers.adljava.ASTConditionalExpression;
import ORG.torvodex.adl.parsers.adljava.ASTConditionalOrExpression;
import ORG.torvodex.adl.parsers.adljava.ASTConstructorDeclaration;
import ORG.torvodex.adl.parsers.adljava.ASTContinueStatement;
import ORG.torvodex.adl.parsers.adljava.ASTDoStatement;
import ORG.torvodex.adl.parsers.adljava.ASTDotSuffix;
import ORG.torvodex.adl.parsers.adljava.ASTEmptyStatement;
import ORG.torvodex.adl.parsers.adljava.ASTEqualityExpression;
import ORG.torvodex.adl.parsers.adljava.ASTExclusiveOrExpression;
import ORG.torvodex.adl.parsers.adljava.ASTExplicitConstructorInvocation;
import ORG.torvodex.adl.parsers.adljava.ASTExpression;
import ORG.torvodex.adl.parsers.adljava.ASTFieldDeclaration;
import ORG.torvodex.adl.parsers.adljava.ASTFloatLiteral;
import ORG.torvodex.adl.parsers.adljava.ASTForInit;
import ORG.torvodex.adl.parsers.adljava.ASTForStatement;
import ORG.torvodex.adl.parsers.adljava.ASTForUpdate;
import ORG.torvodex.adl.parsers.adljava.ASTFormalParameter;
import ORG.torvodex.adl.parsers.adljava.ASTFormalParameters;
import ORG.torvodex.adl.parsers.adljava.ASTIfStatement;
import ORG.torvodex.adl.parsers.adljava.ASTImportDeclaration;
import ORG.torvodex.adl.parsers.adljava.ASTInclusiveOrExpression;
import ORG.torvodex.adl.parsers.adljava.ASTInstanceOfExpression;
import ORG.torvodex.adl.parsers.adljava.ASTIntegerLiteral;
import ORG.torvodex.adl.parsers.adljava.ASTInterfaceDeclaration;
import ORG.torvodex.adl.parsers.adljava.ASTInterfaceMemberDeclaration;
import ORG.torvodex.adl.parsers.adljava.ASTLabeledStatement;
import ORG.torvodex.adl.parsers.adljava.ASTLocalVariableDeclaration;
import ORG.torvodex.adl.parsers.adljava.ASTMethodDeclaration;
import ORG.torvodex.adl.parsers.adljava.ASTMethodDeclarator;
import ORG.torvodex.adl.parsers.adljava.ASTMultiplicativeExpression;
import ORG.torvodex.adl.parsers.adljava.ASTName;
import ORG.torvodex.adl.parsers.adljava.ASTNameList;
import ORG.torvodex.adl.parsers.adljava.ASTNullLiteral;
import ORG.torvodex.adl.parsers.adljava.ASTPackageDeclaration;
import ORG.torvodex.adl.parsers.adljava.ASTParenthExpression;
import ORG.torvodex.adl.parsers.adljava.ASTPostfixExpression;
import ORG.torvodex.adl.parsers.adljava.ASTPreDecrementExpression;
import ORG.torvodex.adl.parsers.adljava.ASTPreIncrementExpression;
import ORG.torvodex.adl.parsers.adljava.ASTPrimaryExpression;
import ORG.torvodex.adl.parsers.adljava.ASTRelationalExpression;
import ORG.torvodex.adl.parsers.adljava.ASTResultType;
import ORG.torvodex.adl.parsers.adljava.ASTReturnStatement;
import ORG.torvodex.adl.parsers.adljava.ASTShiftExpression;
import ORG.torvodex.adl.parsers.adljava.ASTStatement;
import ORG.torvodex.adl.parsers.adljava.ASTStatementExpressionList;
import ORG.torvodex.adl.parsers.adljava.ASTStaticInitializer;
import ORG.torvodex.adl.parsers.adljava.ASTStringLiteral;
import ORG.torvodex.adl.parsers.adljava.ASTSuperPrefix;
import ORG.torvodex.adl.parsers.adljava.ASTSwitchLabel;
import ORG.torvodex.adl.parsers.adljava.ASTSwitchStatement;
import ORG.torvodex.adl.parsers.adljava.ASTSynchronizedStatement;
import ORG.torvodex.adl.parsers.adljava.ASTTDD_ADLExpression;
import ORG.torvodex.adl.parsers.adljava.ASTTDD_ADLnewExpression;
import ORG.torvodex.adl.parsers.adljava.ASTTDD_ClassBodyDeclaration;
import ORG.torvodex.adl.parsers.adljava.ASTTDD_ClassDeclaration;
import ORG.torvodex.adl.parsers.adljava.ASTTDD_DatasetConcatenationExpr;
import ORG.torvodex.adl.parsers.adljava.ASTTDD_DatasetDeclaration;
import ORG.torvodex.adl.parsers.adljava.ASTTDD_DatasetDomain;
import ORG.torvodex.adl.parsers.adljava.ASTTDD_DatasetExpr;
import ORG.torvodex.adl.parsers.adljava.ASTTDD_DatasetLiteral;
import ORG.torvodex.adl.parsers.adljava.ASTTDD_DatasetMember;
import ORG.torvodex.adl.parsers.adljava.ASTTDD_DatasetSingleton;
import ORG.torvodex.adl.parsers.adljava.ASTTDD_FactoryCall;
import ORG.torvodex.adl.parsers.adljava.ASTTDD_FactoryDeclaration;
import ORG.torvodex.adl.parsers.adljava.ASTTDD_FieldDeclaration;
import ORG.torvodex.adl.parsers.adljava.ASTTDD_SingleDeclarator;
import ORG.torvodex.adl.parsers.adljava.ASTTDD_TestDirective;
import ORG.torvodex.adl.parsers.adljava.ASTTDD_UseDeclaration;
import ORG.torvodex.adl.parsers.adljava.ASTThisPrefix;
import ORG.torvodex.adl.parsers.adljava.ASTThrowStatement;
import ORG.torvodex.adl.parsers.adljava.ASTTryStatement;
import ORG.torvodex.adl.parsers.adljava.ASTType;
import ORG.torvodex.adl.parsers.adljava.ASTUnaryNotPlusMinus;
import ORG.torvodex.adl.parsers.adljava.ASTUnaryPlusMinus;
import ORG.torvodex.adl.parsers.adljava.ASTVariableDeclarator;
import ORG.torvodex.adl.parsers.adljava.ASTVariableDeclaratorId;
import ORG.torvodex.adl.parsers.adljava.ASTVariableInitializer;
import ORG.torvodex.adl.parsers.adljava.ASTWhileStatement;
import ORG.torvodex.adl.parsers.adljava.SimpleNode;

/**
 * Base of the Java translators' visitors: every visit descends into the node's children with the
 * same data and returns data. Subclasses override the node kinds they act on.
 */
public class JGeneric implements ADLJavaParserVisitor {

  /**
   * Declares no fields, so a plain instance carries nothing from one visit to the next.
   * Per-traversal information travels only in data or in state that subclasses add.
   */
  public JGeneric() {
  }

  /**
   * Java picks among the visit overloads by the static type of the argument. This one therefore
   * runs only where a call site holds the node typed as SimpleNode and no more specific overload
   * applies.
   */
  public Object visit(SimpleNode node, Object data) {
    // Passing this rather than a new visitor is what keeps a subclass's overrides in effect for
    // descendants. The data object handed in here is passed on to the children as is.
    return node.childrenAccept(this, data);
  }

  /**
   * The ASTADL_ overloads below get no special handling in this class. A subclass overrides just
   * the kinds it needs, but an override also replaces the descent: unless it calls super.visit or
   * childrenAccept itself, that node's subtree is no longer walked.
   */
  public Object visit(ASTADL_AbNormalBehavior node, Object data) {
    return node.childrenAccept(this, data);
  }

  public Object visit(ASTADL_Abnormal node, Object data) {
    return node.childrenAccept(this, data);
  }

  public Object visit(ASTADL_Assertion node, Object data) {
    return node.childrenAccept(this, data);
  }

  public Object visit(ASTADL_AssertionGroup node, Object data) {
    return node.childrenAccept(this, data);
  }

  public Object visit(ASTADL_BehaviorClassification node, Object data) {
    return node.childrenAccept(this, data);
  }

  public Object visit(ASTADL_BehaviorDeclaration node, Object data) {
    return node.childrenAccept(this, data);
  }

  public Object visit(ASTADL_BehaviorSpecification node, Object data) {
    return node.childrenAccept(this, data);
  }

  public Object visit(ASTADL_Binding node, Object data) {
    return node.childrenAccept(this, data);
  }

  public Object visit(ASTADL_CallStateExpression node, Object data) {
    return node.childrenAccept(this, data);
  }

  public Object visit(ASTADL_ClassDeclaration node, Object data) {
    return node.childrenAccept(this, data);
  }

  public Object visit(ASTADL_CompilationUnit node, Object data) {
    return node.childrenAccept(this, data);
  }

  public Object visit(ASTADL_Domain node, Object data) {
    return node.childrenAccept(this, data);
  }

  public Object visit(ASTADL_DomainList node, Object data) {
    return node.childrenAccept(this, data);
  }

  public Object visit(ASTADL_Epilogue node, Object data) {
    return node.childrenAccept(this, data);
  }

  public Object visit(ASTADL_IfStatement node, Object data) {
    return node.childrenAccept(this, data);
  }

  public Object visit(ASTADL_ImplExpression node, Object data) {
    return node.childrenAccept(this, data);
  }

  public Object visit(ASTADL_ImplOp node, Object data) {
    return node.childrenAccept(this, data);
  }

  public Object visit(ASTADL_InlineDeclaration node, Object data) {
    return node.childrenAccept(this, data);
  }

  public Object visit(ASTADL_Label node, Object data) {
    return node.childrenAccept(this, data);
  }

  public Object visit(ASTADL_Normal node, Object data) {
    return node.childrenAccept(this, data);
  }

  public Object visit(ASTADL_NormalBehavior node, Object data) {
    return node.childrenAccept(this, data);
  }

  public Object visit(ASTADL_Prologue node, Object data) {
    return node.childrenAccept(this, data);
  }

  public Object visit(ASTADL_QuantifiedAssertion node, Object data) {
    return node.childrenAccept(this, data);
  }

  public Object visit(ASTADL_Quantifier node, Object data) {
    return node.childrenAccept(this, data);
  }

  public Object visit(ASTADL_Return node, Object data) {
    return node.childrenAccept(this, data);
  }

  public Object visit(ASTADL_Statement node, Object data) {
    return node.childrenAccept(this, data);
  }

  public Object visit(ASTADL_SuperSemantics node, Object data) {
    return node.childrenAccept(this, data);
  }

  public Object visit(ASTADL_Tags node, Object data) {
    return node.childrenAccept(this, data);
  }

  public Object visit(ASTADL_ThrownExpression node, Object data) {
    return node.childrenAccept(this, data);
  }

  public Object visit(ASTADL_TryStatement node, Object data) {
    return node.childrenAccept(this, data);
  }

  public Object visit(ASTADL_Unchanged node, Object data) {
    return node.childrenAccept(this, data);
  }

  /**
   * From here the overloads cover the Java expression and statement node kinds in the same form. A
   * rewriting subclass gets no replacement nodes from these defaults, since they return the
   * childrenAccept result rather than node. Any parent that reads a child's return value as its
   * new child must therefore be overridden as well.
   */
  public Object visit(ASTAdditiveExpression node, Object data) {
    return node.childrenAccept(this, data);
  }

  public Object visit(ASTAllocationExpression node, Object data) {
    return node.childrenAccept(this, data);
  }

  public Object visit(ASTAndExpression node, Object data) {
    return node.childrenAccept(this, data);
  }

  public Object visit(ASTArgumentList node, Object data) {
    return node.childrenAccept(this, data);
  }

  public Object visit(ASTArguments node, Object data) {
    return node.childrenAccept(this, data);
  }

  public Object visit(ASTArrayDimensions node, Object data) {
    return node.childrenAccept(this, data);
  }

  public Object visit(ASTAssignment node, Object data) {
    return node.childrenAccept(this, data);
  }

  public Object visit(ASTBlock node, Object data) {
    return node.childrenAccept(this, data);
  }

  public Object visit(ASTBlockStatement node, Object data) {
    return node.childrenAccept(this, data);
  }

  /**
   * Literal overloads never read the literal's text or value. A subclass that needs the literal
   * must override the matching overload and take it from the node.
   */
  public Object visit(ASTBooleanLiteral node, Object data) {
    return node.childrenAccept(this, data);
  }

  public Object visit(ASTBracketSuffix node, Object data) {
    return node.childrenAccept(this, data);
  }

  public Object visit(ASTBreakStatement node, Object data) {
    return node.childrenAccept(this, data);
  }

  public Object visit(ASTCastExpression node, Object data) {
    return node.childrenAccept(this, data);
  }

  public Object visit(ASTCharacterLiteral node, Object data) {
    return node.childrenAccept(this, data);
  }

  public Object visit(ASTClassBodyDeclaration node, Object data) {
    return node.childrenAccept(this, data);
  }

  public Object visit(ASTClassDeclaration node, Object data) {
    return node.childrenAccept(this, data);
  }

  public Object visit(ASTCompilationUnit node, Object data) {
    return node.childrenAccept(this, data);
  }

  public Object visit(ASTConditionalAndExpression node, Object data) {
    return node.childrenAccept(this, data);
  }

  public Object visit(ASTConditionalExpression node, Object data) {
    return node.childrenAccept(this, data);
  }

  public Object visit(ASTConditionalOrExpression node, Object data) {
    return node.childrenAccept(this, data);
  }

  public Object visit(ASTConstructorDeclaration node, Object data) {
    return node.childrenAccept(this, data);
  }

  public Object visit(ASTContinueStatement node, Object data) {
    return node.childrenAccept(this, data);
  }

  public Object visit(ASTDoStatement node, Object data) {
    return node.childrenAccept(this, data);
  }

  public Object visit(ASTDotSuffix node, Object data) {
    return node.childrenAccept(this, data);
  }

  public Object visit(ASTEmptyStatement node, Object data) {
    return node.childrenAccept(this, data);
  }

  public Object visit(ASTEqualityExpression node, Object data) {
    return node.childrenAccept(this, data);
  }

  public Object visit(ASTExclusiveOrExpression node, Object data) {
    return node.childrenAccept(this, data);
  }

  public Object visit(ASTExplicitConstructorInvocation node, Object data) {
    return node.childrenAccept(this, data);
  }

  public Object visit(ASTExpression node, Object data) {
    return node.childrenAccept(this, data);
  }

  public Object visit(ASTFieldDeclaration node, Object data) {
    return node.childrenAccept(this, data);
  }

  public Object visit(ASTFloatLiteral node, Object data) {
    return node.childrenAccept(this, data);
  }

  public Object visit(ASTForInit node, Object data) {
    return node.childrenAccept(this, data);
  }

  public Object visit(ASTForStatement node, Object data) {
    return node.childrenAccept(this, data);
  }

  public Object visit(ASTForUpdate node, Object data) {
    return node.childrenAccept(this, data);
  }

  public Object visit(ASTFormalParameter node, Object data) {
    return node.childrenAccept(this, data);
  }

  public Object visit(ASTFormalParameters node, Object data) {
    return node.childrenAccept(this, data);
  }

  public Object visit(ASTIfStatement node, Object data) {
    return node.childrenAccept(this, data);
  }

  public Object visit(ASTImportDeclaration node, Object data) {
    return node.childrenAccept(this, data);
  }

  public Object visit(ASTInclusiveOrExpression node, Object data) {
    return node.childrenAccept(this, data);
  }

  public Object visit(ASTInstanceOfExpression node, Object data) {
    return node.childrenAccept(this, data);
  }

  public Object visit(ASTIntegerLiteral node, Object data) {
    return node.childrenAccept(this, data);
  }

  public Object visit(ASTInterfaceDeclaration node, Object data) {
    return node.childrenAccept(this, data);
  }

  public Object visit(ASTInterfaceMemberDeclaration node, Object data) {
    return node.childrenAccept(this, data);
  }

  public Object visit(ASTLabeledStatement node, Object data) {
    return node.childrenAccept(this, data);
  }

  public Object visit(ASTLocalVariableDeclaration node, Object data) {
    return node.childrenAccept(this, data);
  }

  public Object visit(ASTMethodDeclaration node, Object data) {
    return node.childrenAccept(this, data);
  }

  public Object visit(ASTMethodDeclarator node, Object data) {
    return node.childrenAccept(this, data);
  }

  public Object visit(ASTMultiplicativeExpression node, Object data) {
    return node.childrenAccept(this, data);
  }

  /**
   * The name string the node carries is not examined here. Subclasses that rename or resolve names
   * must override this overload, or the name passes through untouched.
   */
  public Object visit(ASTName node, Object data) {
    return node.childrenAccept(this, data);
  }

  public Object visit(ASTNameList node, Object data) {
    return node.childrenAccept(this, data);
  }

  public Object visit(ASTNullLiteral node, Object data) {
    return node.childrenAccept(this, data);
  }

  public Object visit(ASTPackageDeclaration node, Object data) {
    return node.childrenAccept(this, data);
  }

  public Object visit(ASTParenthExpression node, Object data) {
    return node.childrenAccept(this, data);
  }

  public Object visit(ASTPostfixExpression node, Object data) {
    return node.childrenAccept(this, data);
  }

  public Object visit(ASTPreDecrementExpression node, Object data) {
    return node.childrenAccept(this, data);
  }

  public Object visit(ASTPreIncrementExpression node, Object data) {
    return node.childrenAccept(this, data);
  }

  public Object visit(ASTPrimaryExpression node, Object data) {
    return node.childrenAccept(this, data);
  }

  public Object visit(ASTRelationalExpression node, Object data) {
    return node.childrenAccept(this, data);
  }

  public Object visit(ASTResultType node, Object data) {
    return node.childrenAccept(this, data);
  }

  public Object visit(ASTReturnStatement node, Object data) {
    return node.childrenAccept(this, data);
  }

  public Object visit(ASTShiftExpression node, Object data) {
    return node.childrenAccept(this, data);
  }

  public Object visit(ASTStatement node, Object data) {
    return node.childrenAccept(this, data);
  }

  public Object visit(ASTStatementExpressionList node, Object data) {
    return node.childrenAccept(this, data);
  }

  public Object visit(ASTStaticInitializer node, Object data) {
    return node.childrenAccept(this, data);
  }

  public Object visit(ASTStringLiteral node, Object data) {
    return node.childrenAccept(this, data);
  }

  public Object visit(ASTSuperPrefix node, Object data) {
    return node.childrenAccept(this, data);
  }

  public Object visit(ASTSwitchLabel node, Object data) {
    return node.childrenAccept(this, data);
  }

  public Object visit(ASTSwitchStatement node, Object data) {
    return node.childrenAccept(this, data);
  }

  public Object visit(ASTSynchronizedStatement node, Object data) {
    return node.childrenAccept(this, data);
  }

  /**
   * The ASTTDD_ overloads follow the same pattern. This class is concrete and implements the
   * visitor interface, so it must define every visit method that interface declares. A node kind
   * added to the grammar therefore needs a matching overload here before this class compiles
   * again.
   */
  public Object visit(ASTTDD_ADLExpression node, Object data) {
    return node.childrenAccept(this, data);
  }

  public Object visit(ASTTDD_ADLnewExpression node, Object data) {
    return node.childrenAccept(this, data);
  }

  public Object visit(ASTTDD_ClassBodyDeclaration node, Object data) {
    return node.childrenAccept(this, data);
  }

  public Object visit(ASTTDD_ClassDeclaration node, Object data) {
    return node.childrenAccept(this, data);
  }

  public Object visit(ASTTDD_DatasetConcatenationExpr node, Object data) {
    return node.childrenAccept(this, data);
  }

  public Object visit(ASTTDD_DatasetDeclaration node, Object data) {
    return node.childrenAccept(this, data);
  }

  public Object visit(ASTTDD_DatasetDomain node, Object data) {
    return node.childrenAccept(this, data);
  }

  public Object visit(ASTTDD_DatasetExpr node, Object data) {
    return node.childrenAccept(this, data);
  }

  public Object visit(ASTTDD_DatasetLiteral node, Object data) {
    return node.childrenAccept(this, data);
  }

  public Object visit(ASTTDD_DatasetMember node, Object data) {
    return node.childrenAccept(this, data);
  }

  public Object visit(ASTTDD_DatasetSingleton node, Object data) {
    return node.childrenAccept(this, data);
  }

  public Object visit(ASTTDD_FactoryCall node, Object data) {
    return node.childrenAccept(this, data);
  }

  public Object visit(ASTTDD_FactoryDeclaration node, Object data) {
    return node.childrenAccept(this, data);
  }

  public Object visit(ASTTDD_FieldDeclaration node, Object data) {
    return node.childrenAccept(this, data);
  }

  public Object visit(ASTTDD_SingleDeclarator node, Object data) {
    return node.childrenAccept(this, data);
  }

  public Object visit(ASTTDD_TestDirective node, Object data) {
    return node.childrenAccept(this, data);
  }

  public Object visit(ASTTDD_UseDeclaration node, Object data) {
    return node.childrenAccept(this, data);
  }

  public Object visit(ASTThisPrefix node, Object data) {
    return node.childrenAccept(this, data);
  }

  public Object visit(ASTThrowStatement node, Object data) {
    return node.childrenAccept(this, data);
  }

  public Object visit(ASTTryStatement node, Object data) {
    return node.childrenAccept(this, data);
  }

  public Object visit(ASTType node, Object data) {
    return node.childrenAccept(this, data);
  }

  public Object visit(ASTUnaryNotPlusMinus node, Object data) {
    return node.childrenAccept(this, data);
  }

  public Object visit(ASTUnaryPlusMinus node, Object data) {
    return node.childrenAccept(this, data);
  }

  public Object visit(ASTVariableDeclarator node, Object data) {
    return node.childrenAccept(this, data);
  }

  public Object visit(ASTVariableDeclaratorId node, Object data) {
    return node.childrenAccept(this, data);
  }

  public Object visit(ASTVariableInitializer node, Object data) {
    return node.childrenAccept(this, data);
  }

  /**
   * The loop overloads walk the subtree once per visit. No repetition or evaluation happens,
   * because only the syntax tree is traversed, never the code it stands for.
   */
  public Object visit(ASTWhileStatement node, Object data) {
    return node.childrenAccept(this, data);
  }
}

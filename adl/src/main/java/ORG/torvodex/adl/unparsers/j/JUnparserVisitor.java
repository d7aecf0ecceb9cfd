/*
 * Prints an already translated Java syntax tree back out as Java source text, using the emit,
 * indent and newline primitives and the indentation state that the class inherits. unparse takes
 * only a compilation unit. That visit opens a writer on a file named after the unit's class or
 * interface, writes the header and each child, then closes the writer. Statement-level visits
 * print whole indented lines ending in a newline, while expression-level visits print inline text
 * with no newline. statement() and subStatement() join the two kinds, adding indentation and a
 * semicolon where an inline node stands as a statement. Every addIndent(regIndent) is paired with
 * a delIndent(regIndent) around a nested body, so the indent returns to its level after each body.
 */
package ORG.torvodex.adl.unparsers.j;

import ORG.torvodex.adl.compiler.Adlt;
import ORG.torvodex.adl.parsers.PropertyAccessException;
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
import ORG.torvodex.adl.parsers.adljava.Node;
import ORG.torvodex.adl.parsers.adljava.SimpleNode;
import ORG.torvodex.adl.symboltable.LType;
import ORG.torvodex.adl.symboltable.j.JModifier;
import ORG.torvodex.adl.unparsers.GenericUnparserVisitor;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * This visitor walks a translated Java syntax tree and writes it out as Java source, one file per
 * compilation unit, named after its class. The translators insert the parentheses they need, so
 * none are added here. ADL and TDD constructs have no Java form and are reported through
 * incorrectNode.
 */
public class JUnparserVisitor
    extends GenericUnparserVisitor implements ADLJavaParserVisitor {

  /**
   * Passed with the tool name to the base constructor; being static, it can be used as an argument
   * to super(), which an instance field could not.
   */
  private static String versionId = "$Revision: 1.1 $";

  public JUnparserVisitor(String toolName) {
    super(toolName, versionId);
  }

  /** Writes the compilation unit; any other root is reported. */
  public void unparse(Node node) {
    // Only the compilation-unit visit opens and closes an output file, so any other root is
    // reported and nothing beneath it is visited.
    if (node instanceof ASTCompilationUnit) {
      node.jjtAccept(this, null);
    } else {
      incorrectNode(node);
      System.err.println("\twas expecting CompilationUnit");
    }
  }

  /** Visits n; a missing child prints nothing. */
  private void accept(Node n) {
    // Optional children such as a for-loop's init, condition or update may be null, so callers can
    // pass them without checking; the visitor's return value is ignored.
    if (n != null)
      n.jjtAccept(this, null);
  }

  /** Emits the children from the first on, separated by sep. */
  private void emitChildren(Node node, int first, String sep) {
    // The flag places the separator only between children actually printed, so a null child leaves
    // no doubled separator: children a, null, b with ", " give "a, b".
    boolean done = false;
    for (int i = first; i < node.jjtGetNumChildren(); i++) {
      if (node.jjtGetChild(i) == null)
        continue;
      if (done)
        emit(sep);
      accept(node.jjtGetChild(i));
      done = true;
    }
  }

  /** Emits the operands with the operators of the property "operators" between them. */
  private void emitOperands(SimpleNode node, String defaultOp) {
    // Operator i-1 sits between operand i-1 and operand i, so ops {"-", "+"} over a, b, c print "a
    // - b + c". When ops is null or too short, defaultOp fills the gap: an additive node with
    // operands a, b and no ops prints "a + b".
    String[] ops = node.getOps();
    for (int i = 0; i < node.jjtGetNumChildren(); i++) {
      if (i > 0)
        emit(" " + (ops != null && i - 1 < ops.length ? ops[i - 1] : defaultOp) + " ");
      accept(node.jjtGetChild(i));
    }
  }

  /**
   * Returns null both when the property is absent and when reading it throws, so callers cannot
   * tell a missing value from an unreadable one and simply print nothing.
   */
  private Object property(SimpleNode node, String key) {
    try {
      return node.hasProperty(key) ? node.getProperty(key) : null;
    } catch (PropertyAccessException e) {
      return null;
    }
  }

  private void emitModifier(SimpleNode node) {
    // The stored value is cast to Integer and its text comes from JModifier; the next token
    // follows it directly, with no space inserted here.
    Object modifier = property(node, "modifier");
    if (modifier != null)
      emit(new JModifier(((Integer) modifier).intValue()).toString());
  }

  /** A class member: members print their own lines, anything else is a statement. */
  private void member(Node n) {
    // Visits the member as it is, adding neither indentation nor a semicolon, unlike statement().
    if (n != null)
      n.jjtAccept(this, null);
  }

  /** The statement kinds, which print whole lines. */
  private boolean isStatement(Node n) {
    // These kinds print their own indentation and newline. Anything else, such as an expression or
    // a local variable declaration, prints inline text and needs statement() to frame it. Explicit
    // constructor invocations are listed because their visit prints its own indented line and
    // semicolon.
    return n instanceof ASTBlock || n instanceof ASTBlockStatement || n instanceof ASTStatement
      || n instanceof ASTEmptyStatement || n instanceof ASTLabeledStatement
      || n instanceof ASTIfStatement || n instanceof ASTWhileStatement || n instanceof ASTDoStatement
      || n instanceof ASTForStatement || n instanceof ASTSwitchStatement
      || n instanceof ASTBreakStatement || n instanceof ASTContinueStatement
      || n instanceof ASTReturnStatement || n instanceof ASTThrowStatement
      || n instanceof ASTSynchronizedStatement || n instanceof ASTTryStatement
      || n instanceof ASTExplicitConstructorInvocation;
  }

  /** Prints n on its own lines; an expression or a declaration gets its semicolon. */
  private void statement(Node n) {
    if (n == null)
      return;
    // A node from the list is visited as is; adding a semicolon here would double the one it
    // prints itself.
    if (isStatement(n)) {
      n.jjtAccept(this, null);
    } else {
      // An inline node becomes a full line: a local declaration printing "int x = 1" comes out as
      // an indented "int x = 1;".
      indent();
      n.jjtAccept(this, null);
      emit(";");
      newline();
    }
  }

  /** Prints "{", the statements of the block and "}" at the current column. */
  private void block(Node b) {
    // Neither indents before the brace nor ends the line after it. Each caller decides:
    // visit(ASTBlock) indents first and adds the newline, while method bodies, try, catch and
    // finally put the brace after a space on the line already begun.
    emit("{");
    newline();
    addIndent(regIndent);
    // Each child goes through statement(), so expression children of the block get their
    // semicolons and lines.
    for (int i = 0; i < b.jjtGetNumChildren(); i++)
      statement(b.jjtGetChild(i));
    delIndent(regIndent);
    indent();
    emit("}");
  }

  /** The body of if, else, while, do and for: a block on the same line, else indented. */
  private void subStatement(Node n) {
    // Statement and BlockStatement wrappers are peeled off only to test whether the real body is a
    // block. The original node is still what gets printed.
    Node b = n;
    while (b instanceof ASTStatement || b instanceof ASTBlockStatement)
      b = b.jjtGetChild(0);
    // A block body keeps its brace on the header line: "while (c) {" ... "}". A single statement
    // body goes on the next line, one level deeper.
    if (b instanceof ASTBlock) {
      emit(" ");
      block(b);
      newline();
    } else {
      newline();
      addIndent(regIndent);
      // The wrapper n, not the unwrapped b, is printed. The wrapper visits pass their child to
      // statement(), which ends up framing the same inner node.
      statement(n);
      delIndent(regIndent);
    }
  }

  /**
   * Fallback for nodes with no more specific visit; they are reported and nothing is printed.
   */
  public Object visit(SimpleNode node, Object data) {
    incorrectNode(node);
    return data;
  }

  /**
   * ADL specification nodes have no Java counterpart; each is reported through incorrectNode,
   * nothing is printed, and data is returned unchanged so the walk goes on. The ADL visits below
   * all follow this pattern.
   */
  public Object visit(ASTADL_AbNormalBehavior node, Object data) {
    incorrectNode(node);
    return data;
  }

  public Object visit(ASTADL_Abnormal node, Object data) {
    incorrectNode(node);
    return data;
  }

  public Object visit(ASTADL_Assertion node, Object data) {
    incorrectNode(node);
    return data;
  }

  public Object visit(ASTADL_AssertionGroup node, Object data) {
    incorrectNode(node);
    return data;
  }

  public Object visit(ASTADL_BehaviorClassification node, Object data) {
    incorrectNode(node);
    return data;
  }

  public Object visit(ASTADL_BehaviorDeclaration node, Object data) {
    incorrectNode(node);
    return data;
  }

  public Object visit(ASTADL_BehaviorSpecification node, Object data) {
    incorrectNode(node);
    return data;
  }

  public Object visit(ASTADL_Binding node, Object data) {
    incorrectNode(node);
    return data;
  }

  public Object visit(ASTADL_CallStateExpression node, Object data) {
    incorrectNode(node);
    return data;
  }

  public Object visit(ASTADL_ClassDeclaration node, Object data) {
    incorrectNode(node);
    return data;
  }

  public Object visit(ASTADL_CompilationUnit node, Object data) {
    incorrectNode(node);
    return data;
  }

  public Object visit(ASTADL_Domain node, Object data) {
    incorrectNode(node);
    return data;
  }

  public Object visit(ASTADL_DomainList node, Object data) {
    incorrectNode(node);
    return data;
  }

  public Object visit(ASTADL_Epilogue node, Object data) {
    incorrectNode(node);
    return data;
  }

  public Object visit(ASTADL_IfStatement node, Object data) {
    incorrectNode(node);
    return data;
  }

  public Object visit(ASTADL_ImplExpression node, Object data) {
    incorrectNode(node);
    return data;
  }

  public Object visit(ASTADL_ImplOp node, Object data) {
    incorrectNode(node);
    return data;
  }

  public Object visit(ASTADL_InlineDeclaration node, Object data) {
    incorrectNode(node);
    return data;
  }

  public Object visit(ASTADL_Label node, Object data) {
    incorrectNode(node);
    return data;
  }

  public Object visit(ASTADL_Normal node, Object data) {
    incorrectNode(node);
    return data;
  }

  public Object visit(ASTADL_NormalBehavior node, Object data) {
    incorrectNode(node);
    return data;
  }

  public Object visit(ASTADL_Prologue node, Object data) {
    incorrectNode(node);
    return data;
  }

  public Object visit(ASTADL_QuantifiedAssertion node, Object data) {
    incorrectNode(node);
    return data;
  }

  public Object visit(ASTADL_Quantifier node, Object data) {
    incorrectNode(node);
    return data;
  }

  public Object visit(ASTADL_Return node, Object data) {
    incorrectNode(node);
    return data;
  }

  public Object visit(ASTADL_Statement node, Object data) {
    incorrectNode(node);
    return data;
  }

  public Object visit(ASTADL_SuperSemantics node, Object data) {
    incorrectNode(node);
    return data;
  }

  public Object visit(ASTADL_Tags node, Object data) {
    incorrectNode(node);
    return data;
  }

  public Object visit(ASTADL_ThrownExpression node, Object data) {
    incorrectNode(node);
    return data;
  }

  public Object visit(ASTADL_TryStatement node, Object data) {
    incorrectNode(node);
    return data;
  }

  public Object visit(ASTADL_Unchanged node, Object data) {
    incorrectNode(node);
    return data;
  }

  public Object visit(ASTAdditiveExpression node, Object data) {
    // Additive nodes may mix "+" and "-", so the operator list is used, with "+" where none is
    // stored.
    emitOperands(node, "+");
    return data;
  }

  public Object visit(ASTAllocationExpression node, Object data) {
    // Child 0 names the type and child 1 supplies the arguments or dimensions with no space
    // between, so Foo with empty Arguments prints "new Foo()".
    emit("new ");
    accept(node.jjtGetChild(0));
    accept(node.jjtGetChild(1));
    return data;
  }

  public Object visit(ASTAndExpression node, Object data) {
    emitChildren(node, 0, " & ");
    return data;
  }

  public Object visit(ASTArgumentList node, Object data) {
    // ArgumentList joins with commas and no parentheses; Arguments adds the parentheses itself, so
    // either nesting yields "(a, b)".
    emitChildren(node, 0, ", ");
    return data;
  }

  public Object visit(ASTArguments node, Object data) {
    emit("(");
    emitChildren(node, 0, ", ");
    emit(")");
    return data;
  }

  public Object visit(ASTArrayDimensions node, Object data) {
    // Explicit dimension expressions print first, then empty pairs fill up to arrayLevel. Two
    // children n, m with arrayLevel 3 give "[n][m][]". A level not above the child count adds
    // nothing.
    for (int i = 0; i < node.jjtGetNumChildren(); i++) {
      emit("[");
      accept(node.jjtGetChild(i));
      emit("]");
    }
    Object level = property(node, "arrayLevel");
    for (int i = node.jjtGetNumChildren(); level != null && i < ((Integer) level).intValue(); i++)
      emit("[]");
    return data;
  }

  public Object visit(ASTAssignment node, Object data) {
    accept(node.jjtGetChild(0));
    // A stored operator covers compound forms like "+="; a null op prints plain "=".
    emit(" " + (node.getOp() == null ? "=" : node.getOp()) + " ");
    accept(node.jjtGetChild(1));
    return data;
  }

  public Object visit(ASTBlock node, Object data) {
    // A block that stands as a statement gets its own indented line and a closing newline, unlike
    // a block printed after a header.
    indent();
    block(node);
    newline();
    return data;
  }

  public Object visit(ASTBlockStatement node, Object data) {
    // The wrapped child goes through statement(), so a local variable declaration here gains its
    // semicolon and line.
    statement(node.jjtGetChild(0));
    return data;
  }

  public Object visit(ASTBooleanLiteral node, Object data) {
    // The literal's stored text is emitted as it is; nothing is quoted or converted here, for this
    // and the other literal kinds.
    emit(node.getValue());
    return data;
  }

  public Object visit(ASTBracketSuffix node, Object data) {
    emit("[");
    accept(node.jjtGetChild(0));
    emit("]");
    return data;
  }

  public Object visit(ASTBreakStatement node, Object data) {
    indent();
    // A labelled break prints "break outer;"; with no name it prints "break;".
    emit(node.getName() == null ? "break;" : "break " + node.getName() + ";");
    newline();
    return data;
  }

  public Object visit(ASTCastExpression node, Object data) {
    emit("(");
    // With two or more children, the first is the type node. With only the operand, the type text
    // comes from the "type" property: an LType named int over x prints "(int) x".
    if (node.jjtGetNumChildren() > 1)
      accept(node.jjtGetChild(0));
    else
      emit(((LType) property(node, "type")).getName());
    emit(") ");
    // The operand is always the last child, whichever form the type takes.
    accept(node.jjtGetChild(node.jjtGetNumChildren() - 1));
    return data;
  }

  public Object visit(ASTCharacterLiteral node, Object data) {
    emit(node.getValue());
    return data;
  }

  public Object visit(ASTClassBodyDeclaration node, Object data) {
    // Each child is passed to member(), so field, method and nested declarations print their own
    // lines.
    for (int i = 0; i < node.jjtGetNumChildren(); i++)
      member(node.jjtGetChild(i));
    return data;
  }

  public Object visit(ASTClassDeclaration node, Object data) {
    // The blank line separates the class from the package and import lines before it or from a
    // previous member.
    newline();
    indent();
    emitModifier(node);
    emit("class " + node.getName());
    int i = 0;
    // Child order is an optional superclass Name, then an optional interface NameList, then
    // members. The index advances only past the header parts that are present.
    if (i < node.jjtGetNumChildren() && node.jjtGetChild(i) instanceof ASTName) {
      emit(" extends ");
      accept(node.jjtGetChild(i++));
    }
    if (i < node.jjtGetNumChildren() && node.jjtGetChild(i) instanceof ASTNameList) {
      emit(" implements ");
      accept(node.jjtGetChild(i++));
    }
    emit(" {");
    newline();
    addIndent(regIndent);
    // The members start where the header children ended.
    for (; i < node.jjtGetNumChildren(); i++)
      member(node.jjtGetChild(i));
    delIndent(regIndent);
    indent();
    emit("}");
    newline();
    return data;
  }

  public Object visit(ASTCompilationUnit node, Object data) {
    String name = null;
    // If more than one class or interface is present, the last one names the file. If none is
    // present, name stays null, and string concatenation then yields a file named null.java.
    for (int i = 0; i < node.jjtGetNumChildren(); i++) {
      Node n = node.jjtGetChild(i);
      if (n instanceof ASTClassDeclaration || n instanceof ASTInterfaceDeclaration)
        name = ((SimpleNode) n).getName();
    }
    // For an output directory "out" and class Foo, this is "out/Foo.java" on systems whose
    // File.separator is "/".
    String fileName = outputDirectory + File.separator + name + ".java";
    if (Adlt.verboseMode())
      System.out.println("+++ generating " + fileName);
    try {
      // FileWriter creates or truncates the file; on IOException the message goes to standard
      // error and null is returned, with nothing written.
      out = new PrintWriter(new BufferedWriter(new FileWriter(fileName)));
    } catch (IOException e) {
      System.err.println("Error: " + e.getMessage());
      return null;
    }
    // The column and indent are reset so each file starts at the left margin, whatever the
    // previous unit left behind.
    currentColumn = 0;
    setIndent(0);
    // The header is followed by a blank line before the package declaration.
    emit(headerString);
    newline();
    newline();
    for (int i = 0; i < node.jjtGetNumChildren(); i++)
      accept(node.jjtGetChild(i));
    // Closing flushes the buffered writer to disk; the field is then cleared so the closed writer
    // is not kept.
    out.close();
    out = null;
    return data;
  }

  public Object visit(ASTConditionalAndExpression node, Object data) {
    emitChildren(node, 0, " && ");
    return data;
  }

  public Object visit(ASTConditionalExpression node, Object data) {
    // Children 0, 1 and 2 are condition, true branch and false branch: "c ? a : b".
    accept(node.jjtGetChild(0));
    emit(" ? ");
    accept(node.jjtGetChild(1));
    emit(" : ");
    accept(node.jjtGetChild(2));
    return data;
  }

  public Object visit(ASTConditionalOrExpression node, Object data) {
    emitChildren(node, 0, " || ");
    return data;
  }

  /**
   * Child 0 holds the formal parameters, printed right after the name as "Foo(int a)". An optional
   * NameList follows as the throws clause, and every remaining child is a body statement, printed
   * through statement() rather than as a Block.
   */
  public Object visit(ASTConstructorDeclaration node, Object data) {
    newline();
    indent();
    emitModifier(node);
    emit(node.getName());
    int i = 0;
    accept(node.jjtGetChild(i++));
    if (i < node.jjtGetNumChildren() && node.jjtGetChild(i) instanceof ASTNameList) {
      emit(" throws ");
      accept(node.jjtGetChild(i++));
    }
    emit(" {");
    newline();
    addIndent(regIndent);
    for (; i < node.jjtGetNumChildren(); i++)
      statement(node.jjtGetChild(i));
    delIndent(regIndent);
    indent();
    emit("}");
    newline();
    return data;
  }

  public Object visit(ASTContinueStatement node, Object data) {
    indent();
    emit(node.getName() == null ? "continue;" : "continue " + node.getName() + ";");
    newline();
    return data;
  }

  public Object visit(ASTDoStatement node, Object data) {
    indent();
    emit("do");
    // The body ends with a newline, so "while" starts a fresh indented line: "do {", the body,
    // "}", then "while (c);".
    subStatement(node.jjtGetChild(0));
    indent();
    emit("while (");
    accept(node.jjtGetChild(1));
    emit(");");
    newline();
    return data;
  }

  public Object visit(ASTDotSuffix node, Object data) {
    // Member access prints the stored name after a dot with no space, e.g. ".length".
    emit("." + node.getName());
    return data;
  }

  public Object visit(ASTEmptyStatement node, Object data) {
    indent();
    emit(";");
    newline();
    return data;
  }

  public Object visit(ASTEqualityExpression node, Object data) {
    // "==" is printed when no operator is stored.
    emitOperands(node, "==");
    return data;
  }

  public Object visit(ASTExclusiveOrExpression node, Object data) {
    emitChildren(node, 0, " ^ ");
    return data;
  }

  /**
   * Printed as a complete indented line with its semicolon, which is why isStatement lists this
   * kind.
   */
  public Object visit(ASTExplicitConstructorInvocation node, Object data) {
    indent();
    emit(node.getName());
    accept(node.jjtGetChild(0));
    emit(";");
    newline();
    return data;
  }

  public Object visit(ASTExpression node, Object data) {
    // Transparent wrapper; only its first child is printed.
    accept(node.jjtGetChild(0));
    return data;
  }

  /**
   * Child 0 is the type and every later child a declarator: "int a = 1, b;".
   */
  public Object visit(ASTFieldDeclaration node, Object data) {
    indent();
    emitModifier(node);
    accept(node.jjtGetChild(0));
    emit(" ");
    emitChildren(node, 1, ", ");
    emit(";");
    newline();
    return data;
  }

  public Object visit(ASTFloatLiteral node, Object data) {
    emit(node.getValue());
    return data;
  }

  public Object visit(ASTForInit node, Object data) {
    emitChildren(node, 0, ", ");
    return data;
  }

  public Object visit(ASTForStatement node, Object data) {
    // The last child is the body. Earlier children are sorted by kind, with ForInit and ForUpdate
    // matched by type and anything else taken as the condition. Parts not present stay null and
    // print nothing, giving "for (; ; )". With all three present the header reads "for (int i = 0;
    // i < n; i++)".
    Node init = null, cond = null, update = null;
    int last = node.jjtGetNumChildren() - 1;
    for (int i = 0; i < last; i++) {
      Node n = node.jjtGetChild(i);
      if (n instanceof ASTForInit)
        init = n;
      else if (n instanceof ASTForUpdate)
        update = n;
      else
        cond = n;
    }
    indent();
    emit("for (");
    accept(init);
    emit("; ");
    accept(cond);
    emit("; ");
    accept(update);
    emit(")");
    subStatement(node.jjtGetChild(last));
    return data;
  }

  public Object visit(ASTForUpdate node, Object data) {
    emitChildren(node, 0, ", ");
    return data;
  }

  public Object visit(ASTFormalParameter node, Object data) {
    // Type, a space, then the declarator id: "int a".
    accept(node.jjtGetChild(0));
    emit(" ");
    accept(node.jjtGetChild(1));
    return data;
  }

  public Object visit(ASTFormalParameters node, Object data) {
    emit("(");
    emitChildren(node, 0, ", ");
    emit(")");
    return data;
  }

  public Object visit(ASTIfStatement node, Object data) {
    indent();
    emit("if (");
    accept(node.jjtGetChild(0));
    emit(")");
    subStatement(node.jjtGetChild(1));
    // The else branch prints only when a third child exists and is non-null. The then-branch
    // already ended the line, so "else" starts its own indented line below the closing brace.
    if (node.jjtGetNumChildren() > 2 && node.jjtGetChild(2) != null) {
      indent();
      emit("else");
      subStatement(node.jjtGetChild(2));
    }
    return data;
  }

  public Object visit(ASTImportDeclaration node, Object data) {
    // No indentation is applied, since imports sit at the top level.
    emit("import ");
    accept(node.jjtGetChild(0));
    // Only a Boolean true adds ".*"; a missing property or any other value imports the single
    // name.
    if (Boolean.TRUE.equals(property(node, "onDemand")))
      emit(".*");
    emit(";");
    newline();
    return data;
  }

  public Object visit(ASTInclusiveOrExpression node, Object data) {
    emitChildren(node, 0, " | ");
    return data;
  }

  public Object visit(ASTInstanceOfExpression node, Object data) {
    // Child 0 is the tested expression and child 1 the type.
    accept(node.jjtGetChild(0));
    emit(" instanceof ");
    accept(node.jjtGetChild(1));
    return data;
  }

  public Object visit(ASTIntegerLiteral node, Object data) {
    emit(node.getValue());
    return data;
  }

  public Object visit(ASTInterfaceDeclaration node, Object data) {
    newline();
    indent();
    emitModifier(node);
    // An interface's NameList follows "extends", since interfaces extend other interfaces; any
    // remaining children are members.
    emit("interface " + node.getName());
    int i = 0;
    if (i < node.jjtGetNumChildren() && node.jjtGetChild(i) instanceof ASTNameList) {
      emit(" extends ");
      accept(node.jjtGetChild(i++));
    }
    emit(" {");
    newline();
    addIndent(regIndent);
    for (; i < node.jjtGetNumChildren(); i++)
      member(node.jjtGetChild(i));
    delIndent(regIndent);
    indent();
    emit("}");
    newline();
    return data;
  }

  public Object visit(ASTInterfaceMemberDeclaration node, Object data) {
    for (int i = 0; i < node.jjtGetNumChildren(); i++)
      member(node.jjtGetChild(i));
    return data;
  }

  public Object visit(ASTLabeledStatement node, Object data) {
    indent();
    // The label takes a line of its own, and the labelled statement follows at the same
    // indentation.
    emit(node.getName() + ":");
    newline();
    statement(node.jjtGetChild(0));
    return data;
  }

  public Object visit(ASTLocalVariableDeclaration node, Object data) {
    // No semicolon or newline is added. The same node prints inside a for header, as in "for (int
    // i = 0; ...", while as a plain statement statement() supplies the ending.
    accept(node.jjtGetChild(0));
    emit(" ");
    emitChildren(node, 1, ", ");
    return data;
  }

  public Object visit(ASTMethodDeclaration node, Object data) {
    newline();
    indent();
    emitModifier(node);
    // The last child is either a Block body or part of the header. Without a body, last is raised
    // so every child prints as header and the declaration ends in ";". ResultType, declarator and
    // Block print "void run() {", the body, then "}".
    int last = node.jjtGetNumChildren() - 1;
    boolean body = node.jjtGetChild(last) instanceof ASTBlock;
    if (!body)
      last++;
    for (int i = 0; i < last; i++) {
      Node n = node.jjtGetChild(i);
      // A NameList child is taken as the throws list; any other header child gets a space before
      // it if it is not the first.
      if (n instanceof ASTNameList) {
        emit(" throws ");
        accept(n);
      } else {
        if (i > 0)
          emit(" ");
        accept(n);
      }
    }
    if (body) {
      emit(" ");
      block(node.jjtGetChild(last));
    } else
      emit(";");
    newline();
    return data;
  }

  /**
   * The name is followed directly by the parameter list. A second child, when present, prints as a
   * throws clause.
   */
  public Object visit(ASTMethodDeclarator node, Object data) {
    emit(node.getName());
    accept(node.jjtGetChild(0));
    if (node.jjtGetNumChildren() > 1) {
      emit(" throws ");
      accept(node.jjtGetChild(1));
    }
    return data;
  }

  public Object visit(ASTMultiplicativeExpression node, Object data) {
    emitOperands(node, "*");
    return data;
  }

  public Object visit(ASTName node, Object data) {
    // The whole qualified name is stored as a single string.
    emit(node.getName());
    return data;
  }

  public Object visit(ASTNameList node, Object data) {
    emitChildren(node, 0, ", ");
    return data;
  }

  public Object visit(ASTNullLiteral node, Object data) {
    emit("null");
    return data;
  }

  public Object visit(ASTPackageDeclaration node, Object data) {
    // Two newlines leave a blank line between the package line and what follows.
    emit("package ");
    accept(node.jjtGetChild(0));
    emit(";");
    newline();
    newline();
    return data;
  }

  public Object visit(ASTParenthExpression node, Object data) {
    // Parentheses print only where the tree has this node.
    emit("(");
    accept(node.jjtGetChild(0));
    emit(")");
    return data;
  }

  public Object visit(ASTPostfixExpression node, Object data) {
    accept(node.jjtGetChild(0));
    // A stored operator allows "--"; without one "++" is printed.
    emit(node.getOp() == null ? "++" : node.getOp());
    return data;
  }

  public Object visit(ASTPreDecrementExpression node, Object data) {
    emit("--");
    accept(node.jjtGetChild(0));
    return data;
  }

  public Object visit(ASTPreIncrementExpression node, Object data) {
    emit("++");
    accept(node.jjtGetChild(0));
    return data;
  }

  public Object visit(ASTPrimaryExpression node, Object data) {
    // Prefix and suffixes join with no separator: Name "a", DotSuffix ".b" and empty Arguments
    // give "a.b()".
    emitChildren(node, 0, "");
    return data;
  }

  public Object visit(ASTRelationalExpression node, Object data) {
    // "<" is printed when no operator is stored.
    emitOperands(node, "<");
    return data;
  }

  public Object visit(ASTResultType node, Object data) {
    // A result type with no child is void.
    if (node.jjtGetNumChildren() == 0)
      emit("void");
    else
      accept(node.jjtGetChild(0));
    return data;
  }

  public Object visit(ASTReturnStatement node, Object data) {
    indent();
    emit("return");
    // The value is optional, so a void return prints "return;".
    if (node.jjtGetNumChildren() > 0) {
      emit(" ");
      accept(node.jjtGetChild(0));
    }
    emit(";");
    newline();
    return data;
  }

  public Object visit(ASTShiftExpression node, Object data) {
    // "<<" is printed when no operator is stored.
    emitOperands(node, "<<");
    return data;
  }

  public Object visit(ASTStatement node, Object data) {
    // Wrapper; its child is framed as a line by statement().
    statement(node.jjtGetChild(0));
    return data;
  }

  public Object visit(ASTStatementExpressionList node, Object data) {
    // Comma-joined with no semicolon, so the list can sit inside a for header.
    emitChildren(node, 0, ", ");
    return data;
  }

  public Object visit(ASTStaticInitializer node, Object data) {
    indent();
    emit("static ");
    // Child 0 is the block, printed on the same line after "static ".
    block(node.jjtGetChild(0));
    newline();
    return data;
  }

  public Object visit(ASTStringLiteral node, Object data) {
    emit(node.getValue());
    return data;
  }

  public Object visit(ASTSuperPrefix node, Object data) {
    emit("super");
    return data;
  }

  public Object visit(ASTSwitchLabel node, Object data) {
    indent();
    // A label with no child is the default label.
    if (node.jjtGetNumChildren() == 0) {
      emit("default:");
    } else {
      emit("case ");
      accept(node.jjtGetChild(0));
      emit(":");
    }
    newline();
    return data;
  }

  public Object visit(ASTSwitchStatement node, Object data) {
    indent();
    emit("switch (");
    accept(node.jjtGetChild(0));
    emit(") {");
    newline();
    // Labels print at the switch's own indent and statements one level deeper. Each statement is
    // wrapped separately, so "case 1:" is followed by indented lines and the next label returns to
    // the outer column.
    for (int i = 1; i < node.jjtGetNumChildren(); i++) {
      Node n = node.jjtGetChild(i);
      if (n instanceof ASTSwitchLabel) {
        accept(n);
      } else {
        addIndent(regIndent);
        statement(n);
        delIndent(regIndent);
      }
    }
    indent();
    emit("}");
    newline();
    return data;
  }

  public Object visit(ASTSynchronizedStatement node, Object data) {
    indent();
    emit("synchronized (");
    accept(node.jjtGetChild(0));
    emit(") ");
    // Child 0 is the lock expression and child 1 the block.
    block(node.jjtGetChild(1));
    newline();
    return data;
  }

  /**
   * Test-description nodes also have no Java form; like the ADL nodes they are reported, print
   * nothing, and return data unchanged. The other TDD visits follow the same pattern.
   */
  public Object visit(ASTTDD_ADLExpression node, Object data) {
    incorrectNode(node);
    return data;
  }

  public Object visit(ASTTDD_ADLnewExpression node, Object data) {
    incorrectNode(node);
    return data;
  }

  public Object visit(ASTTDD_ClassBodyDeclaration node, Object data) {
    incorrectNode(node);
    return data;
  }

  public Object visit(ASTTDD_ClassDeclaration node, Object data) {
    incorrectNode(node);
    return data;
  }

  public Object visit(ASTTDD_DatasetConcatenationExpr node, Object data) {
    incorrectNode(node);
    return data;
  }

  public Object visit(ASTTDD_DatasetDeclaration node, Object data) {
    incorrectNode(node);
    return data;
  }

  public Object visit(ASTTDD_DatasetDomain node, Object data) {
    incorrectNode(node);
    return data;
  }

  public Object visit(ASTTDD_DatasetExpr node, Object data) {
    incorrectNode(node);
    return data;
  }

  public Object visit(ASTTDD_DatasetLiteral node, Object data) {
    incorrectNode(node);
    return data;
  }

  public Object visit(ASTTDD_DatasetMember node, Object data) {
    incorrectNode(node);
    return data;
  }

  public Object visit(ASTTDD_DatasetSingleton node, Object data) {
    incorrectNode(node);
    return data;
  }

  public Object visit(ASTTDD_FactoryCall node, Object data) {
    incorrectNode(node);
    return data;
  }

  public Object visit(ASTTDD_FactoryDeclaration node, Object data) {
    incorrectNode(node);
    return data;
  }

  public Object visit(ASTTDD_FieldDeclaration node, Object data) {
    incorrectNode(node);
    return data;
  }

  public Object visit(ASTTDD_SingleDeclarator node, Object data) {
    incorrectNode(node);
    return data;
  }

  public Object visit(ASTTDD_TestDirective node, Object data) {
    incorrectNode(node);
    return data;
  }

  public Object visit(ASTTDD_UseDeclaration node, Object data) {
    incorrectNode(node);
    return data;
  }

  public Object visit(ASTThisPrefix node, Object data) {
    // "this" is printed alone; any suffixes come from sibling nodes in the primary expression.
    emit("this");
    return data;
  }

  public Object visit(ASTThrowStatement node, Object data) {
    indent();
    emit("throw ");
    accept(node.jjtGetChild(0));
    emit(";");
    newline();
    return data;
  }

  public Object visit(ASTTryStatement node, Object data) {
    indent();
    emit("try ");
    // Child 0 is the try block. Each later FormalParameter starts a catch, and ++i takes the block
    // after it so that block is not treated as a finally. Any other child is the finally block.
    // Everything stays on one line of braces, "try { ... } catch (E e) { ... } finally { ... }",
    // with one newline at the end.
    block(node.jjtGetChild(0));
    for (int i = 1; i < node.jjtGetNumChildren(); i++) {
      Node n = node.jjtGetChild(i);
      if (n instanceof ASTFormalParameter) {
        emit(" catch (");
        accept(n);
        emit(") ");
        block(node.jjtGetChild(++i));
      } else {
        emit(" finally ");
        block(n);
      }
    }
    newline();
    return data;
  }

  public Object visit(ASTType node, Object data) {
    emit(node.getName());
    // The name is followed by arrayLevel pairs of brackets: String at level 2 prints "String[][]";
    // no level means none.
    Object level = property(node, "arrayLevel");
    for (int i = 0; level != null && i < ((Integer) level).intValue(); i++)
      emit("[]");
    return data;
  }

  public Object visit(ASTUnaryNotPlusMinus node, Object data) {
    // A stored operator allows "~"; with none, "!" is printed.
    emit(node.getOp() == null ? "!" : node.getOp());
    accept(node.jjtGetChild(0));
    return data;
  }

  public Object visit(ASTUnaryPlusMinus node, Object data) {
    // A stored operator allows "+"; with none, "-" is printed.
    emit(node.getOp() == null ? "-" : node.getOp());
    accept(node.jjtGetChild(0));
    return data;
  }

  public Object visit(ASTVariableDeclarator node, Object data) {
    accept(node.jjtGetChild(0));
    // " = " and the initializer print only when a non-null second child exists, so "int b;" keeps
    // no initializer.
    if (node.jjtGetNumChildren() > 1 && node.jjtGetChild(1) != null) {
      emit(" = ");
      accept(node.jjtGetChild(1));
    }
    return data;
  }

  public Object visit(ASTVariableDeclaratorId node, Object data) {
    emit(node.getName());
    return data;
  }

  public Object visit(ASTVariableInitializer node, Object data) {
    // Transparent wrapper around the expression or array initializer.
    accept(node.jjtGetChild(0));
    return data;
  }

  public Object visit(ASTWhileStatement node, Object data) {
    indent();
    emit("while (");
    // Child 0 is the condition and child 1 the body, laid out by subStatement.
    accept(node.jjtGetChild(0));
    emit(")");
    subStatement(node.jjtGetChild(1));
    return data;
  }
}

/*
 * Walks a C syntax tree and prints it back as C source text through the emit, indent and newline
 * helpers of GenericUnparserVisitor. Only a TranslationUnit visit opens an output file; it writes
 * the header and an include guard, visits every top-level child into that writer, and closes it at
 * the end. Every other visit writes into that open writer. Statement visits start with indent and
 * end with newline, while expression visits print inline, and body adds one indent level for a
 * control statement whose body is not a block. Node properties such as operator, operators,
 * forParts and endsWithSemiColon pick the exact text, read through property, which falls back to a
 * default when a property is absent.
 */
package ORG.torvodex.adl.unparsers.c;

import ORG.torvodex.adl.compiler.Adlt;
import ORG.torvodex.adl.parsers.PropertyAccessException;
import ORG.torvodex.adl.parsers.adlc.ASTADL_Abnormal;
import ORG.torvodex.adl.parsers.adlc.ASTADL_AbnormalBehavior;
import ORG.torvodex.adl.parsers.adlc.ASTADL_AnnotatedDeclaration;
import ORG.torvodex.adl.parsers.adlc.ASTADL_ArgumentList;
import ORG.torvodex.adl.parsers.adlc.ASTADL_Assertion;
import ORG.torvodex.adl.parsers.adlc.ASTADL_AssertionGroup;
import ORG.torvodex.adl.parsers.adlc.ASTADL_BehaviorClassification;
import ORG.torvodex.adl.parsers.adlc.ASTADL_BehaviorDeclaration;
import ORG.torvodex.adl.parsers.adlc.ASTADL_BehaviorSpecification;
import ORG.torvodex.adl.parsers.adlc.ASTADL_Binding;
import ORG.torvodex.adl.parsers.adlc.ASTADL_CallStateExpression;
import ORG.torvodex.adl.parsers.adlc.ASTADL_Domain;
import ORG.torvodex.adl.parsers.adlc.ASTADL_DomainExpression;
import ORG.torvodex.adl.parsers.adlc.ASTADL_DomainList;
import ORG.torvodex.adl.parsers.adlc.ASTADL_Epilog;
import ORG.torvodex.adl.parsers.adlc.ASTADL_IfStatement;
import ORG.torvodex.adl.parsers.adlc.ASTADL_ImplExpression;
import ORG.torvodex.adl.parsers.adlc.ASTADL_ImplOp;
import ORG.torvodex.adl.parsers.adlc.ASTADL_InlineDeclaration;
import ORG.torvodex.adl.parsers.adlc.ASTADL_Labels;
import ORG.torvodex.adl.parsers.adlc.ASTADL_NamedParam;
import ORG.torvodex.adl.parsers.adlc.ASTADL_NamedParamList;
import ORG.torvodex.adl.parsers.adlc.ASTADL_Normal;
import ORG.torvodex.adl.parsers.adlc.ASTADL_NormalBehavior;
import ORG.torvodex.adl.parsers.adlc.ASTADL_Prolog;
import ORG.torvodex.adl.parsers.adlc.ASTADL_QuantifiedAssertion;
import ORG.torvodex.adl.parsers.adlc.ASTADL_Quantifier;
import ORG.torvodex.adl.parsers.adlc.ASTADL_Return;
import ORG.torvodex.adl.parsers.adlc.ASTADL_Statement;
import ORG.torvodex.adl.parsers.adlc.ASTADL_Tags;
import ORG.torvodex.adl.parsers.adlc.ASTADL_TranslationUnit;
import ORG.torvodex.adl.parsers.adlc.ASTADL_Unchanged;
import ORG.torvodex.adl.parsers.adlc.ASTAbstractDeclarator;
import ORG.torvodex.adl.parsers.adlc.ASTAbstractDeclaratorSuffix;
import ORG.torvodex.adl.parsers.adlc.ASTAdditiveExpression;
import ORG.torvodex.adl.parsers.adlc.ASTAndExpression;
import ORG.torvodex.adl.parsers.adlc.ASTArgumentList;
import ORG.torvodex.adl.parsers.adlc.ASTArraySuffix;
import ORG.torvodex.adl.parsers.adlc.ASTAssignmentExpression;
import ORG.torvodex.adl.parsers.adlc.ASTBreakStatement;
import ORG.torvodex.adl.parsers.adlc.ASTBuiltinTypeSpecifier;
import ORG.torvodex.adl.parsers.adlc.ASTCaseLabelStatement;
import ORG.torvodex.adl.parsers.adlc.ASTCastExpression;
import ORG.torvodex.adl.parsers.adlc.ASTCompoundStatement;
import ORG.torvodex.adl.parsers.adlc.ASTConditionalExpression;
import ORG.torvodex.adl.parsers.adlc.ASTConstant;
import ORG.torvodex.adl.parsers.adlc.ASTConstantExpression;
import ORG.torvodex.adl.parsers.adlc.ASTContinueStatement;
import ORG.torvodex.adl.parsers.adlc.ASTCvQualifierSeq;
import ORG.torvodex.adl.parsers.adlc.ASTDeclaration;
import ORG.torvodex.adl.parsers.adlc.ASTDeclarationSpecifiers;
import ORG.torvodex.adl.parsers.adlc.ASTDeclarator;
import ORG.torvodex.adl.parsers.adlc.ASTDeclaratorSuffixes;
import ORG.torvodex.adl.parsers.adlc.ASTDefaultLabelStatement;
import ORG.torvodex.adl.parsers.adlc.ASTDirectDeclarator;
import ORG.torvodex.adl.parsers.adlc.ASTDoWhileStatement;
import ORG.torvodex.adl.parsers.adlc.ASTDotAccessSuffix;
import ORG.torvodex.adl.parsers.adlc.ASTEnumSpecifier;
import ORG.torvodex.adl.parsers.adlc.ASTEnumerator;
import ORG.torvodex.adl.parsers.adlc.ASTEnumeratorList;
import ORG.torvodex.adl.parsers.adlc.ASTEqualityExpression;
import ORG.torvodex.adl.parsers.adlc.ASTExclusiveOrExpression;
import ORG.torvodex.adl.parsers.adlc.ASTExpression;
import ORG.torvodex.adl.parsers.adlc.ASTExternalDeclaration;
import ORG.torvodex.adl.parsers.adlc.ASTForStatement;
import ORG.torvodex.adl.parsers.adlc.ASTFunctionDeclarator;
import ORG.torvodex.adl.parsers.adlc.ASTFunctionDefinition;
import ORG.torvodex.adl.parsers.adlc.ASTFunctionDirectDeclarator;
import ORG.torvodex.adl.parsers.adlc.ASTGotoStatement;
import ORG.torvodex.adl.parsers.adlc.ASTIfStatement;
import ORG.torvodex.adl.parsers.adlc.ASTIncludeFileDeclaration;
import ORG.torvodex.adl.parsers.adlc.ASTIncludeFileList;
import ORG.torvodex.adl.parsers.adlc.ASTInclusiveOrExpression;
import ORG.torvodex.adl.parsers.adlc.ASTInitDeclarator;
import ORG.torvodex.adl.parsers.adlc.ASTInitDeclaratorList;
import ORG.torvodex.adl.parsers.adlc.ASTInitializer;
import ORG.torvodex.adl.parsers.adlc.ASTLabeledStatement;
import ORG.torvodex.adl.parsers.adlc.ASTLogicalAndExpression;
import ORG.torvodex.adl.parsers.adlc.ASTLogicalOrExpression;
import ORG.torvodex.adl.parsers.adlc.ASTMemberDeclaration;
import ORG.torvodex.adl.parsers.adlc.ASTMemberDeclaratorList;
import ORG.torvodex.adl.parsers.adlc.ASTMultiplicativeExpression;
import ORG.torvodex.adl.parsers.adlc.ASTName;
import ORG.torvodex.adl.parsers.adlc.ASTParameterDeclaration;
import ORG.torvodex.adl.parsers.adlc.ASTParameterDeclarationList;
import ORG.torvodex.adl.parsers.adlc.ASTParameterList;
import ORG.torvodex.adl.parsers.adlc.ASTParentheizedExpression;
import ORG.torvodex.adl.parsers.adlc.ASTPostDeIncrement;
import ORG.torvodex.adl.parsers.adlc.ASTPostfixExpression;
import ORG.torvodex.adl.parsers.adlc.ASTPreDecrementExpression;
import ORG.torvodex.adl.parsers.adlc.ASTPreIncrementExpression;
import ORG.torvodex.adl.parsers.adlc.ASTPtrOperator;
import ORG.torvodex.adl.parsers.adlc.ASTRefAccessSuffix;
import ORG.torvodex.adl.parsers.adlc.ASTRelationalExpression;
import ORG.torvodex.adl.parsers.adlc.ASTReturnStatement;
import ORG.torvodex.adl.parsers.adlc.ASTShiftExpression;
import ORG.torvodex.adl.parsers.adlc.ASTSizeOfExpression;
import ORG.torvodex.adl.parsers.adlc.ASTStatement;
import ORG.torvodex.adl.parsers.adlc.ASTStorageStructSpecifier;
import ORG.torvodex.adl.parsers.adlc.ASTString;
import ORG.torvodex.adl.parsers.adlc.ASTStructSpecifier;
import ORG.torvodex.adl.parsers.adlc.ASTSwitchStatement;
import ORG.torvodex.adl.parsers.adlc.ASTTDD_ADLExpression;
import ORG.torvodex.adl.parsers.adlc.ASTTDD_AnnotatedDeclaration;
import ORG.torvodex.adl.parsers.adlc.ASTTDD_DatasetConcatenationExpr;
import ORG.torvodex.adl.parsers.adlc.ASTTDD_DatasetDeclaration;
import ORG.torvodex.adl.parsers.adlc.ASTTDD_DatasetDomain;
import ORG.torvodex.adl.parsers.adlc.ASTTDD_DatasetExpression;
import ORG.torvodex.adl.parsers.adlc.ASTTDD_DatasetLiteral;
import ORG.torvodex.adl.parsers.adlc.ASTTDD_DatasetMember;
import ORG.torvodex.adl.parsers.adlc.ASTTDD_DatasetSingleton;
import ORG.torvodex.adl.parsers.adlc.ASTTDD_Declaration;
import ORG.torvodex.adl.parsers.adlc.ASTTDD_FactoryCall;
import ORG.torvodex.adl.parsers.adlc.ASTTDD_FactoryDefinition;
import ORG.torvodex.adl.parsers.adlc.ASTTDD_FieldDeclaration;
import ORG.torvodex.adl.parsers.adlc.ASTTDD_ImportDeclaration;
import ORG.torvodex.adl.parsers.adlc.ASTTDD_TestDirective;
import ORG.torvodex.adl.parsers.adlc.ASTTDD_UseDeclaration;
import ORG.torvodex.adl.parsers.adlc.ASTTranslationUnit;
import ORG.torvodex.adl.parsers.adlc.ASTTypeName;
import ORG.torvodex.adl.parsers.adlc.ASTTypeQualifier;
import ORG.torvodex.adl.parsers.adlc.ASTUnaryOperatorExpression;
import ORG.torvodex.adl.parsers.adlc.ASTUnaryPlusMinusConstant;
import ORG.torvodex.adl.parsers.adlc.ASTWhileStatement;
import ORG.torvodex.adl.parsers.adlc.SimpleNode;
import ORG.torvodex.adl.parsers.adlc.ADLCParserVisitor;
import ORG.torvodex.adl.parsers.adlc.Node;
import ORG.torvodex.adl.unparsers.GenericUnparserVisitor;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * This visitor walks a translated ADL C syntax tree and writes it out as C source, one output file
 * per translation unit. ADL and TDD constructs have no C form; the translators have replaced them,
 * so meeting one is reported through incorrectNode.
 */
public class CUnparserVisitor
    extends GenericUnparserVisitor implements ADLCParserVisitor {

  private static String versionId = "$Revision: 1.1 $";

  public CUnparserVisitor(String toolName) {
    super(toolName, versionId);
  }

  /**
   * Only a TranslationUnit root is visited, because that visit opens the output file. Any other
   * root is reported and nothing is written.
   */
  public void unparse(Node tmpNode) {
    if (tmpNode instanceof ASTTranslationUnit)
      tmpNode.jjtAccept(this, null);
    else {
      // incorrectNode reports the offending node itself; the extra line on standard error says
      // which root kind was expected.
      incorrectNode(tmpNode);
      System.err.println("\twas expecting TranslationUnit");
    }
  }

  /** Emit the children of a node separated by a string. */
  private Object childrenEmit(SimpleNode node, String separator) {
    // The result of each child's visit becomes the data given to the next child, and the last
    // child's result is returned. For example, children a, b and c with ", " print "a, b, c".
    Object data = null;
    for (int i = 0; i < node.jjtGetNumChildren(); i++) {
      if (i > 0)
        emit(separator);
      data = node.jjtGetChild(i).jjtAccept(this, data);
    }
    return data;
  }

  /** Operands joined by the "operators" property, or by a single "operator" for all. */
  private Object operatorsEmit(SimpleNode node, Object data) {
    // operators[i - 1] goes between child i - 1 and child i. When that array is missing or too
    // short, the single "operator" property is used, and "?" when neither is set. Example:
    // children x, y, z with operators {"+", "-"} print "x + y - z"; with no operators and operator
    // "<", x and y print "x < y". Unlike childrenEmit, every child gets the same incoming data.
    String[] operators = (String[]) property(node, "operators", null);
    String operator = (String) property(node, "operator", "?");
    for (int i = 0; i < node.jjtGetNumChildren(); i++) {
      if (i > 0)
        emit(" " + (operators != null && i - 1 < operators.length ? operators[i - 1] : operator) + " ");
      node.jjtGetChild(i).jjtAccept(this, data);
    }
    return data;
  }

  /** The member of an access suffix (child Name, else the node name), then a call if any. */
  private Object memberEmit(SimpleNode node, Object data) {
    // i marks the first child still to visit. When child 0 is a Name, it is the member and the
    // loop skips it; otherwise the node's own name is printed and every child follows. A name
    // "next" with an ArgumentList child prints "next(...)", because the ArgumentList visit adds
    // the parentheses.
    int i = 0;
    if (node.jjtGetNumChildren() > 0 && node.jjtGetChild(0) instanceof ASTName) {
      node.jjtGetChild(0).jjtAccept(this, data);
      i = 1;
    } else
      emit(node.getName());
    for (; i < node.jjtGetNumChildren(); i++)
      node.jjtGetChild(i).jjtAccept(this, data);
    return data;
  }

  /** The body of a control statement: a block as it is, anything else indented one level. */
  private void body(Node n, Object data) {
    // A compound statement prints its own braces at the current indent, so it needs no extra
    // level.
    if (n instanceof ASTCompoundStatement)
      n.jjtAccept(this, data);
    else {
      addIndent(regIndent);
      // Statement kinds print their own indent, semicolon and newline, so only the extra level is
      // added. A bare expression gets them here: the body "y = 1" of "if (x)" comes out as an
      // indented "y = 1;" line.
      if (isStatement(n))
        n.jjtAccept(this, data);
      else {
        indent();
        n.jjtAccept(this, data);
        emit(";");
        newline();
      }
      // This must undo the addIndent above so the lines after the body return to the outer level.
      delIndent(regIndent);
    }
  }

  /** True for the kinds that print a whole line (or lines) of their own. */
  private static boolean isStatement(Node n) {
    // body and the Statement visit use this test to decide whether to wrap a node in indent, ";"
    // and newline. A kind missing from this list would be printed with a second indent and a stray
    // semicolon around its own line.
    return n instanceof ASTStatement || n instanceof ASTCompoundStatement
      || n instanceof ASTDeclaration || n instanceof ASTIfStatement
      || n instanceof ASTSwitchStatement || n instanceof ASTWhileStatement
      || n instanceof ASTDoWhileStatement || n instanceof ASTForStatement
      || n instanceof ASTGotoStatement || n instanceof ASTContinueStatement
      || n instanceof ASTBreakStatement || n instanceof ASTReturnStatement
      || n instanceof ASTLabeledStatement || n instanceof ASTCaseLabelStatement
      || n instanceof ASTDefaultLabelStatement || n instanceof ASTFunctionDefinition;
  }

  /** A property of the node, or the default when it has none. */
  private static Object property(SimpleNode node, String key, Object dflt) {
    // A missing key, a null value and a PropertyAccessException all give dflt. For example,
    // property(node, "operator", "=") yields "=" when the node has no operator.
    try {
      if (node.hasProperty(key)) {
        Object value = node.getProperty(key);
        return value != null ? value : dflt;
      }
    } catch (PropertyAccessException e) {
    }
    return dflt;
  }

  /**
   * This visit and every other ADL_ visit up to the ADL_Unchanged one only report the node and
   * pass data through, writing no text.
   */
  public Object visit(ASTADL_Abnormal node, Object data) {
    incorrectNode(node);
    return data;
  }

  public Object visit(ASTADL_AbnormalBehavior node, Object data) {
    incorrectNode(node);
    return data;
  }

  public Object visit(ASTADL_AnnotatedDeclaration node, Object data) {
    incorrectNode(node);
    return data;
  }

  public Object visit(ASTADL_ArgumentList node, Object data) {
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

  public Object visit(ASTADL_Domain node, Object data) {
    incorrectNode(node);
    return data;
  }

  public Object visit(ASTADL_DomainExpression node, Object data) {
    incorrectNode(node);
    return data;
  }

  public Object visit(ASTADL_DomainList node, Object data) {
    incorrectNode(node);
    return data;
  }

  public Object visit(ASTADL_Epilog node, Object data) {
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

  public Object visit(ASTADL_Labels node, Object data) {
    incorrectNode(node);
    return data;
  }

  public Object visit(ASTADL_NamedParam node, Object data) {
    incorrectNode(node);
    return data;
  }

  public Object visit(ASTADL_NamedParamList node, Object data) {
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

  public Object visit(ASTADL_Prolog node, Object data) {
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

  public Object visit(ASTADL_Tags node, Object data) {
    incorrectNode(node);
    return data;
  }

  public Object visit(ASTADL_TranslationUnit node, Object data) {
    incorrectNode(node);
    return data;
  }

  public Object visit(ASTADL_Unchanged node, Object data) {
    incorrectNode(node);
    return data;
  }

  /**
   * A nested abstract declarator is wrapped in parentheses so that its pointer binds first, as in
   * the "(*)" of a pointer-to-function type name. A "[]" node with no children prints an unsized
   * array.
   */
  public Object visit(ASTAbstractDeclarator node, Object data) {
    for (int i = 0; i < node.jjtGetNumChildren(); i++) {
      Node c = node.jjtGetChild(i);
      if (c instanceof ASTAbstractDeclarator) {
        emit("(");
        c.jjtAccept(this, data);
        emit(")");
      } else
        c.jjtAccept(this, data);
    }
    if ("[]".equals(node.getName()) && node.jjtGetNumChildren() == 0)
      emit("[]");
    return data;
  }

  public Object visit(ASTAbstractDeclaratorSuffix node, Object data) {
    // The name "()" marks a function suffix whose children go inside one pair of parentheses.
    // Otherwise it is an array suffix: "[]" when it has no children, else one bracket pair per
    // child, so children 3 and 4 print "[3][4]".
    if ("()".equals(node.getName())) {
      emit("(");
      node.childrenAccept(this, data);
      emit(")");
    } else if (node.jjtGetNumChildren() == 0)
      emit("[]");
    else
      for (int i = 0; i < node.jjtGetNumChildren(); i++) {
        emit("[");
        node.jjtGetChild(i).jjtAccept(this, data);
        emit("]");
      }
    return data;
  }

  public Object visit(ASTAdditiveExpression node, Object data) {
    return operatorsEmit(node, data);
  }

  public Object visit(ASTAndExpression node, Object data) {
    // Through childrenEmit this returns the last child's visit result rather than the incoming
    // data.
    return childrenEmit(node, " & ");
  }

  public Object visit(ASTArgumentList node, Object data) {
    // The argument list supplies its own parentheses, so the postfix and member visits that
    // contain it add none.
    emit("(");
    childrenEmit(node, ", ");
    emit(")");
    return data;
  }

  public Object visit(ASTArraySuffix node, Object data) {
    emit("[");
    node.childrenAccept(this, data);
    emit("]");
    return data;
  }

  public Object visit(ASTAssignmentExpression node, Object data) {
    // The operator property holds the assignment operator, so "+=" prints "a += b"; without it,
    // "=" is used.
    return childrenEmit(node, " " + property(node, "operator", "=") + " ");
  }

  public Object visit(ASTBreakStatement node, Object data) {
    // Like every statement-level visit, this writes a whole line: indent first, newline last.
    indent();
    emit("break;");
    newline();
    return data;
  }

  public Object visit(ASTBuiltinTypeSpecifier node, Object data) {
    emit(node.getName());
    return data;
  }

  public Object visit(ASTCaseLabelStatement node, Object data) {
    indent();
    emit("case ");
    // Child 0 is the case value. The remaining children are the statements under the label,
    // printed one level deeper.
    node.jjtGetChild(0).jjtAccept(this, data);
    emit(":");
    newline();
    addIndent(regIndent);
    for (int i = 1; i < node.jjtGetNumChildren(); i++)
      node.jjtGetChild(i).jjtAccept(this, data);
    delIndent(regIndent);
    return data;
  }

  public Object visit(ASTCastExpression node, Object data) {
    // Child 0 is the target type and child 1 the operand, giving for example "(long) x".
    emit("(");
    node.jjtGetChild(0).jjtAccept(this, data);
    emit(") ");
    node.jjtGetChild(1).jjtAccept(this, data);
    return data;
  }

  public Object visit(ASTCompoundStatement node, Object data) {
    // The braces sit at the current indent and the children one level deeper; each child is
    // expected to print its own lines.
    indent();
    emit("{");
    newline();
    addIndent(regIndent);
    node.childrenAccept(this, data);
    delIndent(regIndent);
    indent();
    emit("}");
    newline();
    return data;
  }

  public Object visit(ASTConditionalExpression node, Object data) {
    node.jjtGetChild(0).jjtAccept(this, data);
    emit(" ? ");
    node.jjtGetChild(1).jjtAccept(this, data);
    emit(" : ");
    node.jjtGetChild(2).jjtAccept(this, data);
    return data;
  }

  public Object visit(ASTConstant node, Object data) {
    // The name is preferred, and the value is printed only when the name is null.
    emit(node.getName() != null ? node.getName() : node.getValue());
    return data;
  }

  public Object visit(ASTConstantExpression node, Object data) {
    node.childrenAccept(this, data);
    return data;
  }

  public Object visit(ASTContinueStatement node, Object data) {
    indent();
    emit("continue;");
    newline();
    return data;
  }

  public Object visit(ASTCvQualifierSeq node, Object data) {
    return childrenEmit(node, " ");
  }

  public Object visit(ASTDeclaration node, Object data) {
    // Inside a for header, a declaration gets no indent and no newline. Its own ";" ends the init
    // part, which is why the for visit adds no ";" after a Declaration.
    boolean inFor = node.jjtGetParent() instanceof ASTForStatement;
    if (!inFor)
      indent();
    childrenEmit(node, " ");
    emit(";");
    if (!inFor)
      newline();
    return data;
  }

  public Object visit(ASTDeclarationSpecifiers node, Object data) {
    return childrenEmit(node, " ");
  }

  public Object visit(ASTDeclarator node, Object data) {
    node.childrenAccept(this, data);
    return data;
  }

  public Object visit(ASTDeclaratorSuffixes node, Object data) {
    // The name chooses the suffix: "()" for parameters, ":" for a bit-field width such as "flags :
    // 3", and otherwise array brackets.
    if ("()".equals(node.getName())) {
      emit("(");
      node.childrenAccept(this, data);
      emit(")");
    } else if (":".equals(node.getName())) {
      emit(" : ");
      node.childrenAccept(this, data);
    } else {
      emit("[");
      node.childrenAccept(this, data);
      emit("]");
    }
    return data;
  }

  public Object visit(ASTDefaultLabelStatement node, Object data) {
    // Laid out like a case label: the label on its own line, then the statements one level deeper.
    indent();
    emit("default:");
    newline();
    addIndent(regIndent);
    node.childrenAccept(this, data);
    delIndent(regIndent);
    return data;
  }

  public Object visit(ASTDirectDeclarator node, Object data) {
    // A nested Declarator is parenthesized to keep its grouping, as in "(*fp)" of a function
    // pointer.
    for (int i = 0; i < node.jjtGetNumChildren(); i++) {
      Node c = node.jjtGetChild(i);
      if (c instanceof ASTDeclarator) {
        emit("(");
        c.jjtAccept(this, data);
        emit(")");
      } else
        c.jjtAccept(this, data);
    }
    return data;
  }

  public Object visit(ASTDoWhileStatement node, Object data) {
    // Prints "do", the body, then "while (cond);" at the same indent as the "do".
    indent();
    emit("do");
    newline();
    body(node.jjtGetChild(0), data);
    indent();
    emit("while (");
    node.jjtGetChild(1).jjtAccept(this, data);
    emit(");");
    newline();
    return data;
  }

  public Object visit(ASTDotAccessSuffix node, Object data) {
    emit(".");
    return memberEmit(node, data);
  }

  public Object visit(ASTEnumSpecifier node, Object data) {
    // The tag is left out for an anonymous enum. The braced enumerator list appears only when the
    // node has children, so a childless node prints just "enum" and its tag.
    emit("enum");
    if (node.getName() != null)
      emit(" " + node.getName());
    if (node.jjtGetNumChildren() > 0) {
      emit(" { ");
      node.childrenAccept(this, data);
      emit(" }");
    }
    return data;
  }

  public Object visit(ASTEnumerator node, Object data) {
    emit(node.getName());
    if (node.jjtGetNumChildren() > 0) {
      emit(" = ");
      node.childrenAccept(this, data);
    }
    return data;
  }

  public Object visit(ASTEnumeratorList node, Object data) {
    return childrenEmit(node, ", ");
  }

  public Object visit(ASTEqualityExpression node, Object data) {
    return operatorsEmit(node, data);
  }

  public Object visit(ASTExclusiveOrExpression node, Object data) {
    return childrenEmit(node, " ^ ");
  }

  public Object visit(ASTExpression node, Object data) {
    return childrenEmit(node, ", ");
  }

  public Object visit(ASTExternalDeclaration node, Object data) {
    node.childrenAccept(this, data);
    return data;
  }

  public Object visit(ASTForStatement node, Object data) {
    // n counts every child, and c indexes the next unused one. The header parts that are present
    // come first in the order init, condition, next, and a child left over after them is the body.
    int n = node.jjtGetNumChildren();
    // Parsed loops tell which header parts are present; generated ones have all three
    String parts = (String) property(node, "forParts", "icn");
    int c = 0;
    indent();
    emit("for (");
    // Trace for forParts "cn" on "for (; i < n; i++) s": init is absent, so ";" is printed; child
    // 0 is the condition, child 1 the step, child 2 the body, giving "for (; i < n; i++)". The
    // default "icn" expects all three header children.
    if (parts.indexOf('i') >= 0) {
      Node init = node.jjtGetChild(c++);
      init.jjtAccept(this, data);
      if (!(init instanceof ASTDeclaration))
        emit(";");
    } else
      emit(";");
    if (parts.indexOf('c') >= 0) {
      emit(" ");
      node.jjtGetChild(c++).jjtAccept(this, data);
    }
    emit(";");
    if (parts.indexOf('n') >= 0) {
      emit(" ");
      node.jjtGetChild(c++).jjtAccept(this, data);
    }
    emit(")");
    newline();
    // When no child remains, the loop has an empty body, written as a lone ";" one level deeper.
    if (c < n)
      body(node.jjtGetChild(c), data);
    else {
      addIndent(regIndent);
      indent();
      emit(";");
      delIndent(regIndent);
      newline();
    }
    return data;
  }

  public Object visit(ASTFunctionDeclarator node, Object data) {
    node.childrenAccept(this, data);
    return data;
  }

  public Object visit(ASTFunctionDefinition node, Object data) {
    indent();
    // Every child except the last forms the header, for example specifiers then declarator,
    // separated by spaces. The last child is the body, printed from the next line, with its own
    // braces when it is a compound statement.
    for (int i = 0; i < node.jjtGetNumChildren() - 1; i++) {
      if (i > 0)
        emit(" ");
      node.jjtGetChild(i).jjtAccept(this, data);
    }
    newline();
    node.jjtGetChild(node.jjtGetNumChildren() - 1).jjtAccept(this, data);
    return data;
  }

  public Object visit(ASTFunctionDirectDeclarator node, Object data) {
    // The function name comes from a leading Name child, or else from the node's name. The
    // remaining children go inside the parentheses with no separators, because the parameter list
    // visits supply their own commas.
    if (node.jjtGetNumChildren() > 0 && node.jjtGetChild(0) instanceof ASTName)
      node.jjtGetChild(0).jjtAccept(this, data);
    else
      emit(node.getName());
    emit("(");
    for (int i = (node.jjtGetNumChildren() > 0 && node.jjtGetChild(0) instanceof ASTName) ? 1 : 0; i < node.jjtGetNumChildren(); i++)
      node.jjtGetChild(i).jjtAccept(this, data);
    emit(")");
    return data;
  }

  public Object visit(ASTGotoStatement node, Object data) {
    indent();
    // The target label is held in the node's name.
    emit("goto " + node.getName() + ";");
    newline();
    return data;
  }

  public Object visit(ASTIfStatement node, Object data) {
    // The else branch is printed only when a third child exists. Each branch goes through body, so
    // a single-statement branch is indented one level.
    indent();
    emit("if (");
    node.jjtGetChild(0).jjtAccept(this, data);
    emit(")");
    newline();
    body(node.jjtGetChild(1), data);
    if (node.jjtGetNumChildren() > 2) {
      indent();
      emit("else");
      newline();
      body(node.jjtGetChild(2), data);
    }
    return data;
  }

  public Object visit(ASTIncludeFileDeclaration node, Object data) {
    // The node's name is written unchanged after "#include ", so it must carry its own quotes or
    // angle brackets.
    emit("#include " + node.getName());
    newline();
    return data;
  }

  public Object visit(ASTIncludeFileList node, Object data) {
    node.childrenAccept(this, data);
    return data;
  }

  public Object visit(ASTInclusiveOrExpression node, Object data) {
    return childrenEmit(node, " | ");
  }

  public Object visit(ASTInitDeclarator node, Object data) {
    // The declarator and its initializer are joined by " = ", giving "x = 5".
    return childrenEmit(node, " = ");
  }

  public Object visit(ASTInitDeclaratorList node, Object data) {
    return childrenEmit(node, ", ");
  }

  public Object visit(ASTInitializer node, Object data) {
    // A braced initializer list, printed as "{ 1, 2, 3 }".
    emit("{ ");
    childrenEmit(node, ", ");
    emit(" }");
    return data;
  }

  public Object visit(ASTLabeledStatement node, Object data) {
    indent();
    // The label gets a line of its own, and the labelled statements follow at the same indent.
    emit(node.getName() + ":");
    newline();
    node.childrenAccept(this, data);
    return data;
  }

  public Object visit(ASTLogicalAndExpression node, Object data) {
    return childrenEmit(node, " && ");
  }

  public Object visit(ASTLogicalOrExpression node, Object data) {
    return childrenEmit(node, " || ");
  }

  public Object visit(ASTMemberDeclaration node, Object data) {
    // One member per line inside a struct body, ended with ";".
    indent();
    childrenEmit(node, " ");
    emit(";");
    newline();
    return data;
  }

  public Object visit(ASTMemberDeclaratorList node, Object data) {
    return childrenEmit(node, ", ");
  }

  public Object visit(ASTMultiplicativeExpression node, Object data) {
    return operatorsEmit(node, data);
  }

  public Object visit(ASTName node, Object data) {
    emit(node.getName());
    return data;
  }

  public Object visit(ASTParameterDeclaration node, Object data) {
    return childrenEmit(node, " ");
  }

  public Object visit(ASTParameterDeclarationList node, Object data) {
    return childrenEmit(node, ", ");
  }

  public Object visit(ASTParameterList node, Object data) {
    // The declaration list child provides the commas between parameters. The ellipsis flag appends
    // ", ...", giving for example "(const char *fmt, ...)".
    node.childrenAccept(this, data);
    if (Boolean.TRUE.equals(property(node, "lastParameterIsEllipsis", null)))
      emit(", ...");
    return data;
  }

  public Object visit(ASTParentheizedExpression node, Object data) {
    emit("(");
    node.childrenAccept(this, data);
    emit(")");
    return data;
  }

  public Object visit(ASTPostDeIncrement node, Object data) {
    // The postfix expression visits the operand before its suffix children, so "i" comes out first
    // and this operator follows, giving "i++" by default.
    emit((String) property(node, "operator", "++"));
    return data;
  }

  public Object visit(ASTPostfixExpression node, Object data) {
    node.childrenAccept(this, data);
    return data;
  }

  public Object visit(ASTPreDecrementExpression node, Object data) {
    emit("--");
    node.childrenAccept(this, data);
    return data;
  }

  public Object visit(ASTPreIncrementExpression node, Object data) {
    emit("++");
    node.childrenAccept(this, data);
    return data;
  }

  public Object visit(ASTPtrOperator node, Object data) {
    // A "*" followed by each qualifier and a trailing space, giving for example "*const ".
    emit("*");
    for (int i = 0; i < node.jjtGetNumChildren(); i++) {
      node.jjtGetChild(i).jjtAccept(this, data);
      emit(" ");
    }
    return data;
  }

  public Object visit(ASTRefAccessSuffix node, Object data) {
    emit("->");
    return memberEmit(node, data);
  }

  public Object visit(ASTRelationalExpression node, Object data) {
    return operatorsEmit(node, data);
  }

  public Object visit(ASTReturnStatement node, Object data) {
    indent();
    emit("return");
    if (node.jjtGetNumChildren() > 0) {
      emit(" ");
      node.childrenAccept(this, data);
    }
    emit(";");
    newline();
    return data;
  }

  public Object visit(ASTShiftExpression node, Object data) {
    return operatorsEmit(node, data);
  }

  public Object visit(ASTSizeOfExpression node, Object data) {
    emit("sizeof(");
    node.childrenAccept(this, data);
    emit(")");
    return data;
  }

  public Object visit(ASTStatement node, Object data) {
    // A Statement that wraps a real statement kind hands over to it, so the line is not indented
    // or ended twice. Otherwise it is an expression statement that ends with ";" unless
    // endsWithSemiColon is explicitly FALSE; a missing property still gets the semicolon.
    if (node.jjtGetNumChildren() > 0 && isStatement(node.jjtGetChild(0)))
      return node.jjtGetChild(0).jjtAccept(this, data);
    indent();
    node.childrenAccept(this, data);
    if (!Boolean.FALSE.equals(property(node, "endsWithSemiColon", null)))
      emit(";");
    newline();
    return data;
  }

  public Object visit(ASTStorageStructSpecifier node, Object data) {
    emit(node.getName());
    return data;
  }

  public Object visit(ASTString node, Object data) {
    emit(node.getName());
    return data;
  }

  public Object visit(ASTStructSpecifier node, Object data) {
    // With members, the braced body is printed one level deeper. The closing "}" gets no newline,
    // so the enclosing declaration can continue on the same line, as in "} p;".
    emit(node.getName());
    if (node.jjtGetNumChildren() > 0) {
      emit(" {");
      newline();
      addIndent(regIndent);
      node.childrenAccept(this, data);
      delIndent(regIndent);
      indent();
      emit("}");
    }
    return data;
  }

  public Object visit(ASTSwitchStatement node, Object data) {
    // The switch body goes through body; inside it, the case and default labels indent their own
    // statements.
    indent();
    emit("switch (");
    node.jjtGetChild(0).jjtAccept(this, data);
    emit(")");
    newline();
    body(node.jjtGetChild(1), data);
    return data;
  }

  /**
   * This visit and every other TDD_ visit up to the TDD_UseDeclaration one only report the node
   * and write nothing.
   */
  public Object visit(ASTTDD_ADLExpression node, Object data) {
    incorrectNode(node);
    return data;
  }

  public Object visit(ASTTDD_AnnotatedDeclaration node, Object data) {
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

  public Object visit(ASTTDD_DatasetExpression node, Object data) {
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

  public Object visit(ASTTDD_Declaration node, Object data) {
    incorrectNode(node);
    return data;
  }

  public Object visit(ASTTDD_FactoryCall node, Object data) {
    incorrectNode(node);
    return data;
  }

  public Object visit(ASTTDD_FactoryDefinition node, Object data) {
    incorrectNode(node);
    return data;
  }

  public Object visit(ASTTDD_FieldDeclaration node, Object data) {
    incorrectNode(node);
    return data;
  }

  public Object visit(ASTTDD_ImportDeclaration node, Object data) {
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

  public Object visit(ASTTranslationUnit node, Object data) {
    // The output path is outputDirectory/name.extension, and the extension defaults to "c". A node
    // named "counterACO" with no fileExtension property becomes counterACO.c.
    String tmpFileName = node.getName();
    String tmpFileExtension = (String) property(node, "fileExtension", "c");
    try {
      String tmpOutputFile = outputDirectory + File.separator + tmpFileName + "." + tmpFileExtension;
      if (Adlt.verboseMode()) {
        System.out.println("+++ generating " + tmpOutputFile);
      }
      out = new PrintWriter(new BufferedWriter(new FileWriter(tmpOutputFile)));
    } catch (IOException e) {
      // If the file cannot be opened, the error is reported and the visit returns null without
      // walking any children.
      System.err.println("Error: " + e.getMessage());
      return null;
    }
    // Column and indent are reset so that each file starts at the left margin, whatever an earlier
    // file left behind.
    currentColumn = 0;
    setIndent(0);
    emit(headerString);
    newline();
    newline();
    // Generated .c files include one another, hence the guard, e.g. "counterACO_c".
    String flag = tmpFileName + "_" + tmpFileExtension;
    emit("#ifndef " + flag);
    newline();
    emit("#define " + flag);
    newline();
    newline();
    // A blank line follows each top-level child except an include list, whose lines already end
    // with a newline, so the includes stay grouped.
    for (int i = 0; i < node.jjtGetNumChildren(); i++) {
      node.jjtGetChild(i).jjtAccept(this, data);
      if (!(node.jjtGetChild(i) instanceof ASTIncludeFileList))
        newline();
    }
    newline();
    emit("#endif");
    newline();
    // Closing the PrintWriter flushes the buffered text to the file. out is then cleared so this
    // writer is not used again.
    out.close();
    out = null;
    return data;
  }

  public Object visit(ASTTypeName node, Object data) {
    // A type name with no children prints its own name. Otherwise its specifier and declarator
    // children are printed with spaces between them.
    if (node.jjtGetNumChildren() == 0)
      emit(node.getName());
    else
      childrenEmit(node, " ");
    return data;
  }

  public Object visit(ASTTypeQualifier node, Object data) {
    emit(node.getName());
    return data;
  }

  public Object visit(ASTUnaryOperatorExpression node, Object data) {
    // The operator comes from the property and goes before the operand, so "&" and x give "&x".
    // With no operator property, only the operand is printed.
    emit((String) property(node, "operator", ""));
    node.childrenAccept(this, data);
    return data;
  }

  public Object visit(ASTUnaryPlusMinusConstant node, Object data) {
    emit((String) property(node, "operator", ""));
    node.childrenAccept(this, data);
    return data;
  }

  public Object visit(ASTWhileStatement node, Object data) {
    indent();
    emit("while (");
    node.jjtGetChild(0).jjtAccept(this, data);
    emit(")");
    newline();
    body(node.jjtGetChild(1), data);
    return data;
  }

  /**
   * This catches a plain SimpleNode; it is reported and nothing is written.
   */
  public Object visit(SimpleNode node, Object data) {
    incorrectNode(node);
    return data;
  }

}

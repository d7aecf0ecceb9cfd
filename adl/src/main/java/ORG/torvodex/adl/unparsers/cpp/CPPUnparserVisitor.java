package ORG.torvodex.adl.unparsers.cpp;

import ORG.torvodex.adl.compiler.Adlt;
import ORG.torvodex.adl.parsers.ParseException;
import ORG.torvodex.adl.parsers.adlcpp.ADLCPPParserVisitor;
import ORG.torvodex.adl.parsers.adlcpp.ASTADLAssGrp;
import ORG.torvodex.adl.parsers.adlcpp.ASTADLAssertion;
import ORG.torvodex.adl.parsers.adlcpp.ASTADLBhvClassification;
import ORG.torvodex.adl.parsers.adlcpp.ASTADLBhvDecl;
import ORG.torvodex.adl.parsers.adlcpp.ASTADLBhvSpec;
import ORG.torvodex.adl.parsers.adlcpp.ASTADLBinding;
import ORG.torvodex.adl.parsers.adlcpp.ASTADLCallStateExpr;
import ORG.torvodex.adl.parsers.adlcpp.ASTADLClass;
import ORG.torvodex.adl.parsers.adlcpp.ASTADLDomain;
import ORG.torvodex.adl.parsers.adlcpp.ASTADLDomainList;
import ORG.torvodex.adl.parsers.adlcpp.ASTADLEpilog;
import ORG.torvodex.adl.parsers.adlcpp.ASTADLIfStmt;
import ORG.torvodex.adl.parsers.adlcpp.ASTADLImplExpr;
import ORG.torvodex.adl.parsers.adlcpp.ASTADLInhSemantics;
import ORG.torvodex.adl.parsers.adlcpp.ASTADLInlineDecl;
import ORG.torvodex.adl.parsers.adlcpp.ASTADLLabel;
import ORG.torvodex.adl.parsers.adlcpp.ASTADLNamedParamList;
import ORG.torvodex.adl.parsers.adlcpp.ASTADLProlog;
import ORG.torvodex.adl.parsers.adlcpp.ASTADLQuantifiedAssertion;
import ORG.torvodex.adl.parsers.adlcpp.ASTADLSuperClass;
import ORG.torvodex.adl.parsers.adlcpp.ASTADLTags;
import ORG.torvodex.adl.parsers.adlcpp.ASTADLThrownExpr;
import ORG.torvodex.adl.parsers.adlcpp.ASTADLTryStmt;
import ORG.torvodex.adl.parsers.adlcpp.ASTAbnormalExpr;
import ORG.torvodex.adl.parsers.adlcpp.ASTAbstractDeclarator;
import ORG.torvodex.adl.parsers.adlcpp.ASTAbstractDeclaratorSuffix;
import ORG.torvodex.adl.parsers.adlcpp.ASTAccessSpecifier;
import ORG.torvodex.adl.parsers.adlcpp.ASTArgumentList;
import ORG.torvodex.adl.parsers.adlcpp.ASTArraySuffix;
import ORG.torvodex.adl.parsers.adlcpp.ASTAssignmentExpr;
import ORG.torvodex.adl.parsers.adlcpp.ASTBaseClause;
import ORG.torvodex.adl.parsers.adlcpp.ASTBaseSpecifier;
import ORG.torvodex.adl.parsers.adlcpp.ASTBinaryArithExpr;
import ORG.torvodex.adl.parsers.adlcpp.ASTBinaryLogicalExpr;
import ORG.torvodex.adl.parsers.adlcpp.ASTBreakNode;
import ORG.torvodex.adl.parsers.adlcpp.ASTBuiltinTypeSpec;
import ORG.torvodex.adl.parsers.adlcpp.ASTCaseExpr;
import ORG.torvodex.adl.parsers.adlcpp.ASTCastExpr;
import ORG.torvodex.adl.parsers.adlcpp.ASTCatchNode;
import ORG.torvodex.adl.parsers.adlcpp.ASTClassMemberList;
import ORG.torvodex.adl.parsers.adlcpp.ASTClassSpecifier;
import ORG.torvodex.adl.parsers.adlcpp.ASTCompoundStatement;
import ORG.torvodex.adl.parsers.adlcpp.ASTCondExpr;
import ORG.torvodex.adl.parsers.adlcpp.ASTConstant;
import ORG.torvodex.adl.parsers.adlcpp.ASTConstantExpr;
import ORG.torvodex.adl.parsers.adlcpp.ASTContinueNode;
import ORG.torvodex.adl.parsers.adlcpp.ASTCtorDeclarator;
import ORG.torvodex.adl.parsers.adlcpp.ASTCtorDefinition;
import ORG.torvodex.adl.parsers.adlcpp.ASTCtorInitializer;
import ORG.torvodex.adl.parsers.adlcpp.ASTDeclaration;
import ORG.torvodex.adl.parsers.adlcpp.ASTDeclarationSpecifiers;
import ORG.torvodex.adl.parsers.adlcpp.ASTDeclarator;
import ORG.torvodex.adl.parsers.adlcpp.ASTDeclaratorSuffixes;
import ORG.torvodex.adl.parsers.adlcpp.ASTDeleteExpr;
import ORG.torvodex.adl.parsers.adlcpp.ASTDirectDeclarator;
import ORG.torvodex.adl.parsers.adlcpp.ASTDirectNewDeclarator;
import ORG.torvodex.adl.parsers.adlcpp.ASTDoWhileNode;
import ORG.torvodex.adl.parsers.adlcpp.ASTDotAccessSuffix;
import ORG.torvodex.adl.parsers.adlcpp.ASTDtorDeclarator;
import ORG.torvodex.adl.parsers.adlcpp.ASTDtorDefinition;
import ORG.torvodex.adl.parsers.adlcpp.ASTElseNode;
import ORG.torvodex.adl.parsers.adlcpp.ASTEnumSpecifier;
import ORG.torvodex.adl.parsers.adlcpp.ASTEnumerator;
import ORG.torvodex.adl.parsers.adlcpp.ASTEnumeratorList;
import ORG.torvodex.adl.parsers.adlcpp.ASTExceptionDeclaration;
import ORG.torvodex.adl.parsers.adlcpp.ASTExceptionSpec;
import ORG.torvodex.adl.parsers.adlcpp.ASTExpr;
import ORG.torvodex.adl.parsers.adlcpp.ASTForNode;
import ORG.torvodex.adl.parsers.adlcpp.ASTFullyScopedType;
import ORG.torvodex.adl.parsers.adlcpp.ASTFunctionDeclarator;
import ORG.torvodex.adl.parsers.adlcpp.ASTFunctionDefinition;
import ORG.torvodex.adl.parsers.adlcpp.ASTFunctionDirectDeclarator;
import ORG.torvodex.adl.parsers.adlcpp.ASTGotoNode;
import ORG.torvodex.adl.parsers.adlcpp.ASTIdExpr;
import ORG.torvodex.adl.parsers.adlcpp.ASTIfNode;
import ORG.torvodex.adl.parsers.adlcpp.ASTIncludeFileDeclaration;
import ORG.torvodex.adl.parsers.adlcpp.ASTIncludeFileList;
import ORG.torvodex.adl.parsers.adlcpp.ASTInitDeclarator;
import ORG.torvodex.adl.parsers.adlcpp.ASTInitDeclaratorList;
import ORG.torvodex.adl.parsers.adlcpp.ASTInitializer;
import ORG.torvodex.adl.parsers.adlcpp.ASTLabelNode;
import ORG.torvodex.adl.parsers.adlcpp.ASTLinkageSpecification;
import ORG.torvodex.adl.parsers.adlcpp.ASTMemberDeclaration;
import ORG.torvodex.adl.parsers.adlcpp.ASTMemberDeclaratorList;
import ORG.torvodex.adl.parsers.adlcpp.ASTNewDeclarator;
import ORG.torvodex.adl.parsers.adlcpp.ASTNewExpr;
import ORG.torvodex.adl.parsers.adlcpp.ASTNewTypeId;
import ORG.torvodex.adl.parsers.adlcpp.ASTNormalExpr;
import ORG.torvodex.adl.parsers.adlcpp.ASTParameterDeclaration;
import ORG.torvodex.adl.parsers.adlcpp.ASTParameterDeclarationList;
import ORG.torvodex.adl.parsers.adlcpp.ASTParenthExpr;
import ORG.torvodex.adl.parsers.adlcpp.ASTPmExpr;
import ORG.torvodex.adl.parsers.adlcpp.ASTPostDeIncrement;
import ORG.torvodex.adl.parsers.adlcpp.ASTPostfixExpr;
import ORG.torvodex.adl.parsers.adlcpp.ASTPrimaryExpr;
import ORG.torvodex.adl.parsers.adlcpp.ASTPtrOperator;
import ORG.torvodex.adl.parsers.adlcpp.ASTQualifiedId;
import ORG.torvodex.adl.parsers.adlcpp.ASTQualifiedType;
import ORG.torvodex.adl.parsers.adlcpp.ASTRefAccessSuffix;
import ORG.torvodex.adl.parsers.adlcpp.ASTReturn;
import ORG.torvodex.adl.parsers.adlcpp.ASTReturnStmt;
import ORG.torvodex.adl.parsers.adlcpp.ASTStatement;
import ORG.torvodex.adl.parsers.adlcpp.ASTString;
import ORG.torvodex.adl.parsers.adlcpp.ASTSuperclassInit;
import ORG.torvodex.adl.parsers.adlcpp.ASTSwitchNode;
import ORG.torvodex.adl.parsers.adlcpp.ASTTDDADLExpr;
import ORG.torvodex.adl.parsers.adlcpp.ASTTDDADLnewExpr;
import ORG.torvodex.adl.parsers.adlcpp.ASTTDDClassDecl;
import ORG.torvodex.adl.parsers.adlcpp.ASTTDDDatasetDecl;
import ORG.torvodex.adl.parsers.adlcpp.ASTTDDDatasetDomain;
import ORG.torvodex.adl.parsers.adlcpp.ASTTDDDatasetExpr;
import ORG.torvodex.adl.parsers.adlcpp.ASTTDDDatasetLiteral;
import ORG.torvodex.adl.parsers.adlcpp.ASTTDDDatasetMember;
import ORG.torvodex.adl.parsers.adlcpp.ASTTDDDatasetSingleton;
import ORG.torvodex.adl.parsers.adlcpp.ASTTDDFactoryCall;
import ORG.torvodex.adl.parsers.adlcpp.ASTTDDFactoryDef;
import ORG.torvodex.adl.parsers.adlcpp.ASTTDDFieldDeclaration;
import ORG.torvodex.adl.parsers.adlcpp.ASTTDDTestDirective;
import ORG.torvodex.adl.parsers.adlcpp.ASTTDDUseDeclaration;
import ORG.torvodex.adl.parsers.adlcpp.ASTThis;
import ORG.torvodex.adl.parsers.adlcpp.ASTThrowStmt;
import ORG.torvodex.adl.parsers.adlcpp.ASTTranslationUnit;
import ORG.torvodex.adl.parsers.adlcpp.ASTTryNode;
import ORG.torvodex.adl.parsers.adlcpp.ASTTypeName;
import ORG.torvodex.adl.parsers.adlcpp.ASTTypeNameList;
import ORG.torvodex.adl.parsers.adlcpp.ASTUnaryExpr;
import ORG.torvodex.adl.parsers.adlcpp.ASTUnchangedExpr;
import ORG.torvodex.adl.parsers.adlcpp.ASTWhileNode;
import ORG.torvodex.adl.parsers.adlcpp.Node;
import ORG.torvodex.adl.parsers.adlcpp.SimpleNode;
import ORG.torvodex.adl.symboltable.c.CModifier;
import ORG.torvodex.adl.unparsers.GenericUnparserVisitor;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Vector;

/**
 * This visitor walks an ADL C++ syntax tree and writes it back out as C++ source, one output file
 * per translation unit. ADL and TDD constructs have no C++ form here, so they are reported through
 * incorrectNode instead of being written.
 */
public class CPPUnparserVisitor
    extends GenericUnparserVisitor implements ADLCPPParserVisitor {

  private static String versionId = "$Revision: 1.23 $";

//-----------------------------------------------------------------------
//-- constructors
//-----------------------------------------------------------------------

  /**
         *
         * @param TheVisitorOutputDirectory String
         */
  public CPPUnparserVisitor(String TheVisitorOutputDirectory) {
    super(TheVisitorOutputDirectory, versionId);
  }

//-----------------------------------------------------------------------------
/**
  *
  * @param TheVisitorOutputDirectory String
  * @param SetIndent int
  * @param SetLineWidth int
  * @param SetMaxLength int
*/

  public CPPUnparserVisitor(String TheVisitorOutputDirectory, int SetIndent,
                            int SetLineWidth, int SetMaxLength) {
    super(TheVisitorOutputDirectory, versionId, SetIndent, SetLineWidth,
          SetMaxLength);
  }

//-----------------------------------------------------------------------
//-- public methods
//-----------------------------------------------------------------------

  /**
   * Emit the children of a node (if any) separated by a character string.
   *
   * @param  tmpNode     Simple node to be emitted.
   * @param  SeparatingString   String separating each child emit.
   * @return  data
   * @exception  ParseException Represents parse error.
   */
  public Object childrenEmit(SimpleNode tmpNode, String SeparatingString) throws
      ParseException {
    int n;
    Object data = null;
    int numberChildren = tmpNode.jjtGetNumChildren();

    // This guard is needed because the final jjtGetChild(numberChildren - 1) call would otherwise
    // use index -1.
    if (numberChildren == 0) {
      return data;
    }

    // Emitting all children except the last one.
    for (n = 0; n < numberChildren - 1; n++) {
      data = tmpNode.jjtGetChild(n).jjtAccept(this, data);
      emit(SeparatingString);
    }
    // now, emit the last one and return
    return tmpNode.jjtGetChild(numberChildren - 1).jjtAccept(this, data);
  }

  /**
   *
   * @param className String
   * @return Class
   */
  static Class classForName(String className) {
    // This turns the checked ClassNotFoundException into an unchecked error so the lookup can be
    // used inside an expression.
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }

  //-------------------------------------------------------------------

  static Class translationUnitClass;

  /**
   * Only a TranslationUnit root is visited, because that visit opens the output file. Any other
   * root is reported and nothing is written. The Class object is looked up on first use and kept
   * in the static field.
   */
  public void unparse(Node tmpNode) throws ParseException {
    // tmpNode should be a TranslationUnit
    if (assertNodeType(tmpNode,
                       (translationUnitClass != null ? translationUnitClass :
                        (translationUnitClass =
                         classForName(
        "ORG.torvodex.adl.parsers.adlcpp.ASTTranslationUnit"))))) {
      ( (ASTTranslationUnit) tmpNode).jjtAccept(this, null);
    }
    else {
      incorrectNode(tmpNode);
      System.err.println("\twas expecting TranslationUnit");
    }
  }

//-----------------------------------------------------------------------
//-- ADLC++ Parser Visitor interface
//-----------------------------------------------------------------------

  public Object visit(ASTADLAssGrp node, Object data) throws ParseException {
    // ADL nodes have no C++ rendering. Each one is reported and the data is returned unchanged, so
    // the walk goes on past it.
    incorrectNode(node);
    return data;
  }

  public Object visit(ASTADLAssertion node, Object data) throws ParseException {
    incorrectNode(node);
    return data;
  }

  public Object visit(ASTADLBhvClassification node, Object data) throws
      ParseException {
    incorrectNode(node);
    return data;
  }

  public Object visit(ASTADLBhvDecl node, Object data) throws ParseException {
    incorrectNode(node);
    return data;
  }

  public Object visit(ASTADLBhvSpec node, Object data) throws ParseException {
    incorrectNode(node);
    return data;
  }

  public Object visit(ASTADLBinding node, Object data) throws ParseException {
    incorrectNode(node);
    return data;
  }

  public Object visit(ASTADLCallStateExpr node, Object data) throws
      ParseException {
    incorrectNode(node);
    return data;
  }

  public Object visit(ASTADLClass node, Object data) throws ParseException {
    incorrectNode(node);
    return data;
  }

  public Object visit(ASTADLDomain node, Object data) throws ParseException {
    incorrectNode(node);
    return data;
  }

  public Object visit(ASTADLDomainList node, Object data) throws ParseException {
    incorrectNode(node);
    return data;
  }

  public Object visit(ASTADLEpilog node, Object data) throws ParseException {
    incorrectNode(node);
    return data;
  }

  public Object visit(ASTADLIfStmt node, Object data) throws ParseException {
    incorrectNode(node);
    return data;
  }

  public Object visit(ASTADLImplExpr node, Object data) throws ParseException {
    incorrectNode(node);
    return data;
  }

  public Object visit(ASTADLInhSemantics node, Object data) throws
      ParseException {
    incorrectNode(node);
    return data;
  }

  public Object visit(ASTADLInlineDecl node, Object data) throws ParseException {
    incorrectNode(node);
    return data;
  }

  public Object visit(ASTADLLabel node, Object data) throws ParseException {
    incorrectNode(node);
    return data;
  }

  public Object visit(ASTADLNamedParamList node, Object data) throws
      ParseException {
    incorrectNode(node);
    return data;
  }

  public Object visit(ASTADLProlog node, Object data) throws ParseException {
    incorrectNode(node);
    return data;
  }

  public Object visit(ASTADLQuantifiedAssertion node, Object data) throws
      ParseException {
    incorrectNode(node);
    return data;
  }

  public Object visit(ASTADLSuperClass node, Object data) throws ParseException {
    incorrectNode(node);
    return data;
  }

  public Object visit(ASTADLTags node, Object data) throws ParseException {
    incorrectNode(node);
    return data;
  }

  public Object visit(ASTADLThrownExpr node, Object data) throws ParseException {
    incorrectNode(node);
    return data;
  }

  public Object visit(ASTADLTryStmt node, Object data) throws ParseException {
    incorrectNode(node);
    return data;
  }

  public Object visit(ASTAbnormalExpr node, Object data) throws ParseException {
    incorrectNode(node);
    return data;
  }

  /**
   * Three shapes are handled. When the first child is a pointer operator, or there are no arrays
   * and no children, the children are written in order. With no arrays and a non-pointer first
   * child, that child is wrapped in parentheses and the rest follow. Otherwise each child is
   * written as a bracketed array bound.
   */
  public Object visit(ASTAbstractDeclarator node, Object data) throws
      ParseException {
    // first check ptr_array or array_only
    Object tmpData;
    int numberChildren = node.jjtGetNumChildren();

    if ( (numberChildren > 0 && node.jjtGetChild(0) instanceof ASTPtrOperator) ||
        (node.getNumberArrays() == 0 && numberChildren == 0)) {
      return node.childrenAccept(this, data);
    }
    else {
      if (node.getNumberArrays() == 0) {
        // we have the mixed case
        emit("( ");
        node.jjtGetChild(0).jjtAccept(this, data);
        emit(") ");
        tmpData = data;
        for (int n = 1; n < numberChildren; n++) {
          node.jjtGetChild(n).jjtAccept(this, tmpData);
        }
      }
      else { // we have an array only
        if (node.getNumberArrays() > numberChildren) {
          emit("[]");
        }

        for (int n = 0; n < numberChildren; n++) {
          emit("[ ");
          node.jjtGetChild(n).jjtAccept(this, data);
          emit("] ");
        }
      }
    }

    return data;
  }

  public Object visit(ASTAbstractDeclaratorSuffix node, Object data) throws
      ParseException {
    // A nonzero array size means this is an array suffix. When the recorded size is larger than
    // the number of bound expressions, one unsized "[ ]" is written first. For example, size 2
    // with one child gives "[ ][ n]". A zero size means a function suffix, with parameters inside
    // the parentheses.
    int tmpArraySize = node.getArraySize();
    int numberChildren = node.jjtGetNumChildren();
    if (tmpArraySize != 0) {
      if (tmpArraySize > numberChildren) {
        emit("[ ]");
      }
      for (int n = 0; n < numberChildren; n++) {
        emit("[ ");
        node.jjtGetChild(n).jjtAccept(this, data);
        emit("]");
      }
    }
    else {
      emit("( ");
      if (numberChildren > 0) {
        if (node.jjtGetChild(0) instanceof ASTParameterDeclarationList ||
            node.jjtGetChild(0) instanceof ASTParameterDeclaration) {
          node.jjtGetChild(0).jjtAccept(this, data);
          emit(" )");
        }
        else {
          // In the emit, no parameters
          emit(" )");
          // The children here are not parameters, so they are written after the closing
          // parenthesis.
          data = node.childrenAccept(this, data);

        }

      }
      else {
        // no params
        emit(" )");
        data = node.childrenAccept(this, data); // should be no children
      }
    }
    return data;
  }

  public Object visit(ASTAccessSpecifier node, Object data) throws
      ParseException {
    // The label is written one level less deep than the members. The same amount is added back
    // afterwards, so the members that follow keep their indent.
    delIndent(regIndent - 1);
    indent();
    emit(node.getAccessSpecifierName() + " :");
    newline();
    addIndent(regIndent - 1);
    return data;
  }

  public Object visit(ASTArgumentList node, Object data) throws ParseException {
    emit("(");
    data = childrenEmit(node, ", ");
    emit(")");

    return data;

  }

  public Object visit(ASTArraySuffix node, Object data) throws ParseException {
    // an expression or identifier to follow
    // either idExpr or constant
    emit("[ ");
    node.jjtGetChild(0).jjtAccept(this, data);
    emit(" ]");
    return data;
  }

  public Object visit(ASTAssignmentExpr node, Object data) throws ParseException {
    // 2 children with the operator held as an attribute
    node.jjtGetChild(0).jjtAccept(this, data);
    emit(node.getOp() + " ");
    node.jjtGetChild(1).jjtAccept(this, data);
    return data;
  }

  public Object visit(ASTBaseClause node, Object data) throws ParseException {
    // Contains BaseSpecifier
    emit(" : ");
    childrenEmit(node, ", ");
    return data;
  }

  public Object visit(ASTBaseSpecifier node, Object data) throws ParseException {
    /**@todo check on attributes */
    if (! (node.jjtGetParent() instanceof ASTBaseClause)) {
      // With no BaseClause parent, the " : " that BaseClause would have written is missing, so it
      // is written here.
      emit(" : ");
    }
    // assert there is no data passed in, since parent is Class Specifier
    // we do not expect children for this node ... only attributes

    String tmpName = node.getName();
    if (node.isVirtualParent()) {
      emit("virtual ");
    }
    emit(node.getAccessSpec() + " ");
    emit(node.getName() + " ");
    return data;
  }

  /**
   * Operands are children and operators are kept on the node. Operator n-1 goes between child n-1
   * and child n. So "a + b - c" has three children and the operators ["+", "-"], and the vector
   * needs at least numberChildren - 1 entries.
   */
  public Object visit(ASTBinaryArithExpr node, Object data) throws
      ParseException {
    // num of children > 1 and attribute operator Vector
    int numberChildren = node.jjtGetNumChildren();
    Vector tmpOperatorVector = node.getOperatorsVector();
    node.jjtGetChild(0).jjtAccept(this, data); // should be no data passed back
    for (int n = 1; n < numberChildren; n++) {
      // n-1 operators have to be used
      emit(" " + (String) tmpOperatorVector.elementAt(n - 1) + " ");
      node.jjtGetChild(n).jjtAccept(this, data);
    }
    return data;
  }

  /**
   * This uses the same layout as arithmetic expressions: operator n-1 is written between child n-1
   * and child n.
   */
  public Object visit(ASTBinaryLogicalExpr node, Object data) throws
      ParseException {
    // num of children > 1 and attribute operator Vector
    int numberChildren = node.jjtGetNumChildren();
    Vector tmpOperatorVector = node.getOperatorsVector();
    node.jjtGetChild(0).jjtAccept(this, data); // should be no data passed back
    for (int n = 1; n < numberChildren; n++) {
      // n-1 operators have to be used
      emit(" " + (String) tmpOperatorVector.elementAt(n - 1) + " ");
      node.jjtGetChild(n).jjtAccept(this, data);
    }
    return data;
  }

  public Object visit(ASTBreakNode node, Object data) throws ParseException {
    indent();
    emit("break ;");
    return data;
  }

  public Object visit(ASTBuiltinTypeSpec node, Object data) throws
      ParseException {
    // no children
    emit(node.getTypeName() + " ");
    return data;
  }

  /**
   * The first child is the case value and the second is the statement under it.
   */
  public Object visit(ASTCaseExpr node, Object data) throws ParseException {
    // num children = 2 .. and return data
    indent();
    emit("case ");
    node.jjtGetChild(0).jjtAccept(this, data); // will be constant expr
    emit(" : ");
    int tmpRegIndent = 0;
    if (! (node.jjtGetChild(1) instanceof ASTCompoundStatement)) {
      addIndent(regIndent);
      tmpRegIndent = regIndent;
    }
    newline();
    node.jjtGetChild(1).jjtAccept(this, data); // would be statement or decl
    delIndent(tmpRegIndent);
    newline();

    return data; // should be general data
  }

  public Object visit(ASTCastExpr node, Object data) throws ParseException {
    // num children 2
    emit("( ");
    node.jjtGetChild(0).jjtAccept(this, data); // should be type name
    emit(" ) ");
    node.jjtGetChild(1).jjtAccept(this, data); // should be cast expr
    return data;
  }

  public Object visit(ASTCatchNode node, Object data) throws ParseException {
    // child 0 defines the exception catch
    // and child 1 is the Compound statement with data
    indent();
    emit("catch (");
    node.jjtGetChild(0).jjtAccept(this, data); // exception declaration
    emit(") ");
    newline();
    node.jjtGetChild(1).jjtAccept(this, data); // compound statement
    return data;
  }

  /**
   * delIndent comes before indent, so the closing brace lines up with the line that opened the
   * class body.
   */
  public Object visit(ASTClassMemberList node, Object data) throws
      ParseException {
    emit("{");
    addIndent(regIndent);
    newline();
    data = node.childrenAccept(this, data);
    delIndent(regIndent);
    newline();
    indent();
    emit("} ");
    // returning data
    return data;
  }

  public Object visit(ASTClassSpecifier node, Object data) throws
      ParseException {
    int numberChildren = node.jjtGetNumChildren(); // whether member list or base clause
    String tmpClassKind = node.getClassKind();
    emit(tmpClassKind + " ");
    String tmpClassName = node.getName();
    // do not print names that are system generated names like anonymous structs
    if (! (tmpClassName.startsWith("?adl_anonymous_struct"))) {
      // Names starting with "?adl_anonymous_struct" are generated for unnamed structs. They are
      // left out so the output stays an unnamed struct.
      emit(tmpClassName + " ");
    }
    data = node.childrenAccept(this, data); // incrementing the data through out the class
    return data;
  }

  /**
   * A newline follows every child statement. The closing brace goes at the outer indent.
   */
  public Object visit(ASTCompoundStatement node, Object data) throws
      ParseException {
    // num of children > 0
    indent();
    emit("{");
    addIndent(regIndent);
    newline();
    int numberChildren = node.jjtGetNumChildren();
    for (int n = 0; n < numberChildren; n++) {
      node.jjtGetChild(n).jjtAccept(this, data);
      newline();
    }
    delIndent(regIndent);
    indent();
    emit("}");

    return data;
  }

  public Object visit(ASTCondExpr node, Object data) throws ParseException {
    // 3 children

    node.jjtGetChild(0).jjtAccept(this, data);
    emit(" ? ");
    node.jjtGetChild(1).jjtAccept(this, data);
    emit(":");
    node.jjtGetChild(2).jjtAccept(this, data);
    return data;
  }

  public Object visit(ASTConstant node, Object data) throws ParseException {
    // there are no children
    emit(node.getConstantValue() + " ");
    return data;
  }

  public Object visit(ASTConstantExpr node, Object data) throws ParseException {
    // cosidering this to be another routing node ..returning whatever data is there

    data = node.childrenAccept(this, data);
    return data;
  }

  public Object visit(ASTContinueNode node, Object data) throws ParseException {
    indent();
    emit("continue ;");
    return data;
  }

  /**
   * The parentheses are always written, so a constructor without a parameter-list child comes out
   * as "name( )".
   */
  public Object visit(ASTCtorDeclarator node, Object data) throws ParseException {
    // 2/3 children ..first id_decl and param_list(s)

    int numberChildren = node.jjtGetNumChildren();

    node.jjtGetChild(0).jjtAccept(this, data);
    emit("( ");
    if (numberChildren > 1) {
      node.jjtGetChild(1).jjtAccept(this, data); // the parameter list
    }
    if (node.lastParameterIsEllipsis())
      emit(numberChildren > 1 ? ", ..." : "...");
    emit(" )");
    return data;
  }

  /**
   * The modifier is written before the declarator. A trailing ";" is added only when the last
   * child is not a body, that is, for a declaration without a definition. At least one child is
   * needed.
   */
  public Object visit(ASTCtorDefinition node, Object data) throws ParseException {
    // Declaration spec.... else need to put one .... should nto be children though.
    // child 0 is name of constructor
    // child 1 and 2 are parameter list
    // last child is optional compound statement
    int numberChildren = node.jjtGetNumChildren();
    int tmpCreationModifier = node.getModifier(); // stored mostly in the parent
    CModifier tmpModifier = new CModifier(tmpCreationModifier);
    indent();
    emit(tmpModifier.toString() + " ");
    node.childrenAccept(this, data);
    if (! (node.jjtGetChild(numberChildren - 1) instanceof ASTCompoundStatement)) {
      emit(";");
    }
    newline();
    return data;
  }

  /**
   * The member and base-class initializers follow " : " and are separated by commas.
   */
  public Object visit(ASTCtorInitializer node, Object data) throws
      ParseException {
    // will have some children
    //   ASTMemberInit, ASTSuperclassInit
    // vector of Ints to separate them with ... comma
    //

    emit(" : ");
    childrenEmit(node, ", ");
    return data;
  }

  /**
   * Inside a for header the declaration is written inline, with no indent and no newline. Its ";"
   * then serves as the first header separator, which is why ForNode leaves out its own "; " after
   * a Declaration.
   */
  public Object visit(ASTDeclaration node, Object data) throws ParseException {
    // no Attributes .. numb children like 0/2/3 ... DeclSpec
    // and or linked list, InitDecl could have array of sorts
    // if no data, then could be a initDecl.. just emit ;
    // else if data via attributes .. then ?ASTInitDeclList?
    if (! (node.jjtGetParent() instanceof ASTForNode)) {
      indent();
    }
    node.childrenAccept(this, data);
    emit(";");
    if (! (node.jjtGetParent() instanceof ASTForNode)) {
      newline();
    }
    return data; // should be general data
  }

  /**
   * The modifier text always comes first. With no children, only the modifier is written. When the
   * first child is a builtin type, the node's combined builtin name is used if present; otherwise
   * each builtin child's name is written in order. When the first child is anything else, only
   * that child is visited.
   */
  public Object visit(ASTDeclarationSpecifiers node, Object data) throws
      ParseException {
    int numberChildren = node.jjtGetNumChildren();
    int tmpCreationModifier = node.getModifier();
    CModifier tmpModifier = new CModifier(tmpCreationModifier);
    emit(tmpModifier.toString());

    if (numberChildren == 0) {
      return data;
    } // type inference with no children

    // get/Peek the type specifier
    Node tmpNode = node.jjtGetChild(0);
    if (tmpNode instanceof ASTBuiltinTypeSpec) {
      // if data then a CIdentifier, else check data Bit Vector

      String tmpTypeName = node.getBuiltinTypeName();
      if (tmpTypeName != null) {
        // it is an identifier, emit;
        emit(tmpTypeName + " ");
      }
      else {
        for (int n = 0; n < numberChildren; n++) {
          tmpNode = node.jjtGetChild(n);
          if (tmpNode instanceof ASTBuiltinTypeSpec) {
            // emit the intersection between Modified Object and Type Object
            ASTBuiltinTypeSpec tmpTypeNode = (ASTBuiltinTypeSpec) tmpNode;
            emit(tmpTypeNode.getTypeName() + " ");
          }
        }
      }
    }
    else {
      // not builtinTypeSpecifier
      // go with a Visit
      tmpNode.jjtAccept(this, data);
    }
    return data;
  }

  public Object visit(ASTDeclarator node, Object data) throws ParseException {
    // 1 2 or 3 children
    // and no attributes
    // possibly optional Ptr Opr and Array Size and suffix
    data = node.childrenAccept(this, data); // should be multiple passonIns
    return data;
  }

  /**
   * This follows the same array and function rules as AbstractDeclaratorSuffix. Size 2 with a
   * single bound child gives "[ ][ n]". For a function suffix with a parameter list, the list goes
   * inside the parentheses, and the remaining children from index 1 on are written after ")".
   */
  public Object visit(ASTDeclaratorSuffixes node, Object data) throws
      ParseException {
    // 0 to many Array specifiers
    // param list
    // and conditionals
    int tmpArraySize = node.getArraySize();
    int numberChildren = node.jjtGetNumChildren();
    if (tmpArraySize != 0) {
      if (tmpArraySize > numberChildren) {
        emit("[ ]");
      }
      for (int n = 0; n < numberChildren; n++) {
        emit("[ ");
        node.jjtGetChild(n).jjtAccept(this, data);
        emit("]");
      }
    }
    else {
      emit("( ");
      if (numberChildren > 0) {
        if (node.jjtGetChild(0) instanceof ASTParameterDeclarationList ||
            node.jjtGetChild(0) instanceof ASTParameterDeclaration) {
          node.jjtGetChild(0).jjtAccept(this, data);
          if (node.lastParameterIsEllipsis())
            emit(", ...");
          emit(" )");
          // The visit starts at index 1 so that the parameter list at index 0 is not written a
          // second time after ")".
          data = node.childrenAccept(this, data, 1); // confusing since it will pass back data for all and should
          // ignore the parameter lists.
        }
        else {
          // In the emit, no parameters
          if (node.lastParameterIsEllipsis())
            emit("...");
          emit(" )");
          data = node.childrenAccept(this, data); // confusing since it will pass back data for all and should
          // ignore the parameter lists.

        }

      }
      else {
        // no params
        if (node.lastParameterIsEllipsis())
          emit("...");
        emit(" )");
        data = node.childrenAccept(this, data); // should be no children
      }
    }
    return data; // shouldn't receive it
  }

  /**
   * withOverride writes the leading "::", and withBraces writes the array form "delete []".
   */
  public Object visit(ASTDeleteExpr node, Object data) throws ParseException {
    // no child nodes .. only attributes fetched from parsing results

    if (node.withOverride) {
      emit(" ::");
    }
    emit("delete ");
    if (node.withBraces) {
      emit("[]");
    }
    data = node.childrenAccept(this, data);

    return data;
  }

  public Object visit(ASTDirectDeclarator node, Object data) throws
      ParseException {
    // 0-2 children
    // ASTDeclaratorSuffixes .. could be present
    int numberChildren = node.jjtGetNumChildren();
    if ( (numberChildren == 1 &&
          node.jjtGetChild(0) instanceof ASTDeclaratorSuffixes) ||
        numberChildren == 0) {
      // Have an identifier
      emit("~");
      emit(node.getDestructorName() + " ");
      data = node.childrenAccept(this, data); // should be no children
    }
    else {
      if (node.jjtGetChild(0) instanceof ASTQualifiedId) {
        data = node.childrenAccept(this, data); // should be no children
      }
      else {
        emit("( ");
        node.jjtGetChild(0).jjtAccept(this, data);
        emit(") ");
        if (numberChildren == 2) {
          node.jjtGetChild(1).jjtAccept(this, data);
        }
      }
    }
    return data;
  }

  public Object visit(ASTDirectNewDeclarator node, Object data) throws
      ParseException {
    // only arrays?
    emit("[ ");
    node.childrenAccept(this, data); // should be only exprs/constant_exprs
    emit(" ] ");
    return data;
  }

  /**
   * Only a compound body starts on a new line after "do". The "while" part always gets a line of
   * its own.
   */
  public Object visit(ASTDoWhileNode node, Object data) throws ParseException {
    // 2 children
    indent();
    emit("do ");
    if (node.jjtGetChild(0) instanceof ASTCompoundStatement) {
      newline();
    }
    node.jjtGetChild(0).jjtAccept(this, data); // compound statement or statement
    newline();
    indent();
    emit("while ( ");
    node.jjtGetChild(1).jjtAccept(this, data); // expr list
    emit(" ) ;");
    newline();
    return data;
  }

  public Object visit(ASTDotAccessSuffix node, Object data) throws
      ParseException {
    // do not expect any children
    emit(".");
    data = node.childrenAccept(this, data);
    return data; // data will be passed in?
  }

  public Object visit(ASTDtorDeclarator node, Object data) throws
      ParseException {
    // only child is Destructor name, as written (A::~A out of the class)
    // and 2 parenthesis
    emit(node.getDestructorName() + " ( ) ");
    return data;
  }

  public Object visit(ASTDtorDefinition node, Object data) throws
      ParseException {
    // will contain a destructor_decl and then a compound statement
    indent();
    int tmpCreationModifier = node.getModifier();
    CModifier tmpModifier = new CModifier(tmpCreationModifier);
    emit(tmpModifier.toString() + " ");
    data = node.childrenAccept(this, data);
    emit(" ;");
    newline();
    return data;

  }

  /**
   * There are three layouts. A compound body goes on a new line and indents itself. A nested if
   * stays on the "else" line, giving "else if", and IfNode skips its own indent when its parent is
   * an ElseNode. Any other single statement goes on a new line, one level deeper.
   */
  public Object visit(ASTElseNode node, Object data) throws ParseException {
    //child 0 is only present
    indent();
    emit("else ");

    Node tmpNode = node.jjtGetChild(0);
    int tmpRegIndent = 0;
    if (tmpNode instanceof ASTCompoundStatement) {
      newline();
    }
    else if (! (tmpNode instanceof ASTIfNode)) {
      // need to insert newline and indents
      newline();
      addIndent(regIndent);
      tmpRegIndent = regIndent;
    }

    tmpNode.jjtAccept(this, data);
    // tmpRegIndent is 0 unless indent was added above, so this removes exactly what was added.
    delIndent(tmpRegIndent); // if not needed it would be zero

    return data;
  }

  /**
   * The braced body is written only when an enumerator-list child exists. Otherwise just "enum
   * name" is written.
   */
  public Object visit(ASTEnumSpecifier node, Object data) throws ParseException {
    // num children 1
    int numberChildren = node.jjtGetNumChildren();
    emit("enum ");
    String tmpTypeName = node.getEnumName();
    // an enum written without a name is printed without one, as for anonymous structs
    if (! node.anonymous) {
      emit(tmpTypeName + " ");
    }
    if (numberChildren == 1) {
      Node tmpNode = node.jjtGetChild(0); // the enumerator list
      emit("{");
      addIndent(regIndent);
      newline();
      tmpNode.jjtAccept(this, data);
      delIndent(regIndent);
      indent();
      emit("} ");
    }

    return data;

  }

  public Object visit(ASTEnumerator node, Object data) throws ParseException {
    // other attributes? constant value? ... or a childreal
    int numberChildren = node.jjtGetNumChildren();
    indent();
    emit(node.getEnumId() + " ");
    if (numberChildren > 0) {
      emit("= ");
      node.jjtGetChild(0).jjtAccept(this, data); // one constant value
    }
    return data;
  }

  /**
   * At least one enumerator child is needed, because the last one is written outside the loop.
   * Every enumerator except the last is followed by ", " and a line break.
   */
  public Object visit(ASTEnumeratorList node, Object data) throws ParseException {
    // will have children --- chain of numbers
    int numberChildren = node.jjtGetNumChildren();

    for (int n = 0; n < numberChildren - 1; n++) {
      node.jjtGetChild(n).jjtAccept(this, data);
      emit(", ");
      newline();

    }
    node.jjtGetChild(numberChildren - 1).jjtAccept(this, data);
    newline();

    return data;
  }

  /**
   * With no children this is the catch-all form "...". With one child it is the exception type,
   * and with two it is the type and name.
   */
  public Object visit(ASTExceptionDeclaration node, Object data) throws
      ParseException {
    // num children 0/1/2  attributes?
    // 0 children imply ... ; 1 imply type of exception and 2 imply both type and name
    if (node.jjtGetNumChildren() == 0) {
      emit("... ");
    }
    else {
      data = node.childrenAccept(this, data);
    }
    return data;
  }

  /**
   * With no child the output is "throw ( )", an empty exception specification.
   */
  public Object visit(ASTExceptionSpec node, Object data) throws ParseException {
    // 0/1 child ... 0 children not possible
    emit(" throw ");
    emit("( ");
    if (node.jjtGetNumChildren() > 0) {
      node.jjtGetChild(0).jjtAccept(this, data); // child should be the type exception
    }
    emit(" ) ");
    return data;
  }

  public Object visit(ASTExpr node, Object data) throws ParseException {
    data = childrenEmit(node, ", ");
    return data;
  }

  /**
   * The three header slots are described by getChildKind(0..2), and an "EMPTY" slot has no child
   * node. So n counts the children used so far, and the next present slot is always at index n.
   * For example, "for ( ; i < 3 ; )" has kinds EMPTY, expression, EMPTY and children [condition,
   * body], so the condition is read from index 0. The loop body is always the last child.
   */
  public Object visit(ASTForNode node, Object data) throws ParseException {
    //  ASTForStmt    cond_expr  and increment described by EMPTY labels
    // variable looking over expr
    int numberChildren = node.jjtGetNumChildren();
    indent();
    int n = 0;
    emit("for ( ");
    if (! (node.getChildKind(0)).equals("EMPTY")) {
      node.jjtGetChild(0).jjtAccept(this, data);
      n++;
    }
    // A Declaration in the init slot writes its own ";" (see visit(ASTDeclaration)), so the
    // separator is added here only for an expression or an EMPTY slot. Otherwise the header would
    // get ";;".
    if (! (node.getChildKind(0)).equals("Declaration")) {
      emit("; "); // if there is a declaration then it would be put; if there were no declaration it was just an Expr
    }
    if (! (node.getChildKind(1)).equals("EMPTY")) {
      node.jjtGetChild(n).jjtAccept(this, data);
      n++;
    }
    emit("; ");
    if (! (node.getChildKind(2)).equals("EMPTY")) {
      node.jjtGetChild(n).jjtAccept(this, data);
      n++;
    }
    emit(" )");
    // A compound body indents its own contents. Only a single-statement body gets one extra level
    // here, and the same amount is removed after the body is written.
    int tmpRegIndent = regIndent;
    if (node.jjtGetChild(n) instanceof ASTCompoundStatement) {
      tmpRegIndent = 0;
    }

    addIndent(tmpRegIndent);
    newline();
    node.jjtGetChild(numberChildren - 1).jjtAccept(this, data); // get the last possible statement or compound
    delIndent(tmpRegIndent);
    return data;
  }

  public Object visit(ASTFullyScopedType node, Object data) throws
      ParseException {
    // no children
    emit(node.getFullTypeName() + " ");
    // hmmm .. are there any attributes .. destinction between types, subtypes...
    return data;
  }

  public Object visit(ASTFunctionDeclarator node, Object data) throws
      ParseException {
    data = node.childrenAccept(this, data);
    return data; // do we expect data ??? in emit
  }

  /**
   * A ";" is added only when there is no body. Two newlines leave a blank line between functions.
   */
  public Object visit(ASTFunctionDefinition node, Object data) throws
      ParseException {
    // no attributes
    indent();
    int numberChildren = node.jjtGetNumChildren();
    data = node.childrenAccept(this, data);
    if (! (node.jjtGetChild(numberChildren - 1) instanceof ASTCompoundStatement)) {
      emit(" ; ");
    }
    newline();
    newline();
    return data;
  }

  /**
   * Child 0 is the declarator name, and child 1 is the parameter list only when it has that type.
   * n becomes 1 when a list was used, so the trailing loop starts after it. Otherwise trailing
   * children start at index 1.
   */
  public Object visit(ASTFunctionDirectDeclarator node, Object data) throws
      ParseException {
    // first child .. should always be there
    //. followed by a param list
    int numberChildren = node.jjtGetNumChildren();
    node.jjtGetChild(0).jjtAccept(this, data);
    emit("( ");
    int n = 0;
    if (numberChildren > 1) {
      if (node.jjtGetChild(1) instanceof ASTParameterDeclarationList ||
          node.jjtGetChild(1) instanceof ASTParameterDeclaration) {
        // should be paramlist
        node.jjtGetChild(1).jjtAccept(this, data);
        n++;
      }
    }
    if (node.lastParameterIsEllipsis())
      emit(n > 0 ? ", ..." : "...");
    emit(" ) " + new CModifier(node.getTypeQualifier()).toString());
    for (int index = n + 1; index < numberChildren; index++) {
      node.jjtGetChild(index).jjtAccept(this, data); // decl attr.
    }
    // An image of a single space means no initializer. Any other image is written as " = " plus
    // the image; for example, an image of "0" gives " = 0".
    String tmpInitValueImage = node.getInitValueImage();
    if (! tmpInitValueImage.equals(" ")) { // got a vlaue .. so need to emit it
      tmpInitValueImage = " = " + tmpInitValueImage;
      emit(tmpInitValueImage);
    }

    return data;
  }

  public Object visit(ASTGotoNode node, Object data) throws ParseException {
    // only attributes label name
    indent();
    emit("goto " + node.getName() + " ;");
    newline();
    return data;
  }

  public Object visit(ASTIdExpr node, Object data) throws ParseException {
    // no data .. no children .. is an expression .. check name, typeSpec, spec etc.
    emit(node.getIdName() + " ");
    return data;
  }

  public Object visit(ASTIfNode node, Object data) throws ParseException {
    // 2 or 3 children
    int numberChildren = node.jjtGetNumChildren();
    int tmpRegIndent = 0;
    // Under an else node the "if" continues the "else " already on the line, so indenting here
    // would put whitespace between them.
    if (! (node.jjtGetParent() instanceof ASTElseNode)) {
      // add indent
      indent();
    }

    emit("if ( ");
    node.jjtGetChild(0).jjtAccept(this, data);
    emit(") ");
    newline();
    Node tmpThenNode = node.jjtGetChild(1);
    // Only a single statement in the then branch gets an extra level. A compound statement writes
    // its own braces at the current level.
    if (! (tmpThenNode instanceof ASTCompoundStatement)) {
      tmpRegIndent = regIndent;
      addIndent(tmpRegIndent);
    }
    tmpThenNode.jjtAccept(this, data);
    delIndent(tmpRegIndent);
    newline();

    if (numberChildren == 3) {
      node.jjtGetChild(2).jjtAccept(this, data);
    }

    return data;
  }

  /**
   * The file name is written exactly as it is held on the node. No delimiters are added here.
   */
  public Object visit(ASTIncludeFileDeclaration node, Object data) throws
      ParseException {
    // num children .. 0 ... will have ntoken
    // need to skip data conditionals and pre processor control lines
    emit("#include ");
    emit(node.getFileName());
    newline();
    return data;
  }

  public Object visit(ASTIncludeFileList node, Object data) throws
      ParseException {
    data = node.childrenAccept(this, data);
    newline();
    return data;
  }

  /**
   * When notInitialized is set, the second child is written in parentheses, as in "x( args )".
   * Otherwise it follows " = ".
   */
  public Object visit(ASTInitDeclarator node, Object data) throws
      ParseException {
    // 2 children
    // and may not have intialization
    // data passed down to declarator .. but nothing passonto up for Attributes
    node.jjtGetChild(0).jjtAccept(this, data);
    if (node.notInitialized) {
      emit("( ");
    }
    else {
      emit(" = ");
    }
    node.jjtGetChild(1).jjtAccept(this, data);
    if (node.notInitialized) {
      emit(" )");
    }
    return data;
  }

  public Object visit(ASTInitDeclaratorList node, Object data) throws
      ParseException {
    // no Attributes
    // several children as linked list ..
    // so plain vistor
    data = childrenEmit(node, ", ");

    return data;
  }

  public Object visit(ASTInitializer node, Object data) throws ParseException {
    // one or few children  .. as linked list
    // possibly will have // well till we define exactly the attributes and use it for it
    // comma separated list and/or array initialization
    emit("{ ");
    childrenEmit(node, ", ");
    emit("} ");
    return data;
  }

  /**
   * The statement after the label is indented one level. The same amount is removed after it.
   */
  public Object visit(ASTLabelNode node, Object data) throws ParseException {
    // one child with a statement
    indent();
    emit(node.getName() + " : ");
    addIndent(regIndent);
    newline();
    node.jjtGetChild(0).jjtAccept(this, data);
    delIndent(regIndent);
    newline();
    return data;
  }

  /**
   * The style text is appended directly after "extern", with no separator added here. The
   * declarations inside are indented one level.
   */
  public Object visit(ASTLinkageSpecification node, Object data) throws
      ParseException {
    //  ASTExpURule--  maybe will need the string ... if that really is the case
    // at least they are in tokenized form .. slight modification and tokenImage setting
    indent();
    emit("extern");
    emit(node.getStyle() + " {");
    newline();
    addIndent(regIndent);
    node.childrenAccept(this, data); // declaration
    newline();
    delIndent(regIndent);
    indent();
    emit("} ;");
    newline();
    return data;
  }

  public Object visit(ASTMemberDeclaration node, Object data) throws
      ParseException {
    // 0, 1 another child not in use.
    indent();
    data = node.childrenAccept(this, data); // get Decl Spec
    emit(";");
    newline();
    return data;
  }

  /**
   * The values vector runs parallel to the children. Entry n holds the initializer text for child
   * n, or "<EMPTY>" when there is none. It must have at least as many entries as there are
   * children. For example, "int a = 1, b;" has values ["1", "<EMPTY>"] and is written as "a = 1 ,
   * b".
   */
  public Object visit(ASTMemberDeclaratorList node, Object data) throws
      ParseException {
    // will be children that follow
    int numberChildren = node.jjtGetNumChildren(); // linked list visit
    Vector tmpValuesVector = node.getValuesVector();

    node.jjtGetChild(0).jjtAccept(this, data);
    // should be a non-NULL vlaues vector
    // do not need to check in Debug mode
    String tmpValue = (String) tmpValuesVector.elementAt(0);
    // Child 0 is written before the loop so that ", " appears only between declarators, never
    // before the first one.
    if (! tmpValue.equals("<EMPTY>")) {
      emit("= " + tmpValue + " ");
    }

    int n;
    for (n = 1; n < numberChildren; n++) {
      emit(", ");
      node.jjtGetChild(n).jjtAccept(this, data);
      // now check for a value image .. created during parsing...
      tmpValue = (String) tmpValuesVector.elementAt(n);
      if (! tmpValue.equals("<EMPTY>")) {
        emit("= " + tmpValue + " ");
      }
    }
    return data;
  }

  public Object visit(ASTNewDeclarator node, Object data) throws ParseException {
    // could have an ASTDIrectNewDecl or a ASTPtrOperator
    // ASTDirectNewDecl could br of zero, one or more instances
    data = node.childrenAccept(this, data);
    return data;
  }

  /**
   * A first child of type TypeName gives the parenthesized form "new (type)". A second child is
   * visited only when there are exactly two children.
   */
  public Object visit(ASTNewExpr node, Object data) throws ParseException {
    // up to 4 children
    emit("new ");
    if (node.jjtGetChild(0) instanceof ASTTypeName) {
      emit("(");
      node.jjtGetChild(0).jjtAccept(this, data); // should be the type name visit()

      emit(")");
    }
    else {
      node.jjtGetChild(0).jjtAccept(this, data); // ASTNewTypeID
    }
    if (node.jjtGetNumChildren() == 2) {
      node.jjtGetChild(1).jjtAccept(this, data); // NewInitializer or ASTExpr
    }

    return data;
  }

  public Object visit(ASTNewTypeId node, Object data) throws ParseException {
    // 2 children and Attr
    // ASTTypeSpec and ASTNewDecl (could be null)
    data = node.childrenAccept(this, data);
    return data;
  }

  public Object visit(ASTNormalExpr node, Object data) throws ParseException {
    incorrectNode(node);
    return data;
  }

  /**
   * A third child is the default argument, written after " = ".
   */
  public Object visit(ASTParameterDeclaration node, Object data) throws
      ParseException {
    // 2 or  3 with optional expr
    int numberChildren = node.jjtGetNumChildren();
    node.jjtGetChild(0).jjtAccept(this, data); // declaration_spec / specification
    node.jjtGetChild(1).jjtAccept(this, data); // declarator or abstract declaration
    if (numberChildren == 3) {
      emit(" = ");
      node.jjtGetChild(2).jjtAccept(this, data);
    }
    return data;
  }

  public Object visit(ASTParameterDeclarationList node, Object data) throws
      ParseException {
    // parameter declaration as node children
    // should be more than one .. still not checking
    childrenEmit(node, ", ");
    return data;
  }

  public Object visit(ASTParenthExpr node, Object data) throws ParseException {
    // 1 child
    emit("( ");
    node.jjtGetChild(0).jjtAccept(this, data);
    emit(" )");
    return data;
  }

  /**
   * Operator n-1 from the vector separates child n-1 from child n, so the vector needs
   * numberChildren - 1 entries.
   */
  public Object visit(ASTPmExpr node, Object data) throws ParseException {
    // >1 children .. and operats
    int numberChildren = node.jjtGetNumChildren();
    Vector tmpOperatorsVector = node.getOperatorsVector();
    node.jjtGetChild(0).jjtAccept(this, data);

    for (int n = 1; n < numberChildren; n++) {
      emit(" " + (String) tmpOperatorsVector.elementAt(n - 1) + " ");
      node.jjtGetChild(n).jjtAccept(this, data);
    }
    return data;
  }

  public Object visit(ASTPostDeIncrement node, Object data) throws
      ParseException {
    // done ... no children ... possibly attributes
    emit(node.getOp());
    return data;
  }

  public Object visit(ASTPostfixExpr node, Object data) throws ParseException {
    // miscellaneous .. but varied number of children
    // node.getChildType()
    data = node.childrenAccept(this, data); // multiple data returned .. for multiple
    //   post_fix_expr  // to fprevent enum and expression ... use getChildType
    return data;
  }

  public Object visit(ASTPrimaryExpr node, Object data) throws ParseException {
    // want to convert it to a routing node .. but still fo an 'Instance of' check
    data = node.childrenAccept(this, data);
    return data; // no data data is being returned .. in most cases.
  }

  /**
   * Only the three known kinds write a symbol. For any other kind, only the qualifier text is
   * written. For a pointer to member, the scoped name comes before the "*".
   */
  public Object visit(ASTPtrOperator node, Object data) throws ParseException {
    // contains a Flag .. in the base node .. to be passed an attribute
    // no children
    // no data passed back .. currently
    String tmpKind = node.getPtrkind();
    if (tmpKind.equals("ReferenceTo")) {
      emit("& ");
    }
    else if (tmpKind.equals("PointerTo")) {
      emit("* ");
    }
    else if (tmpKind.equals("PointerToMember")) {
      //scoped definition needed
      emit(node.getScopedName().Name);
      emit(" * ");
    }
    CModifier tmpModifier = new CModifier(node.getQualifier());
    emit(tmpModifier.toString() + " ");
    return data;
  }

  public Object visit(ASTQualifiedId node, Object data) throws ParseException {
    emit(node.getName() + " ");
    return data;
  }

  public Object visit(ASTQualifiedType node, Object data) throws ParseException {
    emit(node.getTypeName() + " ");
    return data;
  }

  public Object visit(ASTRefAccessSuffix node, Object data) throws
      ParseException {
    // missing attribute might be the name being reference
    emit("->");
    data = node.childrenAccept(this, data);
    return data; // passon the data that is coming in
  }

  public Object visit(ASTReturn node, Object data) throws ParseException {
    // contains the essence of the things.. an expression but no child .. should be a leaf
    incorrectNode(node);
    return data;
  }

  public Object visit(ASTReturnStmt node, Object data) throws ParseException {
    // is a terminal node or 1 child to the Expr/AssignExpr
    int numberChildren = node.jjtGetNumChildren();
    indent();
    emit("return ");
    // no data and no descension this node's job is done ...
    if (numberChildren == 1) {
      node.jjtGetChild(0).jjtAccept(this, data);
    }
    emit(";");
    newline();

    return data; // data ignored
  }

  /**
   * No newline is written here. The enclosing compound statement adds one after each child.
   */
  public Object visit(ASTStatement node, Object data) throws ParseException {
    indent();
    if (node.jjtGetNumChildren() > 0) node.jjtGetChild(0).jjtAccept(this, data); // should be an expression or assignment
    emit(" ; ");
    return data;
  }

  public Object visit(ASTString node, Object data) throws ParseException {
    emit("\"" + node.getName() + "\" ");
    return data;
  }

  /**
   * Child 0 is the base-class name, and the children from index 1 on are its arguments.
   */
  public Object visit(ASTSuperclassInit node, Object data) throws
      ParseException {
    // first child is the Super__class name and rest would be /zero or more as
    // parameters

    node.jjtGetChild(0).jjtAccept(this, data); // super__class name
    node.childrenAccept(this, data, 1); // the rest of the parameters start at 1
    return data;
  }

  /**
   * A single-statement body gets one extra indent level, and the same amount is removed after it.
   * A compound body indents itself.
   */
  public Object visit(ASTSwitchNode node, Object data) throws ParseException {
    // 2 children
    // first child is the case conditional condesr expr
    // second the statement or nothing to follow

    indent();
    emit("switch (");
    node.jjtGetChild(0).jjtAccept(this, data); // this is the case expression

    emit(" ) ");

    int tmpRegIndent = 0;
    Node tmpThenNode = node.jjtGetChild(1);

    if (tmpThenNode instanceof ASTCompoundStatement) {
      tmpRegIndent = 0;
    }
    else {
      tmpRegIndent = regIndent;
    }

    addIndent(tmpRegIndent);
    newline();
    tmpThenNode.jjtAccept(this, data);
    delIndent(tmpRegIndent);
    newline();

    return data;
  }

  /**
   * TDD nodes are reported rather than written, and the data is passed through unchanged so the
   * traversal continues.
   */
  public Object visit(ASTTDDADLExpr node, Object data) throws ParseException {
    incorrectNode(node);
    return data;
  }

  public Object visit(ASTTDDADLnewExpr node, Object data) throws ParseException {
    incorrectNode(node);
    return data;
  }

  public Object visit(ASTTDDClassDecl node, Object data) throws ParseException {
    incorrectNode(node);
    return data;
  }

  public Object visit(ASTTDDDatasetDecl node, Object data) throws
      ParseException {
    incorrectNode(node);
    return data;
  }

  public Object visit(ASTTDDDatasetDomain node, Object data) throws
      ParseException {
    incorrectNode(node);
    return data;
  }

  public Object visit(ASTTDDDatasetExpr node, Object data) throws
      ParseException {
    incorrectNode(node);
    return data;
  }

  public Object visit(ASTTDDDatasetLiteral node, Object data) throws
      ParseException {
    incorrectNode(node);
    return data;
  }

  public Object visit(ASTTDDDatasetMember node, Object data) throws
      ParseException {
    incorrectNode(node);
    return data;
  }

  public Object visit(ASTTDDDatasetSingleton node, Object data) throws
      ParseException {
    incorrectNode(node);
    return data;
  }

  public Object visit(ASTTDDFactoryCall node, Object data) throws
      ParseException {
    incorrectNode(node);
    return data;
  }

  public Object visit(ASTTDDFactoryDef node, Object data) throws
      ParseException {
    incorrectNode(node);
    return data;
  }

  public Object visit(ASTTDDFieldDeclaration node, Object data) throws
      ParseException {
    incorrectNode(node);
    return data;
  }

  public Object visit(ASTTDDTestDirective node, Object data) throws
      ParseException {
    incorrectNode(node);
    return data;
  }

  public Object visit(ASTTDDUseDeclaration node, Object data) throws
      ParseException {
    incorrectNode(node);
    return data;
  }

  public Object visit(ASTThis node, Object data) throws ParseException {
    // only one part needed since no expr etc. presence
    emit("this");
    return data;
  }

  public Object visit(ASTThrowStmt node, Object data) throws ParseException {
    // 1 child.. if exception being constructed else none in reRaise
    indent();
    emit("throw ");
    if (node.jjtGetNumChildren() > 0) {
      node.jjtGetChild(0).jjtAccept(this, data); // the castExpression
    }
    emit(" ;");
    newline();
    return data;
  }

  /**
   * Each translation unit is written to its own file, outputDirectory/name.extension. If the file
   * cannot be opened, the message goes to stderr, null is returned and nothing is written.
   */
  public Object visit(ASTTranslationUnit node, Object data) throws
      ParseException {
    // Sets up the output file and writes the guarded unit into it.

    String tmpFileName = node.getName();
    String tmpFileExtension = node.getNodeExtension();
    try {
      String tmpOutputFile = outputDirectory + File.separator + tmpFileName +
          "." + tmpFileExtension;

      if (Adlt.verboseMode()) {
        System.out.println("+++ generating " + tmpOutputFile);
      }

      FileWriter tmpFileHandle = new FileWriter(tmpOutputFile);

      // open to write the String that has been dumped.
      out = new PrintWriter(new BufferedWriter(tmpFileHandle));

    }
    catch (IOException e) {
      System.err.println("Error: " + e.getMessage());
      return null;
    }

    // Column and indent are fields shared across units, so they are reset before writing each new
    // file.
    currentColumn = 0;
    setIndent(0);

    emit(headerString);
    newline();
    newline();
    // The include-guard macro is name + "_" + extension. For example, name "shape" and extension
    // "h" give the guard shape_h.
    String flag = tmpFileName + "_" + tmpFileExtension;
    emit("#ifndef " + flag);
    newline();
    emit("#define " + flag);
    newline();
    newline();

    data = node.childrenAccept(this, data); // nodes can be copied into the buffer
    newline();
    newline();
    emit("#endif ");
    newline();
    // The writer is closed so its buffered output is flushed to the file. The field is then
    // cleared, ready for the next unit.
    out.close();
    out = null;

    return data;
  }

  public Object visit(ASTTryNode node, Object data) throws ParseException {
    // 0/1/2 children i.e. code inside the try block
    indent();
    emit("try ");
    newline();
    data = node.childrenAccept(this, data);
    newline();
    return data;
  }

  public Object visit(ASTTypeName node, Object data) throws ParseException {
    // could have 1 or 2 children .. but both children are ids
    data = node.childrenAccept(this, data); // SpecifierQualifierList and AbstractDeclarator
    return data;
  }

  public Object visit(ASTTypeNameList node, Object data) throws ParseException {
    // children are Type Name ... to noe that they are not printed in conjunction
    data = node.childrenAccept(this, data); // passon the data passed in
    return data;
  }

  /**
   * A sizeof applied to a type is written in parentheses. Every other operator, including sizeof
   * on an expression, is written as a prefix followed by its operand.
   */
  public Object visit(ASTUnaryExpr node, Object data) throws ParseException {
    // 1 child which could be a castExpression or TypeName for the size of operator
    Node tmpNode = node.jjtGetChild(0);
    String tmpOperator = node.getOp();
    if (tmpOperator.equals("sizeof") && tmpNode instanceof ASTTypeName) {
      emit(tmpOperator);
      emit("( ");
      tmpNode.jjtAccept(this, data);
      emit(" ) ");
    }
    else {
      emit(tmpOperator + " ");
      tmpNode.jjtAccept(this, data);
    }
    return data;
  }

  public Object visit(ASTUnchangedExpr node, Object data) throws ParseException {
    incorrectNode(node);
    return data;
  }

  /**
   * tmpRegIndent stays 0 for a compound body, so the delIndent below undoes only what was added.
   */
  public Object visit(ASTWhileNode node, Object data) throws ParseException {
    // 2 children
    indent();

    int tmpRegIndent = 0;
    emit("while ( ");
    node.jjtGetChild(0).jjtAccept(this, data); // will return an expression data for the subscript
    emit(" ) ");
    if (! ( (node.jjtGetChild(1)) instanceof ASTCompoundStatement)) {
      // need to insert newline and indents
      tmpRegIndent = regIndent;
      addIndent(regIndent);
    }
    newline();
    node.jjtGetChild(1).jjtAccept(this, data);  // will return the data
    delIndent(tmpRegIndent); // if not needed it would be zero

    newline();
    return data;
  }

  /**
   * Any node type without its own visit just has its children written in order.
   */
  public Object visit(SimpleNode node, Object data) throws ParseException {
    // other wise visit all children
    data = node.childrenAccept(this, data);
    return data; // nothing can be found here ... well
  }

}

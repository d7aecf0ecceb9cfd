/*
 * Rewrites an ADL specification parse tree into a C parse tree that holds one checking function
 * per declared behavior. translate resets the per-tree state and visits the root. The
 * translation-unit visit adds the ADLTest.h include and collects the functions, which the
 * annotated-declaration and behavior visits build with the ACOauxiliary helper. Inside assertions
 * most sub-expressions are lifted into temporaries named __ADL_tmp_n, gathered in preAssertion,
 * and each is guarded by the entries on boolContextStack so C short-circuit evaluation is kept.
 * Call-state values are copied into __ADL_savTmp_n variables before the call block. The flags
 * isInAssertion, isInCallState, isInQuantified, isInBinding, isDecomposable and inlining are
 * shared by all visits and choose between lifting an expression and rebuilding it in place.
 */
package ORG.torvodex.adl.translators.c;

import ORG.torvodex.adl.parsers.ADLNode;
import ORG.torvodex.adl.parsers.PropertyAccessException;
import ORG.torvodex.adl.parsers.Token;
import ORG.torvodex.adl.parsers.adlc.ADLCGenericVisitor;
import ORG.torvodex.adl.parsers.adlc.ASTADL_Abnormal;
import ORG.torvodex.adl.parsers.adlc.ASTADL_AnnotatedDeclaration;
import ORG.torvodex.adl.parsers.adlc.ASTADL_Assertion;
import ORG.torvodex.adl.parsers.adlc.ASTADL_AssertionGroup;
import ORG.torvodex.adl.parsers.adlc.ASTADL_BehaviorClassification;
import ORG.torvodex.adl.parsers.adlc.ASTADL_BehaviorDeclaration;
import ORG.torvodex.adl.parsers.adlc.ASTADL_BehaviorSpecification;
import ORG.torvodex.adl.parsers.adlc.ASTADL_Binding;
import ORG.torvodex.adl.parsers.adlc.ASTADL_CallStateExpression;
import ORG.torvodex.adl.parsers.adlc.ASTADL_Epilog;
import ORG.torvodex.adl.parsers.adlc.ASTADL_IfStatement;
import ORG.torvodex.adl.parsers.adlc.ASTADL_ImplExpression;
import ORG.torvodex.adl.parsers.adlc.ASTADL_InlineDeclaration;
import ORG.torvodex.adl.parsers.adlc.ASTADL_Labels;
import ORG.torvodex.adl.parsers.adlc.ASTADL_NamedParam;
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
import ORG.torvodex.adl.parsers.adlc.ASTAdditiveExpression;
import ORG.torvodex.adl.parsers.adlc.ASTAndExpression;
import ORG.torvodex.adl.parsers.adlc.ASTArgumentList;
import ORG.torvodex.adl.parsers.adlc.ASTAssignmentExpression;
import ORG.torvodex.adl.parsers.adlc.ASTCastExpression;
import ORG.torvodex.adl.parsers.adlc.ASTCompoundStatement;
import ORG.torvodex.adl.parsers.adlc.ASTConditionalExpression;
import ORG.torvodex.adl.parsers.adlc.ASTConstant;
import ORG.torvodex.adl.parsers.adlc.ASTConstantExpression;
import ORG.torvodex.adl.parsers.adlc.ASTDeclaration;
import ORG.torvodex.adl.parsers.adlc.ASTDeclarationSpecifiers;
import ORG.torvodex.adl.parsers.adlc.ASTDotAccessSuffix;
import ORG.torvodex.adl.parsers.adlc.ASTEqualityExpression;
import ORG.torvodex.adl.parsers.adlc.ASTExclusiveOrExpression;
import ORG.torvodex.adl.parsers.adlc.ASTExpression;
import ORG.torvodex.adl.parsers.adlc.ASTForStatement;
import ORG.torvodex.adl.parsers.adlc.ASTFunctionDeclarator;
import ORG.torvodex.adl.parsers.adlc.ASTFunctionDefinition;
import ORG.torvodex.adl.parsers.adlc.ASTFunctionDirectDeclarator;
import ORG.torvodex.adl.parsers.adlc.ASTIfStatement;
import ORG.torvodex.adl.parsers.adlc.ASTIncludeFileDeclaration;
import ORG.torvodex.adl.parsers.adlc.ASTIncludeFileList;
import ORG.torvodex.adl.parsers.adlc.ASTInclusiveOrExpression;
import ORG.torvodex.adl.parsers.adlc.ASTLogicalAndExpression;
import ORG.torvodex.adl.parsers.adlc.ASTLogicalOrExpression;
import ORG.torvodex.adl.parsers.adlc.ASTMultiplicativeExpression;
import ORG.torvodex.adl.parsers.adlc.ASTName;
import ORG.torvodex.adl.parsers.adlc.ASTParentheizedExpression;
import ORG.torvodex.adl.parsers.adlc.ASTPostDeIncrement;
import ORG.torvodex.adl.parsers.adlc.ASTPostfixExpression;
import ORG.torvodex.adl.parsers.adlc.ASTRefAccessSuffix;
import ORG.torvodex.adl.parsers.adlc.ASTRelationalExpression;
import ORG.torvodex.adl.parsers.adlc.ASTShiftExpression;
import ORG.torvodex.adl.parsers.adlc.ASTStatement;
import ORG.torvodex.adl.parsers.adlc.ASTSizeOfExpression;
import ORG.torvodex.adl.parsers.adlc.ASTTypeName;
import ORG.torvodex.adl.parsers.adlc.ASTString;
import ORG.torvodex.adl.parsers.adlc.ASTTranslationUnit;
import ORG.torvodex.adl.parsers.adlc.ASTUnaryOperatorExpression;
import ORG.torvodex.adl.parsers.adlc.ASTExternalDeclaration;
import ORG.torvodex.adl.parsers.adlc.Node;
import ORG.torvodex.adl.parsers.adlc.SimpleNode;
import ORG.torvodex.adl.parsers.adlc.TypedNode;
import ORG.torvodex.adl.symboltable.ADLInline;
import ORG.torvodex.adl.symboltable.ADLMethod;
import ORG.torvodex.adl.symboltable.LArray;
import ORG.torvodex.adl.symboltable.LConstructedType;
import ORG.torvodex.adl.symboltable.LExpression;
import ORG.torvodex.adl.symboltable.LReference;
import ORG.torvodex.adl.symboltable.LType;
import ORG.torvodex.adl.symboltable.c.CBuiltinType;
import ORG.torvodex.adl.symboltable.c.CType;

import java.util.Enumeration;
import java.util.Stack;
import java.util.Vector;

/** ACO class construction and AST transformation. */

public class ADLCTransformVisitor extends CGeneric {

  /** Debug mode. */
  private final static boolean debug = false;

  private int nbv = 1;

  /**
   * Statements of the module-wide prolog, found by the annotated-declaration visit and copied, as
   * a clone, into each behavior body ahead of the local prolog; null when the module has none.
   */
  private ASTCompoundStatement globalProlog;

  /**
   * Statements of the module-wide epilog; each statement is cloned separately and placed after the
   * local epilog of every behavior body; null when absent.
   */
  private ASTCompoundStatement globalEpilog;

  /**
   * Prolog of the behavior being built; cleared at the start of every behavior declaration so a
   * behavior without one does not reuse the previous behavior's prolog.
   */
  private ASTCompoundStatement localProlog;

  /**
   * Epilog of the behavior being built; cleared per behavior just as the local prolog is.
   */
  private ASTCompoundStatement localEpilog;

  /** A vector of parsed InlineDeclaration's. */
  private Vector inlineDeclaration;

  /** A vector of ASTDeclaration generated for an assertion. */
  private Vector preDeclaration;

  /** A vector of statement for save variables. */
  private Vector saveBlock;

  /** A vector of ASTDeclaration for an assertion. */
  private Vector preAssertion;

  /** Tags for the current assertion. */
  private String[] assTags;

  /** the current inline declaration. */
  private ASTADL_InlineDeclaration currentInline;

  /** an array of formal parameters for the current inline. */
  private LExpression[] inlineParams;

  /** The argument list for the current inline. */
  private ASTArgumentList inlineActualParams;

  /** Helper that builds the ACO function parts. */
  private ACOauxiliary ACO;

  /**
   * Guards for the temporary being declared: each entry names an earlier temporary and the truth
   * value it must have for the current sub-expression to be evaluated, the way && and || or ?:
   * would skip it. makePreAssertion reads the entries from bottom to top, and every visit that
   * pushes also pops, so the stack is balanced when an assertion ends.
   */
  private Stack boolContextStack = new Stack();

  /** An index for temporary variables to save stuff away. */
  private int savIndex;

  /** An index for temporary variables in a pre-assertion.   */
  private int preAssIndex;

  /** flags to tell where we are in processing */
  private boolean isInAssertion, isInCallState, isInQuantified, isInBinding, isDecomposable;

  /**
   * True while an inline body is being transformed; the name and postfix visits then replace
   * formal parameters by clones of the actual arguments in inlineActualParams.
   */
  private boolean inlining;

  /** Constructor creating the ACO helper. */
  public ADLCTransformVisitor() {
    // The helper is given this visitor and is created once, so its module name and function state
    // carry over between trees until they are set again.
    ACO = new ACOauxiliary(this);
  }

  /**
   * Visit all children of the node and link the results back in as its children.
   *
   * @param node the node whose children must be linked
   */
  private void childrenAccept(final Node node) {
    // Each child is replaced at its own index by whatever its visit returns, which may be a new
    // node such as a temporary's name; the visit gets null rather than the caller's data.
    for (int i = 0; i < node.jjtGetNumChildren(); i++) {
      ADLCGenericVisitor.parentChild(node, (Node)node.jjtGetChild(i).jjtAccept(this, null), i);
    }
  }

  /** Transform the children, then replace the node by a temporary if decomposing. */
  private Object decompose(Node node, Object data) {
    // Children are transformed before this node so their temporaries are declared first, and this
    // node's initializer refers to them by name. For example, a + b in an assertion gives
    // __ADL_tmp_0 = a, __ADL_tmp_1 = b and __ADL_tmp_2 = __ADL_tmp_0 + __ADL_tmp_1, and the caller
    // gets the name __ADL_tmp_2.
    Node q;
    for (int i=0; i < node.jjtGetNumChildren(); i++) {
      ADLCGenericVisitor.parentChild(node, (Node)node.jjtGetChild(i).jjtAccept(this, null), i);
    }
    if (isDecomposable) {
      // The node's own source text is stored with the temporary, so the debug output of the
      // assertion can print it next to the value.
      String vname = makePreAssertion(((TypedNode)node).getType(), node, ((SimpleNode)node).getExpressionImage());
      q = (ASTName)ADLCGenericVisitor.makeName(vname);
    } else {
      q = node;
    }
    return q;
  }

  /**
   * Where no temporaries are made, bracket an operand that binds more loosely than the operator it
   * goes under: with all, any binary or conditional operand; otherwise only a conditional or an
   * assignment, which bind more loosely than ||.
   */
  private Node bracket(final Node opd, final boolean all) {
    // With temporaries in use every operand is a plain name, so these wrappers matter only where
    // the expression is rebuilt in place. For example, a ? b : c placed under || becomes (a ? b :
    // c), and with all set a + b placed under == becomes (a + b).
    if (opd instanceof ASTConditionalExpression || opd instanceof ASTAssignmentExpression
	|| all && (opd instanceof ASTLogicalOrExpression || opd instanceof ASTLogicalAndExpression
	    || opd instanceof ASTInclusiveOrExpression || opd instanceof ASTExclusiveOrExpression
	    || opd instanceof ASTAndExpression || opd instanceof ASTEqualityExpression
	    || opd instanceof ASTRelationalExpression || opd instanceof ASTShiftExpression
	    || opd instanceof ASTAdditiveExpression || opd instanceof ASTMultiplicativeExpression)) {
      // 106 is the node id that this file uses for every parenthesized expression it builds.
      ASTParentheizedExpression pe = new ASTParentheizedExpression(106);
      ADLCGenericVisitor.parentChild(pe, opd, 0);
      return pe;
    }
    return opd;
  }

  /** A pointer taken as an int truth value is !!(p): assigned as it is, it would be cut. */
  static Node truth(final Node n, final LType t) {
    // For example, a pointer p is turned into !!(p), whose value is 0 or 1, while an operand of
    // any other type is returned unchanged.
    return CType.isPointer(t) ? (Node) new NotBuilder(new NotBuilder(n).generatedAST(), false).generatedAST() : n;
  }

  /** Build an ADL_printf statement printing the value of id. */
  private ASTStatement makeDebugModeMsg(final String str, final String id, final LType type) {
    PostfixExprBuilder n;
    // The helper names a C function for the value's type, and that function's result is passed to
    // the %s of the message.
    String mode = CTypeAux.getPrintType(type);
  
    // print conversion of id
    ASTPostfixExpression conv = new PostfixExprBuilder(mode, new ArgumentListBuilder(ADLCGenericVisitor.makeName(id)).generatedAST()).generatedAST();

    // ADL_printf("...", conversion) 
    n = new PostfixExprBuilder("ADL_printf", new ArgumentListBuilder(ADLCGenericVisitor.makeString(str)).addArgument(conv).generatedAST());
  
    // The statement built here is ADL_printf(str, conv(id)), where conv is the function chosen for
    // the type.
    return new StatementBuilder(n).generatedAST();
  }

  /** Declare a temporary initialized with n, guarded by the current boolean context. */
  private String makePreAssertion(LType type, final Node n, final String info) {
    // The counter is read and then advanced, so callers can name the temporary they just caused as
    // "__ADL_tmp_" + (preAssIndex - 1); the guard pushes in the logical and conditional visits
    // depend on this.
    String vname = "__ADL_tmp_" + preAssIndex++;
    // an array is held as a pointer to its elements
    if (type instanceof LArray) type = SimpleNode.sbf.newPointer(((LArray) type).getElementType(), 0);
    // The declaration uses the type's name, so an array type must already have been turned into a
    // pointer before this point.
    ASTDeclarationSpecifiers declSpecs = ADLCGenericVisitor.makeType(type.getName());
    ADLNode dec;
  
    // With guards present the initializer becomes nested conditionals, with the guarded value in
    // the innermost one and the type's default value d everywhere else.
    if (!boolContextStack.empty()) {
      Enumeration e;
      
      ASTParentheizedExpression parent0, parent1;
      ASTConditionalExpression ce0, ce1;
    
      parent0 = new ASTParentheizedExpression(106);
      ce0 = new ASTConditionalExpression(81);
      ADLCGenericVisitor.parentChild(parent0,ce0,0);
	
      // The enumeration runs from the bottom of the stack to the top, so the oldest guard is the
      // outermost test. For example, guards (t0, true) then (t1, false) give (t0 ? (t1 ? d : n) :
      // d).
      e = boolContextStack.elements();
      while (e.hasMoreElements()) {
        BoolContext bc = (BoolContext)e.nextElement();
        ADLCGenericVisitor.parentChild(ce0, ADLCGenericVisitor.makeName(bc.getString()), 0);
        // The default goes to the branch taken when the guard does not have its required value:
        // the else branch for true and the then branch for false.
        ADLCGenericVisitor.parentChild(ce0, CTypeAux.getDefaultValue(type, false), bc.getBool() ? 2 : 1);
      
        if (e.hasMoreElements()) {
          parent1 = new ASTParentheizedExpression(106);
          ce1 = new ASTConditionalExpression(81);
          ADLCGenericVisitor.parentChild(parent1, ce1,0);
          // The next conditional is nested on the side where the guard does have its required
          // value, so each deeper test is only reached after the one above it has passed.
          ADLCGenericVisitor.parentChild(ce0, parent1, (bc.getBool() ? 1 : 2));
          ce0 = ce1;
        } else {
          ADLCGenericVisitor.parentChild(ce0, n, (bc.getBool() ? 1 : 2));
        }
      }
      dec = new DeclarationBuilder(declSpecs, new InitDeclaratorListBuilder(new InitDeclaratorBuilder(vname, parent0)
									    .generatedAST()).generatedAST()).generatedAST();
    } else {
      dec =  new DeclarationBuilder(declSpecs, new InitDeclaratorListBuilder(new InitDeclaratorBuilder(vname, n)
									     .generatedAST()).generatedAST()).generatedAST();
    }  
    // The assertion visit reads these two properties back to print each temporary in debug mode;
    // if a property cannot be set the message falls back to "unknown string".
    try {
      dec.setProperty("tokenString", info);
      dec.setProperty("exprType", type);
    } catch (PropertyAccessException e) {}
    // Declarations are emitted in the order they are added here, which is the order of evaluation,
    // so a temporary always comes after the ones it names.
    preAssertion.addElement(dec);
    return vname;
  }

  /** Declare a save variable and record the statement saving n into it. */
  private String makeSaveBlock(final LType type, final Node n) {
    // The declaration is placed in preDeclaration at the top of the behavior body, and the
    // assignment is placed in the saving block, which runs before the call block.
    String s = makeSaveDecl(true, type, "");
    ASTStatement stmt = new StatementBuilder(new AssignmentBuilder(s, "=", n)).generatedAST();
    saveBlock.addElement(stmt);
    return s;
  }

  /** Declare a save or pre-assertion temporary of the given type. */
  private String makeSaveDecl(final boolean isSave, final LType type, final String tokenStr) {
    // Save variables and assertion temporaries use separate counters: savIndex restarts for each
    // behavior and preAssIndex restarts for each assertion.
    String vname = isSave ? "__ADL_savTmp_" + savIndex++ : "__ADL_tmp_" + preAssIndex++;
    // an array is saved as a pointer to its elements
    ASTDeclaration preD = (ASTDeclaration)new DeclarationBuilder(type instanceof LArray
      ? ((LArray) type).getElementType().getName() + "*" : type.getName(), new DirectDeclaratorBuilder(vname)
					     .generatedAST()).generatedAST();
    if (isSave) preDeclaration.addElement(preD);
    else {
      // add to assert
      try {
	preD.setProperty("tokenString", tokenStr);
      } catch (PropertyAccessException e) {}
      // A temporary declared here has no initializer and no exprType property, unlike the ones
      // made by makePreAssertion.
      preAssertion.addElement(preD);
    }
    return vname;
  }

  /** Transform an ADL parse tree into C parse tree. */
  public Node translate(final Node root) {
    // Per-tree state is reset here, with the flags a refused tree may have left set;
    // per-assertion and per-behavior state is reset where it is used.
    isInAssertion = isInCallState = isInQuantified = isInBinding = isDecomposable = inlining = false;
    // The prologs and epilogs are cleared so a tree without them does not reuse those of the
    // previous tree; inline declarations start out empty for the same reason.
    globalProlog = null;
    globalEpilog = null;
    localProlog = null;
    localEpilog = null;
    inlineDeclaration = new Vector();
    
    // The root is expected to be a translation unit, whose visit returns the new C translation
    // unit.
    return (Node)root.jjtAccept(this, null);
  }

  /**
   * The abnormal outcome is referred to as a C int variable named abnormal; when the visitor is
   * lifting, it is copied into a temporary of its own so debug output shows its value.
   */
  public Object visit(final ASTADL_Abnormal n, final Object data) {
    ASTName q;
    q = (ASTName)ADLCGenericVisitor.makeName("abnormal");
    q.setType(CBuiltinType.intT);
    q.copySourceTokens(n);
    if (isDecomposable) {
      String vname = makePreAssertion(q.getType(), q, q.getExpressionImage());
      q = (ASTName)ADLCGenericVisitor.makeName(vname);
    }
    return q;
  }

  /** this is the entrance to some other declaration. */
  public Object visit(final ASTADL_AnnotatedDeclaration n, final Object data) {
    // Two passes are made: the first records the prolog, the epilog and every inline declaration
    // wherever they appear, so that a behavior can use an inline declared after it; the second
    // builds one function definition for each behavior. The vector returned holds those
    // definitions in source order.
    Vector v = new Vector();
    int nc = n.jjtGetNumChildren();

    int fc = 0;
    // The module name is set before any behavior is visited because the function names and the
    // translation unit's name are derived from it.
    ACO.setModuleName(n.getName());

    for (int i=0; i<nc; i++) {
      Node child = n.jjtGetChild(i);
      if (child instanceof ASTADL_Prolog) {
	globalProlog = (ASTCompoundStatement) child.jjtGetChild(0);
      } else if (child instanceof ASTADL_Epilog) {
	globalEpilog = (ASTCompoundStatement) child.jjtGetChild(0);
      } else if (child instanceof ASTADL_InlineDeclaration) {
	// Inline declarations are added and never removed here, so within one tree the later
	// declarations see all earlier ones too.
	inlineDeclaration.addElement(child);
      }
    }
    for (int i=0; i<nc; i++) {
      Node child = n.jjtGetChild(i);
      if (child instanceof ASTADL_BehaviorDeclaration) {
	// Prolog, epilog and inline children are not visited here; their visits only return an error
	// object.
	v.addElement((Node)child.jjtAccept(this, data));
      }
    }
    return v;
  }

  /** Build the assertion block: pre-assertion temporaries, evaluation, debug output and result. */
  public Object visit(final ASTADL_Assertion n, final Object data) {
    // The result is { ADL_assertionStart("text"); if (!skipAssertions) { temporaries; tddRes =
    // value; if (ADL_debugMode) { printouts } ADL_assertionResult(tddRes ? ADL_PASS : ADL_FAIL); }
    // else ADL_assertionResult(ADL_UNEVALUATED); }.
    int nc = n.jjtGetNumChildren();
    n.jjtGetChild(0);
    Node node = null;
    String aStr = "", lStr = null;
    boolean hasLabels = false;
    boolean hasTags = false;
    boolean hasQuantified = false;
    LType aType = null;

    // Nested inside an assertion or binding, only the first child is used. A label or tag first
    // child yields null instead of an expression; a quantified one is rejected, as in Java.
    if (isInAssertion || isInBinding) {
      for (int i=0; i<n.jjtGetNumChildren(); i++) {
	Node child = n.jjtGetChild(i);
	if (child instanceof ASTADL_Labels) {
	  return null;
	} else if (child instanceof ASTADL_Tags) {
	  return null;
	} else if (child instanceof ASTADL_QuantifiedAssertion) {
	  System.err.println(ACO.getModuleName() + ".adl:" + ((SimpleNode)child).getLineNumber()
			     + ": No quantified assertion in nested assertion group");
	  throw new RuntimeException("No quantified assertion in nested assertion group");
	} else {
	  return (Node)child.jjtAccept(this, data);
	}
      }
    }
    // A new list of temporaries and an empty guard stack are set up for each top-level assertion,
    // so no guard or temporary from an earlier assertion leaks into this one.
    preAssertion = new Vector();
    boolContextStack = new Stack();
      
    ASTCompoundStatement q = new ASTCompoundStatement(69);
    
    for (int i=0; i<n.jjtGetNumChildren(); i++) {
      Node child = n.jjtGetChild(i);
      if (child instanceof ASTADL_Labels) {
	hasLabels = true;
	lStr = (String)child.jjtAccept(this, data);
      } else if (child instanceof ASTADL_Tags) {
	hasTags = true;
	assTags = (String[])child.jjtAccept(this, data);
      } else if (child instanceof ASTADL_QuantifiedAssertion) {
	isInAssertion = true;
	// Lifting is switched on only outside call-state, quantified and binding contexts; it is
	// switched off again at once after the visit, so the text and label children are never lifted.
	isDecomposable = isInCallState || isInQuantified || isInBinding ? false : true;
	node = (Node)child.jjtAccept(this, data);
	isInAssertion = false;
	isDecomposable = false;
	hasQuantified = true;
	aStr = ((SimpleNode)child).getExpressionImage();
      } else {
	isInAssertion = true;
	isDecomposable = isInCallState || isInQuantified || isInBinding ? false : true;
	// The value's type is kept so that a pointer-valued assertion can be turned into 0 or 1 by
	// truth before being assigned to tddRes.
	aType = ((TypedNode)child).getType();
	node = (Node)child.jjtAccept(this, data);
	isInAssertion = false;
	isDecomposable = false;
	aStr = ((SimpleNode)child).getExpressionImage();
      }
    }

    // The count is taken after all children have been visited, because visiting the expression is
    // what fills preAssertion.
    int ps = preAssertion.size();
    // For example, label L1 with the expression x > 0 gives the message text "[ L1 ] x > 0".
    if (hasLabels) aStr = "[ " + lStr + " ] " + aStr;
    ADLCGenericVisitor.parentChild(q, new StatementBuilder
		(new PostfixExprBuilder("ADL_assertionStart", new ArgumentListBuilder(ADLCGenericVisitor.makeString(aStr))
					.generatedAST())).generatedAST(), 0);
    // A tagged assertion only prints an informational line and is never evaluated, so its
    // expression and temporaries are dropped.
    if (hasTags) {
      ADLCGenericVisitor.parentChild(q, new StatementBuilder
		  (new PostfixExprBuilder("ADL_infoline", new ArgumentListBuilder
					  (ADLCGenericVisitor.makeString("Tagged assertion (Untestable)")).generatedAST()))
		  .generatedAST(), 1);
    } else {
      ASTIfStatement ifS = new ASTIfStatement(70);
      ASTUnaryOperatorExpression uoo = new ASTUnaryOperatorExpression(96);
      try {
	uoo.setProperty("operator", "!");
      } catch (PropertyAccessException e) {}
      ADLCGenericVisitor.parentChild(uoo, ADLCGenericVisitor.makeName("skipAssertions"), 0);
      ADLCGenericVisitor.parentChild(ifS, uoo, 0);
      ASTCompoundStatement cStmt = new ASTCompoundStatement(69);
      ADLCGenericVisitor.parentChild(ifS, cStmt, 1);
      int ip;
      // A quantified assertion already yields a block that sets tddRes in its loops, so its
      // statements are spliced in whole and get no separate tddRes assignment or debug block.
      if (hasQuantified) {
	for (int j=0; j<node.jjtGetNumChildren(); j++) {
	  ADLCGenericVisitor.parentChild(cStmt, node.jjtGetChild(j), j);
	}
	ip = node.jjtGetNumChildren();
      } else {
	for (int j=0; j<ps; j++) {
	  ADLCGenericVisitor.parentChild(cStmt, (Node)preAssertion.elementAt(j), j);
	}
	ip = ps;
	// The temporaries come first, then tddRes is set from the translated expression, which by then
	// is usually the name of the last temporary.
	ADLCGenericVisitor.parentChild(cStmt, new StatementBuilder(new AssignmentBuilder("tddRes", "=", truth(node, aType))).generatedAST(),ip);
	ip ++;
      }

      if (!hasQuantified) {
	ASTIfStatement ifSsub = new ASTIfStatement(70);
	ADLCGenericVisitor.parentChild(ifSsub, ADLCGenericVisitor.makeName("ADL_debugMode"), 0);
	ADLCGenericVisitor.parentChild(cStmt, ifSsub, ip);
	ip ++;
	ASTCompoundStatement cStmtsub = new ASTCompoundStatement(69);
	ADLCGenericVisitor.parentChild(ifSsub, cStmtsub, 1);
	String id, str;
	LType type = null;
	ASTDeclaration dec;
	int ip2 = 0;
	// One debug line is printed for each temporary, in declaration order, so a failing assertion
	// shows every intermediate value.
	for (int k=0; k<ps; k++) {
	  dec = (ASTDeclaration)preAssertion.elementAt(k);
	  try {
	    // The doubled backslash in the Java string puts \t into the emitted C string literal,
	    // which C reads as a tab.
	    str = dec.getProperty("tokenString") + "\\t-> %s";
	    type = (LType)dec.getProperty("exprType");
	  } catch (PropertyAccessException x) {
	    str = "unknown string";
	  }
	  // This walks the fixed shape made by the declaration and init-declarator builders down to
	  // the node that names the temporary; it must change if those builders change.
	  id = ((SimpleNode)dec.jjtGetChild(1).jjtGetChild(0).jjtGetChild(0).jjtGetChild(0).jjtGetChild(0)).getName();
	  ASTStatement stmt;
	  // Values of reference and constructed types are printed through their address.
	  if (type instanceof LReference || type instanceof LConstructedType) {
	    stmt = makeDebugModeMsg(str, "&" + id, type);
	  } else stmt = makeDebugModeMsg(str, id, type);
	  ADLCGenericVisitor.parentChild(cStmtsub, stmt, ip2);
	  ip2++;
	}
      }

      ASTConditionalExpression ce1 = new ASTConditionalExpression(81);
      ADLCGenericVisitor.parentChild(ce1, ADLCGenericVisitor.makeName("tddRes"), 0);
      ADLCGenericVisitor.parentChild(ce1, ADLCGenericVisitor.makeName("ADL_PASS"), 1);
      ADLCGenericVisitor.parentChild(ce1, ADLCGenericVisitor.makeName("ADL_FAIL"), 2);
      

      // The index is advanced after use, so any statement added later in this block would land
      // after the result report.
      ADLCGenericVisitor.parentChild(cStmt, new StatementBuilder(new PostfixExprBuilder("ADL_assertionResult", new ArgumentListBuilder(ce1).generatedAST())).generatedAST(), ip++);
      ADLCGenericVisitor.parentChild(ifS,new StatementBuilder(new PostfixExprBuilder("ADL_assertionResult", new ArgumentListBuilder(ADLCGenericVisitor.makeName("ADL_UNEVALUATED")).generatedAST())).generatedAST(), 2);
      ADLCGenericVisitor.parentChild(q, ifS, 1);

    }
    // The temporaries belong to this assertion's own C block, so numbering can restart at
    // __ADL_tmp_0 for the next assertion without a name clash.
    preAssertion = null;
    preAssIndex = 0;
    return q;
  }

  /** Inside an assertion: a conjunction of the members; otherwise: a compound of statements. */
  public Object visit(final ASTADL_AssertionGroup n, final Object data) {
    String aStr = "";

    // The source text is taken before the members are transformed, since it labels the temporary
    // that holds the whole conjunction.
    if (isDecomposable) aStr = n.getExpressionImage();

    if (isInAssertion || isInBinding) {
      // Several members inside an expression become a single && of the bracketed members.
      if (n.jjtGetNumChildren() > 1) {
	int nc = n.jjtGetNumChildren();
	ASTLogicalAndExpression q = new ASTLogicalAndExpression(84);
	for (int i=0; i<nc; i++) {
	  Node qq = (Node)n.jjtGetChild(i).jjtAccept(this, data);
	  ADLCGenericVisitor.parentChild(q, bracket(qq, true), i);
	  // the next members are computed only where this one holds, as && would do
	  if (isDecomposable && i < nc-1)
	    boolContextStack.push(new BoolContext("__ADL_tmp_" + (preAssIndex-1), true));
	}
	// One entry is popped for each one pushed, that is one fewer than the number of members.
	for (int i=1; isDecomposable && i<nc; i++) boolContextStack.pop();
	// The conjunction is captured in one temporary unless inside a call-state, quantified body or
	// binding.
	// aStr is empty unless decomposing.
	if (!(isInCallState || isInQuantified || isInBinding)) {
	  String vname = makePreAssertion(n.getType(), q, aStr);
	  return ADLCGenericVisitor.makeName(vname);
	}
	return q;
      } else {
	Node qq = (Node)n.jjtGetChild(0).jjtAccept(this, data);
	return qq;
      }
    } else {
      // In statement context the members become the statements of one compound: a binding adds the
      // statements it produces, an ADL if becomes an if statement, and any other member is
      // expected to yield a compound, as an assertion does, whose statements are spliced in.
      ASTCompoundStatement q = new ASTCompoundStatement(69);
      int i=0, nc = n.jjtGetNumChildren();
      for (int j=0; j<nc; j++) {
	Node child = n.jjtGetChild(j);
	if (child instanceof ASTADL_Binding) {
	  Enumeration ex = ((Vector)child.jjtAccept(this,data)).elements();
	  while (ex.hasMoreElements()) {
	    ADLCGenericVisitor.parentChild(q, (Node)ex.nextElement(), i++);
	  }
	} else {
	  Node nn = (Node)child.jjtGetChild(0);
	  if (nn instanceof ASTADL_IfStatement) {
	    ADLCGenericVisitor.parentChild(q, (Node)nn.jjtAccept(this, data), i++);
	  } else {
	    Node qq = (Node)nn.jjtAccept(this, data);
	    for (int k=0; k<qq.jjtGetNumChildren(); k++) {
	      ADLCGenericVisitor.parentChild(q, qq.jjtGetChild(k), i++);
	    }
	  }
	}
      }
      return q;
    }
  }

  /** Hand the normal and abnormal specifications to the ACO helper. */
  public Object visit(final ASTADL_BehaviorClassification n, final Object data) {
    // Each child's first child is handed to the helper; a child that is not the normal behavior is
    // taken as the abnormal one. Nothing is returned, because the specification visit does not
    // place this node in the output.
    int nc = n.jjtGetNumChildren();
    for (int i=0; i<nc; i++) {
      Node child = n.jjtGetChild(i);
      if (child instanceof ASTADL_NormalBehavior) {
	ACO.setNormalSpec(child.jjtGetChild(0));
      } else {
	ACO.setAbnormalSpec(child.jjtGetChild(0));
      }
    }
    return null;
  }

  /** Build the ACO function definition for a behavior declaration. */
  public Object visit(final ASTADL_BehaviorDeclaration n, final Object data) {
    // Every piece of per-behavior state is reset here: local prolog and epilog, the save
    // declarations, the saving statements and the helper's function state.
    localProlog = null;
    localEpilog = null;
    ASTFunctionDefinition q = new ASTFunctionDefinition(37);
    int strt;
    int nc = n.jjtGetNumChildren();
    preDeclaration = new Vector();
    saveBlock = new Vector();
    ACO.initializeFct();

    ADLMethod m = (ADLMethod)n.getScope();
    int cNum = 0;
    // The checking function takes its return type, default return value, name and parameters from
    // the behavior's scope in the symbol table.
    ACO.setFctReturnType(m.getReturnType().getName());
    ACO.setFctTypeDefaultValue(m.getReturnType());
    ACO.setFctName(m.getName());
    ACO.setFctParams(m.getParameters());

    Node child = n.jjtGetChild(0);
    // Declaration specifiers are optional; when present they are the first child and the function
    // declarator is the second.
    if (child instanceof ASTDeclarationSpecifiers) {
      ADLCGenericVisitor.parentChild(q, child, cNum++);
      ACO.setFctDeclSpec((ASTDeclarationSpecifiers)child);
      child = n.jjtGetChild(1);
    } 
    ACO.setFctDeclTor((ASTFunctionDeclarator)child);
    ADLCGenericVisitor.parentChild(q, child, cNum++);

    // From the function declarator the walk follows the last child of each node down to the direct
    // declarator and renames the function. For example, module stack and function push give
    // ADL_stackACO_push.
    for (int i=0; i<q.jjtGetNumChildren(); i++) {
      child = q.jjtGetChild(i);
      if (child instanceof ASTFunctionDeclarator) {
	do {
	  child = (Node)child.jjtGetChild(child.jjtGetNumChildren()-1);
	} while (!(child instanceof ASTFunctionDirectDeclarator));
      }
      if (child instanceof ASTFunctionDirectDeclarator) {                                   
	((SimpleNode)child.jjtGetChild(0)).setName("ADL_" + ACO.getModuleName() + "ACO_" + ACO.getFctName());
      }
    }
    
    // Index 0 remains the fallback when no behavior specification child is found.
    strt = 0;
    for (int i=1; i<nc; i++) {
      child = n.jjtGetChild(i);
      if (child instanceof ASTADL_BehaviorSpecification) {
	strt = i;
      } else if (child instanceof ASTADL_Prolog) {
	localProlog = (ASTCompoundStatement)child.jjtGetChild(0);
      } else if (child instanceof ASTADL_Epilog) {
	localEpilog = (ASTCompoundStatement)child.jjtGetChild(0);
      }
    }
    // The specification is visited only after the local prolog and epilog have been found, because
    // the body built for it places them.
    ADLCGenericVisitor.parentChild(q, (Node)n.jjtGetChild(strt).jjtAccept(this, data), cNum++);
    // Save numbering restarts after each behavior, since the save variables are local to that
    // function.
    savIndex = 0;
    return q; 
  }

  /** Build the ACO function body: initialization, prologs, saves, call block, assertions, epilogs. */
  public Object visit(final ASTADL_BehaviorSpecification n, final Object data) {
    // The body is put together in this order: initialization, global prolog, local prolog, save
    // declarations, if (!skipAssertions) { saves }, call block, assertions, local epilog, global
    // epilog and final statements.
    ASTCompoundStatement q;
    int ctrN=0;
    Node node = null;
    Node child0 = n.jjtGetChild(0);
    ASTCompoundStatement compStmt = new ASTCompoundStatement(69);

    // The classification only passes the normal and abnormal parts to the helper; the assertion
    // group is then the next child.
    if (child0 instanceof ASTADL_BehaviorClassification) {
      child0.jjtAccept(this, data); //not creating new astNode here
      child0 = n.jjtGetChild(1);
    }

    Vector ideclaration = ACO.makeACO_Initialization();
    int id = ideclaration.size();
    for (int idi=0; idi<id; idi++) {
      node = (Node)ideclaration.elementAt(idi);
      ADLCGenericVisitor.parentChild(compStmt, node, ctrN++);
    }
    if (globalProlog != null) {
      int gpc = globalProlog.jjtGetNumChildren();
      // use a clone so the original subtrees stay intact for further modules
      ASTCompoundStatement gPrologCopy = null;
      try {
	// linking a node into compStmt moves it out of its old parent, so a clone is used to keep the
	// prolog whole for the next behavior and the next module.
	gPrologCopy = (ASTCompoundStatement)globalProlog.clone();
      } catch (CloneNotSupportedException e) {}
      for (int j=0; j<gpc; j++) {
	ADLCGenericVisitor.parentChild(compStmt, (Node)gPrologCopy.jjtGetChild(j).jjtAccept(this, data), ctrN++);
      }
    }
    if (localProlog != null) {
      int sgpc = localProlog.jjtGetNumChildren();
      for (int j=0; j<sgpc; j++) {
	node = localProlog.jjtGetChild(j);
	ADLCGenericVisitor.parentChild(compStmt, (Node)node.jjtAccept(this, data), ctrN++);
      }
    }

    // The assertions are translated before the call block is built and before preDeclaration and
    // saveBlock are read, because translating call-state expressions is what fills those two
    // lists.
    q = (ASTCompoundStatement)child0.jjtAccept(this, data);
    isInBinding = true; // normal and abnormal are each one expression, as a binding's value
    Vector cblock = ACO.makeACO_CallBlock();
    isInBinding = false;
    // The save declarations are read only now, so any save made while the call block was built is
    // declared as well.
    int pdc = preDeclaration.size();
    for (int pd=0; pd<pdc; pd++) ADLCGenericVisitor.parentChild(compStmt, (Node)preDeclaration.elementAt(pd), ctrN++);

    // The saving statements are guarded by skipAssertions and placed before the call block, so the
    // call-state values are copied before the call runs.
    ASTIfStatement ifS = new ASTIfStatement(70);

    ADLCGenericVisitor.parentChild(compStmt, ifS, ctrN++);

    ASTUnaryOperatorExpression uoo = new ASTUnaryOperatorExpression(96);
    try {
      uoo.setProperty("operator", "!");
    } catch (PropertyAccessException e) {}
    ADLCGenericVisitor.parentChild(uoo, ADLCGenericVisitor.makeName("skipAssertions"), 0);
    ADLCGenericVisitor.parentChild(ifS, uoo, 0);

    ASTCompoundStatement cStmt = new ASTCompoundStatement(69);
    ADLCGenericVisitor.parentChild(ifS, cStmt, 1);

    int sbc = saveBlock.size();
    for (int sb=0; sb<sbc; sb++) ADLCGenericVisitor.parentChild(cStmt, (Node)saveBlock.elementAt(sb), sb);
    
    int cbc = cblock.size();
    for (int cb=0; cb<cbc; cb++) ADLCGenericVisitor.parentChild(compStmt, (Node)cblock.elementAt(cb), ctrN++);
    
    int qc = q.jjtGetNumChildren();
    for (int j=0; j<qc; j++) ADLCGenericVisitor.parentChild(compStmt, q.jjtGetChild(j), ctrN++);
    
    if (localEpilog != null) {
      int secpc = localEpilog.jjtGetNumChildren();
      for (int k=0; k<secpc; k++) {
	node = localEpilog.jjtGetChild(k);
	ADLCGenericVisitor.parentChild(compStmt, (Node)node.jjtAccept(this, data), ctrN++);
      }
    }
    if (globalEpilog != null) {
      int gepc = globalEpilog.jjtGetNumChildren();
      for (int k=0; k<gepc; k++) {
	try {
	  // Each epilog statement is cloned on its own, so the stored epilog stays whole for later
	  // behaviors.
	  node = (Node)((SimpleNode)globalEpilog.jjtGetChild(k)).clone(); // again: cloned subtrees for each module
	} catch (CloneNotSupportedException e) { }
	ADLCGenericVisitor.parentChild(compStmt, (Node)node.jjtAccept(this, data), ctrN++);
      }
    }
    // The helper's final statements close the function body after both epilogs.
    Vector v = ACO.makeACO_Final();
    int v1 = v.size();
    for (int i=0; i<v1; i++) ADLCGenericVisitor.parentChild(compStmt, (Node)v.elementAt(i), ctrN++);

    return compStmt;
  }

  /** Turn a binding into the statements or declaration that set it up. */
  public Object visit(final ASTADL_Binding n, final Object data) {
    // Temporaries are switched off for the bound value, which stays one C expression. The returned
    // vector is spliced by the assertion-group visit.
    Vector v;
    v = new Vector();
    Node child0=null, child1;
    SimpleNode stmt;
    isInBinding = true;
    isDecomposable = false;
    child0 = n.jjtGetChild(0);
    child1 = n.jjtGetChild(1);
    // Without a declaration the first child's statements are emitted first; the value then becomes
    // either an expression statement or, when bindingInit names a variable, an assignment to it.
    if (!(child0 instanceof ASTDeclaration)) {
      for (int i=0; i<child0.jjtGetNumChildren(); i++) {
	v.addElement(child0.jjtGetChild(i));
      }
      LExpression init = null;
      try {
	init = (LExpression)n.getProperty("bindingInit");
      } catch (PropertyAccessException e) {}
      if (init == null) {
	stmt = (ASTStatement)(new StatementBuilder((Node)child1.jjtAccept(this, data), true)).generatedAST();
      } else {
	// handle the Bindingspec like "int x = ..., y = ...;"
	stmt = (ASTStatement)(new StatementBuilder(new AssignmentBuilder(init.getName(), "=", (Node)child1.jjtAccept(this, data)))).generatedAST();
      }
    } else {
      // A declaration is rebuilt with the same specifiers and its first declarator, initialized
      // with the translated value.
      ASTDeclaration astdd = (ASTDeclaration)child0;
      stmt = (new DeclarationBuilder((ASTDeclarationSpecifiers)astdd.jjtGetChild(0), 
						   new InitDeclaratorBuilder(astdd.jjtGetChild(1), (Node)child1.jjtAccept(this, data)).generatedAST())).generatedAST();
    }
    isInBinding = false;
    v.addElement(stmt);
    return v;
  }

  /** Save the call-state value before the call and refer to the save variable. */
  public Object visit(final ASTADL_CallStateExpression n, final Object data) {
    // Only the outermost call-state expression is saved; a nested one is translated in place
    // because the outer save already captures it.
    Node q;
    Node nn = n.jjtGetChild(0);
    if (isInCallState) { // nested call-state: no extra save
      q = (Node)nn.jjtAccept(this, data);
    } else {
      String vname;
      String cname = ((TypedNode)nn).getType().getName();
      isInCallState = true;
      isDecomposable = false;
      // The inner expression is translated with temporaries off, copied into a save variable
      // before the call, and replaced by that variable's name.
      q = ADLCGenericVisitor.makeName(makeSaveBlock(((TypedNode)nn).getType(), (Node)nn.jjtAccept(this, null)));
      isInCallState = false;
      // Lifting is restored from the flags and not from a saved value, so it is on again only
      // inside an assertion outside quantified and binding contexts.
      isDecomposable = (isInAssertion && !isInQuantified && !isInBinding) ? true : false;
      if (isDecomposable) {
	// For example, @x in an assertion saves __ADL_savTmp_0 = x before the call and then declares
	// __ADL_tmp_n = __ADL_savTmp_0 so the debug output shows the saved value.
	vname = makePreAssertion(((TypedNode)nn).getType(), (Node)q, n.getExpressionImage());
	q = (ASTName)ADLCGenericVisitor.makeName(vname);
      }
    }
    return q; 
  }

  public Object visit(final ASTADL_Epilog n, final Object data) {
    // Epilog statements are read directly by the declaration visits; visiting this node returns an
    // error object, which is not thrown.
    return new InternalError();
  }

  /**
   * Inside an assertion or a binding's value an if becomes a conditional expression, otherwise an
   * if statement.
   */
  public Object visit(final ASTADL_IfStatement n, final Object data) {
    // As an expression, if c then t else e becomes (c ? t : e) and is lifted as a whole when
    // temporaries are in use.
    if (isInAssertion || isInBinding) {
      ASTParentheizedExpression p = new ASTParentheizedExpression(106);
      ASTConditionalExpression q = new ASTConditionalExpression(81);
      ADLCGenericVisitor.parentChild(p, q, 0);
      
      int nc = n.jjtGetNumChildren();
      
      String c = null;
      for (int i=0; i<nc; i++) {
	// the then part is computed only where the condition holds, the else part where it fails
	if (c != null) boolContextStack.push(new BoolContext(c, i == 1));
	Node ce = (Node)n.jjtGetChild(i).jjtAccept(this, data);
	if (c != null) boolContextStack.pop();
	// The guard name is set only after the condition has been visited while lifting, so it names
	// the condition's own temporary; the then part is guarded by it being true and the else part
	// by it being false.
	if (isDecomposable && i == 0) c = "__ADL_tmp_" + (preAssIndex-1);
	ADLCGenericVisitor.parentChild(q, ce, i);
      }
      // With no else part, the constant true fills the else branch, so the implication holds
      // wherever the condition fails.
      if (nc == 2) ADLCGenericVisitor.parentChild(q, ADLCGenericVisitor.makeConstant("true"), 2);
      
      if (isDecomposable) {
	String vname=makePreAssertion(n.getType(), p, n.getExpressionImage());
	return ADLCGenericVisitor.makeName(vname);
      }
      return p;

    } else {

      // As a statement the branches are translated in statement context and linked under a C if at
      // the same indices as in the source.
      ASTIfStatement ifS = new ASTIfStatement(70);
      int nc = n.jjtGetNumChildren();
      
      for (int i=0; i<nc; i++) {
	isInBinding = i == 0; // the condition is one expression, as a binding's value
	Node ce = (Node)n.jjtGetChild(i).jjtAccept(this, data);
	isInBinding = false;
	ADLCGenericVisitor.parentChild(ifS, ce, i);
      }
      return ifS;
    }
  }
  
  /** Rewrite implications and equivalences into plain C boolean expressions. */
  public Object visit(final ASTADL_ImplExpression n, final Object data) {
    // The operator text comes from the middle child's op property; the outer operands are the
    // first and third children.
    Node nee;
    String op = null;
    Node child0 = (Node)n.jjtGetChild(0), child2 = (Node)n.jjtGetChild(2);
    try {
      op = (String)((SimpleNode)n.jjtGetChild(1)).getProperty("op");
    } catch (PropertyAccessException e) {}
    String aStr = "";
    if (isDecomposable) aStr = n.getExpressionImage();

    // a ==> b becomes !a || b, and a <== b swaps the operands first; the || node is then visited
    // so its operands are translated and, when lifting, b is computed only where a holds.
    if (op.equals("==>") || op.equals("<==")) {
      if (op.equals("<==")) {
	Node cc = child0;
	child0 = child2;
	child2 = cc;
      }
      ASTLogicalOrExpression lor = new ASTLogicalOrExpression(83);
      lor.setType(CBuiltinType.intT);
      lor.copySourceTokens(n);
      ADLCGenericVisitor.parentChild(lor, new NotBuilder(child0, child0 instanceof ASTParentheizedExpression ?
				      false : true).generatedAST(), 0);
      ADLCGenericVisitor.parentChild(lor, child2, 1);
      
      // The visit returns lor itself only when nothing was lifted; otherwise it returns a
      // temporary's name.
      nee = (Node)lor.jjtAccept(this, data);
      // Where no temporaries are made, a conditional right side is bracketed under the ||.
      if (nee == lor) ADLCGenericVisitor.parentChild(lor, bracket(lor.jjtGetChild(1), false), 1);

    } else if (op.equals("<=>")) {

      String[] ops = {"=="};
      
      // a <=> b becomes a == b, visited like any other equality so both sides are translated and
      // possibly lifted.
      ASTEqualityExpression ea = new ASTEqualityExpression(88);

      try {
	ea.setProperty("operators", ops);
      } catch (PropertyAccessException e) {}
      ADLCGenericVisitor.parentChild(ea, child0, 0);
      ADLCGenericVisitor.parentChild(ea, child2, 1);
      ea.setType(CBuiltinType.intT);
      ea.copySourceTokens(n);
      nee = (Node)ea.jjtAccept(this, data);
      // Where no temporaries are made, == binds tighter than a binary or conditional operand's
      // own operator.
      for (int i = 0; nee == ea && i < 2; i++) {
	ADLCGenericVisitor.parentChild(ea, bracket(ea.jjtGetChild(i), true), i);
      }

    } else {

      // Any other operator gives (!L || abnormal) && (!abnormal || !R || L), where L is the
      // translated left operand and R the translated right one.
      ASTLogicalAndExpression lea = new ASTLogicalAndExpression(84);
      ASTParentheizedExpression leftParent = new ASTParentheizedExpression(106);
      ASTLogicalOrExpression lda = new ASTLogicalOrExpression(83);
	
      ADLCGenericVisitor.parentChild(lea, leftParent, 0);
      ADLCGenericVisitor.parentChild(leftParent, lda, 0); // || node

      Node childLF = (Node)child0.jjtAccept(this, data);

      ADLCGenericVisitor.parentChild(lda, new NotBuilder(childLF, childLF instanceof ASTParentheizedExpression ? false : true).generatedAST(), 0);
      ADLCGenericVisitor.parentChild(lda, ADLCGenericVisitor.makeName("abnormal"), 1);
      ASTParentheizedExpression rightParent = new ASTParentheizedExpression(106);
      ADLCGenericVisitor.parentChild(lea, rightParent, 1);
      ASTLogicalOrExpression ldo = new ASTLogicalOrExpression(83);
      ADLCGenericVisitor.parentChild(rightParent, ldo, 0);
      Node nc = null; 
      try {
	// The translated left operand is cloned because it is needed twice and each node can have only
	// one parent.
	nc = (Node)((SimpleNode)childLF).clone();
      } catch (CloneNotSupportedException e) {}
      // The right operand is computed only where abnormal is nonzero, matching the !abnormal test
      // placed before it in the same ||.
      boolContextStack.push(new BoolContext("abnormal", true));
      Node nn = (Node)child2.jjtAccept(this, data);
      boolContextStack.pop();
      ADLCGenericVisitor.parentChild(ldo, new NotBuilder(ADLCGenericVisitor.makeName("abnormal"), false).generatedAST(), 0);
      ADLCGenericVisitor.parentChild(ldo, new NotBuilder(bracket(nn, true), false).generatedAST(), 1);
      ADLCGenericVisitor.parentChild(ldo, bracket(nc, false), 2);
      nee = lea;
    }
    // The source text was taken before the operands were visited, and it now labels the temporary
    // for the whole rewritten expression.
    if (isDecomposable) {
      String vname = makePreAssertion(n.getType(), nee, aStr);
      nee = ADLCGenericVisitor.makeName(vname);
    }
    return nee;
  }

  public Object visit(final ASTADL_InlineDeclaration n, final Object data) {
    // Inline declarations are used through the postfix visit, which clones their bodies; visiting
    // this node returns an error object.
    return new InternalError();
  }

  public Object visit(final ASTADL_Labels n, final Object data) {
    // The label text is returned as a String, and the assertion visit puts it in brackets before
    // the assertion text.
    return n.getName();
  }

  public Object visit(final ASTADL_Normal n, final Object data) {
    Node q;
    ASTName name;
    // The normal outcome is the C int variable named normal; when lifting it gets its own
    // temporary.
    name = (ASTName)ADLCGenericVisitor.makeName("normal");
    name.setType(CBuiltinType.intT);
    name.copySourceTokens(n);
    if (isDecomposable) {
      String vname = makePreAssertion(name.getType(), name, name.getExpressionImage());
      q = ADLCGenericVisitor.makeName(vname);
    } else {
      q = name;
    }
    return q;
  }

  public Object visit(final ASTADL_Prolog n, final Object data) {
    // Prolog statements are read directly by the declaration visits; visiting this node returns an
    // error object, which is not thrown.
    return new InternalError();
  }


  /** Expand a forall/exists assertion into nested for loops accumulating tddRes. */
  public Object visit(final ASTADL_QuantifiedAssertion n, final Object data) {
    // For example, forall int i in [lo..hi] : P gives { tddRes = true; for (int i = lo; tddRes &&
    // (i <= hi); i++) tddRes = P; }. Exists starts from false and tests !tddRes, so in both cases
    // the loop stops once the result is known.
    int cnt = 0;
    ASTCompoundStatement comp = new ASTCompoundStatement(69);
    Node node;
    boolean type = ((ASTADL_Quantifier)n.jjtGetChild(0)).getName().equals("forall") ?
      true : false;
    if (type) {
      ADLCGenericVisitor.parentChild(comp, new StatementBuilder(new AssignmentBuilder("tddRes", "=", ADLCGenericVisitor.makeBoolean("true"))).generatedAST(), cnt++);
    } else {
      ADLCGenericVisitor.parentChild(comp, new StatementBuilder(new AssignmentBuilder("tddRes", "=", ADLCGenericVisitor.makeBoolean("false"))).generatedAST(), cnt++);
    }

    // Each domain element holds a named parameter, whose children are the type specifiers and the
    // declarator, and a range, whose first two children are the bounds.
    int numDomainElms = n.jjtGetChild(1).jjtGetNumChildren();
    ASTADL_NamedParam[] dp = new ASTADL_NamedParam[numDomainElms];
    Node[] dp2 = new Node[numDomainElms];
    for (int i=0; i<numDomainElms; i++) {
      dp[i] = (ASTADL_NamedParam)n.jjtGetChild(1).jjtGetChild(i).jjtGetChild(0);
      dp2[i] = n.jjtGetChild(1).jjtGetChild(i).jjtGetChild(1);
    }
    String s = "";
    Node compNode0 = null, compNode1 = null;
    ASTForStatement forStmt00 = new ASTForStatement(74);
    ADLCGenericVisitor.parentChild(comp, forStmt00, cnt++);

    for (int i=0; i<numDomainElms; i++) {
      try {
	// The loop variable's name comes from the expression property that the symbol table attached
	// to the parameter.
	s = ((LExpression)dp[i].getProperty("expression")).getName();
      } catch (PropertyAccessException e) {}
      try {
	// Children 0 and 1 of the domain's second part are the lower and upper bounds, translated
	// whole as the body is.
	isInQuantified = true;
	isDecomposable = false;
	compNode0 = (Node)dp2[i].jjtGetChild(0).jjtAccept(this, data);
	compNode1 = (Node)dp2[i].jjtGetChild(1).jjtAccept(this, data);
	isInQuantified = false;
      } catch (NullPointerException e) {
	System.err.println("Error : Invalid adl domain in quantified assertion");
      }

      ASTDeclaration dec = (ASTDeclaration)(new DeclarationBuilder(dp[i].jjtGetChild(0), 
								   new InitDeclaratorBuilder(dp[i].jjtGetChild(1),compNode0).generatedAST())).generatedAST();

      ASTLogicalAndExpression je = new ASTLogicalAndExpression(84);

      if (type) {
	ADLCGenericVisitor.parentChild(je, ADLCGenericVisitor.makeName("tddRes"), 0);
      } else {
	ASTUnaryOperatorExpression notTddRes = new ASTUnaryOperatorExpression(96);
	try {
	  notTddRes.setProperty("operator", "!");
	} catch (PropertyAccessException e) {}
	ADLCGenericVisitor.parentChild(notTddRes, ADLCGenericVisitor.makeName("tddRes"), 0);
	ADLCGenericVisitor.parentChild(je, notTddRes, 0);
      }
      ASTRelationalExpression rExp = new ASTRelationalExpression(89);
      
      try {
	// Both bounds are inclusive: the loop runs while the variable is at most the upper bound.
	rExp.setProperty("operator","<=");
      } catch (PropertyAccessException e) {}
      
      ADLCGenericVisitor.parentChild(rExp, ADLCGenericVisitor.makeName(s),0);
      ADLCGenericVisitor.parentChild(rExp, bracket(compNode1, true), 1);

      ASTParentheizedExpression pE = new ASTParentheizedExpression(106);
      ADLCGenericVisitor.parentChild(pE, rExp, 0); 
      ADLCGenericVisitor.parentChild(je, pE, 1);

      // loop increment: s++
      ASTPostDeIncrement p1 = new ASTPostDeIncrement(103);

      try {
	p1.setProperty("operator", "++");
      } catch (PropertyAccessException e) {}
      ASTPostfixExpression assExp = (ASTPostfixExpression)
	(new PostfixExprBuilder(s, p1)).generatedAST();
      
      ADLCGenericVisitor.parentChild(forStmt00, dec, 0);
      ADLCGenericVisitor.parentChild(forStmt00, je, 1);
      ADLCGenericVisitor.parentChild(forStmt00, assExp, 2);
      ASTForStatement forStmt01 = forStmt00;
      
      // Each further domain element nests one for loop as the body of the previous one, and only
      // the innermost loop assigns tddRes from the body, which is translated without temporaries.
      if (i == numDomainElms-1) {
	isInQuantified = true;
	isDecomposable = false;
	node = (Node)n.jjtGetChild(2).jjtAccept(this, data);
	isInQuantified = false;
	// Lifting is restored from the flags once the body is done, as the call-state visit does.
	isDecomposable = isInAssertion && !isInCallState && !isInBinding ? true : false;
	ADLCGenericVisitor.parentChild(forStmt01, new StatementBuilder(new AssignmentBuilder("tddRes","=",truth(node, ((TypedNode)n.jjtGetChild(2)).getType()))).generatedAST(),3);
      } else {
	ASTForStatement forStmt1 = new ASTForStatement(74);
	ADLCGenericVisitor.parentChild(forStmt00, forStmt1, 3);
	forStmt00 = forStmt1;
      }
    }
    return comp; 
  }

  public Object visit(final ASTADL_Return n, final Object data) {
    Node q;
    ASTName name;
    if (inlining && isInCallState) {
    }
    // The result of the call is referred to by the C name __ADL_return, typed from this node; when
    // lifting it is copied into a temporary.
    name = ADLCGenericVisitor.makeName("__ADL_return");
    name.setType(n.getType());
    name.copySourceTokens(n);
    if (isDecomposable) {
      String vname = makePreAssertion(n.getType(), name, name.getExpressionImage());
      q = ADLCGenericVisitor.makeName(vname);
    } else {
      q = name;
    }
    return q;
  }

  public Object visit(final ASTADL_Statement n, final Object data) {
    Node q = (Node)n.jjtGetChild(0).jjtAccept(this, data);
    return q;
  }

  public Object visit(final ASTADL_Tags n, final Object data) {
    String[] tagA;
    try {
      // When the tag list cannot be read, a single placeholder tag is used so the assertion is
      // still treated as tagged.
      tagA = (String[])n.getProperty("taglist");
    } catch (PropertyAccessException e) {
      tagA = new String[1];
      tagA[0] = "<no tag>";
    }
    return tagA;
  }

  /** Build the C translation unit including ADLTest.h and the ACO functions. */
  public Object visit(final ASTADL_TranslationUnit n, final Object data) {
    int cNum = 0;
    // The symbol table's context is switched to the one stored on this tree for the translation
    // and set back before returning, so lookups during the visit use this tree's scopes.
    Object stmContext = SimpleNode.stm.getContext();
    try {
      Object myContext = n.getProperty("stmContext");
      SimpleNode.stm.setContext(myContext);
    } catch (PropertyAccessException e) {}

    int nc = n.jjtGetNumChildren();
    ASTTranslationUnit m = new ASTTranslationUnit(0);
    try {
      m.setProperty("fileExtension", "c");
    } catch (PropertyAccessException e) {}
    ASTIncludeFileList h;
    // An include list at the front is reused, and the ADLTest.h include is appended after the
    // includes already there.
    if (n.jjtGetChild(0) instanceof ASTIncludeFileList) {
      h = (ASTIncludeFileList)n.jjtGetChild(0);
    } else
      h = new ASTIncludeFileList(2);
    
    ASTIncludeFileDeclaration incFD = new ASTIncludeFileDeclaration(4);	
    incFD.setName("\"ADLTest.h\"");

    ADLCGenericVisitor.parentChild(h, incFD, h.jjtGetNumChildren());
    ADLCGenericVisitor.parentChild(m, h, cNum++);
    for (int i=0; i<nc; i++) {
      Node child = (Node)n.jjtGetChild(i);
      // The checking functions are added in source order; plain C external declarations are copied
      // unchanged, and any other child is left out.
      if (child instanceof ASTADL_AnnotatedDeclaration) {
	Enumeration e = ((Vector)child.jjtAccept(this, data)).elements();
	while (e.hasMoreElements()) {
	  ADLCGenericVisitor.parentChild(m, (Node)e.nextElement(), cNum++);
	}
      } else if (child instanceof ASTExternalDeclaration) { // C declarations before the adl class
	ADLCGenericVisitor.parentChild(m, child, cNum++);
      }
    }
    // The unit is named after the module name set by the last annotated declaration visited.
    m.setName(ACO.getModuleName() + "ACO");
    SimpleNode.stm.setContext(stmContext);
    return m;
  }

  /** Rewrite unchanged(x, ...) into (x == @x) && ... */
  public Object visit(final ASTADL_Unchanged n, final Object data) {
    Node q = null;
    Node cln = null;
    Node child0 = n.jjtGetChild(0);
    int nc = child0.jjtGetNumChildren();
    // With nothing listed, unchanged() is the constant true.
    if (nc == 0) {
      // constant(true)
      ADLNode expr = ADLCGenericVisitor.makeBoolean("true");
      expr.copySourceTokens(n);
      return expr;
    }
    try {
      // The clone gives a second copy of every listed expression: the originals stay on the left
      // of == and the clones go under @, to be saved before the call.
      cln = (Node)((SimpleNode)child0).clone();
    } catch (CloneNotSupportedException e) {}
    // One expression gives (x == @x) after the equality visit; prepending @ makes the call-state
    // node's source text read @x.
    if (nc == 1) {
      Node cc = child0.jjtGetChild(0);
      Node cacl = cln.jjtGetChild(0);
      ASTParentheizedExpression pep = new ASTParentheizedExpression(106);
      ASTEqualityExpression ee = new ASTEqualityExpression(88);
      String[] ops = {"=="};
      try {
	ee.setProperty("operators", ops);
      } catch (PropertyAccessException e) {}
      ee.copySourceTokens(n);
      ee.setType(CBuiltinType.intT);
      ASTADL_CallStateExpression cse =
	new ASTADL_CallStateExpression(30);
      cse.copySourceTokens((SimpleNode)cc);
      cse.prependToken(new Token("@"));
      
      ADLCGenericVisitor.parentChild(ee, (Node)cc, 0);
      ADLCGenericVisitor.parentChild(cse, (Node)cacl, 0);
      ADLCGenericVisitor.parentChild(ee, (Node)cse, 1);
      ADLCGenericVisitor.parentChild(pep, (Node)ee.jjtAccept(this, data),0);
      q = (Node)pep;
    } else {
      // Several expressions give an && of (x == @x) terms, which the logical-and visit then splits
      // into binary conjunctions. For example, unchanged(a, b) becomes ((a == @a) && (b == @b)).
      ASTParentheizedExpression pep = new ASTParentheizedExpression(106);
      ASTLogicalAndExpression rr =  new ASTLogicalAndExpression(84);
      rr.copySourceTokens(n);
      rr.setType(CBuiltinType.intT);
      String[] ops = {"=="};
      for (int i=0; i<nc; i++) {
	Node cc = child0.jjtGetChild(i);
	Node cacl = cln.jjtGetChild(i);
	ASTParentheizedExpression pe = new ASTParentheizedExpression(106);
	ASTEqualityExpression ee = new ASTEqualityExpression(88);
	try {
	  ee.setProperty("operators", ops);
	}   catch (PropertyAccessException e) {}
	ee.setType(CBuiltinType.intT);
	ASTADL_CallStateExpression cse =
	  new ASTADL_CallStateExpression(30);
	cse.copySourceTokens((SimpleNode)cc);
	cse.prependToken(new Token("@"));
	ee.copySourceTokens(cse);
	// The prepended text makes each equality's source text read "x == @x" for messages.
	ee.prependToken(new Token(((SimpleNode)cc).getExpressionImage() + " == "));

	ADLCGenericVisitor.parentChild(ee, (Node)cc, 0);
	ADLCGenericVisitor.parentChild(cse, (Node)cacl, 0);
	ADLCGenericVisitor.parentChild(ee, (Node)cse, 1); // prod-expr
	ADLCGenericVisitor.parentChild(pe, (Node)ee, 0);
	ADLCGenericVisitor.parentChild(rr, (Node)pe, i);
      }
      rr.copySourceTokens(n);
      ADLCGenericVisitor.parentChild(pep, (Node)rr.jjtAccept(this, data), 0);
      q = pep;
    }
    return q;
  }

  /** Transform the sub-expressions, then decompose the expression. */
  public Object visit(final ASTAdditiveExpression n, final Object data) {
    return decompose(n, data);
  }

  /** Transform the sub-expressions, then decompose the expression. */
  public Object visit(final ASTAndExpression n, final Object data) {
    return decompose(n, data);
  }

  /** Conduct an expanding-terminal walk of the ArgumentList. */
  public Object visit(final ASTArgumentList n, final Object data) {
    // When the first child is a comma expression, the arguments are its children and are
    // transformed in place there; otherwise the list's own children are the arguments.
    if (n.jjtGetNumChildren() > 0 && n.jjtGetChild(0) instanceof ASTExpression) {
      childrenAccept(n.jjtGetChild(0));
    } else childrenAccept(n);
    return n;
  }

  public Object visit(final ASTAssignmentExpression n, final Object data) {
    // The children are transformed, but the assignment itself is never lifted into a temporary.
    for (int i=0; i<n.jjtGetNumChildren(); i++) {
      ADLCGenericVisitor.parentChild(n, (Node)n.jjtGetChild(i).jjtAccept(this, data), i);
    }
    return n;
  }

  /** not interested in expanding ASTCastTypeName. */
  public Object visit(final ASTCastExpression n, final Object data) {
    // Only the operand, which is the last child, is transformed; the type name in front of it is
    // left as written.
    int i= n.jjtGetNumChildren()-1; // the last is the one we need
    ADLCGenericVisitor.parentChild(n, (Node)n.jjtGetChild(i).jjtAccept(this, data), i);
    return n;
  }

  /** Transform both branches under the boolean context of the condition temporary. */
  public Object visit(final ASTConditionalExpression n, final Object data) {
    SimpleNode child0 = (SimpleNode)n.jjtGetChild(0);
    // The condition is translated first, so the newest temporary is the condition's own when
    // lifting.
    ADLCGenericVisitor.parentChild(n, (Node)child0.jjtAccept(this, data), 0);
    int preAssNum = preAssIndex - 1;
    // For a ? b : c with a in __ADL_tmp_3, b is declared as (__ADL_tmp_3 ? b : d) and c as
    // (__ADL_tmp_3 ? d : c), where d is the default value.
    boolContextStack.push(new BoolContext("__ADL_tmp_" + preAssNum, true));
    ADLCGenericVisitor.parentChild(n, (Node)n.jjtGetChild(1).jjtAccept(this, data), 1);
    boolContextStack.pop();
    boolContextStack.push(new BoolContext("__ADL_tmp_" + preAssNum, false));
    ADLCGenericVisitor.parentChild(n, (Node)n.jjtGetChild(2).jjtAccept(this, data), 2);
    boolContextStack.pop();
    Node q;
    if (isDecomposable) {
      String vname = makePreAssertion(n.getType(), n, n.getExpressionImage());
      q = ADLCGenericVisitor.makeName(vname);
    } else {
      q = n;
    }
    return q;
  }

  /**
   * A pointer constant is lifted with an empty guard stack, so its temporary is set from the
   * constant directly; the caller's stack is put back afterwards.
   */
  public Object visit(final ASTConstant n, final Object data) {
    // a null pointer is no guarded temporary: (g ? 0 : 0) would be an int
    if (CType.isPointer(n.getType())) {
      Stack outer = boolContextStack;
      boolContextStack = new Stack();
      Object q = decompose(n, data);
      boolContextStack = outer;
      return q;
    }
    return decompose(n, data);
  }

  public Object visit(final ASTConstantExpression n, final Object data) {
    return decompose(n, data);
  }

  public Object visit(final ASTDotAccessSuffix n, final Object data) {
    // A fresh suffix is built from the member name; for a call the argument list moves across and
    // each argument is transformed in place.
    ASTDotAccessSuffix postNode = (ASTDotAccessSuffix)new 
      DotAccessSuffixBuilder(n.jjtGetChild(0)).generatedAST();
    if (n.jjtGetNumChildren() > 1) {
      // Function Call
      ASTArgumentList argl = (ASTArgumentList)n.jjtGetChild(1);
      ADLCGenericVisitor.parentChild(postNode, argl, 1);
      for (int i=0; i<argl.jjtGetNumChildren(); i++) {
	Node q = (Node)argl.jjtGetChild(i).jjtAccept(this, data);
	ADLCGenericVisitor.parentChild(argl, q, i);
      }
      return postNode;
    } else {
      return postNode;
    }
  }

  public Object visit(final ASTEqualityExpression n, final Object data) {
    return decompose(n, data);
  }

  public Object visit(final ASTExclusiveOrExpression n, final Object data) {
    return decompose(n, data);
  }

  public Object visit(final ASTExpression n, final Object data) {
    return decompose(n, data);
  }

  public Object visit(final ASTInclusiveOrExpression n, final Object data) {
    return decompose(n, data);
  }

  /** Split into binary conjunctions; the right operand is evaluated only if the left holds. */
  public Object visit(final ASTLogicalAndExpression n, final Object data) {

    // With more than two operands, a && b && c is rebuilt as a && (b && c) from new nodes and
    // visited again, so every conjunction handled below is binary.
    int nc = n.jjtGetNumChildren();
    if (nc > 2) {
      ASTLogicalAndExpression land = new ASTLogicalAndExpression(84);
      land.copySourceTokens(n);
      land.setType(n.getType());
      ADLCGenericVisitor.parentChild(land, n.jjtGetChild(0), 0);
      ASTLogicalAndExpression landd = new ASTLogicalAndExpression(84);
      landd.copySourceTokens(n);
      landd.setType(n.getType());
      // The inner node starts at the second operand's token, so its expression image reads "b &&
      // c" rather than the whole "a && b && c". Operands built without tokens, as unchanged makes
      // them, leave it the whole image.
      if (((SimpleNode)n.jjtGetChild(1)).firstToken != null)
	landd.firstToken = ((SimpleNode)n.jjtGetChild(1)).firstToken;
      ADLCGenericVisitor.parentChild(land, landd, 1);
      for (int i=1; i<nc; i++) {
	ADLCGenericVisitor.parentChild(landd, n.jjtGetChild(i), i-1);
      }
      return land.jjtAccept(this, data);
    } else {
      // The right operand is guarded by the left's temporary being true. For example, x && y gives
      // __ADL_tmp_0 = x, then __ADL_tmp_1 = (__ADL_tmp_0 ? y : d), then __ADL_tmp_2 = __ADL_tmp_0
      // && __ADL_tmp_1.
      SimpleNode child0 = (SimpleNode)n.jjtGetChild(0);
      ADLCGenericVisitor.parentChild(n, (Node)child0.jjtAccept(this, data), 0);
      
      boolContextStack.push(new BoolContext("__ADL_tmp_" + (preAssIndex-1), true));
      ADLCGenericVisitor.parentChild(n, (Node)n.jjtGetChild(1).jjtAccept(this, data), 1);
      boolContextStack.pop();
      Node q;
      if (isDecomposable) {
	String vname = makePreAssertion(n.getType(), n, n.getExpressionImage());
	q = ADLCGenericVisitor.makeName(vname);
      } else {
	q = n;
      }
      return q;
    }
  }

  /** Split into binary disjunctions and decompose them. */
  public Object visit(final ASTLogicalOrExpression n, final Object data){
    int nc = n.jjtGetNumChildren();
    // More than two operands are regrouped as a || (b || c) as in the && case; the inner node
    // starts at the second operand's first token.
    if (nc > 2) {
      ASTLogicalOrExpression lor = new ASTLogicalOrExpression(83);
      lor.copySourceTokens(n);
      lor.setType(n.getType());
      ADLCGenericVisitor.parentChild(lor, n.jjtGetChild(0), 0);
      ASTLogicalOrExpression lord = new ASTLogicalOrExpression(83);
      lord.copySourceTokens(n);
      lord.setType(n.getType());
      lord.firstToken = ((SimpleNode)n.jjtGetChild(1)).firstToken;
      ADLCGenericVisitor.parentChild(lor, lord, 1);
      for (int i=1; i<nc; i++) {
	ADLCGenericVisitor.parentChild(lord, n.jjtGetChild(i), i-1);
      }
      return lor.jjtAccept(this, data);
    } else {
      SimpleNode child0 = (SimpleNode)n.jjtGetChild(0);
      ADLCGenericVisitor.parentChild(n, (Node)child0.jjtAccept(this, data), 0);
      
      // The right operand is computed only where the left's temporary is zero, as || would skip it
      // otherwise.
      boolContextStack.push(new BoolContext("__ADL_tmp_" + (preAssIndex-1), false));
      ADLCGenericVisitor.parentChild(n, (Node)n.jjtGetChild(1).jjtAccept(this, data), 1);
      boolContextStack.pop();
      Node q;
      if (isDecomposable) {
	String vname = makePreAssertion(n.getType(), n, n.getExpressionImage());
	q = ADLCGenericVisitor.makeName(vname);
      } else {
	q = n;
      }
      return q;
    }
  }

  public Object visit(final ASTMultiplicativeExpression n, final Object data) {
    return decompose(n, data);
  }

  /** Replace inline formal parameters by the actual arguments, otherwise decompose. */
  public Object visit(final ASTName n, final Object data) {
    // A binding name reached through an inline inside a call-state is reported on the error
    // stream, and translation goes on.
    if (inlining && isInCallState) {
      String astNameKind = null;
      try {
	astNameKind = (String)n.getProperty("astNameKind");
      } catch (PropertyAccessException e) {}
      if (astNameKind.equals("ADLBinding")) {
	System.err.println(n.getLineNumber() + " Binding in a call-state via an inline");
      }
    }
    String name = n.getName();
    if (inlining) {
      int p = -1;
      // The formals are searched from last to first, so if two share a name the last one is used.
      for (int i=inlineParams.length-1; i>=0; i--) {
	if (name.equals(inlineParams[i].getName())) {
	  p = i;
	  break;
	}
      }
      if (p != -1) {
	Node expr = null;
	// Each use gets its own clone of the actual argument because a formal may occur several times.
	// The substitute is transformed with inlining off, so its names are not matched against the
	// formals again.
	try { // made clones
	  if (inlineActualParams.jjtGetChild(0) instanceof ASTExpression) {
	    expr = (Node)((SimpleNode)inlineActualParams.jjtGetChild(0).jjtGetChild(p)).clone();
	  } else expr = (Node)((SimpleNode)inlineActualParams.jjtGetChild(p)).clone();
	} catch (CloneNotSupportedException e) {}
	inlining = false;
	expr = (Node)expr.jjtAccept(this, data);
	inlining = true;
	return bracket(expr, true); // the argument stays one operand where it is not a temporary
      }
    }
    if (isDecomposable) {
      // A name that is not substituted gets a temporary labelled with the name itself.
      String vname = makePreAssertion(n.getType(), n, name);
      return ADLCGenericVisitor.makeName(vname);
    } else {
      return n;
    }
  }

  public Object visit(final ASTParentheizedExpression n, final Object data) {
    // The inner expression is transformed in place; the parentheses are kept and are not lifted.
    childrenAccept(n);
    return n;
  }

  /** Expand inline calls and substitute inline parameters, then transform all suffixes. */
  public Object visit(final ASTPostfixExpression n, final Object data){
    n.jjtGetNumChildren();
    Node child0 = n.jjtGetChild(0);
    SimpleNode lhs = (SimpleNode)child0;
    if (child0 instanceof ASTName) {
      // A name at the head of a postfix expression is followed by its argument list when it is
      // a call; a[i], s.f, p->f and i++ have none.
      ASTArgumentList actParams = n.jjtGetChild(1) instanceof ASTArgumentList ?
	(ASTArgumentList)n.jjtGetChild(1) : null;
      String name = lhs.getName();
      boolean inAbstract = false;
      try {
	// Only a name whose astNameKind is ADLInline starts an inline expansion.
	inAbstract = ((String)lhs.getProperty("astNameKind")).equals("ADLInline") ? true : false;
      } catch (PropertyAccessException e) {}
      if (inAbstract) {
	// The enclosing inline state is kept so it can be restored after this expansion.
	LExpression[] outerParams = inlineParams;
	ASTArgumentList outerActuals = inlineActualParams;
	boolean outerInlining = inlining;
	inlineParams = null;
	Enumeration iDecls = inlineDeclaration.elements();
	ADLInline method;
	String mName;
	// The inline is found by name among the collected declarations; its third child, the body, is
	// cloned for each use so every call gets nodes of its own.
	while (iDecls.hasMoreElements()) {
	  currentInline = (ASTADL_InlineDeclaration)iDecls.nextElement();
	  method = (ADLInline)currentInline.getScope();
	  mName = method.getName();
	  if (mName.equals(name)) {
	    inlineParams = method.getParameters();
	    break;
	  }
	}
	inlineActualParams = actParams;
	ASTADL_AssertionGroup assn = null;
	try { // cloned; the inline gets new parents each use
	  assn = (ASTADL_AssertionGroup)((SimpleNode)currentInline.jjtGetChild(2)).clone();
	} catch (CloneNotSupportedException e) {}
	Node top; Node ng = null;
	SimpleNode topS = (SimpleNode)assn.jjtGetChild(0).jjtGetChild(0);
	// When the body starts with an assertion the prefix goes on that assertion's last child, so
	// messages show which call was expanded. For example, f(x) adds "[inline call: f(x)] ".
	if (topS instanceof ASTADL_Assertion) {
	  top = topS.jjtGetChild(topS.jjtGetNumChildren()-1);
	  topS = (SimpleNode)top;
	}
	topS.prependToken(new Token("[inline call: " +
				    n.getExpressionImage() + "] "));
	// Two children mean the call is the whole postfix expression, and the result is the translated
	// body; further children are suffixes applied to the body's value.
	if (n.jjtGetNumChildren() == 2) {
	  inlining = true;
	  ng = (Node)assn.jjtAccept(this, data);
	  inlining = outerInlining;
	  inlineParams = outerParams;
	  inlineActualParams = outerActuals;
	  return bracket(ng, true); // the body stays one operand where it is not a temporary
	} else {
	  inlining = true;
	  PostfixExprBuilder pex = new PostfixExprBuilder((Node)assn.jjtAccept(this, data));
	  inlining = outerInlining;
	  inlineParams = outerParams;
	  inlineActualParams = outerActuals;
	  for (int i=2; i<n.jjtGetNumChildren(); i++) {
	    pex.addSuffix((Node)n.jjtGetChild(i).jjtAccept(this, data));
	  }
	  ASTPostfixExpression np = pex.generatedAST();
	  np.setType(n.getType()); np.copySourceTokens(n);
	  return np;
	}
      } else if (inlining && actParams != null) { // call through an inline parameter
	String calleeName = name;
	int p = -1;
	for (int i=inlineParams.length-1; i>=0; i--) {
	  if (calleeName.equals(inlineParams[i].getName())) {
	    p = i;
	    break;
	  }
	}
	// The callee is replaced by a parenthesized clone of the matching actual argument, and the
	// rebuilt expression is visited again; a callee that is not a formal falls through to the
	// general handling.
	if (p != -1) {
	  Node calleeActual;
	  try { // made clones
	    if (inlineActualParams.jjtGetChild(0) instanceof ASTExpression) {
	      calleeActual = (Node)((SimpleNode)inlineActualParams.jjtGetChild(0).jjtGetChild(p)).clone();
	    } else calleeActual = (Node)((SimpleNode)inlineActualParams.jjtGetChild(p)).clone();
	  } catch (CloneNotSupportedException e) { calleeActual = null;}
	  ASTParentheizedExpression pep = new ASTParentheizedExpression(106);
	  ADLCGenericVisitor.parentChild(pep, (Node)calleeActual, 0);
	  PostfixExprBuilder pex = new PostfixExprBuilder
	    (pep, new RefAccessSuffixBuilder(name, actParams).generatedAST());
	  ASTPostfixExpression np = pex.generatedAST();
	  np.setType(n.getType()); np.copySourceTokens((SimpleNode)n);
	  for (int i=1; i<n.jjtGetNumChildren(); i++) {
	    ADLCGenericVisitor.parentChild(np, (Node)n.jjtGetChild(i), i);
	  }
	  return np.jjtAccept(this, data);
	}
      } else if (inlining) { // p->f, p.f or p[i] through an inline parameter
	// For p->f, p.f or p[i] the head is substituted without temporaries, and anything other than a
	// plain name is bracketed. For example, an actual a + b gives (a + b)->f.
	boolean decomposable = isDecomposable;
	isDecomposable = false;
	Node q = (Node)lhs.jjtAccept(this, data);
	isDecomposable = decomposable;
	if (!(q instanceof ASTName)) {
	  ASTParentheizedExpression pe = new ASTParentheizedExpression(106);
	  ADLCGenericVisitor.parentChild(pe, q, 0);
	  q = pe;
	}
	ADLCGenericVisitor.parentChild(n, q, 0);
      }
    } else {
      Node q = (Node)lhs.jjtAccept(this, data);
      ADLCGenericVisitor.parentChild(n, q, 0);
    }
    // The suffixes are transformed after the head, and then the whole postfix expression is
    // lifted, so an array head is held in a pointer temporary.
    for (int i=1; i<n.jjtGetNumChildren(); i++) {
      Node q = (Node)n.jjtGetChild(i).jjtAccept(this, data);
      ADLCGenericVisitor.parentChild(n, q, i);
    }

    if (isDecomposable) {
      String vname = makePreAssertion(n.getType(), n, n.getExpressionImage());
      return ADLCGenericVisitor.makeName(vname);
    } else {
      return n;
    }
  }

  public Object visit(final ASTRefAccessSuffix n, final Object data) {
    // A fresh suffix is built around the member name; for a call the argument list moves across
    // and each argument is transformed in place.
    ASTRefAccessSuffix post = new ASTRefAccessSuffix(102);
    ADLCGenericVisitor.parentChild(post, n.jjtGetChild(0), 0);
    if (n.jjtGetNumChildren() > 1) {
      // Function Call
      ASTArgumentList argl = (ASTArgumentList)n.jjtGetChild(1);
      ADLCGenericVisitor.parentChild(post, argl, 1);
      for (int i=0; i<argl.jjtGetNumChildren(); i++) {
	Node q = (Node)argl.jjtGetChild(i).jjtAccept(this, data);
	ADLCGenericVisitor.parentChild(argl, q, i);
      }
      return post;
    } else {
      return post;
    }
  }
  
  public Object visit(final ASTRelationalExpression n, final Object data) {
    return decompose(n, data);
  }

  public Object visit(final ASTShiftExpression n, final Object data) {
    return decompose(n, data);
  }

  /** sizeof does not evaluate its operand: it is left whole, with return and normal named. */
  public Object visit(final ASTSizeOfExpression n, final Object data) {
    // Temporaries are switched off and restored around the operand, and a type-name operand is not
    // visited at all.
    boolean decomposable = isDecomposable;
    isDecomposable = false;
    if (!(n.jjtGetChild(0) instanceof ASTTypeName))
      ADLCGenericVisitor.parentChild(n, (Node)n.jjtGetChild(0).jjtAccept(this, null), 0);
    isDecomposable = decomposable;
    return n;
  }

  public Object visit(final ASTString n, final Object data) {
    // String literals are kept as written and never lifted.
    return n;
  }

  public Object visit(final ASTUnaryOperatorExpression n, final Object data) {
    try { // & takes the address of its operand itself, not of a temporary copy of it
      // With &x, the operand is translated without temporaries and then &x as a whole is lifted,
      // so the address taken is that of x itself.
      if (isDecomposable && n.getProperty("operator").equals("&")) {
	isDecomposable = false;
	ADLCGenericVisitor.parentChild(n, (Node)n.jjtGetChild(0).jjtAccept(this, null), 0);
	isDecomposable = true;
	return ADLCGenericVisitor.makeName(makePreAssertion(n.getType(), n, n.getExpressionImage()));
      }
    } catch (PropertyAccessException e) {}
    return decompose(n, data);
  }

  /**
   * Guard entry: the name of an earlier temporary and the value it must have. makePreAssertion
   * puts the guarded expression on the branch for that value and the default value on the other.
   */
  class BoolContext {
    private boolean value;
    private String name;

    BoolContext(final String vn, final boolean v) {
      name = vn;
      value = v;
    }
    boolean getBool() { return value; }
    String getString() { return name; }
  }

}

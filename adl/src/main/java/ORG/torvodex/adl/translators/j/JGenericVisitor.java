/*
 * Walks a parse tree depth-first and rewrites it in place. Each visit overload hands every child,
 * left to right, to that child's own visit with the same data object. It stores whatever comes
 * back at the child's old slot, points that result's parent link at the current node, and finally
 * returns the current node. Because every result is written back, a visit that returns a different
 * node splices that node into the tree in place of the one visited. The class holds no fields, so
 * any state a walk needs travels in the data argument. Static helpers build name and type nodes
 * and link a child to a parent, for code that grafts new nodes.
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
import ORG.torvodex.adl.parsers.adljava.Node;
import ORG.torvodex.adl.parsers.adljava.SimpleNode;

/**
 * Every overload below has the same copy-back body, so an unchanged walk leaves each node at its
 * slot with the same parent. Code that needs to rewrite one kind of node can override just that
 * overload and leave the rest of the walk to these bodies. With no instance fields, one visitor
 * can be reused across walks.
 */
public class JGenericVisitor implements ADLJavaParserVisitor {
  /**
   * Builds a detached name node: setName stores the text and no parent is set here. The result is
   * part of a tree only after it is linked with parentChild.
   */
  public static ASTName makeName (String name) {
    ASTName astName = new ASTName (75);
    astName.setName (name);
    return astName;
  }

  /**
   * Copies an existing type node through its clone method, so the copy can be placed in a second
   * spot while the original stays where it is. How deep the copy goes depends on ASTType.clone.
   * When clone throws CloneNotSupportedException, the exception is swallowed and null is returned.
   * A caller must check the result before passing it to parentChild, which calls a method on the
   * child.
   */
  public static ASTType makeType (ASTType astType) {
    // Starts as null so that the swallowed-exception path falls through to the return with null.
    ASTType type = null;
    try {
    	type = (ASTType) astType.clone ();
    } catch (CloneNotSupportedException ignored) {
    }
    return type;
  }

  /**
   * String counterpart of the copying makeType: a fresh, unlinked type node named by the argument,
   * built the same way as makeName but as an ASTType.
   */
  public static ASTType makeType (String name) {
    ASTType astType = new ASTType (73);
    astType.setName (name);
    return astType;
  }

  /**
   * Links in both directions: the parent gets child at slot i and the child gets parent as its
   * parent, so walking down through children and up through parent links agree. child must not be
   * null, since jjtSetParent is called on it.
   */
  public static void parentChild (Node parent, Node child, int i) {
    // In the visit loops, i is the index the child was read from, so the returned node takes
    // exactly the old child's place and the order of siblings is kept.
    parent.jjtAddChild (child, i);
    // Needed for a replacement node that was built fresh or taken from elsewhere. Without it, the
    // node would sit among the parent's children yet report no parent or a former one.
    child.jjtSetParent (parent);
  }

  /**
   * The shared traversal body, repeated in every overload. For a node with children [A, B], it
   * visits A and stores A's result at slot 0 with this node as parent, then does the same for B at
   * slot 1, and returns this node. If A's visit returned a different node A2, slot 0 now holds A2
   * and A is no longer reached from this node.
   */
  public Object visit (ASTADL_AbNormalBehavior node, Object data) {
    // Reassigned on each pass; it only carries one child's visit result from the cast to
    // parentChild.
    Node child;
    // The child count is read again on every pass, so the loop bound follows the node's current
    // count. With no children the body never runs and the node comes back untouched.
    for (int i = 0; i < node.jjtGetNumChildren (); i++) {
      // jjtAccept dispatches back into the visit overload for the child's own class, so the whole
      // subtree under slot i is finished before slot i plus one is looked at. The same data
      // reference goes to every child, and this body never changes it.
      Object returnval = node.jjtGetChild (i).jjtAccept (this, data);
      // A result that is not a Node throws ClassCastException here. A null result passes the cast
      // and fails later, inside parentChild.
      child = (Node) returnval;
      // With a null result, jjtSetParent throws NullPointerException inside parentChild, after
      // jjtAddChild has already been called.
      parentChild (node, child, i);
    }
    // Returning the node itself means the caller's loop writes the same node back into the same
    // slot, so the parent sees no change. An override that returns another node is what causes a
    // replacement one level up.
    return node;
  }

  /**
   * The replacement that comes back from a child is not visited again, because the loop moves
   * straight to the next index. Any children the new node carries are walked only if the override
   * that built it walked them.
   */
  public Object visit (ASTADL_Abnormal node, Object data) {
    Node child;
    for (int i = 0; i < node.jjtGetNumChildren (); i++) {
      Object returnval = node.jjtGetChild (i).jjtAccept (this, data);
      child = (Node) returnval;
      parentChild (node, child, i);
    }
    return node;
  }

  /**
   * This body does no work before the loop. An override that calls it first and then inspects the
   * children sees them already rewritten; one that inspects first sees the originals.
   */
  public Object visit (ASTADL_Assertion node, Object data) {
    Node child;
    for (int i = 0; i < node.jjtGetNumChildren (); i++) {
			Object returnval = node.jjtGetChild (i).jjtAccept (this, data);
			child = (Node) returnval;
			parentChild (node, child, i);
    }
    return node;
  }

  /**
   * While child i is being visited, slots before i already hold their results and slots after i
   * still hold the originals. Slot i itself still holds the child being visited until parentChild
   * overwrites it.
   */
  public Object visit (ASTADL_AssertionGroup node, Object data) {
    Node child;
    for (int i = 0; i < node.jjtGetNumChildren (); i++) {
      Object returnval = node.jjtGetChild (i).jjtAccept (this, data);
      child = (Node) returnval;
      parentChild (node, child, i);
    }
    return node;
  }

  public Object visit (ASTADL_BehaviorClassification node, Object data) {
    Node child;
    for (int i = 0; i < node.jjtGetNumChildren (); i++) {
      Object returnval = node.jjtGetChild (i).jjtAccept (this, data);
      child = (Node) returnval;
      parentChild (node, child, i);
    }
    return node;
  }

  public Object visit (ASTADL_BehaviorDeclaration node, Object data) {
    Node child;
    for (int i = 0; i < node.jjtGetNumChildren (); i++) {
      Object returnval = node.jjtGetChild (i).jjtAccept (this, data);
      child = (Node) returnval;
      parentChild (node, child, i);
    }
    return node;
  }

  public Object visit (ASTADL_BehaviorSpecification node, Object data) {
    Node child;
    for (int i = 0; i < node.jjtGetNumChildren (); i++) {
      Object returnval = node.jjtGetChild (i).jjtAccept (this, data);
      child = (Node) returnval;
      parentChild (node, child, i);
    }
    return node;
  }

  /**
   * If an override mutates the data object, every later sibling and every node visited afterwards
   * in the walk sees that change, since one reference is passed down unchanged to all of them.
   */
  public Object visit (ASTADL_Binding node, Object data) {
    Node child;
    for (int i = 0; i < node.jjtGetNumChildren (); i++) {
			Object returnval = node.jjtGetChild (i).jjtAccept (this, data);
			child = (Node) returnval;
			parentChild (node, child, i);
    }
    return node;
  }

  public Object visit (ASTADL_CallStateExpression node, Object data) {
    Node child;
    for (int i = 0; i < node.jjtGetNumChildren (); i++) {
      Object returnval = node.jjtGetChild (i).jjtAccept (this, data);
      child = (Node) returnval;
      parentChild (node, child, i);
    }
    return node;
  }

  public Object visit (ASTADL_ClassDeclaration node, Object data) {
    Node child;
    for (int i = 0; i < node.jjtGetNumChildren (); i++) {
      Object returnval = node.jjtGetChild (i).jjtAccept (this, data);
      child = (Node) returnval;
      parentChild (node, child, i);
    }
    return node;
  }

  /**
   * Visiting the top node of a tree walks the whole tree. The caller should keep the returned
   * object rather than the node it passed in, because an override of this overload may return a
   * different root.
   */
  public Object visit (ASTADL_CompilationUnit node, Object data) {
    Node child;
    for (int i = 0; i < node.jjtGetNumChildren (); i++) {
      Object returnval = node.jjtGetChild (i).jjtAccept (this, data);
      child = (Node) returnval;
      parentChild (node, child, i);
    }
    return node;
  }

  public Object visit (ASTADL_Domain node, Object data) {
    Node child;
    for (int i = 0; i < node.jjtGetNumChildren (); i++) {
      Object returnval = node.jjtGetChild (i).jjtAccept (this, data);
      child = (Node) returnval;
      parentChild (node, child, i);
    }
    return node;
  }

  public Object visit (ASTADL_DomainList node, Object data) {
    Node child;
    for (int i = 0; i < node.jjtGetNumChildren (); i++) {
      Object returnval = node.jjtGetChild (i).jjtAccept (this, data);
      child = (Node) returnval;
      parentChild (node, child, i);
    }
    return node;
  }

  public Object visit (ASTADL_Epilogue node, Object data) {
    Node child;
    for (int i = 0; i < node.jjtGetNumChildren (); i++) {
      Object returnval = node.jjtGetChild (i).jjtAccept (this, data);
      child = (Node) returnval;
      parentChild (node, child, i);
    }
    return node;
  }

  /**
   * Each level of nesting adds at least a visit frame and a jjtAccept frame on the Java stack, so
   * the call stack grows in step with the depth of the tree.
   */
  public Object visit (ASTADL_IfStatement node, Object data) {
    Node child;
    for (int i = 0; i < node.jjtGetNumChildren (); i++) {
      Object returnval = node.jjtGetChild (i).jjtAccept (this, data);
      child = (Node) returnval;
      parentChild (node, child, i);
    }
    return node;
  }

  public Object visit (ASTADL_ImplExpression node, Object data) {
    Node child;
    for (int i = 0; i < node.jjtGetNumChildren (); i++) {
			Object returnval = node.jjtGetChild (i).jjtAccept (this, data);
			child = (Node)returnval;
			parentChild (node, child, i);
    }
    return node;
  }

  public Object visit (ASTADL_ImplOp node, Object data) {
    Node child;
    for (int i = 0; i < node.jjtGetNumChildren (); i++) {
			Object returnval = node.jjtGetChild (i).jjtAccept (this, data);
			child = (Node) returnval;
			parentChild (node, child, i);
    }
    return node;
  }

  public Object visit (ASTADL_InlineDeclaration node, Object data) {
    Node child;
    for (int i = 0; i < node.jjtGetNumChildren (); i++) {
			Object returnval = node.jjtGetChild (i).jjtAccept (this, data);
			child = (Node) returnval;
			parentChild (node, child, i);
    }
    return node;
  }

  public Object visit (ASTADL_Label node, Object data) {
    Node child;
    for (int i = 0; i < node.jjtGetNumChildren (); i++) {
			Object returnval = node.jjtGetChild (i).jjtAccept (this, data);
			child = (Node) returnval;
			parentChild (node, child, i);
    }
    return node;
  }

  public Object visit (ASTADL_Normal node, Object data) {
    Node child;
    for (int i = 0; i < node.jjtGetNumChildren (); i++) {
      Object returnval = node.jjtGetChild (i).jjtAccept (this, data);
      child = (Node) returnval;
      parentChild (node, child, i);
    }
    return node;
  }

  public Object visit (ASTADL_NormalBehavior node, Object data) {
    Node child;
    for (int i = 0; i < node.jjtGetNumChildren (); i++) {
      Object returnval = node.jjtGetChild (i).jjtAccept (this, data);
      child = (Node) returnval;
      parentChild (node, child, i);
    }
    return node;
  }

  public Object visit (ASTADL_Prologue node, Object data) {
    Node child;
    for (int i = 0; i < node.jjtGetNumChildren (); i++) {
      Object returnval = node.jjtGetChild (i).jjtAccept (this, data);
      child = (Node) returnval;
      parentChild (node, child, i);
    }
    return node;
  }

  public Object visit (ASTADL_QuantifiedAssertion node, Object data) {
    Node child;
    for (int i = 0; i < node.jjtGetNumChildren (); i++) {
      Object returnval = node.jjtGetChild (i).jjtAccept (this, data);
      child = (Node) returnval;
      parentChild (node, child, i);
    }
    return node;
  }

  public Object visit (ASTADL_Quantifier node, Object data) {
    Node child;
    for (int i = 0; i < node.jjtGetNumChildren (); i++) {
			Object returnval = node.jjtGetChild (i).jjtAccept (this, data);
			child = (Node) returnval;
			parentChild (node, child, i);
    }
    return node;
  }

  public Object visit (ASTADL_Return node, Object data) {
    Node child;
    for (int i = 0; i < node.jjtGetNumChildren (); i++) {
      Object returnval = node.jjtGetChild (i).jjtAccept (this, data);
      child = (Node) returnval;
      parentChild (node, child, i);
    }
    return node;
  }

  /**
   * The rewriting happens in the tree itself, not in the visitor. Two walks over the same tree at
   * the same time would both write into these children slots.
   */
  public Object visit (ASTADL_Statement node, Object data) {
    Node child;
    for (int i = 0; i < node.jjtGetNumChildren (); i++) {
      Object returnval = node.jjtGetChild (i).jjtAccept (this, data);
      child = (Node) returnval;
      parentChild (node, child, i);
    }
    return node;
  }

  public Object visit (ASTADL_SuperSemantics node, Object data) {
    Node child;
    for (int i = 0; i < node.jjtGetNumChildren (); i++) {
      Object returnval = node.jjtGetChild (i).jjtAccept (this, data);
      child = (Node) returnval;
      parentChild (node, child, i);
    }
    return node;
  }

  public Object visit (ASTADL_Tags node, Object data) {
    Node child;
    for (int i = 0; i < node.jjtGetNumChildren (); i++) {
			Object returnval = node.jjtGetChild (i).jjtAccept (this, data);
			child = (Node) returnval;
			parentChild (node, child, i);
    }
    return node;
  }

  public Object visit (ASTADL_ThrownExpression node, Object data) {
    Node child;
    for (int i = 0; i < node.jjtGetNumChildren (); i++) {
      Object returnval = node.jjtGetChild (i).jjtAccept (this, data);
      child = (Node) returnval;
      parentChild (node, child, i);
    }
    return node;
  }

  public Object visit (ASTADL_TryStatement node, Object data) {
    Node child;
    for (int i = 0; i < node.jjtGetNumChildren (); i++) {
      Object returnval = node.jjtGetChild (i).jjtAccept (this, data);
      child = (Node) returnval;
      parentChild (node, child, i);
    }
    return node;
  }

  /**
   * parentChild, makeName and makeType are public, so an override can attach extra nodes to this
   * one. Since the loop bound is re-read each pass, a node placed at a slot past the current index
   * is visited by this loop as long as the child count reaches that slot.
   */
  public Object visit (ASTADL_Unchanged node, Object data) {
    Node child;
    for (int i = 0; i < node.jjtGetNumChildren (); i++) {
			Object returnval = node.jjtGetChild (i).jjtAccept (this, data);
			child = (Node) returnval;
			parentChild (node, child, i);
    }
    return node;
  }

  public Object visit (ASTAdditiveExpression node, Object data) {
    Node child;
    for (int i = 0; i < node.jjtGetNumChildren (); i++) {
      Object returnval = node.jjtGetChild (i).jjtAccept (this, data);
      child = (Node) returnval;
      parentChild (node, child, i);
    }
    return node;
  }

  public Object visit (ASTAllocationExpression node, Object data) {
    Node child;
    for (int i = 0; i < node.jjtGetNumChildren (); i++) {
			Object returnval = node.jjtGetChild (i).jjtAccept (this, data);
			child = (Node) returnval;
			parentChild (node, child, i);
    }
    return node;
  }

  public Object visit (ASTAndExpression node, Object data) {
    Node child;
    for (int i = 0; i < node.jjtGetNumChildren (); i++) {
      Object returnval = node.jjtGetChild (i).jjtAccept (this, data);
      child = (Node) returnval;
      parentChild (node, child, i);
    }
    return node;
  }

  public Object visit (ASTArgumentList node, Object data) {
    Node child;
    for (int i = 0; i < node.jjtGetNumChildren (); i++) {
      Object returnval = node.jjtGetChild (i).jjtAccept (this, data);
      child = (Node) returnval;
      parentChild (node, child, i);
    }
    return node;
  }

  public Object visit (ASTArguments node, Object data) {
    Node child;
    for (int i = 0; i < node.jjtGetNumChildren (); i++) {
      Object returnval = node.jjtGetChild (i).jjtAccept (this, data);
      child = (Node) returnval;
      parentChild (node, child, i);
    }
    return node;
  }

  public Object visit (ASTArrayDimensions node, Object data) {
    Node child;
    for (int i = 0; i < node.jjtGetNumChildren (); i++) {
      Object returnval = node.jjtGetChild (i).jjtAccept (this, data);
      child = (Node) returnval;
      parentChild (node, child, i);
    }
    return node;
  }

  public Object visit (ASTAssignment node, Object data) {
    Node child;
    for (int i = 0; i < node.jjtGetNumChildren (); i++) {
      Object returnval = node.jjtGetChild (i).jjtAccept (this, data);
      child = (Node) returnval;
      parentChild (node, child, i);
    }
    return node;
  }

  public Object visit (ASTBlock node, Object data) {
    Node child;
    for (int i = 0; i < node.jjtGetNumChildren (); i++) {
      Object returnval = node.jjtGetChild (i).jjtAccept (this, data);
      child = (Node) returnval;
      parentChild (node, child, i);
    }
    return node;
  }

  public Object visit (ASTBlockStatement node, Object data) {
    Node child;
    for (int i = 0; i < node.jjtGetNumChildren (); i++) {
      Object returnval = node.jjtGetChild (i).jjtAccept (this, data);
      child = (Node) returnval;
      parentChild (node, child, i);
    }
    return node;
  }

  public Object visit (ASTBooleanLiteral node, Object data) {
    Node child;
    for (int i = 0; i < node.jjtGetNumChildren (); i++) {
      Object returnval = node.jjtGetChild (i).jjtAccept (this, data);
      child = (Node) returnval;
      parentChild (node, child, i);
    }
    return node;
  }

  public Object visit (ASTBracketSuffix node, Object data) {
    Node child;
    for (int i = 0; i < node.jjtGetNumChildren (); i++) {
      Object returnval = node.jjtGetChild (i).jjtAccept (this, data);
      child = (Node) returnval;
      parentChild (node, child, i);
    }
    return node;
  }

  public Object visit (ASTBreakStatement node, Object data) {
    Node child;
    for (int i = 0; i < node.jjtGetNumChildren (); i++) {
      Object returnval = node.jjtGetChild (i).jjtAccept (this, data);
      child = (Node) returnval;
      parentChild (node, child, i);
    }
    return node;
  }

  public Object visit (ASTCastExpression node, Object data) {
    Node child;
    for (int i = 0; i < node.jjtGetNumChildren (); i++) {
      Object returnval = node.jjtGetChild (i).jjtAccept (this, data);
      child = (Node) returnval;
      parentChild (node, child, i);
    }
    return node;
  }

  public Object visit (ASTCharacterLiteral node, Object data) {
    Node child;
    for (int i = 0; i < node.jjtGetNumChildren (); i++) {
      Object returnval = node.jjtGetChild (i).jjtAccept (this, data);
      child = (Node) returnval;
      parentChild (node, child, i);
    }
    return node;
  }

  /**
   * data is never read here, only forwarded, so a walk that needs no shared state can pass null.
   */
  public Object visit (ASTClassBodyDeclaration node, Object data) {
    Node child;
    for (int i = 0; i < node.jjtGetNumChildren (); i++) {
      Object returnval = node.jjtGetChild (i).jjtAccept (this, data);
      child = (Node) returnval;
      parentChild (node, child, i);
    }
    return node;
  }

  public Object visit (ASTClassDeclaration node, Object data) {
    Node child;
    for (int i = 0; i < node.jjtGetNumChildren (); i++) {
      Object returnval = node.jjtGetChild (i).jjtAccept (this, data);
      child = (Node) returnval;
      parentChild (node, child, i);
    }
    return node;
  }

  public Object visit (ASTCompilationUnit node, Object data) {
    Node child;
    for (int i = 0; i < node.jjtGetNumChildren (); i++) {
      Object returnval = node.jjtGetChild (i).jjtAccept (this, data);
      child = (Node) returnval;
      parentChild (node, child, i);
    }
    return node;
  }

  public Object visit (ASTConditionalAndExpression node, Object data) {
    Node child;
    for (int i = 0; i < node.jjtGetNumChildren (); i++) {
      Object returnval = node.jjtGetChild (i).jjtAccept (this, data);
      child = (Node) returnval;
      parentChild (node, child, i);
    }
    return node;
  }

  public Object visit (ASTConditionalExpression node, Object data) {
    Node child;
    for (int i = 0; i < node.jjtGetNumChildren (); i++) {
      Object returnval = node.jjtGetChild (i).jjtAccept (this, data);
      child = (Node) returnval;
      parentChild (node, child, i);
    }
    return node;
  }

  public Object visit (ASTConditionalOrExpression node, Object data) {
    Node child;
    for (int i = 0; i < node.jjtGetNumChildren (); i++) {
      Object returnval = node.jjtGetChild (i).jjtAccept (this, data);
      child = (Node) returnval;
      parentChild (node, child, i);
    }
    return node;
  }

  public Object visit (ASTConstructorDeclaration node, Object data) {
    Node child;
    for (int i = 0; i < node.jjtGetNumChildren (); i++) {
      Object returnval = node.jjtGetChild (i).jjtAccept (this, data);
      child = (Node) returnval;
      parentChild (node, child, i);
    }
    return node;
  }

  public Object visit (ASTContinueStatement node, Object data) {
    Node child;
    for (int i = 0; i < node.jjtGetNumChildren (); i++) {
      Object returnval = node.jjtGetChild (i).jjtAccept (this, data);
      child = (Node) returnval;
      parentChild (node, child, i);
    }
    return node;
  }

  public Object visit (ASTDoStatement node, Object data) {
    Node child;
    for (int i = 0; i < node.jjtGetNumChildren (); i++) {
      Object returnval = node.jjtGetChild (i).jjtAccept (this, data);
      child = (Node) returnval;
      parentChild (node, child, i);
    }
    return node;
  }

  public Object visit (ASTDotSuffix node, Object data) {
    Node child;
    for (int i = 0; i < node.jjtGetNumChildren (); i++) {
      Object returnval = node.jjtGetChild (i).jjtAccept (this, data);
      child = (Node) returnval;
      parentChild (node, child, i);
    }
    return node;
  }

  public Object visit (ASTEmptyStatement node, Object data) {
    Node child;
    for (int i = 0; i < node.jjtGetNumChildren (); i++) {
      Object returnval = node.jjtGetChild (i).jjtAccept (this, data);
      child = (Node) returnval;
      parentChild (node, child, i);
    }
    return node;
  }

  public Object visit (ASTEqualityExpression node, Object data) {
    Node child;
    for (int i = 0; i < node.jjtGetNumChildren (); i++) {
      Object returnval = node.jjtGetChild (i).jjtAccept (this, data);
      child = (Node) returnval;
      parentChild (node, child, i);
    }
    return node;
  }

  public Object visit (ASTExclusiveOrExpression node, Object data) {
    Node child;
    for (int i = 0; i < node.jjtGetNumChildren (); i++) {
      Object returnval = node.jjtGetChild (i).jjtAccept (this, data);
      child = (Node) returnval;
      parentChild (node, child, i);
    }
    return node;
  }

  public Object visit (ASTExplicitConstructorInvocation node, Object data) {
    Node child;
    for (int i = 0; i < node.jjtGetNumChildren (); i++) {
      Object returnval = node.jjtGetChild (i).jjtAccept (this, data);
      child = (Node) returnval;
      parentChild (node, child, i);
    }
    return node;
  }

  /**
   * An override that returns one of the node's own children in place of the node removes a level.
   * The parent's loop stores that child at this node's slot and resets the child's parent link to
   * the parent.
   */
  public Object visit (ASTExpression node, Object data) {
    Node child;
    for (int i = 0; i < node.jjtGetNumChildren (); i++) {
      Object returnval = node.jjtGetChild (i).jjtAccept (this, data);
      child = (Node) returnval;
      parentChild (node, child, i);
    }
    return node;
  }

  public Object visit (ASTFieldDeclaration node, Object data) {
    Node child;
    for (int i = 0; i < node.jjtGetNumChildren (); i++) {
      Object returnval = node.jjtGetChild (i).jjtAccept (this, data);
      child = (Node) returnval;
      parentChild (node, child, i);
    }
    return node;
  }

  public Object visit (ASTFloatLiteral node, Object data) {
    Node child;
    for (int i = 0; i < node.jjtGetNumChildren (); i++) {
      Object returnval = node.jjtGetChild (i).jjtAccept (this, data);
      child = (Node) returnval;
      parentChild (node, child, i);
    }
    return node;
  }

  public Object visit (ASTForInit node, Object data) {
    Node child;
    for (int i = 0; i < node.jjtGetNumChildren (); i++) {
      Object returnval = node.jjtGetChild (i).jjtAccept (this, data);
      child = (Node) returnval;
      parentChild (node, child, i);
    }
    return node;
  }

  public Object visit (ASTForStatement node, Object data) {
    Node child;
    for (int i = 0; i < node.jjtGetNumChildren (); i++) {
      Object returnval = node.jjtGetChild (i).jjtAccept (this, data);
      child = (Node) returnval;
      parentChild (node, child, i);
    }
    return node;
  }

  public Object visit (ASTForUpdate node, Object data) {
    Node child;
    for (int i = 0; i < node.jjtGetNumChildren (); i++) {
      Object returnval = node.jjtGetChild (i).jjtAccept (this, data);
      child = (Node) returnval;
      parentChild (node, child, i);
    }
    return node;
  }

  public Object visit (ASTFormalParameter node, Object data) {
    Node child;
    for (int i = 0; i < node.jjtGetNumChildren (); i++) {
      Object returnval = node.jjtGetChild (i).jjtAccept (this, data);
      child = (Node) returnval;
      parentChild (node, child, i);
    }
    return node;
  }

  public Object visit (ASTFormalParameters node, Object data) {
    Node child;
    for (int i = 0; i < node.jjtGetNumChildren (); i++) {
      Object returnval = node.jjtGetChild (i).jjtAccept (this, data);
      child = (Node) returnval;
      parentChild (node, child, i);
    }
    return node;
  }

  public Object visit (ASTIfStatement node, Object data) {
    Node child;
    for (int i = 0; i < node.jjtGetNumChildren (); i++) {
      Object returnval = node.jjtGetChild (i).jjtAccept (this, data);
      child = (Node) returnval;
      parentChild (node, child, i);
    }
    return node;
  }

  public Object visit (ASTImportDeclaration node, Object data) {
    Node child;
    for (int i = 0; i < node.jjtGetNumChildren (); i++) {
      Object returnval = node.jjtGetChild (i).jjtAccept (this, data);
      child = (Node) returnval;
      parentChild (node, child, i);
    }
    return node;
  }

  public Object visit (ASTInclusiveOrExpression node, Object data) {
    Node child;
    for (int i = 0; i < node.jjtGetNumChildren (); i++) {
      Object returnval = node.jjtGetChild (i).jjtAccept (this, data);
      child = (Node) returnval;
      parentChild (node, child, i);
    }
    return node;
  }

  public Object visit (ASTInstanceOfExpression node, Object data) {
    Node child;
    for (int i = 0; i < node.jjtGetNumChildren (); i++) {
      Object returnval = node.jjtGetChild (i).jjtAccept (this, data);
      child = (Node) returnval;
      parentChild (node, child, i);
    }
    return node;
  }

  public Object visit (ASTIntegerLiteral node, Object data) {
    Node child;
    for (int i = 0; i < node.jjtGetNumChildren (); i++) {
      Object returnval = node.jjtGetChild (i).jjtAccept (this, data);
      child = (Node) returnval;
      parentChild (node, child, i);
    }
    return node;
  }

  public Object visit (ASTInterfaceDeclaration node, Object data) {
    Node child;
    for (int i = 0; i < node.jjtGetNumChildren (); i++) {
      Object returnval = node.jjtGetChild (i).jjtAccept (this, data);
      child = (Node) returnval;
      parentChild (node, child, i);
    }
    return node;
  }

  public Object visit (ASTInterfaceMemberDeclaration node, Object data) {
    Node child;
    for (int i = 0; i < node.jjtGetNumChildren (); i++) {
      Object returnval = node.jjtGetChild (i).jjtAccept (this, data);
      child = (Node) returnval;
      parentChild (node, child, i);
    }
    return node;
  }

  public Object visit (ASTLabeledStatement node, Object data) {
    Node child;
    for (int i = 0; i < node.jjtGetNumChildren (); i++) {
      Object returnval = node.jjtGetChild (i).jjtAccept (this, data);
      child = (Node) returnval;
      parentChild (node, child, i);
    }
    return node;
  }

  public Object visit (ASTLocalVariableDeclaration node, Object data) {
    Node child;
    for (int i = 0; i < node.jjtGetNumChildren (); i++) {
      Object returnval = node.jjtGetChild (i).jjtAccept (this, data);
      child = (Node) returnval;
      parentChild (node, child, i);
    }
    return node;
  }

  public Object visit (ASTMethodDeclaration node, Object data) {
    Node child;
    for (int i = 0; i < node.jjtGetNumChildren (); i++) {
      Object returnval = node.jjtGetChild (i).jjtAccept (this, data);
      child = (Node) returnval;
      parentChild (node, child, i);
    }
    return node;
  }

  public Object visit (ASTMethodDeclarator node, Object data) {
    Node child;
    for (int i = 0; i < node.jjtGetNumChildren (); i++) {
      Object returnval = node.jjtGetChild (i).jjtAccept (this, data);
      child = (Node) returnval;
      parentChild (node, child, i);
    }
    return node;
  }

  public Object visit (ASTMultiplicativeExpression node, Object data) {
    Node child;
    for (int i = 0; i < node.jjtGetNumChildren (); i++) {
      Object returnval = node.jjtGetChild (i).jjtAccept (this, data);
      child = (Node) returnval;
      parentChild (node, child, i);
    }
    return node;
  }

  /**
   * The text stored by makeName is not read here; this body only looks at children, so any change
   * to the name itself must come from an override.
   */
  public Object visit (ASTName node, Object data) {
    Node child;
    for (int i = 0; i < node.jjtGetNumChildren (); i++) {
      Object returnval = node.jjtGetChild (i).jjtAccept (this, data);
      child = (Node) returnval;
      parentChild (node, child, i);
    }
    return node;
  }

  public Object visit (ASTNameList node, Object data) {
    Node child;
    for (int i = 0; i < node.jjtGetNumChildren (); i++) {
      Object returnval = node.jjtGetChild (i).jjtAccept (this, data);
      child = (Node) returnval;
      parentChild (node, child, i);
    }
    return node;
  }

  public Object visit (ASTNullLiteral node, Object data) {
    Node child;
    for (int i = 0; i < node.jjtGetNumChildren (); i++) {
      Object returnval = node.jjtGetChild (i).jjtAccept (this, data);
      child = (Node) returnval;
      parentChild (node, child, i);
    }
    return node;
  }

  public Object visit (ASTPackageDeclaration node, Object data) {
    Node child;
    for (int i = 0; i < node.jjtGetNumChildren (); i++) {
      Object returnval = node.jjtGetChild (i).jjtAccept (this, data);
      child = (Node) returnval;
      parentChild (node, child, i);
    }
    return node;
  }

  public Object visit (ASTParenthExpression node, Object data) {
    Node child;
    for (int i = 0; i < node.jjtGetNumChildren (); i++) {
      Object returnval = node.jjtGetChild (i).jjtAccept (this, data);
      child = (Node) returnval;
      parentChild (node, child, i);
    }
    return node;
  }

  public Object visit (ASTPostfixExpression node, Object data) {
    Node child;
    for (int i = 0; i < node.jjtGetNumChildren (); i++) {
      Object returnval = node.jjtGetChild (i).jjtAccept (this, data);
      child = (Node) returnval;
      parentChild (node, child, i);
    }
    return node;
  }

  public Object visit (ASTPreDecrementExpression node, Object data) {
    Node child;
    for (int i = 0; i < node.jjtGetNumChildren (); i++) {
			Object returnval = node.jjtGetChild (i).jjtAccept (this, data);
			child = (Node) returnval;
			parentChild (node, child, i);
    }
    return node;
  }

  public Object visit (ASTPreIncrementExpression node, Object data) {
    Node child;
    for (int i = 0; i < node.jjtGetNumChildren (); i++) {
			Object returnval = node.jjtGetChild (i).jjtAccept (this, data);
			child = (Node) returnval;
			parentChild (node, child, i);
    }
    return node;
  }

  /**
   * Each child's result is linked to this node even when it is the same object, so every reached
   * child has its parent link set again on every walk. One pass therefore leaves each reached
   * child pointing at the node that holds it.
   */
  public Object visit (ASTPrimaryExpression node, Object data) {
    Node child;
    for (int i = 0; i < node.jjtGetNumChildren (); i++) {
      Object returnval = node.jjtGetChild (i).jjtAccept (this, data);
      child = (Node) returnval;
      parentChild (node, child, i);
    }
    return node;
  }

  public Object visit (ASTRelationalExpression node, Object data) {
    Node child;
    for (int i = 0; i < node.jjtGetNumChildren (); i++) {
      Object returnval = node.jjtGetChild (i).jjtAccept (this, data);
      child = (Node) returnval;
      parentChild (node, child, i);
    }
    return node;
  }

  public Object visit (ASTResultType node, Object data) {
    Node child;
    for (int i = 0; i < node.jjtGetNumChildren (); i++) {
      Object returnval = node.jjtGetChild (i).jjtAccept (this, data);
      child = (Node) returnval;
      parentChild (node, child, i);
    }
    return node;
  }

  public Object visit (ASTReturnStatement node, Object data) {
    Node child;
    for (int i = 0; i < node.jjtGetNumChildren (); i++) {
			Object returnval = node.jjtGetChild (i).jjtAccept (this, data);
			child = (Node) returnval;
			parentChild (node, child, i);
    }
    return node;
  }

  public Object visit (ASTShiftExpression node, Object data) {
    Node child;
    for (int i = 0; i < node.jjtGetNumChildren (); i++) {
      Object returnval = node.jjtGetChild (i).jjtAccept (this, data);
      child = (Node) returnval;
      parentChild (node, child, i);
    }
    return node;
  }

  public Object visit (ASTStatement node, Object data) {
    Node child;
    for (int i = 0; i < node.jjtGetNumChildren (); i++) {
      Object returnval = node.jjtGetChild (i).jjtAccept (this, data);
      child = (Node) returnval;
      parentChild (node, child, i);
    }
    return node;
  }

  public Object visit (ASTStatementExpressionList node, Object data) {
    Node child;
    for (int i = 0; i < node.jjtGetNumChildren (); i++) {
      Object returnval = node.jjtGetChild (i).jjtAccept (this, data);
      child = (Node) returnval;
      parentChild (node, child, i);
    }
    return node;
  }

  public Object visit (ASTStaticInitializer node, Object data) {
    Node child;
    for (int i = 0; i < node.jjtGetNumChildren (); i++) {
      Object returnval = node.jjtGetChild (i).jjtAccept (this, data);
      child = (Node) returnval;
      parentChild (node, child, i);
    }
    return node;
  }

  public Object visit (ASTStringLiteral node, Object data) {
    Node child;
    for (int i = 0; i < node.jjtGetNumChildren (); i++) {
      Object returnval = node.jjtGetChild (i).jjtAccept (this, data);
      child = (Node) returnval;
      parentChild (node, child, i);
    }
    return node;
  }

  public Object visit (ASTSuperPrefix node, Object data) {
    Node child;
    for (int i = 0; i < node.jjtGetNumChildren (); i++) {
      Object returnval = node.jjtGetChild (i).jjtAccept (this, data);
      child = (Node) returnval;
      parentChild (node, child, i);
    }
    return node;
  }

  public Object visit (ASTSwitchLabel node, Object data) {
    Node child;
    for (int i = 0; i < node.jjtGetNumChildren (); i++) {
			Object returnval = node.jjtGetChild (i).jjtAccept (this, data);
			child = (Node) returnval;
			parentChild (node, child, i);
    }
    return node;
  }

  public Object visit (ASTSwitchStatement node, Object data) {
    Node child;
    for (int i = 0; i < node.jjtGetNumChildren (); i++) {
			Object returnval = node.jjtGetChild (i).jjtAccept (this, data);
			child = (Node) returnval;
			parentChild (node, child, i);
    }
    return node;
  }

  public Object visit (ASTSynchronizedStatement node, Object data) {
    Node child;
    for (int i = 0; i < node.jjtGetNumChildren (); i++) {
			Object returnval = node.jjtGetChild (i).jjtAccept (this, data);
			child = (Node) returnval;
			parentChild (node, child, i);
    }
    return node;
  }

  public Object visit (ASTTDD_ADLExpression node, Object data) {
    Node child;
    for (int i = 0; i < node.jjtGetNumChildren (); i++) {
      Object returnval = node.jjtGetChild (i).jjtAccept (this, data);
      child = (Node) returnval;
      parentChild (node, child, i);
    }
    return node;
  }

  public Object visit (ASTTDD_ADLnewExpression node, Object data) {
    Node child;
    for (int i = 0; i < node.jjtGetNumChildren (); i++) {
      Object returnval = node.jjtGetChild (i).jjtAccept (this, data);
      child = (Node) returnval;
      parentChild (node, child, i);
    }
    return node;
  }

  public Object visit (ASTTDD_ClassBodyDeclaration node, Object data) {
    Node child;
    for (int i = 0; i < node.jjtGetNumChildren (); i++) {
      Object returnval = node.jjtGetChild (i).jjtAccept (this, data);
      child = (Node) returnval;
      parentChild (node, child, i);
    }
    return node;
  }

  public Object visit (ASTTDD_ClassDeclaration node, Object data) {
    Node child;
    for (int i = 0; i < node.jjtGetNumChildren (); i++) {
      Object returnval = node.jjtGetChild (i).jjtAccept (this, data);
      child = (Node) returnval;
      parentChild (node, child, i);
    }
    return node;
  }

  /**
   * Operands are rewritten in slot order, index 0 first. An override that records them in data
   * sees them in that order.
   */
  public Object visit(ASTTDD_DatasetConcatenationExpr node, Object data) {
    Node child;
    for (int i = 0; i < node.jjtGetNumChildren (); i++) {
    	Object returnval = node.jjtGetChild(i).jjtAccept(this, data);
    	child = (Node) returnval;
    	parentChild(node, child, i);
    }
    return node;
  }

  public Object visit(ASTTDD_DatasetDeclaration node, Object data) {
    Node child;
    for (int i = 0; i < node.jjtGetNumChildren (); i++) {
      Object returnval = node.jjtGetChild(i).jjtAccept(this, data);
      child = (Node) returnval;
      parentChild(node, child, i);
    }
    return node;
  }

  public Object visit(ASTTDD_DatasetDomain node, Object data) {
    Node child;
    for (int i = 0; i < node.jjtGetNumChildren (); i++) {
    	Object returnval = node.jjtGetChild(i).jjtAccept(this, data);
    	child = (Node) returnval;
    	parentChild(node, child, i);
    }
    return node;
  }

  public Object visit(ASTTDD_DatasetExpr node, Object data) {
    Node child;
    for (int i = 0; i < node.jjtGetNumChildren (); i++) {
    	Object returnval = node.jjtGetChild(i).jjtAccept(this, data);
    	child = (Node) returnval;
    	parentChild(node, child, i);
    }
    return node;
  }

  public Object visit(ASTTDD_DatasetLiteral node, Object data) {
    Node child;
    for (int i = 0; i < node.jjtGetNumChildren (); i++) {
    	Object returnval = node.jjtGetChild(i).jjtAccept(this, data);
    	child = (Node) returnval;
    	parentChild(node, child, i);
    }
    return node;
  }

  public Object visit(ASTTDD_DatasetMember node, Object data) {
    Node child;
    for (int i = 0; i < node.jjtGetNumChildren (); i++) {
    	Object returnval = node.jjtGetChild(i).jjtAccept(this, data);
    	child = (Node) returnval;
    	parentChild(node, child, i);
    }
    return node;
  }

  public Object visit(ASTTDD_DatasetSingleton node, Object data) {
    Node child;
    for (int i = 0; i < node.jjtGetNumChildren (); i++) {
    	Object returnval = node.jjtGetChild(i).jjtAccept(this, data);
    	child = (Node) returnval;
    	parentChild(node, child, i);
    }
    return node;
  }

  public Object visit (ASTTDD_FactoryCall node, Object data) {
    Node child;
    for (int i = 0; i < node.jjtGetNumChildren (); i++) {
    	Object returnval = node.jjtGetChild (i).jjtAccept (this, data);
    	child = (Node) returnval;
    	parentChild (node, child, i);
    }
    return node;
  }

  /**
   * Nothing here undoes work when an exception escapes a child's visit. Slots before the failing
   * one stay rewritten and slots after it stay as they were.
   */
  public Object visit (ASTTDD_FactoryDeclaration node, Object data) {
    Node child;
    for (int i = 0; i < node.jjtGetNumChildren (); i++) {
      Object returnval = node.jjtGetChild (i).jjtAccept (this, data);
      child = (Node) returnval;
      parentChild (node, child, i);
    }
    return node;
  }

  public Object visit (ASTTDD_FieldDeclaration node, Object data) {
    Node child;
    for (int i = 0; i < node.jjtGetNumChildren (); i++) {
      Object returnval = node.jjtGetChild (i).jjtAccept (this, data);
      child = (Node) returnval;
      parentChild (node, child, i);
    }
    return node;
  }

  public Object visit (ASTTDD_SingleDeclarator node, Object data) {
    Node child;
    for (int i = 0; i < node.jjtGetNumChildren (); i++) {
      Object returnval = node.jjtGetChild (i).jjtAccept (this, data);
      child = (Node) returnval;
      parentChild (node, child, i);
    }
    return node;
  }

  /**
   * The result is typed Object, as the interface requires, and callers cast it back. A cast to a
   * specific AST class fails if an override returned a node of another kind.
   */
  public Object visit (ASTTDD_TestDirective node, Object data) {
    Node child;
    for (int i = 0; i < node.jjtGetNumChildren (); i++) {
      Object returnval = node.jjtGetChild (i).jjtAccept (this, data);
      child = (Node) returnval;
      parentChild (node, child, i);
    }
    return node;
  }

  public Object visit (ASTTDD_UseDeclaration node, Object data) {
    Node child;
    for (int i = 0; i < node.jjtGetNumChildren (); i++) {
      Object returnval = node.jjtGetChild (i).jjtAccept (this, data);
      child = (Node) returnval;
      parentChild (node, child, i);
    }
    return node;
  }

  public Object visit (ASTThisPrefix node, Object data) {
    Node child;
    for (int i = 0; i < node.jjtGetNumChildren (); i++) {
      Object returnval = node.jjtGetChild (i).jjtAccept (this, data);
      child = (Node) returnval;
      parentChild (node, child, i);
    }
    return node;
  }

  public Object visit (ASTThrowStatement node, Object data) {
    Node child;
    for (int i = 0; i < node.jjtGetNumChildren (); i++) {
      Object returnval = node.jjtGetChild (i).jjtAccept (this, data);
      child = (Node) returnval;
      parentChild (node, child, i);
    }
    return node;
  }

  public Object visit (ASTTryStatement node, Object data) {
    Node child;
    for (int i = 0; i < node.jjtGetNumChildren (); i++) {
      Object returnval = node.jjtGetChild (i).jjtAccept (this, data);
      child = (Node) returnval;
      parentChild (node, child, i);
    }
    return node;
  }

  /**
   * A copy made by makeType from an existing node is reached by a walk only once it has been
   * linked into the tree with parentChild. Until then no loop finds it.
   */
  public Object visit (ASTType node, Object data) {
    Node child;
    for (int i = 0; i < node.jjtGetNumChildren (); i++) {
      Object returnval = node.jjtGetChild (i).jjtAccept (this, data);
      child = (Node) returnval;
      parentChild (node, child, i);
    }
    return node;
  }

  public Object visit (ASTUnaryNotPlusMinus node, Object data) {
    Node child;
    for (int i = 0; i < node.jjtGetNumChildren (); i++) {
      Object returnval = node.jjtGetChild (i).jjtAccept (this, data);
      child = (Node) returnval;
      parentChild (node, child, i);
    }
    return node;
  }

  public Object visit (ASTUnaryPlusMinus node, Object data) {
    Node child;
    for (int i = 0; i < node.jjtGetNumChildren (); i++) {
      Object returnval = node.jjtGetChild (i).jjtAccept (this, data);
      child = (Node) returnval;
      parentChild (node, child, i);
    }
    return node;
  }

  public Object visit (ASTVariableDeclarator node, Object data) {
    Node child;
    for (int i = 0; i < node.jjtGetNumChildren (); i++) {
      Object returnval = node.jjtGetChild (i).jjtAccept (this, data);
      child = (Node) returnval;
      parentChild (node, child, i);
    }
    return node;
  }

  public Object visit (ASTVariableDeclaratorId node, Object data) {
    Node child;
    for (int i = 0; i < node.jjtGetNumChildren (); i++) {
      Object returnval = node.jjtGetChild (i).jjtAccept (this, data);
      child = (Node) returnval;
      parentChild (node, child, i);
    }
    return node;
  }

  public Object visit (ASTVariableInitializer node, Object data) {
    Node child;
    for (int i = 0; i < node.jjtGetNumChildren (); i++) {
      Object returnval = node.jjtGetChild (i).jjtAccept (this, data);
      child = (Node) returnval;
      parentChild (node, child, i);
    }
    return node;
  }

  public Object visit (ASTWhileStatement node, Object data) {
    Node child;
    for (int i = 0; i < node.jjtGetNumChildren (); i++) {
      Object returnval = node.jjtGetChild (i).jjtAccept (this, data);
      child = (Node) returnval;
      parentChild (node, child, i);
    }
    return node;
  }

  /**
   * Java picks an overload by the argument's declared type, so a call whose argument is typed as
   * SimpleNode lands here even if the object is a more specific node class. Its children still
   * reach their own overloads, because each child is dispatched through jjtAccept.
   */
  public Object visit (SimpleNode node, Object data) {
    Node child;
    for (int i = 0; i < node.jjtGetNumChildren (); i++) {
      Object returnval = node.jjtGetChild (i).jjtAccept (this, data);
      child = (Node) returnval;
      parentChild (node, child, i);
    }
    return node;
  }
}

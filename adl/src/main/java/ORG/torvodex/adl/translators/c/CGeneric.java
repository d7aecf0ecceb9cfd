/*
 * Walks a tree built from the adlc parser's node classes and gives every node kind the same
 * default step: each of the node's children is run through jjtAccept with this visitor and the
 * caller's data, and the value that comes back is passed to parentChild together with that child's
 * index. Through jjtAccept, each child reaches the visit overload for its own kind, so the walk
 * goes depth first through the whole tree. A subclass overrides only the kinds it changes, and
 * whatever its override returns is what the parent hands on at that index. The data argument
 * travels unchanged to every visit.
 */
package ORG.torvodex.adl.translators.c;

import ORG.torvodex.adl.parsers.adlc.ADLCGenericVisitor;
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
import ORG.torvodex.adl.parsers.adlc.Node;

/**
 * Visits every child of a node and puts the node returned by each child back at the same index,
 * then returns the node itself. Translators extend it and override the kinds they rewrite; a
 * visit may so replace a child by the node it returns.
 */
public class CGeneric extends ADLCGenericVisitor
{
    /**
     * The loop bound comes from jjtGetNumChildren on every pass. A node with zero children skips
     * the loop and comes back unchanged, and any change to the child count made while the loop
     * runs changes how many passes follow.
     */
    public Object visit(ASTADL_Abnormal node, Object data)
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    /**
     * Children are handled in index order 0, 1, 2 and so on. Each child's whole subtree is walked
     * before the next sibling is touched, so by the time child 2 is visited, every result from
     * inside children 0 and 1 has already been handed to parentChild.
     */
    public Object visit(ASTADL_AbnormalBehavior node, Object data)
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    /**
     * The same data object goes to every child without being read or swapped here. If one child's
     * visit changes that object, later siblings and their subtrees see the change, while earlier
     * ones do not.
     */
    public Object visit(ASTADL_AnnotatedDeclaration node, Object data)
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    /**
     * The cast to Node runs before parentChild. An override that returns some other kind of object
     * throws ClassCastException at this point, leaving earlier siblings already passed on and
     * later ones unvisited. A null result passes the cast and reaches parentChild as it is.
     */
    public Object visit(ASTADL_ArgumentList node, Object data)
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    /**
     * Worked case: take children A, B and C where only B's kind is overridden and returns R. The
     * calls are parentChild(node, A, 0), parentChild(node, R, 1), parentChild(node, C, 2), because
     * the generic overloads return A and C themselves.
     */
    public Object visit(ASTADL_Assertion node, Object data)
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    /**
     * Returning node rather than a new object means the parent receives the same instance at its
     * own index. This level never replaces itself; only an override of this kind can hand the
     * parent something else.
     */
    public Object visit(ASTADL_AssertionGroup node, Object data)
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    /**
     * The counter __x does two jobs: it picks the child to visit and tells parentChild where the
     * result belongs. Each returned node is therefore paired with the position its source child
     * held when it was fetched.
     */
    public Object visit(ASTADL_BehaviorClassification node, Object data)
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    /**
     * A subclass that overrides this kind and neither loops over the children itself nor calls
     * this method through super stops the walk at this node. Nothing below it is visited or passed
     * to parentChild.
     */
    public Object visit(ASTADL_BehaviorDeclaration node, Object data)
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    /**
     * An override can call super.visit(node, data) first, so every child is already walked and
     * handed to parentChild, and then work on node with its subtree finished. Calling super last
     * instead lets the override act before the children are reached.
     */
    public Object visit(ASTADL_BehaviorSpecification node, Object data)
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    /**
     * No null check is made on node, so a null argument throws NullPointerException at the
     * jjtGetNumChildren call before any child is visited.
     */
    public Object visit(ASTADL_Binding node, Object data)
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    /**
     * Each recursive call keeps its own local __x, so a nested visit of a grandchild does not
     * disturb the index this level uses for its next child.
     */
    public Object visit(ASTADL_CallStateExpression node, Object data)
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    /**
     * The child is fetched with jjtGetChild(__x) on each pass, after parentChild has run for the
     * earlier indexes. The node visited at each index is whatever sits there at that moment.
     */
    public Object visit(ASTADL_Domain node, Object data)
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    /**
     * Recursion depth follows tree depth, with Java frames added per level through jjtAccept and
     * visit. A very deeply nested input can therefore exhaust the call stack with
     * StackOverflowError.
     */
    public Object visit(ASTADL_DomainExpression node, Object data)
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    /**
     * If a child's visit throws, the loop ends at that index. Children before it have already been
     * passed to parentChild and stay so, children after it are neither visited nor passed, and
     * node is not returned.
     */
    public Object visit(ASTADL_DomainList node, Object data)
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    /**
     * Whatever a child's visit returns is not walked again here. Once it goes to parentChild at
     * index __x, the loop moves on to __x + 1, so a replacement node's own children are reached
     * only if the override that built it walked them.
     */
    public Object visit(ASTADL_Epilog node, Object data)
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    /**
     * A child that comes back as itself is still handed to parentChild; for the first child that
     * is parentChild(node, child, 0). parentChild thus runs once per child even when nothing
     * changed.
     */
    public Object visit(ASTADL_IfStatement node, Object data)
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    /**
     * Every overload in this class has the same body, so overriding this one kind in a subclass
     * changes the walk only where such nodes appear. Every other kind keeps descending as before.
     */
    public Object visit(ASTADL_ImplExpression node, Object data)
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    /**
     * data may be null. This method only forwards it, so a null value reaches every visit in the
     * subtree, and only overrides that read it need to handle that case.
     */
    public Object visit(ASTADL_ImplOp node, Object data)
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    /**
     * The value handed back is typed Object, so a caller that needs a Node has to cast it, as the
     * loop does for each child's result.
     */
    public Object visit(ASTADL_InlineDeclaration node, Object data)
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    /**
     * A node object reachable from two parents is visited once from each of them, since nothing
     * here records which nodes have already been seen.
     */
    public Object visit(ASTADL_Labels node, Object data)
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    /**
     * For a node with one child, the loop runs once with __x equal to 0, visiting that child and
     * passing the result with index 0. For two children the passes use 0, then 1.
     */
    public Object visit(ASTADL_NamedParam node, Object data)
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    /**
     * The class declares no fields, so the state of a walk lives in the local __x of each active
     * call and in the data argument passed down.
     */
    public Object visit(ASTADL_NamedParamList node, Object data)
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    /**
     * Results are collected bottom up. A parent's loop cannot finish until each child's visit has
     * returned, which in turn waits on that child's own children, so leaves reach parentChild
     * first.
     */
    public Object visit(ASTADL_Normal node, Object data)
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    /**
     * Because the count is re-read after each parentChild call, a node that has four children at
     * first and five after the second pass gets five passes, the last with __x equal to 4.
     */
    public Object visit(ASTADL_NormalBehavior node, Object data)
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    /**
     * Walking starts wherever jjtAccept is first called. Starting at an inner node like this one
     * walks only its subtree, and this method hands its result only to its caller.
     */
    public Object visit(ASTADL_Prolog node, Object data)
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    /**
     * Each pass runs the same three steps in order: fetch the child at __x, send this visitor and
     * data into it, then hand the cast result with __x to parentChild. A replacement is therefore
     * placed before the next child is fetched.
     */
    public Object visit(ASTADL_QuantifiedAssertion node, Object data)
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    /**
     * If the walk begins here through jjtAccept, the caller gets this same node back. A caller can
     * therefore use the return value as the root of the walked subtree whether or not anything
     * below it changed.
     */
    public Object visit(ASTADL_Quantifier node, Object data)
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTADL_Return node, Object data)
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTADL_Statement node, Object data)
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTADL_Tags node, Object data)
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    /**
     * Worked depth: for a chain of root, child and grandchild, the root's pass 0 visits the child,
     * whose pass 0 visits the grandchild, whose loop runs zero times. The grandchild returns
     * first, then the child, then the root.
     */
    public Object visit(ASTADL_TranslationUnit node, Object data)
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTADL_Unchanged node, Object data)
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTAbstractDeclarator node, Object data)
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTAbstractDeclaratorSuffix node, Object data)
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    /**
     * Two-child example with no overrides: for children L and M, parentChild(node, L, 0) runs
     * after L's whole subtree is walked, then parentChild(node, M, 1) runs after M's.
     */
    public Object visit(ASTAdditiveExpression node, Object data)
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTAndExpression node, Object data)
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTArgumentList node, Object data)
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTArraySuffix node, Object data)
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    /**
     * An override of a child's kind that returns null sends null through the cast into parentChild
     * at that child's index. Nothing in this loop checks for it before moving to the next sibling.
     */
    public Object visit(ASTAssignmentExpression node, Object data)
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTBreakStatement node, Object data)
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTBuiltinTypeSpecifier node, Object data)
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTCaseLabelStatement node, Object data)
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTCastExpression node, Object data)
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    /**
     * The number of passes equals the child count at each check. A node with ten children makes
     * ten jjtAccept calls and ten parentChild calls at this level, plus those made inside each
     * child's subtree.
     */
    public Object visit(ASTCompoundStatement node, Object data)
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTConditionalExpression node, Object data)
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTConstant node, Object data)
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTConstantExpression node, Object data)
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTContinueStatement node, Object data)
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTCvQualifierSeq node, Object data)
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    /**
     * Nothing in this loop drops, adds or swaps children: index i's result always goes to
     * parentChild with index i. Any such change has to come from an override or from parentChild.
     */
    public Object visit(ASTDeclaration node, Object data)
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTDeclarationSpecifiers node, Object data)
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTDeclarator node, Object data)
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTDeclaratorSuffixes node, Object data)
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTDefaultLabelStatement node, Object data)
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    /**
     * An override returning a node of a different kind satisfies this loop, which only needs a
     * Node for the cast. Which kinds the parent accepts at that index is decided outside this
     * class.
     */
    public Object visit(ASTDirectDeclarator node, Object data)
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTDoWhileStatement node, Object data)
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTDotAccessSuffix node, Object data)
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTEnumSpecifier node, Object data)
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTEnumerator node, Object data)
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTEnumeratorList node, Object data)
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTEqualityExpression node, Object data)
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTExclusiveOrExpression node, Object data)
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    /**
     * When child counts stay fixed and nothing is overridden, a tree of n nodes gets n visits and
     * n - 1 parentChild calls, one for each parent-child link.
     */
    public Object visit(ASTExpression node, Object data)
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTExternalDeclaration node, Object data)
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTForStatement node, Object data)
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTFunctionDeclarator node, Object data)
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    /**
     * An override of this kind that calls super inside itself also catches nested nodes of the
     * same kind, since the loop sends each child back through the running visitor's own overloads.
     */
    public Object visit(ASTFunctionDefinition node, Object data)
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTFunctionDirectDeclarator node, Object data)
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTGotoStatement node, Object data)
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTIfStatement node, Object data)
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTIncludeFileDeclaration node, Object data)
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTIncludeFileList node, Object data)
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTInclusiveOrExpression node, Object data)
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    /**
     * The child's jjtAccept receives this visitor, not a fresh one, so the running subclass's
     * overrides apply at every depth of the subtree.
     */
    public Object visit(ASTInitDeclarator node, Object data)
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTInitDeclaratorList node, Object data)
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTInitializer node, Object data)
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTLabeledStatement node, Object data)
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTLogicalAndExpression node, Object data)
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTLogicalOrExpression node, Object data)
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTMemberDeclaration node, Object data)
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTMemberDeclaratorList node, Object data)
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTMultiplicativeExpression node, Object data)
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    /**
     * Only the node's child count and children are read here. Any other content the node holds is
     * left untouched, so changing it needs an override.
     */
    public Object visit(ASTName node, Object data)
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTParameterDeclaration node, Object data)
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTParameterDeclarationList node, Object data)
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTParameterList node, Object data)
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTParentheizedExpression node, Object data)
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTPostDeIncrement node, Object data)
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    /**
     * When a child's visit returns a replacement, the replaced child is not visited again by this
     * loop, and no reference to it is kept here after parentChild is called.
     */
    public Object visit(ASTPostfixExpression node, Object data)
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTPreDecrementExpression node, Object data)
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTPreIncrementExpression node, Object data)
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTPtrOperator node, Object data)
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTRefAccessSuffix node, Object data)
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTRelationalExpression node, Object data)
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTReturnStatement node, Object data)
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTShiftExpression node, Object data)
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTSizeOfExpression node, Object data)
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    /**
     * Walking the same tree a second time runs the whole loop again. Nothing here marks a node as
     * done, so parentChild is called once more for every child.
     */
    public Object visit(ASTStatement node, Object data)
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTStorageStructSpecifier node, Object data)
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTString node, Object data)
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTStructSpecifier node, Object data)
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTSwitchStatement node, Object data)
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    /**
     * Kinds with the TDD_ prefix go through the same loop as the other kinds. A subclass that
     * overrides none of them still walks into their subtrees and passes their children to
     * parentChild.
     */
    public Object visit(ASTTDD_ADLExpression node, Object data)
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTTDD_AnnotatedDeclaration node, Object data)
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTTDD_DatasetConcatenationExpr node, Object data)
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTTDD_DatasetDeclaration node, Object data)
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTTDD_DatasetDomain node, Object data)
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTTDD_DatasetExpression node, Object data)
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTTDD_DatasetLiteral node, Object data)
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTTDD_DatasetMember node, Object data)
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTTDD_DatasetSingleton node, Object data)
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    /**
     * Here the node's children are walked exactly as for any other kind. A subclass that wants to
     * skip such subtrees must override this method and return without looping.
     */
    public Object visit(ASTTDD_Declaration node, Object data)
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTTDD_FactoryCall node, Object data)
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTTDD_FactoryDefinition node, Object data)
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTTDD_FieldDeclaration node, Object data)
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTTDD_ImportDeclaration node, Object data)
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTTDD_TestDirective node, Object data)
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTTDD_UseDeclaration node, Object data)
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    /**
     * Starting a walk at this node with jjtAccept(visitor, data) returns this same node. Each of
     * its top-level children is passed to parentChild in order from index 0.
     */
    public Object visit(ASTTranslationUnit node, Object data)
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTTypeName node, Object data)
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTTypeQualifier node, Object data)
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTUnaryOperatorExpression node, Object data)
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTUnaryPlusMinusConstant node, Object data)
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTWhileStatement node, Object data)
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    /**
     * Chosen when a visit is dispatched with SimpleNode as the argument's static type. The body
     * matches the typed overloads, so nodes reaching this one are walked the same way.
     */
    public Object visit(SimpleNode node, Object data)
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
}

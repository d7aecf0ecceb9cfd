/*
 * Walks a parse tree of the adlcpp grammar depth first and, at every node, passes what each
 * child's visit returns to parentChild at that child's index, so that overrides in subclasses can
 * swap nodes in place. Every overload here has the same body and differs only in the node class it
 * accepts. A call on one node dispatches each child through jjtAccept back into the overload for
 * that child's runtime class, and that overload finishes its whole subtree before the parent moves
 * to the next index. The data argument is handed down unchanged, and the class declares no fields
 * of its own.
 */
package ORG.torvodex.adl.translators.cpp;

import ORG.torvodex.adl.parsers.ParseException;
import ORG.torvodex.adl.parsers.adlcpp.ADLCPPGenericVisitor;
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

/**
 * Visits every child of a node and puts the node returned by each child
 * back at the same index, then returns the node itself.
 */
public class CPPGeneric extends ADLCPPGenericVisitor 
{
    /**
     * Children are taken in index order 0, 1, 2 and so on. For three children A, B and C, the
     * visit of A and all of A's descendants ends first, then A's result goes to parentChild at
     * slot 0, and only then is B visited. The loop bound is read again on every pass, so a child
     * count changed by parentChild or by a child visit takes effect at once.
     */
    public Object visit(ASTADLAssGrp node, Object data) throws ParseException
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    /**
     * The value from jjtAccept is cast to Node before it reaches parentChild. If an override
     * returns an object that is not a Node, the ClassCastException is raised here in the parent,
     * not in the override. A null result passes the cast and is handed on as null.
     */
    public Object visit(ASTADLAssertion node, Object data) throws ParseException
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    /**
     * A node with no children skips the loop and comes back as the same object. Its parent then
     * passes that same object to parentChild for the node's own slot.
     */
    public Object visit(ASTADLBhvClassification node, Object data) throws ParseException
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    /**
     * A ParseException from a child leaves this method at once. Take children 0 to 3 with a throw
     * in child 2: slots 0 and 1 have already been passed to parentChild. Slots 2 and 3 have not,
     * though parts of child 2's own subtree may already have been rewritten.
     */
    public Object visit(ASTADLBhvDecl node, Object data) throws ParseException
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    /**
     * The same data reference reaches every node of the subtree, because each child gets it
     * unchanged. Anything kept there is therefore shared by the whole walk, not scoped to one
     * level.
     */
    public Object visit(ASTADLBhvSpec node, Object data) throws ParseException
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    /**
     * The node is returned rather than a new object. So when no override steps in, the parent's
     * parentChild call gets this very node for this node's own slot.
     */
    public Object visit(ASTADLBinding node, Object data) throws ParseException
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    /**
     * Recursion depth follows the depth of the tree under this node, with a jjtAccept frame
     * between each pair of visit frames. A deeply nested input can therefore end in
     * StackOverflowError rather than ParseException.
     */
    public Object visit(ASTADLCallStateExpr node, Object data) throws ParseException
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    /**
     * Each overload returns only after its subtree is done. An override that does its work after
     * calling super.visit sees children whose results have already gone through parentChild. Work
     * done before that call sees the children as they stood.
     */
    public Object visit(ASTADLClass node, Object data) throws ParseException
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTADLDomain node, Object data) throws ParseException
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTADLDomainList node, Object data) throws ParseException
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    /**
     * The counter __x is local to each call. A child of the same class, visited through this same
     * overload, runs its own loop without disturbing the parent's position.
     */
    public Object visit(ASTADLEpilog node, Object data) throws ParseException
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTADLIfStmt node, Object data) throws ParseException
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTADLImplExpr node, Object data) throws ParseException
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    /**
     * Which overload runs for a child depends on the child's runtime class, through its jjtAccept,
     * not on the class of the parent. A parent of one kind can hold children of any kind.
     */
    public Object visit(ASTADLInhSemantics node, Object data) throws ParseException
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTADLInlineDecl node, Object data) throws ParseException
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTADLLabel node, Object data) throws ParseException
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    /**
     * The walk is post-order as far as writes go. For a chain of three nodes, the deepest
     * parentChild call, made by the middle node for its child, happens before the top node's call
     * for the middle node.
     */
    public Object visit(ASTADLNamedParamList node, Object data) throws ParseException
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTADLProlog node, Object data) throws ParseException
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTADLQuantifiedAssertion node, Object data) throws ParseException
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    /**
     * Whatever this overload returns is what the parent passes to parentChild at this node's
     * index. An override that returns a different Node for this class therefore changes what the
     * parent receives for that slot.
     */
    public Object visit(ASTADLSuperClass node, Object data) throws ParseException
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTADLTags node, Object data) throws ParseException
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTADLThrownExpr node, Object data) throws ParseException
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    /**
     * With the child count unchanged during the loop, each index from 0 to the count minus one is
     * visited once, and parentChild runs once per index.
     */
    public Object visit(ASTADLTryStmt node, Object data) throws ParseException
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTAbnormalExpr node, Object data) throws ParseException
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTAbstractDeclarator node, Object data) throws ParseException
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    /**
     * The loop never reads data; it only forwards it. A null data value is handed to every child
     * as null, and only an override that uses it can be affected.
     */
    public Object visit(ASTAbstractDeclaratorSuffix node, Object data) throws ParseException
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTAccessSpecifier node, Object data) throws ParseException
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTArgumentList node, Object data) throws ParseException
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    /**
     * Started at the root of a tree with n nodes and no overrides changing the shape, the walk
     * makes n visit calls and n minus 1 parentChild calls, one for each node that has a parent.
     */
    public Object visit(ASTArraySuffix node, Object data) throws ParseException
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTAssignmentExpr node, Object data) throws ParseException
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTBaseClause node, Object data) throws ParseException
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    /**
     * parentChild is called even when the child returns itself. The count of calls depends only on
     * the number of children, not on what the visits return.
     */
    public Object visit(ASTBaseSpecifier node, Object data) throws ParseException
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTBinaryArithExpr node, Object data) throws ParseException
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTBinaryLogicalExpr node, Object data) throws ParseException
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    /**
     * The return type is Object because the visitor overloads return Object. Within this class,
     * every caller of jjtAccept casts the result to Node.
     */
    public Object visit(ASTBreakNode node, Object data) throws ParseException
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTBuiltinTypeSpec node, Object data) throws ParseException
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTCaseExpr node, Object data) throws ParseException
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    /**
     * Inside this body, the only calls that can raise ParseException are jjtAccept on a child and
     * parentChild. The loop itself adds none.
     */
    public Object visit(ASTCastExpr node, Object data) throws ParseException
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTCatchNode node, Object data) throws ParseException
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTClassMemberList node, Object data) throws ParseException
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    /**
     * An override can return node without calling super.visit to leave a subtree alone. The
     * children then are not visited, none of their overloads run, and they are not passed to
     * parentChild.
     */
    public Object visit(ASTClassSpecifier node, Object data) throws ParseException
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTCompoundStatement node, Object data) throws ParseException
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTCondExpr node, Object data) throws ParseException
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    /**
     * Each pass reads jjtGetChild at the current index only after the previous slot's parentChild
     * call has finished. The loop only moves forward and never goes back to a slot it has already
     * written.
     */
    public Object visit(ASTConstant node, Object data) throws ParseException
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTConstantExpr node, Object data) throws ParseException
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTContinueNode node, Object data) throws ParseException
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    /**
     * Nothing a child returns reaches its siblings except through parentChild on the shared node
     * or through data. Later siblings are visited the same way whatever an earlier one returned.
     */
    public Object visit(ASTCtorDeclarator node, Object data) throws ParseException
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTCtorDefinition node, Object data) throws ParseException
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTCtorInitializer node, Object data) throws ParseException
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    /**
     * Calling this overload directly skips jjtAccept for this node only. Its children still go
     * through jjtAccept, so overrides for their classes still apply.
     */
    public Object visit(ASTDeclaration node, Object data) throws ParseException
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTDeclarationSpecifiers node, Object data) throws ParseException
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTDeclarator node, Object data) throws ParseException
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    /**
     * Take a node whose first child has one child of its own and whose second child is a leaf. The
     * steps are: visit the first child, visit the grandchild, write the grandchild at slot 0 of
     * the first child, write the first child at slot 0 of this node, visit the second child, write
     * it at slot 1, and return this node.
     */
    public Object visit(ASTDeclaratorSuffixes node, Object data) throws ParseException
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTDeleteExpr node, Object data) throws ParseException
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTDirectDeclarator node, Object data) throws ParseException
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    /**
     * A child count of zero, or any value below one, means the loop body never runs and the node
     * is returned with nothing written.
     */
    public Object visit(ASTDirectNewDeclarator node, Object data) throws ParseException
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTDoWhileNode node, Object data) throws ParseException
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTDotAccessSuffix node, Object data) throws ParseException
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    /**
     * The cast to Node is on the value returned by the child's visit. The child reached through
     * jjtGetChild is not cast.
     */
    public Object visit(ASTDtorDeclarator node, Object data) throws ParseException
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTDtorDefinition node, Object data) throws ParseException
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTElseNode node, Object data) throws ParseException
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    /**
     * All overloads share this body. A change to how the traversal works has to be repeated in
     * each one, and a change to a single overload affects only nodes dispatched to it.
     */
    public Object visit(ASTEnumSpecifier node, Object data) throws ParseException
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTEnumerator node, Object data) throws ParseException
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTEnumeratorList node, Object data) throws ParseException
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    /**
     * The body reads nothing from the node except its child count and children. Values stored on
     * the node itself pass through untouched.
     */
    public Object visit(ASTExceptionDeclaration node, Object data) throws ParseException
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTExceptionSpec node, Object data) throws ParseException
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTExpr node, Object data) throws ParseException
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    /**
     * When no override changes any result, a full walk hands back, at every edge of the tree, the
     * same node that was reached at that index.
     */
    public Object visit(ASTForNode node, Object data) throws ParseException
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTFullyScopedType node, Object data) throws ParseException
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTFunctionDeclarator node, Object data) throws ParseException
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    /**
     * If an override returns null for a child, null goes to parentChild for that slot, and the
     * loop still reads the next index as usual.
     */
    public Object visit(ASTFunctionDefinition node, Object data) throws ParseException
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTFunctionDirectDeclarator node, Object data) throws ParseException
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTGotoNode node, Object data) throws ParseException
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    /**
     * The child's visit is not given its parent as an argument. An override can reach the parent
     * only through the child node itself or through data.
     */
    public Object visit(ASTIdExpr node, Object data) throws ParseException
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTIfNode node, Object data) throws ParseException
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTIncludeFileDeclaration node, Object data) throws ParseException
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    /**
     * The index starts at 0 and stops before the child count. A node with k children therefore
     * passes parentChild the indices 0 to k minus 1 and no others.
     */
    public Object visit(ASTIncludeFileList node, Object data) throws ParseException
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTInitDeclarator node, Object data) throws ParseException
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTInitDeclaratorList node, Object data) throws ParseException
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    /**
     * Runtime exceptions from a child unwind in the same way as ParseException. Slots before the
     * failing child have already been passed to parentChild; the rest have not.
     */
    public Object visit(ASTInitializer node, Object data) throws ParseException
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTLabelNode node, Object data) throws ParseException
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTLinkageSpecification node, Object data) throws ParseException
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    /**
     * When the parent passes this node to parentChild, every parentChild call in this node's
     * subtree has already happened.
     */
    public Object visit(ASTMemberDeclaration node, Object data) throws ParseException
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTMemberDeclaratorList node, Object data) throws ParseException
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTNewDeclarator node, Object data) throws ParseException
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    /**
     * No check is made that a returned node has the same class as the child it came from. Any Node
     * an override returns goes to parentChild for that slot.
     */
    public Object visit(ASTNewExpr node, Object data) throws ParseException
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTNewTypeId node, Object data) throws ParseException
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTNormalExpr node, Object data) throws ParseException
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    /**
     * The loop does not stop early for any result. A null or replaced result for one child still
     * lets every later sibling be visited.
     */
    public Object visit(ASTParameterDeclaration node, Object data) throws ParseException
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTParameterDeclarationList node, Object data) throws ParseException
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTParenthExpr node, Object data) throws ParseException
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    /**
     * The same visitor instance, this, is passed to every child. State kept in a subclass's fields
     * is therefore visible to every overload during the walk.
     */
    public Object visit(ASTPmExpr node, Object data) throws ParseException
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTPostDeIncrement node, Object data) throws ParseException
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTPostfixExpr node, Object data) throws ParseException
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    /**
     * For a node with exactly one child, the loop runs once: visit the child, pass its result to
     * parentChild at slot 0, and return node.
     */
    public Object visit(ASTPrimaryExpr node, Object data) throws ParseException
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTPtrOperator node, Object data) throws ParseException
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTQualifiedId node, Object data) throws ParseException
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    /**
     * Worked count: a node with three children, each holding two leaves, is ten nodes in all. A
     * walk started here makes ten visit calls and nine parentChild calls.
     */
    public Object visit(ASTQualifiedType node, Object data) throws ParseException
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTRefAccessSuffix node, Object data) throws ParseException
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTReturn node, Object data) throws ParseException
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    /**
     * The return value is the node, not a computed result. Anything a caller needs from the walk
     * beyond changes to the tree has to travel in data or in a subclass's fields.
     */
    public Object visit(ASTReturnStmt node, Object data) throws ParseException
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTStatement node, Object data) throws ParseException
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTString node, Object data) throws ParseException
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    /**
     * An override can call super.visit and then return either its result, which is node, or
     * another Node. Returning super's result has the parent pass this node back to parentChild for
     * its own slot.
     */
    public Object visit(ASTSuperclassInit node, Object data) throws ParseException
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTSwitchNode node, Object data) throws ParseException
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTTDDADLExpr node, Object data) throws ParseException
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    /**
     * No results are remembered between calls. Visiting the same node twice walks its whole
     * subtree twice and repeats every parentChild call.
     */
    public Object visit(ASTTDDADLnewExpr node, Object data) throws ParseException
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTTDDClassDecl node, Object data) throws ParseException
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTTDDDatasetDecl node, Object data) throws ParseException
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    /**
     * Apart from what the child visits do, the only operations on this node are reading its child
     * count and children and calling parentChild with it.
     */
    public Object visit(ASTTDDDatasetDomain node, Object data) throws ParseException
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTTDDDatasetExpr node, Object data) throws ParseException
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTTDDDatasetLiteral node, Object data) throws ParseException
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    /**
     * The step is pre-increment, which in a for loop update behaves like post-increment, so the
     * index rises by one per pass.
     */
    public Object visit(ASTTDDDatasetMember node, Object data) throws ParseException
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTTDDDatasetSingleton node, Object data) throws ParseException
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTTDDFactoryCall node, Object data) throws ParseException
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    /**
     * ParseException is checked. Code that calls this overload directly must catch it or declare
     * it, and so must any override that calls super.visit.
     */
    public Object visit(ASTTDDFactoryDef node, Object data) throws ParseException
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTTDDFieldDeclaration node, Object data) throws ParseException
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTTDDTestDirective node, Object data) throws ParseException
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTTDDUseDeclaration node, Object data) throws ParseException
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTThis node, Object data) throws ParseException
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTThrowStmt node, Object data) throws ParseException
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    /**
     * When this node is the root of the walk, no parent call follows. The returned node goes
     * straight back to whoever started the walk, and with no override stepping in it is the same
     * root object.
     */
    public Object visit(ASTTranslationUnit node, Object data) throws ParseException
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTTryNode node, Object data) throws ParseException
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTTypeName node, Object data) throws ParseException
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTTypeNameList node, Object data) throws ParseException
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTUnaryExpr node, Object data) throws ParseException
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTUnchangedExpr node, Object data) throws ParseException
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    public Object visit(ASTWhileNode node, Object data) throws ParseException
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
    /**
     * JJTree's generated jjtAccept calls visit with this, so a node class that does not supply its
     * own jjtAccept is dispatched by its static type, SimpleNode, to this overload. It walks such
     * nodes like every other, so their children are still reached.
     */
    public Object visit(SimpleNode node, Object data) throws ParseException
    {for(int __x = 0; __x < node.jjtGetNumChildren();++ __x){parentChild(node,(Node)node.jjtGetChild(__x).jjtAccept(this,data),__x);}return node;}
}

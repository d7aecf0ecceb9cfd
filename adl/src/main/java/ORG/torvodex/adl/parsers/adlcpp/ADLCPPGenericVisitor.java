/*
 * Provides a default visitor over the ADL/C++ syntax tree, plus static helpers that build single
 * nodes from a string. Every visit method except the include-file-declaration one passes this same
 * visitor and the caller's data to node.childrenAccept and returns its result. A subclass can
 * therefore override only the node kinds it needs and keep the default descent for the rest. The
 * static factories each create one fresh node and set one or two string properties on it.
 * parentChild is how such a node gets attached under a parent, with both links set.
 */
package ORG.torvodex.adl.parsers.adlcpp;

import ORG.torvodex.adl.parsers.ParseException;

/**
 * Holds no per-instance state, so one instance can be reused across trees. Anything gathered
 * during a walk travels in the data argument or in fields a subclass adds.
 */
public class ADLCPPGenericVisitor implements ADLCPPParserVisitor {

    private static final boolean debug = false;

    /**
     * Stores the type spelling as given, with no check that it names a real built-in. The node is
     * created here but not linked into any tree; use parentChild to attach it.
     */
    public static ASTBuiltinTypeSpec makeBuiltinType(String type) {
        ASTBuiltinTypeSpec spec = new ASTBuiltinTypeSpec(11);
        spec.setType(type);
        return spec;
    }

    /**
     * For example, makeIdExpr("count") yields an identifier-expression node whose id name is
     * "count". It has no parent or children until parentChild places it.
     */
    public static ASTIdExpr makeIdExpr(String name) {
        ASTIdExpr e = new ASTIdExpr(81);
        e.setIdName(name);
        return e;
    }

    /**
     * Passes the whole qualified string to setName in one piece; nothing here splits it on scope
     * separators. For example, "ns::Item" is stored through a single setName call.
     */
    public static ASTQualifiedId makeQualifiedId(String qual) {
        ASTQualifiedId id = new ASTQualifiedId(8);
        id.setName(qual);
        return id;
    }

    /**
     * Like makeQualifiedId, the full type string goes to one setter call. Any breaking apart of
     * scopes is left to the node class itself.
     */
    public static ASTQualifiedType makeQualifiedType(String type) {
        ASTQualifiedType qt = new ASTQualifiedType(9);
        qt.setType(type);
        return qt;
    }

    /**
     * The pointer kind string is stored without validation, so any spelling the caller passes ends
     * up on the node.
     */
    public static ASTPtrOperator makePtrOperator(String ptrkind) {
        ASTPtrOperator op = new ASTPtrOperator(24);
        op.setPtrkind(ptrkind);
        return op;
    }

    /**
     * Links an existing child under a parent, with arg as the position in the parent's child list.
     * Both calls are needed: the first records the child on the parent, the second records the
     * parent on the child. Code that walks upward, or a childrenAccept walk downward, each relies
     * on one of these links.
     */
    public static void parentChild(Node parent, Node child, int arg) {
        // Done before setting the parent link. If this call fails, the child is not left pointing
        // at a parent that does not list it.
        parent.jjtAddChild(child, arg);
        child.jjtSetParent(parent);
    }

    /**
     * Sets only the constant's value text and no type name, unlike makeBoolean. The returned node
     * therefore has whatever type name ASTConstant starts with.
     */
    public static ASTConstant makeConstant(String cstval) {
        ASTConstant res = new ASTConstant(88);
        res.setCstVal(cstval);
        return res;
    }

    /**
     * The given text goes to setName, not to a value setter. Code reading string nodes built here
     * must look at the name.
     */
    public static ASTString makeString(String name) {
        ASTString res = new ASTString(85);
        res.setName(name);
        return res;
    }

    /**
     * Builds the same node class as makeConstant, since the same integer goes to the constructor,
     * but also tags it with the type name "boolean". For example, makeBoolean("false") gives a
     * constant with type name "boolean" and value "false". kind is not checked, so any string is
     * accepted as the value.
     */
    public static ASTConstant makeBoolean(String kind) {
        ASTConstant res = new ASTConstant(88);
        // The type name is what separates a boolean built here from a plain makeConstant result,
        // since both share the node class and constructor argument.
        res.setTypeName("boolean");
        res.setCstVal(kind);
        return res;
    }

    /**
     * Usual entry point when the root is a translation unit. The return value is whatever
     * childrenAccept returns for the root, so without overrides the data object is the only place
     * a walk can collect results.
     */
    public Object visit(ASTTranslationUnit node, Object data) throws ParseException {
        return node.childrenAccept(this, data);
    }

    /**
     * Passes this visitor along, so any subclass override for a node nested in the statement is
     * the one that gets used.
     */
    public Object visit(ASTStatement node, Object data) throws ParseException {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTDeclaration node, Object data) throws ParseException {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTPrimaryExpr node, Object data) throws ParseException {
        return node.childrenAccept(this, data);
    }

    /**
     * Does not track scope on entering a block. A subclass that needs scope-aware handling must
     * override here and still call childrenAccept to reach the block's contents.
     */
    public Object visit(ASTCompoundStatement node, Object data) throws ParseException {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTDeclarationSpecifiers node, Object data) throws ParseException {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTDeclaratorSuffixes node, Object data) throws ParseException {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTFunctionDeclarator node, Object data) throws ParseException {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTFunctionDirectDeclarator node, Object data) throws ParseException {
        return node.childrenAccept(this, data);
    }

    /**
     * If a subclass overrides this without calling childrenAccept or the superclass method, the
     * function's declarator and body are not visited. The include declaration visit below has the
     * same effect for its node.
     */
    public Object visit(ASTFunctionDefinition node, Object data) throws ParseException {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTDeclarator node, Object data) throws ParseException {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTDirectDeclarator node, Object data) throws ParseException {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTParameterDeclarationList node, Object data) throws ParseException {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTParameterDeclaration node, Object data) throws ParseException {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTClassSpecifier node, Object data) throws ParseException {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTClassMemberList node, Object data) throws ParseException {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTEnumSpecifier node, Object data) throws ParseException {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTEnumeratorList node, Object data) throws ParseException {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTEnumerator node, Object data) throws ParseException {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTInitDeclaratorList node, Object data) throws ParseException {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTInitDeclarator node, Object data) throws ParseException {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTInitializer node, Object data) throws ParseException {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTBuiltinTypeSpec node, Object data) throws ParseException {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTQualifiedType node, Object data) throws ParseException {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTQualifiedId node, Object data) throws ParseException {
        return node.childrenAccept(this, data);
    }

    /**
     * Loop and branch nodes get no special treatment: their children are descended once,
     * structurally, like any other node.
     */
    public Object visit(ASTDoWhileNode node, Object data) throws ParseException {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTIfNode node, Object data) throws ParseException {
        return node.childrenAccept(this, data);
    }

    /**
     * The else branch has its own visit method, so it can be handled apart from the if node it
     * belongs to.
     */
    public Object visit(ASTElseNode node, Object data) throws ParseException {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTWhileNode node, Object data) throws ParseException {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTForNode node, Object data) throws ParseException {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTSwitchNode node, Object data) throws ParseException {
        return node.childrenAccept(this, data);
    }

    /**
     * A try node and its catch nodes each get their own visit, so a subclass can intercept
     * exception handling at either level.
     */
    public Object visit(ASTTryNode node, Object data) throws ParseException {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTCatchNode node, Object data) throws ParseException {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTGotoNode node, Object data) throws ParseException {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTLabelNode node, Object data) throws ParseException {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTReturnStmt node, Object data) throws ParseException {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTReturn node, Object data) throws ParseException {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTContinueNode node, Object data) throws ParseException {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTBreakNode node, Object data) throws ParseException {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTThrowStmt node, Object data) throws ParseException {
        return node.childrenAccept(this, data);
    }

    /**
     * Expression nodes are only walked here; no value is computed, and data comes back as
     * childrenAccept returns it.
     */
    public Object visit(ASTExpr node, Object data) throws ParseException {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTAssignmentExpr node, Object data) throws ParseException {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTCondExpr node, Object data) throws ParseException {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTBinaryLogicalExpr node, Object data) throws ParseException {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTUnaryExpr node, Object data) throws ParseException {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTCastExpr node, Object data) throws ParseException {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTPostfixExpr node, Object data) throws ParseException {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTCaseExpr node, Object data) throws ParseException {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTPmExpr node, Object data) throws ParseException {
        return node.childrenAccept(this, data);
    }

    /**
     * Arithmetic and logical binary expressions have separate methods, so an override for one kind
     * leaves the other on the default descent.
     */
    public Object visit(ASTBinaryArithExpr node, Object data) throws ParseException {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTParenthExpr node, Object data) throws ParseException {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTIdExpr node, Object data) throws ParseException {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTConstant node, Object data) throws ParseException {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTString node, Object data) throws ParseException {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTThis node, Object data) throws ParseException {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTAbnormalExpr node, Object data) throws ParseException {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTNormalExpr node, Object data) throws ParseException {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTUnchangedExpr node, Object data) throws ParseException {
        return node.childrenAccept(this, data);
    }

    /**
     * Overload for a node whose declared type is SimpleNode rather than a specific AST class; like
     * the specific ones, it only descends.
     */
    public Object visit(SimpleNode node, Object data) throws ParseException {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTArgumentList node, Object data) throws ParseException {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTCtorDeclarator node, Object data) throws ParseException {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTCtorInitializer node, Object data) throws ParseException {
        return node.childrenAccept(this, data);
    }

    /**
     * Constructor and destructor definitions have their own methods, separate from function
     * definitions. Overriding visit(ASTFunctionDefinition) alone does not cover them.
     */
    public Object visit(ASTCtorDefinition node, Object data) throws ParseException {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTDtorDeclarator node, Object data) throws ParseException {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTDtorDefinition node, Object data) throws ParseException {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTAccessSpecifier node, Object data) throws ParseException {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTMemberDeclaration node, Object data) throws ParseException {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTMemberDeclaratorList node, Object data) throws ParseException {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTPtrOperator node, Object data) throws ParseException {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTArraySuffix node, Object data) throws ParseException {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTAbstractDeclarator node, Object data) throws ParseException {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTTypeName node, Object data) throws ParseException {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTTypeNameList node, Object data) throws ParseException {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTExceptionSpec node, Object data) throws ParseException {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTNewExpr node, Object data) throws ParseException {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTNewTypeId node, Object data) throws ParseException {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTDeleteExpr node, Object data) throws ParseException {
        return node.childrenAccept(this, data);
    }

    /**
     * Descends into the list itself. Any include file declaration reached beneath it stops at its
     * own visit method below.
     */
    public Object visit(ASTIncludeFileList node, Object data) throws ParseException {
        return node.childrenAccept(this, data);
    }

    // The children of an include file declaration are not traversed.
    public Object visit(ASTIncludeFileDeclaration node, Object data) throws ParseException {
        // Returns the incoming data unchanged, so a caller's accumulator passes through untouched.
        // A subclass that needs to look inside must override this and call childrenAccept itself.
        return data;
    }

    public Object visit(ASTLinkageSpecification node, Object data) throws ParseException {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTPostDeIncrement node, Object data) throws ParseException {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTDotAccessSuffix node, Object data) throws ParseException {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTRefAccessSuffix node, Object data) throws ParseException {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTConstantExpr node, Object data) throws ParseException {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTDirectNewDeclarator node, Object data) throws ParseException {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTNewDeclarator node, Object data) throws ParseException {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTAbstractDeclaratorSuffix node, Object data) throws ParseException {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTBaseClause node, Object data) throws ParseException {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTBaseSpecifier node, Object data) throws ParseException {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTExceptionDeclaration node, Object data) throws ParseException {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTSuperclassInit node, Object data) throws ParseException {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTFullyScopedType node, Object data) throws ParseException {
        return node.childrenAccept(this, data);
    }

    /**
     * ADL-specific nodes get the same default descent as the C++ nodes, so a subclass that handles
     * only C++ constructs still walks through ADL annotations.
     */
    public Object visit(ASTADLDomain node, Object data) throws ParseException {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTADLDomainList node, Object data) throws ParseException {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTADLTags node, Object data) throws ParseException {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTADLLabel node, Object data) throws ParseException {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTADLImplExpr node, Object data) throws ParseException {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTADLClass node, Object data) throws ParseException {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTTDDADLExpr node, Object data) throws ParseException {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTTDDADLnewExpr node, Object data) throws ParseException {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTADLSuperClass node, Object data) throws ParseException {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTADLBhvClassification node, Object data) throws ParseException {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTADLInlineDecl node, Object data) throws ParseException {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTADLThrownExpr node, Object data) throws ParseException {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTADLBhvDecl node, Object data) throws ParseException {
        return node.childrenAccept(this, data);
    }

    /**
     * Assertions are descended but not evaluated; checking them is left to an overriding subclass.
     */
    public Object visit(ASTADLAssertion node, Object data) throws ParseException {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTADLInhSemantics node, Object data) throws ParseException {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTADLAssGrp node, Object data) throws ParseException {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTADLBhvSpec node, Object data) throws ParseException {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTADLProlog node, Object data) throws ParseException {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTADLEpilog node, Object data) throws ParseException {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTADLBinding node, Object data) throws ParseException {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTTDDFieldDeclaration node, Object data) throws ParseException {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTTDDTestDirective node, Object data) throws ParseException {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTTDDUseDeclaration node, Object data) throws ParseException {
        return node.childrenAccept(this, data);
    }

    /**
     * Dataset expressions and their declarations, members, domains, literals and singletons all
     * fall back to plain descent.
     */
    public Object visit(ASTTDDDatasetExpr node, Object data) throws ParseException {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTTDDDatasetDecl node, Object data) throws ParseException {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTTDDDatasetMember node, Object data) throws ParseException {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTTDDDatasetDomain node, Object data) throws ParseException {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTTDDDatasetLiteral node, Object data) throws ParseException {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTTDDDatasetSingleton node, Object data) throws ParseException {
        return node.childrenAccept(this, data);
    }

    /**
     * Descends the factory definition's children unchanged. Any special handling of factories must
     * come from an override.
     */
    public Object visit(ASTTDDFactoryDef node, Object data) throws ParseException {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTADLIfStmt node, Object data) throws ParseException {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTADLCallStateExpr node, Object data) throws ParseException {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTADLTryStmt node, Object data) throws ParseException {
        return node.childrenAccept(this, data);
    }

    /**
     * Quantified assertions have their own method, separate from plain ADL assertions, so each can
     * be overridden on its own.
     */
    public Object visit(ASTADLQuantifiedAssertion node, Object data) throws ParseException {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTADLNamedParamList node, Object data) throws ParseException {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTTDDFactoryCall node, Object data) throws ParseException {
        return node.childrenAccept(this, data);
    }

    /**
     * Last of the default visits. Like the others, its throws clause lets an override raise
     * ParseException, while this body only passes on what childrenAccept throws.
     */
    public Object visit(ASTTDDClassDecl node, Object data) throws ParseException {
        return node.childrenAccept(this, data);
    }
}

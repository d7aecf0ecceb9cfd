/*
 * Turns the syntax tree of a C++ ADL specification or TDD test-data file into one SGML
 * documentation file, named after the translation unit and ending in ACO or TDD. For an ADL class
 * it writes a class header and, for each behavior declaration, a method template holding the
 * prototype and the behavior spec. Assertions, conditions, normal/abnormal classifications and
 * quantifier domains are first built as a quoted term in assertionBuffer, then passed to query
 * with the node's scope, and the result is emitted. TDD nodes (datasets, constants, factories,
 * test functions and directives) use a second mode in which expression visits return text with
 * cross-reference links. The inAssertion flag makes expression visits append to the buffer, and
 * inTddDef makes them return strings; a null assertionBuffer tells statement-level nodes they are
 * at top level rather than nested inside a term.
 */
package ORG.torvodex.adl.unparsers.cpp;

import ORG.torvodex.adl.compiler.Adlt;
import ORG.torvodex.adl.nlengine.NLEngine;
import ORG.torvodex.adl.parsers.ParseException;
import ORG.torvodex.adl.parsers.PropertyAccessException;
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
import ORG.torvodex.adl.symboltable.ADLClass;
import ORG.torvodex.adl.symboltable.LCallable;
import ORG.torvodex.adl.symboltable.LClass;
import ORG.torvodex.adl.symboltable.LExpression;
import ORG.torvodex.adl.symboltable.LMethod;
import ORG.torvodex.adl.symboltable.LParameter;
import ORG.torvodex.adl.symboltable.LPointer;
import ORG.torvodex.adl.symboltable.LType;
import ORG.torvodex.adl.symboltable.Scope;
import ORG.torvodex.adl.symboltable.TDDClass;
import ORG.torvodex.adl.symboltable.c.CModifier;
import ORG.torvodex.adl.unparsers.NLDGenericUnparser;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Implements every ADLCPPParserVisitor method. Node kinds that produce no output of their own just
 * visit their children, while a few (bindings, inline declarations, type names) stop the descent
 * there and return data.
 */
public class CPPNLDUnparserVisitor extends NLDGenericUnparser implements ADLCPPParserVisitor
{
    // generic attributes, not language dependant
    private static String versionId = "$Revision: 1.10 $";
    /**
     * Non-null only while an assertion term is being built. ASTADLAssertion, ASTADLIfStmt,
     * ASTADLTryStmt and ASTADLAssGrp check it for null to decide whether they start a new emitted
     * item or append to the enclosing term. Every top-level path resets it to null after query.
     */
    private StringBuffer assertionBuffer = null;
    /**
     * When set, expression visits append quoted atoms and ADL# terms to assertionBuffer, so
     * assertionBuffer must be non-null while it is true. It is tested before inTddDef wherever
     * both are checked.
     */
    private boolean inAssertion = false;
    /**
     * When set and inAssertion is clear, expression and dataset visits return their text as a
     * String instead of writing to the buffer; the caller casts that return value to String.
     */
    private boolean inTddDef = false;       // are we inside the definition (code) of a test dir ?
    // tells if the expr we are inspecting corresponds or not to an exceptionnal behavior
    private boolean exceptionBhv;
    //to keep track of the class we are processing
    private String className;
    //to keep track of the # of the current anonymous test directive
    private int anonDirectiveIndex;
    // counts the number of opened parenthesis in calls
    private int nbParenth;
    /**
     * Set by each ASTADLBhvDecl before its behavior spec is visited, and read by
     * ASTADLInhSemantics to tell constructor semantics from method semantics.
     */
    private boolean constructor;

    private static final boolean debug = false ;

    /**
     * The output file name, the version string and the NL engine go to the superclass; the engine
     * is used afterwards through the inherited nlengine field to render scope lists.
     */
    public CPPNLDUnparserVisitor(String outputFileName, NLEngine nl) {
	super(outputFileName, versionId, nl);
    }

    /**
     * Writes the call term for an access suffix whose child 1 is the argument list. An
     * 'ADL#Object'( is opened, static callee or not, and left for ASTPostfixExpr to close after
     * the object.
     */
    private void fctCall(SimpleNode node) throws ParseException {
	LCallable nf = null;
	try {
	    // If the access suffix carries no NLDScope property, the exception is swallowed and nf
	    // stays null.
	    nf = (LCallable) node.getProperty("NLDScope");
	} catch(PropertyAccessException pae) {}
	// The object wrapper goes first so that the receiver, written later by ASTPostfixExpr, becomes
	// its last argument. ASTPostfixExpr counts one open parenthesis for each access suffix it
	// visits, and that count closes this wrapper.
	assertionBuffer.append("'ADL#Object'(");
	nbParenth++;
	assertionBuffer.append("'ADL#Func'(");
	// The callee is written as a two-element list: its name joined directly to its NL signature,
	// then the rendered scope list of the scope that declares it.
	assertionBuffer.append("['").append(nf.getName()).append(nf.getNLSignature()).
	    append("', [").append( nlengine.NLScopeScopeList(nf.getParent())).append("]]");
	assertionBuffer.append(", [");
	//build the list of params
	node.jjtGetChild(1).jjtAccept(this,null);
	assertionBuffer.append("])");
    }

    // unparses the node, or prints a warning if it is not a translation unit
    public void unparse(Node node) throws ParseException
    {
	// Only a translation unit can be unparsed, because that visit opens the output file; any other
	// node gets a diagnostic and no output.
	if (assertNodeType(node, ASTTranslationUnit.class))
	    node.jjtAccept(this, null);
	else {
	    incorrectNode(node);
	    System.err.println("\twas expecting an adl or tdd class");
	}
    }


    /**
     * Writes children n..end into assertionBuffer with the quoted separator between them, so
     * children a and b with separator "," give a ',' b. It appends to the buffer unconditionally,
     * so it needs a non-null assertionBuffer, and it returns data unchanged.
     */
    private Object unparseList(Node node, int n, String separator, Object data)
    throws ParseException {
	int count = node.jjtGetNumChildren() ;
	// Child n must exist; a node with no child at that index throws.
	node.jjtGetChild(n).jjtAccept(this, data) ;

	for(int i=n+1 ; i<count ; i++) {
	    assertionBuffer.append(" '").append(separator).append("' ") ;
	    node.jjtGetChild(i).jjtAccept(this, data) ;
        }
	return data;
    }

    /**
     * The operator vector holds one entry per gap between children, so child i is preceded by
     * element i-1. For example, children a, b, c with operators "+", "*" give a '+' b '*' c.
     * In TDD mode the text is returned instead, for example "a + b * c".
     */
    private Object unparseList(Node node, int n, Vector vect, Object data)
    throws ParseException {
	// In assertion mode the text goes into the buffer and data is returned. In TDD mode the joined
	// text is returned instead. In neither mode nothing is written, and data is returned.
	if (inAssertion) {
	    int count = node.jjtGetNumChildren();
	    node.jjtGetChild(n).jjtAccept(this, data);

	    for (int i = n + 1; i < count; i++) {
		assertionBuffer.append(" '").append((String) vect.elementAt(i - 1)).append("' ");
		node.jjtGetChild(i).jjtAccept(this, data);
	    }
	}
	else if (inTddDef) {
	    // Each child's visit must return a String here, which holds in TDD mode for constants,
	    // identifiers, strings and nested operator lists.
	    String text = (String) node.jjtGetChild(n).jjtAccept(this, data);
	    for (int i = n + 1; i < node.jjtGetNumChildren(); i++) {
		text += " " + vect.elementAt(i - 1) + " " + node.jjtGetChild(i).jjtAccept(this, data);
	    }
	    return text;
	}
	// Reached in assertion mode and when neither flag is set.
	return data;
    }


    /**
     * Nested in a term, the group becomes one 'ADL#Group'([t1, t2, ...]) term. At top level, each
     * member is visited on its own, so each assertion in the group is queried and emitted
     * separately.
     */
    public Object visit(ASTADLAssGrp node, Object data) throws ParseException {
	if (assertionBuffer != null) {
	    assertionBuffer.append("'ADL#Group'([");
	    node.jjtGetChild(0).jjtAccept(this, data);
	    for (int i = 1; i < node.jjtGetNumChildren(); i++) {
		assertionBuffer.append(", ");
		node.jjtGetChild(i).jjtAccept(this, data);
	    }
	    assertionBuffer.append("])");
	}
	else {
	    node.childrenAccept(this, data);
	}
	return data;
    }

    public Object visit(ASTADLAssertion node, Object data)
	    throws ParseException {
	// A null buffer means this assertion stands alone and must produce its own emitted item;
	// otherwise it is part of an enclosing term.
	if (assertionBuffer == null) {
	    Node nodeBeg = node.jjtGetChild(0);
	    String label = "";
	    // An optional label comes first, and the assertion body is always the last child.
	    if (nodeBeg instanceof ASTADLLabel) {
		label = ((ASTADLLabel) nodeBeg).getName();
	    }
	    Node nodeEnd = node.jjtGetChild(node.jjtGetNumChildren() - 1);

	    // A quantified assertion receives the label as data and manages its own buffers for
	    // domains and body, so no buffer is opened here.
	    if (nodeEnd instanceof ASTADLQuantifiedAssertion) {
		nodeEnd.jjtAccept(this, label);
	    } else {
		assertionBuffer = new StringBuffer();
		inAssertion = true;
		// Cleared before the body is visited because ASTADLImplExpr sets it on a "<:>" operator,
		// and the flag is reported with this assertion only.
		exceptionBhv = false;
		nodeEnd.jjtAccept(this, data);
		inAssertion = false;
		// The built term is resolved against the assertion's own scope, then emitted with the
		// label and the source text of the whole assertion.
		emitAssertion(
			query(assertionBuffer.toString(), node.getScope()),
			label, node.getExpressionImage(), exceptionBhv);
		// Reset so that the next assertion is again treated as top level.
		assertionBuffer = null;
	    }
	} else {
	    // Nested assertions drop their label and append only their body to the enclosing term.
	    node.jjtGetChild(node.jjtGetNumChildren() - 1).jjtAccept(this, data);
	}
	return data;
    }

    public Object visit(ASTADLBhvClassification node, Object data)
    throws ParseException {
	// The classification holds one or two expressions, and the first child's kind fixes which one
	// comes first. If the first is "NORMAL", child 0 is the normal condition and child 1, if
	// present, the abnormal one; otherwise the roles swap.
	boolean normalFirst = ((ASTADLBhvClassification) node).getFirstChildKind().equals("NORMAL");
	if (normalFirst) {
	    // The term is an equation, for example "'ADL#Normal' = " followed by the condition's term.
	    // This replaces any buffer in place, so a classification is always a top-level item.
	    assertionBuffer = new StringBuffer("'ADL#Normal' = ");
	}
	else {
	    assertionBuffer = new StringBuffer("'ADL#Abnormal' = ");
	}
	inAssertion = true;

	node.jjtGetChild(0).jjtAccept(this, data);
	inAssertion = false;

	// The boolean tells emitNormal which kind the queried condition describes.
	emitNormal(query(assertionBuffer.toString(), node.getScope()), normalFirst);

	assertionBuffer = null;

	// The optional second condition gets the opposite kind and a fresh buffer.
	if (node.jjtGetNumChildren() > 1) {
	    if (normalFirst) {
		assertionBuffer = new StringBuffer("'ADL#Abnormal' = ");
	    }
	    else {
	        assertionBuffer = new StringBuffer("'ADL#Normal' = ");
	    }
	    inAssertion = true;

	    node.jjtGetChild(1).jjtAccept(this, data);
	    inAssertion = false;

	    emitNormal(query(assertionBuffer.toString(), node.getScope()), !normalFirst);

	    assertionBuffer = null;
	}
	return data;
    }

    /**
     * i0 counts the leading children consumed before the declarator work ends (a return type
     * specifier, or a constructor's exception spec), so the later scan for the behavior spec
     * starts after them.
     */
    public Object visit(ASTADLBhvDecl node, Object data) throws ParseException {
	int i0 = 0;
	String methodType = "";
	String methodName;
	String methodExcept;

	Node paramNode = null;
	Node excpNode = null;

	Node nodeBeg = node.jjtGetChild(0);
	// Constructor shape: child 0 holds the qualified name and, when it has two children, the
	// parameters, and a following exception spec is a sibling at child 1. A constructor has no
	// result type.
	if (nodeBeg instanceof ASTCtorDeclarator) {
	    constructor = true;
	    methodName = ((ASTQualifiedId)nodeBeg.jjtGetChild(0)).getFullName();
	    if (nodeBeg.jjtGetNumChildren() == 2) {
		paramNode = nodeBeg.jjtGetChild(1);
	    }
	    // This assumes the node has at least two children, which is true when a behavior spec
	    // follows the declarator.
	    if (node.jjtGetChild(1) instanceof ASTExceptionSpec) {
		excpNode = node.jjtGetChild(1);
		i0++;
	    }
	} else {
	    constructor = false;
	    // Method shape: an optional type specifier, then declarators that nest the pointer
	    // operators. The name, parameters and exception spec sit on the innermost direct
	    // declarator.
	    if (nodeBeg instanceof ASTDeclarationSpecifiers) {
		methodType = methodType + ((ASTDeclarationSpecifiers)nodeBeg).getType().getName();
		nodeBeg = node.jjtGetChild(1);
		i0++;
	    }
	    // Each nested function declarator holds a pointer operator at child 0 and the inner
	    // declarator at child 1. Its pointer string is appended after the base type, so the result
	    // type reads left to right as written.
	    while (nodeBeg instanceof ASTFunctionDeclarator) {
		methodType = methodType + ((ASTPtrOperator)nodeBeg.jjtGetChild(0)).getPtrstring();
		nodeBeg =nodeBeg.jjtGetChild(1);
	    }
	    methodName = ((ASTQualifiedId)nodeBeg.jjtGetChild(0)).getFullName();
	    // A parameter list and an exception spec are both optional. Parameters are looked for at
	    // child 1 only, and the exception spec only as the last child.
	    if (nodeBeg.jjtGetNumChildren() > 1) {
		if ((nodeBeg.jjtGetChild(1) instanceof ASTParameterDeclarationList)
		    || (nodeBeg.jjtGetChild(1) instanceof ASTParameterDeclaration)) {
		    paramNode = nodeBeg.jjtGetChild(1);
		}
		if (nodeBeg.jjtGetChild(nodeBeg.jjtGetNumChildren() - 1) instanceof ASTExceptionSpec) {
		    excpNode = nodeBeg.jjtGetChild(nodeBeg.jjtGetNumChildren() - 1);
		}
	    }
	}

	// The order of calls fixes the layout of the method template: name, entity, result type,
	// parameters, thrown list, end of prototype, then the behavior spec.
	beginMethodTemplate(methodName);
	emitMethodEntity(methodName, node.getScope());

	if (!constructor) emitResultType(methodType);
	// THE LIST OF PARAMETERS IS A PROBLEM:
	// I PASS THE TYPE AT THIS STEP AND I WOULD NEED THE FULL DECLARATION !!!
	if (paramNode == null) {
	    // A method without parameters still gets one empty parameter entry.
	    emitParam("", "");
	}
	else if (! (paramNode instanceof ASTParameterDeclaration)) {
	    LParameter[] params = ((ASTParameterDeclarationList)paramNode).getFctParameters();
	    for (int i = 0; i < params.length; i++) {
		emitParam(params[i].getType().getName(), params[i].getName());
	    }
	}
	else {
	    LExpression param = ((ASTParameterDeclaration) paramNode).getFctParameter();
	    emitParam(param.getType().getName(), param.getName());
	}
	if (excpNode != null) {
	    // An exception spec with no children stands for an empty throw list and is emitted as an
	    // empty string, unlike a missing spec, which emits nothing.
	    if (excpNode.jjtGetNumChildren() == 0) {
		emitThrownList("");
	    } else {
		Node excpListNode = excpNode.jjtGetChild(0);
		if (! (excpListNode instanceof ASTParameterDeclaration)) {
		    LParameter[] exceptions = ((ASTParameterDeclarationList) excpListNode).getFctParameters();
		    // Exception type names are joined with ", ", so throw(A, B) becomes "A, B". The list
		    // is assumed to hold at least one entry.
		    methodExcept = exceptions[0].getType().getName();
		    for (int i = 1; i < exceptions.length; i++) {
			methodExcept = methodExcept + ", " + exceptions[i].getType().getName();
		    }
		}
		else {
		    methodExcept = ((ASTParameterDeclaration) excpListNode).getFctParameter().getType().getName();
		}
		emitThrownList(methodExcept);
	    }
	}
	endPrototype();

	// The declarator is never a behavior spec, so at least one step is taken. Children are scanned
	// from just after the consumed ones until the first ASTADLBhvSpec.
	while (! (nodeBeg instanceof ASTADLBhvSpec)) {
	    nodeBeg = node.jjtGetChild(++i0);
	}

	// The constructor field set above is still valid while the spec is visited, for
	// ASTADLInhSemantics.
	nodeBeg.jjtAccept(this, data);
        endMethodTemplate();
	return data;
    }

    public Object visit(ASTADLBhvSpec node, Object data) throws ParseException {
	return node.childrenAccept(this, data) ;
    }

    public Object visit(ASTADLBinding node, Object data) throws ParseException {
	return data;
    }

    public Object visit(ASTADLCallStateExpr node, Object data) throws ParseException {
	// A call-state expression is the '@' atom followed by its operand's term, for example '@' 'x'.
	assertionBuffer.append("'@' ");
	node.jjtGetChild(0).jjtAccept(this, data);
	return data ;
    }

    public Object visit(ASTADLClass node, Object data)
	throws ParseException
    {
	// The class model comes from the node's ADLClass scope. The header uses the full name for the
	// class but only the short names of its superclasses.
	LClass lClass = ((ADLClass) node.getScope()).getLClass();
	String ADLClassName = lClass.getFullName();
	LClass[] superClasses = lClass.getSuperClasses();
	String[] nlSuperClasses = new String[superClasses.length];

	for (int i = 0; i < nlSuperClasses.length; i++) {
	    nlSuperClasses[i] = superClasses[i].getName();
	}
	emitClassHeader(ADLClassName, lClass.getModifier().toString(), nlSuperClasses);
	emitClassEntity(node.getScope());
	// emit inherited superclasses
	Node child = node.jjtGetChild(0);
	// Inherited superclasses are emitted only when the first child is a superclass clause.
	if (child instanceof ASTADLSuperClass)
	    emitClassInherited(((ASTADLSuperClass)child).getSuperClasses());

	// parse methods only, not class members declarations
	int nbChildren = node.jjtGetNumChildren() ;
	// Member declarations are skipped, so only behavior declarations produce method templates, in
	// source order.
	for(int i=0 ; i < nbChildren ; i++) {
	    if (node.jjtGetChild(i) instanceof ASTADLBhvDecl)
		node.jjtGetChild(i).jjtAccept(this, data);
	}

	return data ;
    }


    public Object visit(ASTADLDomain node, Object data) throws ParseException{
	return node.childrenAccept(this, data) ;
    }

    public Object visit(ASTADLDomainList node, Object data) throws ParseException{
	return node.childrenAccept(this, data) ;
    }

    public Object visit(ASTADLEpilog node, Object data) throws ParseException{
	return node.childrenAccept(this, data) ;
    }

    public Object visit(ASTADLIfStmt node, Object data) throws ParseException {
	// At top level the condition becomes its own queried item, while the branches are visited as
	// ordinary statements between emitCondition and emitEndCondition. The last argument of
	// emitCondition tells whether an else branch follows.
	if (assertionBuffer == null) {
	    assertionBuffer = new StringBuffer();
	    inAssertion = true;
	    node.jjtGetChild(0).jjtAccept(this, data);
	    inAssertion = false;
	    emitCondition(query(assertionBuffer.toString(), node.getScope()),
		((SimpleNode) node.jjtGetChild(0)).getExpressionImage(), node.jjtGetNumChildren() > 2);
	    assertionBuffer = null;

	    node.jjtGetChild(1).jjtAccept(this, data);
	    if (node.jjtGetNumChildren() > 2) {
		emitElse();
		node.jjtGetChild(2).jjtAccept(this, data);
	    }
	    emitEndCondition();
	}
	else {
	    // Nested in a term, the if becomes a conditional term: cond '?' then ':' else. Without an
	    // else branch the else part is the atom true, so if (c) a gives 'c' '?' 'a' ':' true.
	    node.jjtGetChild(0).jjtAccept(this, data);
	    assertionBuffer.append(" '?' ");
	    node.jjtGetChild(1).jjtAccept(this, data);
	    assertionBuffer.append(" ':' ");
	    if (node.jjtGetNumChildren() == 3) {
		node.jjtGetChild(2).jjtAccept(this, data);
	    }
	    else {
		assertionBuffer.append("true");
	    }
	}
	return data;
    }


    public Object visit(ASTADLImplExpr node, Object data) throws ParseException {
	// The operator is written quoted between the two operand terms.
	node.jjtGetChild(0).jjtAccept(this, data);
	String op = ((ASTADLImplExpr) node).getOp();
	assertionBuffer.append(" '" + op + "' ");
	// "<:>" marks exceptional behavior. The flag stays set until the next top-level
	// ASTADLAssertion clears it.
	if (op.equals("<:>")) {
	    exceptionBhv = true;
	}
	node.jjtGetChild(1).jjtAccept(this, data);
	return data;
    }

    public Object visit(ASTADLInhSemantics node, Object data) throws ParseException {
	// The constructor flag from the enclosing behavior declaration chooses between constructor and
	// method semantics for the superclass.
	emitSuperSemantics(((ASTADLInhSemantics) node).getSuperClassName(), constructor);
	return data;
    }

    public Object visit(ASTADLInlineDecl node, Object data) throws ParseException {
	return data;
    }

    public Object visit(ASTADLLabel node, Object data) throws ParseException {
	return node.childrenAccept(this, data);
    }

    public Object visit(ASTADLNamedParamList node, Object data) throws ParseException{
	return node.childrenAccept(this, data) ;
    }

    public Object visit(ASTADLProlog node, Object data) throws ParseException{
	return node.childrenAccept(this, data) ;
    }

    public Object visit(ASTADLQuantifiedAssertion node, Object data) throws ParseException {
	// The label arrives as data from ASTADLAssertion; a null data value means no label.
	String label = (data == null ? "" : (String) data);
	ASTADLDomainList nlDomainList = (ASTADLDomainList) node.jjtGetChild(0);
	emitQuantifier(label, ((ASTADLQuantifiedAssertion) node).getQuantifier(), nlDomainList.getExpressionImage());
	// Each domain gets its own buffer and query: child 0 declares the bound variable, whose name
	// is emitted, and child 1 is the domain expression. The index i gives the domain's position in
	// the list.
	for(int i = 0; i < nlDomainList.jjtGetNumChildren(); i++) {
	    ASTADLDomain domain = (ASTADLDomain) nlDomainList.jjtGetChild(i);
	    inAssertion = true;
	    assertionBuffer = new StringBuffer();
	    (domain.jjtGetChild(1)).jjtAccept(this, null);
	    // The domain is resolved in the quantified assertion's scope, not the domain node's scope.
	    String expr = query(assertionBuffer.toString(), node.getScope());
	    emitDomain(((ASTDeclaration)domain.jjtGetChild(0)).getExpressionDecl().getName(), expr, i);
	    inAssertion = false;
	    assertionBuffer = null;
	}
	// The body is visited with assertionBuffer back to null, so an assertion or group inside it
	// takes its top-level path and is emitted on its own, between emitQuantifier and
	// emitEndQuantified.
	node.jjtGetChild(1).jjtAccept(this, null);
	emitEndQuantified();
	return data;
    }

    public Object visit(ASTADLSuperClass node, Object data) throws ParseException{
	return node.childrenAccept(this, data) ;
    }

    public Object visit(ASTADLTags node, Object data) throws ParseException{
	return node.childrenAccept(this, data) ;
    }

    public Object visit(ASTADLThrownExpr node, Object data)
    throws ParseException {
	// Outside an assertion, a thrown expression contributes nothing and its children are not
	// visited. Inside, it wraps its children, for example a type name list, in
	// 'ADL#Thrown'([...]).
	if (inAssertion) {
	    assertionBuffer.append("'ADL#Thrown'([");
	    node.childrenAccept(this, data);
	    assertionBuffer.append("])");
	}
	return data;
    }

    public Object visit(ASTADLTryStmt node, Object data) throws ParseException {
	// Children are the protected body followed by pairs of exception declaration and handler, so 5
	// children give (5 - 1) / 2 = 2 handlers.
	int i, count = node.jjtGetNumChildren();

	if (assertionBuffer == null) {
	    // At top level each part becomes its own emitted item, and the handler count is given up
	    // front.
	    emitTry((count - 1) / 2);
	    node.jjtGetChild(0).jjtAccept(this, data);
	    for (i = 1; i < count; i += 2) {
		ASTExceptionDeclaration decl = (ASTExceptionDeclaration) node.jjtGetChild(i);
		// A declaration with no children is a catch-all and is emitted with "..." as its type and
		// an empty name.
		if (decl.jjtGetNumChildren() == 0) {
		    emitCatch("...", "");
		} else if (! (decl.jjtGetChild(0) instanceof ASTParameterDeclaration)) {
		    // A declaration list emits one catch entry for each parameter.
		    LParameter[] param = ((ASTParameterDeclarationList) decl.jjtGetChild(0)).getFctParameters();
		    for (int k = 0; k < param.length; k++) {
			emitCatches(param[k].getType().getName(), param[k].getName());
		    }
		}
		else {
		    LExpression param = ((ASTParameterDeclaration) decl.jjtGetChild(0)).getFctParameter();
		    emitCatch(param.getType().getName(), param.getName());
		}
		node.jjtGetChild(i + 1).jjtAccept(this, data);
	    }
	    emitEndTry();
	}
	else {
	    // Nested in a term, the try becomes one term, for example try {a} catch (E e) {b} gives
	    // 'ADL#TryCatch'(['a', [['E', 'e'], 'b']]).
	    assertionBuffer.append("'ADL#TryCatch'([");
	    node.jjtGetChild(0).jjtAccept(this, data);
	    for (i = 1; i < count; i += 2) {
		// Each handler adds a list whose first element is the quoted type and name of the caught
		// declaration, and whose second is the handler's term.
		assertionBuffer.append(", [['");
		ASTExceptionDeclaration decl = (ASTExceptionDeclaration) node.jjtGetChild(i);
		if (decl.jjtGetNumChildren() == 0) {
		    assertionBuffer.append("...'], ");
                }
                else
		if (! (decl.jjtGetChild(0) instanceof ASTParameterDeclaration)) {
		    LParameter[] param = ((ASTParameterDeclarationList) decl.jjtGetChild(0)).getFctParameters();
		    // For a declaration list, the types and names of all its parameters are flattened into
		    // one quoted list; the last pair closes it, which assumes at least one parameter.
		    for (int k = 0; k < param.length - 1; k++) {
			assertionBuffer.append(param[k].getType().getName()).append("', '").append(param[k].getName()).append("', '");
		    }
		    assertionBuffer.append(param[param.length - 1].getType().getName()).append("', '").append(param[param.length - 1].getName()).append("'], ");
                } else {
		    LExpression param = ((ASTParameterDeclaration) decl.jjtGetChild(0)).getFctParameter();
		    assertionBuffer.append(param.getType().getName()).append("', '").append(param.getName()).append("'], ");
                }
		node.jjtGetChild(i + 1).jjtAccept(this, data);
                // Closes the handler's list opened by ", [[".
                assertionBuffer.append(']');
            }
	    assertionBuffer.append("])");
        }
	return data;
    }

    public Object visit(ASTAbnormalExpr node, Object data) throws ParseException {
	if (inAssertion) {
	    assertionBuffer.append("'ADL#Abnormal'");
	}
	return data;
    }


    public Object visit(ASTAbstractDeclarator node, Object data) throws ParseException{return node.childrenAccept(this, data) ;}

    public Object visit(ASTAbstractDeclaratorSuffix node, Object data) throws ParseException{return node.childrenAccept(this, data) ;}

    public Object visit(ASTAccessSpecifier node, Object data) throws  ParseException{return node.childrenAccept(this, data) ;}

    public Object visit(ASTArgumentList node, Object data) throws ParseException {
	// In an assertion the arguments are written as comma-separated terms, and an empty list writes
	// nothing, so the caller's brackets stay as [].
	if (inAssertion)
	{
	    int count = node.jjtGetNumChildren() ;
	    if (count > 0) {
		node.jjtGetChild(0).jjtAccept(this, data);
		for (int i = 1; i < count ; i++) {
		    assertionBuffer.append(", ");
		    node.jjtGetChild(i).jjtAccept(this, data);
		}
	    }
	}
	else if (inTddDef) node.childrenAccept(this, data);	// test functions and ADL() in arguments
	return data;
    }


    public Object visit(ASTArraySuffix node, Object data) throws ParseException {
	if (! inAssertion) return node.childrenAccept(this, data);	// an index in test code
	// The index term is left open with a trailing separator. ASTPostfixExpr writes the indexed
	// object after it and closes it, so a[i] gives 'ADL#Array'('i', 'a').
	assertionBuffer.append("'ADL#Array'(");
	node.jjtGetChild(0).jjtAccept(this, data);
	assertionBuffer.append(", ");
	return data;
    }

    public Object visit(ASTAssignmentExpr node, Object data) throws ParseException{
	return node.childrenAccept(this, data) ;
    }

    public Object visit(ASTBaseClause node, Object data) throws  ParseException{
	return node.childrenAccept(this, data) ;
    }

    public Object visit(ASTBaseSpecifier node, Object data) throws ParseException{
	return node.childrenAccept(this, data) ;
    }

    public Object visit(ASTBinaryArithExpr node, Object data) throws ParseException {
	// Operators come from the node's own vector, one per gap between operands.
	return unparseList(node, 0, ((ASTBinaryArithExpr) node).getOperatorsVector(), data);
    }

    public Object visit(ASTBinaryLogicalExpr node, Object data) throws ParseException {
	return unparseList(node, 0, ((ASTBinaryLogicalExpr) node).getOperatorsVector(), data);
    }

    public Object visit(ASTBreakNode node, Object data) throws ParseException{
	return node.childrenAccept(this, data) ;
    }

    public Object visit(ASTBuiltinTypeSpec node, Object data) throws ParseException{
	return node.childrenAccept(this, data) ;
    }

    public Object visit(ASTCaseExpr node, Object data) throws ParseException{
	return node.childrenAccept(this, data) ;
    }

    /** The type before its operand, as in C: (char) v gives ('char') 'v', or "(char) v" in TDD mode. */
    public Object visit(ASTCastExpr node, Object data) throws ParseException{
	String type = ((ASTTypeName) node.jjtGetChild(0)).getType().getName();
	// The operand writes itself into the buffer in an assertion; in TDD mode the operand's
	// returned text is prefixed with the type.
	if (inAssertion) assertionBuffer.append("(").append(atom(type)).append(") ");
	Object operand = node.jjtGetChild(1).jjtAccept(this, data);
	return (inTddDef && ! inAssertion) ? "(" + type + ") " + operand : operand;
    }

    public Object visit(ASTCatchNode node, Object data) throws ParseException{
	return node.childrenAccept(this, data) ;
    }

    public Object visit(ASTClassMemberList node, Object data) throws ParseException{
	return node.childrenAccept(this, data) ;
    }

    public Object visit(ASTClassSpecifier node, Object data) throws ParseException{
	return node.childrenAccept(this, data) ;
    }

    public Object visit(ASTCompoundStatement node, Object data) throws ParseException{
	return node.childrenAccept(this, data) ;
    }


    /**
     * Children are always visited. The '?' and ':' tokens are added only inside an assertion; in
     * TDD mode the text is returned.
     */
    public Object visit(ASTCondExpr node, Object data) throws ParseException{
	if (inTddDef && ! inAssertion) return node.jjtGetChild(0).jjtAccept(this, data) + " ? "
	    + node.jjtGetChild(1).jjtAccept(this, data) + " : " + node.jjtGetChild(2).jjtAccept(this, data);
	node.jjtGetChild(0).jjtAccept(this, data);
	if (inAssertion) assertionBuffer.append(" '?' ");
	node.jjtGetChild(1).jjtAccept(this, data);
	if (inAssertion) assertionBuffer.append(" ':' ");
	node.jjtGetChild(2).jjtAccept(this, data);
	return data;
    }

    /**
     * A numeric constant loses its trailing letters (its type suffix), so "10L" and "10UL"
     * become "10" and "2.5f" becomes "2.5". The last digit of a hex constant is
     * never removed ("0x1F").
     */
    public Object visit(ASTConstant node, Object data) throws ParseException {
	if (inAssertion || inTddDef) {
	    String name = ((ASTConstant) node).getConstantValue();
	    // Only constants beginning with a digit are trimmed, so a character constant keeps its
	    // suffix-like letters.
	    char last = name.charAt(name.length() - 1);
	    if (Character.isDigit(name.charAt(0))) {
		// For example "0x1FUL" drops L and U, then stops at F because F is a hex digit, giving
		// "0x1F". A decimal "7U" gives "7".
		while (Character.isLetter(last)
		    && ! (name.toLowerCase().startsWith("0x") && Character.digit(last, 16) >= 0)) {
		    name = name.substring(0, name.length() - 1);
		    last = name.charAt(name.length() - 1);
		}
	    }
	    // In TDD mode the constant text is the return value; in an assertion it goes as an atom,
	    // so 010 and 'x' keep their spelling.
	    if (! inAssertion) return name;
	    assertionBuffer.append(atom(name));
	}
	return data;
    }

    public Object visit(ASTConstantExpr node, Object data) throws ParseException{
	return node.childrenAccept(this, data) ;
    }

    public Object visit(ASTContinueNode node, Object data) throws ParseException{
	return node.childrenAccept(this, data) ;
    }

    public Object visit(ASTCtorDeclarator node, Object data) throws ParseException{
	return node.childrenAccept(this, data) ;
    }

    public Object visit(ASTCtorDefinition node, Object data) throws ParseException{
	return node.childrenAccept(this, data) ;
    }

    public Object visit(ASTCtorInitializer node, Object data) throws ParseException{
	return node.childrenAccept(this, data) ;
    }

    public Object visit(ASTDeclaration node, Object data) throws ParseException{
	return node.childrenAccept(this, data) ;
    }

    public Object visit(ASTDeclarationSpecifiers node, Object data) throws ParseException{
	return node.childrenAccept(this, data) ;
    }

    public Object visit(ASTDeclarator node, Object data) throws ParseException{
	return node.childrenAccept(this, data) ;
    }

    public Object visit(ASTDeclaratorSuffixes node, Object data) throws ParseException{
	return node.childrenAccept(this, data) ;
    }

    public Object visit(ASTDeleteExpr node, Object data) throws ParseException{
	return node.childrenAccept(this, data) ;
    }

    public Object visit(ASTDirectDeclarator node, Object data) throws ParseException{
	return node.childrenAccept(this, data) ;
    }

    public Object visit(ASTDirectNewDeclarator node, Object data) throws ParseException{
	return node.childrenAccept(this, data) ;
    }

    public Object visit(ASTDoWhileNode node, Object data) throws ParseException{
	return node.childrenAccept(this, data) ;
    }

    public Object visit(ASTDotAccessSuffix node, Object data) throws ParseException{
	// Outside an assertion, a member access just visits its children.
	if (! inAssertion) return node.childrenAccept(this, data);
	// A single child is a field: its term 'ADL#Field'('name', is left open for the object. With
	// more children, child 1 is an argument list and the suffix is a method call.
	if (((Node) node).jjtGetNumChildren() == 1) {
	    assertionBuffer.append("'ADL#Field'('").append(((ASTIdExpr) node.jjtGetChild(0)).getIdName()).append("', ");
	} else
	fctCall((SimpleNode) node);
	return data;
    }

    public Object visit(ASTDtorDeclarator node, Object data) throws ParseException{
	return node.childrenAccept(this, data) ;
    }

    public Object visit(ASTDtorDefinition node, Object data) throws ParseException{
	return node.childrenAccept(this, data) ;
    }

    public Object visit(ASTElseNode node, Object data) throws ParseException{
	return node.childrenAccept(this, data) ;
    }

    public Object visit(ASTEnumSpecifier node, Object data) throws ParseException{
	return node.childrenAccept(this, data) ;
    }

    public Object visit(ASTEnumerator node, Object data) throws ParseException{
	return node.childrenAccept(this, data) ;
    }

    public Object visit(ASTEnumeratorList node, Object data) throws ParseException{
	return node.childrenAccept(this, data) ;
    }

    public Object visit(ASTExceptionDeclaration node, Object data) throws ParseException{
	return node.childrenAccept(this, data) ;
    }

    public Object visit(ASTExceptionSpec node, Object data) throws ParseException{
	return node.childrenAccept(this, data) ;
    }

    public Object visit(ASTExpr node, Object data) throws ParseException{
	return node.childrenAccept(this, data) ;
    }

    public Object visit(ASTForNode node, Object data) throws ParseException{
	return node.childrenAccept(this, data) ;
    }

    public Object visit(ASTFullyScopedType node, Object data) throws ParseException{
	return node.childrenAccept(this, data) ;
    }

    public Object visit(ASTFunctionDeclarator node, Object data) throws ParseException{
	return node.childrenAccept(this, data) ;
    }


    public Object visit(ASTFunctionDefinition node, Object data) throws ParseException{

	// only a tdd class's functions are test functions (not a declaration before the adl class)
	if (!(node.storedFunction instanceof LMethod && ((LMethod) node.storedFunction).isTestMethod()))
	    return data;
	// The declaration is taken apart the same way as a method in ASTADLBhvDecl, but constructors
	// do not occur and the behavior spec is replaced by the function's source text.
	String methodType = "";
	String methodName;
	String methodExcept;

	Node paramNode = null;
	Node excpNode = null;

	Node nodeBeg = node.jjtGetChild(0);
	if (nodeBeg instanceof ASTDeclarationSpecifiers) {
	    methodType = methodType + ((ASTDeclarationSpecifiers)nodeBeg).getType().getName();
	    nodeBeg = node.jjtGetChild(1);
	}
	// Each nested function declarator adds its pointer string to the result type and leads inward
	// through child 1 to the direct declarator.
	while (nodeBeg instanceof ASTFunctionDeclarator) {
	    methodType = methodType +((ASTPtrOperator)nodeBeg.jjtGetChild(0)).getPtrstring();
	    nodeBeg =nodeBeg.jjtGetChild(1);
	}

	methodName = ((ASTQualifiedId)nodeBeg.jjtGetChild(0)).getFullName();
	if (nodeBeg.jjtGetNumChildren() > 1) {
	    if ((nodeBeg.jjtGetChild(1) instanceof ASTParameterDeclarationList) || (nodeBeg.jjtGetChild(1) instanceof ASTParameterDeclaration)) {
		paramNode = nodeBeg.jjtGetChild(1);
	    }
	    if (nodeBeg.jjtGetChild(nodeBeg.jjtGetNumChildren() - 1) instanceof ASTExceptionSpec) {
		excpNode = nodeBeg.jjtGetChild(nodeBeg.jjtGetNumChildren() - 1);
	    }
	}

	// method name, then entity
	beginTestFuncTemplate(methodName, node.storedFunction.getNLSignature());
	emitMethodEntity(methodName, node.storedFunction);

	// The result type is always emitted here, even when it is empty because no type specifier was
	// found.
	emitResultType(methodType);

	// THE LIST OF PARAMETERS IS A PROBLEM:
	// I PASS THE TYPE AT THIS STEP AND I WOULD NEED THE FULL DECLARATION !!!
	if (paramNode == null) {
	    emitParam("", "");
	}
	else if (! (paramNode instanceof ASTParameterDeclaration)) {
	    LParameter[] params = ((ASTParameterDeclarationList) paramNode).getFctParameters();
	    for (int i = 0; i < params.length; i++) {
		emitParam(params[i].getType().getName(), params[i].getName());
	    }
	}
	else {
	    LExpression param = ((ASTParameterDeclaration) paramNode).getFctParameter();
	    emitParam(param.getType().getName(), param.getName());
	}
	if (excpNode != null) {
	    if (excpNode.jjtGetNumChildren() == 0) {
		emitThrownList("");
	    } else {
		Node excpListNode = excpNode.jjtGetChild(0);
		if (! (excpListNode instanceof ASTParameterDeclaration)) {
		    LParameter[] exceptions = ((ASTParameterDeclarationList) excpListNode).getFctParameters();
		    methodExcept = exceptions[0].getType().getName();
		    for (int i = 1; i < exceptions.length; i++) {
			methodExcept = methodExcept + ", " + exceptions[i].getType().getName();
		    }
		}
		else {
		    methodExcept = ((ASTParameterDeclaration) excpListNode).getFctParameter().getType().getName();
		}
		emitThrownList(methodExcept);
	    }
	}

	//now, write the code of the function

	emitCode(node.getSourceText());
        endTestFuncTemplate();

	return data;
    }

    public Object visit(ASTFunctionDirectDeclarator node, Object data) throws ParseException{
	return node.childrenAccept(this, data) ;
    }

    public Object visit(ASTGotoNode node, Object data) throws ParseException{
	return node.childrenAccept(this, data) ;
    }

    public Object visit(ASTIdExpr node, Object data) throws ParseException{
	// In an assertion an identifier becomes a quoted atom with its name.
	if (inAssertion)
	    assertionBuffer.append("'").append(((ASTIdExpr) node).getIdName()).append("'");
	else if (inTddDef) {
	    String idName = ((ASTIdExpr) node).getIdName();
	    String auxLink = null;
	    String context = null;
	    try {
		// The property names the TDD construct that declares the identifier. Without it the
		// exception is caught and the bare name is returned.
		context = (String) node.getProperty("enclosingConstructName");
		// A name declared by the class being documented links to its constants section in the same
		// file, for example makeLocalLink(className, "TDD-CSTS", "MAX"). A name from another
		// construct links to that construct's "<context>TDD-CSTS" section.
		if (context.equals(className)) {
		    auxLink = makeLocalLink(className, "TDD-CSTS", idName);
		}
		else {
		    auxLink = makeTDDExternalLink(context, context + "TDD-CSTS", idName);
		}
	    }
	    catch(PropertyAccessException pae) {
		auxLink = idName;
	    }
	    return auxLink;
	}
	return data;
    }

    public Object visit(ASTIfNode node, Object data) throws ParseException{
	return node.childrenAccept(this, data) ;
    }

    public Object visit(ASTIncludeFileDeclaration node, Object data) throws ParseException{
	return node.childrenAccept(this, data) ;
    }

    public Object visit(ASTIncludeFileList node, Object data) throws ParseException{
	return node.childrenAccept(this, data) ;
    }

    public Object visit(ASTInitDeclarator node, Object data) throws ParseException{
	return node.childrenAccept(this, data) ;
    }

    public Object visit(ASTInitDeclaratorList node, Object data) throws ParseException{
	return node.childrenAccept(this, data) ;
    }

    public Object visit(ASTInitializer node, Object data) throws ParseException{
	return node.childrenAccept(this, data) ;
    }

    public Object visit(ASTLabelNode node, Object data) throws ParseException{
	return node.childrenAccept(this, data) ;
    }

    public Object visit(ASTLinkageSpecification node, Object data) throws ParseException{
	return node.childrenAccept(this, data) ;
    }

    public Object visit(ASTMemberDeclaration node, Object data) throws ParseException{
	return node.childrenAccept(this, data) ;
    }

    public Object visit(ASTMemberDeclaratorList node, Object data) throws ParseException{
	return node.childrenAccept(this, data) ;
    }

    public Object visit(ASTNewDeclarator node, Object data) throws ParseException{
	return node.childrenAccept(this, data) ;
    }

    public Object visit(ASTNewExpr node, Object data) throws ParseException{
	// Only a new expression that ends with an argument list becomes a constructor call term in an
	// assertion. The type id is not written, and any other new expression just visits its
	// children.
	if (inAssertion && (node.jjtGetChild(node.jjtGetNumChildren() - 1) instanceof ASTArgumentList)) {
	    // content of the ASTNewTypeId is not translated, we assert on the second part
	    // of the ASTNewTypeId -> it translates what is between brackets
	    LCallable nf = null;
	    try {
		nf = (LCallable) node.getProperty("NLDScope");
	    } catch(PropertyAccessException pae) {}
	    // A class without a declared constructor has no NLDScope here. The call is then written
	    // against the class the expression's pointer type points to, with an empty signature "()"
	    // and no arguments.
	    if (nf == null) {
		// the implicit default constructor of a class that declares none has no symbol
		LClass c = (LClass) ((LPointer) node.getType()).getPointedToType();
		assertionBuffer.append("'ADL#Func'(['").append(c.getName()).append("()', [").
		    append(nlengine.NLScopeScopeList((Scope) c)).append("]], [])");
		return data;
	    }
	    // The constructor term has the same shape as a method call, ['name' + signature, [scope
	    // list]] followed by the argument list, but it has no object wrapper.
	    assertionBuffer.append("'ADL#Func'" + "(['" + nf.getName() + nf.getNLSignature() + "', [")
		.append(nlengine.NLScopeScopeList(nf.getParent())).append("]], [");
	    // only the ASTArgumentList is considered here
	    node.jjtGetChild(node.jjtGetNumChildren() - 1).jjtAccept(this, data);
	    assertionBuffer.append("])");
	}
	else {
	    return node.childrenAccept(this, data) ;
	}
	return data;
    }

    public Object visit(ASTNewTypeId node, Object data) throws ParseException{
	return node.childrenAccept(this, data) ;
    }

    public Object visit(ASTNormalExpr node, Object data) throws ParseException {
	if (inAssertion) {
	    assertionBuffer.append("'ADL#Normal'");
	}
	return data;
    }

    public Object visit(ASTParameterDeclaration node, Object data) throws ParseException{
	return node.childrenAccept(this, data) ;
    }

    public Object visit(ASTParameterDeclarationList node, Object data) throws ParseException{
	return node.childrenAccept(this, data) ;
    }

    public Object visit(ASTParenthExpr node, Object data) throws ParseException{
	// The parentheses are copied into the term, and the data returned is whatever the inner
	// expression's visit returns.
	if (inAssertion) {
	    assertionBuffer.append('(');
	    data = node.jjtGetChild(0).jjtAccept(this, data);
	    assertionBuffer.append(')');
	}
	else if (inTddDef) return "(" + node.jjtGetChild(0).jjtAccept(this, data) + ")";
	return data;
    }

    public Object visit(ASTPmExpr node, Object data) throws ParseException {
	return unparseList(node, 0, ((ASTPmExpr) node).getOperatorsVector(), data);
    }

    public Object visit(ASTPostDeIncrement node, Object data) throws ParseException{
	return node.childrenAccept(this, data) ;
    }


    public Object visit(ASTPostfixExpr node, Object data) throws ParseException
    {
	// firstName is set only when the expression starts with a plain identifier; it is used for
	// qualified static-call checks and for test-function lookup.
	Node first = node.jjtGetChild(0);
	String firstName = null;
	if (first instanceof ASTIdExpr) firstName = ((ASTIdExpr) first).getIdName();

	if (inAssertion)
	{
	    // A local count that hides the field of the same name, so only the wrappers opened by
	    // suffixes of this expression are closed at its end.
	    int nbParenth = 0;
	    int count = node.jjtGetNumChildren();
	    boolean addComma = false;
	    boolean staticCall = false;
	    // Children are walked from last to first, so the outermost access is written first and the
	    // object, child 0, comes last, inside all the wrappers.
	    int i = count - 1;

	    // Child 0 is the object and is handled after the loop.
	    while (i > 0) {
		if (addComma)
		{
		    assertionBuffer.append(", ");
		    addComma = false;
		}
		Node child = node.jjtGetChild(i);
		// Each suffix leaves exactly one parenthesis open: the field, pointer-field or array term,
		// or the 'ADL#Object'( wrapper that fctCall opens.
		if ( (child instanceof ASTDotAccessSuffix) || (child instanceof ASTRefAccessSuffix) ||
		    (child instanceof ASTArraySuffix)) {
		    child.jjtAccept(this, data);
		    nbParenth++;
		    // a field or index term ends with its separator already; a method call does not
		    addComma = child.jjtGetNumChildren() > 1;
		}
		else {
		    LCallable nf = null;
		    // For an argument list that is its own child, the callee is the nearest access suffix
		    // to its left, or child 0 if there is none.
		    int feature = i - 1;
		    while (! ((node.jjtGetChild(feature) instanceof ASTDotAccessSuffix)
			|| (node.jjtGetChild(feature) instanceof ASTRefAccessSuffix))
			&& (feature != 0)) {
			feature--;
		    }
		    try {
			nf = (LCallable) ((SimpleNode) node.jjtGetChild(feature)).getProperty("NLDScope");
		    } catch(PropertyAccessException pae) {}
		    // see if it is static (only then and only if two children !!)
		    staticCall = (count == 2) && ((CModifier) nf.getModifier()).isStatic();
		    // Together with the decrement at the end of the loop this skips child i-1, the suffix
		    // that names the callee and has already been written as part of the function term.
		    i--;
		    assertionBuffer.append("'ADL#Func'(");
		    assertionBuffer.append("['").append(nf.getName()).append(nf.getNLSignature()).
			append("', [").append( nlengine.NLScopeScopeList(nf.getParent())).append("]]");
		    assertionBuffer.append(", [");
		    //build the list of params
		    child.jjtAccept(this, data);
		    assertionBuffer.append("])");
		    addComma = true;
		}
		i--;
	    }
	    // When child 1 is an argument list the expression is a direct call, and the callee's own
	    // term is the whole result; a non-static call through a "::"-qualified name raises a
	    // ParseException.
	    if (node.jjtGetChild(1) instanceof ASTArgumentList)
	    {
		if (! staticCall) {
		    if (firstName.indexOf(':') != -1) {
			assertionBuffer.append(", '").append(firstName.substring(0, firstName.lastIndexOf("::"))).append("'");
			throw new ParseException("Internal Error");
		    }
		}
	    }
	    else {
		// Otherwise the object term follows the suffix terms; for example a.f(x).g gives
		// 'ADL#Field'('g', 'ADL#Func'([...], ['x']), 'a').
		if (addComma) assertionBuffer.append(", ");
		node.jjtGetChild(0).jjtAccept(this, data);
	    }
	    // One closing parenthesis is written for each suffix counted in the loop above.
	    for (i = nbParenth; i > 0; i--) {
		assertionBuffer.append(")");
	    }
	}
	else
	if ((inTddDef) && (firstName != null)) {
	    Scope nf = null;
	    try {
		// The identifier's NLDScope is looked up on child 0; a missing property leaves nf null,
		// which fails the instanceof test below.
		nf = (Scope) ((SimpleNode) node.jjtGetChild(0)).getProperty("NLDScope");
	    } catch(PropertyAccessException pae) {}

	    // Only methods of a TDD class are listed as test functions referenced by the definition,
	    // keyed by name and NL signature.
	    if ((nf instanceof LMethod) && (nf.getParent() instanceof TDDClass)) {
		emitTestFunction(((LMethod)nf).getName(), ((LMethod) nf).getNLSignature());
	    }
	    return node.childrenAccept(this, data);
	}
	else {
	    return node.childrenAccept(this, data);
        }
	return data;
    }

    public Object visit(ASTPrimaryExpr node, Object data)throws ParseException {
	Node first = node.jjtGetChild(0);
	String firstName = null;
	if (first instanceof ASTIdExpr) firstName = ((ASTIdExpr) first).getIdName();

	// In an assertion, a primary expression that starts with an identifier is a function call, and
	// child 1 holds its arguments.
	if (this.inAssertion) {
	    // A count of its own, so that only the wrappers opened by this call are closed at the end
	    // (a call through an object in an argument counts its wrapper in the field).
	    int nbParenth = 0;
	    // two cases are possible:
	    // * qualified name: only one node -> pass on
	    // * reference to a field or a method: may have several children

	    if (first instanceof ASTIdExpr) {
		LCallable nf = null;
		try {
		    nf = (LCallable) node.getProperty("NLDScope");
		}
		catch(PropertyAccessException pae) {}
		// A class with no declared constructor has no NLDScope, so the node's own type is taken as
		// the class and a call to its default constructor "()" is written with no arguments.
		if (nf == null) {
		    // the implicit default constructor of a class that declares none has no symbol
		    LClass c = (LClass) node.getType();
		    assertionBuffer.append("'ADL#Func'(['").append(c.getName()).append("()', [").
			append(nlengine.NLScopeScopeList((Scope) c)).append("]], [])");
		    return data;
		}
		// The static check reads the modifier of the resolved function through CModifier.
		boolean staticCall = ((CModifier) nf.getModifier()).isStatic();
		// A non-static call through a "::"-qualified name is wrapped as an object call; the
		// qualifier becomes the object after the function term.
		if ((! staticCall) && ((firstName == null) || (firstName.indexOf(':') != -1))) {
		    assertionBuffer.append("'ADL#Object'(") ;
		    nbParenth++;
		}
		assertionBuffer.append("'ADL#Func'(") ;
		assertionBuffer.append("['").append(nf.getName()).append(nf.getNLSignature()).
		    append("', [").append( nlengine.NLScopeScopeList(nf.getParent())).append("]]");
		assertionBuffer.append(", [");
		//build the list of params
		node.jjtGetChild(1).jjtAccept(this, data);
		assertionBuffer.append("])");
		// The qualifier is everything before the last "::", so Stack::push(x) gives
		// 'ADL#Object'('ADL#Func'([...], ['x']), 'Stack').
		if ((! staticCall) && (firstName.indexOf(':') != -1)) {
		    assertionBuffer.append(", '").append(firstName.substring(0, firstName.lastIndexOf("::"))).append("'");
		}
		for (int i = nbParenth; i > 0; i--) {
		    assertionBuffer.append(")");
		}
		return data;
	    }
	}
	else
	    if ((inTddDef) && (firstName != null)) {
		Scope nf = null;
		try {
		    nf = (Scope) node.getProperty("NLDScope");
		} catch(PropertyAccessException pae) {}

		if ((nf instanceof LMethod)
		    && ((LMethod) nf).isTestMethod()) {
		    emitTestFunction(((LMethod)nf).getName(), ((LMethod) nf).getNLSignature());
		}
		return node.childrenAccept(this, data);
	    }
	    else {
		return node.childrenAccept(this, data);
	    }
	// Reached in an assertion when the first child is not an identifier; the children then write
	// their own terms.
	return node.childrenAccept(this, data);
    }


    public Object visit(ASTPtrOperator node, Object data) throws ParseException{
	return node.childrenAccept(this, data) ;
    }

    public Object visit(ASTQualifiedId node, Object data) throws ParseException{
	return node.childrenAccept(this, data) ;}

    public Object visit(ASTQualifiedType node, Object data) throws ParseException{
	return node.childrenAccept(this, data) ;
    }

    public Object visit(ASTRefAccessSuffix node, Object data) throws ParseException{
	if (inAssertion) {
	    // Same as the dot form, but a single child yields 'ADL#FieldPtr'('name', left open for the
	    // object. A call goes through fctCall.
	    if (node.jjtGetNumChildren() == 1) {
		assertionBuffer.append("'ADL#FieldPtr'('").
		    append(((ASTIdExpr) node.jjtGetChild(0)).getIdName()).append("', ");
	    } else {
		fctCall(node);
	    }
	}
	else node.childrenAccept(this, data);
	return data;
    }

    public Object visit(ASTReturn node, Object data) throws ParseException {
	if (inAssertion) {
	    assertionBuffer.append("'ADL#Return'");
	}
	return data;
    }

    public Object visit(ASTReturnStmt node, Object data) throws ParseException{
	return node.childrenAccept(this, data) ;
    }

    public Object visit(ASTStatement node, Object data) throws ParseException{
	return node.childrenAccept(this, data) ;
    }

    public Object visit(ASTString node, Object data) throws ParseException {
	if (inAssertion || inTddDef) {
	    String name = ((ASTString) node).getName();
	    // String literals get their double quotes back; in an assertion they go as an atom, so
	    // hello becomes '"hello"'.
	    name = "\"" + name + "\"";
	    if (! inAssertion) return name;
	    assertionBuffer.append(atom(name));
	}
	return data;
    }

    public Object visit(ASTSuperclassInit node, Object data) throws ParseException{
	return node.childrenAccept(this, data) ;
    }

    public Object visit(ASTSwitchNode node, Object data) throws ParseException{
	return node.childrenAccept(this, data) ;
    }

    public Object visit(ASTTDDADLExpr node, Object data) throws ParseException {
	// The ACO reference uses the name of the type the expression points to; a test function
	// called in the expression is listed after it.
	emitACO(((LPointer) ((ASTTDDADLExpr) node).getType()).getPointedToType().getName());
	return node.childrenAccept(this, data);
    }

    public Object visit(ASTTDDADLnewExpr node, Object data) throws ParseException {
	// Only the identifier in child 0 is used as the ACO reference, and the remaining children are
	// not visited.
	String name = ((ASTIdExpr)node.jjtGetChild(0)).getIdName();
	emitACO(name);
	return data;
    }

    public Object visit(ASTTDDClassDecl node, Object data) throws ParseException {
	// The TDD class's name replaces the one set from the translation unit, and it decides local
	// versus external links for the identifiers that follow.
	emitClassEntity(node.getScope());
	className = ((TDDClass) node.getScope()).getName();	// names of this class link locally
	return node.childrenAccept(this, data);
    }

    public Object visit(ASTTDDDatasetDecl node, Object data) throws ParseException {
	LExpression expr = node.getDataset();
	// Only child 1, the dataset's value, is visited in TDD mode, and its returned text is emitted
	// with the dataset's name and type.
	inTddDef = true;
	String val = (String) node.jjtGetChild(1).jjtAccept(this, data);
	inTddDef = false;
	emitDataset(expr.getName(), expr.getType().getName(), val);
	return data;
    }

    public Object visit(ASTTDDDatasetDomain node, Object data) throws ParseException {
	inTddDef = true;
	// The domain's value is its last child, rendered as text in TDD mode.
	String val = (String) node.jjtGetChild(node.jjtGetNumChildren() - 1).jjtAccept(this, data);
	inTddDef = false;
	emitDomain(val);
	return data;
    }

    public Object visit(ASTTDDDatasetExpr node, Object data) throws ParseException {
	int nbChildren = node.jjtGetNumChildren();
	// One child is returned as is, and several are joined with " + ", for example "A + B".
	if (nbChildren == 1) {
	    return node.jjtGetChild(0).jjtAccept(this, data);
	}
	else {
	    String result = (String) node.jjtGetChild(0).jjtAccept(this, data);
	    for (int i = 1; i < nbChildren; i++) {
		result = result + " + "
		    + (String) node.jjtGetChild(i).jjtAccept(this, data);
	    }
	    return result;
	}
    }

    public Object visit(ASTTDDDatasetLiteral node, Object data) throws ParseException {
	String result = "{ ";
	int nbChildren = node.jjtGetNumChildren();
	// An empty literal gives "{ }" and two members give "{ a, b }".
	if (nbChildren == 0) {
	    result += "}";
	} else {
	    result += (String) node.jjtGetChild(0).jjtAccept(this, data);
	    for (int i = 1; i < nbChildren; i++) {
		result += ", " + (String) node.jjtGetChild(i).jjtAccept(this, data);
	    }
	    result += " }";
	}
	return result;
    }

    public Object visit(ASTTDDDatasetMember node, Object data) throws ParseException {
	String result;
	result = (String) node.jjtGetChild(0).jjtAccept(this, data);
	// A second child makes the member a range, for example "1 .. 10".
	if (node.jjtGetNumChildren() == 2) {
	    result += " .. " + (String) node.jjtGetChild(1).jjtAccept(this, data);
	}
	return result;
    }

    public Object visit(ASTTDDDatasetSingleton node, Object data) throws ParseException {
	if (node.jjtGetChild(0) instanceof ASTIdExpr) {
	    ASTIdExpr idExpr = (ASTIdExpr) node.jjtGetChild(0);
	    String idName = idExpr.getIdName();
	    String auxLink = null;
	    String context = null;
	    try {
		context = (String) idExpr.getProperty("enclosingConstructName");
	    }
	    catch(PropertyAccessException pae) {
		return idName;	// no tdd name (an enumerator): as written
	    }
	    // Datasets link to their own anchor, named after the dataset, while constants link to the
	    // TDD-CSTS section. A dataset of the current class links in the same file, and one from
	    // another TDD class links to that class's file.
	    if (context.equals(className)) {
		if (idExpr.isDataset) {
		    auxLink = makeLocalLink(idName, idName);
		}
		else {
		    auxLink = makeLocalLink(className, "TDD-CSTS", idName);
		}
	    }
	    else {
		if (idExpr.isDataset) {
		    auxLink = makeTDDExternalLink(context, idName, idName);
		}
		else {
		    auxLink = makeTDDExternalLink(context, context + "TDD-CSTS", idName);
		}
	    }
	    return auxLink ;
	}
	// A singleton that is not an identifier, for example a constant or string, returns the text
	// its own visit produces.
	return node.jjtGetChild(0).jjtAccept(this, data);
    }

    public Object visit(ASTTDDFactoryCall node, Object data) throws ParseException {
	String context = null;
	try {
	    // Child 0 names the factory, and its enclosing construct decides whether the link is local
	    // or external.
	    context = (String) ((SimpleNode) node.jjtGetChild(0)).getProperty("enclosingConstructName");
	}
	catch (PropertyAccessException exc) {}
	String produces = ((ASTQualifiedId) node.jjtGetChild(0)).getName();
	String auxLink = null;
	if (context.equals(className)) {
	    auxLink = makeLocalLink(produces, produces) + " ( ";
	}
	else {
	    auxLink = makeTDDExternalLink(context, produces, produces) + " ( ";
	}
	int nbChildren = node.jjtGetNumChildren();
	// Arguments follow child 0 and are joined with ", ", so a factory with two arguments gives
	// "<link> ( 1, 2 )", and one without arguments gives "<link> ( )".
	if (nbChildren == 1) {
	    return auxLink + ")";
	}
	else {
	    String result = auxLink + (String) node.jjtGetChild(1).jjtAccept(this, data);
	    for (int i = 2; i < nbChildren; i++) {
		result += ", " +
		   (String) node.jjtGetChild(i).jjtAccept(this, data);
	    }
	    return result + " )";
	}
    }

    public Object visit(ASTTDDFactoryDef node, Object data) throws ParseException {
	Node nodeBeg = node.jjtGetChild(1);
	Node paramNode = null;
	Node excpNode = null;
	String methodName;
	String methodExcept;
	// get to function direct declarator
	while (! (nodeBeg instanceof ASTFunctionDirectDeclarator)) {
	    nodeBeg = nodeBeg.jjtGetChild(1);
	}
	methodName = ((ASTQualifiedId)nodeBeg.jjtGetChild(0)).getFullName();

	// The result type comes from the factory's declared type, not from the declarator, and the
	// entity from the factory's own scope.
	beginFactoryTemplate(methodName);
	emitMethodEntity(methodName, node.getFactoryScope());
	emitResultType(node.getFactoryType().getName());

	// Parameters and the exception spec are found and emitted the same way as for behavior
	// declarations and test functions.
	if (nodeBeg.jjtGetNumChildren() > 1) {
	    if ((nodeBeg.jjtGetChild(1) instanceof ASTParameterDeclaration) ||
		(nodeBeg.jjtGetChild(1) instanceof ASTParameterDeclarationList)) {
		paramNode = nodeBeg.jjtGetChild(1);
	    }
	    if (nodeBeg.jjtGetChild(nodeBeg.jjtGetNumChildren() - 1) instanceof ASTExceptionSpec) {
		excpNode = nodeBeg.jjtGetChild(nodeBeg.jjtGetNumChildren() - 1);
	    }
	}
	if (paramNode == null) {
	    emitParam("", "");
	}
	else if (! (paramNode instanceof ASTParameterDeclaration)) {
	    LParameter[] params = ((ASTParameterDeclarationList)paramNode).getFctParameters();
	    for (int i = 0; i < params.length; i++) {
		emitParam(params[i].getType().getName(), params[i].getName());
	    }
	}
	else {
	    LExpression param = ((ASTParameterDeclaration) paramNode).getFctParameter();
	    emitParam(param.getType().getName(), param.getName());
	}
	if (excpNode != null) {
	    if (excpNode.jjtGetNumChildren() == 0) {
		emitThrownList("");
	    } else {
		Node excpListNode = excpNode.jjtGetChild(0);
		if (! (excpListNode instanceof ASTParameterDeclaration)) {
		    LParameter[] exceptions = ((ASTParameterDeclarationList) excpListNode).getFctParameters();
		    methodExcept = exceptions[0].getType().getName();
		    for (int i = 1; i < exceptions.length; i++) {
			methodExcept = methodExcept + ", " + exceptions[i].getType().getName();
		    }
		}
		else {
		    methodExcept = ((ASTParameterDeclaration) excpListNode).getFctParameter().getType().getName();
		}
		emitThrownList(methodExcept);
	    }
	}
	// The factory body is copied as source text and is not walked.
	emitCode(node.getSourceText());
	endFactoryTemplate();
	return data;
    }

    public Object visit(ASTTDDFieldDeclaration node, Object data) throws ParseException {
	Node child;
	String attrName;

	String nlValue;
	// TDD mode covers the whole loop, so each value is returned as text with its links.
	inTddDef = true;
	Vector nlTypes = ((ASTTDDFieldDeclaration) node).getTypes();
	for (int i = 0; i < nlTypes.size(); i++) {
	    // After child 0, the children come in declarator/value pairs, one pair per entry in the
	    // types vector: field i uses children 2i+1 and 2i+2, so the second field uses children 3
	    // and 4.
	    child = node.jjtGetChild(2 * i + 1);
	    // Descends through first children, past a pointer operator, to the qualified id. If none is
	    // found, the leaf is taken as a destructor declarator and its name gets a "~" prefix.
	    while (!(child instanceof ASTQualifiedId) && (child.jjtGetNumChildren() > 0)) {
		child = child.jjtGetChild(child instanceof ASTDeclarator ? 1 : 0);
	    }
	    if (child instanceof ASTQualifiedId) {
		attrName = ((ASTQualifiedId)child).getName();
	    }
	    else {
		attrName = "~" + ((ASTDirectDeclarator) child).getDestructorName();
	    }
	    nlValue = (String) node.jjtGetChild(2 * i + 2).jjtAccept(this, data);
	    // Each field is emitted as a constant with its type name, its attribute name and the
	    // rendered value.
	    emitConstant(((LType) nlTypes.elementAt(i)).getName(), attrName, nlValue);
	}
	inTddDef = false;
	return data;
    }

    public Object visit(ASTTDDTestDirective node, Object data) throws ParseException {
	String directiveName = node.getLabelName();
	int nbChildren = node.jjtGetNumChildren();
	// An unlabeled directive gets a generated name from a counter kept for the visitor's lifetime,
	// so the first two are directive_0 and directive_1.
	if (directiveName.equals("")) {
	    directiveName = "directive_" + anonDirectiveIndex;
	    anonDirectiveIndex++;
	}
	beginDirectiveTemplate(directiveName);
	// All children except the last are visited in the current mode, before the source text is
	// written.
	for (int i = 0; i < nbChildren - 1; i++) {
	    node.jjtGetChild(i).jjtAccept(this, data);
	}
	emitCode(node.getSourceText());
	// Only the last child is visited in TDD mode, so the test functions and ACO references it
	// contains are listed after the code.
	inTddDef = true;
	node.jjtGetChild(nbChildren - 1).jjtAccept(this, data);
	inTddDef = false;
	endDirectiveTemplate();
	return data;
    }

    public Object visit(ASTTDDUseDeclaration node, Object data) throws ParseException {
	// One use-class entry is emitted per used file, in the declaration's order.
	Enumeration usedFiles = ((ASTTDDUseDeclaration) node).getUsedFiles().elements();
	while (usedFiles.hasMoreElements()) {
	    emitUseClass((String)usedFiles.nextElement());
	}
	return data;
    }

    public Object visit(ASTThis node, Object data) throws ParseException {
	if (inAssertion) {
	    assertionBuffer.append("'ADL#This'");
	}
	return data;
    }

    public Object visit(ASTThrowStmt node, Object data) throws ParseException{
	return node.childrenAccept(this, data) ;
    }


    public Object visit(ASTTranslationUnit node, Object data)
	throws ParseException {
	// The current symbol-table context is saved so it can be restored once this unit has been
	// written.
	Object context = SimpleNode.stm.getContext();
	try {
	    // if some context is associated to this declaration, make it current
	    Object tmp = node.getProperty("stmContext");
	    SimpleNode.stm.setContext(tmp);
	}
	catch (PropertyAccessException pae) {}

	Node tmp = null;
	// Only the last child decides the kind of output, so it must be an ADL class or a TDD class
	// declaration.
	int nc = node.jjtGetNumChildren() ;
	if (nc>=1)
	    tmp = (SimpleNode)node.jjtGetChild(nc-1) ;

	if ((tmp != null) && ((tmp instanceof ASTADLClass) || (tmp instanceof ASTTDDClassDecl)) ) {
	    // The unit's name is the base of the output file name and the default owner for local
	    // links.
	    this.className = ((ASTTranslationUnit) node).getName();
	    if (tmp instanceof ASTADLClass) {
		initialize_aco(className);
	    }
	    else {
		initialize_tdd(className);
   	    }

	    try {
		// For a unit named Stack that ends in an ADL class, the file is StackACO.sgml inside
		// outputDirectory; a TDD class gives StackTDD.sgml.
		String openFileName =
		    outputDirectory
		    + File.separator
		    + className
		    + ((tmp instanceof ASTADLClass) ? "ACO" : "TDD")
		    + ".sgml";
		if (Adlt.verboseMode())
		    System.out.println("+++ generating " +
			openFileName);
		FileWriter tempFW = new FileWriter(openFileName);
		out = new PrintWriter(new BufferedWriter(tempFW));
	    } catch(IOException e) {
		System.err.println("Error: " + e.getMessage());
		// If the file cannot be opened, nothing is written and null is returned instead of data.
		return null;
	    }

	    Object data0;
	    try {
		// Once the writer is open, the finally block closes it and restores the saved context even
		// when a child visit throws.
		data0 = node.childrenAccept(this, data);
	    } finally {
		close();
		SimpleNode.stm.setContext(context);
	    }
	    return data0;
	} else {
	    // Any other final child gets no output file.
	    System.err.println(toolName + ": Can't get name of file: " +
		    "no adl or tdd class declaration");
            return data ;
        }
    }


    public Object visit(ASTTryNode node, Object data) throws ParseException{
	return node.childrenAccept(this, data) ;
    }

    /**
     * Type names write nothing themselves; casts, unary operators and type name lists read the
     * type directly.
     */
    public Object visit(ASTTypeName node, Object data) throws ParseException{
	return data;
    }

    public Object visit(ASTTypeNameList node, Object data) throws ParseException {
	// Type names are written unquoted and comma-separated, for example "A, B", which is how
	// ASTADLThrownExpr gets its list contents.
	if (inAssertion) {
	    assertionBuffer.append(((ASTTypeName)node.jjtGetChild(0)).getType().getName());
	    for (int i = 1; i < node.jjtGetNumChildren(); i++) {
		assertionBuffer.append(", ").append(((ASTTypeName)node.jjtGetChild(i)).getType().getName());
	    }
	}
	return data;
    }

    public Object visit(ASTUnaryExpr node, Object data) throws ParseException {
	// The operator is written before its operand, so -x becomes '-' 'x', or "-x" in TDD mode. The
	// operand is always visited.
	// sizeof is followed by a blank, and a type name, read through getType(), by its parentheses
	// (in an assertion, the type as one atom, as a cast writes it).
	String op = ((ASTUnaryExpr) node).getOp();
	if (inAssertion) assertionBuffer.append(" '").append(op).append("' ");
	Object operand = node.jjtGetChild(0).jjtAccept(this, data);
	// A type operand replaces the returned text, so sizeof applied to the type int gives "sizeof
	// (int)" in TDD mode.
	if (node.jjtGetChild(0) instanceof ASTTypeName) {
	    String type = ((ASTTypeName) node.jjtGetChild(0)).getType().getName();
	    if (inAssertion) assertionBuffer.append(atom(type));
	    operand = "(" + type + ")";
	}
	return (inTddDef && ! inAssertion) ? op + ("sizeof".equals(op) ? " " : "") + operand : operand;
    }

    public Object visit(ASTUnchangedExpr node, Object data) throws ParseException {
	if (inAssertion) {
	    // The unchanged expression wraps its single operand's term in a list, for example
	    // 'ADL#Unchanged'(['x']).
	    assertionBuffer.append("'ADL#Unchanged'([") ;
	    node.jjtGetChild(0).jjtAccept(this, data);
	    assertionBuffer.append("])");
	}
	return data;
    }

    public Object visit(ASTWhileNode node, Object data) throws ParseException{
	return node.childrenAccept(this, data) ;
    }

    /**
     * Any node without a specific visit method just visits its children.
     */
    public Object visit(SimpleNode node, Object data) throws ParseException{
	return node.childrenAccept(this, data) ;
    }
}

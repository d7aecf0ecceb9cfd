/*
 * Rewrites a parsed ADL specification of a C++ class into a C++ syntax tree for a checking class
 * named after the tested class plus ACO, whose wrappers call the tested method and report each
 * assertion to testContext. translate resets per-run state and starts the visit. The translation
 * unit visit adds includes. The class visit first gathers prologs, epilogs and inline definitions,
 * then builds one wrapper per behavior declaration, whose body the behavior spec visit assembles
 * in a fixed order. Inside an assertion, subexpressions are split into temporaries kept in
 * preAssertion, each guarded by the conditions on boolContextStack so short-circuit evaluation is
 * kept. Call-state (@) values go into saves declared in preDeclaration and assigned in saveBlock,
 * and inline calls are expanded by putting actual arguments in place of formals.
 */
package ORG.torvodex.adl.translators.cpp;

import ORG.torvodex.adl.parsers.ADLNode;
import ORG.torvodex.adl.parsers.ParseException;
import ORG.torvodex.adl.parsers.PropertyAccessException;
import ORG.torvodex.adl.parsers.Token;
import ORG.torvodex.adl.parsers.adlcpp.ASTADLAssGrp;
import ORG.torvodex.adl.parsers.adlcpp.ASTADLAssertion;
import ORG.torvodex.adl.parsers.adlcpp.ASTADLBhvClassification;
import ORG.torvodex.adl.parsers.adlcpp.ASTADLBhvDecl;
import ORG.torvodex.adl.parsers.adlcpp.ASTADLBhvSpec;
import ORG.torvodex.adl.parsers.adlcpp.ASTADLBinding;
import ORG.torvodex.adl.parsers.adlcpp.ASTADLCallStateExpr;
import ORG.torvodex.adl.parsers.adlcpp.ASTADLClass;
import ORG.torvodex.adl.parsers.adlcpp.ASTADLEpilog;
import ORG.torvodex.adl.parsers.adlcpp.ASTADLIfStmt;
import ORG.torvodex.adl.parsers.adlcpp.ASTADLImplExpr;
import ORG.torvodex.adl.parsers.adlcpp.ASTADLInhSemantics;
import ORG.torvodex.adl.parsers.adlcpp.ASTADLInlineDecl;
import ORG.torvodex.adl.parsers.adlcpp.ASTADLLabel;
import ORG.torvodex.adl.parsers.adlcpp.ASTADLProlog;
import ORG.torvodex.adl.parsers.adlcpp.ASTADLQuantifiedAssertion;
import ORG.torvodex.adl.parsers.adlcpp.ASTADLSuperClass;
import ORG.torvodex.adl.parsers.adlcpp.ASTADLTags;
import ORG.torvodex.adl.parsers.adlcpp.ASTADLThrownExpr;
import ORG.torvodex.adl.parsers.adlcpp.ASTADLTryStmt;
import ORG.torvodex.adl.parsers.adlcpp.ASTAbnormalExpr;
import ORG.torvodex.adl.parsers.adlcpp.ASTAccessSpecifier;
import ORG.torvodex.adl.parsers.adlcpp.ASTArgumentList;
import ORG.torvodex.adl.parsers.adlcpp.ASTAssignmentExpr;
import ORG.torvodex.adl.parsers.adlcpp.ASTBaseClause;
import ORG.torvodex.adl.parsers.adlcpp.ASTBaseSpecifier;
import ORG.torvodex.adl.parsers.adlcpp.ASTBinaryArithExpr;
import ORG.torvodex.adl.parsers.adlcpp.ASTBinaryLogicalExpr;
import ORG.torvodex.adl.parsers.adlcpp.ASTBuiltinTypeSpec;
import ORG.torvodex.adl.parsers.adlcpp.ASTCastExpr;
import ORG.torvodex.adl.parsers.adlcpp.ASTCatchNode;
import ORG.torvodex.adl.parsers.adlcpp.ASTClassMemberList;
import ORG.torvodex.adl.parsers.adlcpp.ASTClassSpecifier;
import ORG.torvodex.adl.parsers.adlcpp.ASTCompoundStatement;
import ORG.torvodex.adl.parsers.adlcpp.ASTCondExpr;
import ORG.torvodex.adl.parsers.adlcpp.ASTConstant;
import ORG.torvodex.adl.parsers.adlcpp.ASTConstantExpr;
import ORG.torvodex.adl.parsers.adlcpp.ASTCtorDeclarator;
import ORG.torvodex.adl.parsers.adlcpp.ASTDeclaration;
import ORG.torvodex.adl.parsers.adlcpp.ASTDeclarationSpecifiers;
import ORG.torvodex.adl.parsers.adlcpp.ASTDeclarator;
import ORG.torvodex.adl.parsers.adlcpp.ASTDirectDeclarator;
import ORG.torvodex.adl.parsers.adlcpp.ASTDotAccessSuffix;
import ORG.torvodex.adl.parsers.adlcpp.ASTElseNode;
import ORG.torvodex.adl.parsers.adlcpp.ASTExceptionDeclaration;
import ORG.torvodex.adl.parsers.adlcpp.ASTExceptionSpec;
import ORG.torvodex.adl.parsers.adlcpp.ASTExpr;
import ORG.torvodex.adl.parsers.adlcpp.ASTForNode;
import ORG.torvodex.adl.parsers.adlcpp.ASTFunctionDeclarator;
import ORG.torvodex.adl.parsers.adlcpp.ASTFunctionDefinition;
import ORG.torvodex.adl.parsers.adlcpp.ASTFunctionDirectDeclarator;
import ORG.torvodex.adl.parsers.adlcpp.ASTIdExpr;
import ORG.torvodex.adl.parsers.adlcpp.ASTIfNode;
import ORG.torvodex.adl.parsers.adlcpp.ASTIncludeFileDeclaration;
import ORG.torvodex.adl.parsers.adlcpp.ASTIncludeFileList;
import ORG.torvodex.adl.parsers.adlcpp.ASTInitDeclarator;
import ORG.torvodex.adl.parsers.adlcpp.ASTNewExpr;
import ORG.torvodex.adl.parsers.adlcpp.ASTNormalExpr;
import ORG.torvodex.adl.parsers.adlcpp.ASTParameterDeclaration;
import ORG.torvodex.adl.parsers.adlcpp.ASTParameterDeclarationList;
import ORG.torvodex.adl.parsers.adlcpp.ASTParenthExpr;
import ORG.torvodex.adl.parsers.adlcpp.ASTPostDeIncrement;
import ORG.torvodex.adl.parsers.adlcpp.ASTPostfixExpr;
import ORG.torvodex.adl.parsers.adlcpp.ASTPrimaryExpr;
import ORG.torvodex.adl.parsers.adlcpp.ASTPtrOperator;
import ORG.torvodex.adl.parsers.adlcpp.ASTQualifiedId;
import ORG.torvodex.adl.parsers.adlcpp.ASTQualifiedType;
import ORG.torvodex.adl.parsers.adlcpp.ASTRefAccessSuffix;
import ORG.torvodex.adl.parsers.adlcpp.ASTReturn;
import ORG.torvodex.adl.parsers.adlcpp.ASTStatement;
import ORG.torvodex.adl.parsers.adlcpp.ASTString;
import ORG.torvodex.adl.parsers.adlcpp.ASTThis;
import ORG.torvodex.adl.parsers.adlcpp.ASTTranslationUnit;
import ORG.torvodex.adl.parsers.adlcpp.ASTTryNode;
import ORG.torvodex.adl.parsers.adlcpp.ASTTypeName;
import ORG.torvodex.adl.parsers.adlcpp.ASTTypeNameList;
import ORG.torvodex.adl.parsers.adlcpp.ASTUnaryExpr;
import ORG.torvodex.adl.parsers.adlcpp.ASTUnchangedExpr;
import ORG.torvodex.adl.parsers.adlcpp.Node;
import ORG.torvodex.adl.parsers.adlcpp.SimpleNode;
import ORG.torvodex.adl.parsers.adlcpp.Typed;
import ORG.torvodex.adl.symboltable.ADLClass;
import ORG.torvodex.adl.symboltable.LArray;
import ORG.torvodex.adl.symboltable.LClass;
import ORG.torvodex.adl.symboltable.LConstructedType;
import ORG.torvodex.adl.symboltable.LReference;
import ORG.torvodex.adl.symboltable.LType;
import ORG.torvodex.adl.symboltable.c.CEnum;
import ORG.torvodex.adl.symboltable.c.CModifier;
import ORG.torvodex.adl.symboltable.c.CPPBuiltinType;
import ORG.torvodex.adl.symboltable.c.CType;

import static ORG.torvodex.adl.parsers.adlcpp.ADLCPPGenericVisitor.makeBoolean;
import static ORG.torvodex.adl.parsers.adlcpp.ADLCPPGenericVisitor.makeIdExpr;
import static ORG.torvodex.adl.parsers.adlcpp.ADLCPPGenericVisitor.makeQualifiedId;
import static ORG.torvodex.adl.parsers.adlcpp.ADLCPPGenericVisitor.makeQualifiedType;
import static ORG.torvodex.adl.parsers.adlcpp.ADLCPPGenericVisitor.makeString;
import static ORG.torvodex.adl.parsers.adlcpp.ADLCPPGenericVisitor.parentChild;

import java.util.Enumeration;
import java.util.Stack;
import java.util.Vector;

public class ADLCPPTransformVisitor extends CPPGeneric
{
    private static final boolean debug = false;
    /**
     * Class-level prolog and epilog blocks, set by visit(ASTADLClass) and spliced by
     * visit(ASTADLBhvSpec) into every non-constructor wrapper; they are cloned there because
     * translation rewrites nodes in place.
     */
    private ASTCompoundStatement globalProlog ;
    private ASTCompoundStatement globalEpilog ;
    /**
     * Prolog and epilog of the behavior being translated, reset and set by visit(ASTADLBhvDecl)
     * and visited in place, once, by visit(ASTADLBhvSpec).
     */
    private ASTCompoundStatement localProlog ;
    private ASTCompoundStatement localEpilog ;
    private Vector inlineDeclaration;      // Vector of ASTADLInlineDecl
    private Vector bhvDeclaration;         // Vector of ClassMember statements
    /**
     * preDeclaration and saveBlock are recreated per behavior in visit(ASTADLBhvDecl);
     * preAssertion is created per top-level assertion and set to null after it, and
     * makePreAssertion relies on it being set.
     */
    private Vector preDeclaration;         // Vector of Declarations for saving states
    private Vector saveBlock;              // Vector of save of states
    private Vector preAssertion;           // Vector for local definitions within an assertion
    private Vector Classes;                // Vector of super classes
    private String assTags[];
    /**
     * Last inline definition matched by name in visit(ASTPrimaryExpr); its body is cloned for each
     * expansion.
     */
    private ASTADLInlineDecl currentInline;
    private Node inlineParams;                   // Arguments of the definition
    private ASTArgumentList inlineActualParams;  // Arguments of the caller
    /**
     * Helper that keeps the per-class and per-function data given through its setters and produces
     * the statement vectors spliced into each wrapper and the class.
     */
    private ACOauxiliary ACO;
    // These variables are used to construct uniq names
    private int savIndex;
    /**
     * Counter behind the __ADL_tmp_N names, reset to 0 after each top-level assertion. Code that
     * pushes a BoolContext reads preAssIndex-1 to name the temp just made for the left operand or
     * condition.
     */
    private int preAssIndex;
    private  boolean isInAssertion;  // Keeping track of the traversing context
    private  boolean isInCallState;
    private  boolean isInTry;
    private  boolean isInConstructor;
    private  boolean isInQuantified;
    private  boolean isInBinding;
    /**
     * True when each visited subexpression is to be hoisted into a guarded temp;
     * visit(ASTADLAssertion) sets it only outside call-state, try, quantified and binding
     * contexts, and several visits save and restore it where a whole expression is needed.
     */
    private  boolean isDecomposable;
    /**
     * True while an inline body is translated; visit(ASTIdExpr) and visit(ASTPrimaryExpr) then
     * look names up among inlineParams.
     */
    private  boolean inlining;
    private Stack inlineOuter = new Stack(); // formals, arguments and inlining around each inline expanded
    /**
     * Guards for the temp being made: each entry names a generated bool variable and the value it
     * must have for the guarded expression to be computed. Every push is paired with a pop around
     * the visit of the guarded operand.
     */
    private Stack boolContextStack;
    private int nbv=1; //Pour compte les boucles

    /**
     * The ACO helper is given this visitor when it is built.
     */
    public ADLCPPTransformVisitor()
    {
	super();
	ACO = new ACOauxiliary(this);
    }

    /**
     * Translates each child and puts the result in its place.
     */
    private void childrenAccept(Node node) throws ParseException
    {
	for(int i=0; i<node.jjtGetNumChildren(); i++) {
	    parentChild((Node)node, (Node) node.jjtGetChild(i).jjtAccept(this,null), i);
	}
    }

    /**
     * Default translation for generic expressions: children are translated in place, then, in a
     * decomposable context, the whole node becomes a temp and an id naming it is returned;
     * otherwise the node itself is returned.
     */
    private Object decompose(Node n, Object data) throws ParseException
    {
	// Typed before the children become untyped temps (a node built here takes its type from them).
	LType type = ((Typed)n).getType();
	for (int i = 0; i < n.jjtGetNumChildren(); i ++)
	    parentChild((Node)n, (Node) n.jjtGetChild(i).jjtAccept(this,null), i);
	if (isDecomposable)
	    return (makeIdExpr(makePreAssertion( type, (Node)n, ((ADLNode)n).getExpressionImage() )));
	else
	    return n;
    }
    
    /** This method creates an ASTStatement that expresses
     * the following debug mode code:
     *
     *     testContext->infoline(adlstr.reset() << "msg" << `node');
     *
     */
    private ASTStatement makeDebugModeMsg(String msg, Node node)
    {
	// construct the argument: adlstr.reset() << "msg" << node
	ASTBinaryArithExpr be = new ASTBinaryArithExpr(65);
	// Two << operators join the three operands placed below.
	be.addOp("<<"); be.addOp("<<");
	// construct the leftmost operand: adlstr.reset()
	ASTDotAccessSuffix das = (new DotAccessSuffixBuilder("reset", (new ArgumentListBuilder()).generatedAST())).generatedAST();
	parentChild(be, (new PostfixExprBuilder(makeIdExpr("adlstr"), das)).generatedAST(), 0);
	parentChild(be, makeString(msg), 1);
	parentChild(be, node, 2);
	return (new StatementBuilder((new PostfixExprBuilder( "testContext", 
							      (new RefAccessSuffixBuilder("infoline", 
											  (new ArgumentListBuilder(be)).generatedAST() 
											  )
							       ).generatedAST() )
	    ).generatedAST())).generatedAST();
    }

    /**
     * Wraps the given block as try { block } catch, with a newly created exception declaration,
     * whose handler logs an unexpected exception and reports ADL_UNRESOLVED. With inCallState the
     * report goes through testContext->result and both the local and the testContext
     * skipAssertions flags are set, so the guarded assertion blocks that follow are not evaluated;
     * otherwise it goes through assertionResult.
     */
    public ASTTryNode makeExceptionCatchBlock(ASTCompoundStatement catchBlockComound, boolean inCallState)
    {
	String msg;
	String resVar;
	if (inCallState) {
	    msg = "in a call-state expression within assertion";
	    resVar = "result";
	} else {
	    msg = "in assertion";
	    resVar = "assertionResult";
	}
	// setup the try node
	ASTTryNode tryn = new ASTTryNode(57);
	parentChild(tryn, catchBlockComound, 0);

	// setup the catch node
	ASTCatchNode cn = new ASTCatchNode(58);
	parentChild(tryn, cn, 1);

	parentChild(cn, new ASTExceptionDeclaration(59), 0);

	ASTCompoundStatement cb = new ASTCompoundStatement(46);
	parentChild(cn, cb,  1);
	// add a statement 'testContext->infoline("Unexpected exception caught ...");'
	parentChild(cb, 
					 new StatementBuilder(
						 new PostfixExprBuilder(makeIdExpr("testContext"), 
									(new RefAccessSuffixBuilder("infoline", 
												    (new ArgumentListBuilder((Node)makeString("Unexpected exception caught "+msg))).generatedAST() )).generatedAST() )).generatedAST(), 0);
	// add a statement 'testContext-><resVar>(ADL_UNRESOLVED);'
	parentChild(cb,
					 new StatementBuilder(
						 new PostfixExprBuilder(makeIdExpr("testContext"), 
									(new RefAccessSuffixBuilder(resVar, 
												    (new ArgumentListBuilder((Node)makeIdExpr("ADL_UNRESOLVED"))).generatedAST() 
												    )
							  )
							  .generatedAST() )
							    ).generatedAST(), 1);
	if (inCallState) {
	    // add a statement 'skipAssertions = true;'
	    parentChild(cb,
					     new StatementBuilder(new AssignmentBuilder("skipAssertions", "=", 
											makeBoolean("true") )).generatedAST(), 2);
	    // add a statement 'testContext->skipAssertions = true;'
	    parentChild(cb,
					     new StatementBuilder(
						 new AssignmentBuilder(
						      new PostfixExprBuilder(makeIdExpr("testContext"), 
										 (new RefAccessSuffixBuilder("skipAssertions")).generatedAST() 
										 ).generatedAST(), "=", makeBoolean("true") 
						      ) ).generatedAST(), 3);
	}
	return tryn;
    }

    /**
     * Resets per-run state, with the flags a refused tree may have left set. preAssertion is set
     * up per assertion instead; boolContextStack is also, but a binding or an ADL if condition may
     * come before the first assertion.
     */
    public Node translate(Node node) throws ParseException
    {
	isInAssertion = isInCallState = isInTry = isInConstructor = false;
	isInQuantified = isInBinding = isDecomposable = inlining = false;
	boolContextStack = new Stack();
	globalProlog = null;
	globalEpilog = null;
	localProlog = null;
	localEpilog = null;
	inlineDeclaration= new Vector();
	bhvDeclaration = new Vector();
	Classes = new Vector();
				
	return (Node)node.jjtAccept(this, null);
    }

    /**
     * Declares a temp of the given type initialized from tree, appends the declaration to
     * preAssertion and returns its name; callers return an id naming it in place of the tree. With
     * guards on boolContextStack the initializer becomes nested conditionals that yield the type's
     * default value from CPPTypeAux wherever a guard fails.
     */
    private String makePreAssertion(LType ltype, Node tree, String tkn) {
	String varid = "__ADL_tmp_"+preAssIndex++;
	// an array is held as a pointer to its elements
	if (ltype instanceof LArray) ltype = SimpleNode.sbf.newPointer(((LArray) ltype).getElementType(), 0);
	ASTQualifiedType type = makeQualifiedType(ltype.getFullName());
	type.setQualifiedType(ltype);
	ADLNode res;
	// With the stack [(__ADL_tmp_0, true), (__ADL_tmp_2, false)] the first entry puts the default
	// at index 2 and a nested conditional at 1; the second puts the default at 1 and tree at 2.
	// The result is __ADL_tmp_3 = (__ADL_tmp_0 ? (__ADL_tmp_2 ? default : tree) : default), so
	// tree is computed only where the first holds and the second fails.
	if (!boolContextStack.empty()) {
	    ASTParenthExpr pexp = new ASTParenthExpr(86);
	    ASTCondExpr exp = new ASTCondExpr(62);
	    parentChild(pexp, exp, 0);
	    Enumeration ec = boolContextStack.elements();
	    while (ec.hasMoreElements()) {
		BoolContext bc = (BoolContext) ec.nextElement();
		parentChild(exp, makeIdExpr(bc.getString()), 0);
		parentChild(exp, CPPTypeAux.getDefaultValue(ltype, false), (bc.getBool() ? 2 : 1) );
		if (! ec.hasMoreElements()) parentChild(exp, tree, (bc.getBool() ? 1 : 2));
		else {
		    ASTParenthExpr ipexp = new ASTParenthExpr(86);
		    ASTCondExpr iexp = new ASTCondExpr(62);
		    parentChild(ipexp, iexp, 0);
		    parentChild(exp, ipexp, (bc.getBool() ? 1 : 2));
		    exp = iexp;
		}
	    }
	    res = (new DeclarationBuilder(type, 
					  new InitDeclaratorBuilder(varid, pexp).generatedAST()
					  ).generatedAST());
	}
	else {
	    res = (new DeclarationBuilder(type, 
					  new InitDeclaratorBuilder(varid, tree).generatedAST()
					  ).generatedAST());
	}
	// The source text is kept on the declaration so the debug block of visit(ASTADLAssertion) can
	// print it next to the value.
	try {
	    res.setProperty("tokenString", tkn);
	} catch (PropertyAccessException e) {}
	preAssertion.addElement(res);
	return varid;
    }

    /**
     * The ACO is no member of the tested class, so a type declared in that class is named through
     * it (Pool::Node) in the declaration specifiers in n: a method head, its parameters, a define.
     */
    private void qualifyMemberType(Node n) {
	LClass c = SimpleNode.stm.getADLClass(ACO.getAdlClassName(), null).getLClass();
	// Children are processed before the node. A name is qualified only when the class's symbol for
	// it is an LType and the node sits directly under declaration specifiers; other names are left
	// alone.
	for (int k = 0; k < n.jjtGetNumChildren(); k++) qualifyMemberType(n.jjtGetChild(k));
	if (n instanceof ASTQualifiedType && n.jjtGetParent() instanceof ASTDeclarationSpecifiers
	    && c.getSymbol(((ASTQualifiedType) n).getTypeName()) instanceof LType)
	    ((ASTQualifiedType) n).setType(c.getFullName() + "::" + ((ASTQualifiedType) n).getTypeName());
    }

    /**
     * Saves tree for a call-state expression: declares __ADL_savTmp_N in preDeclaration and
     * appends __ADL_savTmp_N = tree to saveBlock. visit(ASTADLBhvSpec) emits the declarations
     * first and the assignments in a guarded try block before the ACO call block, so the value is
     * taken before the call.
     */
    private String makeSaveBlock(LType ltype, Node tree) {
	String varId = makeSaveDecl(true,ltype,"");
	ASTStatement saveStmt = (new StatementBuilder(
	    new AssignmentBuilder(varId, "=", tree).generatedAST())).generatedAST();
	saveBlock.addElement(saveStmt);
	return varId;
    }

    /**
     * Declares a variable with no initializer and returns its name. With isSaveDecl the name is
     * __ADL_savTmp_N and the declaration goes to preDeclaration; otherwise it is __ADL_tmp_N,
     * tagged with the source text tkn and appended to preAssertion like a decomposition temp. The
     * first save of a behavior is __ADL_savTmp_0.
     */
    private String makeSaveDecl(boolean isSaveDecl, LType ltype, String tkn) {
	String varid = isSaveDecl ? "__ADL_savTmp_"+savIndex++ : "__ADL_tmp_"+preAssIndex++;
	// declared without an initializer, a reference holds a copy of the value
	if (ltype instanceof LReference) ltype = ((LReference) ltype).getReferenced();
	// an array is saved as a pointer to its elements
	if (ltype instanceof LArray) ltype = SimpleNode.sbf.newPointer(((LArray) ltype).getElementType(), 0);
	ASTQualifiedType type = makeQualifiedType(ltype.getFullName());
	type.setQualifiedType(ltype);
	ADLNode res = (new DeclarationBuilder(type, 
					      new DirectDeclaratorBuilder(makeQualifiedId(varid)).generatedAST()
					      ).generatedAST());
	if (isSaveDecl) preDeclaration.addElement(res);
	else {
	    try {
		res.setProperty("tokenString", tkn);
	    } catch (PropertyAccessException e) {}
	    preAssertion.addElement(res);
	}
	return varid;
    }

    /**
     * Turns an ADL try expression into a variable assigned in a C++ try statement and returns the
     * variable name. Child 0 is the guarded expression and the rest come in pairs of exception
     * declaration and handler expression: with five children, i=1 gives catch 1 from children 1
     * and 2, and i=3 gives catch 2 from children 3 and 4, each assigning its handler's value.
     */
    private String makeTryStatement(boolean isSaveDecl, ASTADLTryStmt tryExp, String tkn) throws ParseException {
	String resVar = makeSaveDecl(isSaveDecl, tryExp.getType(), tkn);
	ASTTryNode tryn = new ASTTryNode(57);
	parentChild(tryn,
	    new CompoundStatementBuilder(
		new StatementBuilder(
		    (new AssignmentBuilder(resVar, "=", (Node) tryExp.jjtGetChild(0).jjtAccept(this, null))).generatedAST())).generatedAST(), 0);
	for (int i = 1; i < tryExp.jjtGetNumChildren()-1; i = i+2) {
	    ASTCatchNode c = new ASTCatchNode(58);
	    parentChild(tryn, c, (i+1) / 2);
	    parentChild(c, (ASTExceptionDeclaration)tryExp.jjtGetChild(i), 0);
	    parentChild(c,
		new CompoundStatementBuilder(
		    new StatementBuilder(
			(new AssignmentBuilder(resVar, "=", 
			    (Node) tryExp.jjtGetChild(i+1).jjtAccept(this, null)
			    )).generatedAST()).generatedAST()).generatedAST(), 1);
	}
	// Inside a call-state expression the try runs with the saves before the call; otherwise it
	// sits in preAssertion ahead of the statement that reads the variable.
	if(isSaveDecl) saveBlock.addElement(tryn);
	else preAssertion.addElement(tryn);
	return resVar;
    }

    /**
     * Inside an assertion or binding, several assertions form one && conjunction, hoisted into a
     * temp only where the assertion is split into temps. Otherwise the group becomes a statement
     * block. Bindings and assertions are spliced in statement by statement, if and try statements
     * go in whole, and inheritance clauses are skipped because visit(ASTADLBhvSpec) reads them.
     */
    public Object visit(ASTADLAssGrp adlag, Object data) throws ParseException
    {
	ASTCompoundStatement cs;
	Node assExp;
	String tknString = "";
	// The source text is needed only when the conjunction becomes a temp.
	if (isDecomposable) tknString = adlag.getExpressionImage();
	// If this assertion group is part of an assertion or a binding, it becomes a conjunction
	if (isInAssertion || isInBinding) {
	    if (adlag.jjtGetNumChildren() > 1) {
		ASTBinaryLogicalExpr ble = new ASTBinaryLogicalExpr(64);
		int n = adlag.jjtGetNumChildren();
		for (int i = 0; i < n; i ++) {
		    if (i > 0) ble.addOp("&&"); // one && between each two members
		    assExp = (Node)((Node)adlag.jjtGetChild(i)).jjtAccept(this, data);
		    if (assExp instanceof ASTBinaryLogicalExpr && ((ASTBinaryLogicalExpr)assExp).getOperatorsVector().contains("||")
			|| assExp instanceof ASTCondExpr)
			assExp = parenthesize(assExp); // || or ?: stays one member of the &&
		    parentChild(ble, assExp, i);
		    // the next members are computed only where this one holds, as && would do
		    if (isDecomposable && i < n-1)
			boolContextStack.push(new BoolContext("__ADL_tmp_"+(preAssIndex-1), true));
		}
		// One pop for each push above: n members push n-1 guards, so the stack is back to its
		// entry state before the conjunction's own temp is made. With members a, b, c, the temps
		// of b are guarded by the temp of a, and those of c by the temps of both.
		for (int i = 1; isDecomposable && i < n; i ++) boolContextStack.pop();
		if (!isDecomposable)
		    return ble; // returned as such
		else
		    return makeIdExpr(makePreAssertion(adlag.getType(), ble, tknString));
	    } else
		return (Node)((Node)adlag.jjtGetChild(0)).jjtAccept(this, data);
	}
	// Else it's an assertion group
	cs = new ASTCompoundStatement(46);
	// primCS counts the statements placed so far, since a binding adds several statements and an
	// inheritance clause adds none.
	int primCS = 0;
	for (int i=0; i<adlag.jjtGetNumChildren(); i ++) {
	    Node nd = (Node)adlag.jjtGetChild(i);
	    if (nd instanceof ASTADLBinding) {
		Enumeration bindingResult = ((Vector)nd.jjtAccept(this, data)).elements();
		while (bindingResult.hasMoreElements()) {
		    parentChild(cs, (Node)bindingResult.nextElement(), primCS ++);
		}
	    } else if (nd instanceof ASTADLInhSemantics) {
		continue;
	    } else if ((nd instanceof ASTADLIfStmt) || (nd instanceof ASTADLTryStmt)) {
		parentChild(cs, (Node)nd.jjtAccept(this, data), primCS++);
	    } else {
		// An assertion visit returns a compound statement; its statements are moved into this
		// block rather than nested.
		Node assmnt = (Node)nd.jjtAccept(this, data);
		for (int j=0; j < assmnt.jjtGetNumChildren(); j ++) {
		    parentChild(cs, assmnt.jjtGetChild(j), primCS++);
		}
	    }
	}
	return cs;
    }

    /**
     * At top level, builds the statement block that reports one assertion; nested inside another
     * assertion or a binding, translates to an expression.
     */
    public Object visit(ASTADLAssertion adla, Object data) throws ParseException
    {
	ASTCompoundStatement testStatemt;
	Node tddRes = null;
        Node child = (Node) adla.jjtGetChild(0);
	int testSize = adla.jjtGetNumChildren();
        boolean isTci = false;
	boolean isTcu = false;
	boolean isQuantified = false;
	String tknString = "";
	String label = null;

	// When nested inside another assertion or a binding, only the first child is examined. A
	// label or tag yields null, a quantifier is rejected (as in Java); anything else is
	// translated as an expression.
	if (isInAssertion || isInBinding) {
	    for(int i=0; i<testSize; i ++) {
		child = (Node) adla.jjtGetChild(i);
		if (child instanceof ASTADLLabel)
		    return null;
		else if (child instanceof ASTADLTags)
		    return null;
		else if (child instanceof ASTADLQuantifiedAssertion)
		    ((SimpleNode)child).errorMessage("No quantified assertion in nested assertion group");
		else
		    return (Node) child.jjtAccept(this, data);
	    }
	}
	// reset the preAssertion Vector
	preAssertion = new Vector();
        // new boolean context
	boolContextStack = new Stack();
	// The block holds the assertionStart call at index 0, and at index 1 either the untestable
	// note or the guarded evaluation.
	testStatemt = new ASTCompoundStatement(46);
	for(int i=0; i<testSize; i ++)
	{
	    child = (Node)adla.jjtGetChild(i);
	    if (child instanceof ASTADLLabel) {
		isTci = true;
		label = (String)child.jjtAccept(this, data);
	    }
	    else if (child instanceof ASTADLTags) {
		isTcu = true;
		assTags = (String[])child.jjtAccept(this, data);
	    }
	    else if (child instanceof ASTADLQuantifiedAssertion) {
		isInAssertion = true;
		// Temps are made only outside call-state, try, quantified and binding contexts; after the
		// child both flags are cleared again.
		isDecomposable = !(isInCallState || isInTry || isInQuantified || isInBinding);
		tddRes = (Node)child.jjtAccept(this, data);
		isInAssertion = false;
		isDecomposable = false;
		// A quantified assertion returns a block whose statements assign tddRes themselves, so it
		// is placed as is and no debug output is built for it.
		isQuantified = true;
		tknString = ((SimpleNode)child).getExpressionImage();
	    } else {
		isInAssertion = true;
		isDecomposable = !(isInCallState || isInTry || isInQuantified || isInBinding);
		tddRes = (Node)child.jjtAccept(this, data);
		isInAssertion = false;
		isDecomposable = false;
		tknString = ((SimpleNode)child).getExpressionImage();
	    }
	}

	int assSize = preAssertion.size();

	if (isTci) {
	    // A label is shown in brackets before the source text, as in [ L1 ] x > 0.
	    tknString = "[ "+label+" ] "+tknString;
	}
	ASTPostfixExpr runId = new PostfixExprBuilder(makeIdExpr("testContext"), 
			    (new RefAccessSuffixBuilder(makeIdExpr("assertionStart"), 
							(new ArgumentListBuilder((Node)makeString(tknString))).generatedAST()
							)
			     ).generatedAST() ).generatedAST();
	parentChild(testStatemt, (new StatementBuilder(runId)).generatedAST(), 0);
	// A tagged assertion is only announced as untestable; it is neither evaluated nor given a
	// result here.
	if (isTcu) {
     	     ASTPostfixExpr untestableCall = 
				  new PostfixExprBuilder(makeIdExpr("testContext"), 
							(new RefAccessSuffixBuilder(makeIdExpr("infoline"), 
										    (new ArgumentListBuilder((Node)makeString("Tagged assertion (Untestable)"))).generatedAST() 
										    )
							 ).generatedAST() 
						       ).generatedAST();
	     parentChild(testStatemt, (new StatementBuilder(untestableCall)).generatedAST(), 1);
        } else {
	     // Builds if (!skipAssertions) try { temps; tddRes = value; debug output;
	     // testContext->assertionResult(tddRes ? ADL_PASS : ADL_FAIL); } catch ... else
	     // testContext->assertionResult(ADL_UNEVALUATED).
	     ASTIfNode ifStatemt = new ASTIfNode(48);

	     ASTUnaryExpr testCond = new ASTUnaryExpr(68);
	     testCond.setOp("!");
	     parentChild(testCond, makeIdExpr("skipAssertions"), 0);
	     parentChild(ifStatemt, testCond, 0);
	     ASTCompoundStatement thenStatemt = new ASTCompoundStatement(46);
	     parentChild(ifStatemt, makeExceptionCatchBlock(thenStatemt,false), 1);
	     int primthenStatemt = 0;
	     if (isQuantified) {
		 for (int i=0; i < tddRes.jjtGetNumChildren(); i ++, primthenStatemt++) {
		     parentChild(thenStatemt, tddRes.jjtGetChild(i), i);
		 }
	     } else {
		 // Temps are declared in creation order, so each one's operands and guards are declared
		 // before it.
		 for (int i=0; i < assSize; i ++, primthenStatemt++)
		     parentChild(thenStatemt, (Node)preAssertion.elementAt(i), i);
		 parentChild(thenStatemt, 
		     (new StatementBuilder(
			 (new AssignmentBuilder("tddRes", "=", tddRes)).generatedAST()
			 )).generatedAST(), primthenStatemt);
		 primthenStatemt ++;
	     }
	     if (!isQuantified) {
		 // In debug mode each temp declaration is printed with its source text; try statements in
		 // preAssertion are passed over.
		 ASTIfNode ifdebug = new ASTIfNode(48);
		 parentChild(ifdebug, makeIdExpr("debugMode"), 0);
		 parentChild(thenStatemt, ifdebug, primthenStatemt++);
		 ASTCompoundStatement thendebug = new ASTCompoundStatement(46);
		 parentChild(ifdebug, thendebug , 1);
		 String tknStr, id = "__ADLTmp";
		 Node nd; 
		 int primthendebug = 0; // the first statement of thendebug block
		 for (int i=0; i<assSize; i ++) {
		     nd = (Node)preAssertion.elementAt(i);
		     if(nd instanceof ASTDeclaration) {
			 try {
			     // The Java text \\t is a backslash and t in the generated C++ literal, where it
			     // reads as a tab.
			     tknStr = ((ASTDeclaration)nd).getProperty("tokenString")+"\\t-> ";
			 } catch (PropertyAccessException e) {
			     tknStr = "unknown string"; // normaly never happens
			 }
			 // find the identifier to display
			 Node decl = (Node)nd.jjtGetChild(1);
			 if(decl instanceof ASTInitDeclarator) {
			     if(decl.jjtGetChild(0) instanceof ASTDeclarator) 
				 id = ((ASTDeclarator)decl.jjtGetChild(0)).getNamedDeclarator(CPPBuiltinType.intT, 0).getName();
			     else 
				 id = ((ASTQualifiedId)((ASTDirectDeclarator)decl.jjtGetChild(0)).jjtGetChild(0)).getName();
			 } else if(decl instanceof ASTDeclarator) 
			     id = ((ASTDeclarator)decl).getNamedDeclarator(CPPBuiltinType.intT, 0).getName();
			 else if(decl instanceof ASTDirectDeclarator) 
			     id = ((ASTQualifiedId)decl.jjtGetChild(0)).getName();
			 LType ltype = ((ASTQualifiedType)nd.jjtGetChild(0).jjtGetChild(0)).getQualifiedType();
			 ASTStatement statemt;
			 // Reference and constructed types are printed by address rather than by value.
			 if (ltype instanceof LReference || ltype instanceof LConstructedType) {
			     ASTUnaryExpr adrOf = new ASTUnaryExpr(68); 
			     adrOf.setOp("&");
			     parentChild(adrOf, makeIdExpr(id), 0);
			     statemt = makeDebugModeMsg(tknStr, adrOf);
			 } else
			     statemt = makeDebugModeMsg(tknStr, makeIdExpr(id));
			 parentChild(thendebug, statemt, primthendebug);
			 primthendebug ++;
		     }
		 }
	     }
	     
	     ASTCondExpr assRes = new ASTCondExpr(62);
	     parentChild(assRes, makeIdExpr("tddRes"), 0);
	     parentChild(assRes, makeIdExpr("ADL_PASS"), 1);
	     parentChild(assRes, makeIdExpr("ADL_FAIL"), 2);
	     ASTPostfixExpr amAssingResult =
				 new PostfixExprBuilder(makeIdExpr("testContext"), 
							(new RefAccessSuffixBuilder(makeIdExpr("assertionResult"), 
										(new ArgumentListBuilder((Node)assRes)).generatedAST() 
										)
							 ).generatedAST() 
						       ).generatedAST();
	     parentChild(thenStatemt, (new StatementBuilder(amAssingResult)).generatedAST(), primthenStatemt ++);
	     ASTElseNode elseStatemt = new ASTElseNode(47);
	     parentChild(ifStatemt, elseStatemt, 2);
	     ASTPostfixExpr amAssingResult1 =
				 new PostfixExprBuilder(makeIdExpr("testContext"), 
							(new RefAccessSuffixBuilder(makeIdExpr("assertionResult"), 
										(new ArgumentListBuilder((Node)makeIdExpr("ADL_UNEVALUATED"))).generatedAST() 
										)
							 ).generatedAST() 
						       ).generatedAST();
	     parentChild(elseStatemt, (new StatementBuilder(amAssingResult1)).generatedAST(), 0);
	     parentChild(testStatemt, ifStatemt, 1);
	}

	// Temps belong to this assertion's block, so the counter restarts and preAssertion is dropped
	// until the next assertion.
	preAssertion = null;
	preAssIndex=0;
	return testStatemt;
    }
  
    /**
     * Hands each classification child to the ACO as a normal or an abnormal spec.
     */
    public Object visit(ASTADLBhvClassification adlbc,Object data) throws ParseException
    {
	int numChil = adlbc.jjtGetNumChildren();
	Node bhvClass;
    	for (int i = 0; i < numChil; i++) {
	   bhvClass = (Node)adlbc.jjtGetChild(i);
	   // The first child goes to the kind named by getFirstChildKind and the others to the other
	   // kind: with a kind other than NORMAL and two children, i=0 gives true==false, so child 0
	   // is abnormal, and i=1 gives false==false, so child 1 is normal.
	   if ((i == 0) == (adlbc.getFirstChildKind()).equals("NORMAL"))
	       ACO.setNormalSpec(bhvClass);
	   else
	       ACO.setAbnormalSpec(bhvClass);    
        }
   	return null;
    }
  
    /**
     * Builds the wrapper function definition for one tested method and registers its in-class
     * declaration in bhvDeclaration; the body comes from the behavior spec child.
     */
    public Object visit(ASTADLBhvDecl adlbd, Object data) throws ParseException
    {
	localProlog  = null;
	localEpilog  = null;
	Node nd;
	ASTFunctionDefinition fdef = new ASTFunctionDefinition(4);
	ASTDeclaration dcl = null;
	int childrenNumber = adlbd.jjtGetNumChildren();
	int i = 0, j = 0;
	String adlClassName = ACO.getAdlClassName();
	Node ndd;
	// Save declarations and statements are collected per behavior while its assertions are
	// translated.
	preDeclaration = new Vector();
	saveBlock = new Vector();
	// 1. initialize ACO attributes
	// Initialize fct level variables
	ACO.initializeFct();
	ACO.setFctReturnType(adlbd.ResultFct.getReturnType().getName());
	ACO.setFctTypeDefaultValue(adlbd.ResultFct.getReturnType());
	ACO.setFctName(adlbd.ResultFct.getName());
	ACO.setFctParams(adlbd.ResultFct.getParameters());
	nd = (Node) adlbd.jjtGetChild(0);
	ASTFunctionDirectDeclarator fdd;
	// A constructor becomes a function returning a pointer to the tested class, named new_<Class>,
	// with the constructor's parameters and exception spec moved into its direct declarator; the
	// pointer type also gives the result's default value.
	if (nd instanceof ASTCtorDeclarator) {
	    qualifyMemberType(nd);
	    isInConstructor = true;
	    ACO.setIsConstructor(isInConstructor);
	    ACO.setFctReturnType(adlClassName+"*");
	    ACO.setFctTypeDefaultValue(SimpleNode.sbf.newPointer(adlbd.ResultFct.getReturnType(), 0));
	    ASTDeclarationSpecifiers docl = new ASTDeclarationSpecifiers(7);
	    parentChild(docl, makeQualifiedType(adlClassName), 0);
	    parentChild(fdef, docl, i++);
	    ASTFunctionDeclarator fdeclarator = new ASTFunctionDeclarator(28);
	    ASTPtrOperator op = new ASTPtrOperator(24);
	    op.setPtrkind("PointerTo");
	    parentChild(fdeclarator,op,0);
	    fdd = new ASTFunctionDirectDeclarator(29);
	    parentChild(fdeclarator,fdd,1);
	    int ii=0;
	    parentChild(fdef, fdeclarator, i++);
	    for (j = 0; j < nd.jjtGetNumChildren(); j ++) {
		parentChild(fdd, nd.jjtGetChild(j), ii++);
	    }
	    for (j=1; j<childrenNumber; j++) {
		nd = (Node)adlbd.jjtGetChild(j);
		if (nd instanceof ASTExceptionSpec) {
		    ACO.setFctThrowsList(adlbd.ResultFct.getExceptions());
		    parentChild(fdd, nd, ii++); 
		}
	    }
	    fdeclarator.setFctName("new_"+adlClassName);
  	    ACO.setFctPointedType(fdef);
	} else {
	    isInConstructor = false;
	    ACO.setIsConstructor(isInConstructor);
	    // For a method the declaration specifiers and declarator are reused, and a declaration
	    // built from them is kept by the ACO; visit(ASTReturn) reads const from its specifiers.
	    if (nd instanceof ASTDeclarationSpecifiers) {
		qualifyMemberType(nd);
		qualifyMemberType(adlbd.jjtGetChild(1));
		parentChild(fdef, nd, i++);
		dcl = new DeclarationBuilder((ASTDeclarationSpecifiers)nd, adlbd.jjtGetChild(1)).generatedAST();
		ACO.setFctPointedType(dcl);
		nd = (Node)adlbd.jjtGetChild(1);
	    }
	    ndd = (Node)nd;
	    if(ndd instanceof ASTFunctionDeclarator) {
		parentChild(fdef, nd, i++);
	    } else if (ndd instanceof ASTFunctionDirectDeclarator) {
		parentChild(fdef, nd, i++);
	    }
	    ACO.setFctThrowsList(adlbd.ResultFct.getExceptions());
	}
	
	// The member declaration is taken before the name is qualified below.
	try {
            bhvDeclaration.addElement(fdef.clone());
	} catch (CloneNotSupportedException e) {}
	int indentStart=0;
	nd = (Node)fdef;
	// Each wrapper definition is named <Class>ACO::<method>, since the definitions are returned
	// after the class declaration, outside its body.
	for (int ik = 0; ik < nd.jjtGetNumChildren(); ik++) {
	    Node nd1 = nd.jjtGetChild(ik);
	    if(nd1 instanceof ASTFunctionDeclarator) {
		// descend to the direct declarator
		do nd1 = nd1.jjtGetChild(1); while( !(nd1 instanceof ASTFunctionDirectDeclarator) );
	    }
	    if(nd1 instanceof ASTFunctionDirectDeclarator) {
		// the wrapper sets the ACO's members, so it is not const where the method is; the
		// clone above shares this property
		((ASTFunctionDirectDeclarator)nd1).setTypeQualifier(0);
		parentChild(nd1, 
		    makeQualifiedId(adlClassName + "ACO::" + ((ASTFunctionDirectDeclarator)nd1).getFctName().Name),
		    indentStart);
	    }
	}
	// indentStart ends as the index of the last behavior spec child; prolog and epilog blocks are
	// recorded for visit(ASTADLBhvSpec).
	for (j = 1; j < childrenNumber; j ++) {
	    nd = (Node) adlbd.jjtGetChild(j); 
	    if ( nd instanceof ASTADLBhvSpec ) {
		indentStart = j;
	    }
	    else if (nd instanceof ASTADLProlog)
		localProlog = (ASTCompoundStatement)nd.jjtGetChild(0);
	    else if ( nd instanceof ASTADLEpilog)
		localEpilog = (ASTCompoundStatement)nd.jjtGetChild(0);
	}
	parentChild(fdef, (Node)adlbd.jjtGetChild(indentStart).jjtAccept(this,data),i++);
	savIndex = 0;
	isInConstructor = false;
	return fdef;
    }

    /**
     * Builds the wrapper body in a fixed order: ACO initialization, global and local prolog, save
     * declarations, guarded saves, ACO call block, assertions, local and global epilog, ACO final
     * statements.
     */
    public Object visit(ASTADLBhvSpec adlbs, Object data) throws ParseException
    {
	Node nd = null;
	Node child;
	ASTCompoundStatement adlbs_cs = new ASTCompoundStatement(46);
	int childrenNumber=adlbs.jjtGetNumChildren();
	int primCS = 0;

	child = (Node)adlbs.jjtGetChild(0);

	// A classification, when present, comes first and is given to the ACO; the assertion group is
	// then child 1.
	if (child instanceof ASTADLBhvClassification) {
	    child.jjtAccept(this,data);
	    child = (Node)adlbs.jjtGetChild(1);
	}
	
	boolean superClause=false;
	// The first inheritance clause found sets the super semantics, and its presence changes the
	// initialization statements.
	for (int j=0; (j < child.jjtGetNumChildren()) && !superClause; j++)
	    if (child.jjtGetChild(j) instanceof ASTADLInhSemantics) {
		superClause=true;
		ACO.setSuperSemantics(((ASTADLInhSemantics)child.jjtGetChild(j)).getSuperClassName());
	    }
	Vector ACO_initStatement = ACO.makeACO_Initialization(superClause);
	int nacois = ACO_initStatement.size();
	for(int i=0; i<nacois; i++) {
	    nd=(Node)ACO_initStatement.elementAt(i);
	    parentChild(adlbs_cs, nd, primCS++);
	}
	
	 //Pour  ajouter les assertions propres au monitor avant l'execution de l'assertion
	if ((globalProlog != null) && (!isInConstructor)) {
	    // Skipped in constructors. The clone is visited because translation rewrites nodes in
	    // place and the same global prolog serves every wrapper.
	    int nbglobalprolog = globalProlog.jjtGetNumChildren();
	    ASTCompoundStatement globalPrologClone = null;
	    try {
		globalPrologClone = (ASTCompoundStatement) globalProlog.clone();
	    } catch (CloneNotSupportedException e) {}
	    for(int i=0; i < nbglobalprolog; i ++) {
		nd = (Node)globalPrologClone.jjtGetChild(i);
		parentChild(adlbs_cs, (Node)nd.jjtAccept(this, data), primCS++);
	    }
	}
	
	// #1.3 Add local prolog
	if (localProlog != null) {
	    int nblocalprolog = localProlog.jjtGetNumChildren();
	    for(int i=0; i<nblocalprolog; i++) {
		nd = localProlog.jjtGetChild(i);
		parentChild(adlbs_cs, (Node) nd.jjtAccept(this,data), primCS++);
	    }
	} 
		
	// Visiting the assertions fills preDeclaration and saveBlock, so it has to come before they
	// are emitted just below.
	ASTCompoundStatement child_cs = (ASTCompoundStatement)child.jjtAccept(this, data);

	Vector ACOCallBlock = ACO.makeACO_CallBlock();
	int blCBV = ACOCallBlock.size();
	int preDeclBlk = preDeclaration.size();
	for (int i=0; i<preDeclBlk; i++) {
	    parentChild(adlbs_cs, (Node)preDeclaration.elementAt(i), primCS ++);
	}
	// In a constructor only the declarations are emitted and the saved assignments are left out;
	// otherwise the assignments run as if (!skipAssertions) try { saves } catch, with the
	// call-state handler that sets skipAssertions when a save throws.
	if (!isInConstructor) {
	    int saveSize = saveBlock.size();
	    if (saveSize > 0) {
		ASTIfNode ifn = new ASTIfNode(48);
		parentChild(adlbs_cs, ifn, primCS++);
		ASTUnaryExpr testCond = new ASTUnaryExpr(68); 
		testCond.setOp("!");
		parentChild(testCond, makeIdExpr("skipAssertions"), 0);
		parentChild(ifn, testCond, 0);
		ASTCompoundStatement catc = new ASTCompoundStatement(46);
		parentChild(ifn, makeExceptionCatchBlock(catc, true), 1);
		for (int j = 0; j < saveSize; j++) {
		    parentChild(catc, (Node) saveBlock.elementAt(j), j);
		}
	    }
	}
	// The call block follows the saves, so call-state values are taken before it runs and the
	// assertions after it.
	for (int i=0; i<blCBV; i++) {
	    parentChild(adlbs_cs, (Node)ACOCallBlock.elementAt(i), primCS ++);
	}
	int nbchildren = child_cs.jjtGetNumChildren();
	for(int i=0; i<nbchildren; i++) {
	    parentChild(adlbs_cs, (Node) child_cs.jjtGetChild(i), primCS ++);
	}
	
	if (localEpilog !=null) {
	    int nblocalepilog=localEpilog.jjtGetNumChildren();
	    for(int i=0; i<nblocalepilog; i++) {
		nd = (Node)localEpilog.jjtGetChild(i);
		parentChild(adlbs_cs, (Node)nd.jjtAccept(this, data), primCS++);
	    }
	}
	// Each global epilog statement is cloned before its visit, for the same reason as the global
	// prolog.
	if (globalEpilog != null && !isInConstructor) {
	    int nbglobalepilog=globalEpilog.jjtGetNumChildren();
	    for(int i=0; i<nbglobalepilog; i++) {
		try {
		    nd = (Node) ((SimpleNode)globalEpilog.jjtGetChild(i)).clone();
		} catch (CloneNotSupportedException e) {}
		parentChild(adlbs_cs, (Node)nd.jjtAccept(this, data), primCS++);
	    }
	}
	Vector ACOFinal = ACO.makeACO_Final();
	int finalsize = ACOFinal.size();
	for(int i=0; i<finalsize; i++) {
	    nd= (Node)ACOFinal.elementAt(i);
	    parentChild(adlbs_cs, nd, primCS++);
	}
	return adlbs_cs;
    }

    /**
     * Translates a binding into a Vector of statements spliced by the enclosing assertion group;
     * its expression is translated whole, with no temps.
     */
    public Object visit(ASTADLBinding adlb, Object data) throws ParseException 
    {
	Vector adlbdv = new Vector();
	Node nd;
	isInBinding = true;
	isDecomposable = false;
	Node nn = (Node) adlb.jjtGetChild(0); //The binding declaration
	Node exp = (Node)adlb.jjtGetChild(1);
	// A binding whose value is an ADL try becomes its declarations followed by try { name = e0; }
	// catch (E1) { name = e1; } ..., pairing children as makeTryStatement does.
	if (exp instanceof ASTADLAssGrp && (Node)exp.jjtGetChild(0) instanceof ASTADLTryStmt) {
	    if (! (nn instanceof ASTDeclaration)) {
		for (int i = 0; i < nn.jjtGetNumChildren(); i++) {
		    adlbdv.addElement((Node)(nn).jjtGetChild(i));
		}
	    } else
		adlbdv.addElement(nn);
	    ASTTryNode tryn = new ASTTryNode(57);
	    ASTADLTryStmt tryexp = (ASTADLTryStmt) exp.jjtGetChild(0);
	    // The try form needs a bound variable to assign.
	    if (adlb.getInitialized() == null)
		adlb.errorMessage("Cannot translate bindings with a \"try\" expression");
	    String nam = adlb.getInitialized().getName();
	    String ntyp = adlb.getInitialized().getType().getName();
	    ASTCompoundStatement cmp = new ASTCompoundStatement(46);
	    parentChild(cmp,(new StatementBuilder((new AssignmentBuilder(nam, "=", (Node) tryexp.jjtGetChild(0).jjtAccept(this, null))).generatedAST())).generatedAST(), 0);
	    parentChild(tryn, cmp, 0);
	    for (int i = 1; i < tryexp.jjtGetNumChildren()-1; i = i+2) {
		ASTCatchNode c = new ASTCatchNode(58);
		parentChild(tryn, c, (i+1) / 2);
		parentChild(c, (Node)tryexp.jjtGetChild(i), 0);
		ASTCompoundStatement cb = new ASTCompoundStatement(46);
		parentChild(cb, (new StatementBuilder((new AssignmentBuilder(nam, "=", (Node) tryexp.jjtGetChild(i+1).jjtAccept(this, null))).generatedAST())).generatedAST(), 0);
		parentChild(c, cb, 1);
	    }
	    isInBinding = false;
	    adlbdv.addElement(tryn);
	    return adlbdv;
	}
	    nd = null;
	    int numOfNN = nn.jjtGetNumChildren(); //Number of node in the binding
	    // With a declaration list, the declarations are emitted and then either an assignment to
	    // the bound name or, with nothing bound, the expression as a statement; a single
	    // declaration gets the expression as its initializer instead.
	    if(!(nn instanceof ASTDeclaration)) {
		for(int i = 0; i<numOfNN; i ++) 
		{
		    adlbdv.addElement((Node)(nn).jjtGetChild(i));
		}
            if (adlb.getInitialized() == null) {
		nd = new StatementBuilder((Node)exp.jjtAccept(this,data)).generatedAST();
	    } else {  //Case : Assign
		nd = new StatementBuilder(
                    new AssignmentBuilder(adlb.getInitialized().getName(), "=", (Node)exp.jjtAccept(this, data)
		    ).generatedAST()
                ).generatedAST();
	    }
	} else {  //Case : Create a new variable
	    qualifyMemberType(nn.jjtGetChild(0));
	    nd = new DeclarationBuilder((ASTDeclarationSpecifiers) nn.jjtGetChild(0), 
		(new InitDeclaratorBuilder(nn.jjtGetChild(1), (Node) exp.jjtAccept(this, data))).generatedAST()).generatedAST();
	}
	isInBinding = false;
	adlbdv.addElement((Node)nd);
	
	
	return adlbdv;	
    }

    public Object visit(ASTADLCallStateExpr acse, Object data) throws ParseException
    {
	Node nc = (Node) acse.jjtGetChild(0);
	// A nested @ adds no second save, as the enclosing one already runs before the call.
	if (isInCallState) {
	    return nc.jjtAccept(this, data);
	} else {
	    // Typed before the visit: a parenthesized operand takes its type from its child, which
	    // the visit replaces.
	    LType ntyp = ((Typed)nc).getType();
	    // the value is saved as a copy, so its temp holds one too
	    if (ntyp instanceof LReference) ntyp = ((LReference) ntyp).getReferenced();
	    ASTIdExpr retExpr;
	    boolean wasDecomposable = isDecomposable; // false in an if condition, with an inline's body too
	    isInCallState = true;
	    isDecomposable = false;
	    retExpr = makeIdExpr(makeSaveBlock(ntyp, (Node)nc.jjtAccept(this, null)));
	    isInCallState = false;
	    isDecomposable = wasDecomposable;
	    // In a decomposable context the save variable is also copied into an assertion temp, so
	    // the current guards apply to it like any other operand.
	    if (isDecomposable) {
		return makeIdExpr(makePreAssertion(ntyp, retExpr, acse.getExpressionImage()));
	    } else 
		return retExpr;
	}
    }

    /**
     * Builds the ACO class declaration and returns a Vector whose element 0 is it, followed by the
     * wrapper definitions.
     */
    public Object visit(ASTADLClass adlc, Object data) throws ParseException
    {
	Vector classV = new Vector();
	Node child = null;
	ASTDeclaration adl = new ASTDeclaration(6);
	ASTDeclarationSpecifiers ades = new ASTDeclarationSpecifiers(7);
	ASTClassSpecifier classSp = new ASTClassSpecifier(14);
	parentChild(adl, ades, 0);
	parentChild(ades, classSp, 0);	 
	int i;
	int j;
	int childrenNumber = adlc.jjtGetNumChildren();

	ACO.setAdlClassName(adlc.getName());

	classSp.setName(adlc.getName() + "ACO");
	classSp.setClassKind("class");

	// ASTADLSuperClass
	child = (Node)adlc.jjtGetChild(0);
	// Each super class's ACO is a virtual base; the ACO is told about every super class and every
	// class up its ADL super class chain.
	if (child instanceof ASTADLSuperClass) {
	    Classes = ((ASTADLSuperClass) child).getSuperClasses();
	    for (int k = 0; k < Classes.size(); k++) {
		ACO.setSuperClasses(((LClass)Classes.elementAt(k)).getName()+"ACO");
		// the virtual bases of an ADL super class are initialized here too
		for (ADLClass a = SimpleNode.stm.getADLClass(((LClass)Classes.elementAt(k)).getName(), null);
		     a != null && a.getSuperClassName() != null; a = SimpleNode.stm.getADLClass(a.getSuperClassName(), null))
		    ACO.setSuperClasses(a.getSuperClassName()+"ACO");
	    }
	    if (Classes.size() > 1) {
		ASTBaseClause bscl = new ASTBaseClause(16); 
		for (int k = 0; k < Classes.size(); k++) {
		    ASTBaseSpecifier astBaseSpec = new ASTBaseSpecifier(17);
		    astBaseSpec.setName(((LClass)Classes.elementAt(k)).getName() + "ACO");
		    astBaseSpec.setVirtualParent("true");
		    parentChild(bscl, astBaseSpec, k);
		}
		parentChild(classSp, bscl, 0);
	    } else {
		ASTBaseSpecifier astBaseSpec = new ASTBaseSpecifier(17);
		astBaseSpec.setName(((LClass)Classes.elementAt(0)).getName() + "ACO");
		astBaseSpec.setVirtualParent("true");
		parentChild(classSp, astBaseSpec, 0);
	    }
	} else {
	    // Without super classes the base is ADLObjectACO, not marked virtual.
	    ASTBaseSpecifier astBaseSpec = new ASTBaseSpecifier(17);
	    astBaseSpec.setName("ADLObjectACO");
	    parentChild(classSp, astBaseSpec, 0);
	}
	
	ASTClassMemberList cmdl = new ASTClassMemberList(15);
	
	// The member list starts with public: and the ACO constructor; wrapper declarations follow
	// from index 2.
	ASTAccessSpecifier acs = new ASTAccessSpecifier(18);
	acs.setAccessSpecifierName("public");
	parentChild(cmdl, acs, 0);
	parentChild(cmdl, ACO.makeACO_Constructor(), 1);
	parentChild(classSp, cmdl, 1);
	
	// Set global properties 
	for(j=0; j<childrenNumber; j++) {
	    child = (Node) adlc.jjtGetChild(j);
	    if(child instanceof ASTADLProlog) {
		globalProlog = (ASTCompoundStatement)child.jjtGetChild(0);
	    } else if(child instanceof ASTADLEpilog) {
		globalEpilog = (ASTCompoundStatement)child.jjtGetChild(0);
	    } else if(child instanceof ASTADLInlineDecl) {
		inlineDeclaration.addElement(child);
	    } 
	}
	for(j=0; j<childrenNumber; j++) {
	    child = (Node) adlc.jjtGetChild(j);
	    if (child instanceof ASTADLBhvDecl) {
		classV.addElement((Node)child.jjtAccept(this, data));
	    }
	}
 	// bhvDeclaration was filled by the behavior visits above.
 	i = 2;
	Enumeration f = bhvDeclaration.elements();
	while (f.hasMoreElements()) {
	    parentChild(cmdl, (Node)f.nextElement(), i++);
        }

	classV.insertElementAt(adl, 0);

	return classV;
    }

    /**
     * Epilog blocks are taken by visit(ASTADLClass) and visit(ASTADLBhvDecl) and their statements
     * visited by visit(ASTADLBhvSpec); this visit returns an InternalError object, not a node.
     */
    public Object visit(ASTADLEpilog adle,Object data) throws ParseException
    {
	return new InternalError();
    }

    /**
     * In an assertion an ADL if becomes a conditional expression; elsewhere it becomes a C++ if
     * statement.
     */
    public Object visit(ASTADLIfStmt ais, Object data) throws ParseException
    {
	if (isInAssertion) {
	    ASTParenthExpr parExp = new ASTParenthExpr(86);
            ASTCondExpr exp = new ASTCondExpr(62);
	    parentChild(parExp, exp, 0);
	    int n = ais.jjtGetNumChildren();
	    String cond = null;
            for (int i = 0; i < n; i ++) {
		// the then part is computed only where the condition holds, the else part where it fails
		if (cond != null) boolContextStack.push(new BoolContext(cond, i == 1));
                parentChild(exp, (Node)ais.jjtGetChild(i).jjtAccept(this, data), i);
		if (cond != null) boolContextStack.pop();
		// The condition's temp is the latest one made, so its name is taken right after child 0;
		// outside decomposition cond stays null and no guard is pushed.
		if (isDecomposable && i == 0) cond = "__ADL_tmp_"+(preAssIndex-1);
            }
            // A missing else holds: if c then e reads as (c ? e : true).
            if (n == 2) {
                ASTConstant c = new ASTConstant(88);
                ((ASTConstant)c).setCstVal("true");
                parentChild(exp, c, 2);
            }
	    if (isDecomposable)
		return (makeIdExpr(makePreAssertion(ais.getType(), parExp, ais.getExpressionImage() )));
	    else
		return parExp;
	} else {
	    ASTIfNode ifn = new ASTIfNode(48);
	    int n = ais.jjtGetNumChildren();
	    for (int i = 0; i < n; i ++) {
		// Child 2, the else part, is wrapped in an else node.
		if (i == 2) {
		    ASTElseNode eif = new ASTElseNode(47);
		    parentChild(eif, (Node)ais.jjtGetChild(i).jjtAccept(this, data), 0);
		    parentChild(ifn, eif, i);
		} else
		    parentChild(ifn, (Node)ais.jjtGetChild(i).jjtAccept(this, data), i);
	    }
	    return ifn;
	}
    }

    /**
     * Rewrites the three forms into plain logic; with decomposition the rewritten expression
     * becomes a temp.
     */
    public Object visit(ASTADLImplExpr adlie, Object data) throws ParseException
    {
	Node e1 = adlie.jjtGetChild(0);
	Node e2 = adlie.jjtGetChild(1);
	Node newExp;
	String tknString = "";
	String op = adlie.getOp();
	if (isDecomposable) {
	    tknString = adlie.getExpressionImage();
	}
	// a ==> b becomes !a || b, and a <== b swaps the operands first; the built expression is then
	// visited, so its parts are translated there.
	if ((op.equals("==>")) || (op.equals("<=="))) {
	    Node tmp;
	    if (op.equals("<=="))
		{tmp = e1; e1 = e2; e2 = tmp;}
	    ASTBinaryLogicalExpr olde = new ASTBinaryLogicalExpr(64);
	    olde.addOp("||");
	    olde.copySourceTokens(adlie);
	    parentChild(olde, (new NotBuilder(e1, (!(e1 instanceof ASTParenthExpr)))).generatedAST(), 0);
	    parentChild(olde, e2, 1);
	    newExp = (Node)olde.jjtAccept(this, data);
	} else if (op.equals("<=>")) {
	    // a <=> b becomes a == b over the two operands.
	    newExp = new ASTBinaryLogicalExpr(64);
	    ((ASTBinaryLogicalExpr) newExp).addOp("==");
	    ((ASTBinaryLogicalExpr) newExp).copySourceTokens(adlie);
	    parentChild(newExp, e1, 0);
	    parentChild(newExp, e2, 1);
	    // == binds tighter than a binary or conditional operand's own operator
	    for (int i = 0; i < 2; i++) {
		Node opd = newExp.jjtGetChild(i);
		if (opd instanceof ASTBinaryLogicalExpr || opd instanceof ASTBinaryArithExpr || opd instanceof ASTCondExpr)
		    parentChild(newExp, parenthesize(opd), i);
	    }
	    newExp = (Node)newExp.jjtAccept(this, data);
	} else {
	    // Any other operator gives (!e1 || abnormal) && (!abnormal || !e2 || e1), where e1 is the
	    // translated left operand and its last use is a clone.
	    newExp = new ASTBinaryLogicalExpr(64);
	    ((ASTBinaryLogicalExpr) newExp).addOp("&&");
	    ASTParenthExpr newe1 = new ASTParenthExpr(86);
	    ASTBinaryLogicalExpr e1ble = new ASTBinaryLogicalExpr(64);
		e1ble.addOp("||");
	    parentChild(newExp, newe1, 0);
	    parentChild(newe1, e1ble, 0);
	    Node e11 = (Node)e1.jjtAccept(this, data);
	    parentChild(e1ble, (new NotBuilder(e11, !(e11 instanceof ASTParenthExpr))).generatedAST(), 0);
	    parentChild(e1ble, makeIdExpr("abnormal"), 1);
	    ASTParenthExpr newe2 = new ASTParenthExpr(86);
	    parentChild(newExp, newe2, 1);
	    ASTBinaryLogicalExpr e2bly = new ASTBinaryLogicalExpr(64);
		e2bly.addOp("||");
		e2bly.addOp("||");
	    parentChild(newe2, e2bly, 0);

	    Node e11cl = null;
		try {
		    e11cl = (Node)((SimpleNode)e11).clone();
		} catch (CloneNotSupportedException e) {}
	    // The right operand's temps are computed only where abnormal is true.
	    boolContextStack.push(new BoolContext("abnormal", true));
            Node e2vis = (Node)e2.jjtAccept(this, data);
	    boolContextStack.pop();
		parentChild(e2bly, (new NotBuilder( makeIdExpr("abnormal"), false)).generatedAST(), 0);
		parentChild(e2bly, (new NotBuilder(e2vis, !(e2vis instanceof ASTParenthExpr))).generatedAST(), 1);
		parentChild(e2bly, e11cl, 2);
	}
	if (isDecomposable)
	    return (makeIdExpr(makePreAssertion(adlie.getType(), newExp, tknString ) ));
	else
	    return newExp;

    }

    /**
     * Inline definitions are collected by visit(ASTADLClass) and expanded by
     * visit(ASTPrimaryExpr); this visit returns an InternalError object instead of a node.
     */
    public Object visit(ASTADLInlineDecl adlid, Object data)
    { 
        return(new InternalError());
    }

   /**
    * Returns the label name, which visit(ASTADLAssertion) puts before the source text.
    */
   public Object visit(ASTADLLabel adll, Object data) throws ParseException
    {
		return (adll.getName());
    }

  /**
   * Prolog blocks are taken and spliced by the class, behavior and spec visits; this visit returns
   * an InternalError object.
   */
  public Object visit(ASTADLProlog adlp,Object data) throws ParseException
  {
      return (new InternalError());
  }
  
  /**
   * Translates a quantified assertion into tddRes assignments and nested for loops, one per domain
   * variable. forall starts tddRes at true and loops while it stays true; any other quantifier
   * starts it at false and loops while it stays false, so the loops stop once the result is
   * settled.
   */
  public Object visit(ASTADLQuantifiedAssertion adlqa, Object data) throws ParseException
    {
	String quant = adlqa.getQuantifier();
	Node forAllChild = (Node) adlqa.jjtGetChild(0);
	ASTCompoundStatement acs = new ASTCompoundStatement(46);
	boolean isForall = quant.equals("forall");
	int k = 0;
	if (isForall) {
	    parentChild(acs, (new StatementBuilder((new AssignmentBuilder("tddRes", "=", makeBoolean("true"))).generatedAST())).generatedAST() , k++);
	} else {
	    parentChild(acs, (new StatementBuilder((new AssignmentBuilder("tddRes", "=", makeBoolean("false"))).generatedAST())).generatedAST() , k++);
	}
	int nba = forAllChild.jjtGetNumChildren();
	ASTDeclaration declars[] = new ASTDeclaration[nba];
	Node expLors[] = new Node[nba];
	String id = "";
	boolean enumT = false;
	Node initId = null, boundId = null;
	// Each domain child holds the declaration at 0 and the range at 1; the range is a call such as
	// ADL_int_range(lo, hi), whose argument list (child 1) holds the lower and upper bounds.
	for (int i = 0; i < nba ; i++) {
	    declars[i] = (ASTDeclaration)forAllChild.jjtGetChild(i).jjtGetChild(0);
	    expLors[i] = forAllChild.jjtGetChild(i).jjtGetChild(1);
	}
	Node nd = null;

	// For forall int i in ADL_int_range(1, n) the result is tddRes = true; for (int i = 1; tddRes
	// && (i <= n); i++) tddRes = body; the upper bound is included.
	ASTForNode forNo = new ASTForNode(52);
	parentChild(acs, forNo, k++);
	for (int i = 0; i < nba ; i++) {
		qualifyMemberType(declars[i]);
		try {
	    		id = declars[i].getExpressionDecl().getName();
			enumT = declars[i].getDeclType() instanceof CEnum;
		} catch (ParseException e) {}
		try {
			// the bounds are translated as the body is, whole
			isInQuantified = true;
			isDecomposable = false;
			initId = (Node) expLors[i].jjtGetChild(1).jjtGetChild(0).jjtAccept(this, data);
			boundId = (Node) expLors[i].jjtGetChild(1).jjtGetChild(1).jjtAccept(this, data);
			isInQuantified = false;
	    	} catch (NullPointerException e) { 
		  ((SimpleNode)expLors[i]).errorMessage("Error : Invalid adl domain in quantified assertion");
	    	}
	    // an enum variable starts from its type's value of the int bound and steps through int
	    String tname = enumT ? ((ASTQualifiedType) declars[i].jjtGetChild(0).jjtGetChild(0)).getTypeName() : null;
	    if (enumT) initId = (new PrimaryExpressionBuilder(tname, (new ArgumentListBuilder(initId)).generatedAST())).generatedAST();
	    nd = (new DeclarationBuilder(declars[i].jjtGetChild(0), (new InitDeclaratorBuilder(declars[i].jjtGetChild(1), initId)).generatedAST())).generatedAST();
	    ASTBinaryLogicalExpr ble = new ASTBinaryLogicalExpr(64);
	    ble.addOp("&&");
            if (isForall)
		parentChild(ble, makeIdExpr("tddRes"), 0);
	    else {
                ASTUnaryExpr nble = new ASTUnaryExpr(68);
                nble.setOp("!");
		parentChild(nble, makeIdExpr("tddRes"), 0);
		parentChild(ble, nble, 0);
	    }
	    ASTBinaryLogicalExpr lorCond = new ASTBinaryLogicalExpr(64);
	    lorCond.addOp("<=");
	    parentChild(lorCond, makeIdExpr(id), 0);
	    // the bound is one operand of <=, whatever operators it holds
	    if (!(boundId instanceof ASTIdExpr || boundId instanceof ASTConstant))
		boundId = parenthesize(boundId);
	    parentChild(lorCond, boundId, 1);
	    ASTParenthExpr pble = new ASTParenthExpr(86);
	    parentChild(pble, lorCond, 0);
	    parentChild(ble, pble, 1);
	    ASTPostDeIncrement pdi = new ASTPostDeIncrement(76);
		pdi.setOp("++");
	    // An enum is stepped by converting id + 1 back to its type, T(id + 1), as C++ gives enums
	    // no ++.
	    Node pfi = enumT ? (Node) (new AssignmentBuilder(id, "=", makeIdExpr(tname + "(" + id + " + 1)"))).generatedAST()
		: (new PostfixExprBuilder(id, pdi)).generatedAST();
	    parentChild(forNo, nd, 0);
	    parentChild(forNo, ble, 1);
	    parentChild(forNo, pfi, 2);
		forNo.setKind(new String[]{"Declaration","Expression","Expression"});
	    if (i == nba -1) { //Si on est a la fin des declarations
		isInQuantified = true;
		isDecomposable = false;
		int pre = preAssertion.size();
		Node eStatemt = (Node)adlqa.jjtGetChild(1).jjtAccept(this, data);
		isInQuantified = false;
		// The flag is recomputed from the enclosing context instead of restored from a saved
		// value.
		isDecomposable = isInAssertion && !isInCallState && !isInTry && !isInBinding;
		Node body = (new StatementBuilder((new AssignmentBuilder("tddRes", "=", eStatemt)).generatedAST())).generatedAST();
		// the variable and statement of a try in the body are set on every iteration
		if (preAssertion.size() > pre) {
		    ASTCompoundStatement bcs = new ASTCompoundStatement(46);
		    for (int j = pre; j < preAssertion.size(); j++)
			parentChild(bcs, (Node)preAssertion.elementAt(j), j - pre);
		    parentChild(bcs, body, preAssertion.size() - pre);
		    body = bcs;
		}
		parentChild(forNo, body, 3);
	    } else {
		// For each variable but the last, a new loop is nested as the body of the current one.
		ASTForNode oForNo = forNo;
		forNo = new ASTForNode(52);
		parentChild(oForNo, forNo, 3);
	    }
	}
	return acs;
    }

  /**
   * Returns the tag list property, or a one-entry list holding <no tag> when the property cannot
   * be read.
   */
  public Object visit(ASTADLTags adlt, Object data) throws ParseException
  {
      String[] tags;
      try {
	  tags = (String[])adlt.getProperty("taglist"); 
      } catch (PropertyAccessException e) {
	  tags = new String[1];
	  tags[0] = "<no tag>";
      }
      return tags;
  }

  public Object visit(ASTADLThrownExpr adlte, Object data) throws ParseException
    {
	// If no arguments, then wasThrownException
	// If one type, then the flag of that exception
	// If several types, then the flags of the exceptions or-ed together
	Node nd = null;
	ASTBinaryLogicalExpr blg=null;
        int numArg = adlte.jjtGetNumChildren();
	if (numArg == 0) {
	    nd = makeIdExpr("wasThrownException");
	} else if (numArg == 1) {
	    ASTTypeNameList nl = (ASTTypeNameList)adlte.jjtGetChild(0);
	    int nlnb = nl.jjtGetNumChildren();
	    // Several types give (f1 || f2 || f3), one || fewer than the types, each flag named by
	    // ACO.findExc.
	    if (nlnb != 1) {
		nd = new ASTParenthExpr(86);
		blg = new ASTBinaryLogicalExpr(64);
		parentChild(nd, blg, 0);
		for(int i=0; i<nlnb; i++) {
		    ASTTypeName tn = (ASTTypeName) nl.jjtGetChild(i);
		    ASTIdExpr ie = makeIdExpr(
		    ACO.findExc(tn.getType()));
		    if (i != nlnb-1) blg.addOp("||");
		    parentChild(blg, ie, i);
		}
	    } else {
		ASTTypeName tn = (ASTTypeName) nl.jjtGetChild(0);
		nd = makeIdExpr(ACO.findExc(
		    tn.getType()));
	    }
	} 
	if (isDecomposable)
	    return (makeIdExpr(makePreAssertion(adlte.getType(), nd,  adlte.getExpressionImage() )));
	else
	    return nd;
    }

    /**
     * In an assertion the try becomes a variable set by the C++ try statement that
     * makeTryStatement builds; elsewhere it stays a try statement with each handler translated.
     */
    public Object visit(ASTADLTryStmt ats, Object data) throws ParseException
    {
	ASTTryNode tn;
	if (isInAssertion) {
	    String tknString = "";
	    // The source text is dropped inside call-state and quantified contexts, where the debug
	    // block never prints the declaration.
	    if (!isInCallState && !isInQuantified) {
		tknString = ats.getExpressionImage();
	    }
	    // The old flags are restored afterwards, since a try may sit inside another try or a
	    // call-state expression.
	    boolean oldInTry = isInTry;
	    boolean oldDecomposable = isDecomposable;
	    isInTry = true;
	    isDecomposable = false;
	    String var = makeTryStatement(isInCallState, ats, tknString);
	    isInTry = oldInTry;
	    isDecomposable = oldDecomposable;
	    return makeIdExpr(var);
	} else {
	    tn = new ASTTryNode(57);
	    parentChild(tn, (Node) ats.jjtGetChild(0).jjtAccept(this, data), 0);
	    int p = 1;
	    for (int i = 1; i < ats.jjtGetNumChildren()-1; i = i+2) {
		ASTCatchNode c = new ASTCatchNode(58);
		parentChild(c, ats.jjtGetChild(i), 0);
		parentChild(c, (Node) ats.jjtGetChild(i+1).jjtAccept(this, data), 1);
		parentChild(tn, c, p++);
	    }
	}
	return tn;
    }

    /**
     * Becomes the bool identifier abnormal, hoisted like any other operand.
     */
    public Object visit(ASTAbnormalExpr adlae, Object data) throws ParseException
    {
	ASTIdExpr ide = makeIdExpr("abnormal");
	ide.setType(CPPBuiltinType.boolT);
	ide.copySourceTokens(adlae);
	if (isDecomposable) {
	    Node ndd = makeIdExpr( makePreAssertion( ide.getType(), ide, ide.getExpressionImage()) );
	    return ndd;
	} else
	    return ide;
    }

    /**
     * Arguments are translated in place, so each may become a temp.
     */
    public Object visit(ASTArgumentList adlal,Object data) throws ParseException
    {
	childrenAccept(adlal);
	return adlal;
    }

    /**
     * Both sides are translated in place; the assignment itself is not hoisted here.
     */
    public Object visit(ASTAssignmentExpr ae,Object data) throws ParseException
    {
	int lld = ae.jjtGetNumChildren();
	Node nd;
	for (int i=0 ; i<lld ; i=i+1) 
	{
	    nd = (Node)((Node)ae.jjtGetChild(i)).jjtAccept(this, data);
	    parentChild(ae, nd, i);
	}
	return(ae);
    }

    /**
     * Operands first, then the whole operation: a + b * c yields temps for a, b, c, then b * c,
     * then the sum.
     */
    public Object visit(ASTBinaryArithExpr bop, Object data) throws ParseException
    {
	childrenAccept(bop);
	if (isDecomposable)
	    return (makeIdExpr(makePreAssertion(bop.getType(), bop, bop.getExpressionImage() )));
	else
	    return bop;
    }

    public Object visit(ASTBinaryLogicalExpr ble,Object data) throws ParseException
    {
	int n = ble.jjtGetNumChildren();
	int i;
	String op = (String) ble.getOperatorsVector().elementAt(0);
	if (op.equals("||") || op.equals("&&"))
	{ 
	    // More than two operands are regrouped right-nested, a && b && c becoming a && (b && c),
	    // the inner node taking the operators after the first; the regrouped tree is visited so
	    // each right operand gets a guard.
	    if (n > 2) 
	    {
		ASTBinaryLogicalExpr baglr = new ASTBinaryLogicalExpr(64);
		baglr.addOp(op);
                baglr.copySourceTokens(ble);
		parentChild(baglr, ble.jjtGetChild(0), 0);		
		ASTBinaryLogicalExpr baglr1 = new ASTBinaryLogicalExpr(64);

                baglr1.copySourceTokens(ble);
                baglr1.firstToken = ((SimpleNode)ble.jjtGetChild(1)).firstToken;
		parentChild(baglr, baglr1, 1);
		for(i=1; i<n; i++) {
		    parentChild(baglr1, (Node) ble.jjtGetChild(i), i-1);
		    if (i < n-1) baglr1.addOp((String)ble.getOperatorsVector().elementAt(i));
                }
		return baglr.jjtAccept(this, data);
	    } else {
		Node nd = (Node) ble.jjtGetChild(0); 
		nd = (Node) nd.jjtAccept(this, data);
		parentChild(ble, nd, 0);
		nd = (Node) ble.jjtGetChild(1);
		// A || right side is computed only where the left temp is false, an && right side only
		// where it is true.
		if (op.equals("||")) {
		    boolContextStack.push(new BoolContext("__ADL_tmp_"+(preAssIndex-1), false));
		} else {
		    boolContextStack.push(new BoolContext("__ADL_tmp_"+(preAssIndex-1), true));
		}
		nd = (Node) nd.jjtAccept(this, data);
		parentChild(ble, nd, 1);
		boolContextStack.pop();
	    }
	} else return decompose((Node)ble, data);
	if (isDecomposable)
	    return (makeIdExpr(makePreAssertion(ble.getType(), ble, ble.getExpressionImage() )));
	else
	    return (Node)ble;
    }
    
    /**
     * Only the last child, the operand, is translated; the type children are kept and the cast
     * itself is not hoisted.
     */
    public Object visit(ASTCastExpr cast,Object data) throws ParseException
    {
	int n = cast.jjtGetNumChildren();
	Node nd = (Node) cast.jjtGetChild(n-1);
	nd = (Node) (nd.jjtAccept(this,data));
	parentChild(cast, nd, n-1);
	return (Node)(cast);
    }

    /**
     * Condition first, then the true branch guarded by the condition's temp being true and the
     * false branch by it being false; n keeps that name before the branches make more temps.
     */
    public Object visit(ASTCondExpr ce, Object data) throws ParseException
    {
	Node nd = (Node) ce.jjtGetChild(0);
	nd = (Node) nd.jjtAccept(this, data);
	parentChild(ce, nd, 0);
	int n = preAssIndex-1;
	boolContextStack.push(new BoolContext("__ADL_tmp_"+n, true));
	nd = (Node) ce.jjtGetChild(1);
	nd = (Node) nd.jjtAccept(this, data);
	parentChild(ce, nd, 1);
	boolContextStack.pop();
	boolContextStack.push(new BoolContext("__ADL_tmp_"+n, false));
	nd = (Node) ce.jjtGetChild(2);
	nd = (Node) nd.jjtAccept(this, data);
	parentChild(ce, nd, 2);
	boolContextStack.pop();
	if (isDecomposable)
	    return (makeIdExpr(makePreAssertion(ce.getType(), ce, ce.getExpressionImage() )));
	else
	    return ce;
    }
    
    public Object visit(ASTConstant acn, Object data) throws ParseException
    {
	// a null pointer is no guarded temporary: (g ? NULL : 0) would be no pointer
	if (CType.isPointer(acn.getType())) {
	    Stack outer = boolContextStack;
	    boolContextStack = new Stack();
	    Object q = decompose(acn, data);
	    boolContextStack = outer;
	    return q;
	}
	return decompose(acn, data);
    }

    public Object visit(ASTConstantExpr ace, Object data) throws ParseException
    {
	return decompose(ace, data);	
    }

    /**
     * Rebuilds the suffix with the same member name, which is not visited and so is neither
     * rewritten nor hoisted; only the arguments are translated.
     */
    public Object visit(ASTDotAccessSuffix das, Object data) throws ParseException
    {
	ASTDotAccessSuffix dasf = (ASTDotAccessSuffix)
	    (new DotAccessSuffixBuilder(das.jjtGetChild(0)).generatedAST());
	int childrenNum = das.jjtGetNumChildren();
	if (childrenNum > 1) {
	    ASTArgumentList adl = (ASTArgumentList) das.jjtGetChild(1);
	    parentChild(dasf, adl, 1);
	    for (int z=0; z<adl.jjtGetNumChildren(); z++) {
		parentChild(adl, (Node) adl.jjtGetChild(z).jjtAccept(this, data), z);
	    }
	  }
	return dasf;
    }

    public Object visit(ASTExpr ae, Object data) throws ParseException
    {
	return decompose(ae, data);
    }

    /**
     * Identifiers: formals of an inline body are replaced by their arguments, tested-class fields
     * are reached through the object or class, and the result is hoisted in a decomposable
     * context.
     */
    public Object visit(ASTIdExpr idE,Object data) throws ParseException
    {
	if (idE.getIdName().equals("adl_thrownException")) 
	{
	    return idE;
	}

	String id = idE.getIdName();
      
	// Inside an inline body, a name matching a formal, searched from the last formal back, is
	// replaced by a clone of the matching actual argument.
	if (inlining) {
	    int p = inlineParams.jjtGetNumChildren();
	    int iv = -1;
	    if (inlineParams instanceof ASTParameterDeclarationList) {
		for (int i = inlineParams.jjtGetNumChildren()-1; i >= 0; i--) {
		    if (id.equals(((ASTParameterDeclaration)(inlineParams.jjtGetChild(i))).getFctParameter().getName())) {
			iv = i;
			break;
		    } 
		}
	    } else if (inlineParams instanceof ASTParameterDeclaration && id.equals(((ASTParameterDeclaration)inlineParams).getFctParameter().getName())) iv = 0;
	    // For an inline f(x) with body x * 2 called as f(a + b), x becomes (a + b), giving (a + b)
	    // * 2 rather than a + b * 2.
	    if (iv != -1) {
	      Node ndd = null;
	      try {
		ndd = (Node)((SimpleNode)inlineActualParams.jjtGetChild(iv)).clone();
		// the argument is read where the call is, with the formals around that call
		Object[] outer = (Object[])inlineOuter.pop();
		swapInline(outer);
		ndd = (Node)ndd.jjtAccept(this, data);
		swapInline(outer);
		inlineOuter.push(outer);
	      } catch (CloneNotSupportedException e) {}
	      // the argument stays one operand
	      return ndd instanceof ASTIdExpr ? ndd : parenthesize(ndd);
	    }
	}

	// isStatic stays false when the property is not set.
	boolean isStatic = false;
        try {
	    isStatic = ((Boolean)idE.getProperty("isStatic")).booleanValue();
	} catch (PropertyAccessException e) {}

	// Fields of the tested class are reached through the object: __ADL_return-> in a constructor
	// and <Class>Object-> otherwise. Static fields become <Class>::id unless the name is already
	// qualified. A clone shares the name, so a field already reached through -> is kept.
	if(idE.isTestedClassField() && id.indexOf("->") == -1)
        {	
	    if(! isStatic) {
            if(isInConstructor) {
		idE.setIdName("__ADL_return->" + id);
	    }
	    else {
		    idE.setIdName(ACO.getAdlClassName()+"Object" + "->" + id);
	    }	
	    }
	    else {
		if (id.indexOf("::") == -1)
		    idE.setIdName (ACO.getAdlClassName()+"::"+id);
	    }
        }
	
	// A reference already names its object, and a temp declared T& would drop a const.
	if (isDecomposable && !(idE.getType() instanceof LReference)) {
	    return makeIdExpr(makePreAssertion(idE.getType(), idE, id ));
	} else {
	    return idE;
	}
    }

    /**
     * Children after the first are visited; the new expression is hoisted whole.
     */
    public Object visit(ASTNewExpr adlne,Object data) throws ParseException
    {
	int childrenNum = adlne.jjtGetNumChildren();
	for(int i=1; i<childrenNum; i++) {
	    adlne.jjtGetChild(i).jjtAccept(this, data);
	}
	if (isDecomposable)
	    return makeIdExpr(makePreAssertion(adlne.getType(), (Node)adlne, adlne.getExpressionImage() ));
	else	
	    return adlne;
    }

    /**
     * Becomes the bool identifier normal, hoisted like any other operand.
     */
    public Object visit(ASTNormalExpr adlne,Object data) throws ParseException
    {
	ASTIdExpr ide = makeIdExpr("normal");
	ide.setType(CPPBuiltinType.boolT);
	ide.copySourceTokens(adlne);
	if (isDecomposable)
	    return makeIdExpr(makePreAssertion(ide.getType(), ide, ide.getExpressionImage() ));
	else
	    return ide;
    }

    /**
     * The parentheses stay; only the inner expression may become a temp.
     */
    public Object visit(ASTParenthExpr pe,Object data) throws ParseException
    {
	childrenAccept(pe);
	return pe;
    }
    
    /**
     * Rebuilds the chain in a new postfix node; a translated head that is itself a postfix
     * expression has its parts spliced in, so the chain stays flat, and the whole chain becomes
     * one temp when decomposable.
     */
    public Object visit(ASTPostfixExpr pfe,Object data) throws ParseException
    {
	Node nd = null;
	int i = 0;
	int n = 0;
	Node et = (Node)pfe.jjtGetChild(0);
	ASTPostfixExpr postf = new ASTPostfixExpr(75);
	// A type at the head, as in int(x), is kept untranslated.
	if (!((et instanceof ASTBuiltinTypeSpec) || (et instanceof ASTQualifiedType))) {
	    nd = (Node) et.jjtAccept(this, data);
	    if (nd instanceof ASTPostfixExpr) {
		n = nd.jjtGetNumChildren();
		for (int k = 0; k < n; k ++) {
		    parentChild(postf, nd.jjtGetChild(k), i++);
		}
	    } else parentChild(postf, nd, i++);	
	}

	if ((et instanceof ASTBuiltinTypeSpec) || (et instanceof ASTQualifiedType)) parentChild(postf, et, i++);
	n = pfe.jjtGetNumChildren();
	for(int j = 1; j < n; j ++) {
	    nd = (Node) pfe.jjtGetChild(j);
            // A ++ or -- suffix is kept as is.
            if (nd instanceof ASTPostDeIncrement) {
                parentChild(postf, nd, i++);
            } else {
                nd = (Node) nd.jjtAccept(this, data);
                parentChild(postf, nd, i++);
	    }		
	}

        if (isDecomposable)
            return makeIdExpr(makePreAssertion(pfe.getType(), postf, pfe.getExpressionImage() ));
	else
            return postf;
    }

    /** Puts n in parentheses, so that it stays one operand of the operator it goes under. */
    private static ASTParenthExpr parenthesize(Node n) {
	ASTParenthExpr pexp = new ASTParenthExpr(86);
	parentChild(pexp, n, 0);
	return pexp;
    }

    /** Exchanges the formals, arguments and inlining flag with those kept in state. */
    private void swapInline(Object[] state) {
	// Two calls with the same array restore both sides: fields A and array B become fields B and
	// array A, then A and B again.
	Object[] now = { inlineParams, inlineActualParams, Boolean.valueOf(inlining) };
	inlineParams = (Node)state[0];
	inlineActualParams = (ASTArgumentList)state[1];
	inlining = ((Boolean)state[2]).booleanValue();
	System.arraycopy(now, 0, state, 0, 3);
    }

    /**
     * A call id(args): an ADL inline call is expanded in place, a call through a formal inside an
     * inline body is redirected to the actual argument, and a call on the tested class goes
     * through its object.
     */
    public Object visit(ASTPrimaryExpr adlpe, Object data) throws ParseException
    {
	adlpe.jjtGetNumChildren();
	ASTIdExpr idE = (ASTIdExpr) adlpe.jjtGetChild(0);
	ASTArgumentList args = (ASTArgumentList) adlpe.jjtGetChild(1);
	String id = idE.getIdName();
	Node nd = null;
	if (adlpe.isADLInline) {
	    Object[] outer = { inlineParams, inlineActualParams, Boolean.valueOf(inlining) };
	    // find the inline definition and its formal parameters
	    inlineParams = null;
	    Enumeration inl = inlineDeclaration.elements();
	    while (inl.hasMoreElements()) {
		currentInline = (ASTADLInlineDecl) inl.nextElement();
		if (!currentInline.getADLInline().getName().equals(id))
		    continue;
		// Formals come from the function direct declarator reached by following child 1 down from
		// child 1; an inline with no parameters gets an empty argument list so no name matches.
		if (currentInline.getADLInline().getParameters().length > 0) {
		    Node fdd;
		    for (fdd = currentInline.jjtGetChild(1); !(fdd instanceof ASTFunctionDirectDeclarator); fdd = fdd.jjtGetChild(1)) {}
		    inlineParams = fdd.jjtGetChild(1);
		    break;
		}
		inlineParams = (new ArgumentListBuilder()).generatedAST();
		break;
	    }
	    inlineActualParams = args;
	    ASTADLAssGrp body = null;
	    try {
		// The body is cloned because translation rewrites it in place and it is expanded at each
		// call.
		body = (ASTADLAssGrp) ((SimpleNode) currentInline.jjtGetChild(2)).clone();
	    } catch (CloneNotSupportedException e) {}
	    SimpleNode first = (SimpleNode) body.jjtGetChild(0);
	    if (first instanceof ASTADLAssertion)
		first = (SimpleNode) first.jjtGetChild(first.jjtGetNumChildren() - 1);
	    // The call's text is put before the body's first member, or before the expression of a
	    // first assertion (its last child), so source images and debug output show the call.
	    first.prependToken(new Token("[inline call: " + adlpe.getExpressionImage() + "] "));
	    // Names in the body are looked up among the formals while inlining is on; isInAssertion is
	    // forced so an assertion group body becomes one && expression.
	    inlining = true;
	    // In an if condition or a classification too, the body is an expression.
	    boolean wasInAssertion = isInAssertion;
	    isInAssertion = true;
	    // outer is pushed so visit(ASTIdExpr) can translate an actual argument with the formals
	    // around this call.
	    inlineOuter.push(outer);
	    Node res = (Node) body.jjtAccept(this, data);
	    inlineOuter.pop();
	    isInAssertion = wasInAssertion;
	    swapInline(outer); // an inline inside another gives the outer one back its formals
	    ((SimpleNode) res).copySourceTokens(adlpe);
	    if (res instanceof ASTIdExpr)
		return res;
	    // the body stays one operand where it is not a temp, so !f(x) negates the whole body
	    ASTParenthExpr pexp = parenthesize(res);
	    pexp.copySourceTokens(adlpe);
	    return pexp;
	}
	// Inside an inline body, a call whose name, or whose qualifier before ::, is a formal is
	// rewritten against the actual argument.
	if (inlining) {
	    // replace a formal parameter by the actual one
	    int sep = id.indexOf("::");
	    String name;
	    if (sep == -1)
		name = id;
	    else
		name = id.substring(0, sep);
	    int iv = -1;
	    if (!(inlineParams instanceof ASTParameterDeclaration)) {
		for (int i = inlineParams.jjtGetNumChildren()-1; i >= 0; i--) {
		    if (name.equals(((ASTParameterDeclaration)((ASTParameterDeclarationList)inlineParams).jjtGetChild(i)).getFctParameter().getName())) {
			iv = i;
			break;
		    }
		}
	    } else if (name.equals(((ASTParameterDeclaration)inlineParams).getFctParameter().getName())) iv = 0;
	    if (iv != -1) {
		Node actual = null;
		try {
		    // An argument list wrapped in an expression holds the arguments one level down.
		    if (inlineActualParams.jjtGetChild(0) instanceof ASTExpr)
			actual = (Node)((SimpleNode)inlineActualParams.jjtGetChild(0).jjtGetChild(iv)).clone();
		    else
			actual = (Node)((SimpleNode)inlineActualParams.jjtGetChild(iv)).clone();
		} catch (CloneNotSupportedException e) {}
		// An identifier actual keeps the :: form under its own name; any other actual is
		// parenthesized and the member reached through ->.
		if (sep != -1) {
		    if (actual instanceof ASTIdExpr) {
			((ASTIdExpr)actual).setIdName(((ASTIdExpr)actual).getIdName() + id.substring(sep));
			nd = new ASTPrimaryExpr(82);
			parentChild(nd, actual, 0);
			parentChild(nd, args, 1);
			((ASTPrimaryExpr)nd).setType(adlpe.getType());
		    } else {
			ASTParenthExpr pexp = new ASTParenthExpr(86);
			parentChild(pexp, actual, 0);
			nd = new PostfixExprBuilder(pexp,
			    (new RefAccessSuffixBuilder(id.substring(sep + 1), args)).generatedAST()).generatedAST();
			((ASTPostfixExpr)nd).setType(adlpe.getType());
		    }
		}
		((SimpleNode)nd).copySourceTokens(adlpe);
		return nd.jjtAccept(this, data);
	    }
	}
	// A member call of the tested class goes through __ADL_return in a constructor and
	// <Class>Object otherwise, unless it already uses ->.
	if (adlpe.isTestedClassMember && idE.getIdName().indexOf("->") == -1) {
	    if (isInConstructor)
		idE.setIdName("__ADL_return->" + idE.getIdName());
	    else
		idE.setIdName(ACO.getAdlClassName() + "Object->" + idE.getIdName());
	}
	parentChild(adlpe, (Node)adlpe.jjtGetChild(1).jjtAccept(this, data), 1);
	if (isDecomposable)
	    return makeIdExpr(makePreAssertion(adlpe.getType(), adlpe, adlpe.getExpressionImage() ));
	else
	    return adlpe;
    }

    public Object visit(ASTRefAccessSuffix ras, Object data) throws ParseException
    {
	ASTRefAccessSuffix refasf = new ASTRefAccessSuffix(80);
	parentChild(refasf, ras.jjtGetChild(0), 0);
	int childrenNum = ras.jjtGetNumChildren();
	if (childrenNum > 1) {
	    ASTArgumentList adl = (ASTArgumentList) ras.jjtGetChild(1);
	    parentChild(refasf, adl, 1);
	    for (int z=0; z<adl.jjtGetNumChildren(); z++) {
		parentChild(adl, (Node) adl.jjtGetChild(z).jjtAccept(this, data), z);
	    }
	}
	return refasf;
    }

    public Object visit(ASTReturn adlr, Object data) throws ParseException
    {
	// __ADL_return holds the call's result. A return reached through an inline inside @ is
	// rejected, because the save block runs before the call. A reference result is held through a
	// pointer.
	if(inlining && isInCallState) throw new ParseException("\"return\" in call-state expression via an inline");
	ASTIdExpr ide = makeIdExpr(adlr.getType() instanceof LReference ? "(*__ADL_return)" : "__ADL_return");
	ide.setType(adlr.getType());
	ide.copySourceTokens(adlr);
	if (isDecomposable) {
	    // CONST & modifier keeps only the const bit of the wrapped function's declaration
	    // specifiers, so the temp is const exactly where the result type is.
	    String tmp = makePreAssertion(adlr.getType(), ide, adlr.getExpressionImage() );
	    // the temporary keeps the const of the result (const char*, const Box&)
	    ((ASTDeclarationSpecifiers) ((Node) preAssertion.lastElement()).jjtGetChild(0)).setModifier(CModifier.CONST
		& ((ASTDeclarationSpecifiers) ACO.getFctPointedType().jjtGetChild(0)).getModifier());
            return makeIdExpr(tmp);
        }
        else
	    return ide;
    }

    public Object visit(ASTString s, Object data)
    {
	return s;
    }
    /**
     * this names the object under test: the new object in a constructor wrapper, <Class>Object
     * otherwise.
     */
    public Object visit(ASTThis astt, Object data)
    {
        if(isInConstructor) 
	    return makeIdExpr("__ADL_return");
	else
	    return makeIdExpr(ACO.getAdlClassName()+"Object");
    }

  
  public Object visit(ASTTranslationUnit tu, Object data) throws ParseException
    {
	// The symbol table context is switched to the one stored on the unit and set back at the end.
	Object oldCont = SimpleNode.stm.getContext();
	try {
		SimpleNode.stm.setContext(tu.getProperty("stmContext"));
	} catch (PropertyAccessException e) { }
	Node nd;
	int k = 0; //The counter for the parentChild.
	ASTTranslationUnit result = new ASTTranslationUnit(0);
	result.setNodeExtension("cpp");
	int numberChildren = tu.jjtGetNumChildren();
	Node nac = (Node) tu.jjtGetChild(0);
	int cknac = nac.jjtGetNumChildren();
	// When the first child is the include list, three ADL headers are appended to it and it leads
	// the result.
	if (nac instanceof ASTIncludeFileList) {
	    ASTIncludeFileDeclaration ifd1 = new ASTIncludeFileDeclaration(3);
	    ifd1.setFileName("\"ADLResultCodes.h\"");
	    parentChild(nac, ifd1, cknac++);
	    ASTIncludeFileDeclaration ifd2 = new ASTIncludeFileDeclaration(3);
	    ifd2.setFileName("\"ADLString.hh\"");
	    parentChild(nac, ifd2, cknac++);
	    ASTIncludeFileDeclaration ifd3 = new ASTIncludeFileDeclaration(3);
	    ifd3.setFileName("\"ADLObjectACO.hh\"");
	    parentChild(nac, ifd3, cknac++);
	    parentChild(result, nac, k++);
	}
	// Children other than the ADL class and the include list pass through in order; the ADL class
	// adds its class declaration and wrappers.
	for(int i=0; i<numberChildren; i++) {
	    nd = (Node)tu.jjtGetChild(i);
	    if (nd instanceof ASTADLClass) {
		Enumeration j = ((Vector)nd.jjtAccept(this, data)).elements();
		while(j.hasMoreElements())
		    parentChild(result, (Node)j.nextElement(), k++);
	    } else if (!(nd instanceof ASTIncludeFileList)) // C++ declarations before the adl class
		parentChild(result, nd, k++);
	}
	result.setName(ACO.getAdlClassName()+"ACO");
	// Super class ACO sources are included after the visit, since Classes is filled by
	// visit(ASTADLClass).
	for (int i=0; i<Classes.size(); i++)
	{
	    ASTIncludeFileDeclaration ifd = new ASTIncludeFileDeclaration(3);
	    ifd.setFileName("\""+((LClass)Classes.elementAt(i)).getName()+"ACO.cpp\"");
	    parentChild(nac, ifd, cknac++);
	}
	SimpleNode.stm.setContext(oldCont);
	return(result);
    }

    public Object visit(ASTUnaryExpr ue, Object data) throws ParseException
    {
	// & takes the address of its operand itself, not of a temp copy of it
	if (isDecomposable && "&".equals(ue.getOp())) {
	    // The type is read before decompose replaces the children; with the flag off the operand
	    // stays x, and &x itself then becomes one temp.
	    LType type = ue.getType();
	    isDecomposable = false;
	    Node res = (Node) decompose(ue, data);
	    isDecomposable = true;
	    return makeIdExpr(makePreAssertion(type, res, ue.getExpressionImage()));
	}
	return decompose(ue, data);
    }

    public Object visit(ASTUnchangedExpr adlae, Object data) throws ParseException
    {
	Object result=null;
	Node args = (Node)adlae.jjtGetChild(0);
	int nbargs = args.jjtGetNumChildren();
	if (nbargs==0)
	{
		ADLNode res = makeBoolean("true");
		res.copySourceTokens(adlae);
		return res;
	}
	else {
		Node argsClone = null;
		// Arguments are cloned because each appears twice, once as written and once under @.
		try {
			argsClone = (Node) ((SimpleNode)args).clone();
		} catch (CloneNotSupportedException e) {}
		if (nbargs==1)
		{	    
			ASTParenthExpr pexp = new ASTParenthExpr(86);

			ASTBinaryLogicalExpr eq = new ASTBinaryLogicalExpr(64);
			eq.addOp("==");
			eq.copySourceTokens(adlae);

			ASTADLCallStateExpr callState = new ASTADLCallStateExpr(69);
			callState.copySourceTokens((SimpleNode)args.jjtGetChild(0));
			callState.prependToken(new Token("@"));
			parentChild(eq, (Node)args.jjtGetChild(0), 0);
			parentChild(callState, argsClone.jjtGetChild(0), 0);
			parentChild(eq, callState, 1);	
			parentChild(pexp, (Node)(eq.jjtAccept(this,data)), 0);
			return(pexp);
		}
		else 
		{
			if (debug) System.out.println("unchanged(expr1, expr2, ..., exprn) case");
			ASTParenthExpr pexp = new ASTParenthExpr(86);
			ASTBinaryLogicalExpr eq = new ASTBinaryLogicalExpr(64);
			Token and = null;

			for (int i=0; i<nbargs; i++)
			{
				if (debug) System.out.println("looping on element "+i+" of unchanged");
				if (i > 0) eq.addOp("&&");
				ASTParenthExpr pexpItem = new ASTParenthExpr(86);

				ASTBinaryLogicalExpr eqItem = new ASTBinaryLogicalExpr(64);
				eqItem.addOp("==");
				ASTADLCallStateExpr callState = new ASTADLCallStateExpr(69);
				callState.copySourceTokens((SimpleNode)args.jjtGetChild(i));
				callState.prependToken(new Token("@"));
				// each comparison reads "e == @ e", and the rest of them "e == @ e && f == @ f"
				String img = ((SimpleNode)args.jjtGetChild(i)).getExpressionImage();
				eqItem.firstToken = new Token(img+" == @ "+img);
				if (and != null) and.next = eqItem.firstToken;
				and = i < nbargs-1 ? new Token("&&") : null;
				eqItem.firstToken.next = and;
				eqItem.lastToken = and;

				parentChild(eqItem, (Node)args.jjtGetChild(i), 0);
				parentChild(callState, argsClone.jjtGetChild(i), 0);
				parentChild(eqItem, callState, 1);
				parentChild(pexpItem, (Node)eqItem, 0);
				pexpItem.copySourceTokens(eqItem);
				parentChild(eq, (Node)pexpItem, i);
			}
			eq.copySourceTokens(adlae);
			parentChild(pexp, (Node)(eq.jjtAccept(this,data)), 0);
			return(pexp);
		}
	}
    }

    /**
     * A guard: the name of a generated bool variable and the value it must have for guarded code
     * to run; makePreAssertion places the guarded tree in the then branch when the value is true
     * and in the else branch when it is false.
     */
    class BoolContext 
    {
	private String name;
	private boolean value;
	
	BoolContext(String name, boolean value) {
	    this.name = name;
	    this.value = value;
	}

	boolean getBool() {
	    return value;
	}

	String getString() {
	    return name;
	}
    }
}

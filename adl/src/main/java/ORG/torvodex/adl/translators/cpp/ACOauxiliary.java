/*
 * Builds the AST fragments of a generated C++ ACO wrapper, one class method at a time: the local
 * declarations, the call block that runs the wrapped function inside a try with one catch per
 * declared exception and evaluates the normal and abnormal specifications, the closing rethrow and
 * return, and the ACO constructor. Setters fill the per-function fields and the make methods read
 * them. initializeFct must run first for each function, because it creates the vectors the make
 * methods append to. makeACO_Initialization sets the inherited-semantics flag that
 * makeACO_CallBlock reads, and makeACO_Final clears firstFct, so later functions reuse the
 * setblock statement built during the first call block. setAdlClassName empties the superclass
 * list, so superclasses are registered after it.
 */
package ORG.torvodex.adl.translators.cpp;

import ORG.torvodex.adl.parsers.ParseException;
import ORG.torvodex.adl.parsers.adlcpp.ADLCPPGenericVisitor;
import ORG.torvodex.adl.parsers.adlcpp.ASTAbstractDeclarator;
import ORG.torvodex.adl.parsers.adlcpp.ASTArgumentList;
import ORG.torvodex.adl.parsers.adlcpp.ASTBinaryLogicalExpr;
import ORG.torvodex.adl.parsers.adlcpp.ASTCastExpr;
import ORG.torvodex.adl.parsers.adlcpp.ASTCatchNode;
import ORG.torvodex.adl.parsers.adlcpp.ASTCompoundStatement;
import ORG.torvodex.adl.parsers.adlcpp.ASTCtorDeclarator;
import ORG.torvodex.adl.parsers.adlcpp.ASTCtorDefinition;
import ORG.torvodex.adl.parsers.adlcpp.ASTCtorInitializer;
import ORG.torvodex.adl.parsers.adlcpp.ASTDeclarationSpecifiers;
import ORG.torvodex.adl.parsers.adlcpp.ASTDeclarator;
import ORG.torvodex.adl.parsers.adlcpp.ASTExceptionDeclaration;
import ORG.torvodex.adl.parsers.adlcpp.ASTFunctionDirectDeclarator;
import ORG.torvodex.adl.parsers.adlcpp.ASTIdExpr;
import ORG.torvodex.adl.parsers.adlcpp.ASTIfNode;
import ORG.torvodex.adl.parsers.adlcpp.ASTParameterDeclarationList;
import ORG.torvodex.adl.parsers.adlcpp.ASTParenthExpr;
import ORG.torvodex.adl.parsers.adlcpp.ASTPostfixExpr;
import ORG.torvodex.adl.parsers.adlcpp.ASTPtrOperator;
import ORG.torvodex.adl.parsers.adlcpp.ASTQualifiedId;
import ORG.torvodex.adl.parsers.adlcpp.ASTQualifiedType;
import ORG.torvodex.adl.parsers.adlcpp.ASTReturnStmt;
import ORG.torvodex.adl.parsers.adlcpp.ASTStatement;
import ORG.torvodex.adl.parsers.adlcpp.ASTString;
import ORG.torvodex.adl.parsers.adlcpp.ASTSuperclassInit;
import ORG.torvodex.adl.parsers.adlcpp.ASTThrowStmt;
import ORG.torvodex.adl.parsers.adlcpp.ASTTryNode;
import ORG.torvodex.adl.parsers.adlcpp.ASTTypeName;
import ORG.torvodex.adl.parsers.adlcpp.ASTUnaryExpr;
import ORG.torvodex.adl.parsers.adlcpp.Node;
import ORG.torvodex.adl.parsers.adlcpp.SimpleNode;
import ORG.torvodex.adl.symboltable.LParameter;
import ORG.torvodex.adl.symboltable.LReference;
import ORG.torvodex.adl.symboltable.LType;
import ORG.torvodex.adl.symboltable.c.CModifier;

import java.util.Enumeration;
import java.util.Vector;

/**
 * This class provides support to construct the ACO classes.
 * It should be viewed as a fieldtype for the visitor
 * ADLCPPTransform
 */

class ACOauxiliary {


    private static final boolean debug = false;

    // Most of these fields are reset by initializeFct whenever
    // a new function is processed

    private String adlClassName;
    /**
     * Compared against "void" to decide whether __ADL_return is declared and returned; it must be
     * non-null before makeACO_CallBlock or makeACO_Final, since both call equals on it.
     */
    private String fctReturnType;
    /**
     * LType of the result: an LReference makes the result be held through a pointer, initialized
     * to NULL, stored with & and returned with *; otherwise it gives the default initializer.
     */
    private LType fctTypeDefaultValue;
    /**
     * Node whose child 0 is the declaration specifiers of the result and whose child 1 is its
     * declarator, read by makeACO_CallBlock to declare __ADL_return.
     */
    private Node fctPointedType;
    private String fctName;
    /**
     * Each entry's name becomes one argument of the wrapped call, in order; an empty array gives
     * an empty argument list.
     */
    private LParameter[] fctParams;
    /**
     * Entry i is tied to the flag wasThrown_Exc<i> in the declarations, the catch blocks and
     * findExc; null means no exceptions are declared.
     */
    private LType[] fctThrowsList;
    /**
     * Prefix of the superclass ACO whose member is called when semantics are inherited, giving
     * <prefix>ACO::<function>.
     */
    private String SuperSemantics;
    /**
     * Set only by makeACO_Initialization and reset by initializeFct; it decides whether
     * makeACO_CallBlock calls the superclass ACO and brackets that call with saving and restoring
     * finalJournalReporting.
     */
    private boolean InheritedSemantics;

    private boolean isConstructor;
    /**
     * Hold the untranslated specifications until makeACO_CallBlock, which replaces them with the
     * translated or derived expressions.
     */
    private Node normalSpec;
    private Node abnormalSpec;
    /**
     * Superclass names in registration order; initializeFct leaves them alone, so they span all
     * functions of one class.
     */
    private Vector superClasses;

    // These fields contain the vectors that hold resp.
    // the declarations for the ACO member fct, the code
    // for the call block, and for the finalblock

    private Vector ACO_Initialization;
    /**
     * Created by initializeFct; makeACO_Final replaces its own vector with a new one on each call.
     */
    private Vector ACO_CallBlock ;
    private Vector ACO_Final ;
    private Vector ACO_AssertionInit ;

    // Visitor used to translate the normal and abnormal specifications

    private ADLCPPTransformVisitor associatedVisitor;

    // Indicates whether no function has been processed yet. The
    // setblock statement is only built for the first function and
    // reused for the following ones.

    private boolean firstFct;

    // Some local names that are being re-used several times
    private String excName;
    /**
     * Built only while firstFct is true; that one node object is then attached under the reporting
     * block of every later function.
     */
    private ASTStatement setCompoundStmt;

    /**
     * Overwritten on every makeACO_CallBlock call with the four statements of the catch block for
     * unexpected exceptions.
     */
    private ASTStatement stmt1;
    private ASTStatement stmt2;
    private ASTStatement stmt3;
    private ASTStatement stmt4;


    /* ----------------------------------------------------------------------------------------
       Constructor
       ---------------------------------------------------------------------------------------- */

    ACOauxiliary(ADLCPPTransformVisitor v){
	// firstFct starts true, so the first makeACO_CallBlock builds the setblock statement.
	associatedVisitor = v;
	firstFct = true;
	superClasses = new Vector();
    }



    /* ----------------------------------------------------------------------------------------
       Utility Methods
       ---------------------------------------------------------------------------------------- */


    /*	Returns the flag name for a declared exception, or the type name otherwise */

    String findExc(LType lType){
	// The loop does not stop at a match, so if the same type appears twice, the last index wins.
	String retval = "";

	// Example: with a throws list {A, B} and lType equal to B, the result is "wasThrown_Exc1".
	for(int i = 0;fctThrowsList != null && i < fctThrowsList.length; i++){
	    if(fctThrowsList[i].equals(lType))
		retval = new StringBuffer("wasThrown_Exc").append((new Integer(i)).toString()).toString();
	}

	// retval still holds the initial empty literal only when no entry matched, so an undeclared
	// type falls back to its plain name.
	if(fctThrowsList == null || retval == "")
	    retval = lType.getName();

	return retval;
    }



    /* ----------------------------------------------------------------------------------------
       Get Methods
       ---------------------------------------------------------------------------------------- */


    Node getAbnormalSpec() {
	return abnormalSpec;
    }

    String getAdlClassName() {
	return adlClassName;
    }

    String getFctName() {
	return fctName;
    }

    LParameter[] getFctParams() {
	return fctParams;
    }

    Node getFctPointedType() {
	return fctPointedType;
    }

    String getFctReturnType(){
	return fctReturnType;
    }

    boolean getIsConstructor() {
	return isConstructor;
    }

    Node getNormalSpec() {
	return normalSpec;
    }


    /**
     * Joins all registered superclass names with "::", e.g. {"ns","Base"} gives "ns::Base". With
     * no entries the result is "".
     */
    String getSuperClasses() {
        String retval = "";

	for (Enumeration e = superClasses.elements(); e.hasMoreElements();){
	    if(retval.equals(""))
		retval = new StringBuffer(retval).append((String) e.nextElement()).toString();
	    else
		retval = new StringBuffer(retval).append("::").append((String) e.nextElement()).toString();
	}

	return retval;
    }

    String getSuperSemantics() {
	return SuperSemantics;
    }

    /**
     * Must be called before makeACO_Initialization and makeACO_CallBlock, which append to the
     * vectors created here. adlClassName, superClasses, firstFct and setCompoundStmt are left
     * unchanged.
     */
    void initializeFct() {
	ACO_Initialization = new Vector();
	ACO_CallBlock = new Vector();
	ACO_Final = new Vector();
	ACO_AssertionInit = new Vector();
	SuperSemantics = null;
	InheritedSemantics = false;
	isConstructor = false;
	fctReturnType = null;
        fctTypeDefaultValue = null;
        fctPointedType = null;
        fctName = null;
	fctParams = null;
        fctThrowsList = null;
        normalSpec = null;
        abnormalSpec = null;
    }

    /* ----------------------------------------------------------------------------------------
       Methods that do a little more than selecting some of the internal
       fields and returning a specific value or reference to those fields
       ---------------------------------------------------------------------------------------- */




    Vector makeACO_CallBlock() throws ParseException {

        /* ------------------------------------------------------------------------------------
           AST Fragments that will be re-used within this method
	   --------------------------------------------------------------------------------- */

	/* Generate the if statement reporting which method is being checked;
	* note that this statement is present in ALL ACO methods
	*/
	ASTIfNode retIf = new ASTIfNode(48);
	// Child 0 of an if node is its condition and child 1 its body; here the condition is doReport,
	// which makeACO_Initialization declares as finalJournalReporting && debugMode.
	ADLCPPGenericVisitor.parentChild(retIf,ADLCPPGenericVisitor.makeIdExpr("doReport"),0);

	/* The datastructure doing the actual work for us */
	SimpleNode tmpNode;

	/* ------------------------------------------------------------------------------------
           AST Fragments setCompoundStmt
           ------------------------------------------------------------------------------------ */

        if(firstFct){
	    // Builds a statement that calls setblock on testContext with no arguments.
	    tmpNode = new StatementBuilder(
              new PostfixExprBuilder(
	        ADLCPPGenericVisitor.makeIdExpr("testContext"),
                new RefAccessSuffixBuilder(
		    ADLCPPGenericVisitor.makeIdExpr("setblock"),
		    new ArgumentListBuilder().generatedAST()).generatedAST()).generatedAST()).generatedAST();
	    // Kept in a field because the block is not rebuilt once makeACO_Final has cleared
	    // firstFct.
	    setCompoundStmt = (ASTStatement) tmpNode;
        }


	/* ------------------------------------------------------------------------------------
           AST Fragments infoline construction
           ------------------------------------------------------------------------------------ */

	/* The infoline explicitly mentions the method that is being checked.
	   If the method being checked is the constructor, the class name is
	   used as the method name. */

	ASTString infoString;
	ASTPostfixExpr infolineExpr;
	SimpleNode snode;

	// A constructor has no fctName to show, so the class name is used twice; for example, class
	// Stack gives "*** Checking Stack::Stack ***".
	if(isConstructor)
	    infoString = ADLCPPGenericVisitor.makeString(new StringBuffer("*** Checking ").append(
	         adlClassName).append("::").append(
	         adlClassName).append(" ***").toString());
	else
	    infoString = ADLCPPGenericVisitor.makeString(new StringBuffer("*** Checking ").append(
                 adlClassName).append("::").append(
	             fctName).append(" ***").toString());

	
	// Calls infoline on testContext with the message string as its only argument.
	infolineExpr = (ASTPostfixExpr) new PostfixExprBuilder(
            ADLCPPGenericVisitor.makeQualifiedId("testContext"),
            new RefAccessSuffixBuilder(
	        ADLCPPGenericVisitor.makeIdExpr("infoline"),
	        new ArgumentListBuilder(infoString).generatedAST()).generatedAST()).generatedAST();

	/* ------------------------------------------------------------------------------------
           AST Fragments Compound-statement construction
           ------------------------------------------------------------------------------------ */

	/* Generate the compoundstatement holding the setblock and infoline calls */

	ASTCompoundStatement retCst = new ASTCompoundStatement(46);
	// The if body holds the setblock call, then the infoline call.
	ADLCPPGenericVisitor.parentChild(retCst,setCompoundStmt,0);
	tmpNode = new StatementBuilder(infolineExpr).generatedAST();
	ADLCPPGenericVisitor.parentChild(retCst,tmpNode,1);
	ADLCPPGenericVisitor.parentChild(retIf,retCst,1);
	// First element of the returned vector; the __ADL_return declaration, if any, and the
	// assertion block follow it in that order.
	ACO_CallBlock.addElement(retIf);


	/* ------------------------------------------------------------------------------------
           AST Fragments declaration of the __ADL_return variable if needed
	   ------------------------------------------------------------------------------------ */


	if(!fctReturnType.equals("void")){
	    /* No void, so return value has to be generated */
	    if(!(getFctPointedType().jjtGetChild(1) instanceof ASTFunctionDirectDeclarator)){
		/* Nested declarators are present. Includes pointers as well! */
		Node node0 = getFctPointedType().jjtGetChild(1);
		// Rebuilds the result declarator with the same chain of pointer operators, since the
		// function's own declarator also holds its name and parameters, which must not appear in
		// the variable.
		ASTDeclarator node1 = new ASTDeclarator(25);
		// Keeps the top of the chain, because node1 moves down to the innermost declarator.
		ASTDeclarator tmpnode = node1;
		// Example: for a result declared as T*& f(), the first pass sees the outer operator and
		// the second pass the inner one, giving two nested declarators with __ADL_return
		// innermost.
		while(node0.jjtGetChild(0) instanceof ASTPtrOperator){

		    // a reference result is held through a pointer to it
		    if(((ASTPtrOperator) node0.jjtGetChild(0)).getPtrkind().equals("ReferenceTo"))
			ADLCPPGenericVisitor.parentChild(node1,ADLCPPGenericVisitor.makePtrOperator("PointerTo"),0);
		    else
		    ADLCPPGenericVisitor.parentChild(node1,node0.jjtGetChild(0),0);
		    // Steps one level into the original nesting; the loop ends when the next child is the
		    // function direct declarator and not another operator.
		    node0 = node0.jjtGetChild(1);
		    // A new nested declarator is made only when another operator follows, so the innermost
		    // one takes the name at child 1.
		    if(node0.jjtGetChild(0) instanceof ASTPtrOperator){
			ASTDeclarator tmpnode1 = new ASTDeclarator(25);
			ADLCPPGenericVisitor.parentChild(node1,tmpnode1,1);
			node1 = tmpnode1;
		    }
		}

		// The variable name goes at child 1 of the innermost declarator, after its operator at
		// child 0.
		ADLCPPGenericVisitor.parentChild(node1,(new DirectDeclaratorBuilder("__ADL_return").generatedAST()),1);
		// A reference result is held through a pointer and therefore starts as NULL; any other
		// result gets the default value of its type.
		tmpNode = new DeclarationBuilder(
                    (ASTDeclarationSpecifiers) getFctPointedType().jjtGetChild(0),
                    new InitDeclaratorBuilder(
                        (Node) tmpnode,
                        fctTypeDefaultValue instanceof LReference ? ADLCPPGenericVisitor.makeIdExpr("NULL")
                        : CPPTypeAux.getDefaultValue(fctTypeDefaultValue,true)).generatedAST()).generatedAST();
	    }
	    else {
		/* No nested declarators: use the short version. The result is assigned to
		   __ADL_return, so it is declared without const or volatile. */
		ASTDeclarationSpecifiers spec = (ASTDeclarationSpecifiers) getFctPointedType().jjtGetChild(0);
		// Works on a copy so that clearing const and volatile does not change the function's own
		// specifier node; if cloning fails, the original node is the one modified.
		try {
		    spec = (ASTDeclarationSpecifiers) spec.clone();
		} catch (CloneNotSupportedException e) {}
		// Example: const int f() declares plain int __ADL_return, so it can be assigned inside the
		// try block.
		spec.setModifier(spec.getModifier() & ~(CModifier.CONST | CModifier.VOLATILE));
		// Uses the name directly, because with no nested declarator there is no pointer chain to
		// copy.
		tmpNode = new DeclarationBuilder(
                    spec,
		    new InitDeclaratorBuilder(
		      "__ADL_return",CPPTypeAux.getDefaultValue(fctTypeDefaultValue,true)).generatedAST()).generatedAST();
	    }
	    // Added only for non-void functions, which includes constructors, because setIsConstructor
	    // sets the return type to the class name.
	    ACO_CallBlock.addElement(tmpNode);

	}

	/* ------------------------------------------------------------------------------------
           AST Fragments testbody-if-statement construction
           ------------------------------------------------------------------------------------ */

	ASTIfNode ifstmt = new ASTIfNode(48);
	// The assertion block runs only while skipAssertions is false; makeACO_Initialization has
	// already folded testContext's flag, and a NULL realObject for non-constructors, into it.
	ASTUnaryExpr uexpr = new ASTUnaryExpr(68);
	uexpr.setOp("!");
	ADLCPPGenericVisitor.parentChild(uexpr,(SimpleNode) ADLCPPGenericVisitor.makeIdExpr("skipAssertions"),0);
	ADLCPPGenericVisitor.parentChild(ifstmt,uexpr,0);
	ASTCompoundStatement ifcst = new ASTCompoundStatement(46);
	ADLCPPGenericVisitor.parentChild(ifstmt,ifcst,1);
	// Next free child index in the assertion block; it rises as statements are appended, so their
	// order in the block matches the order of these calls.
	int cstDesc = 0;

	// With inherited semantics, journal reporting is switched off for the call to the superclass
	// ACO and set back to its saved value after the try block. cstDesc keeps these statements in
	// that order around the try.
	if(InheritedSemantics){
	    // Declares bool savedJournalReporting, initialized from finalJournalReporting.
	    tmpNode = new DeclarationBuilder(
	                ADLCPPGenericVisitor.makeBuiltinType("bool"),
	                new InitDeclaratorBuilder(
	                    new DirectDeclaratorBuilder("savedJournalReporting").generatedAST(),
	                    ADLCPPGenericVisitor.makeIdExpr("finalJournalReporting")).generatedAST()).generatedAST();
	    // Child 0 holds the saved value, so it comes before the try block.
	    ADLCPPGenericVisitor.parentChild(ifcst,tmpNode,cstDesc++);


	    // Journal reporting is switched off before the superclass ACO is called.
	    tmpNode = new StatementBuilder(
 	                new AssignmentBuilder("finalJournalReporting", "=", ADLCPPGenericVisitor.makeBoolean("false"))
	                        .generatedAST()).generatedAST();
	    ADLCPPGenericVisitor.parentChild(ifcst,tmpNode,cstDesc++);
	}


	/* ------------------------------------------------------------------------------------
           AST fragment try-block-statement construction
           ------------------------------------------------------------------------------------ */

	ASTCompoundStatement trycst ;
	// Child 0 of the try node is its body; the catch nodes follow at indices 1 and up.
	ASTTryNode trynode = new ASTTryNode(57);
	// Without inherited semantics the try lands at index 0, otherwise at 2 after the save and
	// switch-off statements.
	ADLCPPGenericVisitor.parentChild(ifcst,trynode,cstDesc++);
	// The try body holds the single call statement at index 0.
	trycst = new ASTCompoundStatement(46);
	ADLCPPGenericVisitor.parentChild(trynode,trycst,0);

	/* Construct the argumentlist for the functioncall */


	ArgumentListBuilder alb = new ArgumentListBuilder();
	// Arguments are the parameter names passed through unchanged; fctParams must be non-null here,
	// even when it is empty.
	for(int i = 0; i < fctParams.length; i++)
	    alb.addArgument(ADLCPPGenericVisitor.makeIdExpr(fctParams[i].getName()));


	/* Next, the functioncall itself */

	snode = (SimpleNode)null;

	// A constructor call creates the object with new and the given arguments and stores the
	// pointer in __ADL_return, which was declared with the class type as its result type.
	if(isConstructor){
	    // Example: class Stack taking (n) gives __ADL_return = new Stack(n).
	    ADLCPPGenericVisitor.parentChild(
               trycst,
               new StatementBuilder(new AssignmentBuilder(
                         ADLCPPGenericVisitor.makeIdExpr("__ADL_return"),
                         "=",
                         new NewExprBuilder(
                             getAdlClassName(),
                             alb.generatedAST()).generatedAST()).generatedAST()).generatedAST(),0);
	}
	else {

	    // The callee depends on InheritedSemantics: a qualified call into the superclass ACO, or a
	    // member call on the wrapped object.
	    ASTIdExpr idexpr = (ASTIdExpr) null;
	    // Inherited semantics call the superclass ACO's version of the same function as a
	    // qualified name, so its own checks run.
	    if(InheritedSemantics){
		// Example: SuperSemantics "Base" and fctName "push" give the callee Base ACO::push written
		// without the space, that is BaseACO::push.
		idexpr =
		   ADLCPPGenericVisitor.makeIdExpr(
		        new StringBuffer(String.valueOf(getSuperSemantics())).append("ACO::").append(fctName).toString());
		snode = (SimpleNode)
		        new PrimaryExpressionBuilder(
		            (ASTIdExpr)idexpr,
			    alb.generatedAST()).generatedAST();
	    }
	    else {

		// Names the variable that makeACO_Initialization declares from realObject, for example
		// StackObject for class Stack.
		idexpr = ADLCPPGenericVisitor.makeIdExpr(new StringBuffer(String.valueOf(adlClassName)).append("Object").toString());

		// Calls fctName as a member of that variable with the argument list.
		snode = (SimpleNode)
		        new PostfixExprBuilder(
		            (ASTIdExpr)idexpr,
			    new RefAccessSuffixBuilder(
			        ADLCPPGenericVisitor.makeIdExpr(fctName),
				alb.generatedAST()).generatedAST()).generatedAST();
	    }

	    // A void call is a bare statement, because there is no __ADL_return to assign.
	    if(fctReturnType.equals("void"))
		ADLCPPGenericVisitor.parentChild(trycst,new StatementBuilder(
                    (SimpleNode) snode).generatedAST(),0);
	    else {
		// A reference result cannot be stored in the pointer declared for it, so its address is
		// taken; makeACO_Final returns it dereferenced.
		if(fctTypeDefaultValue instanceof LReference){
		    ASTUnaryExpr adrOf = new ASTUnaryExpr(68);
		    adrOf.setOp("&");
		    ADLCPPGenericVisitor.parentChild(adrOf,snode,0);
		    snode = adrOf;
		}
		// Example: int& top() gives __ADL_return = &StackObject top(), with the member access
		// written as the builder prints it.
		ADLCPPGenericVisitor.parentChild(trycst,new StatementBuilder(
                    new AssignmentBuilder(
                        ADLCPPGenericVisitor.makeIdExpr("__ADL_return"),
                        "=",
                        (SimpleNode) snode).generatedAST()).generatedAST(),0);
	    }
	}



	/* ------------------------------------------------------------------------------------
           catch-blocks for all exceptions the function can throw
           ------------------------------------------------------------------------------------ */
	int catchDesc = 1;
 	// Every catch block uses this same name for its caught exception, for example pushExc for
 	// push.
 	excName = new StringBuffer(String.valueOf(fctName)).append("Exc").toString();
	// One catch per declared exception, in throws-list order, so the flag wasThrown_Exc<i> matches
	// the declaration made in makeACO_Initialization and the name from findExc.
	for(int i = 0; fctThrowsList != null && i < fctThrowsList.length; i++){

	    // catchDesc starts at 1 because the try body occupies child 0.
	    ASTCatchNode cn = new ASTCatchNode(58);
	    // The typed catches take indices 1 to n, and the catch for unexpected exceptions takes
	    // n+1.
	    ADLCPPGenericVisitor.parentChild(trynode,cn,catchDesc++);
	    ASTExceptionDeclaration excDecl = new ASTExceptionDeclaration(59);
	    // The caught type uses the full name of the declared exception type.
	    ASTQualifiedType qt =
	         ADLCPPGenericVisitor.makeQualifiedType(fctThrowsList[i].getFullName());
		 ASTDeclarationSpecifiers ds = new ASTDeclarationSpecifiers(7);
		 ADLCPPGenericVisitor.parentChild(ds,qt,0);
	    ADLCPPGenericVisitor.parentChild(excDecl,ds,0);

	    // Index 0 of the exception declaration holds the specifiers, so the declarator starts at
	    // 1.
	    int tmpint = 1;
	    // Catches by reference, giving a declaration such as FullName& pushExc.
	    ADLCPPGenericVisitor.parentChild(
                 excDecl,
                 new DeclaratorBuilder(
                   "ReferenceTo",
                   new DirectDeclaratorBuilder(
		        excName).generatedAST()).generatedAST(),
		 tmpint++);
	    ADLCPPGenericVisitor.parentChild(cn,excDecl,0);

	    ASTCompoundStatement cst = new ASTCompoundStatement(46);
	    ADLCPPGenericVisitor.parentChild(cn,cst,1);

	    // Index restarts at 0 for the statements of the catch body.
	    tmpint = 0;
	    // Records that some declared exception was thrown; a missing abnormal specification
	    // defaults to this flag, and makeACO_Final rethrows when it is set.
	    ADLCPPGenericVisitor.parentChild(
	        cst,
		new StatementBuilder (
		    new AssignmentBuilder("wasThrownException","=",
			ADLCPPGenericVisitor.makeBoolean("true")).generatedAST()).generatedAST(),
                tmpint++);
	    // The caught object's address is kept in the void pointer adl_thrownException, declared
	    // NULL in makeACO_Initialization.
	    ASTUnaryExpr uex = new ASTUnaryExpr(68);
	    uex.setOp("&");
	    ADLCPPGenericVisitor.parentChild(uex,ADLCPPGenericVisitor.makeIdExpr(excName),0);

	    // Assigns &pushExc to adl_thrownException.
	    ADLCPPGenericVisitor.parentChild(
	        cst,
		(SimpleNode) new StatementBuilder(
	    	    new AssignmentBuilder("adl_thrownException","=",uex).generatedAST()).generatedAST(),
	        tmpint++);
	    // Sets the flag of exactly the exception at index i, so specifications can tell which
	    // declared exception occurred.
	    ADLCPPGenericVisitor.parentChild(
                cst,
                new StatementBuilder(
                    new AssignmentBuilder(
                        new StringBuffer("wasThrown_Exc").append(i).toString(),
                        "=",
                        ADLCPPGenericVisitor.makeBoolean("true")).generatedAST()).generatedAST(),
                tmpint++);

	    {
	      ASTUnaryExpr uex2 = new ASTUnaryExpr(68);
	      uex2.setOp("&");
	      ADLCPPGenericVisitor.parentChild(uex2,ADLCPPGenericVisitor.makeIdExpr(excName),0);
	    }

	    ADLCPPGenericVisitor.parentChild(cn,cst,1);
	}


	/* ------------------------------------------------------------------------------------
           Code for an unknown exception
           ------------------------------------------------------------------------------------ */


	/* Catch-node */
	ASTCatchNode cn = new ASTCatchNode(58);

	/* Exception declaration */
	ASTExceptionDeclaration excDecl = new ASTExceptionDeclaration(59);

	/* Statements that are executed */
	stmt1 = (ASTStatement)(
	    new StatementBuilder(
                new PostfixExprBuilder(
	            ADLCPPGenericVisitor.makeIdExpr("testContext"),
                    new RefAccessSuffixBuilder(
		        "infoline",
			new ArgumentListBuilder(
	                    ADLCPPGenericVisitor.makeString(new StringBuffer("Unexpected exception caught when calling ").append(
			        adlClassName).append("::").append(fctName).toString())).generatedAST()).generatedAST()).generatedAST()).generatedAST());

	// Calls result on testContext with ADL_UNRESOLVED.
	stmt2 = (ASTStatement)(
	    new StatementBuilder(
		new PostfixExprBuilder(
	            ADLCPPGenericVisitor.makeIdExpr("testContext"),
                    new RefAccessSuffixBuilder(
		        "result",
			new ArgumentListBuilder(
			    ADLCPPGenericVisitor.makeIdExpr("ADL_UNRESOLVED")).generatedAST()).generatedAST()).generatedAST()).generatedAST());



	// Suppresses the rest of this function's assertion checks.
	stmt3 = (ASTStatement)(
	    new StatementBuilder(
	        new AssignmentBuilder(
	            "skipAssertions","=",ADLCPPGenericVisitor.makeBoolean("true")).generatedAST()).generatedAST());

	// Also sets skipAssertions on testContext, so later checks that fold that flag in are skipped
	// too.
	stmt4 = (ASTStatement)(
	    new StatementBuilder(
		new AssignmentBuilder(
		    new PostfixExprBuilder(
		        ADLCPPGenericVisitor.makeIdExpr("testContext"),
			new RefAccessSuffixBuilder(
			    "skipAssertions").generatedAST()).generatedAST(),"=",ADLCPPGenericVisitor.makeBoolean("true")).generatedAST()).generatedAST());


	/* compoundstatement catchblock itself */
	ASTCompoundStatement cst = new ASTCompoundStatement(46);
	// The body runs the report, then the unresolved result, then both skip settings, in that
	// order.
	ADLCPPGenericVisitor.parentChild(cst,stmt1,0);
	ADLCPPGenericVisitor.parentChild(cst,stmt2,1);
	ADLCPPGenericVisitor.parentChild(cst,stmt3,2);
	ADLCPPGenericVisitor.parentChild(cst,stmt4,3);


	/* Now, put everything into place */
	ADLCPPGenericVisitor.parentChild(cn,excDecl,0);
	ADLCPPGenericVisitor.parentChild(cn,cst,1);
	// Appended after the typed catches so that it comes last in the try.
	ADLCPPGenericVisitor.parentChild(trynode,cn,catchDesc++);



	/* ------------------------------------------------------------------------------------
           With inherited semantics, journal reporting is restored after the call
	   ------------------------------------------------------------------------------------ */

	if(InheritedSemantics){
	    // Restores the value saved before the try, in the assertion block right after the try
	    // statement.
	    tmpNode = new StatementBuilder(
	                new AssignmentBuilder("finalJournalReporting", "=", ADLCPPGenericVisitor.makeIdExpr("savedJournalReporting"))
		    .generatedAST()).generatedAST();
	    ADLCPPGenericVisitor.parentChild(ifcst,tmpNode,cstDesc++);
	}


	/* ------------------------------------------------------------------------------------
           Translate the specifications; a missing one is derived from the other
	   one, or from wasThrownException if both are missing
	   ------------------------------------------------------------------------------------ */

	boolean bothAreSpecified = false;
	// True only when the normal specification was given and the abnormal one derived, which moves
	// the normal assignment first.
	boolean normalFirst = false;
	// Abnormal is translated first. A ParseException of either translation goes to the caller.
	if(abnormalSpec != null)
	    abnormalSpec = (Node) abnormalSpec.jjtAccept(associatedVisitor, null);
	// A translation that returns null is treated below like a missing specification.
	if(normalSpec != null)
	    normalSpec = (Node) normalSpec.jjtAccept(associatedVisitor, null);

	// Example: with neither specification, abnormal becomes wasThrownException and normal becomes
	// !abnormal.
	if(normalSpec == null){
	    // Falls back to whether a declared exception was caught.
	    if(abnormalSpec == null){
		abnormalSpec = ADLCPPGenericVisitor.makeIdExpr("wasThrownException");
	    }
	    ASTUnaryExpr uen = new ASTUnaryExpr(68);
	    uen.setOp("!");
	    ADLCPPGenericVisitor.parentChild(uen,ADLCPPGenericVisitor.makeIdExpr("abnormal"),0);
	    normalSpec = uen;
	}
	else {
	    // Only the normal specification given: abnormal becomes !normal.
	    if(abnormalSpec == null){
		ASTUnaryExpr uen = new ASTUnaryExpr(68);
		uen.setOp("!");
		ADLCPPGenericVisitor.parentChild(uen,ADLCPPGenericVisitor.makeIdExpr("normal"),0);
		abnormalSpec = uen;
		normalFirst = true;
	    }
	    else bothAreSpecified = true;
	}

	/* Do assignments to abnormal and normal */

	Node abnormalAssign = new StatementBuilder(
	    new AssignmentBuilder("abnormal", "=", abnormalSpec).generatedAST()).generatedAST();
	// Both assignments are built here; normalFirst decides only their order in the block.
	tmpNode = new StatementBuilder(
	    new AssignmentBuilder("normal", "=", normalSpec).generatedAST()).generatedAST();
	// The given one is assigned first, so a derived normal = !abnormal or abnormal = !normal
	// reads the value just computed.
	ADLCPPGenericVisitor.parentChild(ifcst,normalFirst ? tmpNode : abnormalAssign,cstDesc++);
	// The two assignments take the next two child indices after the try, or after the restore
	// statement when semantics are inherited.
	ADLCPPGenericVisitor.parentChild(ifcst,normalFirst ? abnormalAssign : tmpNode,cstDesc++);

	/* ------------------------------------------------------------------------------------
           If both specifications are available, report AMBIGUOUS when both hold
	   and UNDEFINED when neither holds
	   ------------------------------------------------------------------------------------ */

	if(bothAreSpecified){

	    /* If normal && abnormal, then report AMBIGUOUS */

	    ASTIfNode ifNoUndefined = new ASTIfNode(48);
	    // Condition normal && abnormal, for which ADL_AMBIGUOUS is reported.
	    ASTBinaryLogicalExpr bcondAmb = new ASTBinaryLogicalExpr(64);
	    bcondAmb.addOp("&&");
	    ADLCPPGenericVisitor.parentChild(bcondAmb,ADLCPPGenericVisitor.makeIdExpr("normal"),0);
	    ADLCPPGenericVisitor.parentChild(bcondAmb,ADLCPPGenericVisitor.makeIdExpr("abnormal"),1);
	    ADLCPPGenericVisitor.parentChild(ifNoUndefined,bcondAmb,0);
	    // Calls result on testContext with ADL_AMBIGUOUS.
	    tmpNode = new StatementBuilder(
	                 new PostfixExprBuilder(
		             ADLCPPGenericVisitor.makeIdExpr("testContext"),
                             new RefAccessSuffixBuilder(
	                         "result",
                                 new ArgumentListBuilder(
				     ADLCPPGenericVisitor.makeIdExpr("ADL_AMBIGUOUS")).generatedAST()).generatedAST()).generatedAST()).generatedAST();
	    ADLCPPGenericVisitor.parentChild(ifNoUndefined,tmpNode,1);
	    ADLCPPGenericVisitor.parentChild(ifcst,ifNoUndefined,cstDesc++);

	    /* If neither normal nor abnormal, then report UNDEFINED */
	    ASTIfNode ifUndefined = new ASTIfNode(48);
	    // Condition !(normal || abnormal), for which ADL_UNDEFINED is reported.
	    ASTBinaryLogicalExpr bcondUnd = new ASTBinaryLogicalExpr(64);
	    bcondUnd.addOp("||");
	    ADLCPPGenericVisitor.parentChild(bcondUnd,ADLCPPGenericVisitor.makeIdExpr("normal"),0);
	    ADLCPPGenericVisitor.parentChild(bcondUnd,ADLCPPGenericVisitor.makeIdExpr("abnormal"),1);
	    // The parenthesis node makes the negation cover the whole disjunction.
	    ASTUnaryExpr bcondFinal = new ASTUnaryExpr(68);
	    bcondFinal.setOp("!");
	    // The parenthesis node wraps the || expression and then sits under the ! operator.
	    ASTParenthExpr pUnd = new ASTParenthExpr(86);
	    ADLCPPGenericVisitor.parentChild(pUnd,bcondUnd,0);
	    ADLCPPGenericVisitor.parentChild(bcondFinal,pUnd,0);
	    ADLCPPGenericVisitor.parentChild(ifUndefined,bcondFinal,0);
	    tmpNode = new StatementBuilder(
	                 new PostfixExprBuilder(
		             ADLCPPGenericVisitor.makeIdExpr("testContext"),
                             new RefAccessSuffixBuilder(
	                         "result",
                                 new ArgumentListBuilder(
				     ADLCPPGenericVisitor.makeIdExpr("ADL_UNDEFINED")).generatedAST()).generatedAST()).generatedAST()).generatedAST();
	    ADLCPPGenericVisitor.parentChild(ifUndefined,tmpNode,1);
	    ADLCPPGenericVisitor.parentChild(ifcst,ifUndefined,cstDesc++);
	}

	/* Check completed. Now return the vector */

	ACO_CallBlock.addElement(ifstmt);
	// Returns the reporting if, the optional __ADL_return declaration and the assertion block, in
	// that order. The vector comes from initializeFct, so a second call without it appends to the
	// same vector.
	return ACO_CallBlock;
    }

    /**
     * Builds <class>ACO(<class>* b, ADLTest* tc) with a base initializer list and an empty body.
     */
    ASTCtorDefinition makeACO_Constructor(){
	/* Generate the constructor */
	ASTCtorDefinition cdef = new ASTCtorDefinition(31);
	ASTCtorDeclarator cdecl = new ASTCtorDeclarator(32);
	ASTQualifiedId id = new ASTQualifiedId(8);
	// Example: class Stack gives the constructor name StackACO.
	id.setName(new StringBuffer(String.valueOf(adlClassName)).append("ACO").toString());

	ASTDeclarationSpecifiers dsb = new ASTDeclarationSpecifiers(7);
	ASTDeclarationSpecifiers dst = new ASTDeclarationSpecifiers(7);

	ADLCPPGenericVisitor.parentChild(dsb,ADLCPPGenericVisitor.makeQualifiedType(adlClassName),0);
	ADLCPPGenericVisitor.parentChild(dst,ADLCPPGenericVisitor.makeQualifiedType("ADLTest"),0);



	// The first parameter is b, a pointer to the wrapped class; the second is tc, a pointer to
	// ADLTest.
	ASTParameterDeclarationList pdl = (ASTParameterDeclarationList)
	    (new ParameterDeclarationListBuilder(
	        new ParameterDeclarationBuilder(
		    dsb,
		    new DeclaratorBuilder(
                        "PointerTo","b").generatedAST()).generatedAST()).addParameter(
			new ParameterDeclarationBuilder(
                       dst,
		       new DeclaratorBuilder(
                           "PointerTo","tc").generatedAST()).generatedAST()).generatedAST());
	ADLCPPGenericVisitor.parentChild(cdecl,id,0);
	ADLCPPGenericVisitor.parentChild(cdecl,pdl,1);
	ADLCPPGenericVisitor.parentChild(cdef,cdecl,0);

	// Child 0 of the definition is the declarator, child 1 this initializer list, child 2 the
	// body.
	ASTCtorInitializer ci = new ASTCtorInitializer(33);
	// With no registered superclass the ACO derives from ADLObjectACO. Otherwise each registered
	// (virtual) base is initialized with (b, tc).
	for (int i = 0; i < Math.max(1, superClasses.size()); i++) {
	    // At least one pass, so that with no superclass the ADLObjectACO base is still
	    // initialized.
	    ASTSuperclassInit sc = new ASTSuperclassInit(34);
	    ASTQualifiedId tmpQid = new ASTQualifiedId(8);
	    // Example: superClasses {"A","B"} gives initializers A(b, tc) and B(b, tc); an empty list
	    // gives ADLObjectACO(b, tc).
	    if(getSuperClasses().equals(""))
	        tmpQid.setName("ADLObjectACO");
	    else
	        tmpQid.setName((String) superClasses.elementAt(i));

	    // Each base gets the same arguments (b, tc) as the constructor.
	    ASTArgumentList argl = (ASTArgumentList) (new ArgumentListBuilder(
	      ADLCPPGenericVisitor.makeIdExpr("b")).addArgument(
		 ADLCPPGenericVisitor.makeIdExpr("tc")).generatedAST());
	    ADLCPPGenericVisitor.parentChild(sc,tmpQid,0);
	    ADLCPPGenericVisitor.parentChild(sc,argl,1);
	    // Initializers keep the order in which the superclasses were registered.
	    ADLCPPGenericVisitor.parentChild(ci,sc,i);
	}
	ADLCPPGenericVisitor.parentChild(cdef,ci,1);

	// The body is an empty compound statement.
	ADLCPPGenericVisitor.parentChild(cdef, new ASTCompoundStatement(46),2);

	/* Return the result */
	return cdef;
    }


    /**
     * Clears firstFct, so it must follow makeACO_CallBlock for the first function, or the setblock
     * statement would never be built.
     */
    Vector makeACO_Final() {

	// Always a new vector, so it does not depend on initializeFct.
	ACO_Final = new Vector();

	/* Generate throw statement if wasThrownException */

	ASTIfNode ifnode = new ASTIfNode(48);
	// The if has a throw with no operand, run when a declared exception was caught in the call
	// block.
	ADLCPPGenericVisitor.parentChild(ifnode,ADLCPPGenericVisitor.makeIdExpr("wasThrownException"),0);
	ADLCPPGenericVisitor.parentChild(ifnode,new ASTThrowStmt(60),1);
	ACO_Final.addElement(ifnode);

	/* Next is the generation of a return statement */
	if(!fctReturnType.equals("void")){
	    // Void functions get no return; a constructor returns the pointer made by new.
	    ASTReturnStmt retStmt = new ASTReturnStmt(56);
	    // A reference result was stored as a pointer, so it is dereferenced on return.
	    ADLCPPGenericVisitor.parentChild(retStmt,ADLCPPGenericVisitor.makeIdExpr(
		fctTypeDefaultValue instanceof LReference ? "*__ADL_return" : "__ADL_return"),0);
	    ACO_Final.addElement(retStmt);
	}

	/* Following functions reuse the setblock statement */
	firstFct = false;

	// Returns the conditional throw, followed by the return statement for non-void functions.
	return ACO_Final;
    }


    /**
     * Must run after initializeFct, which creates ACO_Initialization, and before
     * makeACO_CallBlock, which reads the InheritedSemantics flag set here. It also needs the
     * throws list and the constructor flag already set.
     */
    Vector makeACO_Initialization(boolean inheritedSemantics){

        /* Some AST fragments that will be re-used within this method */
	Node treeNode;

	/* Set the boolean indicating inherited semantics */
	InheritedSemantics = inheritedSemantics;

	/* Generate the necessary boolean variables */
	ASTBinaryLogicalExpr ble = new ASTBinaryLogicalExpr(64);
	// doReport is true only when both finalJournalReporting and debugMode hold.
	ble.addOp("&&");
	ADLCPPGenericVisitor.parentChild(ble,ADLCPPGenericVisitor.makeIdExpr("finalJournalReporting"),0);
	ADLCPPGenericVisitor.parentChild(ble,ADLCPPGenericVisitor.makeIdExpr("debugMode"),1);

	// Declares bool doReport, tested by the first if of the call block.
	treeNode = new DeclarationBuilder(
	               ADLCPPGenericVisitor.makeBuiltinType("bool"),
	           	   new InitDeclaratorBuilder(
		        new DirectDeclaratorBuilder("doReport").generatedAST(),
		        ble).generatedAST()).generatedAST();
	ACO_Initialization.addElement(treeNode);

	// abnormal starts false and normal starts true; the call block reassigns both when assertions
	// are not skipped.
	treeNode = new DeclarationBuilder(
	               ADLCPPGenericVisitor.makeBuiltinType("bool"),
		           new InitDeclaratorBuilder(
		        new DirectDeclaratorBuilder("abnormal").generatedAST(),
		        ADLCPPGenericVisitor.makeBoolean("false")).generatedAST()).generatedAST();
	ACO_Initialization.addElement(treeNode);

	// Declares bool normal, initialized to true.
	treeNode = new DeclarationBuilder(
	               ADLCPPGenericVisitor.makeBuiltinType("bool"),
			       new InitDeclaratorBuilder(
		        new DirectDeclaratorBuilder("normal").generatedAST(),
		        ADLCPPGenericVisitor.makeBoolean("true")).generatedAST()).generatedAST();
	ACO_Initialization.addElement(treeNode);

	// Declares bool tddRes, initialized to false.
	treeNode = new DeclarationBuilder(
	               ADLCPPGenericVisitor.makeBuiltinType("bool"),
			       new InitDeclaratorBuilder(
		        new DirectDeclaratorBuilder("tddRes").generatedAST(),
		        ADLCPPGenericVisitor.makeBoolean("false")).generatedAST()).generatedAST();
	ACO_Initialization.addElement(treeNode);

	// wasThrownException is set only inside the typed catches and is read by the default abnormal
	// specification and the final rethrow.
	treeNode = new DeclarationBuilder(
	               ADLCPPGenericVisitor.makeBuiltinType("bool"),
			       new InitDeclaratorBuilder(
		        new DirectDeclaratorBuilder("wasThrownException").generatedAST(),
		        ADLCPPGenericVisitor.makeBoolean("false")).generatedAST()).generatedAST();
	ACO_Initialization.addElement(treeNode);

	// Declares void* adl_thrownException initialized to NULL; a typed catch sets it to the address
	// of the caught exception.
	treeNode = new DeclarationBuilder(
	               ADLCPPGenericVisitor.makeBuiltinType("void"),
                       new InitDeclaratorBuilder(
		        new DeclaratorBuilder("PointerTo","adl_thrownException").generatedAST(),
		        "NULL").generatedAST()).generatedAST();

	ACO_Initialization.addElement(treeNode);

	/* Generate a variable for each exception the function can throw */

	for(int i=0;fctThrowsList != null && i < fctThrowsList.length;i++){
	    // One flag per throws-list entry; index i here matches the catch block and findExc.
	    treeNode = new DeclarationBuilder(
	        ADLCPPGenericVisitor.makeBuiltinType("bool"),
		    new InitDeclaratorBuilder(
			new DirectDeclaratorBuilder(
			    new StringBuffer("wasThrown_Exc").append(i).toString()).generatedAST(),
		        ADLCPPGenericVisitor.makeBoolean("false")).generatedAST()).generatedAST();
	    ACO_Initialization.addElement(treeNode);
	}


	// A constructor has no existing object yet, so only testContext's skip flag is merged into
	// skipAssertions.
	if(isConstructor){
	    // Emits skipAssertions |= testContext.skipAssertions, using |= so an earlier skip is kept.
	    ACO_Initialization.addElement(
	      new StatementBuilder(
                new AssignmentBuilder(
                  "skipAssertions","|=",
                        new PostfixExprBuilder(
			  "testContext",
			  new RefAccessSuffixBuilder(
	        	      "skipAssertions").generatedAST()).generatedAST()).generatedAST()).generatedAST());
	}
	else {
	    // Emits skipAssertions |= testContext.skipAssertions || (realObject == NULL), so with no
	    // object to call, the assertions are skipped.
	    ASTBinaryLogicalExpr up = new ASTBinaryLogicalExpr(64);
	    ADLCPPGenericVisitor.parentChild(up,
                    new PostfixExprBuilder(
		      "testContext",
		      new RefAccessSuffixBuilder(
                          "skipAssertions").generatedAST()).generatedAST(),
                   0);
	    up.addOp("||");

	    // Parentheses keep the == comparison together as the right operand of ||.
	    ASTParenthExpr pe = new ASTParenthExpr(86);
	    ASTBinaryLogicalExpr nullCheck = new ASTBinaryLogicalExpr(64);
	    nullCheck.addOp("==");
	    ADLCPPGenericVisitor.parentChild(nullCheck,
					     ADLCPPGenericVisitor.makeIdExpr("realObject"),
					     0);
	    ADLCPPGenericVisitor.parentChild(nullCheck,
					     ADLCPPGenericVisitor.makeIdExpr("NULL"),
					     1);
	    ADLCPPGenericVisitor.parentChild(pe,nullCheck,0);
	    ADLCPPGenericVisitor.parentChild(up,pe,1);

            ACO_Initialization.addElement(
               new StatementBuilder(
                    new AssignmentBuilder(
                        "skipAssertions",
			"|=",
			up).generatedAST()).generatedAST());



	    // The cast target type is built from the class type name plus an abstract pointer
	    // declarator.
	    ASTDeclarationSpecifiers ds = new ASTDeclarationSpecifiers(7);
	    ADLCPPGenericVisitor.parentChild(ds,ADLCPPGenericVisitor.makeQualifiedType(adlClassName),0);

	    // ad1 holds the pointer operator at child 0 and an empty abstract declarator ad2 at child
	    // 1, giving the type <class>*.
	    ASTAbstractDeclarator ad1 = new ASTAbstractDeclarator(41);
	    ASTAbstractDeclarator ad2 = new ASTAbstractDeclarator(41);

	    ADLCPPGenericVisitor.parentChild(ad1,ADLCPPGenericVisitor.makePtrOperator("PointerTo"),0);
	    ADLCPPGenericVisitor.parentChild(ad1,ad2,1);



	    // The type name takes the specifiers at child 0 and the abstract declarator at child 1.
	    ASTTypeName at = new ASTTypeName(40);
	    ADLCPPGenericVisitor.parentChild(at,ds,0);
	    ADLCPPGenericVisitor.parentChild(at,ad1,1);

            // The cast takes the type at child 0 and realObject as its operand at child 1.
            ASTCastExpr ce = new ASTCastExpr(67);
	    ADLCPPGenericVisitor.parentChild(ce,at,0);
 	    ADLCPPGenericVisitor.parentChild(ce,
                         ADLCPPGenericVisitor.makeIdExpr("realObject"),
                         1);

            // Declares <class>* <class>Object = (<class>*) realObject, for example Stack*
            // StackObject; makeACO_CallBlock calls the wrapped function through this variable.
            ACO_Initialization.addElement(
               new DeclarationBuilder(
                   ADLCPPGenericVisitor.makeQualifiedType(adlClassName),
		   new InitDeclaratorBuilder(
                        new DeclaratorBuilder(
                           "PointerTo",
			   new StringBuffer(String.valueOf(adlClassName)).append("Object").toString()).generatedAST(),
			   ce).generatedAST()).generatedAST());

	}

        // Returns the fixed flag declarations, then one flag per declared exception, then the skip
        // update, and for non-constructors the object pointer.
        return ACO_Initialization;
    }


    //------------------------------------------------------------------------------


    /*
      The following methods allow some other component to set
      the local values with respect to the current function being processed
    */


    void setAbnormalSpec(Node an) {
	abnormalSpec = an;
    }

    void setAdlClassName(String adlcn) {
	// Changing the class starts a new superclass list.
	adlClassName = adlcn;
	// Any superclasses registered before this call are dropped, so setSuperClasses must come after
	// it.
	superClasses = new Vector();
    }

    void setFctName(String fn) {
	fctName = fn;
    }

    void setFctParams(LParameter[] fctp){
	fctParams = fctp;
    }

    void setFctPointedType(Node a) {
	fctPointedType = a;
    }

    void setFctReturnType(String frt){
	fctReturnType = frt;
    }

    void setFctThrowsList(LType[] ftl) {
	fctThrowsList = ftl;
    }

    void setFctTypeDefaultValue(LType flt){
	fctTypeDefaultValue = flt;
    }

    /**
     * Call after setAdlClassName, and after setFctReturnType, since a true flag overwrites the
     * return type.
     */
    void setIsConstructor(boolean b) {
	isConstructor = b;
	// The constructor's result is the class itself, so it is non-void and gets an __ADL_return
	// declaration and return.
	if(isConstructor)
	    fctReturnType = adlClassName;
    }

    void setNormalSpec(Node n) {
	normalSpec = n;
    }

    /**
     * Appends rather than replaces. initializeFct does not clear this list; setAdlClassName starts
     * a new one.
     */
    void setSuperClasses(String s) {
	// Each call adds one base; makeACO_Constructor emits one initializer per entry, in this order.
	superClasses.addElement(s);
    }

    void setSuperSemantics(String s) {
	// Read only when makeACO_Initialization has turned inherited semantics on.
	SuperSemantics = s;
    }

}

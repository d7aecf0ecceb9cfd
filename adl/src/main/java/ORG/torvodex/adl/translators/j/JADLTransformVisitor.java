/*
 * Translates a parsed ADL specification tree into a Java syntax tree for a test class named after
 * the ADL class with "ACO" appended, with one generated method per behavior declaration. Assertion
 * expressions are broken into temporaries named __ADL_tmp_N, kept in preAssertion and emitted
 * before the assertion's outcome is stored in tddRes. Call-state (@) values are captured into
 * __ADL_savTmp_N temporaries, which a save block assigns ahead of the ACO call block.
 * Short-circuit and conditional operators push BoolContext guards on boolContextStack, so each
 * temporary is computed only where the source expression would evaluate that operand. All
 * translation state lives in instance fields and flags that the visit methods set and restore
 * around nested visits, so translation must start from translate and follow the tree order.
 */
package ORG.torvodex.adl.translators.j;

import ORG.torvodex.adl.parsers.PropertyAccessException;
import ORG.torvodex.adl.parsers.Token;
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
import ORG.torvodex.adl.parsers.adljava.ASTAssignment;
import ORG.torvodex.adl.parsers.adljava.ASTBlock;
import ORG.torvodex.adl.parsers.adljava.ASTBlockStatement;
import ORG.torvodex.adl.parsers.adljava.ASTBooleanLiteral;
import ORG.torvodex.adl.parsers.adljava.ASTCastExpression;
import ORG.torvodex.adl.parsers.adljava.ASTClassDeclaration;
import ORG.torvodex.adl.parsers.adljava.ASTCompilationUnit;
import ORG.torvodex.adl.parsers.adljava.ASTConditionalAndExpression;
import ORG.torvodex.adl.parsers.adljava.ASTConditionalExpression;
import ORG.torvodex.adl.parsers.adljava.ASTConditionalOrExpression;
import ORG.torvodex.adl.parsers.adljava.ASTDotSuffix;
import ORG.torvodex.adl.parsers.adljava.ASTEqualityExpression;
import ORG.torvodex.adl.parsers.adljava.ASTExclusiveOrExpression;
import ORG.torvodex.adl.parsers.adljava.ASTExpression;
import ORG.torvodex.adl.parsers.adljava.ASTForStatement;
import ORG.torvodex.adl.parsers.adljava.ASTForInit;
import ORG.torvodex.adl.parsers.adljava.ASTFormalParameter;
import ORG.torvodex.adl.parsers.adljava.ASTFormalParameters;
import ORG.torvodex.adl.parsers.adljava.ASTIfStatement;
import ORG.torvodex.adl.parsers.adljava.ASTImportDeclaration;
import ORG.torvodex.adl.parsers.adljava.ASTInclusiveOrExpression;
import ORG.torvodex.adl.parsers.adljava.ASTInstanceOfExpression;
import ORG.torvodex.adl.parsers.adljava.ASTLocalVariableDeclaration;
import ORG.torvodex.adl.parsers.adljava.ASTMethodDeclaration;
import ORG.torvodex.adl.parsers.adljava.ASTMethodDeclarator;
import ORG.torvodex.adl.parsers.adljava.ASTMultiplicativeExpression;
import ORG.torvodex.adl.parsers.adljava.ASTName;
import ORG.torvodex.adl.parsers.adljava.ASTNameList;
import ORG.torvodex.adl.parsers.adljava.ASTPackageDeclaration;
import ORG.torvodex.adl.parsers.adljava.ASTParenthExpression;
import ORG.torvodex.adl.parsers.adljava.ASTPrimaryExpression;
import ORG.torvodex.adl.parsers.adljava.ASTRelationalExpression;
import ORG.torvodex.adl.parsers.adljava.ASTResultType;
import ORG.torvodex.adl.parsers.adljava.ASTShiftExpression;
import ORG.torvodex.adl.parsers.adljava.ASTStatement;
import ORG.torvodex.adl.parsers.adljava.ASTStringLiteral;
import ORG.torvodex.adl.parsers.adljava.ASTThisPrefix;
import ORG.torvodex.adl.parsers.adljava.ASTTryStatement;
import ORG.torvodex.adl.parsers.adljava.ASTType;
import ORG.torvodex.adl.parsers.adljava.ASTUnaryNotPlusMinus;
import ORG.torvodex.adl.parsers.adljava.ASTUnaryPlusMinus;
import ORG.torvodex.adl.parsers.adljava.ASTVariableDeclaratorId;
import ORG.torvodex.adl.parsers.adljava.Node;
import ORG.torvodex.adl.parsers.adljava.SimpleNode;
import ORG.torvodex.adl.parsers.adljava.TypedNode;
import ORG.torvodex.adl.symboltable.LAttribute;
import ORG.torvodex.adl.symboltable.LExpression;
import ORG.torvodex.adl.symboltable.LType;
import ORG.torvodex.adl.symboltable.j.JBuiltinType;
import ORG.torvodex.adl.symboltable.j.JModifier;

import java.util.Enumeration;
import java.util.Stack;
import java.util.Vector;

/**
 * Each visit returns the node that takes the place of the visited one. Many visits rewrite the
 * visited node's children in place through parentChild and then return that node, so a subtree is
 * translated once; shared blocks, inline bodies and repeated arguments are cloned before they are
 * translated.
 */
public class JADLTransformVisitor extends JGenericVisitor  {

    // Private instance Variables:
    private Stack               boolContextStack;                  // BoolContext

    // Program blocks
    private ASTBlock            globalProlog, localProlog;
    private ASTBlock            globalEpilog, localEpilog;

    // inline declarations or calls:

    private Vector                  inlineDeclaration;
    /**
     * Declarations of the current behavior's save-block temporaries. They are emitted ahead of the
     * save block so that later assertions in the body can still read them.
     */
    private Vector                  preDeclaration;
    /**
     * Statements that capture call-state values for the current behavior. They are wrapped in if
     * (!skipAssertions) with an exception handler and placed before the ACO call block.
     */
    private Vector                  saveBlock;
    /**
     * Statements that compute the temporaries of the assertion being translated, in the order they
     * must run. The field is null between assertions.
     */
    private Vector                  preAssertion;
    private String[]                     assTags;
    /**
     * The inline being expanded and its formal and actual parameter lists, which the name visit
     * uses to substitute arguments for parameters. The parameter lists are saved and restored
     * around each inline call, so nested calls work.
     */
    private ASTADL_InlineDeclaration    currentInline;
    private ASTFormalParameters         inlineFormalParams;
    private ASTArgumentList             inlineActualParams;

    private ACOauxiliary        ACO;              // ACO Information.

    // Environment Variables
    private int                 savIndex;
    /**
     * Suffix for the next __ADL_tmp_ name, reset after each assertion. Code that builds a guard
     * reads preAssIndex-1 as the name of the temporary just made for the left operand, so it
     * relies on that operand having been turned into a temporary last.
     */
    private int                 preAssIndex;
    /**
     * Context flags for the current position in the tree. isDecomposable decides whether visited
     * expressions are replaced by temporaries. The assertion visit makes it true only outside
     * call-state, try, quantified and binding contexts, and the visits that clear it either
     * restore it or recompute it afterwards.
     */
    private boolean             isInConstructor,
			                    isInAssertion,
			                    isInBinding,
			                    isInCallState,
			                    isInTry,
			                    isInQuantified,
            			        isDecomposable,
                                inlining;

    // error flag
    private boolean             syntaxError = false;

    // debug flag
    private static final boolean debug = false;

    //constructor
    public JADLTransformVisitor() {
        super();
        // The ACO helper is given this visitor. translate replaces it at the start of every run.
        ACO = new ACOauxiliary(this);
    }

    // private methods

    // decomposing an expression by introducing preassertion that stores
    // temporary results and replacing node the expression with a component of preassertion.
    private Object decompose( TypedNode n, Object data ) {
        // Each child is translated first and put back at its own index, so operands may already
        // have become temporaries. When decomposing, the whole node with its rewritten operands
        // then becomes one more temporary. For a + b this gives tmp0 = a, tmp1 = b and tmp2 = tmp0
        // + tmp1, and the name tmp2 is returned. The data argument is not passed on to the
        // children.
        int nchild = n.jjtGetNumChildren();
        for (int i=0; i<nchild; i++) {
            parentChild(n, (Node) n.jjtGetChild(i).jjtAccept(this, null), i);
        }
        if (isDecomposable) {
            return makeName(makePreAssertion(n));
        } else {
            return n; // changes may happen at sub-expr level.
        }
    }

    /**
     * Reports a source error as <AdlClass>.adl:<line>: msg, or without the line when the line is
     * 0, and then throws. translate catches the exception and returns null, so nothing after a
     * call to this method runs.
     */
    private void errorMessage(String msg, int line){
        if (line == 0) {
            System.err.println( ACO.getAdlClassName()
                  + ": "+ msg);
        } else
            System.err.println( ACO.getAdlClassName()+ ".adl:"
                  + line + ": "+ msg);
        syntaxError = true;
        throw new RuntimeException( "syntax error after translation");
    }

    /**
     * Unlike errorMessage, this does not throw. Translation goes on and only the flag marks the
     * failure, which makes the compilation unit visit return null.
     */
    private void internalError() {
        System.err.println("Internal error in ADLT 2.0 Compiler: "
                                                    + "please contact ADL team");
        syntaxError = true;
    }

    /** Puts n in parentheses of type t, so that it stays one operand of the operator it goes under. */
    private static ASTParenthExpression parenthesize(Node n, LType t) {
        ASTParenthExpression paren = new ASTParenthExpression(53);
        parentChild(paren, n, 0);
        paren.setType(t);
        return paren;
    }

    /**
     * True for a dotless name whose astNameKind is none of the four kinds below, and for a
     * dotted name whose first part is a field.
     */
    private boolean isRealObjectComponent( ASTName n ) {
        // rtn starts out true only for a dotless name.
        boolean rtn = n.getName().indexOf('.') == -1;
        if (rtn) {  // simple name (no dot)
            String kind = null;
            try {
                kind = (String)n.getProperty("astNameKind");
            } catch (PropertyAccessException p) {
                // With no kind recorded, rtn becomes false. The && chain below then stops before
                // kind, which is still null, is used.
                rtn = false;
            }
            // must not be a local parmeter or an adl binding
            rtn = rtn
                    && !kind.equals("LParameter")
                    && !kind.equals("ADLBinding")
                    && !kind.equals("LVariable")
                    && !kind.equals("objectACO");
        } else {  // dotted name: its first part decides, so "sides.length" is a field's
            String first = n.getName().substring(0, n.getName().indexOf('.'));
            // The first part is resolved in the symbol table within the name's own scope. The
            // thrown-exception name is excluded even when it resolves to an attribute.
            LExpression e = SimpleNode.stm.getExpression(first, n.getScope());
            rtn = e instanceof LAttribute && !first.equals("adl_thrownException");
        }
        return rtn;
    }

    /**
     * Wraps b as try { b } catch (Throwable __ADL_thrown) {...}. The handler prints the exception's class
     * name and reports ADL_UNRESOLVED, through testContext.result for a call-state and through
     * testContext.assertionResult otherwise. A call-state failure also sets skipAssertions,
     * locally and in testContext, so later assertions guarded by !skipAssertions report
     * ADL_UNEVALUATED.
     */
    public ASTTryStatement makeExceptionCatchBlock(ASTBlock b, boolean inCallState) {

        String target;
        String assertFlag;

        if (inCallState) {
            target = "in a call-state expression within assertion";
            assertFlag = "result";
        } else {
            target = "in assertion";
            assertFlag = "assertionResult";
        }

        // try statement
        ASTTryStatement trySt = new ASTTryStatement(120);
        // A try statement's children are the guarded block, then each catch parameter followed by
        // its handler block. Here the Throwable parameter is child 1 and its handler child 2.
        parentChild(trySt,b,0);
        parentChild(trySt, new FormalParameterBuilder("Throwable", "__ADL_thrown").generatedAST(), 1);
        ASTBlock block = new ASTBlock(103);
        parentChild(trySt, block, 2);

        // string line construction: "parm1" + "parm2.method(arg list)":
        SimpleNode an = new ASTAdditiveExpression(38);
        ((ASTAdditiveExpression)an).setOps(new String[] {"+","+"});
        // Literal values are Java source text with their quotes included. The printed line reads,
        // for example: Unexpected exception caught (java.lang.NullPointerException) in assertion.
        SimpleNode s = new ASTStringLiteral(59);
        s.setValue("\"Unexpected exception caught (\"");
        parentChild(an,s,0);
        SimpleNode d = new ASTDotSuffix(55);
        d.setName("getName");
        // Builds __ADL_thrown.getClass().getName() from a name with an empty argument list, then a
        // getName dot suffix, then a second empty argument list.
        ASTPrimaryExpression parm2 = new PrimaryExpressionBuilder(
                makeName("__ADL_thrown.getClass"),new ArgumentsBuilder().generatedAST()).addSuffix(d).addSuffix(new ArgumentsBuilder().generatedAST()).generatedAST();
        parentChild(an,parm2,1);
        SimpleNode s2 = new ASTStringLiteral(59);
        s2.setValue("\") " + target +"\"");
        parentChild(an,s2,2);
        SimpleNode s3 = new ASTStringLiteral(59);
        s3.setValue(target);

        ASTPrimaryExpression primary = new PrimaryExpressionBuilder(makeName("testContext.infoline")
                ,new ArgumentsBuilder(an).generatedAST()).generatedAST();
        ASTStatement innerCall = new StatementBuilder(primary).generatedAST();
        // block procedure:
        parentChild(block,innerCall,0);

        //result
        primary = new PrimaryExpressionBuilder(makeName("testContext."+assertFlag),
                 new ArgumentsBuilder(makeName("ADL_UNRESOLVED")).generatedAST()).generatedAST();
        innerCall = new StatementBuilder(primary).generatedAST();
        parentChild(block,innerCall,1);

        if (inCallState) {
            // skip the remaining assertions
            parentChild(block,new StatementBuilder(new AssignmentBuilder("skipAssertions","=",ACO.trueLit()))
                    .generatedAST(),2);
            parentChild(block,new StatementBuilder(new AssignmentBuilder("testContext.skipAssertions","=",ACO.trueLit()))
                    .generatedAST(),3);

        }

        return trySt;
    }

    /**
     * Declares typ __ADL_tmp_N = n. Under guards, the initializer becomes (g1 ? (g2 ? ... : d) :
     * d), where d is the type's default, and the value sits on the branch each guard's truth value
     * selects. For guards (tmp0,true) then (tmp2,false) the initializer is (tmp0 ? (tmp2 ? d : n)
     * : d). msg is kept as the tokenString property for the debug line, and the new name is
     * returned for use in place of n.
     */
    private String makePreAssertion(ASTType typ, Node n, String msg) {
	    ASTLocalVariableDeclaration localVarDec;

        String tempVar = "__ADL_tmp_" + preAssIndex++;
        if (boolContextStack.empty()) {
            localVarDec = new LocalVariableDeclarationBuilder(typ,tempVar,n).generatedAST();
        } else {
            ASTParenthExpression pe = new ASTParenthExpression(53);
            ASTConditionalExpression e = new ASTConditionalExpression(28);
            parentChild(pe,e,0);
            Enumeration contexts = boolContextStack.elements();
            while (true) {
                // Contexts are enumerated bottom first, so the guard pushed earliest is tested
                // outermost.
                BoolContext boolCon = (BoolContext)contexts.nextElement();
                parentChild(e,makeName(boolCon.getString()),0);
                // first option ...
                parentChild(e,TypeAux.getDefaultValue(typ),boolCon.getBool() ? 2 : 1);
                // if no more elements, the new element is in the last option
                if (!contexts.hasMoreElements()) {
                     parentChild(e,n,boolCon.getBool() ? 1 : 2);
                     break;
                }
                // there are more choices, add one (null for now) ...
                ASTParenthExpression p = new ASTParenthExpression(53);
                ASTConditionalExpression ne = new ASTConditionalExpression(28);
                parentChild(p,ne,0);
                parentChild(e,p,boolCon.getBool() ? 1 : 2);
                e = ne;

            }
            localVarDec = new LocalVariableDeclarationBuilder(typ,tempVar,pe).generatedAST();
        }

        // record expression image as property of declName.
       	try {
            // If the property cannot be set, the debug line prints "unknown string" for this
            // temporary.
            localVarDec.setProperty("tokenString", msg);
       	} catch (PropertyAccessException pe)  {}
        ASTBlockStatement bs = (ASTBlockStatement) (new BlockStatementBuilder(localVarDec).generatedAST());
        // Temporaries are appended in creation order, so an operand's temporary always precedes
        // the temporaries that use it.
        preAssertion.addElement(bs);
        return tempVar;
    }

    private String makePreAssertion(TypedNode n) {
        // The temporary's debug image is the node's own source image, and its type is the node's
        // type converted to an AST type.
        String                   ti = n.getExpressionImage();
        ASTType                  typ = TypeAux.LType2ASTType(((TypedNode)n).getType());
	    return makePreAssertion(typ, n, ti);
    }

    private String makeSaveBlock(LType typ, Node n) {
        // The captured value is assigned, not used as an initializer. The declaration goes to
        // preDeclaration and the assignment to saveBlock, whose statements run inside a try.
        String tempVar = makeSaveDecl(true,typ,"");
        ASTStatement s = new StatementBuilder(new AssignmentBuilder(tempVar,"=",n)).generatedAST();
        saveBlock.addElement((s));
        return tempVar;
    }

    private String makeSaveDecl(boolean isSaveBlock,LType typ, String msg) {
        // Declares a temporary initialized to its type's default. A save-block temporary
        // (__ADL_savTmp_) is declared among the method's predeclarations. Otherwise an __ADL_tmp_
        // is declared in preAssertion, with msg as its debug image. The default initializer keeps
        // the variable readable even when the statement that sets it is skipped or throws.
        String tempVar;
        if (isSaveBlock) {
            tempVar = "__ADL_savTmp_" + savIndex++;
        } else {
            tempVar = "__ADL_tmp_" + preAssIndex++;
        }

        ASTType             ttyp = TypeAux.LType2ASTType(typ);
        Node                defVal = TypeAux.getDefaultValue(ttyp);
        ASTLocalVariableDeclaration localVarDec =
                        new LocalVariableDeclarationBuilder(ttyp,tempVar,defVal).generatedAST();

        ASTBlockStatement bs = (ASTBlockStatement) (new BlockStatementBuilder(localVarDec).generatedAST());
        if (isSaveBlock) {
            preDeclaration.addElement(bs);
        } else {
            try {
                localVarDec.setProperty("tokenString",msg);
            } catch (PropertyAccessException pe) { }
            preAssertion.addElement(bs);
        }
        return tempVar;
    }

    /**
     * Turns an ADL try expression into a statement that assigns the temporary in the try block and
     * in each catch block, using that block's translated expression. The ADL children are an
     * expression followed by parameter/expression pairs, so the loop moves two steps per pass, one
     * in its header and one at the end of its body. try e catch (E x) f becomes try { t = e; }
     * catch (E x) { t = f; }. The statement goes to the save block in call state and to
     * preAssertion otherwise, after the temporary's declaration.
     */
    private String makeTryStatement(boolean isSaveBlock,ASTADL_TryStatement trySt, String msg) {
        // try statement
        String tempVar = makeSaveDecl(isSaveBlock,trySt.getType(),msg);

        ASTTryStatement tryStatement = new ASTTryStatement(120);
        //try
        ASTAssignment assignment = (ASTAssignment)new AssignmentBuilder(tempVar,"="
                ,(Node)trySt.jjtGetChild(0).jjtAccept(this,null)).generatedAST();
        ASTStatement statement = new ASTStatement(101);
        parentChild(statement,assignment,0);
        ASTBlock block = new ASTBlock(103);
        parentChild(block,statement,0);
        parentChild(tryStatement,block,0);
        // catches
        for (int i = 1; i < trySt.jjtGetNumChildren()-1 ; i++) {
            ASTFormalParameter parm = (ASTFormalParameter)trySt.jjtGetChild(i);
            parentChild(tryStatement,parm,i);
            assignment = (ASTAssignment)new AssignmentBuilder(tempVar,"="
                ,(Node) trySt.jjtGetChild(i+1).jjtAccept(this,null)).generatedAST();
            statement = new ASTStatement(101);
            parentChild(statement,assignment,0);
            block = new ASTBlock(103);
            parentChild(block,statement,0);
            parentChild(tryStatement,block,i+1);
            i++;
        }

        if (isSaveBlock) {
            saveBlock.addElement(tryStatement);
        } else {
            preAssertion.addElement(tryStatement);
        }
        return tempVar;
    }

    //public methods
    public Node translate( Node node ) {
        // Any exception, including the RuntimeException thrown by errorMessage, ends translation,
        // and the result is then null. Prologue, epilogue, inline state, the ACO (with its
        // superclass), the error flag and the context flags an exception may have left set are
        // reset here.
        syntaxError = isInConstructor = isInAssertion = isInBinding = isInCallState = false;
        isInTry = isInQuantified = isDecomposable = inlining = false;
        globalProlog = null;
        globalEpilog = null;
        localProlog  = null;
        localEpilog  = null;
        inlineDeclaration  = new Vector();
        ACO = new ACOauxiliary(this);
        boolContextStack = new Stack(); // a binding with && or ?: may come before any assertion
        Node n = null;
        try {
            n = (Node)node.jjtAccept(this,null);
        } catch (Exception e) {
        }
       return n;
    }

   public Object visit( ASTADL_Abnormal node, Object data ) {
        // abnormal is a boolean name in the generated code. When decomposing, it is read into a
        // temporary like any other operand.
        ASTName rtn = makeName("abnormal");
        rtn.setType(JBuiltinType.booleanT);
        rtn.copySourceTokens(node);
        if (isDecomposable) {
            return makeName(makePreAssertion(rtn));
        } else {
            return rtn;
        }
   }

   /**
    * Top level output: testContext.assertionStart("[ label ] image"). For an untagged assertion
    * this is followed by if (!skipAssertions) { try { pre-assertions; tddRes = expr; debug lines;
    * testContext.assertionResult(tddRes ? ADL_PASS : ADL_FAIL); } catch (Throwable __ADL_thrown) {...} } else
    * testContext.assertionResult(ADL_UNEVALUATED). A tagged assertion only prints an infoline and
    * is never evaluated.
    */
   public Object visit( ASTADL_Assertion node, Object data ) {
        node.jjtGetChild(0);
        Node                  rtn = null;
        int                   numChild = node.jjtGetNumChildren();
        String                savedImage = "";
        String                labelName = null;
        boolean               hasLabel = false;
        boolean               hasTags  = false;
        boolean               hasQuantifiedAssertion = false;

        // In a nested context, such as an inline body inside an assertion or a binding, only the
        // first child is examined. A quantified assertion there is an error, and an ordinary
        // expression is returned translated, without the statements built below.
        if (isInAssertion || isInBinding) {
            for (int j = 0; j < numChild; j++) {
                Node t1 = node.jjtGetChild(j);
                if (t1 instanceof ASTADL_Label)  {
                    return null;
                } else if (t1 instanceof ASTADL_Tags)  {
                    return null;
                } else if (t1 instanceof ASTADL_QuantifiedAssertion)  {
                    errorMessage("No quantified assertion in nested assertion group",((SimpleNode)t1).getLineNumber());
                } else {
                    return (Node) t1.jjtAccept(this,data);
                }
            }
        }

        // initiate the enviroment:
        preAssertion       = new Vector();
        boolContextStack = new Stack();

        ASTBlock result = new ASTBlock(103);
        for (int j = 0; j < numChild; j++) {
            Node t1 = node.jjtGetChild(j);

            if (t1 instanceof ASTADL_Label)  {
                // Label; save for infoline and jump to next.
                hasLabel = true;
                labelName = (String)t1.jjtAccept(this,data);

            } else if (t1 instanceof ASTADL_Tags)  {
                hasTags = true;
                assTags = (String[]) t1.jjtAccept(this,data);

            } else if (t1 instanceof ASTADL_QuantifiedAssertion)  {
                // set variables:
                isInAssertion = true;
                // Temporaries are used only when the assertion itself is not inside a call-state,
                // try, quantified or binding context. Within those contexts the expression is kept
                // whole.
                isDecomposable = !(isInCallState
                              || isInTry
                              || isInQuantified
                              || isInBinding);
                rtn = (Node) t1.jjtAccept(this,data);
                // reset flags:
                isInAssertion = false;
                isDecomposable = false;

                hasQuantifiedAssertion = true;
                // The source image of the last expression child becomes the text passed to
                // assertionStart.
                savedImage = ((SimpleNode) t1).getExpressionImage();
            } else {
                // set variables:
                isInAssertion = true;
                isDecomposable = !(isInCallState
                              || isInTry
                              || isInQuantified
                              || isInBinding);
                rtn = (Node) t1.jjtAccept(this,data);
                // reset flags:
                isInAssertion = false;
                isDecomposable = false;

                savedImage = ((SimpleNode) t1).getExpressionImage();
            }
        }
        // The size is taken now because the debug loop below has to cover exactly these entries.
        int preAsseSize = preAssertion.size();
        // Assertion start:
        String start;
        if (hasLabel) {
            // A label L with the image x > 0 gives the literal "[ L ] x > 0".
            start = "\"[ " + labelName + " ] " + savedImage + "\"";
        } else {
            start = "\"" + savedImage + "\"";
        }

        SimpleNode stringLiteral = new ASTStringLiteral(59);
        stringLiteral.setValue(start);
        ASTPrimaryExpression exp =  new PrimaryExpressionBuilder(makeName("testContext.assertionStart")
                ,new ArgumentsBuilder(stringLiteral).generatedAST()).generatedAST();
        ASTStatement call = new StatementBuilder(exp).generatedAST();
        parentChild(result,call,0);
        int offsetIndex = 0;
        if (hasTags) {
            // tagged assertions are not evaluated
            SimpleNode s = new ASTStringLiteral(59);
            s.setValue("\"Tagged assertion (Untestable)\"");
            exp =  new PrimaryExpressionBuilder(makeName("testContext.infoline")
                    ,new ArgumentsBuilder(s).generatedAST()).generatedAST();
            call = new StatementBuilder(exp).generatedAST();
            parentChild(result,call,1);
        } else {
            ASTIfStatement ifStatement = new ASTIfStatement(110);
            parentChild(ifStatement
                    , new NotBuilder(makeName("skipAssertions"),false).generatedAST()
                    ,0);
            ASTBlock block = new ASTBlock(103);
            parentChild(ifStatement, makeExceptionCatchBlock(block,false),1);
            int index=0;
            if (hasQuantifiedAssertion) {
                // The quantified visit returns a block that holds the tddRes initialization and
                // the for statement, and its statements are moved over whole. The body's
                // temporaries already sit inside the loop, so none are emitted here.
                for (int k = 0; k < rtn.jjtGetNumChildren(); k++) {
                    parentChild(block, rtn.jjtGetChild(k),index);
                    index++;
                }
                offsetIndex = rtn.jjtGetNumChildren();
            } else {
                for (int k = 0; k < preAsseSize; k++) {
                    parentChild(block, (Node) preAssertion.elementAt(k),index);
                    index++;
                }
                offsetIndex = preAsseSize;
                // store the result in tddRes
                ASTStatement call2 = new StatementBuilder(new AssignmentBuilder("tddRes","="
                        ,rtn)).generatedAST();
                parentChild(block,call2,offsetIndex++);
            }
            // Creation of in-line pre-assertion string statements:
            if ( !hasQuantifiedAssertion) {
                // decide to print or not:
                ASTIfStatement ifStatement2 = new ASTIfStatement(110);
                parentChild(ifStatement2, makeName("debugMode"),0);
                parentChild(block,ifStatement2,offsetIndex++);

                ASTBlock debugBlock = new ASTBlock(103);
                parentChild(ifStatement2,debugBlock,1);

                int index2=0;
                String[] p1 = new String[] {"+"};
                for (int k = 0; k < preAsseSize; k++) {
                    Node var = (Node) preAssertion.elementAt(k);
                    if (var instanceof ASTBlockStatement) {
                        ASTLocalVariableDeclaration localVar = (ASTLocalVariableDeclaration)var.jjtGetChild(0);
                        SimpleNode additiveE = new ASTAdditiveExpression(38);
                        ((ASTAdditiveExpression)additiveE).setOps(p1);
                        SimpleNode sl = new ASTStringLiteral(59);

                        try {
                               sl.setValue("\"" + localVar.getProperty("tokenString") + "\\t-> \"");
                        } catch (PropertyAccessException pe) {
                               sl.setValue("\"unknown string\"");
                        }

                        parentChild(additiveE,sl,0);
                        // Child 1 of the declaration is its variable declarator, and the
                        // declarator's first child holds the temporary's name.
                        ASTName name = makeName(((SimpleNode)(localVar.jjtGetChild(1)).jjtGetChild(0)).getName());
                        parentChild(additiveE,name,1);
                        call = new StatementBuilder(new PrimaryExpressionBuilder(makeName("testContext.infoline")
                            ,new ArgumentsBuilder(additiveE).generatedAST())).generatedAST();
                        parentChild(debugBlock,call,index2++);
                    }
                }
            }

            ASTConditionalExpression exp2 = new ASTConditionalExpression(28);
            parentChild(exp2,makeName("tddRes"),0);
            parentChild(exp2,makeName("ADL_PASS"),1);
            parentChild(exp2,makeName("ADL_FAIL"),2);
            exp =  new PrimaryExpressionBuilder(makeName("testContext.assertionResult")
                    ,new ArgumentsBuilder(exp2).generatedAST()).generatedAST();
            call = new StatementBuilder(exp).generatedAST();
            parentChild(block,call,offsetIndex++);

            // else part:
            block = new ASTBlock(103);
            parentChild(ifStatement,block,2);
            // set result
            exp =  new PrimaryExpressionBuilder(makeName("testContext.assertionResult")
                  ,new ArgumentsBuilder(makeName("ADL_UNEVALUATED")).generatedAST()).generatedAST();
            call = new StatementBuilder(exp).generatedAST();
            parentChild(block,call,0);
            parentChild(result,ifStatement,1);
        }
        // After this, preAssertion is null and numbering restarts at 0. Each assertion's
        // temporaries are local to its own block, so the same names can recur across assertions.
        preAssertion = null;
        preAssIndex = 0;
        return result;

    }

   public Object visit(ASTADL_AssertionGroup node, Object data) {
        ASTADL_Binding              b1;
        ASTADL_SuperSemantics       ss1;
        ASTADL_Statement            st1;
        String                      extraParnImage = "";

        // Inside an assertion or a binding, a group is one boolean expression. Elsewhere it is a
        // list of statements that becomes a block.
        if (isDecomposable) {
            // source image recorded with the temporary
            extraParnImage = node.getExpressionImage();
        }
        if ( isInAssertion || isInBinding ) {
            int numChild =  node.jjtGetNumChildren();
            // several statements are joined with &&
            if (numChild> 1 && node.jjtGetChild(1) instanceof ASTADL_Statement) {
                // For the members a; b; c when decomposing, this gives tmp0 = a, tmp1 = (tmp0 ? b
                // : d), tmp2 = (tmp0 ? (tmp1 ? c : d) : d), and then tmp3 = tmp0 && tmp1 && tmp2,
                // where d is the boolean default. Each guard takes the member's last temporary as
                // the member's value.
                ASTConditionalAndExpression cAndExp = new ASTConditionalAndExpression(30);
                int guards = 0;
                for (int j=0; j < numChild; j ++) {
                    if (node.jjtGetChild(j) instanceof ASTADL_Statement) {
                        st1 = (ASTADL_Statement) node.jjtGetChild(j);
                        Node member = (Node) st1.jjtAccept(this,data);
                        if (member instanceof ASTConditionalOrExpression || member instanceof ASTConditionalExpression)
                            member = parenthesize(member, JBuiltinType.booleanT); // || or ?: stays one member of the &&
                        parentChild(cAndExp,member,j);
                        // the next members are computed only where this one holds, as && would do
                        if (isDecomposable && j < numChild-1) {
                            boolContextStack.push(new BoolContext("__ADL_tmp_"+(preAssIndex-1),true));
                            guards ++;
                        }
                    }
                }
                // Every guard pushed in the loop is popped here, which leaves the stack as it was
                // found.
                for (; guards > 0; guards --) boolContextStack.pop();
                if (isDecomposable) {
                    ASTType booleanType = makeType("boolean");
                    return makeName(makePreAssertion(booleanType, cAndExp, extraParnImage));
                } else {
                    return cAndExp; // changes may happen at sub-expr level.
                }
            } else {
                Node nt = (Node) node.jjtGetChild(0);
                return (Node) nt.jjtAccept(this,data);
            }
        } else {
            // Outside assertions, bindings become local declarations, super semantics only informs
            // the ACO, and every other statement is translated in order into one block.
            int numChild = node.jjtGetNumChildren();
            ASTBlock result = new ASTBlock(103);
            int index = 0;
            for (int j=0; j < numChild; j ++) {
                Node child = node.jjtGetChild(j);
                // collect all non-assertions.
                if (child instanceof ASTADL_Binding) {
                    // collect binding.
                    b1 = (ASTADL_Binding) child;
                    Node rtn = (Node) b1.jjtAccept(this,data);
                    // A binding whose value is a try returns a block holding a declaration and a
                    // try statement. Its statements are spliced in so the variable stays in this
                    // block's scope.
                    if (rtn instanceof ASTBlock) {
                        // multiple statements for try
                        for (int k = 0; k < rtn.jjtGetNumChildren(); k++) {
                            parentChild(result,rtn.jjtGetChild(k),index++);
                        }
                    } else {
                        parentChild(result,rtn,index++);
                    }
                } else if (child instanceof ASTADL_SuperSemantics) {
                    ss1 = (ASTADL_SuperSemantics) child;
                    if (isInConstructor) {

                        // constructor extension: ACO changes:
                        try {
                            ACO.setInheritedConstructor((String)ss1.getProperty("definingADLClass"));
                        } catch (PropertyAccessException p) {
                        }
                    }
                } else {
                    // statements and if and try:
                    Node child2 = (Node) child.jjtGetChild(0);
                    // If and try statements translate to a single statement. Anything else here
                    // translates to a block whose statements are spliced in.
                    if (child2 instanceof ASTADL_IfStatement || child2 instanceof ASTADL_TryStatement) {
                        Node rtn = (Node) child2.jjtAccept(this,data);
                        parentChild(result,rtn,index++);
                    } else {
                        Node rtn = (Node) child2.jjtAccept(this,data);
                        for (int k = 0; k < rtn.jjtGetNumChildren(); k++) {
                            parentChild(result,rtn.jjtGetChild(k),index++);
                        }
                    }
                }
            }
            return result;
        }
   }

   public Object visit(ASTADL_BehaviorClassification node, Object data) {
        ASTADL_NormalBehavior nBehavior;
        // Each normal or abnormal part has its first child recorded in the ACO, in source order.
        // Nothing is generated, and the caller discards the null result.
        int numChild = node.jjtGetNumChildren();

        // process in order of appeance
        for (int j=0; j < numChild; j ++) {
            Node t = node.jjtGetChild(j);
            if (t instanceof ASTADL_NormalBehavior) {
                nBehavior = (ASTADL_NormalBehavior) t;
                ACO.setNormalSpec((SimpleNode)nBehavior.jjtGetChild(0));

            } else {
                ACO.setAbnormalSpec((SimpleNode)t.jjtGetChild(0));
            }
        }
        return null;
   }

   public Object visit(ASTADL_BehaviorDeclaration node, Object data) {
        // Builds the Java method for one behavior from the result type, a declarator with the ADL
        // parameters, an optional throws list and the translated specification as the body. The
        // ADL children come in a fixed order: [result type] name parameters [throws] [prologue]
        // specification [epilogue].
        ASTMethodDeclaration      methodDeclN = new ASTMethodDeclaration(100);
        int                       numChild = node.jjtGetNumChildren();
        SimpleNode                n;

        // These per-behavior collections are filled while the specification is being translated.
        preDeclaration = new Vector();
        saveBlock = new Vector();

        try {
            // public, as the methods of Object it may override are (equals, hashCode, toString)
            methodDeclN.setProperty("modifier", new Integer(JModifier.PUBLIC));
        } catch (PropertyAccessException p) {
        }
        try {
            JModifier mod = new JModifier(((Integer)node.getProperty("modifier")).intValue());
            ACO.initializeMethod(mod.isStatic());
        } catch (PropertyAccessException p) {
            ACO.initializeMethod(false);
        }
        // index: position in the ADL node, offset: position in the method declaration
        int index = 0;
        int offset = 0;
        Node t = node.jjtGetChild(0);
        // A missing result type marks a constructor. Its generated method returns the
        // implementation class, and its fields are read through __ADL_returned.
        if (!(t instanceof ASTResultType)) {
            isInConstructor = true;
            ASTType classType = makeType(ACO.getImplementationClassName());
            parentChild(methodDeclN, classType, offset++);

        } else {
            isInConstructor = false;
            index = 1;
            // record method result type
            ACO.setMethodReturnType((ASTResultType)t);
            parentChild(methodDeclN,t, offset++);
        }
        ACO.setIsConstructor(isInConstructor);

        // Parameter: name, parameter list, and prologue .........:
        t = node.jjtGetChild(index++);
        ACO.setMethodName( ((ASTName)t).getName());

        t = node.jjtGetChild(index++);
        ACO.setMethodFormalParam((ASTFormalParameters)(t));

        // make Method declarator:
        n = new ASTMethodDeclarator(70);
        n.setName(ACO.getMethodName());
        parentChild(n,t,0);
        parentChild(methodDeclN,n,offset++);
        t = node.jjtGetChild(index++);

        // methodThrowsClause:
        if (t instanceof ASTNameList) {
            ACO.setMethodThrowsList((ASTNameList)t);
            parentChild(methodDeclN,(ASTNameList)t,offset++);
            t = node.jjtGetChild(index++);
        }

        // Local prologue:
        if (t instanceof ASTADL_Prologue) {
            localProlog = (ASTBlock) t.jjtGetChild(0);
            t = node.jjtGetChild(index++);
        } else {
            localProlog = null;
        }
        // Local epilogue:
        if (index < numChild && node.jjtGetChild(index) instanceof ASTADL_Epilogue) {
            localEpilog = (ASTBlock) node.jjtGetChild(index).jjtGetChild(0);
        } else {
            localEpilog = null;
        }
        // t is now the specification, and its block becomes the method body at the next
        // declaration position.
        parentChild(methodDeclN,(Node) t.jjtAccept(this, data),offset);

        // reset state
        savIndex = 0;
        isInConstructor = false;
        return methodDeclN;
   }

   public Object visit(ASTADL_BehaviorSpecification node, Object data) {
        // Assembles the method body in this order: ACO initialization, class then local prologue,
        // save-temporary declarations, the guarded save block, the ACO call block, the translated
        // body, local then class epilogue, and the ACO final statements. Constructors get no class
        // prologue or epilogue and no save block.
        ASTADL_BehaviorClassification bcode;
        ASTBlock result = new ASTBlock(103);
        node.jjtGetNumChildren();
        int index = 0;

        Node t = node.jjtGetChild(index);
        if (t instanceof ASTADL_BehaviorClassification) {
            bcode = (ASTADL_BehaviorClassification) t;
            bcode.jjtAccept(this, data);
            t = node.jjtGetChild(1);
        }
        index = 0;

        // ACO initialization:
        boolean isInhertited = t.jjtGetNumChildren()> 0 &&
                                t.jjtGetChild(0) instanceof ASTADL_SuperSemantics;
        Vector v = ACO.makeACO_Initialization(isInhertited);
        int vend = v.size();
        for (int j=0; j < vend; j++) {
            parentChild(result,(Node)v.elementAt(j),index++);
        }
        int l;
        SimpleNode newL = null;

        // global prologue:
        if (globalProlog != null && !isInConstructor) {
            l = globalProlog.jjtGetNumChildren();
            try {
                newL = (ASTBlock) globalProlog.clone();
            } catch (CloneNotSupportedException e) {
            }
            for (int j=0; j < l; j++) {
                parentChild(result, (Node)newL.jjtGetChild(j).jjtAccept(this, data), index++);
            }
        }
         if (localProlog != null) {
            // localProlog
            l = localProlog.jjtGetNumChildren();
            for (int j=0; j < l; j++) {
                Node p = localProlog.jjtGetChild(j);
                parentChild(result,(Node)p.jjtAccept(this, data),index++);
            }
        }

        // method body; translating it fills preDeclaration and saveBlock
        SimpleNode main = (ASTBlock)t.jjtAccept(this, data);

        // call for local ACOs; the classification in it is one expression, as a binding's value,
        // so an inline called there is not made an assertion
        isInBinding = true;
        Vector acoCall = ACO.makeACO_CallBlock();
        isInBinding = false;
        // preDeclaration
        l = preDeclaration.size();
        for (int j=0; j<l; j++) {
            // Declarations come before the save block so the temporaries stay in scope for the
            // assertions in the body.
            parentChild(result,(Node)preDeclaration.elementAt(j),index+j);
        }
        index += l;

        if (!isInConstructor) {
            // no save block in a constructor.
            l = saveBlock.size();
            if ( l > 0) {
                ASTIfStatement ifStatement = new ASTIfStatement(110);
                parentChild(result, ifStatement, index++);
                parentChild(ifStatement, new NotBuilder(makeName("skipAssertions"),false).generatedAST(),0);
                ASTBlock block = new ASTBlock(103);
                // The handler is built in call-state form, so a failure in the save block reports
                // through testContext.result and sets skipAssertions.
                parentChild(ifStatement, makeExceptionCatchBlock(block,true), 1);
                for (int j=0; j < l; j++) {
                    parentChild(block,(Node) saveBlock.elementAt(j),j);
                }
            }
        }
        l = acoCall.size();
        for (int j = 0; j < l ; j++) {
            // The ACO call block follows the save block, so @ values are captured before it runs.
            parentChild(result,(Node)acoCall.elementAt(j),index+j);
        }
        index += l;
        l = main.jjtGetNumChildren();
        for (int j = 0; j < l; j++) {
            parentChild(result,main.jjtGetChild(j),index+j);
        }
        index += l;

        // ============ local epilogue ======================
        if (localEpilog != null) {
            // localEpilog
            l = localEpilog.jjtGetNumChildren();
            for (int j=0; j < l; j++) {
                t = localEpilog.jjtGetChild(j);
                parentChild(result,(Node)t.jjtAccept(this, data),index);
                index++;
            }
        }

        // ============ global epilogue ========
        if (globalEpilog != null && !isInConstructor) { //if it is a constuctor nothing is done.
            // globalEpilog
            l = globalEpilog.jjtGetNumChildren();
            for (int j=0; j < l; j++) {
                t = globalEpilog.jjtGetChild(j);
                try {
                    // Each statement of the shared class epilogue is cloned before translation,
                    // for the same reason the class prologue is.
                    newL = (SimpleNode)((SimpleNode)t).clone();
                } catch (CloneNotSupportedException e) {
                }
                parentChild(result,(Node)newL.jjtAccept(this, data),index);
                index++;
            }
        }

        // The ACO final statements close the body after the epilogues.
        Vector vEnd = ACO.makeACO_Final();
        int lEnd = vEnd.size();
        for (int j=0; j < lEnd; j++) {
            Node tEnd = (Node)vEnd.elementAt(j);
            parentChild(result,tEnd,index++);
        }

        return result;
   }

   public Object visit(ASTADL_Binding node, Object data) {
        // Produces T x = value;. A try-valued binding instead declares x with its type's default
        // and assigns it in the try block and in each catch. The binding is translated with
        // isInBinding set and decomposition off, so the value stays one expression.
        ASTFormalParameter fp = (ASTFormalParameter) node.jjtGetChild(0);
        Node expr = (Node) node.jjtGetChild(1);
        // process the binding
        isInBinding = true;
        isDecomposable = false;

        String parmName;
        ASTBlockStatement bs;

        if (expr instanceof ASTADL_AssertionGroup &&
                expr.jjtGetChild(0).jjtGetChild(0) instanceof ASTADL_TryStatement) {
            ASTADL_TryStatement trySt = (ASTADL_TryStatement)expr.jjtGetChild(0).jjtGetChild(0);

            // try statement
            parmName = ((SimpleNode)fp.jjtGetChild(1)).getName();
            ASTBlock result = new ASTBlock(103);

            Node defVal = TypeAux.getDefaultValue((ASTType)fp.jjtGetChild(0));
            ASTLocalVariableDeclaration localVarDec =
                            new LocalVariableDeclarationBuilder((ASTType)fp.jjtGetChild(0),parmName,defVal).generatedAST();

            bs = (ASTBlockStatement) (new BlockStatementBuilder(localVarDec).generatedAST());
            parentChild(result,bs,0);
            ASTTryStatement tryStatement = new ASTTryStatement(120);
            parentChild(result,tryStatement,1);
            //try
            ASTBlock block = new ASTBlock(103);
            parentChild(block,new StatementBuilder(new AssignmentBuilder(parmName,"="
                ,(Node)trySt.jjtGetChild(0).jjtAccept(this,null)).generatedAST()).generatedAST(),0);
            parentChild(tryStatement,block,0);
            // catches
            for (int i = 1; i < trySt.jjtGetNumChildren()-1 ; i++) {
                ASTFormalParameter parm = (ASTFormalParameter)trySt.jjtGetChild(i);
                parentChild(tryStatement,parm,i);
                ASTBlock block2 = new ASTBlock(103);
                parentChild(block2,new StatementBuilder(new AssignmentBuilder(parmName,"="
                    ,(Node)trySt.jjtGetChild(i+1).jjtAccept(this,null)).generatedAST()).generatedAST(),0);
                parentChild(tryStatement,block2,i+1);
                i++;
            }
            // isInBinding is cleared on both paths rather than restored.
            isInBinding = false;
            return result;
        } else {
            parmName = ((SimpleNode)fp.jjtGetChild(1)).getName();

        LocalVariableDeclarationBuilder localVarDecB = new LocalVariableDeclarationBuilder(makeType(
                        (ASTType)(fp.jjtGetChild(0)))
                        ,parmName,(Node)expr.jjtAccept(this,data));
            bs = (ASTBlockStatement)(new BlockStatementBuilder(localVarDecB).generatedAST());
        isInBinding = false;
        return bs;
        }
   }

   public Object visit(ASTADL_CallStateExpression node, Object data) {
        // Captures an @ expression in the save block and returns the save temporary's name. In a
        // decomposable assertion that name is also read into an __ADL_tmp_, so the debug line
        // shows the @ image.
        ASTName rtn;
        // multiple nesting of @'s is allowed, but ignored.
        if (isInCallState) {
            // ignore @ and go down
            return node.jjtGetChild(0).jjtAccept(this,data);
        }
        TypedNode exp = (TypedNode)node.jjtGetChild(0);
        String typeImage = node.getExpressionImage();
        LType typ = exp.getType();
        isInCallState = true;
        isDecomposable = false;
        // The inner expression is translated with call state set and no decomposition. Fields are
        // qualified but not turned into temporaries, so the whole value lands in one save-block
        // assignment, for example __ADL_savTmp_0 = StackObject.size; ahead of the call.
        rtn = makeName(makeSaveBlock( typ,(Node) exp.jjtAccept(this,null)));
        isInCallState = false;
        // The flag is recomputed rather than restored. Once outside the @, decomposition applies
        // again wherever the enclosing assertion allows it.
        isDecomposable = isInAssertion && !(isInTry || isInQuantified || isInBinding);
        if (isDecomposable) {
            return makeName(makePreAssertion(TypeAux.LType2ASTType(typ), rtn, typeImage));
        } else {
            return rtn;
        }
   }

   public Object visit(ASTADL_ClassDeclaration node, Object data) {
        // Produces the ACO class, named after the last segment of the ADL class name plus ACO. For
        // example, a.b.Stack gives StackACO, with Stack recorded as the ADL class name and
        // a.b.Stack as the implementation class name.
        ASTClassDeclaration classDeclN = new ASTClassDeclaration(91);
        Node t;
        int numChild = node.jjtGetNumChildren();
        String fullName = node.getName();
        String newName = fullName.substring(fullName.lastIndexOf(".")+1);
        ACO.setAdlClassName(newName);
        ACO.setImplementationClassName(fullName);

        classDeclN.setName(newName + "ACO");

        int index = 1;
        try {
            classDeclN.setProperty("modifier",new Integer(index));
        } catch (PropertyAccessException pe) { }
        index = 2;
        // The first pass collects the superclass, class prologue and epilogue, and inline
        // declarations, so all of them are known before any behavior is translated.
        for (int j=1; j < numChild; j ++) {
            t = node.jjtGetChild(j);
            if (t instanceof ASTName) {
                ACO.setExtendedClass((ASTName)t);
            } else if (t instanceof ASTADL_Prologue) {
                globalProlog = (ASTBlock) t.jjtGetChild(0);
            } else if (t instanceof ASTADL_Epilogue) {
                globalEpilog = (ASTBlock) t.jjtGetChild(0);
            } else if (t instanceof ASTADL_InlineDeclaration) {
                inlineDeclaration.addElement(t);
            }
        }
        // Behaviors are translated in source order and placed from position 2 onward.
        for (int j=1; j < numChild; j ++) {
            t = node.jjtGetChild(j);
            if (t instanceof ASTADL_BehaviorDeclaration) {
                parentChild(classDeclN,(Node)t.jjtAccept(this, data),index);
                index++;
            }
        }

        // The superclass and the ACO constructor take positions 0 and 1 but are built only after
        // every behavior has been translated.
        parentChild(classDeclN,ACO.getExtendedClass(),0);
        parentChild(classDeclN,ACO.makeACO_Constructor(),1);

        return classDeclN;
   }

   /**
    * Output: package adltest; import ORG.torvodex.adl.runtime.*; then the source imports and the
    * translated class. Returns null when internalError ran.
    */
   public Object visit(ASTADL_CompilationUnit node, Object data) {
        int               numChild = node.jjtGetNumChildren();
        Node              t;
        SimpleNode compUnit = (SimpleNode) new ASTCompilationUnit(0);
        SimpleNode pack = new ASTPackageDeclaration(1);
        ASTName name = makeName("adltest");
        parentChild(pack,name,0);
        parentChild(compUnit,pack,0);
        SimpleNode importDec = new ASTImportDeclaration(4);
        parentChild(importDec,makeName("ORG.torvodex.adl.runtime"),0);
        parentChild(compUnit,importDec,1);
        try {
            importDec.setProperty("onDemand", Boolean.TRUE);
        } catch (PropertyAccessException pe) {
        }
        for (int j=0; j<numChild; j++) {
            t = node.jjtGetChild(j);
            if (t instanceof ASTADL_ClassDeclaration) {
                String[] classes = null;
                try {
                    classes = (String[]) node.getProperty("classesFromUnnamedPackage");
                } catch (PropertyAccessException p) {
                }
                if (classes != null) {
                    for (int i=classes.length-1; i >=0; i--) {
                        SimpleNode imp = new ASTImportDeclaration(4);
                        ASTName ni = makeName(classes[i]);
                        parentChild(imp,ni,0);
                        // Imports of classes from the unnamed package are placed right after the
                        // source imports that precede the class, at j+2+i. With the class as ADL
                        // child 2 and two such classes, they take positions 4 and 5, and the class
                        // goes to 6.
                        parentChild(compUnit,imp,j + i + 2);
                    }
                }
                Node adlClass = (Node) t.jjtAccept(this,data);
                parentChild(compUnit, adlClass, compUnit.jjtGetNumChildren());

            } else if (t instanceof ASTImportDeclaration) {
                // imports:
                parentChild(compUnit,(Node) t, j+2);
            }
        }
        if (syntaxError) {
            return null;
        }
        return compUnit;
    }

   public Object visit(ASTADL_Epilogue node, Object data) {
        // Prologue and epilogue nodes are unwrapped by the class and behavior declarations and
        // never visited directly, so reaching one is an internal error.
        internalError();
        return null;
   }

   public Object visit(ASTADL_IfStatement node, Object data) {
        // In an assertion or a binding, the if becomes a parenthesized conditional expression.
        // Elsewhere it stays an if statement.
        if (isInAssertion || isInBinding) { // an inline's if in a binding or an if condition is an expression too
            ASTParenthExpression pe = new ASTParenthExpression(53);
            ASTConditionalExpression exp = new ASTConditionalExpression(28);

            parentChild(pe,exp,0);

            int numChild = node.jjtGetNumChildren();

            // copy and transfer all the children to the new node; the true part is computed only
            // where the condition holds, the false part where it fails:
            String cond = null;
            // When decomposing if (c) x else y, c becomes tmp0, x is guarded by (tmp0,true) and y
            // by (tmp0,false). cond is captured right after the condition is translated, while
            // preAssIndex-1 still names the condition's temporary.
            for (int k = 0; k < numChild; k++) {
                Node t = node.jjtGetChild(k);
                if (cond != null) boolContextStack.push(new BoolContext(cond, k == 1));
                parentChild(exp,(Node) t.jjtAccept(this,data),k);
                if (cond != null) boolContextStack.pop();
                if (isDecomposable && k == 0) cond = "__ADL_tmp_"+(preAssIndex-1);
            }

            // With no else part the missing branch is true, so the expression holds whenever the
            // condition fails.
            if (numChild == 2) {
                // no false part:
                ASTBooleanLiteral literal = new ASTBooleanLiteral(60);
                ((SimpleNode)literal).setValue(true);
                parentChild(exp,literal,2);
            }

            ((TypedNode)pe).setType(node.getType());
            pe.copySourceTokens(node); // its debug line shows the if

            if (isDecomposable) {
                return makeName(makePreAssertion((TypedNode)pe));
            } else {
                return pe; // changes may happen at sub-expr level.
            }
        } else {
            // not in assertion:
            ASTIfStatement ifSt = new ASTIfStatement(110);
            int numChild = node.jjtGetNumChildren();

            // copy and transfer all the children to the new node:
            for (int k = 0; k < numChild; k++) {
                Node t = node.jjtGetChild(k);
                isInBinding = k == 0; // the condition is one expression, as a binding's value
                parentChild(ifSt,(Node) t.jjtAccept(this,data),k);
                // isInBinding is false on entry to this branch, so clearing it afterwards restores
                // it.
                isInBinding = false;
            }
            return ifSt;
        }
   }

   public Object visit(ASTADL_ImplExpression node, Object data) {
        //
        //  P1 ==> P2 and P2 <== P1 become !P1 || P2, P1 <=> P2 becomes P1 == P2
        //

        Node P1 = (Node)node.jjtGetChild(0);
        Node P2 = (Node)node.jjtGetChild(2);

        Node e1;
        Node e2;
        TypedNode rt;
        SimpleNode implExpr = (ASTADL_ImplOp)node.jjtGetChild(1);
        ASTConditionalOrExpression coe;
        String typeImage = "";

        if (isDecomposable) {
            // source image recorded with the temporary
            typeImage = node.getExpressionImage();
        }

        if (((ASTADL_ImplOp)implExpr).getOp().equals("==>") ||
             ((ASTADL_ImplOp)implExpr).getOp().equals("<==")) {
            // The operands are swapped for <==. a <== b becomes !b || a, which is b ==> a.
            if (((ASTADL_ImplOp)implExpr).getOp().equals("<==")) {
                    e2 = P1;
                    P1 = P2;
                    P2 = e2;
            }
            coe = new ASTConditionalOrExpression(29);
            coe.setType(JBuiltinType.booleanT);
            coe.copySourceTokens(node);
            // The flag passed to NotBuilder is true exactly when P1 is not already a parenthesized
            // expression.
            if (!(P1 instanceof ASTParenthExpression)) {
                parentChild(coe,new NotBuilder(P1,true).generatedAST(),0);
            } else {
                parentChild(coe,new NotBuilder(P1,false).generatedAST(),0);
            }
            parentChild(coe,P2,1);
            // The built or-expression itself is visited, not just its operands, so the or-visit
            // adds the guard that computes P2 only where !P1 is false.
            rt = (TypedNode)coe.jjtAccept(this,data);
        } else if (((ASTADL_ImplOp)implExpr).getOp().equals("<=>")) {
            ASTEqualityExpression npe = new ASTEqualityExpression(34);
            npe.setType(JBuiltinType.booleanT);
            npe.setOps(new String[]{"=="});
            npe.copySourceTokens(node);
            parentChild(npe,P1,0);
            parentChild(npe,P2,1);
            rt = (TypedNode)npe.jjtAccept(this, data);
        } else {
            // (!P1 || abnormal) && (!abnormal || !P2 || P1)
            ASTConditionalAndExpression prtn = new ASTConditionalAndExpression(30);
            prtn.setType(JBuiltinType.booleanT);

            ASTParenthExpression pe = new ASTParenthExpression(53);
            parentChild(prtn,pe,0);
            coe = new ASTConditionalOrExpression(29);
            coe.setType(JBuiltinType.booleanT);
            parentChild(pe,coe,0);
            e1 = (Node) P1.jjtAccept(this, data);
            parentChild(coe,new NotBuilder(e1,!(e1 instanceof ASTParenthExpression)).generatedAST(),0);
            parentChild(coe,makeName("abnormal"),1);

            pe = new ASTParenthExpression(53);
            parentChild(prtn,pe,1);
            coe = new ASTConditionalOrExpression(29);
            coe.setType(JBuiltinType.booleanT);
            parentChild(pe,coe,0);

            Node exprCloned = null;
            try {
                exprCloned = (Node) ((SimpleNode)e1).clone();
            } catch (CloneNotSupportedException e) {
            }
            boolContextStack.push(new BoolContext("abnormal",true));
            e2 = (Node) P2.jjtAccept(this, data);
            boolContextStack.pop();
            parentChild(coe,new NotBuilder(makeName("abnormal"),false).generatedAST(),0);
            parentChild(coe,new NotBuilder(e2,!(e2 instanceof ASTParenthExpression)).generatedAST(),1);
            parentChild(coe,exprCloned,2);
            rt = prtn;
        }
        // The whole result becomes one boolean temporary that carries the implication's source
        // image.
        if (isDecomposable) {
          return makeName(makePreAssertion( makeType("boolean"),
                                             (Node) rt, typeImage));
        } else {
              return rt; // changes may happen at sub-expr level.
        }
   }

   public Object visit(ASTADL_Label node, Object data) {
        // return label name.
        return node.getName();
   }

   public Object visit(ASTADL_Normal node, Object data) {
        // normal is the boolean counterpart of abnormal and is handled the same way.
        ASTName rtn = makeName("normal");
        rtn.setType(JBuiltinType.booleanT);
        rtn.copySourceTokens(node);
        if (isDecomposable) {
            return makeName(makePreAssertion(rtn));
        } else {
            return rtn;
        }
   }

   public Object visit(ASTADL_Prologue node, Object data) {
        // As with the epilogue, a prologue reached here has not been unwrapped by its declaration.
        internalError();
        return null;
   }

   public Object visit(ASTADL_QuantifiedAssertion node, Object data) {

        // Translates forall or exists over one or more parameter/enumeration pairs into nested for
        // statements. tddRes starts true for forall and false otherwise, and each loop runs only
        // while tddRes keeps that starting value. A forall therefore stops at the first false
        // body, and an exists at the first true one.
        int index = 0;
        boolean forAll;
        ASTBlock result = new ASTBlock(103);

        // Any quantifier name other than forall is treated as exists.
        forAll = ((ASTADL_Quantifier)node.jjtGetChild(0)).getName().equals("forall");

        // make the test value and initialization.
        SimpleNode newImportDecl = new ASTBooleanLiteral(60);
        newImportDecl.setValue(forAll);
        parentChild(result,new StatementBuilder(new AssignmentBuilder("tddRes","="
             ,(Node)newImportDecl).generatedAST()).generatedAST(),index++);

        // collect all enumberations
        int numChild = node.jjtGetChild(1).jjtGetNumChildren();

        ASTFormalParameter[] fp     = new ASTFormalParameter[numChild];
        //preserve execution order.
        Node[]               enumerations = new Node[numChild];
        // Child 1 holds the pairs. Each pair's first child is the bound parameter and its second
        // the enumeration expression, which is translated here before the body.
        for (int j=0; j<numChild; j++) {
            fp[j] = (ASTFormalParameter)node.jjtGetChild(1).jjtGetChild(j).jjtGetChild(0);
            // translated whole, as the body is: return, fields and @ read as in the body
            isInQuantified = true;
            isDecomposable = false;
            enumerations[j] = (Node)node.jjtGetChild(1).jjtGetChild(j).jjtGetChild(1).jjtAccept(this,data);
            isInQuantified = false;
        }
        // make the enumerations.
        Node[] inits = new Node[numChild], reads = new Node[numChild];
        for (int j=0; j<numChild; j++) {
            // For each pair this makes "java.util.Enumeration enumJ = E", the init of its for
            // statement, and "T x = (T) enumJ.nextElement();" (a primitive unboxed), the first
            // statement of its body.
            String enumName = "enum"+j;
            LocalVariableDeclarationBuilder localVarDec = new LocalVariableDeclarationBuilder("java.util.Enumeration"
                        ,enumName, enumerations[j]);
            inits[j] = localVarDec.generatedAST();
            ASTType ctype = (ASTType)fp[j].jjtGetChild(0);
            ASTCastExpression cast = new ASTCastExpression(45);
            ASTPrimaryExpression primary = new PrimaryExpressionBuilder(
                makeName(enumName+".nextElement"),
                new ArgumentsBuilder().generatedAST()).generatedAST();
            parentChild(cast,primary,1);
            Node read = cast;
            // For a primitive parameter int i, the read becomes int i = ((Box)
            // enum0.nextElement()).intValue(), where Box is the class TypeAux gives for the type.
            // Other types get a plain cast.
            if (TypeAux.isPrimitiveType(ctype)) {
                // unboxed as a directive's values are, ((Number) enumJ.nextElement()).longValue(),
                // so a long read from ADL_int_range is widened, not cast from an Integer
                parentChild(cast,makeType(TypeAux.getUnboxingClass(ctype)),0);
                ASTDotSuffix value = new ASTDotSuffix(55);
                value.setName(ctype.getName() + "Value");
                read = new PrimaryExpressionBuilder(parenthesize(cast, null),value).addSuffix(new ArgumentsBuilder().generatedAST()).generatedAST();
            } else {
                parentChild(cast,ctype,0);
            }
            ASTType ptype = makeType(ctype);
            localVarDec = new LocalVariableDeclarationBuilder(ptype,
                ((ASTVariableDeclaratorId)fp[j].jjtGetChild(1)).getName(),
                read);
            reads[j] = (new BlockStatementBuilder(localVarDec)).generatedAST();
        }
        // enumeration all the enumerations in a FOR statement.
        // first iteration:
        ASTForStatement forStatement =  new ASTForStatement(113);
        // Each pair gets one for statement, nested in pair order, with no update part. Its condition
        // is tddRes && enumJ.hasMoreElements() (or !tddRes), and its body a block that reads the
        // next element into the parameter, then runs the inner for statement, so each outer element
        // makes the inner enumeration again. The innermost block ends with "tddRes = body;".
        parentChild(result,forStatement,index++);
        for (int j=0; j<numChild; j++) {
                ASTExpression exp = new ASTExpression(121);
                ASTConditionalAndExpression cAndExp =
                    new ASTConditionalAndExpression(30);
                parentChild(exp,cAndExp,0);
                if (forAll) {
                    parentChild(cAndExp,makeName("tddRes"),0);
                } else {
                    parentChild(cAndExp,new NotBuilder(makeName("tddRes"),false).generatedAST(),0);
                }
                ASTPrimaryExpression primary = new PrimaryExpressionBuilder(
                    makeName("enum"+j+".hasMoreElements"),
                    new ArgumentsBuilder().generatedAST()).generatedAST();
                parentChild(cAndExp,primary,1);
                ASTForInit forInit = new ASTForInit(114);
                parentChild(forInit,inits[j],0);
                ASTBlock body = new ASTBlock(103);
                parentChild(body,reads[j],0);
                parentChild(forStatement,forInit,0);
                parentChild(forStatement,exp,1);
                parentChild(forStatement,body,2);
                if (j == (numChild - 1)) {
                    // make all assertions in the inside of the for statement:
                    isInQuantified = true;
                    isDecomposable = false;
                    // pre marks the first preAssertion entry the body adds. Those entries are
                    // moved into the innermost loop body after the element reads and before the
                    // tddRes assignment.
                    int pre = preAssertion.size();
                    Node rtn = (Node) node.jjtGetChild(2).jjtAccept(this,data);
                    // reset flags:
                    isInQuantified = false;
                    // Decomposition is recomputed for the code after the quantified assertion,
                    // using the surrounding flags.
                    isDecomposable = isInAssertion && !(isInCallState || isInTry
                                || isInBinding);
                    // the variable and statement of a try in the body are set on every iteration
                    for (int k = pre; k < preAssertion.size(); k++)
                        parentChild(body,(Node) preAssertion.elementAt(k),1 + k - pre);
                    parentChild(body,new StatementBuilder(
                        new AssignmentBuilder("tddRes","=",rtn)).generatedAST(),1 + preAssertion.size() - pre);
                } else {
                    // lower level.
                    ASTForStatement newForSt = new ASTForStatement(113);
                    parentChild(body,newForSt,1);
                    forStatement = newForSt;
                }
        }
        return result;
   }

   public Object visit(ASTADL_Return node, Object data) {
        // A return reached through an inline inside @ is reported as an error, which ends
        // translation.
        if (inlining && isInCallState) {
            errorMessage("\"return\" in call-state expression via an inline",node.getLineNumber());
        }
        // __ADL_returned is the generated name for the behavior's result. In a constructor it is
        // also the object under construction, as the this-prefix visit shows.
        ASTName rtn = makeName("__ADL_returned");
        rtn.setType(node.getType());
        rtn.copySourceTokens(node);
        if (isDecomposable) {
            return makeName(makePreAssertion(rtn));
        } else {
            return  rtn;
        }
   }

   public Object visit(ASTADL_Statement node, Object data) {
        return (Node) node.jjtGetChild(0).jjtAccept(this,data);
   }

   public Object visit(ASTADL_Tags node, Object data) {

        // return tag list.

        String[] tagList;
        // A missing tag list gives the single tag <no tag>.
        try {
            tagList = (String[]) node.getProperty("taglist");
        } catch (PropertyAccessException e) {
            tagList = new String[1];
            tagList[0] = "<no tag>";
        }
        return tagList;
   }

   public Object visit(ASTADL_ThrownExpression node, Object data) {
        // For throws A, B this builds (adl_thrownException instanceof A || adl_thrownException
        // instanceof B). A single name gives one parenthesized instanceof. The names are read from
        // the name list's namelist property.
        ASTNameList nameList = (ASTNameList) node.jjtGetChild(0);
        ASTParenthExpression pexp =  new ASTParenthExpression(53);
        String[] namelist;
        String myName;
        int numChild;
        try {
            namelist = (String[]) nameList.getProperty("namelist");
        } catch (PropertyAccessException p) {
            // assertion error: cannot be here.
            namelist = null;
        }
        numChild = namelist.length;
        if ( numChild !=1) {
            ASTConditionalOrExpression ice = new ASTConditionalOrExpression(29);
            parentChild(pexp,ice,0);
            for (int j=0; j<numChild; j++) {
                myName = namelist[j];
                ASTInstanceOfExpression ioe = new ASTInstanceOfExpression(35);
                parentChild(ice,ioe,j);
                parentChild(ioe,makeName("adl_thrownException"),0);
                parentChild(ioe,makeType(myName),1);
            }
        } else {
            myName = namelist[0];
            ASTInstanceOfExpression ioe = new ASTInstanceOfExpression(35);
            parentChild(pexp,ioe,0);
            parentChild(ioe,makeName("adl_thrownException"),0);
            parentChild(ioe,makeType(myName),1);
        }
        if (isDecomposable) {
            String typeImage = node.getExpressionImage();
            return makeName(makePreAssertion( makeType("boolean"),
                (Node)pexp,typeImage));
        } else {
            return pexp;
        }
   }

   public Object visit(ASTADL_TryStatement node, Object data) {
        String msg = "";
        String tempVar;
        if (isInAssertion) {
            if (!isInCallState && !isInQuantified) {
                // no record of message in @'s and where quantifer is present
                msg = node.getExpressionImage();
            }
            // The flags are saved and restored rather than reset, so a try nested inside another
            // keeps the outer values.
            boolean oldInTry = isInTry;
            boolean oldDecomposable = isDecomposable;
            isInTry = true;
            isDecomposable = false;
            // In call state the try goes to the save block, otherwise before the assertion. Either
            // way the value is read through the returned temporary's name.
            tempVar = makeTryStatement((isInCallState), node, msg);
            isInTry = oldInTry;
            isDecomposable = oldDecomposable;
            return makeName(tempVar);
        } else {
            // in asserted code:

            // try statement
            ASTTryStatement tryStatement = new ASTTryStatement(120);
            //try
            parentChild(tryStatement, (Node)node.jjtGetChild(0).jjtAccept(this,data),0);
                // catches
            int count = node.jjtGetNumChildren()-1;
            for (int i = 1; i < count; i+=2) {
                parentChild(tryStatement,node.jjtGetChild(i),i);
                parentChild(tryStatement, (Node)node.jjtGetChild(i+1).jjtAccept(this,data),i+1);
            }
            return tryStatement;
        }
   }

   public Object visit(ASTADL_Unchanged node, Object data) {
        // unchanged() with no arguments is simply true. With arguments, each expression e becomes
        // e == @e, comparing the current value with the value captured before the call.
        if (node.jjtGetChild(0).jjtGetNumChildren()==0) {
            ASTBooleanLiteral rtn = new ASTBooleanLiteral(60);
            rtn.setValue(true);
            rtn.copySourceTokens(node);
            return rtn;
        }
        SimpleNode argL = (ASTArgumentList) node.jjtGetChild(0).jjtGetChild(0);
        int numChild = argL.jjtGetNumChildren();
        SimpleNode argLCloned = null;
        try {
            // The argument list is cloned so that each expression appears twice as separate nodes:
            // the original as the current value and the copy under @.
            argLCloned = (ASTArgumentList) argL.clone();
        } catch (CloneNotSupportedException e) {
        }

        if (numChild==1) {
            SimpleNode e0 = (SimpleNode) argL.jjtGetChild(0);
            SimpleNode e1 = (SimpleNode) argLCloned.jjtGetChild(0);
            ASTParenthExpression rtn = new ASTParenthExpression(53);
            ASTEqualityExpression eq = new ASTEqualityExpression(34);
            ASTADL_CallStateExpression cse = new ASTADL_CallStateExpression(44);
            eq.setOps(new String[]{"=="});
            eq.setType(JBuiltinType.booleanT);
            eq.copySourceTokens(node);
            cse.copySourceTokens(e0);
            // The "@" token is prepended so that recorded images read like "@ e".
            cse.prependToken(new Token("@"));
            parentChild(eq,e0,0);
            parentChild(cse,e1,0);
            parentChild(eq,cse,1);
            // Visiting the equality sends the @ side through the call-state visit, which moves its
            // value into the save block.
            parentChild(rtn,(Node)eq.jjtAccept(this, data),0);
            return rtn;
        } else {
            ASTParenthExpression rtnTotal = new ASTParenthExpression(53);
            ASTConditionalAndExpression cand = new ASTConditionalAndExpression(30);
            cand.setType(JBuiltinType.booleanT);
            String[] ops = new String[]{"=="};
            Token and = null;
            for (int j=0; j<numChild; j++) {
                SimpleNode e0 = (SimpleNode) argL.jjtGetChild(j);
                SimpleNode e1 = (SimpleNode) argLCloned.jjtGetChild(j);
                ASTParenthExpression rtn = new ASTParenthExpression(53);
                ASTEqualityExpression eq = new ASTEqualityExpression(34);
                ASTADL_CallStateExpression cse = new ASTADL_CallStateExpression(44);
                eq.setType(JBuiltinType.booleanT);
                eq.setOps(ops);
                // set source token info for gen code production.
                cse.copySourceTokens(e0);
                cse.prependToken(new Token("@"));
                // each comparison reads "e == @ e", and the rest of them "e == @ e && f == @ f"
                eq.firstToken = new Token(e0.getExpressionImage()+" == @ "+e0.getExpressionImage());
                if (and != null) and.next = eq.firstToken;
                and = j < numChild-1 ? new Token("&&") : null;
                eq.firstToken.next = and;
                eq.lastToken = and;
                rtn.copySourceTokens(eq);
                // generate the new tree.
                parentChild(eq,e0,0);
                parentChild(cse,e1,0);
                parentChild(eq,cse,1);
                parentChild(rtn,eq,0);
                parentChild(cand,rtn,j);
            }
            cand.copySourceTokens(node);
            // Visiting the && splits it into nested pairs and guards each comparison by the ones
            // before it.
            parentChild(rtnTotal,(Node)cand.jjtAccept(this,data),0);
            return rtnTotal;
        }
   }

   public Object visit(ASTAdditiveExpression node, Object data) {
        return decompose(node,data);
   }

   public Object visit(ASTAllocationExpression node, Object data) {
        node.jjtGetChild(1).jjtAccept(this, data);

        // When decomposing, the allocation as a whole becomes one temporary.
        if (isDecomposable) {
            return makeName(makePreAssertion(node));
        } else {
            return node; // changes may happen at sub-expr level.
        }
   }

   public Object visit(ASTAndExpression node, Object data) {
        return decompose(node,data);
   }

   public Object visit(ASTBooleanLiteral node, Object data) {
        // Even a literal becomes a temporary when decomposing, so it gets its own debug line and
        // its temporary can serve as a guard name for the operand that follows.
        if (isDecomposable) {
            return makeName(makePreAssertion(node));
        } else {
            return node; // changes may happen at sub-expr level.
        }
   }

   public Object visit(ASTCastExpression node, Object data) {
        // only the casted expression is translated
        int lastIndex = node.jjtGetNumChildren()-1;
        parentChild(node,
            (Node) node.jjtGetChild(lastIndex).jjtAccept(this, data), lastIndex);
        return node;
   }

   public Object visit(ASTConditionalAndExpression node, Object data) {
        // a && b && c is rebuilt as a && (b && c) and visited again, so every && that reaches the
        // guard code has exactly two operands. The inner node's first token is moved to b so its
        // image starts there.
        if (node.jjtGetNumChildren()>2) {
            // split a && b && c into a && (b && c)

            ASTConditionalAndExpression expr1 = new ASTConditionalAndExpression(30);
            expr1.setType(JBuiltinType.booleanT);
            expr1.copySourceTokens(node);
            Node e1 = node.jjtGetChild(0);
            parentChild(expr1,e1,0);
            ASTConditionalAndExpression expr2 = new ASTConditionalAndExpression(30);
            expr2.setType(JBuiltinType.booleanT);
            expr2.copySourceTokens(node);
            expr2.firstToken = ((SimpleNode)node.jjtGetChild(1)).firstToken;
            parentChild(expr1,expr2,1);
            for (int i=1; i < node.jjtGetNumChildren(); i++) {
                parentChild(expr2,node.jjtGetChild(i),i-1);
            }
            return expr1.jjtAccept(this, data);

        } else {
            // the second operand is only evaluated when the first one holds
            parentChild(node,
                (Node) node.jjtGetChild(0).jjtAccept(this, data), 0);

            // When decomposing a && b, this gives tmp0 = a, tmp1 = (tmp0 ? b : d) and tmp2 = tmp0
            // && tmp1, where d is the boolean default, so b is computed only where && would
            // evaluate it.
            boolContextStack.push(new BoolContext("__ADL_tmp_"+(preAssIndex-1),true));
            parentChild(node,
                (Node) node.jjtGetChild(1).jjtAccept(this, data), 1);
            boolContextStack.pop();
            if (isDecomposable) {
                return makeName(makePreAssertion(node));
            } else {
                return node;
            }
        }
   }

   public Object visit(ASTConditionalExpression node, Object data) {
        parentChild(node,(Node) node.jjtGetChild(0).jjtAccept(this, data),0);
        // The condition's temporary is captured before the branches are visited, because their own
        // temporaries move preAssIndex on.
        int num = preAssIndex -1;
        boolContextStack.push(new BoolContext("__ADL_tmp_"+num, true));
        parentChild(node,(Node) node.jjtGetChild(1).jjtAccept(this, data),1);
        boolContextStack.pop();
        boolContextStack.push(new BoolContext("__ADL_tmp_"+num, false));
        parentChild(node,(Node) node.jjtGetChild(2).jjtAccept(this, data),2);
        boolContextStack.pop();

        if (isDecomposable) {
            return makeName(makePreAssertion(node));
        } else {
            return node;
        }
   }

   public Object visit(ASTConditionalOrExpression node, Object data) {
        // a || b || c is rebuilt as a || (b || c) and visited again, as with &&.
        if (node.jjtGetNumChildren()>2) {

            // split a || b || c into a || (b || c)

            ASTConditionalOrExpression expr1 = new ASTConditionalOrExpression(29);
            expr1.setType(JBuiltinType.booleanT);
            expr1.copySourceTokens(node);
            Node e1 = node.jjtGetChild(0);
            parentChild(expr1,e1,0);
            ASTConditionalOrExpression expr2 = new ASTConditionalOrExpression(29);
            expr2.setType(JBuiltinType.booleanT);
            expr2.copySourceTokens(node);
            expr2.firstToken = ((SimpleNode)node.jjtGetChild(1)).firstToken;
            parentChild(expr1,expr2,1);
            for (int i=1; i < node.jjtGetNumChildren(); i++) {
                parentChild(expr2,node.jjtGetChild(i),i-1);
            }
            return expr1.jjtAccept(this, data);
        } else {
            parentChild(node,
                (Node) node.jjtGetChild(0).jjtAccept(this, data), 0);

            // The right operand is computed only where the left one is false. a || b decomposes to
            // tmp0 = a, tmp1 = (tmp0 ? d : b) and tmp2 = tmp0 || tmp1.
            boolContextStack.push(new BoolContext("__ADL_tmp_"+(preAssIndex-1),false));
            parentChild(node,
                (Node) node.jjtGetChild(1).jjtAccept(this, data), 1);
            boolContextStack.pop();
            if (isDecomposable) {
                return makeName(makePreAssertion(node));
            } else {
                return node;
            }
        }
   }

   public Object visit(ASTEqualityExpression node, Object data) {
        return decompose(node,data);
   }

   public Object visit(ASTExclusiveOrExpression node, Object data) {
        return decompose(node,data);
   }

   public Object visit(ASTInclusiveOrExpression node, Object data) {
        return decompose(node,data);
   }

   public Object visit(ASTInstanceOfExpression node, Object data) {
        return decompose(node,data);
   }

   public Object visit(ASTMultiplicativeExpression node, Object data) {
        return decompose(node,data);
   }

   public Object visit(ASTName node, Object data) {
        String varImage;

        // in an inline declaration and being in thrown expression:
        if (node.getName().equals("adl_thrownException")) {
            return node;
        }

        // A binding name inside an inline expanded within @ is rejected with an error.
        if (inlining && isInCallState) {
            String s = null;
            try {
                s = (String)(node.getProperty("astNameKind"));
            } catch (PropertyAccessException p) { }

            if (s.equals("ADLBinding")) {
                errorMessage("Binding in a call-state via an inline",node.getLineNumber());
            }
        }

        varImage = node.getName();
        // check local adl inline parameters first:
        if (inlining) {
            SimpleNode sose;
            int dotindex = varImage.indexOf('.');
            String varStuff = varImage;
            if (dotindex != -1) {
                varStuff = varImage.substring(0,dotindex);
            }
            int ind = -1;
            String nameImage;
            // The part before the first dot is matched against the formal parameters, searching
            // from the last one, so a later parameter with the same name wins.
            for (int j = inlineFormalParams.jjtGetNumChildren()-1; j >= 0; j--) {
                nameImage = ((SimpleNode)inlineFormalParams.jjtGetChild(j).jjtGetChild(1)).getName();
                if (varStuff.equals(nameImage)) {
                    ind = j;
                    break;
                }
            }
            if (ind != -1) {
                SimpleNode inlineNode = null;
                try {
                    // The actual argument was written at the call site, so it is translated with
                    // inlining off to keep its names from being taken as this inline's parameters.
                    // The finally block turns inlining back on even if translation throws.
                    inlining = false;
                    SimpleNode actualParam = ((SimpleNode)inlineActualParams.jjtGetChild(ind));
                    inlineNode = (SimpleNode) actualParam.clone();
                    inlineNode = (SimpleNode)inlineNode.jjtAccept(this,data);
                }
                catch (CloneNotSupportedException c) {
                }
                finally {
                    inlining = true;
                }

                if (dotindex == -1) {
                    // short-cut, can be just be the inline itself.
                    if (inlineNode instanceof ASTName)
                        return inlineNode;
                    return parenthesize(inlineNode, ((TypedNode)node).getType()); // the argument stays one operand
                } else {
                    if (inlineNode instanceof ASTName) {
                        // Parameter p bound to the argument q turns p.size into the name q.size.
                        return makeName(((ASTName)inlineNode).getName()+varImage.substring(dotindex));
                    } else {
                        if (!(inlineNode instanceof ASTPrimaryExpression))
                            inlineNode = parenthesize(inlineNode, null); // (a ? b : c).f, not a ? b : c.f
                        PrimaryExpressionBuilder primaryExp = new PrimaryExpressionBuilder(inlineNode);
                        sose = new ASTDotSuffix(55);
                        sose.setName(varImage.substring(dotindex+1));
                        primaryExp.addSuffix(sose);
                        return  (ASTPrimaryExpression)primaryExp.generatedAST();
                    }
                }
            }
        }
        // Plain fields of the tested object are qualified. In a constructor "size" becomes
        // "__ADL_returned.size", in a static method of implementation class Stack "Stack.size".
        // Elsewhere, for ADL class Stack, it becomes "StackObject.size".
        if (isRealObjectComponent(node)) {
            if (isInConstructor) {
                node.setName("__ADL_returned."+ varImage);
            } else if (ACO.isStaticMethod()) {
                node.setName(ACO.getImplementationClassName() + "." + varImage);
            } else {
                node.setName(ACO.getAdlClassName()
                    + "Object."+ varImage);
            }
       }

        // varImage holds the source name read before qualification, so the debug line shows size
        // rather than StackObject.size.
        if (isDecomposable) {
            ASTType            type = TypeAux.LType2ASTType(node.getType());
            return makeName(makePreAssertion(type,
                        (Node) node, varImage));
        } else {
            return node;
        }
    }

   public Object visit(ASTPrimaryExpression node, Object data) {
        node.jjtGetNumChildren();

        // check if the first part is an inline name:
        SimpleNode firstChild = (SimpleNode) node.jjtGetChild(0);
        if (firstChild instanceof ASTName) {
            String firstName = ((ASTName) firstChild).getName();
            boolean isInline;
            try {
                String nameType = (String)firstChild.getProperty("astNameKind");
                isInline = nameType.equals("ADLInline");
            } catch (PropertyAccessException p) {
                isInline = false;
            }
            // An inline call is expanded in place. Its body is cloned, translated with the call's
            // arguments substituted for its parameters, and used as the expression.
            if (isInline) {
                ASTADL_AssertionGroup   assertions;
                // The outer inline's parameter lists are saved so a nested inline call can restore
                // them afterwards.
                ASTFormalParameters     oldFormal = inlineFormalParams;
                ASTArgumentList      oldActual = inlineActualParams;
                inlineFormalParams = null;

                // look for the correct declaration
                Enumeration inlines = inlineDeclaration.elements();
                while (inlines.hasMoreElements()) {
                     currentInline = (ASTADL_InlineDeclaration)inlines.nextElement();
                     if (((SimpleNode)(currentInline.jjtGetChild(1))).getName().equals(firstName)) {
                          inlineFormalParams = (ASTFormalParameters)currentInline.jjtGetChild(1).jjtGetChild(0);
                         break;
                     }
                 }

                if ( node.jjtGetChild(1).jjtGetNumChildren() > 0) {
                    inlineActualParams  = (ASTArgumentList)node.jjtGetChild(1).jjtGetChild(0);
                }
		 assertions = null;
		try {
                	// Each call translates its own copy of the inline body, because translation
                	// rewrites the nodes it visits.
                	assertions = (ASTADL_AssertionGroup)((SimpleNode)currentInline.jjtGetChild(2)).clone();
		} catch (CloneNotSupportedException c) {
                }
                Node main = (Node)assertions.jjtGetChild(0).jjtGetChild(0);
                if (main instanceof ASTADL_Assertion) {
             		main = (Node) main.jjtGetChild(main.jjtGetNumChildren()-1);
                }
                // give the assertion a name tag:
		((SimpleNode)main).prependToken(new Token("[inline call: "+node.getExpressionImage()+"] "));
                boolean oldInlining = inlining;
		if (node.jjtGetNumChildren() == 2) {
                    // no suffixes
                    // visit single Node
                    inlining = true;
                    Node n = (Node) assertions.jjtAccept(this,data);
                    inlining = oldInlining;
                    inlineFormalParams = oldFormal;
                    inlineActualParams = oldActual;
		    ((SimpleNode)n).copySourceTokens(node);
                    if (n instanceof ASTName)
                        return n;
                    // the body stays one operand where it is not a temporary, so !f(x) negates
                    // the whole body
                    ASTParenthExpression paren = parenthesize(n, ((TypedNode)node).getType());
                    paren.copySourceTokens(node);
                    return paren;

                }
                // With suffixes, as in f(x).g(), the expanded body becomes the prefix and each
                // later child is translated as a suffix.
                inlining = true;
                PrimaryExpressionBuilder primaryExp = new PrimaryExpressionBuilder(
                    (Node) assertions.jjtAccept(this,data));
                inlining = oldInlining;
                inlineFormalParams = oldFormal;
                inlineActualParams = oldActual;
                for (int j = 2; j < node.jjtGetNumChildren(); j++) {
                    Node arg = node.jjtGetChild(j);
                    primaryExp.addSuffix((Node) arg.jjtAccept(this,data));
                }
                ASTPrimaryExpression rtn = (ASTPrimaryExpression)primaryExp.generatedAST();
                rtn.setType(((TypedNode)node).getType());
                rtn.copySourceTokens(node);
                return rtn; //make a new primary expression
            }
            // The prefix name is translated without decomposition, because it may be a method name
            // such as s.push that has to stay a name. It is still qualified when it is a field.
            boolean trueIsDecomposeable = isDecomposable;
            isDecomposable = false;
            parentChild(node, (Node) firstChild.jjtAccept(this, data), 0);
            isDecomposable = trueIsDecomposeable;
        } else {
            parentChild(node, (Node) firstChild.jjtAccept(this, data), 0);
        }

        for (int j = 1; j < node.jjtGetNumChildren(); j++) {
            Node arg = node.jjtGetChild(j);
            parentChild(node, (Node) arg.jjtAccept(this, data), j);
        }
        // When decomposing, the whole primary expression, suffixes included, becomes one
        // temporary.
        if (isDecomposable) {
            return makeName(makePreAssertion(node));
        } else {
            return node; // changes may happen at sub-expr level.
        }
   }

   public Object visit(ASTRelationalExpression node, Object data) {
        return decompose(node,data);
   }

   public Object visit(ASTShiftExpression node, Object data) {
        return decompose(node,data);
   }

   public Object visit(ASTThisPrefix node, Object data) {
        // this reads as the object under test: __ADL_returned in a constructor and
        // <AdlClass>Object otherwise, the same way plain fields are qualified in the name visit.
        if (isInConstructor) {
            return makeName("__ADL_returned");
        } else {
            return makeName(ACO.getAdlClassName() + "Object");
        }
   }

   public Object visit(ASTUnaryNotPlusMinus node, Object data) {
        return decompose(node,data);
   }

   public Object visit(ASTUnaryPlusMinus node, Object data) {
        return decompose(node,data);
   }

   // name of a temporary and the truth value under which the guarded expression is evaluated
   class BoolContext {
        private String tmp;
        private boolean b;
        BoolContext(String s, boolean t) {
            tmp = s;
            b = t;
        }
        /**
         * true puts the guarded value on the then branch of the guard's conditional, and false
         * puts it on the else branch.
         */
        boolean getBool() {return b ;}
        String getString() {return tmp;}
    }
}

/*
 * Builds the C syntax trees that wrap one ADL-annotated function in a checking block, and keeps
 * that function's details as state between calls. For each function, initializeFct resets the
 * state and the setters fill it. Three methods then return statement lists: makeACO_Initialization
 * declares __ADL_return and the flag locals, makeACO_CallBlock calls the function and evaluates
 * its specs, and makeACO_Final returns the saved result. makeACO_CallBlock reads the vectors
 * created by initializeFct and the name, parameters and return type set before it. first_fct and
 * setCompoundStmt outlive initializeFct, so the ADL_setblock() statement is built once and shared
 * by every function.
 */
package ORG.torvodex.adl.translators.c;

import ORG.torvodex.adl.parsers.PropertyAccessException;
import ORG.torvodex.adl.parsers.adlc.ADLCGenericVisitor;
import ORG.torvodex.adl.parsers.adlc.ASTCompoundStatement;
import ORG.torvodex.adl.parsers.adlc.ASTDeclarationSpecifiers;
import ORG.torvodex.adl.parsers.adlc.ASTDeclarator;
import ORG.torvodex.adl.parsers.adlc.ASTFunctionDeclarator;
import ORG.torvodex.adl.parsers.adlc.ASTIfStatement;
import ORG.torvodex.adl.parsers.adlc.ASTLogicalAndExpression;
import ORG.torvodex.adl.parsers.adlc.ASTLogicalOrExpression;
import ORG.torvodex.adl.parsers.adlc.ASTParentheizedExpression;
import ORG.torvodex.adl.parsers.adlc.ASTPostfixExpression;
import ORG.torvodex.adl.parsers.adlc.ASTPtrOperator;
import ORG.torvodex.adl.parsers.adlc.ASTReturnStatement;
import ORG.torvodex.adl.parsers.adlc.ASTStatement;
import ORG.torvodex.adl.parsers.adlc.ASTStorageStructSpecifier;
import ORG.torvodex.adl.parsers.adlc.ASTTypeQualifier;
import ORG.torvodex.adl.parsers.adlc.ASTUnaryOperatorExpression;
import ORG.torvodex.adl.parsers.adlc.Node;
import ORG.torvodex.adl.parsers.adlc.TypedNode;
import ORG.torvodex.adl.symboltable.LParameter;
import ORG.torvodex.adl.symboltable.LType;

import java.util.Vector;

class ACOauxiliary {
  private String moduleName;
    // name of associated module
  private String fctReturnType;
    // function return type
  private LType fctTypeDefaultValue;
    // function return type default value
  private ASTFunctionDeclarator fctDeclTor;
    // PTR Operator + Function declarator node of a ADL function
  private ASTDeclarationSpecifiers fctDeclSpec;
    // declaration specifier node of a ADL function
  private String fctName;
    // ADL function name
  private LParameter fctParams[];
    // parameters of the ADL function
  private Node normalSpec;
    // normal spec declared in function contract
  private Node abnormalSpec;
    // abnormal spec declared in function contract

  private Vector ACO_Initialization;
    // initialization block
  private Vector ACO_CallBlock;
    // call block
  private Vector ACO_Final;
    // final statements

  private ADLCTransformVisitor associatedVisitor;

  private static final boolean debug = false;

  private Vector ACO_AssertionInit;
    // initialization of the assertions
    // (computation needed for assertions)

  private boolean first_fct;
    // true until the first function has been finalized
  private ASTStatement setCompoundStmt;
    // ADL_setblock() call, built for the first function and reused afterwards


  ACOauxiliary(ADLCTransformVisitor visitor){
    associatedVisitor = visitor;
    // first_fct starts true, so the first makeACO_CallBlock call builds setCompoundStmt;
    // makeACO_Final turns it off.
    first_fct = true;
  }

  Node getAbnormalSpec(){
    return abnormalSpec;
  }

  ASTDeclarationSpecifiers getFctDeclSpec(){
    return fctDeclSpec;
  }

  ASTFunctionDeclarator getFctDeclTor(){
    return fctDeclTor;
  }

  String getFctName(){
    return fctName;
  }

  LParameter[] getFctParams(){
    return fctParams;
  }

  String getFctReturnType(){
    return fctReturnType;
  }

  String getModuleName(){
    return moduleName;
  }

  Node getNormalSpec(){
    return normalSpec;
  }

  /**
   * Called before each function; it gives fresh vectors and clears the per-function values.
   * moduleName, fctDeclSpec, first_fct and setCompoundStmt are left as they are and carry over to
   * the next function.
   */
  void initializeFct(){
    ACO_Initialization 
      = new Vector();
    ACO_CallBlock
      = new Vector();
    ACO_Final
      = new Vector();
    ACO_AssertionInit 
      = new Vector();

    fctReturnType = null;
    fctTypeDefaultValue = null;
    fctDeclTor = null;
    fctName = null;
    fctParams = null;
    normalSpec = null;
    abnormalSpec = null;
  }

  Vector makeACO_CallBlock(){
    Node child;
    // The first statement built is if (doReport) { ADL_setblock(); ADL_infoline("*** Checking
    // <fctName> ***"); }, with doReport declared by makeACO_Initialization.
    ASTIfStatement ifst = new ASTIfStatement(70);

    ADLCGenericVisitor.parentChild(ifst,
                       ADLCGenericVisitor.makeName("doReport"), 0);

    // Built only while first_fct is true; every later function gets the same node in its block.
    // fctName is not part of it, so it does not depend on which function comes first.
    if(first_fct) {
      setCompoundStmt
        = new StatementBuilder(new PostfixExprBuilder("ADL_setblock",
              new ArgumentListBuilder().generatedAST())).generatedAST();
    }

    ASTStatement infolinestmt
      = new StatementBuilder(new PostfixExprBuilder("ADL_infoline",
            new ArgumentListBuilder(ADLCGenericVisitor.makeString("*** Checking "+fctName+" ***")).generatedAST())).generatedAST();

    ASTCompoundStatement comp
      = new ASTCompoundStatement(69);

    ADLCGenericVisitor.parentChild(comp, setCompoundStmt,0);
        ADLCGenericVisitor.parentChild(comp, infolinestmt,1);
    ADLCGenericVisitor.parentChild(ifst, comp,1);

    ACO_CallBlock.addElement(ifst);

    // The second statement is if (!skipAssertions) { ... }; its block receives the call, the
    // normal and abnormal assignments and, when both specs are given, the two result tests, placed
    // in that order through idx.
    ASTIfStatement assertIfst = new ASTIfStatement(70);
    ASTUnaryOperatorExpression uop
      = new ASTUnaryOperatorExpression(96);
    try {
      uop.setProperty("operator","!");
    } 
    catch (PropertyAccessException e) {
        // something is wrong in my code
    }
    ADLCGenericVisitor.parentChild(uop,ADLCGenericVisitor.makeName("skipAssertions"), 0);
    ADLCGenericVisitor.parentChild(assertIfst, uop, 0);
    comp = new ASTCompoundStatement(69);
    ADLCGenericVisitor.parentChild(assertIfst, comp,1);

    int idx=0;

    //fct. params
    ArgumentListBuilder args = new ArgumentListBuilder();
    // Arguments are passed by parameter name in declaration order, so for parameters a and b the
    // call is f(a, b). fctParams must be set before this runs, because the loop reads its length.
    for(int i=0; i<fctParams.length;i++) {
        args.addArgument(ADLCGenericVisitor.makeName(fctParams[i].getName()));
    }

    ASTPostfixExpression pstfix
      = new PostfixExprBuilder(fctName, args.generatedAST()).generatedAST();

    ASTStatement stmt =null;

    //Handle return type
    if (!(fctReturnType.equals("void"))){
    stmt = new StatementBuilder(
        new AssignmentBuilder(
              ADLCGenericVisitor.makeName("__ADL_return"),"=", pstfix)).generatedAST();
    }
    else {
    stmt
      = new StatementBuilder(pstfix,true).generatedAST();
    }

    ADLCGenericVisitor.parentChild(comp, stmt, idx++);
    boolean both = false ;
    boolean normalFirst = false ;


    // Each given spec is transformed by the visitor and then wrapped by truth using the spec's own
    // type; the result replaces the stored spec and is used in the assignments below.
    if (abnormalSpec!=null) {
      child = (Node) abnormalSpec.jjtAccept(associatedVisitor,null);
      abnormalSpec = ADLCTransformVisitor.truth(child, ((TypedNode) abnormalSpec).getType());
    }
    if (normalSpec!= null) {
      child= (Node) normalSpec.jjtAccept(associatedVisitor,null);
      normalSpec = ADLCTransformVisitor.truth(child, ((TypedNode) normalSpec).getType());
    }

    // Neither spec gives abnormal = 0 and normal = 1. Only abnormal gives normal = !abnormal. Only
    // normal gives abnormal = !normal, with normal assigned first. Both give the two assignments
    // plus the ADL_AMBIGUOUS and ADL_UNDEFINED tests.
    if (normalSpec == null ) {
      if (abnormalSpec == null) {
        abnormalSpec = ADLCGenericVisitor.makeConstant("0");
        normalSpec   = ADLCGenericVisitor.makeConstant("1");
      }
      else {
        uop = new ASTUnaryOperatorExpression(96);
        try {
          uop.setProperty("operator","!");
        } 
        catch (PropertyAccessException e) {
            // something is wrong in my code
        }
        ADLCGenericVisitor.parentChild(uop,ADLCGenericVisitor.makeName("abnormal"), 0);
        normalSpec  = uop;
      }
    }
    else {
      if (abnormalSpec == null) {
        // abnormalSpec is not defined in the contract
        // so you deduce it from normalSpec
        uop = new ASTUnaryOperatorExpression(96);
        try {
          uop.setProperty("operator","!");
        } 
        catch (PropertyAccessException e) {
            // something is wrong in my code
        }
        ADLCGenericVisitor.parentChild(uop,ADLCGenericVisitor.makeName("normal"), 0);
        abnormalSpec  = uop;
        normalFirst = true ;
      }
      else {
        both = true ;
        // abnormal and normal spec defined in the contract
      }
    }
        
	// The given one is assigned first, so a derived normal = !abnormal or abnormal = !normal
	// reads the value just assigned.
	Node abnormalAssign = new StatementBuilder(
        new AssignmentBuilder("abnormal","=", abnormalSpec)).generatedAST();
	Node normalAssign = new StatementBuilder(
        new AssignmentBuilder("normal","=", normalSpec)).generatedAST();
	ADLCGenericVisitor.parentChild(comp, normalFirst ? normalAssign : abnormalAssign, idx++);
	ADLCGenericVisitor.parentChild(comp, normalFirst ? abnormalAssign : normalAssign, idx++);


    // With both specs, normal && abnormal reports ADL_AMBIGUOUS and !(normal || abnormal) reports
    // ADL_UNDEFINED. For example, normal = 0 and abnormal = 0 skips the first test and reaches the
    // second.
    if (both ) {
      // both were defined so generate the proper tests
      ifst  = new ASTIfStatement(70);
      ASTLogicalAndExpression lexpr
        = new ASTLogicalAndExpression(84);
      ADLCGenericVisitor.parentChild(lexpr, ADLCGenericVisitor.makeName("normal"), 0);
      ADLCGenericVisitor.parentChild(lexpr, ADLCGenericVisitor.makeName("abnormal"), 1);

      ADLCGenericVisitor.parentChild(ifst, lexpr, 0);
      ADLCGenericVisitor.parentChild(ifst, 
                     new StatementBuilder(new PostfixExprBuilder("ADL_result",
                         new ArgumentListBuilder(ADLCGenericVisitor.makeName("ADL_AMBIGUOUS")).generatedAST())).generatedAST(), 1);
      ADLCGenericVisitor.parentChild(comp, ifst, idx++);


      ifst  = new ASTIfStatement(70);

      ASTLogicalOrExpression lexpr1
        = new ASTLogicalOrExpression(83);
      ADLCGenericVisitor.parentChild(lexpr1, ADLCGenericVisitor.makeName("normal"), 0);
      ADLCGenericVisitor.parentChild(lexpr1, ADLCGenericVisitor.makeName("abnormal"), 1);

      uop = new ASTUnaryOperatorExpression(96);
      try {
        uop.setProperty("operator","!");
      } 
      catch (PropertyAccessException ee) {
      // something is wrong in my code
      }
      // The parenthesized node makes the negation apply to the whole disjunction rather than to
      // normal alone.
      ASTParentheizedExpression par
        = new ASTParentheizedExpression(106);
      ADLCGenericVisitor.parentChild(uop, par, 0);
      ADLCGenericVisitor.parentChild(par, lexpr1,0);

      ADLCGenericVisitor.parentChild(ifst, uop, 0);
      ADLCGenericVisitor.parentChild(ifst, 
                     new StatementBuilder(new PostfixExprBuilder("ADL_result", 
                         new ArgumentListBuilder(ADLCGenericVisitor.makeName("ADL_UNDEFINED")).generatedAST())).generatedAST() ,1);
      ADLCGenericVisitor.parentChild(comp, ifst, idx++);
    }

    ACO_CallBlock.addElement(assertIfst);
     
    return ACO_CallBlock;
  }

  /**
   * Must follow makeACO_CallBlock for each function, since clearing first_fct here stops later
   * functions from rebuilding setCompoundStmt. Unlike the other lists, this one is recreated on
   * every call, and it is empty for a void function.
   */
  Vector makeACO_Final() {
    ACO_Final = new Vector();

    if (!(fctReturnType.equals("void"))){
      ASTReturnStatement imp_def = new ASTReturnStatement(78);
      ADLCGenericVisitor.parentChild(imp_def,
                 ADLCGenericVisitor.makeName("__ADL_return"),0);
      ACO_Final.addElement(imp_def);
    }
    first_fct = false;
    return ACO_Final;
  }

  /**
   * Appends to the vector created by initializeFct without clearing it, so a second call for the
   * same function would add the declarations twice.
   */
  Vector makeACO_Initialization() {
    if (!(fctReturnType.equals("void"))){
    // if the return type is not void then __ADL_return should be declared and
    // initialized with the implementation defined value (0, 0.0 ....)
      Node child;
      Node declTor = getFctDeclTor();
      Node construct = declTor;
      ASTDeclarator startNode = new ASTDeclarator(53);
      child = startNode;
      // Walks the pointer operators at the front of the function declarator and places each one in
      // a new nested declarator, so that int **f(...) gives int **__ADL_return. The loop stops at
      // the first child that is not a pointer operator, and the name goes there.
      while (construct.jjtGetChild(0) instanceof ASTPtrOperator){
        ADLCGenericVisitor.parentChild(child,construct.jjtGetChild(0),0);
        ADLCGenericVisitor.parentChild(child,new ASTDeclarator(53),1);
        child = child.jjtGetChild(1);
        construct = construct.jjtGetChild(1);
      }
      ADLCGenericVisitor.parentChild(child,
                     new DirectDeclaratorBuilder("__ADL_return").generatedAST(),0);
      // The initial value comes from CTypeAux for fctTypeDefaultValue, so that value must be set
      // for non-void functions before this runs.
      InitDeclaratorListBuilder list
        = new InitDeclaratorListBuilder(new InitDeclaratorBuilder(startNode,
                                                                  CTypeAux.getDefaultValue(fctTypeDefaultValue, true)));
      // __ADL_return is a local that the result is assigned to: the function's storage class
      // (extern, static) is left out, and so is const or volatile where the result is no pointer.
      ASTDeclarationSpecifiers spec = new ASTDeclarationSpecifiers(39);
      // k counts only the kept specifiers, so the child indexes stay contiguous. For static const
      // char *f() the local gets const char, since the result is a pointer; for static const int
      // f() it gets only int.
      for (int i = 0, k = 0; i < getFctDeclSpec().jjtGetNumChildren(); i++) {
        child = getFctDeclSpec().jjtGetChild(i);
        if (!(child instanceof ASTStorageStructSpecifier
              || child instanceof ASTTypeQualifier && !(declTor.jjtGetChild(0) instanceof ASTPtrOperator)))
          ADLCGenericVisitor.parentChild(spec, child, k++);
      }
      DeclarationBuilder dcl
        = new DeclarationBuilder(spec,
                     list.generatedAST());
      ACO_Initialization.addElement(dcl.generatedAST()); 
    }

    //int doReport = ADL_finalJournalReporting;
    DeclarationBuilder dcl 
      = new DeclarationBuilder(ADLCGenericVisitor.makeBuiltinType("int"),
                   new InitDeclaratorBuilder(
                       new DirectDeclaratorBuilder("doReport").generatedAST(),
                       ADLCGenericVisitor.makeName("ADL_finalJournalReporting")).generatedAST());
    ACO_Initialization.addElement(dcl.generatedAST());

    //int abnormal = 0;
    dcl
      = new DeclarationBuilder(ADLCGenericVisitor.makeBuiltinType("int"),
                   new InitDeclaratorBuilder(
                       new DirectDeclaratorBuilder("abnormal").generatedAST(),
                       ADLCGenericVisitor.makeConstant("0")).generatedAST());
    ACO_Initialization.addElement(dcl.generatedAST());

    //int normal = 1;
    dcl
      = new DeclarationBuilder(ADLCGenericVisitor.makeBuiltinType("int"),
                   new InitDeclaratorBuilder(
                       new DirectDeclaratorBuilder("normal").generatedAST(),
                       ADLCGenericVisitor.makeConstant("1")).generatedAST());
    ACO_Initialization.addElement(dcl.generatedAST());

    //int tddRes = 0;
    dcl
      = new DeclarationBuilder(ADLCGenericVisitor.makeBuiltinType("int"),
                   new InitDeclaratorBuilder(
                       new DirectDeclaratorBuilder("tddRes").generatedAST(),
				    ADLCGenericVisitor.makeConstant("0")).generatedAST());
    ACO_Initialization.addElement(dcl.generatedAST());

    //int skipAssertions = ADL_skipAssertions;
    dcl
      = new DeclarationBuilder(ADLCGenericVisitor.makeBuiltinType("int"),
                   new InitDeclaratorBuilder(
                       new DirectDeclaratorBuilder("skipAssertions").generatedAST(),
                       ADLCGenericVisitor.makeConstant("ADL_skipAssertions")).generatedAST());
    ACO_Initialization.addElement(dcl.generatedAST());

    return ACO_Initialization;
  }
  /**
   * setNormalSpec and setAbnormalSpec take the untransformed spec nodes, which makeACO_CallBlock
   * later replaces with their transformed form.
   */
  void setAbnormalSpec(Node abnormalSpec){
    this.abnormalSpec = abnormalSpec;
  }

  void setFctDeclSpec(ASTDeclarationSpecifiers fctDeclSpec){
    this.fctDeclSpec = fctDeclSpec;
  }

  void setFctDeclTor(ASTFunctionDeclarator fctDeclTor){
    this.fctDeclTor = fctDeclTor;
  }

  void setFctName(String fctName){
    this.fctName = fctName;
  }

  void setFctParams(LParameter[] fctParams){
    this.fctParams = fctParams;
  }

  void setFctReturnType(String fctReturnType){
    this.fctReturnType = fctReturnType;
  }

  void setFctTypeDefaultValue(LType fctTypeDefaultValue){
    this.fctTypeDefaultValue = fctTypeDefaultValue;
  }

  void setModuleName(String moduleName){
    this.moduleName = moduleName;
  }

  void setNormalSpec(Node normalSpec){
    this.normalSpec = normalSpec;
  }
}

/*
 * Turns one parsed factory definition into generated C functions and appends them to the inherited
 * compilation unit. The constructor calls build, which reads the return type, parameter list and
 * optional relinquish part into the fields. It then appends, in order: the user's factory renamed
 * provide_<feature>; a <class>_Provide wrapper that unpacks a void ** argument array and returns a
 * heap copy of the result; the relinquish pair when one exists; and an initializer named after the
 * class that registers the wrappers. Every make method relies on fields set earlier in build. The
 * order of the appends matters because some steps reuse or rename nodes of the original tree.
 */
package ORG.torvodex.adl.translators.c;

import ORG.torvodex.adl.parsers.PropertyAccessException;
import ORG.torvodex.adl.parsers.adlc.ADLCGenericVisitor;
import ORG.torvodex.adl.parsers.adlc.ASTAbstractDeclarator;
import ORG.torvodex.adl.parsers.adlc.ASTArraySuffix;
import ORG.torvodex.adl.parsers.adlc.ASTCastExpression;
import ORG.torvodex.adl.parsers.adlc.ASTCompoundStatement;
import ORG.torvodex.adl.parsers.adlc.ASTConstant;
import ORG.torvodex.adl.parsers.adlc.ASTDeclarationSpecifiers;
import ORG.torvodex.adl.parsers.adlc.ASTDirectDeclarator;
import ORG.torvodex.adl.parsers.adlc.ASTDotAccessSuffix;
import ORG.torvodex.adl.parsers.adlc.ASTExternalDeclaration;
import ORG.torvodex.adl.parsers.adlc.ASTFunctionDeclarator;
import ORG.torvodex.adl.parsers.adlc.ASTFunctionDefinition;
import ORG.torvodex.adl.parsers.adlc.ASTFunctionDirectDeclarator;
import ORG.torvodex.adl.parsers.adlc.ASTIfStatement;
import ORG.torvodex.adl.parsers.adlc.ASTIncludeFileList;
import ORG.torvodex.adl.parsers.adlc.ASTInitDeclarator;
import ORG.torvodex.adl.parsers.adlc.ASTParameterDeclaration;
import ORG.torvodex.adl.parsers.adlc.ASTParameterDeclarationList;
import ORG.torvodex.adl.parsers.adlc.ASTParentheizedExpression;
import ORG.torvodex.adl.parsers.adlc.ASTPostfixExpression;
import ORG.torvodex.adl.parsers.adlc.ASTPtrOperator;
import ORG.torvodex.adl.parsers.adlc.ASTRefAccessSuffix;
import ORG.torvodex.adl.parsers.adlc.ASTReturnStatement;
import ORG.torvodex.adl.parsers.adlc.ASTString;
import ORG.torvodex.adl.parsers.adlc.ASTTDD_FactoryDefinition;
import ORG.torvodex.adl.parsers.adlc.ASTTypeName;
import ORG.torvodex.adl.parsers.adlc.ASTUnaryOperatorExpression;
import ORG.torvodex.adl.parsers.adlc.Node;
import ORG.torvodex.adl.parsers.adlc.SimpleNode;
import ORG.torvodex.adl.symboltable.LParameter;
import ORG.torvodex.adl.symboltable.LType;
import ORG.torvodex.adl.symboltable.c.CBuiltinType;

import java.util.Enumeration;
import java.util.Vector;

/**
 * All generation happens during construction; the private fields only carry what build pulls out
 * of the definition for the make methods.
 */
public class CFactoryBuilder extends CBuilder {
  /**
   * Return type specifiers, child 0 of the definition; their type modifiers only cause a warning
   * and are otherwise ignored.
   */
  private ASTDeclarationSpecifiers factDeclSpec;
  /**
   * Base type name plus one '*' per pointer level of the declarator, e.g. "int**" for int
   * **f(...); used for val, both sizeof expressions and the obj cast.
   */
  private String factTypeName;
  private ASTFunctionDeclarator factDeclTor;
  /**
   * The function direct declarator reached after stepping past all pointer levels; its child 1,
   * when present, wraps the parameter list.
   */
  private ASTFunctionDirectDeclarator factDirDeclTor;
  /**
   * Null for a factory without parameters; the wrappers then declare no eltX variables and pass no
   * arguments.
   */
  private ASTParameterDeclarationList factParams;
  private ASTCompoundStatement factBlk;
  /**
   * Relinquish body, always the last child of a definition with more than three children; null
   * otherwise.
   */
  private ASTCompoundStatement relBlock = null;
  /**
   * Set only when the definition has five or more children; for a non-void factory it becomes the
   * last parameter of relinquish_<feature>, fed from obj.
   */
  private ASTParameterDeclaration relParam = null;
  /**
   * True only for a plain void return; build clears it when any pointer level follows, so void *
   * counts as non-void.
   */
  private boolean voidFactory;

  /**
   * Starts true and is cleared by build when a relinquish part exists; decides whether the
   * relinquish functions are emitted and what the initializer stores in factoryRelinquish.
   */
  private boolean noRelinquish = true;
  private static final boolean debug = false;

  /**
   * Hands the definition, the "F_" prefix, the feature name and the includes to the base class,
   * then generates all output at once, so the fields are filled before any make method reads them.
   */
  public CFactoryBuilder(ASTTDD_FactoryDefinition n,
			 String featName, ASTIncludeFileList inc) {
    super(n, "F_", featName, inc);
    build(n);
  }

  private void build(ASTTDD_FactoryDefinition n) {
    // Calls the inherited build overload with "ADLFactorySet" before any of this factory's
    // declarations are appended below.
    build("ADLFactorySet");
    Node tmpNode;

    // get factory return type
    factDeclSpec = (ASTDeclarationSpecifiers) n.jjtGetChild(0);
    // A non-zero modifier mask only produces a warning; the type itself is still read through
    // getType.
    if (factDeclSpec.getModifier() != 0)
      CTDDTransformVisitor.
	warningMessage("Type modifier(s) for factory return type will be ignored", 
		       factDeclSpec.getLineNumber());

    // get factory body block
    factBlk = (ASTCompoundStatement) n.jjtGetChild(2);

    // get factory return type name (without any '*')
    factTypeName = factDeclSpec.getType().getName();
    // Compared on the base type only; the pointer loop below corrects the flag for void *.
    voidFactory = factDeclSpec.getType().equals(CBuiltinType.voidT);

    // get factory declarator (for factory params and '*'-s)
    factDeclTor = (ASTFunctionDeclarator) n.jjtGetChild(1);
    // Walks down the declarator: while the first child is not the function direct declarator it is
    // a pointer level, and the rest sits in child 1. For int **f(int a) this runs twice, giving
    // "int**", then stops at f(int a).
    tmpNode = factDeclTor;
    // add a '*' to the return type name for each pointer level
    while (!(tmpNode.jjtGetChild(0) instanceof ASTFunctionDirectDeclarator)) {
      factTypeName += '*';
      tmpNode = tmpNode.jjtGetChild(1);
      voidFactory = false;
    }
    // get func direct declarator
    factDirDeclTor = (ASTFunctionDirectDeclarator) tmpNode.jjtGetChild(0);

    // if there are parameter(s), check their modifiers
    if (factDirDeclTor.jjtGetNumChildren() > 1) {
      // The parameter list is the first child of the direct declarator's second child; a direct
      // declarator with a single child means f() without parameters.
      factParams = (ASTParameterDeclarationList)
	factDirDeclTor.jjtGetChild(1).jjtGetChild(0);
    } else factParams = null;
    if (factParams != null) {
      int nc = factParams.jjtGetNumChildren();
      // Warnings only, so every parameter is still translated with its modifiers dropped; each
      // warning reports the factory's line, not the parameter's.
      for (int i = nc - 1; i >= 0; i--) {
	Node cn = factParams.jjtGetChild(i);
	ASTDeclarationSpecifiers ds =
	  (ASTDeclarationSpecifiers) cn.jjtGetChild(0);
	// check for type modifier(s)
	if (ds.getModifier() !=0) {
	  CTDDTransformVisitor.
	    warningMessage("Type modifier(s) for factory parameters will be ignored",
			   n.getLineNumber());
	}
      } // for
    } // factParams != null

    // factory relinquish?
    if (n.jjtGetNumChildren() > 3) {
      // Child layout: three children are type, declarator and body; four add a relinquish body;
      // five put a relinquish parameter before that body.
      noRelinquish = false;
      if (n.jjtGetNumChildren() > 4) {
	relParam = (ASTParameterDeclaration) n.jjtGetChild(3);
	relBlock = (ASTCompoundStatement) n.jjtGetChild(4);
      } else {
	relBlock = (ASTCompoundStatement) n.jjtGetChild(3);
      }
    }

    // New declarations go after whatever compilUnit already holds; child moves up by one per
    // append.
    int child = compilUnit.jjtGetNumChildren();

    // first, reconstruct the original declaration:
    Node tmpD = makeProvide(n);
    // The renamed user factory goes first, since the wrapper appended next calls
    // provide_<feature>.
    ADLCGenericVisitor.parentChild(compilUnit, tmpD, child++);

    // generate the CLOS version of provide method
    tmpD = makeFactoryProvide();
    ADLCGenericVisitor.parentChild(compilUnit, tmpD, child++);

    // generate the CLOS version of relinquish method (iff exists!)
    if (!noRelinquish) {
      // makeRelinquish clones factParams before makeFactoryRelinquish renames parameters through
      // the nodes of factParams itself; this order has the clone taken first.
      tmpD = makeRelinquish();
      ADLCGenericVisitor.parentChild(compilUnit, tmpD, child++);

      tmpD = makeFactoryRelinquish();
      ADLCGenericVisitor.parentChild(compilUnit, tmpD, child++);
    }

    // finally: make the factory initialization function
    tmpD = makeInitializer();
    // The initializer names <class>_Provide and, when present, <class>_Relinquish, so it is
    // appended last.
    ADLCGenericVisitor.parentChild(compilUnit, tmpD, child++);
  }

  /**
   * create the CLOS version of the factory provide method:
   * declaration  : compount statement
   *
   * @return the external declaration of the factory definition
   */
  private ASTExternalDeclaration makeFactoryProvide() {
    ASTExternalDeclaration ed = 
      new ASTExternalDeclaration(36);

    ASTFunctionDefinition fd =
      new ASTFunctionDefinition(37);
    ADLCGenericVisitor.parentChild(fd,
				   CTypeAux.makeStatic(
				      ADLCGenericVisitor.makeBuiltinType("void")),
					 0);

    // With the static void specifier above, this pointer declarator gives static void
    // *<class>_Provide(void **params), the function the initializer stores in factoryProvide.
    Node fdTmp = new FunctionDeclaratorBuilder(
	  new ASTPtrOperator(51),
	  className+"_Provide",
	  new ParameterDeclarationListBuilder(
	      new ParameterDeclarationBuilder(
	          ADLCGenericVisitor.makeBuiltinType("void"),
                new DeclaratorBuilder(
                      new ASTPtrOperator(51),
                      new ASTPtrOperator(51),
                      new DirectDeclaratorBuilder("params")
                                              .generatedAST()
                                          ).generatedAST()
                                       )
                                  ).generatedAST()
				     ).generatedAST();
    ADLCGenericVisitor.parentChild(fd, fdTmp, 1);

    ASTCompoundStatement currentBlockNode =
      new ASTCompoundStatement(69);
    ADLCGenericVisitor.parentChild(fd, currentBlockNode, 2);

    Node tmpD;
    // current_level is the next free statement index in the body; each append increments it, so
    // statements appear in append order.
    int current_level = 0;

    // declare: void * ret = NULL;
    tmpD = new DeclarationBuilder(
         ADLCGenericVisitor.makeBuiltinType("void"),
           new InitDeclaratorListBuilder(
             new InitDeclaratorBuilder(
               new DeclaratorBuilder(
                 new ASTPtrOperator(51),
		 "ret").generatedAST(), "NULL")
								   ).generatedAST()
				       ).generatedAST();
    ADLCGenericVisitor.parentChild(currentBlockNode, tmpD, current_level++);

    // declare: fact_type val; (a void factory keeps no value)
    if (!voidFactory) {
      // val gets the full pointered type name, so for int *f(...) it is declared as int* val.
      tmpD = new DeclarationBuilder(
		 factTypeName,
		 ADLCGenericVisitor.makeName("val")).generatedAST();
      ADLCGenericVisitor.parentChild(currentBlockNode, tmpD, current_level++);
    }

    // keep the statements for the ADL_debugMode block
    Vector inLoopStmts = new Vector();

    // Without parameters pd and numChild stay null and zero, so no eltX is declared, the debug
    // block is empty and provide_<feature> gets no arguments.
    ASTParameterDeclarationList pd = null;
    int numChild = 0;

    if (factParams != null) { // there is factory parameters 
      try {
	// The eltX declarations are built from a clone of the parameter list, not from factParams.
	pd = (ASTParameterDeclarationList)factParams.clone();
      } catch(CloneNotSupportedException e) {}
      numChild = pd.jjtGetNumChildren();
    
      for (int i = 0; i < numChild; i++) {
	// Parameter i is renamed eltI; the call to provide_<feature> below passes the same names in
	// the same order.
	String eltName = "elt"+i;
	Node n = pd.jjtGetChild(i);
	ASTDeclarationSpecifiers eltDecSpc =
                                (ASTDeclarationSpecifiers) n.jjtGetChild(0);
	Node eltDecTor = n.jjtGetChild(1);
      
	// Source text of the parameter, used as the label in its debug output line.
	String pImage = ((SimpleNode)n).getExpressionImage();
	LType  pType;
	try { // fall back to the declared type if there is no parameter property
	  pType = ((LParameter)(((SimpleNode)n).getProperty("parameter"))).getType();
	} catch(Exception e) {
	  pType = eltDecSpc.getType();
	}
	
	// handle eltDecTor, raise an error if there is any suffix
	if (eltDecTor.jjtGetChild(0) instanceof ASTDirectDeclarator) {
	  // A direct declarator with more than one child carries a suffix such as an array or function
	  // part; this is reported as an error, not a warning.
	  if (eltDecTor.jjtGetChild(0).jjtGetNumChildren() > 1) {
	    CTDDTransformVisitor.errorMessage(
					      "No suffix for factory parameters",
					      ((SimpleNode)n).getLineNumber() );
	  }
	} else {
	  // Reached when the first child is not a direct declarator; only an abstract, nameless
	  // declarator is rejected here.
	  if (eltDecTor instanceof ASTAbstractDeclarator) {
	    CTDDTransformVisitor.errorMessage(
			      "no abstract declarator in the parameters of a factory",
			      ((SimpleNode)n).getLineNumber());
	  }
	}
      
	// declare: fact_formal eltXXX = *((fact_formal_type *) params[XXX]);

	// the index node
	ASTConstant indexNode =
                                new ASTConstant(108);
	// The constant i makes the subscript params[i], so parameter positions must match the order
	// the caller fills params.
	indexNode.setName(String.valueOf(i));
	// the suffix of params
	ASTArraySuffix arrIndexNode =
                                new ASTArraySuffix(99);
	ADLCGenericVisitor.parentChild(arrIndexNode, indexNode, 0);
	ASTPostfixExpression rhsPostfix =
	  new PostfixExprBuilder(
	      ADLCGenericVisitor.makeName("params"),
	      arrIndexNode
	      ).generatedAST();

	// cast to the right type
	ASTUnaryOperatorExpression eltDecTorBody =
	  new ASTUnaryOperatorExpression(96);
	// Marks the unary expression as a dereference, producing *( ... ) around the cast; a
	// PropertyAccessException from setProperty is ignored.
	try {
	  eltDecTorBody.setProperty("operator", "*");
	} catch(PropertyAccessException e) {}
	// The new declaration keeps the parameter's own declarator and gets the dereferenced cast as
	// its initializer.
	ASTInitDeclarator init =
	  new InitDeclaratorBuilder(eltDecTor, eltDecTorBody).generatedAST();
	ASTParentheizedExpression parenExpr =
	  new ASTParentheizedExpression(106);
	ADLCGenericVisitor.parentChild(eltDecTorBody, parenExpr, 0);
	ASTCastExpression castExpr =
                                new ASTCastExpression(93);
	ADLCGenericVisitor.parentChild(parenExpr, castExpr, 0);
	ASTTypeName castType =
                                new ASTTypeName(62);
	ADLCGenericVisitor.parentChild(castExpr, castType, 0);
	ADLCGenericVisitor.parentChild(castType, eltDecSpc, 0);
	// The cast always starts with one '*', because each params slot points to the value.
	ASTAbstractDeclarator castAbsDecl =
                                new ASTAbstractDeclarator(63);
	castAbsDecl.setName("");
	ADLCGenericVisitor.parentChild(castType, castAbsDecl, 1);
	ADLCGenericVisitor.parentChild(castAbsDecl,
				       new ASTPtrOperator(51),
				       0);
      
	Node tmpN = eltDecTor;
	// One more '*' per pointer level of the parameter. For char *s the declarator has one pointer
	// level, so the cast becomes (char **) and the declaration reads char *elt0 = *((char **)
	// params[0]).
	while (tmpN.jjtGetChild(0) instanceof ASTPtrOperator) {
	  ASTAbstractDeclarator tmpAD =
                                new ASTAbstractDeclarator(63);
	  tmpAD.setName("");
	  ADLCGenericVisitor.parentChild(castAbsDecl, tmpAD, 1);
	  ADLCGenericVisitor.parentChild(tmpAD,
					 new ASTPtrOperator(51),
					 0);
	  castAbsDecl = tmpAD;
	  tmpN = tmpN.jjtGetChild(1);
	}
      
	// tmpN is now the declarator whose first child is the direct declarator; replacing that
	// child's first child swaps the parameter's name for eltI.
	ADLCGenericVisitor.parentChild(tmpN.jjtGetChild(0),
				       ADLCGenericVisitor.makeName(eltName), 0);
	// params[i] becomes the cast operand at index 1, after the type name at index 0.
	ADLCGenericVisitor.parentChild(castExpr,
				       rhsPostfix, 1);
	tmpD = new DeclarationBuilder(eltDecSpc, init).generatedAST();
	ADLCGenericVisitor.parentChild(currentBlockNode, tmpD, current_level++);

	// "\\t" in Java yields backslash-t inside the generated C string literal, a tab at run time;
	// %s takes the text produced by the type's print routine.
	String tmps = "\\t"+pImage+" = %s";
	ASTString pStr = ADLCGenericVisitor.makeString(tmps);
	
	// A struct or union is passed by address, as the ACO passes its temporaries.
	ASTPostfixExpression newVal = 
	  new PostfixExprBuilder(CTypeAux.getPrintType(pType),
				 new ArgumentListBuilder(
                                               ADLCGenericVisitor.makeName((pType.isA(269484032L) ? "&" : "") + eltName))
                                           .generatedAST()).generatedAST();

	// Each statement is ADL_printf("\t<param> = %s", <print routine>(eltI)); it is only collected
	// here and placed in the debug block after the loop.
	Node printF = new StatementBuilder(new PostfixExprBuilder("ADL_printf",
				 new ArgumentListBuilder(
					       pStr).addArgument(newVal).generatedAST()
				  )).generatedAST();
	inLoopStmts.addElement(printF);

      }
    }

    // if (ADL_debugMode) { ... } is emitted even when there are no parameters, with an empty
    // block.
    ASTIfStatement ifDebugMode = new ASTIfStatement(70);
    ADLCGenericVisitor.parentChild(ifDebugMode, 
				   ADLCGenericVisitor.makeName("ADL_debugMode"),
				   0);
    ADLCGenericVisitor.parentChild(currentBlockNode, ifDebugMode, current_level++);
    ASTCompoundStatement dmBlock = new ASTCompoundStatement(69);
    ADLCGenericVisitor.parentChild(ifDebugMode, dmBlock, 1);
    
    // iix gives each collected print statement its position in the debug block, keeping parameter
    // order.
    int iix = 0;
    for (Enumeration enumer = inLoopStmts.elements();
         enumer.hasMoreElements();iix++) {
      Node tmpN = (Node) enumer.nextElement();
      ADLCGenericVisitor.parentChild(dmBlock, tmpN, iix);
    }

    // if (ret = ADL__malloc(sizeof(fact_type))) {
    //   val = provide_<feature>(eltX,...);
    //   memcpy(ret, &val, sizeof(fact_type));
    // }
    // or, for a void factory, only the call of provide_<feature>
    
    ASTIfStatement ifStmt =
                                new ASTIfStatement(70); 
    ADLCGenericVisitor.parentChild(currentBlockNode, ifStmt, current_level++);
    Node tmpIfExpr;
    Node tmpBlk;

    // The assignment ret = ADL__malloc(sizeof(<fact_type>)) is the if condition, so the user
    // factory runs only when the allocation yields non-null; otherwise ret stays NULL and NULL is
    // returned.
    Node tmpN =
      new AssignmentBuilder(
          "ret",
          "=",
          new PostfixExprBuilder(
              "ADL__malloc",
              new ArgumentListBuilder(
                  new PostfixExprBuilder(
                      "sizeof",
                      new ArgumentListBuilder(
                          ADLCGenericVisitor.makeName(factTypeName)
                    	      ).generatedAST()
				     ).generatedAST()
				 ).generatedAST()
			    ).generatedAST()
			).generatedAST();

    tmpIfExpr = tmpN;
    tmpBlk = new ASTCompoundStatement(69);
    int idx = 0;
    ADLCGenericVisitor.parentChild(ifStmt, tmpIfExpr, idx++);
    ADLCGenericVisitor.parentChild(ifStmt, tmpBlk, idx++);
    idx = 0;

    ArgumentListBuilder alb = new ArgumentListBuilder();

    // Arguments elt0 to elt(numChild-1) in declaration order, matching params[0] onward.
    for (int i = 0; i < numChild; i++)
      alb.addArgument(ADLCGenericVisitor.makeName("elt"+i));

    ASTPostfixExpression tmpPosE =
      new PostfixExprBuilder(ADLCGenericVisitor.makeName("provide_"+featureName),
                             alb.generatedAST()
                            ).generatedAST();

    // For a void factory the call's result is discarded; ret still holds the allocated block and
    // is returned.
    if (voidFactory) {
      tmpN = new StatementBuilder(tmpPosE, true).generatedAST();
      ADLCGenericVisitor.parentChild(tmpBlk, tmpN, idx++);
    } else {
      tmpN = new StatementBuilder(
	      new AssignmentBuilder("val", "=", tmpPosE)).generatedAST();
      ADLCGenericVisitor.parentChild(tmpBlk, tmpN, idx++);

      // memcpy(ret, &val, sizeof(<fact_type>)) hands the caller a heap copy of the returned value;
      // for a pointer factory only the pointer itself is copied.
      tmpN = new StatementBuilder(
          new PostfixExprBuilder(
              "memcpy",
              new ArgumentListBuilder(
                  ADLCGenericVisitor.makeName("ret")
	      ).addArgument(
		  ADLCGenericVisitor.makeName("&val")
	      ).addArgument(
		  new PostfixExprBuilder(
		      "sizeof",
		      new ArgumentListBuilder(
                          ADLCGenericVisitor.makeName(factTypeName)
	      ).generatedAST()
		  ).generatedAST()
	      ).generatedAST()
	  ).generatedAST(), true).generatedAST();
      ADLCGenericVisitor.parentChild(tmpBlk, tmpN, idx++);
    }
    // return ret;

    ASTReturnStatement tmpRSN =
                                new ASTReturnStatement(78);
    // return ret is the last statement of the body, placed after the if.
    ADLCGenericVisitor.parentChild(currentBlockNode, tmpRSN, current_level++);
    ADLCGenericVisitor.parentChild(tmpRSN, ADLCGenericVisitor.makeName("ret"), 0);

    // finally, connect in the reconstructed declaration
    ADLCGenericVisitor.parentChild(ed,fd,0);
    return ed;
  }

  /**
   * create the CLOS version of the factory relinquish method
   * declaration  : compound statement.
   *
   * @return constructed AST external declaration for the factory relinquish
   */

  private ASTExternalDeclaration makeFactoryRelinquish() {
    ASTExternalDeclaration ed =
                            new ASTExternalDeclaration(36);

    ASTFunctionDefinition fd =
                            new ASTFunctionDefinition(37);
     // Unlike the provide wrapper, no pointer operator precedes the name below, so this function
     // returns a plain int: the status from relinquish_<feature>.
     ADLCGenericVisitor.parentChild(fd,
				   CTypeAux.makeStatic(
				      ADLCGenericVisitor.makeBuiltinType("int")),
					 0);
    
    // static int <class>_Relinquish(void ** params, void * obj)
    Node fdTmp = new FunctionDeclaratorBuilder(
          className+"_Relinquish",
          new ParameterDeclarationListBuilder(
              new ParameterDeclarationBuilder(
                   ADLCGenericVisitor.makeBuiltinType("void"),
                new DeclaratorBuilder(
                     new ASTPtrOperator(51), 
                     new ASTPtrOperator(51),
                      new DirectDeclaratorBuilder(
                          "params").generatedAST()
                 ).generatedAST()
              )
          ).addParameter(
                 new ParameterDeclarationBuilder(
        	     ADLCGenericVisitor.makeBuiltinType("void"),
        	     new DeclaratorBuilder(
                  new ASTPtrOperator(51),
		      "obj"
			   ).generatedAST()
			     )
			       ).generatedAST()
	    ).generatedAST();
    ADLCGenericVisitor.parentChild(fd, fdTmp, 1);

    // add:
    // int status = 1;
    // declarations of the formal parameters (eltX) from params
    // status = relinquish_<feature>(eltX, ..., *((fact_type *) obj));
    // return status;

    ASTCompoundStatement currentBlockNode =
                                new ASTCompoundStatement(69);
    ADLCGenericVisitor.parentChild(fd, currentBlockNode, 2);
    int current_level = 0;

    // declare: int status = 1;
    Node tmpN =
             new DeclarationBuilder(
		   ADLCGenericVisitor.makeBuiltinType("int"),
		   new InitDeclaratorListBuilder(
		      new InitDeclaratorBuilder(
		           new DeclaratorBuilder("status").generatedAST(),
			  "1")).generatedAST()
		     ).generatedAST();
    // status starts at 1 and is overwritten by the result of relinquish_<feature>.
    ADLCGenericVisitor.parentChild(currentBlockNode, tmpN, current_level++);

    // ok, let us start with the parameter(s)
    int numChild = 0;
    Node tmpD = null;

    // Same params[i] unpacking as in makeFactoryProvide, but taken straight from factParams,
    // without the suffix checks or debug output.
    if (factParams != null) {
      numChild = factParams.jjtGetNumChildren();
      for (int i = 0; i < numChild; i++) {
	String eltName = "elt"+i;
	Node n = factParams.jjtGetChild(i);
	ASTDeclarationSpecifiers eltDecSpc =
                                (ASTDeclarationSpecifiers) n.jjtGetChild(0);
	Node eltDecTor = n.jjtGetChild(1);

	LType  pType;
	try {
	  pType = ((LParameter)(((SimpleNode)n).getProperty("parameter"))).getType();
	} catch(Exception e) {
	  pType = eltDecSpc.getType();
	}

	ASTConstant indexNode =
                                new ASTConstant(108);
	indexNode.setName(String.valueOf(i));
	// the suffix of params
	ASTArraySuffix arrIndexNode =
                                new ASTArraySuffix(99);
	ADLCGenericVisitor.parentChild(arrIndexNode, indexNode, 0);

	ASTPostfixExpression rhsPostfix =
	  new PostfixExprBuilder(
	      ADLCGenericVisitor.makeName("params"),
	      arrIndexNode
	      ).generatedAST();

	// cast to the right type
	ASTUnaryOperatorExpression eltDecTorBody =
	  new ASTUnaryOperatorExpression(96);
	try {
	  eltDecTorBody.setProperty("operator", "*");
	} catch(PropertyAccessException e) {}
	ASTInitDeclarator init =
	  new InitDeclaratorBuilder(eltDecTor, eltDecTorBody).generatedAST();
	ASTParentheizedExpression parenExpr =
	  new ASTParentheizedExpression(106);
	ADLCGenericVisitor.parentChild(eltDecTorBody, parenExpr, 0);
	ASTCastExpression castExpr =
                                new ASTCastExpression(93);
	ADLCGenericVisitor.parentChild(parenExpr, castExpr, 0);
	ASTTypeName castType =
                                new ASTTypeName(62);
	ADLCGenericVisitor.parentChild(castExpr, castType, 0);
	ADLCGenericVisitor.parentChild(castType, eltDecSpc, 0);
	ASTAbstractDeclarator castAbsDecl =
                                new ASTAbstractDeclarator(63);
	castAbsDecl.setName("");
	ADLCGenericVisitor.parentChild(castType, castAbsDecl, 1);
	ADLCGenericVisitor.parentChild(castAbsDecl,
				       new ASTPtrOperator(51),
				       0);
      
	// As in the provide wrapper: one base '*' plus one per pointer level of the parameter.
	Node tmpN2 = eltDecTor;
	while (tmpN2.jjtGetChild(0) instanceof ASTPtrOperator) {
	  ASTAbstractDeclarator tmpAD =
                                new ASTAbstractDeclarator(63);
	  tmpAD.setName("");
	  ADLCGenericVisitor.parentChild(castAbsDecl, tmpAD, 1);
	  ADLCGenericVisitor.parentChild(tmpAD,
					 new ASTPtrOperator(51),
					 0);
	  castAbsDecl = tmpAD;
	  tmpN2 = tmpN2.jjtGetChild(1);
	}
      
	// Renames the parameter inside factParams to eltI; build has already called makeRelinquish,
	// which cloned the list before this point.
	ADLCGenericVisitor.parentChild(tmpN2.jjtGetChild(0),
				       ADLCGenericVisitor.makeName(eltName), 0);
	ADLCGenericVisitor.parentChild(castExpr,
				       rhsPostfix, 1);
	tmpD = new DeclarationBuilder(eltDecSpc, init).generatedAST();
	ADLCGenericVisitor.parentChild(currentBlockNode, tmpD, current_level++);
      }
    } // if (factParams != null) {
    
    // finally, we have to make the actual call of the user's relinquish
    ArgumentListBuilder  alb = new ArgumentListBuilder();
    for (int i = 0; i < numChild; i++)
      alb.addArgument(ADLCGenericVisitor.makeName("elt"+i));
      
    // For a non-void factory, the object is passed last as "*((<type> *) obj)". This matches
    // makeRelinquish, which appends the relinquish parameter after the factory parameters. A void
    // factory, or a relinquish without a parameter, passes no object.
    if (!voidFactory && relParam != null) {
      // Adds *((<fact_type> *) obj) as the last argument. factTypeName already carries the
      // factory's pointer levels, so for int *f(...) the cast is to int* *.
      ASTUnaryOperatorExpression objVal =
	new ASTUnaryOperatorExpression(96);
      try {
	objVal.setProperty("operator", "*");
      } catch(PropertyAccessException e) {}
      ASTParentheizedExpression parenExpr =
	new ASTParentheizedExpression(106);
      
      ADLCGenericVisitor.parentChild(objVal, parenExpr, 0);
      ASTCastExpression castExpr =
                                new ASTCastExpression(93);
      ASTTypeName castType =
                                new ASTTypeName(62);
      
      ADLCGenericVisitor.parentChild(parenExpr, castExpr, 0);
      ADLCGenericVisitor.parentChild(castExpr, castType, 0);
      
      // The cast's type is made from the whole name, '*'s included, with one more pointer added by
      // the abstract declarator below.
      ADLCGenericVisitor.parentChild(castType, ADLCGenericVisitor.makeType(factTypeName), 0);
      ASTAbstractDeclarator castAbsDecl =
                                new ASTAbstractDeclarator(63);
      castAbsDecl.setName("");
      ADLCGenericVisitor.parentChild(castType, castAbsDecl, 1);

      ADLCGenericVisitor.parentChild(castAbsDecl,
					 new ASTPtrOperator(51),
					 0);
      
      ADLCGenericVisitor.parentChild(castExpr, ADLCGenericVisitor.makeName("obj"), 1);

      alb.addArgument(objVal);
    }

    // status = relinquish_<feature>(elt0, ..., object). The argument order matches
    // makeRelinquish's parameter list: factory parameters first, then relParam.
    tmpN = new StatementBuilder(
           new AssignmentBuilder(
             "status",
             "=",
             new PostfixExprBuilder(
               "relinquish_"+featureName,
                       alb.generatedAST()).generatedAST()
				)).generatedAST();
    ADLCGenericVisitor.parentChild(currentBlockNode, tmpN, current_level++);

    // and in the very end the return field
    ASTReturnStatement tmpRSN = new ASTReturnStatement(78);
    // return status closes the body, after the call.
    ADLCGenericVisitor.parentChild(tmpRSN, ADLCGenericVisitor.makeName("status"), 0);
    ADLCGenericVisitor.parentChild(currentBlockNode, tmpRSN, current_level++);

    // and finally connect in the entire consturct
    ADLCGenericVisitor.parentChild(ed, fd, 0);

    return ed;
  }
  
  /**
   * create the initializer method declaration (named: <class name>)
   * declaration  : compount statement
   *
   * @return the external declaration of the initializer method
   */

  private ASTExternalDeclaration makeInitializer() {
    ASTExternalDeclaration ed =
      new ASTExternalDeclaration(36);
    ASTFunctionDefinition fd =
                            new ASTFunctionDefinition(37);
    // With the pointer declarator below this gives static ADLDataSet *<class>(char *label).
    ADLCGenericVisitor.parentChild(fd,
				   CTypeAux.makeStatic(
				      ADLCGenericVisitor.makeType("ADLDataSet")),
				   0);

    Node fdTmp =
      new FunctionDeclaratorBuilder(
          new ASTPtrOperator(51), 
          className,
          new ParameterDeclarationListBuilder(
              new ParameterDeclarationBuilder(
                  ADLCGenericVisitor.makeBuiltinType("char"),
                     new DeclaratorBuilder(
                            new ASTPtrOperator(51)
                                           ,"label"
                                          ).generatedAST()
                                             )
                                  ).generatedAST()
				 ).generatedAST();

    ADLCGenericVisitor.parentChild(fd, fdTmp, 1);
    // add:
    //    ADLDataSet * set = NULL;
    //    if (set = ADL_FactorySetInit("<feature>")) {
    //      set->label = ADL__new_string(label);
    //      set->mode.f.factoryProvide = <class>_Provide;
    //      set->mode.f.factoryRelinquish = <class>_Relinquish or NULL;
    //    }
    //    return set;
    
    ASTCompoundStatement currentBlockNode =
      new ASTCompoundStatement(69);
    ADLCGenericVisitor.parentChild(fd, currentBlockNode, 2);
    int current_level = 0;

    //    ADLDataSet * set = NULL;
    Node tmpN = new DeclarationBuilder(
	          ADLCGenericVisitor.makeType("ADLDataSet"),
		  new InitDeclaratorListBuilder(
		      new InitDeclaratorBuilder(
			  new DeclaratorBuilder(
			      new ASTPtrOperator(51),
			      "set").generatedAST(),
			  "NULL")
		  ).generatedAST()).generatedAST();
    ADLCGenericVisitor.parentChild(currentBlockNode, tmpN, current_level++);

    // if (set = ADL_FactorySetInit("<feature>")) { ... }
    ASTIfStatement ifStmt =
                                new ASTIfStatement(70);
    // The if sits at body index 1, after the set declaration, and the return goes after it.
    ADLCGenericVisitor.parentChild(currentBlockNode, ifStmt, current_level++);
    ASTCompoundStatement ifBlk =
                            new ASTCompoundStatement(69);
    // The block is attached as child 1 before the condition exists; the condition is set
    // explicitly at index 0 below, so attach order does not decide child order.
    ADLCGenericVisitor.parentChild(ifStmt, ifBlk, 1);

    //      set = ADL_FactorySetInit("<feature>")
    ASTPostfixExpression posE =
	new PostfixExprBuilder(
	    "ADL_FactorySetInit",
      new ArgumentListBuilder(ADLCGenericVisitor.makeString(featureName)).generatedAST()
			     ).generatedAST();
    // The assignment itself is the condition: when ADL_FactorySetInit yields null the block is
    // skipped and the NULL set is returned.
    tmpN = new AssignmentBuilder("set","=",posE).generatedAST();
    ADLCGenericVisitor.parentChild(ifStmt, tmpN, 0);

    int ifBlkCnt = 0;
    //      set->label = ADL__new_string(label);
    ASTPostfixExpression spf =
				new ASTPostfixExpression(98); 
    // set->label is built as a postfix expression with set as the primary at index 0 and the
    // ->label suffix at index 1.
    ADLCGenericVisitor.parentChild(spf, ADLCGenericVisitor.makeName("set"), 0);
    ASTRefAccessSuffix rcs =
                                new ASTRefAccessSuffix(102); 
    rcs.setName("label");
    ADLCGenericVisitor.parentChild(rcs,
				   ADLCGenericVisitor.makeName("label"),
				   0);
    ADLCGenericVisitor.parentChild(spf, rcs, 1);
    // The caller's label is passed to ADL__new_string, and that call's result is stored in
    // set->label.
    tmpN = new StatementBuilder(new AssignmentBuilder(
		spf,
		"=",
		new PostfixExprBuilder(
		    "ADL__new_string", 
   new ArgumentListBuilder(ADLCGenericVisitor.makeName("label")).generatedAST()
		).generatedAST()
		  )).generatedAST();		
    ADLCGenericVisitor.parentChild(ifBlk, tmpN, ifBlkCnt++);

    //      set->mode.f.factoryProvide = <class>_Provide;
    ASTPostfixExpression spf2 =
                                new ASTPostfixExpression(98);
    ADLCGenericVisitor.parentChild(spf2, ADLCGenericVisitor.makeName("set"), 0);
    ASTRefAccessSuffix rcs2 =
                                new ASTRefAccessSuffix(102);
    rcs2.setName("mode");
    // The suffixes ->mode, .f and .factoryProvide sit at indices 1 to 3 after the primary, in the
    // order they print.
    ADLCGenericVisitor.parentChild(spf2, rcs2, 1);
    ASTDotAccessSuffix das1 =
                                new ASTDotAccessSuffix(101);
    das1.setName("f");
    ADLCGenericVisitor.parentChild(spf2, das1, 2);
    ASTDotAccessSuffix das2 =
                                new ASTDotAccessSuffix(101);
    das2.setName("factoryProvide");
    ADLCGenericVisitor.parentChild(spf2, das2, 3);
    Node newE = new StatementBuilder(new AssignmentBuilder(
	 spf2,
	 "=",ADLCGenericVisitor.makeName(className+"_Provide"))).generatedAST();
    ADLCGenericVisitor.parentChild(ifBlk, newE, ifBlkCnt++);
    
    //      set->mode.f.factoryRelinquish = <class>_Relinquish or NULL;
    ASTPostfixExpression spf3 =
				new ASTPostfixExpression(98);
    ADLCGenericVisitor.parentChild(spf3, ADLCGenericVisitor.makeName("set"), 0);
    ASTRefAccessSuffix rcs3 = 
                                new ASTRefAccessSuffix(102);
    rcs3.setName("mode");
    ADLCGenericVisitor.parentChild(spf3, rcs3, 1);
    ASTDotAccessSuffix das3 =
                                new ASTDotAccessSuffix(101);
    das3.setName("f");
    ADLCGenericVisitor.parentChild(spf3, das3, 2);
    ASTDotAccessSuffix das4 = 
                                new ASTDotAccessSuffix(101);
    das4.setName("factoryRelinquish");
    ADLCGenericVisitor.parentChild(spf3, das4, 3);

    // Without a relinquish part factoryRelinquish is still assigned, explicitly to NULL, so the
    // field is set either way.
    if (!noRelinquish) {
      newE = new StatementBuilder(new AssignmentBuilder(
	    spf3,
	    "=", ADLCGenericVisitor.makeName(className+"_Relinquish"))).generatedAST();
      ADLCGenericVisitor.parentChild(ifBlk, newE, ifBlkCnt++);
    } else {
      newE = new StatementBuilder(new AssignmentBuilder(
	   spf3,
	   "=", ADLCGenericVisitor.makeName("NULL"))).generatedAST();
      ADLCGenericVisitor.parentChild(ifBlk, newE, ifBlkCnt++);
    }

    ASTReturnStatement tmpRSN = 
                                new ASTReturnStatement(78);
    // set is returned whether or not the registration succeeded.
    ADLCGenericVisitor.parentChild(tmpRSN, ADLCGenericVisitor.makeName("set"), 0);
    ADLCGenericVisitor.parentChild(currentBlockNode, tmpRSN, current_level++);
    ADLCGenericVisitor.parentChild(ed, fd, 0);
    return ed;
  }

  /**
   * Build the provide method version of the original factories:
   * in reality extracts the original factory definitions, sets the factory
   * definition name to provide_<featureName> and makes an 
   * external declaration from it: note: the body of the factory declaration
   * will be reused!
   * 
   * declation    : decl_specifiers factory
   * factory      : declarator compound_statement.
   *
   * @param tnddFact the factory definition AST
   * @return the original factory reconstructed + provide-d :-)
   */
  private ASTExternalDeclaration makeProvide(ASTTDD_FactoryDefinition tnddFact) {
    ASTExternalDeclaration ed =
      new ASTExternalDeclaration(36);
    // reconstruct the original factory declaration by modifying
    // the parse tree of the declaration
    SimpleNode newFn  = new ASTFunctionDefinition(37);
    
    // declaration specifier      
    ADLCGenericVisitor.parentChild(newFn,
				   CTypeAux.makeStatic((ASTDeclarationSpecifiers)tnddFact.jjtGetChild(0)),
				   0);

    // but the declarator should be cloned:
    Node decl = null;
    // Only the declarator is cloned, so the renaming below works on the copy; the body child is
    // attached next without cloning and serves as the body of provide_<feature>.
    try {
      decl = (Node)((SimpleNode)tnddFact.jjtGetChild(1)).clone();
      // add factory declarator - after cloning
      ADLCGenericVisitor.parentChild(newFn, decl, 1);    
    } catch(CloneNotSupportedException e) {
      // bummer -> do nothing! actually it shouldn't normally happen
    }
    // compound statement -> can be moved
    ADLCGenericVisitor.parentChild(newFn, tnddFact.jjtGetChild(2), 2);

    // Descends through each node's last child, the part after any pointer operators, down to the
    // function direct declarator. Its first child holds the name, which becomes provide_<feature>;
    // for int *f(int a) the result is static int *provide_<feature>(int a) with the original body.
    Node dirDecl = decl;
    // dive into the declarator, and rename the factory name
    while (!(dirDecl instanceof ASTFunctionDirectDeclarator)) {
      dirDecl = dirDecl.jjtGetChild(dirDecl.jjtGetNumChildren()-1);
    }
    // rename the factory name directly
    ((SimpleNode)dirDecl.jjtGetChild(0)).setName("provide_"+featureName);

    // add the reconstructed factory back!
    ADLCGenericVisitor.parentChild(ed,newFn,0);

    return ed;
  }


  /**
   * Build the CLOS version of the relinquish method  
   * declation  : compount statement
   *
   * @return external declaration of the CLOS version relinquish method
   */
  private ASTExternalDeclaration makeRelinquish() {

    // Starts as an empty list, so a factory without parameters still gets a parameter list node.
    ASTParameterDeclarationList pdl = new ASTParameterDeclarationList(59);
    try {      
      if (factParams != null)
        pdl = (ASTParameterDeclarationList) factParams.clone();
    } catch(CloneNotSupportedException e) {
      // do nothing
    }
    // The relinquish parameter of a non-void factory, when present, becomes the last formal
    // parameter of relinquish_<feature>.
    if (!voidFactory && relParam != null) {
      // Added at the index equal to the current child count, i.e. after every factory parameter,
      // matching where makeFactoryRelinquish passes the object.
      ADLCGenericVisitor.parentChild(pdl,
				    relParam,
				    pdl.jjtGetNumChildren());
    }
      
    ASTExternalDeclaration ed =
                            new ASTExternalDeclaration(36);

    ASTFunctionDefinition fd =
                        new ASTFunctionDefinition(37);
      // relinquish_<feature> returns a static int; <class>_Relinquish stores it in status.
      ADLCGenericVisitor.parentChild(fd,
				   CTypeAux.makeStatic(
				      ADLCGenericVisitor.makeBuiltinType("int")),
					 0);


    // Gives relinquish_<feature>(<factory parameters>[, relParam]), using the clone so the
    // parameters keep their original names.
    Node fdTmp = new FunctionDeclaratorBuilder("relinquish_"+featureName,
                 pdl
				     ).generatedAST();
    ADLCGenericVisitor.parentChild(fd, fdTmp, 1);


    ASTCompoundStatement currentBlockNode =
                        new ASTCompoundStatement(69);
    ADLCGenericVisitor.parentChild(fd, currentBlockNode, 2);

    // add the original function
    ADLCGenericVisitor.parentChild(currentBlockNode,relBlock,0);

    // add return  1;
    SimpleNode retTrue = new ASTConstant(108);
    // return 1 is placed at index 1, after the user's block at index 0. If control falls out of
    // the user block, the function returns 1; a return inside the block supplies its own value.
    retTrue.setName("1");
    ASTReturnStatement tmpRSN =  
                               new ASTReturnStatement(78);
    ADLCGenericVisitor.parentChild(tmpRSN,retTrue,0);
    // return add to the last child of the block
    ADLCGenericVisitor.parentChild(currentBlockNode,tmpRSN,1);

    // add the function into the external declaration
    ADLCGenericVisitor.parentChild(ed, fd, 0);

    return ed;
  }
}

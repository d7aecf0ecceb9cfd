/*
 * Builds the C unit for one test directive by appending two functions after the base class's own
 * build. ADL_initialize evaluates each dataset domain and passes each generated parameter to
 * ADL_addParameter. ADL_runInstance unpacks paramValues[i] into each named parameter, prints its
 * value, and then runs the directive body with ADL statements removed. singleDecls links the two
 * functions: makeInitializer fills it with one entry per domain and makeRunInstance reads it, so
 * the initializer must be built first. ACO names found in the body are collected for the caller
 * and added as ".c" includes.
 */
package ORG.torvodex.adl.translators.c;

import ORG.torvodex.adl.parsers.PropertyAccessException;
import ORG.torvodex.adl.parsers.adlc.ADLCGenericVisitor;
import ORG.torvodex.adl.parsers.adlc.ASTADL_NamedParam;
import ORG.torvodex.adl.parsers.adlc.ASTAbstractDeclarator;
import ORG.torvodex.adl.parsers.adlc.ASTArraySuffix;
import ORG.torvodex.adl.parsers.adlc.ASTCastExpression;
import ORG.torvodex.adl.parsers.adlc.ASTCompoundStatement;
import ORG.torvodex.adl.parsers.adlc.ASTConstant;
import ORG.torvodex.adl.parsers.adlc.ASTDeclarationSpecifiers;
import ORG.torvodex.adl.parsers.adlc.ASTDirectDeclarator;
import ORG.torvodex.adl.parsers.adlc.ASTFunctionDefinition;
import ORG.torvodex.adl.parsers.adlc.ASTIfStatement;
import ORG.torvodex.adl.parsers.adlc.ASTIncludeFileList;
import ORG.torvodex.adl.parsers.adlc.ASTInitDeclarator;
import ORG.torvodex.adl.parsers.adlc.ASTName;
import ORG.torvodex.adl.parsers.adlc.ASTParentheizedExpression;
import ORG.torvodex.adl.parsers.adlc.ASTPostfixExpression;
import ORG.torvodex.adl.parsers.adlc.ASTPtrOperator;
import ORG.torvodex.adl.parsers.adlc.ASTString;
import ORG.torvodex.adl.parsers.adlc.ASTTDD_DatasetDomain;
import ORG.torvodex.adl.parsers.adlc.ASTTDD_TestDirective;
import ORG.torvodex.adl.parsers.adlc.ASTTypeName;
import ORG.torvodex.adl.parsers.adlc.ASTUnaryOperatorExpression;
import ORG.torvodex.adl.parsers.adlc.Node;
import ORG.torvodex.adl.parsers.adlc.SimpleNode;
import ORG.torvodex.adl.parsers.adlc.TypedNode;
import ORG.torvodex.adl.symboltable.LArray;
import ORG.torvodex.adl.symboltable.LExpression;
import ORG.torvodex.adl.symboltable.LType;

import java.util.Enumeration;
import java.util.Vector;

// Purpose:
//   To translate a ADL|TDD testdirective wrapper class in ADL|C
//   Called by CTDDTransformVisitor

public class CDirectiveBuilder extends CBuilder {

  // instance variables
  private Vector singleDecls;	
  /**
   * ACO names from the directive body, without duplicates and in first-seen order; it is filled
   * while ADL_runInstance is built, so it is complete once the constructor returns.
   */
  private Vector acoNames = new Vector();

  // debugging
  private static boolean debug = false;

  // constructor called from CTDDTransformVisitor.visit(TestDirective)
  public CDirectiveBuilder(ASTTDD_TestDirective tddTestDirective,
                           String unitName,
                           ASTIncludeFileList IncludeList) {

    super(tddTestDirective,"D_", unitName,  IncludeList);
    // singleDecls must exist before build runs, because makeInitializer writes one entry per
    // domain into it.
    singleDecls = new Vector();
    build(tddTestDirective);

  }
  
  // private methods
  private void build(ASTTDD_TestDirective tddTestDirective) {
    
    if (debug) System.out.println("CDirectiveBuilder build");
    
    int nextChild = 0;

    // The base class sets up compilUnit under the name unitName + "TDD" before the two functions
    // are appended to it.
    build(unitName + "TDD");

    // The functions go after any children the base build already added; the initializer comes
    // first because makeRunInstance reads the singleDecls it fills.
    nextChild = compilUnit.jjtGetNumChildren();

    ADLCGenericVisitor.parentChild(compilUnit,
                                   makeInitializer(tddTestDirective),
                                   nextChild++);
    ADLCGenericVisitor.parentChild(compilUnit,
                                   makeRunInstance(tddTestDirective),
                                   nextChild++);
  }

  public Vector getACONames() {
    return acoNames;
  }

  private ASTFunctionDefinition 
  makeInitializer(ASTTDD_TestDirective tddTestDirective) {

    if (debug) {
      System.out.println("CDirectiveBuilder makeInitializer");
    }
    
    // Each definition built here has three fixed slots: return type at 0, declarator at 1 and body
    // at 2.
    ASTFunctionDefinition initializer =
      new ASTFunctionDefinition(37);

    // Add 'void' returnType to function definition.
    ADLCGenericVisitor.parentChild(initializer,
                                   ADLCGenericVisitor.makeBuiltinType("void"),
                                   0);
    // Add the initializer function directDeclarator to the definition
    ADLCGenericVisitor.parentChild(initializer,
      (new FunctionDeclaratorBuilder("ADL_initialize")).generatedAST(),
                                   1);

    /* Create the the expression visitor to create declaration and statement
     * vectors for the initialisation function body of the 
     * testdirective wrapper class.
     */
    String identifyDataSet = "elt"; 
    // The visitor collects declarations and component statements across all domains. The
    // ADL_addParameter calls below refer to elt_p1, elt_p2 and so on, built from the same "elt"
    // prefix, so the two must agree.
    CDatasetExprVisitor expVistor = new CDatasetExprVisitor(identifyDataSet,
                                                            "this",
                                                            true, this); 

    ASTCompoundStatement compound 
      = new ASTCompoundStatement(69);
    ADLCGenericVisitor.parentChild(initializer,compound,2);

    
    ASTADL_NamedParam singleDeclaration;
    ASTTDD_DatasetDomain datasetDomain;
    ASTDeclarationSpecifiers paramType;
    LType lType = null;
    int position = 0;
    
    //  we do not process the last child (the last child is the directive body)
    for (int i = 0; i < tddTestDirective.jjtGetNumChildren() - 1; i++) {
      // Every child before the last is cast to a dataset domain; any other node kind there fails
      // with ClassCastException.
      datasetDomain = (ASTTDD_DatasetDomain) tddTestDirective.jjtGetChild(i);
      // With more than one child, the domain names a variable: child 0 is its declaration and the
      // last child is the value expression.
      if (datasetDomain.jjtGetNumChildren() > 1) {
        singleDeclaration = (ASTADL_NamedParam) datasetDomain.jjtGetChild(0);
        paramType = (ASTDeclarationSpecifiers)singleDeclaration.jjtGetChild(0);
        // The type of the declaration's "expression" property is preferred; any exception (a
        // missing property, a null or another class) falls back to the declared specifiers.
        try {
          lType = ((LExpression)singleDeclaration.getProperty
                   ("expression")).getType();
        } catch (Exception e) {
          lType = paramType.getType();
        }
        singleDecls.addElement(singleDeclaration);
        // Nonzero modifiers only raise a warning, and translation goes on.
        int  modf = paramType.getModifier();
        if (modf != 0)
          CTDDTransformVisitor.warningMessage("Type modifier(s) for tdd directive parameters will be ignored", 
                         datasetDomain.getLineNumber());
      } else {
        // The null placeholder keeps singleDecls index i equal to domain index i, which
        // ADL_runInstance uses as the paramValues index.
        singleDecls.addElement(null);
	// Without a variable, the values have the type of this domain's own expression.
	lType = ((TypedNode) datasetDomain.jjtGetChild(0)).getType();
	// A type passing this isA test is treated as an LArray and replaced by a pointer to its
	// element type, so the values are expected as pointers.
	if (lType.isA(262144L)) lType = SimpleNode.sbf.newPointer(((LArray) lType).getElementType(), 0);
      }
      // In both branches the last child of the domain is the value expression the visitor
      // translates.
      expVistor.setExpectedType(lType);
      datasetDomain.jjtGetChild(datasetDomain.jjtGetNumChildren()-1).
        jjtAccept(expVistor, null);
    }

    // position carries across the three loops, so the body holds the declarations first, then the
    // component statements, then the ADL_addParameter calls.
    Vector declarationVector = expVistor.getDeclarationStatements();
    Enumeration e = declarationVector.elements();
    while (e.hasMoreElements()) {
	ADLCGenericVisitor.parentChild(compound, (SimpleNode)e.nextElement(),
				       position++);
    }
    
    // we are only interested in the top one on the stack, since we could have
    // data set components in embedded scopes; but we just discard them since 
    // we are not going to use them
    Vector parameterStatements = (Vector)expVistor.getDatasetComponents().peek();
    e = parameterStatements.elements();
    
    while (e.hasMoreElements()) {
      ADLCGenericVisitor.parentChild(compound,(SimpleNode)e.nextElement(), 
                                     position++);
    }
    
    // Create the call to ADL_addParameter 
    for (int i=0; i < tddTestDirective.jjtGetNumChildren() - 1; i++) {
      // Each domain gets "if (elt_pN) ADL_addParameter(elt_pN);" with N = i + 1; two domains give
      // elt_p1 and elt_p2. A parameter is registered only when its value is nonzero.
      ASTIfStatement ifStatement = 
        new ASTIfStatement(70);
      SimpleNode name = 
        ADLCGenericVisitor.makeName(identifyDataSet + "_p" + (i + 1));
      ADLCGenericVisitor.parentChild(ifStatement, name, 0);

      ArgumentListBuilder argList = 
        new ArgumentListBuilder(ADLCGenericVisitor.makeName
                  (identifyDataSet + "_p" + (i + 1)));
      StatementBuilder ifBody = 
        new StatementBuilder
         (new PostfixExprBuilder("ADL_addParameter", argList.generatedAST())); 

      ADLCGenericVisitor.parentChild(ifStatement, ifBody.generatedAST(), 1);
      ADLCGenericVisitor.parentChild(compound, ifStatement, position++);
    }

    return initializer;
  }


  private ASTFunctionDefinition 
  makeRunInstance(ASTTDD_TestDirective tddTestDirective) {

    if (debug) System.out.println("CDirectiveBuilder makeRunInstance");

    // Built as ADL_runInstance with one parameter, paramValues, declared from void and two pointer
    // operators. Each domain's value is then read as paramValues[i].
    ASTFunctionDefinition functionTDD =
      new ASTFunctionDefinition(37);

    // Add 'void' returnType to function definition.
    ADLCGenericVisitor.parentChild(functionTDD,
                                   ADLCGenericVisitor.makeBuiltinType("void"),
                                   0);
    // Add the function definition parameter list and declarator 
    ParameterDeclarationListBuilder params = 
      new ParameterDeclarationListBuilder(
          new ParameterDeclarationBuilder(ADLCGenericVisitor.makeBuiltinType("void"),
      new DeclaratorBuilder(new ASTPtrOperator(51), //base
                            new ASTPtrOperator(51), //pointer
                            new DirectDeclaratorBuilder("paramValues").generatedAST()).generatedAST()));
    
    FunctionDeclaratorBuilder functionDeclarator = new FunctionDeclaratorBuilder("ADL_runInstance",
                                                                params.generatedAST());
    ADLCGenericVisitor.parentChild(functionTDD, functionDeclarator.generatedAST(), 1);

    ASTCompoundStatement compound = 
      new ASTCompoundStatement(69);
    ADLCGenericVisitor.parentChild(functionTDD, compound, 2);

    int position = 0;
    SimpleNode stmt = null;
    ASTADL_NamedParam singleDeclaration;
    String criticOnParamName = "";
    String getDeclarator = "";
    Vector printVector = new Vector();

    // i counts every domain, including null entries, so a domain without a variable still uses up
    // its paramValues slot.
    for (int i = 0; i < singleDecls.size(); i++) {
      singleDeclaration = (ASTADL_NamedParam)singleDecls.elementAt(i);
      if (singleDeclaration != null) {
        ASTDeclarationSpecifiers paramType = 
          (ASTDeclarationSpecifiers)singleDeclaration.jjtGetChild(0);
	Node decl = singleDeclaration.jjtGetChild(1);
        String paramName = singleDeclaration.getExpressionImage();
        LType lType = null;

        // The same fallback as in the initializer; lType only selects the print conversion below.
        try {
          lType = ((LExpression)singleDeclaration.getProperty("expression")).getType();
        } catch (Exception e ) {
          lType = paramType.getType();
        }
	{
	  /* Declare the variable parameter base[n] to parameter name */

          // build the dereference of the parameter value
          
          ASTUnaryOperatorExpression 
            indir = new ASTUnaryOperatorExpression
                          (96);
          try {
            indir.setProperty("operator", "*");
          } catch (PropertyAccessException e){}

          // the parameter declarator is initialised with the dereferenced value
	  ASTInitDeclarator initDecl = new
	    InitDeclaratorBuilder(decl, indir).generatedAST();

	  ASTParentheizedExpression parentExp = new
	    ASTParentheizedExpression(106);

	  ASTCastExpression castExp = new 
	    ASTCastExpression(93);

	  ADLCGenericVisitor.parentChild(parentExp, castExp, 0);
	  // The nodes form *((T *...) paramValues[i]), which initialises the parameter declarator; for
	  // example, "int *p" at index 1 gives "int *p = *((int **) paramValues[1]);".
	  ADLCGenericVisitor.parentChild(indir, parentExp, 0);
	  
	  // add basetype in typenName node
	  ASTTypeName t = new ASTTypeName(62);
	  ADLCGenericVisitor.parentChild(castExp, t, 0);
          ADLCGenericVisitor.parentChild(t, paramType, 0);
              
          // The cast starts with one pointer level beyond the parameter's own declarator, because
          // paramValues[i] points to the value.
          SimpleNode tmpAA = new ASTAbstractDeclarator
                     (63);
	  ((ASTAbstractDeclarator)tmpAA).setName("");
          ADLCGenericVisitor.parentChild(t, tmpAA, 1);
          ADLCGenericVisitor.parentChild(tmpAA,
                                         new ASTPtrOperator(51),
                                         0);

	  Node d = decl;
	  // Each pointer operator on the declarator adds a nested abstract declarator to the cast, so
	  // "int **q" is cast to three pointer levels. The loop stops at the declarator whose first
	  // child is the direct declarator.
	  while (d.jjtGetChild(0) instanceof ASTPtrOperator) {
            SimpleNode tmpBB = new ASTAbstractDeclarator(63);
	      ((ASTAbstractDeclarator)tmpBB).setName("");
              ADLCGenericVisitor.parentChild(tmpAA,tmpBB,1);
              ADLCGenericVisitor.parentChild(tmpBB,
                                             d.jjtGetChild(0),
                                             0);
              tmpAA = tmpBB;
              d = d.jjtGetChild(1);
	  }
  
	  // get DirectDeclarator_item
	  ASTDirectDeclarator directDecl = (ASTDirectDeclarator)d.jjtGetChild(0);
	  
	  ASTArraySuffix suffix = 
            new ASTArraySuffix(99);

	  // and Array Suffix
          SimpleNode numb = 
            new ASTConstant(108);
	  // The array index is the domain index i, not a count of named parameters.
	  numb.setName(String.valueOf(i));
	  ADLCGenericVisitor.parentChild(suffix, numb, 0);

          ASTPostfixExpression pfX = new PostfixExprBuilder
            (ADLCGenericVisitor.makeName("paramValues"), suffix).generatedAST();
	  ADLCGenericVisitor.parentChild(castExp, pfX, 1);

	  // assemble the declaration and add it to the compound statement
	  DeclarationBuilder declBldr = new 
	    DeclarationBuilder(paramType, initDecl);
	  // Declarations go into the body at once, while the print statements wait in printVector
	  // until after the loop, so every declaration comes before the first statement.
	  ADLCGenericVisitor.parentChild(compound, declBldr.generatedAST(),
					 position++);

	  // look down for a name
	  SimpleNode child = (SimpleNode)directDecl.jjtGetChild(0);
	  // Descends to the identifier: the inner loop follows last children down to a direct
	  // declarator, and the outer loop takes its first child until an ASTName is reached. The
	  // printed label uses paramName, but the argument uses this identifier.
	  while (!(child instanceof ASTName)) {
	    while (!(child instanceof ASTDirectDeclarator)) {
	      child = (SimpleNode)child.jjtGetChild(child.jjtGetNumChildren()-1);
	    }
	    child = (SimpleNode)child.jjtGetChild(0);
	  }
	  criticOnParamName = child.getName();

	  ASTString paramString = ADLCGenericVisitor.makeString
                   ("Parameter " + paramName + " = %s");
	  
          // The conversion function depends on the parameter type, and its result fills the %s.
          // A struct or union is passed by address, as the ACO passes its temporaries.
          PostfixExprBuilder getParamToPrint = new PostfixExprBuilder
               (CTypeAux.getPrintType(lType),
                new ArgumentListBuilder
                    (ADLCGenericVisitor.makeName((lType.isA(269484032L) ? "&" : "") + criticOnParamName)).generatedAST());

          // Produces ADL_printf("Parameter x = %s", conv(x)), where conv is the name returned by
          // CTypeAux.getPrintType for lType.
          StatementBuilder prntfStmt = new StatementBuilder
            (new PostfixExprBuilder("ADL_printf",
                                    (new ArgumentListBuilder(paramString)).
                                    addArgument(getParamToPrint.generatedAST()).
                                    generatedAST()));
          printVector.addElement(prntfStmt.generatedAST());	 
	}
      }
    }

    Enumeration ps = printVector.elements();
    while (ps.hasMoreElements()) {
	ADLCGenericVisitor.parentChild(compound, (Node)ps.nextElement(), position++);
    }

    // remove all ADL statements and add them to the method body
    RemoveADLVisitor remADL = new RemoveADLVisitor();
    Node body,
         aDumpIn = tddTestDirective.jjtGetChild(tddTestDirective.jjtGetNumChildren() - 1);
    // The node returned by RemoveADLVisitor is the body that gets inserted, not the original
    // child.
    body = (Node)aDumpIn.jjtAccept(remADL, null);

    Enumeration e = remADL.getACONames().elements();
    while (e.hasMoreElements()) {
      String acoName = (String)e.nextElement();
      // Duplicates are kept out of acoNames, but addInclude is still called for every name the
      // visitor returns.
      if (!acoNames.contains(acoName))
        acoNames.addElement(acoName);
      addInclude(acoName+".c");
    }

    // A compound body is spliced in child by child, so its statements follow the prints in the
    // same block; any other node is appended whole as the last child.
    if (body instanceof ASTCompoundStatement) {
      for (int i=0; i < body.jjtGetNumChildren(); i++) {
        ADLCGenericVisitor.parentChild(compound, body.jjtGetChild(i),position++);
      }
    } else 
      ADLCGenericVisitor.parentChild(compound,body,position);

    return functionTDD;
  }

}

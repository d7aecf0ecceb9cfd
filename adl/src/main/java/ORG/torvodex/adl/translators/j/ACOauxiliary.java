package ORG.torvodex.adl.translators.j;

import ORG.torvodex.adl.parsers.PropertyAccessException;
import ORG.torvodex.adl.parsers.adljava.ASTADL_ThrownExpression;
import ORG.torvodex.adl.parsers.adljava.ASTAdditiveExpression;
import ORG.torvodex.adl.parsers.adljava.ASTAllocationExpression;
import ORG.torvodex.adl.parsers.adljava.ASTBlock;
import ORG.torvodex.adl.parsers.adljava.ASTBooleanLiteral;
import ORG.torvodex.adl.parsers.adljava.ASTCastExpression;
import ORG.torvodex.adl.parsers.adljava.ASTConditionalAndExpression;
import ORG.torvodex.adl.parsers.adljava.ASTConditionalOrExpression;
import ORG.torvodex.adl.parsers.adljava.ASTConstructorDeclaration;
import ORG.torvodex.adl.parsers.adljava.ASTDotSuffix;
import ORG.torvodex.adl.parsers.adljava.ASTEqualityExpression;
import ORG.torvodex.adl.parsers.adljava.ASTExplicitConstructorInvocation;
import ORG.torvodex.adl.parsers.adljava.ASTFormalParameters;
import ORG.torvodex.adl.parsers.adljava.ASTIfStatement;
import ORG.torvodex.adl.parsers.adljava.ASTInstanceOfExpression;
import ORG.torvodex.adl.parsers.adljava.ASTName;
import ORG.torvodex.adl.parsers.adljava.ASTNameList;
import ORG.torvodex.adl.parsers.adljava.ASTNullLiteral;
import ORG.torvodex.adl.parsers.adljava.ASTPrimaryExpression;
import ORG.torvodex.adl.parsers.adljava.ASTResultType;
import ORG.torvodex.adl.parsers.adljava.ASTReturnStatement;
import ORG.torvodex.adl.parsers.adljava.ASTStatement;
import ORG.torvodex.adl.parsers.adljava.ASTStringLiteral;
import ORG.torvodex.adl.parsers.adljava.ASTThrowStatement;
import ORG.torvodex.adl.parsers.adljava.ASTTryStatement;
import ORG.torvodex.adl.parsers.adljava.ASTType;
import ORG.torvodex.adl.parsers.adljava.SimpleNode;

import java.util.Vector;

/**
 * Builds the syntax trees for a generated ACO class: one constructor, and for each method an
 * initialization list, a call list and a final list. For each method, call initializeMethod first,
 * then the setters, then makeACO_Initialization, makeACO_CallBlock and makeACO_Final, in that
 * order.
 */
public class ACOauxiliary
{
	// Basic info
	private String adlClassName;
	private String implClassName;
	
	// "Extends" clause of ADLO
	private ASTName extendedClass;
	
	// Method info
	private ASTResultType methodReturnType;
	private String methodName;
	private ASTFormalParameters methodFormalParam;
	private String[] methodThrowsList;
	private boolean superSemantics;	// if true, includes inherited method call
	private String inheritedConstructor;	// needs super semantics for a constructor
	private boolean isConstructor;
	private SimpleNode normalSpec;
	private SimpleNode abnormalSpec;
	
	// Method code components
	private Vector ACO_Initialization;
	private Vector ACO_CallBlock;
	private Vector ACO_Final;
	private Vector ACO_AssertionInit;
	private JADLTransformVisitor associatedVisitor;
	
	// Vars used for differentiating some fixed stmts when processing several methods
	private boolean firstMethod;
	private boolean staticMethod;
	
	// Names
	private String excName;
	
	// Fixed statements
	private ASTStatement setblockStmt;
	private ASTStatement stmt1;
	private ASTStatement stmt2;
	private ASTStatement stmt3;
	private ASTStatement stmt4;
	
//				******************* Private methods ***************
	private ASTBooleanLiteral falseLit()
	{
		ASTBooleanLiteral node = new ASTBooleanLiteral(60);
		node.setValue(false);
		return node;
	}
	
//				******************* Package methods ***************
	ACOauxiliary( JADLTransformVisitor parent)
	{
		associatedVisitor = parent;
		// This is the superclass of the generated class unless setExtendedClass replaces it.
		extendedClass = JGenericVisitor.makeName("ORG.torvodex.adl.runtime.ADLObjectACO");
		firstMethod = true;	// shared statements are built for the first method only
	}
	
	String getAdlClassName()
	{	return adlClassName;
	}
	
	ASTName getExtendedClass()
	{
		return extendedClass;
	}
	
	String getImplementationClassName()
	{
		return implClassName;
	}
	
	String getMethodName()
	{	return methodName;
	}
	
	boolean isStaticMethod()
	{	return staticMethod;
	}
	
	/**
	 * Resets the per-method state. It must run before makeACO_Initialization, which appends to the
	 * fresh vectors. It also clears methodReturnType, so setIsConstructor must be called after it.
	 */
	void initializeMethod( boolean staticMethod)
	{	
		ACO_Initialization = new Vector();
		ACO_CallBlock =      new Vector();
		ACO_Final =		     new Vector();
		ACO_AssertionInit =  new Vector();
		// For specifications
		// super defaults to false
		superSemantics = false;
		isConstructor = false;
		
		methodReturnType      = null;
		methodName            = null;
		methodFormalParam     = null;
		methodThrowsList	  = null;
		this.staticMethod			  = staticMethod;
		normalSpec 			  = null;
		abnormalSpec          = null;
	}

	/**
	 * Returns three things in order: the doReport if, the __ADL_returned declaration (only for
	 * non-void results), and the skipAssertions if. That last if holds the call, the catch
	 * handling and the spec evaluation. The spec fields are replaced here by the visitor's
	 * translated result.
	 */
	Vector makeACO_CallBlock()
	{
		// Local vars
		ASTIfStatement stmt0, stmt11;
		ASTBlock block11 = null, block12 = null, block13 = null, block14 = null;
		ASTPrimaryExpression expr4 ;
		ASTName dottedName;
        String testString;
		SimpleNode node, node5;
        int i, j;
		ArgumentsBuilder argList;
		
	// 		*******************************************************************************
	//
	//                              First statement block: Testing context set
	//
	//      SKIPPED IF doReport == false.
	//
	//			**********************************************************************************

		stmt0 = new ASTIfStatement(110);
		
		// doReport is the local variable that makeACO_Initialization declares.
		JGenericVisitor.parentChild( stmt0, JGenericVisitor.makeName("doReport"), 0);
		
		if (firstMethod)
		{
		// For more than one method or constructor, this statement is built once and shared
			setblockStmt = new StatementBuilder(                   // stmt in the Block
						new PrimaryExpressionBuilder(               // PrimaryExpr: Call to 
							JGenericVisitor.makeName("testContext.setblock"), // setblock
							new ArgumentsBuilder().generatedAST()   // Arguments
									)
									).generatedAST();             // Extract Statement
		}
						
        if (isConstructor)
            testString = "\"*** Checking constructor ";
        else
            testString = "\"*** Checking method ";
		// For Impl.m(int a, String b) this gives "*** Checking method Impl.m(int, String) ***",
		// and the quotes belong to the literal. Child 0 of each parameter is its type.
		testString = testString + implClassName+"."+methodName+"(";
		j = methodFormalParam.jjtGetNumChildren();	// non-negative
		// The loop stops one short so the last type is added without a trailing comma. With no
		// parameters neither part runs, which gives m().
		for(i=0; i<j-1; i++)
		{
			testString = testString + 
				TypeAux.getTypeName((ASTType) methodFormalParam.jjtGetChild(i).jjtGetChild(0)) 
				+ ", ";
		}
		if (j>0)
			testString = testString + 
				TypeAux.getTypeName((ASTType) methodFormalParam.jjtGetChild(j-1).jjtGetChild(0));
        testString = testString + ") ***\"";
		node = new ASTStringLiteral(59);
		node.setValue(testString);
		expr4 = new PrimaryExpressionBuilder(               // PrimaryExpr: Call to 
					JGenericVisitor.makeName("testContext.infoline"),
					new ArgumentsBuilder(node).generatedAST() // Arguments
								).generatedAST();               // Extract PrimaryExpression
		
		// Block:
		block11 = new ASTBlock(103);
		JGenericVisitor.parentChild( block11, setblockStmt, 0);
		JGenericVisitor.parentChild( block11, new StatementBuilder(expr4).generatedAST(), 1);
		JGenericVisitor.parentChild( stmt0, block11, 1);
		ACO_CallBlock.addElement( stmt0);	
		
	// 		*******************************************************************************
	//
	//                              Second statement: return var declaration
	//
	//			**********************************************************************************
			
		if (!TypeAux.isVoid(methodReturnType))
		{ ACO_CallBlock.addElement( new BlockStatementBuilder(
							new LocalVariableDeclarationBuilder(
								TypeAux.resultType2Type(methodReturnType),
								"__ADL_returned",
								TypeAux.getDefaultValue(methodReturnType)
								)
									).generatedAST() );
		}
			
	// 		*******************************************************************************
	//    
	//            				Third statement: IF skipAssertions == false
	//
	//              Block contents =>   - Call the method
	//                                  - Set up back asserts, result etc.
	//
	//			**********************************************************************************

		stmt0 = new ASTIfStatement(110);
		
		// Hard-wired condition:
		JGenericVisitor.parentChild( stmt0,
			new NotBuilder(
						JGenericVisitor.makeName("skipAssertions"),
						false      // PrefixExpr
						).generatedAST(),
			0);
						
		// Outer (actually single) block
		block11 = new ASTBlock(103);
		JGenericVisitor.parentChild( stmt0, block11, 1);
		
		// i counts the children of block11, so the optional superSemantics statements shift
		// everything after them. Without them the try is at 0, abnormal at 1, normal at 2 and the
		// two ifs at 3 and 4. With them the try moves to 2, abnormal to 4, normal to 5 and the ifs
		// to 6 and 7.
		i=0; // single accessor to block contents
		
		// First statements in block: save and stop journal reporting
		
		if (superSemantics)
		{	JGenericVisitor.parentChild( block11,
				new BlockStatementBuilder(
					new LocalVariableDeclarationBuilder(
						"boolean",
						"savedJournalReporting",
						JGenericVisitor.makeName("finalJournalReporting")
					)
						).generatedAST(),
				i++);
			JGenericVisitor.parentChild( block11,
				new StatementBuilder(       // Stmt:      
					new AssignmentBuilder(       // assignment: 
									"finalJournalReporting",
									"=",
									falseLit()
									)
									).generatedAST(),
				i++);	
		}
		
		// Second statement: Try-Catch block
		ASTTryStatement statement = new ASTTryStatement(120);
		JGenericVisitor.parentChild( block11, statement, i++);
		
		       //        Try block: method or constructor call
		block12 = new ASTBlock(103);
		JGenericVisitor.parentChild( statement, block12, 0); 
		
		// Does the actual method or constructor call
		
		// Arguments
        argList = new ArgumentsBuilder();
        // The parameter identifiers are passed on unchanged as call arguments. Child 1 of each
        // parameter is its identifier.
        for(j=0; j<methodFormalParam.jjtGetNumChildren(); j++)
        	argList.addArgument(
                methodFormalParam.jjtGetChild(j).jjtGetChild(1));
 							// Extract From FormalParameterNode: the FormalParameters
                    		// node, then the j-th Parameter, then the (ID) Name 
		
        if (isConstructor)
        {   // Calls the constructor
			// The inherited constructor call takes position 0, so the allocation assignment below
			// moves to position 1.
			if (superSemantics)	// i.e. if subclass
			{	JGenericVisitor.parentChild( block12,
					new StatementBuilder(       // Stmt:      
						new PrimaryExpressionBuilder(   // PrimaryExpression:
										JGenericVisitor.makeName(inheritedConstructor), // Name, already transformed 
										argList.generatedAST()    // Arguments
										).generatedAST()    // Extract PrimaryExpression
												).generatedAST(),  // Extract Statment
					0);	
			}
            // Allocation Expr:
            ASTAllocationExpression expr3 = new ASTAllocationExpression(64);
			// For a constructor, a new implClassName object is created from the same arguments and
			// stored in __ADL_returned.
			JGenericVisitor.parentChild( expr3,
				JGenericVisitor.makeName(implClassName),	// Created object
				0
            );      
            JGenericVisitor.parentChild( expr3, argList.generatedAST(), 1);     // Arguments
			JGenericVisitor.parentChild( block12,
				new StatementBuilder(       // Stmt:      
					    new AssignmentBuilder(       // assignment: 
									"__ADL_returned",
									"=",
									expr3)
							 ).generatedAST(),   // Statement
				superSemantics ? 1 : 0);
        }
        else
        {   // A real method: builds a Primary expression
            // First building the dot-separated name 
            testString = null;
            // The call target is super.m for a subclass and Impl.m for a static method. Otherwise
            // it is the local <adlClassName>Object, which makeACO_Initialization declares only for
            // methods that are neither static nor constructors.
            if (superSemantics)
                testString = "super."+methodName;
			else if (staticMethod)
				testString = implClassName + "." +methodName;
            else
                testString = adlClassName+"Object."+methodName;
            expr4 = new PrimaryExpressionBuilder(
            				JGenericVisitor.makeName( testString),    // Method name
							argList.generatedAST())              // Arguments
							.generatedAST();        // Primary Expression    
			
			// Elements, such as method calls
			if (TypeAux.isVoid(methodReturnType))
			{
				JGenericVisitor.parentChild( block12,
                                   new StatementBuilder(       // Stmt:      
                                       expr4
                                       ).generatedAST(),  // Extract Statement
									 0);
			}
			else	// Compound
				JGenericVisitor.parentChild( block12,
				new StatementBuilder(       // Stmt:      
						new AssignmentBuilder(       // assignments: 
							"__ADL_returned",
							"=",
							expr4
							)
								 ).generatedAST(),   // Extract Statement
				0);
        }
		
		//        Catch block: param decl and block	
		excName = methodName + "Exc";
		JGenericVisitor.parentChild( statement,
			new FormalParameterBuilder(
				"Throwable", // Non ADL type
				excName
				).generatedAST(),    // Extract FormalParameter Node
			1);
		
		block13 = new ASTBlock(103);
            // In case the throwsList is not populated, sets a "true" flag for
            // subsequent "if-catch" actions
		JGenericVisitor.parentChild( statement, block13, 2);
			// First statement in exception "block": Assignment
		JGenericVisitor.parentChild( block13,
			new StatementBuilder(       // Stmt:      
					new AssignmentBuilder(       // assignments: 
						"adl_thrownException",
						"=",
						JGenericVisitor.makeName(excName))
								 ).generatedAST(),   // Extract Statement
			0);
			// Second statement in exception "block": Assignment
		JGenericVisitor.parentChild( block13,
			new StatementBuilder(       // Stmt:      
					new AssignmentBuilder(       // assignments: 
						"wasThrownException",
						"=",
						trueLit())
								 ).generatedAST(),   // Extract Statement
			1);
			// stmt 3: If-statement handling differently unexpected exceptions
		stmt11 = new ASTIfStatement(110);
		// The if is taken when the caught exception is not declared. With a null throws list it is
		// always taken. With one type the test is !(pushExc instanceof A); with several it is
		// !(pushExc instanceof A || pushExc instanceof B).
		JGenericVisitor.parentChild( block13, stmt11, 2);
		
        // empty ? boolean
        if (methodThrowsList == null) 
            JGenericVisitor.parentChild( stmt11, trueLit(), 0);
        else if (methodThrowsList.length != 1)
        {	// Or of all instanceof tests
            ASTConditionalOrExpression expr3 = new ASTConditionalOrExpression(29);
            for(j=0; j<methodThrowsList.length; j++)
            {	ASTInstanceOfExpression expr5 = new ASTInstanceOfExpression(35); 
                JGenericVisitor.parentChild( expr3, expr5, j);
                JGenericVisitor.parentChild( expr5, JGenericVisitor.makeName( excName), 0);  // local prop
				JGenericVisitor.parentChild( expr5, JGenericVisitor.makeType(methodThrowsList[j]), 1);
            }
            JGenericVisitor.parentChild( stmt11, new NotBuilder(expr3).generatedAST(), 0); 
        }
        else 
		{	// Treats that one instanceof as a full expression
			ASTInstanceOfExpression expr5 = new ASTInstanceOfExpression(35); 
			JGenericVisitor.parentChild( expr5, JGenericVisitor.makeName( excName), 0);  // local prop
			JGenericVisitor.parentChild( expr5, JGenericVisitor.makeType( methodThrowsList[0]), 1);                  
            JGenericVisitor.parentChild( stmt11, new NotBuilder(expr5).generatedAST(), 0);
        }	
			
			//  If contents: exception is not instance of a thrown exception
		block14 = new ASTBlock(103);
		JGenericVisitor.parentChild( stmt11, block14, 1);
			// 1 = Construct message
		SimpleNode expr3 = new ASTAdditiveExpression(38);
		((ASTAdditiveExpression) expr3).setOps(new String[]{"+","+"});
		SimpleNode expr5 = new ASTStringLiteral(59);
		((ASTStringLiteral)expr5).setValue("\"Unexpected exception caught (\"");
		JGenericVisitor.parentChild( expr3, expr5, 0); 					
		// printout of the runtime class name of the exception

		node5 = new ASTDotSuffix(55);
		((ASTDotSuffix)node5).setName("getName");
		// Here, a real expression is needed to get the method call
        node = new PrimaryExpressionBuilder(
        				JGenericVisitor.makeName( excName + ".getClass"),    	// Var name
						new ArgumentsBuilder().generatedAST())   // No Args
						.addSuffix(node5)
						.addSuffix(new ArgumentsBuilder().generatedAST())   // No Args
						.generatedAST();        // Primary Expression
		JGenericVisitor.parentChild( expr3, node, 1);                                            
        
		expr5 = new ASTStringLiteral(59);
        // This repeats the type-only signature built for the checking line.
        testString = "\") when calling "+implClassName+"."+methodName+"(";
        	for(j=0; j<methodFormalParam.jjtGetNumChildren()-1; j++)
            testString = testString + 
                TypeAux.getTypeName((ASTType) methodFormalParam.jjtGetChild(j).jjtGetChild(0)) 
                + ", ";
        if (methodFormalParam.jjtGetNumChildren() > 0)
            testString = testString + 
                TypeAux.getTypeName((ASTType) methodFormalParam.jjtGetChild(methodFormalParam.jjtGetNumChildren()-1).jjtGetChild(0));
        ((ASTStringLiteral)expr5).setValue(testString + ")\"");
		JGenericVisitor.parentChild( expr3, expr5, 2);
		JGenericVisitor.parentChild( block14,
			new StatementBuilder(       // Stmt:      
					new PrimaryExpressionBuilder(       // Method call
						JGenericVisitor.makeName("testContext.infoline"),    // Method name
						new ArgumentsBuilder(expr3).generatedAST()   // Arguments
                        )
						).generatedAST(),   // Extract Stmt node
			0);
        // Static statements
		if (firstMethod)
		{	stmt1 = new StatementBuilder(              // stmt in the Block
			new PrimaryExpressionBuilder(            // PrimaryExpr: Call to 
				JGenericVisitor.makeName("testContext.result"), // 
				new ArgumentsBuilder(            // One arg
					JGenericVisitor.makeName("ADL_UNRESOLVED")
									).generatedAST()
				).generatedAST()
                ).generatedAST();             // Extract statement

			stmt2 = new StatementBuilder(              // stmt in the Block
		    	new AssignmentBuilder(              // Assignment
			    	"skipAssertions",
					"=",
					trueLit()
					)
			    )
				.generatedAST();             // Extract statement
				
			stmt3 = new StatementBuilder(              // stmt in the Block
		    	new AssignmentBuilder(              // Assignment
			    	JGenericVisitor.makeName("testContext.skipAssertions"),
					"=",
					trueLit()
					)
			    )
				.generatedAST();             // Extract statement

			stmt4 = new StatementBuilder(              // stmt in the Block
		    	new AssignmentBuilder(              // Assignment
			    	"wasThrownException",
					"=",
					falseLit()
					)
			    )
				.generatedAST();             // Extract statement
		}	
		// An undeclared exception marks the result ADL_UNRESOLVED and skips assertions both
		// locally and in testContext. It also clears wasThrownException so the final block does
		// not rethrow it.
		JGenericVisitor.parentChild( block14, stmt1, 1);  // testContext.result(ADL_UNRESOLVED)
		JGenericVisitor.parentChild( block14, stmt2, 2);  // skipAssertions = true
		JGenericVisitor.parentChild( block14, stmt3, 3);  // testContext.skipAssertions = true
		JGenericVisitor.parentChild( block14, stmt4, 4);  // wasThrownException = false

	// 		*******************************************************************************
	//    
	//    Next statements: One special statement only used if superSemantics is true
	//      finalJournalReporting = savedJournalReporting
	//      abnormal = ADLspec(...)    ; spec is translated to an equivalent Java code
	//  		{Only one EMPTY spec: abnormal = !normal, after normal} 
	//      normal = !abnormal
	//    Only when both specs are given:
	//		if (abnormal && normal) result(ADL_AMBIGUOUS)
	//		if (!(abnormal || normal)) result(ADL_UNDEFINED)
	//
	//			**********************************************************************************
		if (superSemantics)
		{	JGenericVisitor.parentChild( block11,
				new StatementBuilder(	// Stmt:      
					new AssignmentBuilder(	// assignments: 
						"finalJournalReporting",
						"=",
						JGenericVisitor.makeName("savedJournalReporting")
						)
							 ).generatedAST(),
				i++);
		}
			// If both are null, abnormal defaults to "thrown Throwable".
			// The if-statements are only added when both specs are given.
		boolean both;
		// Given specs are translated before any defaults are filled in, and the Throwable default
		// is translated too. When one spec is missing, it becomes the negation of the other. Only
		// when both are given can they disagree, and only then is both set to enable the two
		// checks.
		both = false;
		boolean normalFirst = false;
		if (abnormalSpec != null)
			abnormalSpec = (SimpleNode)abnormalSpec.jjtAccept(associatedVisitor, null);
		if (normalSpec != null)
			normalSpec = (SimpleNode)normalSpec.jjtAccept(associatedVisitor, null);
		if (normalSpec == null)
		{
			if (abnormalSpec == null)
			{	// expr contents: Throwable only
    			dottedName = JGenericVisitor.makeName("Throwable");
    			ASTNameList nameList = new ASTNameList(76);
    			try
    			{	nameList.setProperty(
	    					"namelist",
		    		    	new String[]{"Throwable"});
				}
			    catch (PropertyAccessException e)
				{}
    			JGenericVisitor.parentChild( nameList, dottedName, 0);     // Adds name component
    				// ADL_thrown
    			expr3 = new ASTADL_ThrownExpression(66);
    			JGenericVisitor.parentChild( expr3, nameList, 0);
				abnormalSpec = (SimpleNode)expr3.jjtAccept(associatedVisitor,null);
			}
			normalSpec = new NotBuilder(JGenericVisitor.makeName("abnormal"),false).generatedAST();
		}
		else
		{	if (abnormalSpec == null) {
				abnormalSpec = new NotBuilder(JGenericVisitor.makeName("normal"),false).generatedAST();
				normalFirst = true;
			} else
				both = true;
		}
		
		// The default is assigned after the classification it negates: abnormal before a normal =
		// !abnormal, a given normal before abnormal = !normal.
		JGenericVisitor.parentChild( block11,
			new StatementBuilder(	// Stmt:      
				new AssignmentBuilder(	// assignments: 
					"abnormal",
					"=",
					abnormalSpec // No copy is made here
					)
						 ).generatedAST(),
			normalFirst ? i + 1 : i);
		JGenericVisitor.parentChild( block11,
			new StatementBuilder(	// Stmt:      
				new AssignmentBuilder(	// assignments: 
					"normal",
					"=",
					normalSpec  // No copy is made here
					)
						 ).generatedAST(),
			normalFirst ? i : i + 1);
		i += 2;
		
			// If true, adds the "if" statements, else they are skipped altogether
		if (both)
		{	stmt11 = new ASTIfStatement(110);
			// Both true reports ADL_AMBIGUOUS here. Both false reports ADL_UNDEFINED in the next
			// if.
			expr3 = new ASTConditionalAndExpression(30);	// Brackets are not needed
			JGenericVisitor.parentChild( expr3, JGenericVisitor.makeName("normal"), 0);
			JGenericVisitor.parentChild( expr3, JGenericVisitor.makeName("abnormal"), 1);
			JGenericVisitor.parentChild( stmt11, expr3, 0);
			JGenericVisitor.parentChild( stmt11,							
			new StatementBuilder(	// Stmt:      
				new PrimaryExpressionBuilder(	// Method call
					JGenericVisitor.makeName("testContext.result"),		// Method name
					new ArgumentsBuilder(		// One arg
						JGenericVisitor.makeName("ADL_AMBIGUOUS")
										).generatedAST()
					).generatedAST()		// Extract Primary Expr. node
                ).generatedAST(),         // Extract Statement
				1);
			JGenericVisitor.parentChild( block11, stmt11, i++);
				// if (!(normal || abnormal)) result(ADL_UNDEFINED)
			stmt11 = new ASTIfStatement(110);
			ASTConditionalOrExpression orExpr = new ASTConditionalOrExpression(29);	// Brackets are not needed
			JGenericVisitor.parentChild( orExpr, JGenericVisitor.makeName("normal"), 0);
			JGenericVisitor.parentChild( orExpr, JGenericVisitor.makeName("abnormal"), 1);
			
			JGenericVisitor.parentChild( stmt11,
				new NotBuilder(
					orExpr
					).generatedAST(),
				0);
			
			JGenericVisitor.parentChild( stmt11,							
			new StatementBuilder(	// Stmt:      
				new PrimaryExpressionBuilder(	// Method call
					JGenericVisitor.makeName("testContext.result"),		// Method name
					new ArgumentsBuilder(		// One arg
						JGenericVisitor.makeName("ADL_UNDEFINED")
										).generatedAST()
					).generatedAST()		// Extract Primary Expr. node
                ).generatedAST(),         // Extract Statement
				1);
			JGenericVisitor.parentChild( block11, stmt11, i++);
			
		}
	             
        // Adds the skipAssertions if-statement
		ACO_CallBlock.addElement(stmt0);
		return ACO_CallBlock;
	}
	
	/**
	 * Generates <adlClassName>ACO(<implClassName> me, ADLTest tc) { super(me, tc); }.
	 */
	ASTConstructorDeclaration makeACO_Constructor()
	{
		// Args: implClass, ADLTest
		ASTConstructorDeclaration constrDecl = new ASTConstructorDeclaration(99);
		
		// Modifier, name and args
		try
		{constrDecl.setProperty( "modifier",	new Integer(4));}
		catch (PropertyAccessException e)
		{}
		
		constrDecl.setName(adlClassName + "ACO");
		JGenericVisitor.parentChild( constrDecl,
			new FormalParametersBuilder(
				new FormalParameterBuilder(
					implClassName,
					"me"
					).generatedAST()
		        ).addParameter(
		            new FormalParameterBuilder(
							"ADLTest",
				     	"tc"
					).generatedAST()
					).generatedAST(),
			0);
		
		// Then the call to the parent
		ASTExplicitConstructorInvocation constrCall = new ASTExplicitConstructorInvocation(104);
		constrCall.setName("super");
		JGenericVisitor.parentChild( constrDecl, constrCall, 1);
		JGenericVisitor.parentChild( constrCall,
			new ArgumentsBuilder(
						JGenericVisitor.makeName("me")
							).addArgument(JGenericVisitor.makeName("tc")).generatedAST(),
			0);
		return constrDecl;
	}

	/**
	 * Generates if (wasThrownException) { if (adl_thrownException instanceof A) throw (A)
	 * adl_thrownException; ... }, followed by return __ADL_returned for non-void results. The cast
	 * lets the Throwable variable be thrown as a declared type. A null throws list leaves out the
	 * rethrow block.
	 */
	Vector makeACO_Final()
	{
		// Local vars
		ASTIfStatement stmt;
		ASTBlock block;
		ASTName dottedName; 
		ASTInstanceOfExpression exp;
		
		ACO_Final = new  Vector();
		
		// Must test the exceptions that can be thrown
		
        if (methodThrowsList != null)
		{	stmt = new ASTIfStatement(110);
			dottedName =  JGenericVisitor.makeName("wasThrownException");
			JGenericVisitor.parentChild( stmt, dottedName, 0);
			block = new ASTBlock(103);
			JGenericVisitor.parentChild( stmt, block, 1);
			
			// These are separate ifs, not else-if. The first type that matches throws, so later
			// tests only run when the earlier ones did not match.
			for(int i=0; i<methodThrowsList.length; i++)
			{
				// Instanceof test
				ASTIfStatement ifstmt = new ASTIfStatement(110);
				JGenericVisitor.parentChild( block,        
                    ifstmt,  // inner if
                    i);
				exp = new ASTInstanceOfExpression(35);
				JGenericVisitor.parentChild( exp,
					JGenericVisitor.makeName("adl_thrownException"),       // Dotted name
					0);
				// cannot parse type here
				JGenericVisitor.parentChild( exp,
					JGenericVisitor.makeType(methodThrowsList[i]),           // One fixed token
					1);
				JGenericVisitor.parentChild( ifstmt,              // condition
					exp,
					0);
				
				// Cast
				ASTCastExpression castExpr = new ASTCastExpression(45);
				JGenericVisitor.parentChild( castExpr,
					JGenericVisitor.makeType(methodThrowsList[i]),           // One fixed token
					0);
				JGenericVisitor.parentChild( castExpr,
					JGenericVisitor.makeName("adl_thrownException"),               // Expr
					1);  
				
				// Throw stmt of the cast exception
				ASTThrowStatement throwstmt = new ASTThrowStatement(118);
				JGenericVisitor.parentChild( ifstmt, throwstmt, 1);
				JGenericVisitor.parentChild( throwstmt,               // Exception
					castExpr,                // Cast expr
					0);
			}
			// Adds the test statement
			ACO_Final.addElement(stmt);
		}
		// Clause 2: returns the value		
		if (!TypeAux.isVoid(methodReturnType))
		{	
			// __ADL_returned was declared with the type's default value, so it is definitely
			// assigned here even when the call threw or the assertions were skipped.
			ASTReturnStatement returnStmt = new ASTReturnStatement(117);
			JGenericVisitor.parentChild( returnStmt, JGenericVisitor.makeName("__ADL_returned"), 0);
			
			ACO_Final.addElement(returnStmt);
		}
		// Changes state of "first" method flag for constructing static statements across
		// several methods
		firstMethod = false;
		return ACO_Final;
	}
	
	/**
	 * Records superSemantics, which makeACO_CallBlock reads, so this must run before it.
	 * isConstructor and staticMethod must already be set, because they choose the skipAssertions
	 * form below.
	 */
	Vector makeACO_Initialization( boolean superSemantics)
	{	
		this.superSemantics = superSemantics;
		
		// finalJournalReporting && debugMode
		ASTConditionalAndExpression reportExpr = new ASTConditionalAndExpression(30);
		JGenericVisitor.parentChild( reportExpr, JGenericVisitor.makeName("finalJournalReporting"), 0);
		JGenericVisitor.parentChild( reportExpr, JGenericVisitor.makeName("debugMode"), 1);
		ACO_Initialization.addElement(
			new BlockStatementBuilder(
				new LocalVariableDeclarationBuilder(
					"boolean",
					"doReport",
					reportExpr
				)
					).generatedAST()
				);

		ACO_Initialization.addElement(
			new BlockStatementBuilder(
				new LocalVariableDeclarationBuilder("boolean", "abnormal",
					// Boolean literal
					falseLit()
					)
					).generatedAST()
				);
		ACO_Initialization.addElement(
			new BlockStatementBuilder(
				new LocalVariableDeclarationBuilder("boolean", "normal",
					// Boolean literal
					trueLit()
					)
					).generatedAST()
				);

		// tddRes is declared without an initial value.
		ACO_Initialization.addElement(
			new BlockStatementBuilder(
				new LocalVariableDeclarationBuilder("boolean", "tddRes")
                ).generatedAST()
            );
		ACO_Initialization.addElement(
			new BlockStatementBuilder(
				new LocalVariableDeclarationBuilder("boolean", "wasThrownException",
					// Boolean literal
                        // No throw at first
					falseLit()
					)
					).generatedAST()
				);
		ACO_Initialization.addElement(
			new BlockStatementBuilder(
				new LocalVariableDeclarationBuilder("Throwable", "adl_thrownException",
					// no throw at first
					new ASTNullLiteral(61)
					)
					).generatedAST()
				);
                    // No instance for these cases
        if (staticMethod || isConstructor)
            // Only one statement for assertions
				ACO_Initialization.addElement(
					new StatementBuilder(
						new AssignmentBuilder(
							"skipAssertions",
							"|=",
							JGenericVisitor.makeName("testContext.skipAssertions")
							)
					).generatedAST()
				);
        else
        {
            // The assertions depend on the state of the real object
            ASTConditionalOrExpression c_expr;
            // Generates skipAssertions |= testContext.skipAssertions || realObject == null. For
            // static methods and constructors only the first operand is used. With |=, an earlier
            // true value stays true.
            c_expr = new ASTConditionalOrExpression(29);
            JGenericVisitor.parentChild( c_expr, JGenericVisitor.makeName("testContext.skipAssertions"), 0);  
				ASTEqualityExpression r_expr = new ASTEqualityExpression(34);
				   r_expr.setOps( new String[]{"=="});
				JGenericVisitor.parentChild( c_expr, r_expr, 1);
				JGenericVisitor.parentChild( r_expr,
					JGenericVisitor.makeName("realObject"),			// Dotted name
					0);
				JGenericVisitor.parentChild( r_expr,
					new ASTNullLiteral(61),           // Expr
					1);
			ACO_Initialization.addElement(
				new StatementBuilder(
					new AssignmentBuilder(
						"skipAssertions",
						"|=",
						c_expr
						)
					).generatedAST()
						);		
            
			// Declares <adlClassName>Object = (<implClassName>) realObject, which is the target of
			// non-static calls.
			ASTCastExpression castExpr = new ASTCastExpression(45);
			JGenericVisitor.parentChild( castExpr,
				JGenericVisitor.makeName(
					implClassName
					),
				0);
			JGenericVisitor.parentChild( castExpr,
				JGenericVisitor.makeName(
					"realObject"
					),
				1);
			ACO_Initialization.addElement(
				new BlockStatementBuilder(
					new LocalVariableDeclarationBuilder(
						implClassName,
						adlClassName + "Object",
						castExpr
					)
					).generatedAST()
						);
        }
		return ACO_Initialization;
	}
	
	void setAbnormalSpec(SimpleNode spec)
	{	abnormalSpec = spec;
	}
	void setAdlClassName(String adlClassName)
	{	this.adlClassName = adlClassName;
	}
	
	/**
	 * Renames the passed node in place by appending ACO, so Foo becomes FooACO. The caller's node
	 * changes too, and a second call would append ACO again.
	 */
	void setExtendedClass(ASTName superclass)
	{	extendedClass = superclass;
		extendedClass.setName(extendedClass.getName() + "ACO");
	}
	
	void setImplementationClassName(String implClassName)
	{	this.implClassName = implClassName;
	}
	
	void setInheritedConstructor( String inheritedConstr)
	{	inheritedConstructor = inheritedConstr;
	}
	
	/**
	 * For a constructor, builds a return type named implClassName so that __ADL_returned holds the
	 * new object. setImplementationClassName must be called first.
	 */
	void setIsConstructor( boolean isConstructor)
	{	this.isConstructor = isConstructor;
        if (this.isConstructor)
        {	// Creates a fictitious type
			ASTType type;
            methodReturnType = new ASTResultType(74);
            type = new ASTType(73);
			type.setName(implClassName);
            JGenericVisitor.parentChild( methodReturnType, type, 0);
        }
	}
	void setMethodFormalParam(ASTFormalParameters formalParams)
			{	methodFormalParam = formalParams;
			}
	
	void setMethodName(String methodName)
	{	this.methodName = methodName;
	}
	
	void setMethodReturnType(ASTResultType methodReturnType)
	{	this.methodReturnType = methodReturnType;
	}
	
	/**
	 * If reading the property fails, the list holds one placeholder entry. It is then handled as a
	 * single declared type, not as null.
	 */
	void setMethodThrowsList(ASTNameList methodThrowsList)
	{ 	try
		{	this.methodThrowsList = (String[]) methodThrowsList.getProperty("namelist");
		}
		catch (PropertyAccessException e)
		{	this.methodThrowsList = new String[1];
			this.methodThrowsList[0] = "<no throws list>" ;
		}
	}
	
	void setNormalSpec(SimpleNode spec)
	{	normalSpec = spec;
	}
	
	ASTBooleanLiteral trueLit()
	{
		ASTBooleanLiteral node = new ASTBooleanLiteral(60);
		node.setValue(true);
		return node;
	}

}

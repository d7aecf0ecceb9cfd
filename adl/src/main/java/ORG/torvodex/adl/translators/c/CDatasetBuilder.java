/*
 * Generates the C code for a TDD dataset declaration. The constructor names the unit with the S_
 * prefix, then build adds the dataset headers, works out the expected value type and appends one
 * generated function to the translation unit. makeInitializer writes that function as a static
 * function named after the class name that returns an ADLDataSet pointer. Its body declares the
 * set pointer, runs a CDatasetExprVisitor over the dataset expression, copies in the statements
 * the visitor collected and returns the set.
 */
package ORG.torvodex.adl.translators.c;

import ORG.torvodex.adl.parsers.adlc.ADLCGenericVisitor;
import ORG.torvodex.adl.parsers.adlc.ASTADL_NamedParam;
import ORG.torvodex.adl.parsers.adlc.ASTCompoundStatement;
import ORG.torvodex.adl.parsers.adlc.ASTDeclarationSpecifiers;
import ORG.torvodex.adl.parsers.adlc.ASTExternalDeclaration;
import ORG.torvodex.adl.parsers.adlc.ASTFunctionDefinition;
import ORG.torvodex.adl.parsers.adlc.ASTIncludeFileList;
import ORG.torvodex.adl.parsers.adlc.ASTPtrOperator;
import ORG.torvodex.adl.parsers.adlc.ASTReturnStatement;
import ORG.torvodex.adl.parsers.adlc.ASTStatement;
import ORG.torvodex.adl.parsers.adlc.ASTTDD_DatasetDeclaration;
import ORG.torvodex.adl.parsers.adlc.Node;
import ORG.torvodex.adl.parsers.adlc.SimpleNode;
import ORG.torvodex.adl.symboltable.LExpression;
import ORG.torvodex.adl.symboltable.LType;

import java.util.Enumeration;

/**
 * This class handles the TDDDataSet statement for the C backend.
 */
////////////////////////////////////////////////////////////////////////////
public class CDatasetBuilder extends CBuilder
////////////////////////////////////////////////////////////////////////////
{
	/** 
	 * The name of the variable holding the dataset.
	 */
	private String strStackInit = "set";
	
	private String addMethod;

	private String classType;
    
    /**
     * Type the dataset values should have, handed to the visitor before it walks the expression.
     */
    private LType expectedType;
	
    private static boolean debug = false;

    //----------------------------------------------------------------------
    public CDatasetBuilder(
        ASTTDD_DatasetDeclaration tàd,
        String unitName,
        ASTIncludeFileList includeTrans)
    //----------------------------------------------------------------------
    {
        super(tàd, "S_", unitName, includeTrans);
        // Runs after the superclass constructor, which has already created compilUnit and the
        // include list that build appends to.
        build(tàd);
    }

    //----------------------------------------------------------------------
    private void build(ASTTDD_DatasetDeclaration tàd)
    //----------------------------------------------------------------------
    {
        if (debug)
        {
            System.out.println("CDatasetBuilder build");
        }
        // add the common header file
        addInclude("ADLDataSet.h");

		// The same header the superclass adds for factory definitions.
		addInclude(this.unitName+"_CST.h");
        
        ASTADL_NamedParam decl = (ASTADL_NamedParam) tàd.jjtGetChild(0);
        ASTDeclarationSpecifiers typeSpec =
            (ASTDeclarationSpecifiers) decl.jjtGetChild(0);
        try
        {
            // If the declaration carries an expression property, its type wins; any exception
            // while reading or casting it falls back to the type given by the declaration
            // specifiers.
            LExpression expr =
                (LExpression) decl.getProperty("expression");
            this.expectedType = expr.getType();
        }
        catch (Exception e)
        {
            this.expectedType = typeSpec.getType();
        }
        
        // A non-zero modifier only triggers a warning; generation continues with the type as it
        // is.
        if(typeSpec.getModifier() != 0)
            CTDDTransformVisitor.warningMessage(
                "Type modifier(s) for dataset types will be ignored",
                tàd.getLineNumber());

        // Added after all existing children, so the function follows the include list at child 0.
        ADLCGenericVisitor.parentChild(
            compilUnit,
            makeInitializer(tàd.jjtGetChild(1)),
            compilUnit.jjtGetNumChildren());
    }    
    
    //----------------------------------------------------------------------
    private ASTExternalDeclaration makeInitializer(Node expr)
    //----------------------------------------------------------------------
    {
        if (debug)
        {
            System.out.println("CDatasetBuilder makeInitializer");
        }

        ASTExternalDeclaration externDecl =
            new ASTExternalDeclaration(36);

        ASTFunctionDefinition funcDecl = new ASTFunctionDefinition(37);
        // Child 0 is the static ADLDataSet return type, child 1 the pointer declarator named
        // className and child 2 the body; these positions are fixed.
        ADLCGenericVisitor.parentChild(funcDecl, CTypeAux.makeStatic(ADLCGenericVisitor.makeType("ADLDataSet")), 0);
        
        ADLCGenericVisitor.parentChild(funcDecl,	new FunctionDeclaratorBuilder(new ASTPtrOperator(51), className).generatedAST(), 1);
        
        ASTCompoundStatement compound = new ASTCompoundStatement(69);
        ADLCGenericVisitor.parentChild(funcDecl, compound, 2);        
        
		// Next free position in the body; it is incremented on each insertion so statements keep
		// the order in which they are added.
		int compoundIndex = 0;
		
        // declare the set pointer, initialized to NULL
        SimpleNode decl = new DeclarationBuilder(
        		ADLCGenericVisitor.makeType("ADLDataSet"),
				new InitDeclaratorListBuilder(new InitDeclaratorBuilder(new DeclaratorBuilder(new ASTPtrOperator(51), strStackInit).generatedAST(),"NULL")).generatedAST()).generatedAST();
        // First statement in the body, so every later statement can use the set pointer, which
        // starts as NULL.
        ADLCGenericVisitor.parentChild(compound, decl, compoundIndex++);
              
        // the declaration visitor adds synopsis code to compound
        // using declaration statements
         CDatasetExprVisitor datasetVisitor =
            new CDatasetExprVisitor(strStackInit,
								     "tc", 
									 false, this);
        // Must be set before the visit, which is what fills the visitor's statement lists.
        datasetVisitor.setExpectedType(this.expectedType);
        expr.jjtAccept(datasetVisitor, null);

        // adding declaration statements
        Enumeration declStatements = datasetVisitor.getDeclarationStatements().elements();
        // Declarations are placed before the initialization statements.
        while (declStatements.hasMoreElements())
            ADLCGenericVisitor.parentChild(compound, (SimpleNode) declStatements.nextElement(), compoundIndex++);

		// adding initialization statements
        java.util.Vector components = (java.util.Vector)datasetVisitor.getDatasetComponents().peek();
		((Integer)datasetVisitor.getNbComponents().peek()).intValue();
        // Only the top entry of the visitor's component stack is used; peek leaves it in place.
        Enumeration series = components.elements();
        while (series.hasMoreElements())
            ADLCGenericVisitor.parentChild(compound, (SimpleNode) series.nextElement(), compoundIndex++);


        // append return statement
        ASTStatement returnStatement = new ASTStatement(65);
        // Last statement in the body: returns the set pointer built above.
        ADLCGenericVisitor.parentChild(compound, returnStatement, compoundIndex++);        
        
        ASTReturnStatement returnStatementC = new ASTReturnStatement(78);
        ADLCGenericVisitor.parentChild(returnStatement, returnStatementC, 0);        
        ADLCGenericVisitor.parentChild(returnStatementC, 
        		ADLCGenericVisitor.makeName(strStackInit), 0);
        
        // Wrapped as an external declaration so it can be a direct child of the translation unit.
        ADLCGenericVisitor.parentChild(externDecl, funcDecl, 0);
        return externDecl;
        
    }

}

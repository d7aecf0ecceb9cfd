package ORG.torvodex.adl.translators.cpp;

import ORG.torvodex.adl.parsers.ParseException;
import ORG.torvodex.adl.parsers.PropertyAccessException;
import ORG.torvodex.adl.parsers.adlcpp.ADLCPPGenericVisitor;
import ORG.torvodex.adl.parsers.adlcpp.ASTArgumentList;
import ORG.torvodex.adl.parsers.adlcpp.ASTCompoundStatement;
import ORG.torvodex.adl.parsers.adlcpp.ASTConstant;
import ORG.torvodex.adl.parsers.adlcpp.ASTCtorDeclarator;
import ORG.torvodex.adl.parsers.adlcpp.ASTCtorDefinition;
import ORG.torvodex.adl.parsers.adlcpp.ASTCtorInitializer;
import ORG.torvodex.adl.parsers.adlcpp.ASTDeclarationSpecifiers;
import ORG.torvodex.adl.parsers.adlcpp.ASTIncludeFileList;
import ORG.torvodex.adl.parsers.adlcpp.ASTPrimaryExpr;
import ORG.torvodex.adl.parsers.adlcpp.ASTQualifiedId;
import ORG.torvodex.adl.parsers.adlcpp.ASTStatement;
import ORG.torvodex.adl.parsers.adlcpp.ASTString;
import ORG.torvodex.adl.parsers.adlcpp.ASTSuperclassInit;
import ORG.torvodex.adl.parsers.adlcpp.ASTTDDDatasetDecl;
import ORG.torvodex.adl.parsers.adlcpp.ASTTDDDatasetExpr;
import ORG.torvodex.adl.parsers.adlcpp.ASTTDDDatasetLiteral;
import ORG.torvodex.adl.parsers.adlcpp.ASTTDDDatasetSingleton;
import ORG.torvodex.adl.parsers.adlcpp.ASTTDDFactoryCall;
import ORG.torvodex.adl.parsers.adlcpp.Node;
import ORG.torvodex.adl.parsers.adlcpp.SimpleNode;
import ORG.torvodex.adl.symboltable.LType;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Builder of common datasets CPP components
 * <p>Finality : this builder micmic the bahaviour of the old java translator :
 * <ol>
 * <li> The class is dependant of its parent .cpp file</li>
 * <li> the class will use the parent dynamic binding
 * <pre>
 * HEADER,F_jcppadl.cpp
 * class SLECTEUR_CUM_ADL_COMPILER_CST : public S_SLECTEUR_CUM_ADL_COMPILER{
 * //...
 *
 * </pre>
 * </li>
 * <li> Add the same constructor than the old translator the dataset is a litteral or a factory component</li>
 * </ol>
 */
public class CPPDatasetBuilder extends CPPBuilder
{
    /**
     * the CPP name of the stack variable used to initialize the datasets
     */
    private String strStackInit = "elt";

    /**
     * The method used to add elements to the TDD dataset
     */
    private String addMethod;

    /**
     * the determined CPP type of the dataset
     */
    private String classType;

    /**
     * the expected type of the dataset
     */
    private LType expectedType;

    /**
     * flag used for debugging
     */
    private static boolean debug = false;

    /**
     * Constructor for a dataset declaration ADL node and translationName.
     *
     * @param rootADLNode shall be a ASTTDDDatasetDecl node
     * @param translationName the translation unit name
     * @param includeFileList the list of included files extracted from the source file header
     * @throws ParseException
     */
    public CPPDatasetBuilder(ASTTDDDatasetDecl rootADLNode, String
            translationName, ASTIncludeFileList includeFileList)
            throws ParseException
    {
        // The "S_" prefix and the name checks come from the superclass constructor, which sets
        // className and featureName before build uses them.
        super(rootADLNode, "S_", translationName, includeFileList);
        build(rootADLNode);
    }// Constructor

    /**
     * 
     * @param rootADLNode
     * @throws ParseException
     */
    private void build(ASTTDDDatasetDecl rootADLNode)
            throws ParseException
    {
        if (debug)
            System.out.println("CPPDatasetBuilder build");
        //Find the clas type
        //the expression rep
        Node dataRepresentation = rootADLNode.jjtGetChild(1);

        // findType must run before build(classType), because it also sets addMethod and adds
        // includes. For any other node kind it returns null, and build then fails on startsWith.
        classType = findType(dataRepresentation);
        expectedType = rootADLNode.getDatasetType();
        // A nonzero modifier only produces a warning. The dataset type, pointers included, is
        // still the declared one.
        if ( (((ASTDeclarationSpecifiers) rootADLNode.jjtGetChild(0).jjtGetChild(0)).getModifier()) != 0)
        {
            CPPTDDTransformVisitor.warningMessage("Type modifier(s) for dataset types will be ignored",rootADLNode.getLineNumber());
        }

        //Create the class ...
        build(classType);
        //... and its constructor
        ADLCPPGenericVisitor.parentChild(this.compilUnit, makeConstructor(dataRepresentation), compilUnit.jjtGetNumChildren());
    }// method build(ASTTDDDatasetDecl)

    /**
     * Detetrmine the C++ type of the dataset
     * #TODO : is this method really necessary.
     * @param rootADLNode the TDD dataset expression parsed from the TDD tree
     * @return the c++ declaration type str
     */
    private String findType(Node rootADLNode)
    {
        if (debug)
            System.out.println("CPPDatasetBuilder findType");
        if (rootADLNode instanceof ASTTDDDatasetExpr ||
                rootADLNode instanceof ASTTDDDatasetSingleton)
        {
            // Concatenation and singleton sets rely on the unit's common dataset file, and so do
            // literal sets below.
            addMethod = "addElement";
            addInclude(unitName + "_CST.cpp");
            
            return "ADLConcatenationSet";
        }
        else if (rootADLNode instanceof ASTTDDDatasetLiteral
                 || rootADLNode instanceof ASTConstant)
        {
            //Set the method to add elements to the CPP Set 
            addMethod = "setValues";
            addInclude(unitName + "_CST.cpp");

            return "ADLLiteralSet";
        }
        if (rootADLNode instanceof ASTTDDFactoryCall)
        {
            addMethod = "addParameter";
            String relinquishmentPostfix = null;
            try {
                // If the enclosingConstructName property cannot be read, the prefix stays null and
                // the result is "F_null_<name>". For example, property "U" and factory "make" give
                // "F_U_make".
                relinquishmentPostfix = (String) ((SimpleNode) rootADLNode.jjtGetChild(0)).getProperty("enclosingConstructName");
            } catch (PropertyAccessException e) {
            }
            return CPPBuilder.makeQualifiedName("F_",
                    relinquishmentPostfix,
                    ((ASTQualifiedId) rootADLNode.jjtGetChild(0)).getName());
        }
        return null;
    }// method findType()

    /**
     * build the common data set constructor
     *
     * @param dataRepresentationASTNode expression rep of the dataset
     * @return ASTCtorDedinition the constuctor rep
     * 
     */
    private ASTCtorDefinition makeConstructor(Node dataRepresentationASTNode)
            throws ParseException
    {   if (debug)
            System.out.println("CPPDatasetBuilder makeConstructor");
        //Intantiate a constructor declarator an add it to the class
        addConstructorDecl(false);

        //instanciate the dataset constuctor
        ASTCtorDefinition ctor = new ASTCtorDefinition(31);

        //Instacie et ajoute CtorDeclarateur
        ASTCtorDeclarator ctorDecl = new ASTCtorDeclarator(32);
        ADLCPPGenericVisitor.parentChild(ctor, ctorDecl, 0);
        // The out-of-class definition is named Class::Class and is appended to compilUnit. The
        // declaration added through addConstructorDecl is the one inside the class.
        ADLCPPGenericVisitor.parentChild(ctorDecl,
                ADLCPPGenericVisitor.makeQualifiedId(this.className + "::" + this.className),
                0);
        ADLCPPGenericVisitor.parentChild(ctorDecl,
                new ParameterDeclarationBuilder(ADLCPPGenericVisitor.makeQualifiedType("ADLTest"),
                        new DeclaratorBuilder("PointerTo", "tc").generatedAST()).generatedAST(),
                1);

        //Create, an add ctor initalizer
        ASTCtorInitializer ctorIni =
                new ASTCtorInitializer(33);
        // The constructor's children follow a fixed order: 0 is the declarator, 1 is the
        // initializer list, and 2 is the body.
        ADLCPPGenericVisitor.parentChild(ctor, ctorIni, 1);

        //create, an add superClass initatialiser
        ASTSuperclassInit sCtorIni =
                new ASTSuperclassInit(34);
        ADLCPPGenericVisitor.parentChild(ctorIni, sCtorIni, 0);
        ADLCPPGenericVisitor.parentChild(sCtorIni, ADLCPPGenericVisitor.makeQualifiedType(
                this.classType), 0);

        //create and add an arguement list
        ASTArgumentList argList = new ASTArgumentList(78);
        ADLCPPGenericVisitor.parentChild(sCtorIni, argList, 1);
        // add an abstract optional parameter
        ADLCPPGenericVisitor.parentChild(argList, ADLCPPGenericVisitor.makeQualifiedId("tc"), 0);

        //this name
        ASTString testName = new ASTString(85);
        testName.setName(this.featureName);

        //constuctor compound statement
        ASTCompoundStatement ctorValue =
                new ASTCompoundStatement(46);
        ADLCPPGenericVisitor.parentChild(ctor, ctorValue, 2);

        int indexCtorValue = 0;
        /*
        * add the ADL++ setLabel method for factory and literal datasets
        *    setLabel("Event name");
        * other datasets get their label through the superclass initializer
        */

        if (this.classType.startsWith("F_") || this.classType.equals("ADLLiteralSet"))
        {
            // Factory sets and literal sets receive their label through a setLabel call placed
            // first in the body. Other sets take it as the second superclass argument. testName is
            // attached in exactly one of the two places.
            ASTStatement setLabel = new ASTStatement(43);
            ADLCPPGenericVisitor.parentChild(ctorValue, setLabel, indexCtorValue++);
            ASTPrimaryExpr primaryExpr = new ASTPrimaryExpr(82);
            ADLCPPGenericVisitor.parentChild(setLabel, primaryExpr, 0);
            ADLCPPGenericVisitor.parentChild(primaryExpr, ADLCPPGenericVisitor.makeIdExpr(
                    "setLabel"), 0);
            ASTArgumentList setLabelArgs = new ASTArgumentList(78);
            ADLCPPGenericVisitor.parentChild(primaryExpr, setLabelArgs, 1);
            ADLCPPGenericVisitor.parentChild(setLabelArgs, testName, 0);
        }
        else
        {
            //Liaison avec superclass
            ADLCPPGenericVisitor.parentChild(argList, testName, 1);
        }
        

        //Visits the data set String
        CPPDatasetExprVisitor exprVisitor = new CPPDatasetExprVisitor(
                strStackInit,
                "tc",
                false,
                this);
        exprVisitor.setExpectedType(expectedType);
        // The visitor leaves its results on stacks, and only the top entries are read. Its
        // statements go into the body before the add calls, so the elt_p variables are declared
        // before use.
        dataRepresentationASTNode.jjtAccept(exprVisitor, null);
        //fetch the result
        Vector aDatasetComponent = (Vector) exprVisitor.getDatasetComponents().peek();
        int nbComponent = ((Integer) exprVisitor.getNbComponents().peek()).intValue();
        //add statement the compound statement
        for (Enumeration datasComponentEnum = aDatasetComponent.elements(); datasComponentEnum.hasMoreElements();)
        {
            ADLCPPGenericVisitor.parentChild(ctorValue,
                    (SimpleNode) datasComponentEnum.nextElement(),
                    indexCtorValue++);
        }//for datasComponentEnum

        //Add add Method for all components 
        String datasetName = strStackInit;
        // The components are numbered from 1. For example, with nbComponent 2 and addMethod
        // addElement, the body ends with addElement(elt_p1); addElement(elt_p2).
        for (int i = 1; i <= nbComponent; i++)
        {
            //Seta the variable name of the current component
            String componentName = datasetName + "_p" + i;

            ADLCPPGenericVisitor.parentChild(ctorValue, 
                    new StatementBuilder(
                    new PostfixExprBuilder(
                         addMethod, //method name of the initialisation method
                         new ArgumentListBuilder(ADLCPPGenericVisitor.makeIdExpr(componentName)).generatedAST()).generatedAST()).generatedAST(),
                    indexCtorValue++);
        }//for dataPrimaryLiteral

        return ctor;
    }// makeConstructor

}// class CPPDatasetBuilder

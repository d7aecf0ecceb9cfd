package ORG.torvodex.adl.translators.cpp;

import ORG.torvodex.adl.parsers.ParseException;
import ORG.torvodex.adl.parsers.adlcpp.ADLCPPGenericVisitor;
import ORG.torvodex.adl.parsers.adlcpp.ASTAccessSpecifier;
import ORG.torvodex.adl.parsers.adlcpp.ASTBaseClause;
import ORG.torvodex.adl.parsers.adlcpp.ASTBaseSpecifier;
import ORG.torvodex.adl.parsers.adlcpp.ASTClassMemberList;
import ORG.torvodex.adl.parsers.adlcpp.ASTClassSpecifier;
import ORG.torvodex.adl.parsers.adlcpp.ASTCtorDeclarator;
import ORG.torvodex.adl.parsers.adlcpp.ASTCtorDefinition;
import ORG.torvodex.adl.parsers.adlcpp.ASTDeclaration;
import ORG.torvodex.adl.parsers.adlcpp.ASTDeclarationSpecifiers;
import ORG.torvodex.adl.parsers.adlcpp.ASTDeclarator;
import ORG.torvodex.adl.parsers.adlcpp.ASTFunctionDeclarator;
import ORG.torvodex.adl.parsers.adlcpp.ASTFunctionDefinition;
import ORG.torvodex.adl.parsers.adlcpp.ASTFunctionDirectDeclarator;
import ORG.torvodex.adl.parsers.adlcpp.ASTIncludeFileDeclaration;
import ORG.torvodex.adl.parsers.adlcpp.ASTIncludeFileList;
import ORG.torvodex.adl.parsers.adlcpp.ASTInitDeclarator;
import ORG.torvodex.adl.parsers.adlcpp.ASTInitDeclaratorList;
import ORG.torvodex.adl.parsers.adlcpp.ASTParameterDeclaration;
import ORG.torvodex.adl.parsers.adlcpp.ASTQualifiedId;
import ORG.torvodex.adl.parsers.adlcpp.ASTTDDDatasetDecl;
import ORG.torvodex.adl.parsers.adlcpp.ASTTDDFactoryDef;
import ORG.torvodex.adl.parsers.adlcpp.ASTTDDTestDirective;
import ORG.torvodex.adl.parsers.adlcpp.ASTTranslationUnit;
import ORG.torvodex.adl.parsers.adlcpp.Node;
import ORG.torvodex.adl.parsers.adlcpp.SimpleNode;

import java.util.Hashtable;

/**
 * Abstract class, parent of all CPP components Builders
 */
public abstract class CPPBuilder
{

    /*
     * the root of the generated AST
     */
    public ASTTranslationUnit compilUnit;

    /*
     * the list of members of the class to build
     */
    private ASTClassMemberList classMemberList;

    /*
     * the feature name parsed from the ADL tree
     */
    protected String featureName;

    /*
     * the translation name.
     */
    protected String unitName;

    /*
     * the className of the generated class
     */
    protected String className;

    /*
     * a link to the class declaration AST 
     */
    protected ASTDeclaration declaration;

    /*
     * the list of includes in the generated classes
     */
    private Hashtable includes;

    /*
     * a flag which indicates if the component being processed is a dataset
     */
    private boolean isDataset = false;

    /*
     * a flag which indicates if the component being processed is a test directive
     */
    private boolean isDirective = false;

    /*
     * a flag which indicates if the generated class must declare itself as
     * the owner of the common data set
     */
    private boolean relinquish = false;

    private static boolean debug = false;


    /**
     * Constructor for a TDD ADL node (dataset, test directive or factory), fileNameprefix
     * and translationName.
     *
     * @param rootADLNode
     * @param fileNamePrefix
     * @param translationName
     * @param includeFileList the list of included files extracted from the source file header
     * @throws ParseException
     */
    public CPPBuilder(SimpleNode rootADLNode, String fileNamePrefix, String translationName, ASTIncludeFileList includeFileList)
            throws ParseException
    {
        //build the featureName, className
        if (debug)
        {
            System.out.println("CPPBuilder constructor "+rootADLNode+" "+fileNamePrefix+" "+translationName);
        }
        unitName = translationName;

        //instancie tout le arbre est le <translation unit>
        compilUnit = new ASTTranslationUnit(0);

        includes = new Hashtable();

        //Recup de la list d'ine dans l'arbre source
        ASTIncludeFileList clonedIncludeFileList;
        try
        {
            //duplicate the includeFile object rather than link the object
            //so the same include can be used for the HEADER unite and the translation unit
            clonedIncludeFileList = (ASTIncludeFileList) includeFileList.clone();
        }
        catch (CloneNotSupportedException e)
        {
            // If cloning fails, the caller's own list object is linked under this unit, so it is
            // shared with the source tree instead of being a separate copy.
            clonedIncludeFileList = includeFileList;
        }
        //Ajoute la liste des includes
        ADLCPPGenericVisitor.parentChild(compilUnit, clonedIncludeFileList, 0);
        // This walks the caller's list, not the clone, to record names already included. Later
        // addInclude calls then skip these names instead of adding a second declaration.
        for (int i = 0; i < includeFileList.jjtGetNumChildren(); i++)
        {
            String fileName = ((ASTIncludeFileDeclaration) includeFileList.jjtGetChild(i)).getFileName();

            if(!includes.contains(fileName))
            {
                includes.put(fileName, fileName);
            }
        }

        //Gestion des noems de datasets
        if (rootADLNode instanceof ASTTDDDatasetDecl)
        {
            // A dataset declaration needs a second child in its declaration, and that child must
            // be a plain declarator. An init declarator or an init declarator list means the
            // dataset was given an initializer, and that is rejected.
            if (rootADLNode.jjtGetChild(0).jjtGetNumChildren() < 2 ||
                    rootADLNode.jjtGetChild(0).jjtGetChild(1) instanceof ASTInitDeclaratorList ||
                    rootADLNode.jjtGetChild(0).jjtGetChild(1) instanceof ASTInitDeclarator)
            {
                CPPTDDTransformVisitor.errorMessage("Incorrect dataset type", ((SimpleNode) rootADLNode.jjtGetChild(0)).getLineNumber());
            }
            //récuperation du nom du dataset
            Node fDeclarator = rootADLNode.jjtGetChild(0).jjtGetChild(1);
            //puis extraction du nom de la <direct declarator>
            while (fDeclarator instanceof ASTDeclarator)
            {
                // Child 1 of each nested ASTDeclarator is followed down to the innermost direct
                // declarator, which holds the name.
                fDeclarator = fDeclarator.jjtGetChild(1);
            }
            //Error management
            if (fDeclarator.jjtGetNumChildren() > 1)
            {
                CPPTDDTransformVisitor.errorMessage("No suffix for dataset declaration", ((SimpleNode) fDeclarator).getLineNumber());
            }
            // Only a qualified id is taken as the dataset name. Otherwise featureName stays null
            // and className ends in "null" through string concatenation.
            if (fDeclarator.jjtGetChild(0) instanceof ASTQualifiedId)
            {
                featureName = ((ASTQualifiedId) fDeclarator.jjtGetChild(0)).getName();
            }
            else
            {
                CPPTDDTransformVisitor.errorMessage("No deletor for datasets",
                        ((SimpleNode) fDeclarator.jjtGetChild(0)).getLineNumber());
            }
            isDataset = true;
        }

        //Gestion des noms de test directive
        else if (rootADLNode instanceof ASTTDDTestDirective)
        {
            featureName = ((ASTTDDTestDirective) rootADLNode).getLabelName();
            isDirective = true;
        }

        //Gestion des noms de test factory
        else if (rootADLNode instanceof ASTTDDFactoryDef)
        {
            // Child 1 is followed down until the function direct declarator is reached. Its child
            // 0 is cast to ASTQualifiedId, so it must be the factory name.
            Node fDeclarator = rootADLNode.jjtGetChild(1);
            while (!(fDeclarator instanceof ASTFunctionDirectDeclarator))
            {
                fDeclarator = fDeclarator.jjtGetChild(1);
            }
            featureName = ((ASTQualifiedId) fDeclarator.jjtGetChild(0)).getName();

            // A factory class depends on the unit's common dataset file, so that file is included
            // before build runs.
            addInclude(translationName + "_CST.cpp");
        }

        //MAJ du nom de la classe
        className = fileNamePrefix + this.unitName + "_" + featureName;

        //positionnement du nom du translation unit
        compilUnit.setName(className);
        compilUnit.setNodeExtension("cpp");

        if (debug)
        {
            System.out.println("className : "+className+" _ unitName : "+this.unitName+" _ featureName "+featureName);
        }
    } // Constructor



    /**
     * 
     * @param rootADLNode
     * @param fileNamePrefix
     * @param translationName
     * @param relinquish flag indicating whether build class must relingquish
     * ownership of dataset at destructor time
     * @param includeFileList
     * @throws ParseException
     */
    public CPPBuilder(SimpleNode rootADLNode, String fileNamePrefix, String translationName,
                      boolean relinquish, ASTIncludeFileList includeFileList) throws ParseException
    {

        this(rootADLNode, fileNamePrefix, translationName, includeFileList);
        // This is set only after the main constructor has returned, so relinquish is still false
        // throughout that constructor.
        this.relinquish = relinquish;
    }

    /**
     * Adda a constructor to the CPP class, with the test case as parameter
     * @param optional : when set to true, the test parameter is no longer needed
     */
    public void addConstructorDecl(boolean optional)
    {
        if (debug)
            System.out.println("CPPBuilder addConstructorDecl "+optional);

        //instiancie ctor definition
        ASTCtorDefinition ctorDefinition;

        ctorDefinition = new ASTCtorDefinition(31);
        // classMemberList is created by build(String), so this method must only be called after
        // build. The constructor is appended after any members already present.
        ADLCPPGenericVisitor.parentChild(classMemberList, ctorDefinition, classMemberList.jjtGetNumChildren());

        //Instacie et ajoute CtorDeclarateur
        ASTCtorDeclarator ctorDeclarator = new ASTCtorDeclarator(32);
        ADLCPPGenericVisitor.parentChild(ctorDefinition, ctorDeclarator, 0);

        //instancie et ajoute un qualifiedId
        ADLCPPGenericVisitor.parentChild(ctorDeclarator, ADLCPPGenericVisitor.makeQualifiedId(className), 0);

        //Instacie et ajoute Parameter list si non facultatif
        if (!optional)
        {
            // The ADLTest parameter named tc is placed at index 1, after the class name, and is
            // left out entirely when optional is true.
            ADLCPPGenericVisitor.parentChild(ctorDeclarator,
                    new ParameterDeclarationBuilder
                    (ADLCPPGenericVisitor.makeQualifiedType("ADLTest"),
                            new DeclaratorBuilder("PointerTo", "tc").generatedAST()).generatedAST(), 1);
        }
    } // method addConstructorDecl

    
    /**
     * Adds function declaration to the CPP class.
     * ### TODO : when dataset as set of messages is implemented, check this
     *           code does not break due to * following the function name
     * @param functionDefinition(with shanow copy)
     */
    public void addFunctionDecl(ASTFunctionDefinition functionDefinition)
    {
        if (debug)
            System.out.println("CPPBuilder addFunctionDecl: "+functionDefinition.jjtGetChild(1));

        //instiancie function definition
        ASTFunctionDefinition fctDefinition;
        fctDefinition = new ASTFunctionDefinition(4);

        // The return type and declarator are cloned so that the class declaration does not share
        // nodes with the source definition. If cloning fails, the new definition is still
        // appended, but with no children.
        try
        {
            //Clone du type de retour
            ADLCPPGenericVisitor.parentChild(fctDefinition, (Node) ((SimpleNode)
                    functionDefinition.jjtGetChild(0)).clone(), 0);
            //Clone de la decl de fonction
            ADLCPPGenericVisitor.parentChild(fctDefinition, (Node) ((SimpleNode)
                    functionDefinition.jjtGetChild(1)).clone(), 1);
        }
        catch (CloneNotSupportedException e)
        {
        }
        ADLCPPGenericVisitor.parentChild(classMemberList, fctDefinition, classMemberList.jjtGetNumChildren());
    }

    /**
     * Generate a C++ method declaration in the class.
     * This generated method always has one <code>void</code> parameter called <code>params</code>.
     * 
     * @param returnType
     * @param hasPtrTo
     * @param functionName
     * @param hasParameter
     */
    public void addFunctionDecl(String returnType, boolean hasPtrTo,
            String functionName, boolean hasParameter)
    {
        if (debug)
            System.out.println("CPPBuilder addFunctionDecl "+returnType+" "+functionName);
        ASTFunctionDefinition functionDefinition;

        functionDefinition = new ASTFunctionDefinition(4);
        ADLCPPGenericVisitor.parentChild(classMemberList, functionDefinition,
                classMemberList.jjtGetNumChildren());
        ADLCPPGenericVisitor.parentChild(functionDefinition,
                ADLCPPGenericVisitor.makeBuiltinType(returnType),
                0);

        ASTFunctionDirectDeclarator paramsFctDirectDeclarator =
                new ASTFunctionDirectDeclarator(29);
        ADLCPPGenericVisitor.parentChild(paramsFctDirectDeclarator,
                ADLCPPGenericVisitor.makeQualifiedId(functionName), 0);

        // With hasPtrTo, the name is wrapped in a function declarator that has the PointerTo
        // operator at index 0, giving a pointer return.
        if (hasPtrTo)
        {
            ASTFunctionDeclarator functionDeclarator =
                    new ASTFunctionDeclarator(28);
            ADLCPPGenericVisitor.parentChild(functionDefinition, functionDeclarator, 1);
            ADLCPPGenericVisitor.parentChild(functionDeclarator,
                    ADLCPPGenericVisitor.makePtrOperator("PointerTo"), 0);
            ADLCPPGenericVisitor.parentChild(functionDeclarator, paramsFctDirectDeclarator, 1);
        }
        else
        {
            ADLCPPGenericVisitor.parentChild(functionDefinition, paramsFctDirectDeclarator, 1);

        }

        //Duplicate of (void) parameterDelcaration:
        ASTParameterDeclaration voidParamDecl = new ParameterDeclarationBuilder(ADLCPPGenericVisitor.makeBuiltinType("void"),
                    new DeclaratorBuilder("PointerTo", "PointerTo",
                    new DirectDeclaratorBuilder("params").generatedAST()).generatedAST()).generatedAST();

        // With hasParameter, the list is the params parameter followed by a second void parameter
        // named obj. Otherwise the method takes params alone.
        if (hasParameter)
        {
            ADLCPPGenericVisitor.parentChild(paramsFctDirectDeclarator,
                    new ParameterDeclarationListBuilder(voidParamDecl).addParameter(
                    new ParameterDeclarationBuilder(ADLCPPGenericVisitor.makeBuiltinType("void"),
                            new DeclaratorBuilder("PointerTo", "obj").generatedAST())).generatedAST(), 1);
        }
        else
        {
            // reuse ASTParameterDeclaration "(void)"
            ADLCPPGenericVisitor.parentChild(paramsFctDirectDeclarator, voidParamDecl, 1);
        }

    }// method addFunctionDecl

    /**
     * Adda an include file to the CPP class, if the inlude is not allready done
     * @param include name
     */
    public void addInclude(String include)
    {
        if (debug)
            System.out.println("CPPBuilder addInclude " +include);
        /*
         * If includes does not contain the key and the associated elt,
         * add this key with its "set" : no need to check if its set is greather...
         */
        String prefixedInclude = "\"" + include + "\"";
        // The name is wrapped in double quotes before the check, so "X.hh" is stored and compared
        // as "\"X.hh\"".
        if (!includes.contains(prefixedInclude))
        {
            includes.put(prefixedInclude, prefixedInclude);

            ASTIncludeFileDeclaration includeDecl = new ASTIncludeFileDeclaration (3);
            includeDecl.setFileName(prefixedInclude);

            // Child 0 of compilUnit must be the include list attached in the constructor. New
            // includes are appended after those copied from the source header.
            ADLCPPGenericVisitor.parentChild( compilUnit.jjtGetChild(0), includeDecl,
                    compilUnit.jjtGetChild(0).jjtGetNumChildren());
        }
    }

    /**
     * Add a private access specifier to the CPP class
     */
    public void addPrivate()
    {
        if (debug)
            System.out.println("CPPBuilder addPrivate");
        ASTAccessSpecifier accessSpecifier = 
            new ASTAccessSpecifier(18);
        ADLCPPGenericVisitor.parentChild(classMemberList, accessSpecifier, classMemberList.jjtGetNumChildren());
        accessSpecifier.setAccessSpecifierName("private");
    }

    /**
     * Creates a new cpp class named according to the translation unit name and the feature name
     * @param baseClassName the cpp class of the parent c++ class (including the S_ prefix for dataset classes
     */
    protected void build(String baseClassName)
    {
        if (debug)
            System.out.println("CPPBuilder build");

        /*
         * check the baseClassName name to decide which header to add
         * F_ translation unit will always be dependant of the .cpp file of their
         * parent (F_ or Directive). Otherwise will depend  of the .hh file
         */
        if(baseClassName.startsWith("F_") || isDirective)
        {
            // F_ bases and test directives make this class depend on the parent's .cpp file. Every
            // other base uses the .hh file. For example, base "F_U_f" adds "\"F_U_f.cpp\"".
            addInclude(baseClassName + ".cpp");
        }
        else
        {
            addInclude(baseClassName + ".hh");
        }

        //creation de la declaration
        declaration = new ASTDeclaration(6);
        //Notre j'ajoute pas avec parenthCild, le Visitor enlever des 
        //declaration de translationUnit
        ADLCPPGenericVisitor.parentChild(compilUnit, declaration, 1);        //A MODIFIER

        //Creation de la specification et ajoute de c'est modificateur (une classe)
        ASTDeclarationSpecifiers declSpecifiers = new ASTDeclarationSpecifiers(7);
        ADLCPPGenericVisitor.parentChild(declaration, declSpecifiers, 0);

        //Creation de la specification classe
        ASTClassSpecifier classSpecifier = new ASTClassSpecifier(14);
        ADLCPPGenericVisitor.parentChild(declSpecifiers, classSpecifier, 0);
        classSpecifier.setClassKind("class");
        classSpecifier.setName(className);

        //createtion de base Clause
        ASTBaseClause baseClause = new ASTBaseClause(16);
        ADLCPPGenericVisitor.parentChild(classSpecifier, baseClause, 0);

        //Creation du baseSpecifier et lie a la baseClause
        ASTBaseSpecifier baseSpecifier = new ASTBaseSpecifier(17);
        baseSpecifier.setAccessSpec(1);
        baseSpecifier.setName(baseClassName);
        ADLCPPGenericVisitor.parentChild(baseClause, baseSpecifier, 0);

        /*
         * add the Common Data Set to the CPPclass, only for ADL inteface classes.
         */
        if (baseClassName.startsWith("ADL"))
        {
            // Bases whose name starts with ADL also get the unit's common dataset class as a
            // second base. For example, unit "U" gives "U_CST".
            ASTBaseSpecifier baseCommonDataSetSpecifier = new ASTBaseSpecifier(17);
            baseCommonDataSetSpecifier.setAccessSpec(1);
            baseCommonDataSetSpecifier.setName(unitName + "_CST");
            ADLCPPGenericVisitor.parentChild(baseClause, baseCommonDataSetSpecifier, 1);
        }

        // The member list exists only from this point. addConstructorDecl, both addFunctionDecl
        // methods and addPrivate all dereference it.
        classMemberList = new ASTClassMemberList(15);
        ADLCPPGenericVisitor.parentChild(classSpecifier, classMemberList, 1);

        ASTAccessSpecifier accessSpecifier = new ASTAccessSpecifier(18);
        // The public specifier sits at index 0, so members added before addPrivate is called are
        // public.
        ADLCPPGenericVisitor.parentChild(classMemberList, accessSpecifier, 0);
        accessSpecifier.setAccessSpecifierName("public");

    }

    /**
     * @return Returns the classname.
     */
    public String getClassName()
    {
        return className;
    }// method getClassName()

    /**
     * Generates a qualified class name from its constituents names.
     * @param prefix name prefix
     * @param unitname the ADL translation unit name
     * @param featurename the ADL feature name
     * @return class name
     */
    public static String makeQualifiedName(String prefix, String unitname, String featurename)
    {
        return prefix + unitname + "_" + featurename;
    }

}// class CPPBuilder

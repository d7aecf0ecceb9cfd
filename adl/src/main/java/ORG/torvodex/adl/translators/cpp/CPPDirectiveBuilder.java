/*
 * Builds the C++ syntax tree for a test directive: a generated class with a constructor that
 * registers the directive's datasets, a runInstance method that unpacks typed parameters from a
 * void** array, logs them and runs the directive body, plus a global test pointer. The constructor
 * calls build, which adds the constructor, then runInstance, then the global declaration to the
 * inherited compilation unit. makeConstructor must run before makeRunInstance because it fills
 * singleDecls, which makeRunInstance reads by position. Names found while stripping ADL constructs
 * from the body are kept in acoNames and each also gets a ".cpp" include.
 */
package ORG.torvodex.adl.translators.cpp;

import ORG.torvodex.adl.parsers.ParseException;
import ORG.torvodex.adl.parsers.adlcpp.ADLCPPGenericVisitor;
import ORG.torvodex.adl.parsers.adlcpp.ASTAbstractDeclarator;
import ORG.torvodex.adl.parsers.adlcpp.ASTArraySuffix;
import ORG.torvodex.adl.parsers.adlcpp.ASTBinaryArithExpr;
import ORG.torvodex.adl.parsers.adlcpp.ASTCastExpr;
import ORG.torvodex.adl.parsers.adlcpp.ASTCompoundStatement;
import ORG.torvodex.adl.parsers.adlcpp.ASTConstant;
import ORG.torvodex.adl.parsers.adlcpp.ASTCtorDeclarator;
import ORG.torvodex.adl.parsers.adlcpp.ASTCtorDefinition;
import ORG.torvodex.adl.parsers.adlcpp.ASTDeclaration;
import ORG.torvodex.adl.parsers.adlcpp.ASTDeclarationSpecifiers;
import ORG.torvodex.adl.parsers.adlcpp.ASTDeclarator;
import ORG.torvodex.adl.parsers.adlcpp.ASTDirectDeclarator;
import ORG.torvodex.adl.parsers.adlcpp.ASTDotAccessSuffix;
import ORG.torvodex.adl.parsers.adlcpp.ASTFunctionDefinition;
import ORG.torvodex.adl.parsers.adlcpp.ASTFunctionDirectDeclarator;
import ORG.torvodex.adl.parsers.adlcpp.ASTIncludeFileList;
import ORG.torvodex.adl.parsers.adlcpp.ASTInitDeclarator;
import ORG.torvodex.adl.parsers.adlcpp.ASTInitDeclaratorList;
import ORG.torvodex.adl.parsers.adlcpp.ASTParenthExpr;
import ORG.torvodex.adl.parsers.adlcpp.ASTPtrOperator;
import ORG.torvodex.adl.parsers.adlcpp.ASTQualifiedId;
import ORG.torvodex.adl.parsers.adlcpp.ASTString;
import ORG.torvodex.adl.parsers.adlcpp.ASTTDDDatasetDomain;
import ORG.torvodex.adl.parsers.adlcpp.ASTTDDTestDirective;
import ORG.torvodex.adl.parsers.adlcpp.ASTTypeName;
import ORG.torvodex.adl.parsers.adlcpp.ASTUnaryExpr;
import ORG.torvodex.adl.parsers.adlcpp.Node;
import ORG.torvodex.adl.parsers.adlcpp.SimpleNode;
import ORG.torvodex.adl.symboltable.LType;

import java.util.Enumeration;
import java.util.Vector;

/**
 * unitName, className and compilUnit used below are inherited, and are set up by the superclass
 * constructor before build runs.
 */
public class CPPDirectiveBuilder extends CPPBuilder {
    /**
     * Holds one entry per directive parameter, in order: the parameter's declaration node, or null
     * when the dataset domain has no declaration. Positions match the params[i] indexes used in
     * runInstance.
     */
    private java.util.Vector singleDecls;
    /**
     * Distinct names reported by RemoveADLVisitor while building runInstance, in first-seen order.
     */
    private Vector acoNames = new Vector();

    private static boolean debug = false;

    public CPPDirectiveBuilder(ASTTDDTestDirective node, String name,ASTIncludeFileList ilist)
        throws ParseException{

        // Passes the "D_" prefix, name and include list up to CPPBuilder.
        super(node,"D_",name,ilist);
        // Must exist before build, since makeConstructor appends to it.
        singleDecls = new Vector();
        build(node);
    }


    private void build(ASTTDDTestDirective node)
        throws ParseException {

        if (debug) System.out.println(
            "CPPDirectiveBuilder build");

        // Calls the inherited build with the unit name plus "TDD". The counter then starts after
        // the children already present, so each new node is appended in order.
        build(unitName + "TDD");
        // Incremented after each append, so the constructor, runInstance and the test declaration
        // land in that order.
        int counter = compilUnit.jjtGetNumChildren();

        // Create the constructor.
        ADLCPPGenericVisitor.parentChild(compilUnit,
            makeConstructor(node), counter++);

        // Add run instance command
        ADLCPPGenericVisitor.parentChild(compilUnit,
            makeRunInstance(node), counter++);

        // Add ADL test declaration
        ASTDeclarationSpecifiers specs = new ASTDeclarationSpecifiers(7);
        // The declaration type is the qualified type ADLTest.
        ADLCPPGenericVisitor.parentChild(specs,
                ADLCPPGenericVisitor.makeQualifiedType("ADLTest"), 0);
        // Produces a declaration of ADL_theTest as a pointer to ADLTest, initialized with a new
        // instance of the generated class built with an empty argument list.
        ASTDeclaration decl = (new DeclarationBuilder(specs,
            (new InitDeclaratorBuilder(
            (new DeclaratorBuilder("PointerTo", "ADL_theTest")).generatedAST(),
            (new NewExprBuilder(className,
               (new ArgumentListBuilder()).generatedAST()).generatedAST())).generatedAST())).generatedAST());



        // Appended last, after both member definitions.
        ADLCPPGenericVisitor.parentChild(compilUnit,decl,
            counter++);

    }

    /**
     * Returns the live vector, not a copy; it is filled only once makeRunInstance has run, which
     * the constructor guarantees.
     */
    public Vector getACONames(){
        return acoNames;
    }


    // Make the constructor for the CPP file.
    private ASTCtorDefinition makeConstructor(ASTTDDTestDirective node)
        throws ParseException {

        if (debug) System.out.println(
            "CPPDirectiveBuilder makeConstructor");


        // Add the constructor to the class definition.
        addConstructorDecl(true);

        // Create the node
        ASTCtorDefinition fn = new ASTCtorDefinition(31);

        // The constructor declarator carries the qualified id className::className as child 0.
        ASTCtorDeclarator ctroDecl = new ASTCtorDeclarator(32);
        ADLCPPGenericVisitor.parentChild(fn, ctroDecl, 0);
        ADLCPPGenericVisitor.parentChild(ctroDecl,
            ADLCPPGenericVisitor.makeQualifiedId(className + "::" +
            className), 0);

        // The addParameter loop below names its arguments from this prefix, as elt_p1, elt_p2 and
        // so on.
        String declName = "elt";
        // The dataset visitor collects the generated statements; the "this" argument and this
        // builder are passed along for its use.
        CPPDatasetExprVisitor datasetVis = new CPPDatasetExprVisitor(declName,"this",true,this);


        // Create the body.
        ASTCompoundStatement body = new ASTCompoundStatement(46);
        // Body is child 1, after the declarator.
        ADLCPPGenericVisitor.parentChild(fn, body, 1);

        int index = 0;

        // Go through the parameters
        LType type;
        // The directive's last child is its body, so every child before it is treated as a dataset
        // domain.
        for(int i = 0; i < node.jjtGetNumChildren()-1; i++){
			ASTTDDDatasetDomain datasetDomain = (ASTTDDDatasetDomain)node.jjtGetChild(i);
            // With more than one child, child 0 is a typed parameter declaration and the last
            // child is the dataset expression; with only one child there is no declaration, so the
            // type is null and a null slot keeps positions aligned.
            if (datasetDomain.jjtGetNumChildren() > 1) {
			    Node decl = datasetDomain.jjtGetChild(0);
			    type = datasetDomain.getDomainType();
                this.singleDecls.addElement(datasetDomain.jjtGetChild(0));
                // Modifiers on the parameter specifiers are only warned about, not carried into
                // the generated code.
                if (((ASTDeclarationSpecifiers)decl.jjtGetChild(0)).getModifier() != 0) {
                    CPPTDDTransformVisitor.warningMessage("Type modifier(s) for tdd directive parameters will be ignored",
                        datasetDomain.getLineNumber());
                }
            } else {
			    type = null;
                this.singleDecls.addElement(null);
            }
            // The expected type must be set before the visit, since the same visitor is reused for
            // every parameter.
            datasetVis.setExpectedType(type);
			// The dataset expression is always the domain's last child, whether or not a
			// declaration precedes it.
			datasetDomain.jjtGetChild(datasetDomain.jjtGetNumChildren()-1).jjtAccept(datasetVis,null);
		}
        // Add the accumulated dataset components to the body
        Enumeration e =
            ((Vector)datasetVis.getDatasetComponents().peek()).elements();
        // The components on the top of the visitor's stack go first in the body, before the
        // addParameter calls, so index continues from them.
        index = 0;
        while(e.hasMoreElements()){
            ADLCPPGenericVisitor.parentChild(body,
            (SimpleNode)e.nextElement(),index++);
        }

        // Add the actual parameters.
        for(int i = 0; i < node.jjtGetNumChildren()-1;i++){
            // For two parameters this appends addParameter(elt_p1); addParameter(elt_p2); after
            // the dataset components.
            ADLCPPGenericVisitor.parentChild(body,
                (new StatementBuilder(
                (new PostfixExprBuilder(
                "addParameter",
                (new ArgumentListBuilder(
                    ADLCPPGenericVisitor.makeIdExpr(
                    declName + "_p" + (i+1)
                    ))).generatedAST()
                )).generatedAST())).generatedAST(), index++);
        }
        // The finished definition is attached to the unit by build.
        return fn;
    }

    // Builds the nodes for the setting of parameters in the
    // test directive
    private ASTFunctionDefinition makeRunInstance(ASTTDDTestDirective node)
        throws ParseException {

        if (debug) System.out.println(
            "CPPDirectiveBuilder makeRunInstance");


        // Registers the runInstance declaration in the class definition before its out-of-class
        // definition is built.
        addFunctionDecl("void",false,"runInstance",false);

        // Child 0 is the void return type, child 1 the declarator and child 2 the body.
        ASTFunctionDefinition fn = new ASTFunctionDefinition(4);
        ADLCPPGenericVisitor.parentChild(fn,
              ADLCPPGenericVisitor.makeBuiltinType("void"), 0);
        ASTFunctionDirectDeclarator funcDecl =
            new ASTFunctionDirectDeclarator(29);
        ADLCPPGenericVisitor.parentChild(fn, funcDecl, 1);
        // Names the function className::runInstance.
        ADLCPPGenericVisitor.parentChild(funcDecl,
            ADLCPPGenericVisitor.makeQualifiedId(className + "::" +
            "runInstance"), 0);

        // Now add the parameters
        ADLCPPGenericVisitor.parentChild(funcDecl,
            (new ParameterDeclarationBuilder(
            ADLCPPGenericVisitor.makeBuiltinType("void"),
            (new DeclaratorBuilder("PointerTo","PointerTo",
            (new DirectDeclaratorBuilder("params")).generatedAST()
            )).generatedAST())).generatedAST(),1);

        // Create the body.
        ASTCompoundStatement body = new ASTCompoundStatement(46);
        ADLCPPGenericVisitor.parentChild(fn, body, 2);

        // Each of the child nodes of the node will
        // have to be turned into the correspondent
        // nodes.
        int index =0;

        Node initor = null;
        boolean singleValue = false;
        ASTDirectDeclarator ddec = null;
        String name = "";


        int size;
        // i is the parameter position, so skipping a null entry still leaves later parameters
        // reading their own params[i].
        for(int i = 0; i < singleDecls.size();i++){
            ASTDeclaration decl = (ASTDeclaration)singleDecls.elementAt(i);
            if (decl == null) {
                continue; // do not create copy code for void datasets
            }
            int dsCount = decl.jjtGetNumChildren();
            // A directive parameter needs a declarator at child 1 and may not carry an
            // initializer, either as a single init declarator or as a list.
            if (dsCount < 2 ||
                decl.jjtGetChild(1) instanceof ASTInitDeclarator ||
                decl.jjtGetChild(1) instanceof ASTInitDeclaratorList) {
                CPPTDDTransformVisitor.errorMessage(
                    "Incorrect directive parameter",
                    (dsCount < 2 ? (SimpleNode)decl : (SimpleNode)decl.jjtGetChild(1)).getLineNumber());
            }

            ASTDeclarationSpecifiers specifier =
                (ASTDeclarationSpecifiers)decl.jjtGetChild(0);


            Node declNode = decl.jjtGetChild(1);
            // A bare direct declarator with a builtin or enum type (or a typedef of one) is a single
            // value. A class type, or any declarator with pointer operators, takes the cast branch.
            if (decl.jjtGetChild(1) instanceof ASTDirectDeclarator) {
                // A direct declarator with more than one child carries a suffix, such as an array
                // bound, which is rejected.
                if (decl.jjtGetChild(1).jjtGetNumChildren() > 1) {
                    CPPTDDTransformVisitor.errorMessage(
                        "No suffix for directive parameter",
                        ((SimpleNode)decl.jjtGetChild(1)).getLineNumber());
                }

                if (decl.jjtGetChild(1).jjtGetChild(0) instanceof ASTQualifiedId) {
                    // Whether the bare declarator takes the dereference branch is decided only by
                    // the specifier's type.
                    singleValue =
                        CPPTypeAux.isPrimitiveType(specifier);

                    initor = (ASTDirectDeclarator) declNode;

                    // The printed name is the identifier's full qualified name.
                    name = ((ASTQualifiedId)decl.jjtGetChild(1).jjtGetChild(0)).getFullName();
                    ddec = (ASTDirectDeclarator) declNode;
                }
                else {
                    // Complex type
                    CPPTDDTransformVisitor.errorMessage(
                        "No deletor or nested types in directive parameters",
                        ((SimpleNode)decl.jjtGetChild(1).jjtGetChild(0)).getLineNumber());
                }
            }
            else {
                singleValue = false;
                // A declarator with pointer operators always takes the cast branch.
                initor = (ASTDeclarator) declNode;
            }




            // Is it a single value or not

            if (!singleValue) {


                // Cast branch: a parameter such as Foo* p becomes Foo* p = (Foo*) params[i]; with
                // no pointer operators the abstract declarator stays empty and the cast is just
                // (Foo).
                ASTCastExpr castExpr = new ASTCastExpr(67);
                ASTInitDeclarator idec = (new InitDeclaratorBuilder(
                                          initor,castExpr)).generatedAST();



                // Create a type name
                ASTTypeName typeName =
                        new ASTTypeName(40);
                ADLCPPGenericVisitor.parentChild(castExpr, typeName, 0);
                // The cast's type name reuses the parameter's own specifier node.
                ADLCPPGenericVisitor.parentChild(typeName, specifier, 0);

                // Now copy over the type name
                Node declornode = initor;


                // Create the abstract declarator.
                ASTAbstractDeclarator adt = new ASTAbstractDeclarator(41);
                ADLCPPGenericVisitor.parentChild(typeName, adt, 1);
                // Each ASTDeclarator nests one pointer operator (child 0) around the rest of the
                // declarator (child 1). Its operator is copied into the abstract declarator, and a
                // fresh empty level is opened for the next one. The name is built anew here.
                name = "";
                // For a declarator with two pointer levels around q, two operators are copied and
                // name becomes the first operator string, the second, then q; the loop ends at the
                // inner direct declarator.
                while (declornode instanceof ASTDeclarator) {
                    ADLCPPGenericVisitor.parentChild(adt,
                        declornode.jjtGetChild(0), 0);

                    ASTAbstractDeclarator adt2 = new ASTAbstractDeclarator(41);
                    ADLCPPGenericVisitor.parentChild(adt, adt2, 1);
                    adt = adt2;

                    // Add the pointer name to the name string
                    name += ((ASTPtrOperator)declornode.jjtGetChild(0)).
                        getPtrstring();

                    declornode = declornode.jjtGetChild(1);

                }

                // As in the single-value path, a suffix on the innermost declarator is rejected.
                if (declornode.jjtGetNumChildren() > 1) {
                    CPPTDDTransformVisitor.errorMessage(
                        "No suffix for directive parameter",
                        ((SimpleNode)declornode).getLineNumber());
                }

                if (!(declornode.jjtGetChild(0) instanceof ASTQualifiedId)) {
                    CPPTDDTransformVisitor.errorMessage(
                        "No nested type in parameter",
                        ((SimpleNode)declornode.jjtGetChild(0)).getLineNumber());
                }
                else {
                    name += ((ASTQualifiedId) declornode.jjtGetChild(0)).
                        getFullName();
                }

                // The innermost direct declarator is kept so the info line below can print the
                // parameter's value.
                ddec = (ASTDirectDeclarator) declornode;


                // Add the index
                ASTArraySuffix asfix = new ASTArraySuffix(77);
                ASTConstant inx1 = new ASTConstant(88);
                // The constant index is the parameter position i, so a skipped void dataset still
                // consumes its slot.
                inx1.setCstVal(String.valueOf(i));
                ADLCPPGenericVisitor.parentChild(asfix, inx1, 0);
                // The cast's operand, child 1, is params[i].
                ADLCPPGenericVisitor.parentChild(castExpr,
                    (new PostfixExprBuilder(ADLCPPGenericVisitor.makeIdExpr("params"),
                    asfix)).generatedAST(), 1);


                // Add the init declarator as a declaration
                ADLCPPGenericVisitor.parentChild(body,
                    (new DeclarationBuilder(specifier, idec)).generatedAST(),
                     index++);


            }
            else {
                // Create the unary expression that dereferences


                ASTUnaryExpr unexpr = new ASTUnaryExpr(68);
                // Single-value branch: a parameter such as int x becomes int x = *((int*)
                // params[i]); so the value itself is copied out of the array slot.
                unexpr.setOp("*");
                ASTInitDeclarator idec = (new InitDeclaratorBuilder(
                                          initor,unexpr)).generatedAST();



                // The parentheses keep the cast grouped under the dereference.
                ASTParenthExpr parnexp = new ASTParenthExpr(86);
                ASTCastExpr castExpr = new ASTCastExpr(67);
                ADLCPPGenericVisitor.parentChild(parnexp, castExpr, 0);
                ADLCPPGenericVisitor.parentChild(unexpr,
                    parnexp, 0);


                // Create a type name
                ASTTypeName typeName =
                        new ASTTypeName(40);
                ADLCPPGenericVisitor.parentChild(castExpr, typeName, 0);

                ADLCPPGenericVisitor.parentChild(typeName, specifier, 0);

                // Now make the PointerTo construct
                ASTAbstractDeclarator adt = new ASTAbstractDeclarator(41);
                ADLCPPGenericVisitor.parentChild(typeName, adt, 1);
                ASTPtrOperator ptr =
                  ADLCPPGenericVisitor.makePtrOperator("PointerTo");
                // A single PointerTo level, since a single value is passed by address.
                ADLCPPGenericVisitor.parentChild(adt, ptr, 0);


                // Add the index
                ASTArraySuffix asfix = new ASTArraySuffix(77);
                ASTConstant inx1 = new ASTConstant(88);
                inx1.setCstVal(String.valueOf(i));
                ADLCPPGenericVisitor.parentChild(asfix, inx1, 0);
                ADLCPPGenericVisitor.parentChild(castExpr,
                    (new PostfixExprBuilder(ADLCPPGenericVisitor.makeIdExpr("params"),
                    asfix)).generatedAST(), 1);


                // Add the init declarator as a declaration
                ADLCPPGenericVisitor.parentChild(body,
                    (new DeclarationBuilder(specifier, idec)).generatedAST(),
                     index++);


            }

            // Add info
            ASTBinaryArithExpr binExp = new ASTBinaryArithExpr(65);
            // Two << operators join three operands: adlstr.reset(), the label string and the
            // parameter value.
            binExp.addOp("<<");
            binExp.addOp("<<");
            ASTDotAccessSuffix sfix = new ASTDotAccessSuffix(79);
            ADLCPPGenericVisitor.parentChild(sfix,
                ADLCPPGenericVisitor.makeIdExpr("reset"), 0);
            ADLCPPGenericVisitor.parentChild(sfix,
                (new ArgumentListBuilder()).generatedAST(), 1);
            ADLCPPGenericVisitor.parentChild(binExp,
                (new PostfixExprBuilder(
                      ADLCPPGenericVisitor.makeIdExpr("adlstr"), sfix)).generatedAST(),0);
            ASTString str = new ASTString(85);
            // For int x the label reads "Parameter int x = "; in the cast branch name also carries
            // the pointer operator strings.
            str.setName("Parameter " + specifier.getType().getName() +
                " " + name + " = ");


            ADLCPPGenericVisitor.parentChild(binExp, str,1);
            // The parameter's direct declarator supplies the value to print.
            ADLCPPGenericVisitor.parentChild(binExp, ddec, 2);
            // Emits infoline(adlstr.reset() << label << value); after each parameter's
            // declaration.
            ADLCPPGenericVisitor.parentChild(body,
                (new StatementBuilder(
                (new PrimaryExpressionBuilder(
                ADLCPPGenericVisitor.makeIdExpr("infoline"),
                (new ArgumentListBuilder(binExp)).generatedAST()
                )).generatedAST())).generatedAST(), index++);



        }



        // Rewrites the directive body, its last child, into plain C++ and collects the names it
        // depends on.
        RemoveADLVisitor remVis = new RemoveADLVisitor("this", unitName);
        Node retNode = (Node)node.jjtGetChild(node.jjtGetNumChildren()-1).jjtAccept(remVis,null);

        // Now we have to go through the accoName vector, update the set
        // and add an include for each name
        size = remVis.getACONames().size();
        // Names are added to acoNames only once, but an include is requested for every name
        // reported.
        for(int i = 0; i < size; i++){
            String nname = (String) remVis.getACONames().elementAt(i);
            if (!acoNames.contains(nname)){
                acoNames.addElement(nname);
            }
            addInclude(nname + ".cpp");
        }
        // CST names get includes but are not recorded in acoNames.
        for(int i = 0; i < remVis.getCSTNames().size(); i++)
            addInclude(remVis.getCSTNames().elementAt(i) + ".cpp");


        // A compound body is unwrapped so its statements follow the parameter declarations
        // directly in the function body.
        if (retNode instanceof ASTCompoundStatement){
            size = retNode.jjtGetNumChildren();
            for(int i = 0; i < size; i++){
                ADLCPPGenericVisitor.parentChild(body,
                        retNode.jjtGetChild(i), index++);
            }
        }
        else {
            // Any other result is appended as the single last child, so index is not advanced.
            ADLCPPGenericVisitor.parentChild(body, retNode, index);
        }
        // build attaches the result to the unit.
        return fn;
    }



}

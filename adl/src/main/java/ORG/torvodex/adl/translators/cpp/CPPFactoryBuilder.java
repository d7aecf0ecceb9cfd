/*
 * Turns one parsed factory definition into C++ syntax-tree nodes appended to compilUnit. The nodes
 * are a constructor that hands the test context and featureName to ADLFactorySet, and
 * factory_provide, which unpacks a void ** argument array into typed locals elt0..eltN and calls
 * provide_<name>. When the definition has a relinquish part, they also include factory_relinquish,
 * which forwards to relinquish_<name>. build first reads the return type, its pointer levels, the
 * name, the parameters and the optional relinquish parameter and block into fields. It then strips
 * ADL constructs from both blocks with a RemoveADLVisitor and adds an include per reported name.
 * The make* methods then run in a fixed order: the entry-point builders work on clones of the
 * parameter list, while makeProvide and makeRelinquish graft the user's own nodes into the output.
 */
package ORG.torvodex.adl.translators.cpp;

import ORG.torvodex.adl.parsers.ParseException;
import ORG.torvodex.adl.parsers.adlcpp.ADLCPPGenericVisitor;
import ORG.torvodex.adl.parsers.adlcpp.ASTAbstractDeclarator;
import ORG.torvodex.adl.parsers.adlcpp.ASTArgumentList;
import ORG.torvodex.adl.parsers.adlcpp.ASTArraySuffix;
import ORG.torvodex.adl.parsers.adlcpp.ASTAssignmentExpr;
import ORG.torvodex.adl.parsers.adlcpp.ASTBinaryArithExpr;
import ORG.torvodex.adl.parsers.adlcpp.ASTCastExpr;
import ORG.torvodex.adl.parsers.adlcpp.ASTCompoundStatement;
import ORG.torvodex.adl.parsers.adlcpp.ASTConstant;
import ORG.torvodex.adl.parsers.adlcpp.ASTCtorDeclarator;
import ORG.torvodex.adl.parsers.adlcpp.ASTCtorDefinition;
import ORG.torvodex.adl.parsers.adlcpp.ASTCtorInitializer;
import ORG.torvodex.adl.parsers.adlcpp.ASTDeclarationSpecifiers;
import ORG.torvodex.adl.parsers.adlcpp.ASTDeclarator;
import ORG.torvodex.adl.parsers.adlcpp.ASTDirectDeclarator;
import ORG.torvodex.adl.parsers.adlcpp.ASTDotAccessSuffix;
import ORG.torvodex.adl.parsers.adlcpp.ASTExceptionSpec;
import ORG.torvodex.adl.parsers.adlcpp.ASTFunctionDeclarator;
import ORG.torvodex.adl.parsers.adlcpp.ASTFunctionDefinition;
import ORG.torvodex.adl.parsers.adlcpp.ASTFunctionDirectDeclarator;
import ORG.torvodex.adl.parsers.adlcpp.ASTIfNode;
import ORG.torvodex.adl.parsers.adlcpp.ASTIncludeFileList;
import ORG.torvodex.adl.parsers.adlcpp.ASTInitDeclarator;
import ORG.torvodex.adl.parsers.adlcpp.ASTParameterDeclaration;
import ORG.torvodex.adl.parsers.adlcpp.ASTParameterDeclarationList;
import ORG.torvodex.adl.parsers.adlcpp.ASTPostfixExpr;
import ORG.torvodex.adl.parsers.adlcpp.ASTPrimaryExpr;
import ORG.torvodex.adl.parsers.adlcpp.ASTPtrOperator;
import ORG.torvodex.adl.parsers.adlcpp.ASTQualifiedId;
import ORG.torvodex.adl.parsers.adlcpp.ASTReturnStmt;
import ORG.torvodex.adl.parsers.adlcpp.ASTString;
import ORG.torvodex.adl.parsers.adlcpp.ASTSuperclassInit;
import ORG.torvodex.adl.parsers.adlcpp.ASTTDDFactoryDef;
import ORG.torvodex.adl.parsers.adlcpp.ASTTypeName;
import ORG.torvodex.adl.parsers.adlcpp.ASTUnaryExpr;
import ORG.torvodex.adl.parsers.adlcpp.Node;
import ORG.torvodex.adl.parsers.adlcpp.SimpleNode;
import ORG.torvodex.adl.symboltable.c.CPPBuiltinType;

import java.util.Vector;

/**
 * Transforms an ASTTDDFactoryDef into a standard ADLCPPParser AST.
 * This transformation includes generation of the provide function, the constructor, the factory provide and the 
 * factory relinquish function.
 */
public class CPPFactoryBuilder extends CPPBuilder {
    /**
     * Return-type specifiers, child 0 of the definition; makeProvide attaches this very node as
     * provide_'s return type unless the return is a plain builtin, and passes it to FactoryVisitor
     * otherwise.
     */
    private ASTDeclarationSpecifiers factDeclSpec;
    /**
     * Base type name followed by the pointer string of each return declarator level, outer to
     * inner; factory_relinquish uses it as the declared and cast type of theObj.
     */
    private String factTypeName;
    private String factName;
    /**
     * Outermost pointer level of the return declarator, or null when the return type has no
     * pointer; null is required for both voidFactory and builtinReturn.
     */
    private ASTFunctionDeclarator factDeclTor;
    /**
     * Innermost declarator of the factory: child 0 holds the name, child 1 the parameters when
     * present, and the last child may be an exception spec.
     */
    private ASTFunctionDirectDeclarator factDirDeclTor;
    /**
     * Null when the factory declares no parameters; a lone parameter is wrapped into a list so
     * every later reader sees a list.
     */
    private ASTParameterDeclarationList factParams;
    private ASTExceptionSpec factThrowsList;
    private ASTCompoundStatement factBlk;
    /**
     * Null unless the definition has a relinquish part; makeRelinquish nests it as the first
     * statement of relinquish_.
     */
    private ASTCompoundStatement relBlock = null;
    /**
     * Object parameter of the relinquish part; stays null when the relinquish block comes without
     * one.
     */
    private ASTParameterDeclaration relParam = null;
    /**
     * True only for a void return with no pointer; then provide_'s result is discarded,
     * factory_provide returns this, and relinquish_ takes no object.
     */
    private boolean voidFactory;
    /**
     * Stays true unless the definition has more than three children; it decides whether
     * factory_relinquish and relinquish_ are generated at all.
     */
    private boolean noRelinquish = true;
    private final static boolean debug = false;
    /**
     * Collects the names found while build visits both blocks; getACONames reads them afterwards.
     */
    private RemoveADLVisitor adlv;

    /**
     * The ACO names the factory's ADL expressions use.
     */
    public Vector getACONames() {
        // The list is filled while the constructor runs build, so it is complete once construction
        // returns.
        return adlv.getACONames();
    }

    /**
     * constructor of CPPFactoryBuilder
     */
    public CPPFactoryBuilder(ASTTDDFactoryDef factoryDef, String name, ASTIncludeFileList include) throws ParseException {
        super(factoryDef, "F_", name, include);
        // Must exist before build, which sends the factory block and the relinquish block through
        // it.
        adlv = new RemoveADLVisitor("testContext", name);
         build(factoryDef);
      }

    /**
     * Expects child 0 to be the return specifiers, child 1 the declarator and child 2 the body,
     * optionally followed by a relinquish parameter and block; fills the fields, then appends the
     * generated definitions.
     */
    private void build(ASTTDDFactoryDef factoryDef) throws ParseException {
        build("ADLFactorySet");

        // info from ASTTDDFactoryDef:
        factDeclSpec = (ASTDeclarationSpecifiers) factoryDef.jjtGetChild(0);
        // Only a warning: the modifiers are dropped and translation continues.
        if (factDeclSpec.getModifier() != 0) {
	        CPPTDDTransformVisitor.warningMessage("Type modifier(s) for factory return type will be ignored",
				factDeclSpec.getLineNumber() );
        }
        factBlk = (ASTCompoundStatement) factoryDef.jjtGetChild(2);
        factTypeName = factDeclSpec.getType().getName();
        Node node;

        // find the Function Direct Declarator, look for pointers on the way
        factDeclTor = null;
        // Child 1 is either the direct declarator itself (no pointer) or a chain of function
        // declarators, each holding a pointer operator as child 0 and the next level as child 1.
        node = factoryDef.jjtGetChild(1);
        if (!(node instanceof ASTFunctionDirectDeclarator)) {
            factDeclTor = (ASTFunctionDeclarator) node;
            // For Foo **make() the loop runs twice, appending two pointer strings to factTypeName,
            // while factDeclTor keeps the outermost level.
            while (!(node instanceof ASTFunctionDirectDeclarator)) {
                factTypeName = new StringBuffer (String.valueOf(factTypeName)).append( ((ASTPtrOperator) node.jjtGetChild(0)).getPtrstring()).toString();
                node = node.jjtGetChild(1);
            }
            factDirDeclTor = (ASTFunctionDirectDeclarator) node;
        } else {
            factDirDeclTor = (ASTFunctionDirectDeclarator) node;
        }

        // void make() gives true; void *make() gives false because factDeclTor is set, so that
        // factory returns its result cast to void *.
        voidFactory = factDeclTor == null && factDeclSpec.getType().equals(CPPBuiltinType.voidT);

        // info from ASTFunctionDirectDeclarator:
        factName = ((ASTQualifiedId) factDirDeclTor.jjtGetChild(0)).getName();
        // Only the name is present, so there are no parameters.
        if (factDirDeclTor.jjtGetNumChildren() < 2) {
            factParams = null;
        } else if (factDirDeclTor.jjtGetChild(1) instanceof ASTParameterDeclarationList) {
            factParams = (ASTParameterDeclarationList) factDirDeclTor.jjtGetChild(1);
        } else if (factDirDeclTor.jjtGetChild(1) instanceof ASTParameterDeclaration) {
            factParams = (new ParameterDeclarationListBuilder(
                (ASTParameterDeclaration) factDirDeclTor.jjtGetChild(1))).generatedAST();
        } else {
            factParams = null;
        }

        if (factParams != null) {
            // Every parameter carrying a modifier warns, walked from last to first, and each
            // warning cites the factory's own line rather than the parameter's.
            for(int i = factParams.jjtGetNumChildren() - 1; i >= 0; i--) {
                if (((ASTDeclarationSpecifiers) factParams.jjtGetChild(i).jjtGetChild(0)).getModifier() != 0) {
                    CPPTDDTransformVisitor.warningMessage(
                        "Type modifier(s) for factory parameters will be ignored", factoryDef.getLineNumber());
                }
            }
        }

        // relinquish info from ASTTDDFactoryDef:
        if (factoryDef.jjtGetNumChildren() > 3) {
            noRelinquish = false;
            // Four children means child 3 is a relinquish block without a parameter; five means
            // child 3 is the parameter and child 4 the block.
            if (factoryDef.jjtGetNumChildren() > 4) {
                relParam = (ASTParameterDeclaration) factoryDef.jjtGetChild(3);
                relBlock = (ASTCompoundStatement) factoryDef.jjtGetChild(4);
            } else {
                relBlock = (ASTCompoundStatement) factoryDef.jjtGetChild(3);
            }
        }
        // ADL(...) and ADL_new report to the factory's testContext, as in a directive
        factBlk.jjtAccept(adlv, null);
        if (relBlock != null) relBlock.jjtAccept(adlv, null);
        // Each ACO and CST name reported by the visitor becomes an include of that name plus .cpp,
        // e.g. Stack gives Stack.cpp.
        for (int i = 0; i < adlv.getACONames().size(); i++)
            addInclude(adlv.getACONames().elementAt(i) + ".cpp");
        for (int i = 0; i < adlv.getCSTNames().size(); i++)
            addInclude(adlv.getCSTNames().elementAt(i) + ".cpp");


        // optional info from ASTFunctionDirectDeclarator:
        if (factDirDeclTor.jjtGetChild(factDirDeclTor.jjtGetNumChildren() - 1) // last child
             instanceof ASTExceptionSpec) {
            // Set only when the exception spec is the last child; otherwise the field keeps its
            // default null.
            factThrowsList = (ASTExceptionSpec)
                factDirDeclTor.jjtGetChild(factDirDeclTor.jjtGetNumChildren() - 1);
        }
	
        // Make the constructor:
        int childPos = compilUnit.jjtGetNumChildren();
        ADLCPPGenericVisitor.parentChild( compilUnit, makeConstructor(), childPos++);
    
        // factory_provide is built before makeProvide grafts factBlk and, for builtin returns,
        // factParams itself into provide_.
        ADLCPPGenericVisitor.parentChild( compilUnit, makeFactoryProvide(), childPos++);

        if (!noRelinquish) {
            // Built before makeRelinquish, which grafts relParam and relBlock into relinquish_.
            ADLCPPGenericVisitor.parentChild(compilUnit, makeFactoryRelinquish(), childPos++);
        }
        // Runs after the constructor, factory_provide and factory_relinquish have registered their
        // declarations and before provide_ and relinquish_ register theirs, so moving it changes
        // which group each declaration follows.
        addPrivate();
        ADLCPPGenericVisitor.parentChild( compilUnit, makeProvide(), childPos++);

        if (!noRelinquish) {
            ADLCPPGenericVisitor.parentChild(compilUnit, makeRelinquish(), childPos++);
        }
    }

    /**
     * Generates Foo::Foo(ADLTest *tc) : ADLFactorySet(tc, "<featureName>") { } for class name Foo,
     * after registering the constructor's declaration.
     */
    private ASTCtorDefinition makeConstructor() {
        addConstructorDecl(false);

        ASTCtorDefinition ctor = new ASTCtorDefinition(31);
        ASTCtorDeclarator declarator = new ASTCtorDeclarator(32);
        ADLCPPGenericVisitor.parentChild(ctor, declarator, 0);

        // Construct constructor declarator name
        ADLCPPGenericVisitor.parentChild(declarator, ADLCPPGenericVisitor.makeQualifiedId(new StringBuffer(String.valueOf(className)).append("::").append(className).toString()), 0);

        // make the parameter list
        ADLCPPGenericVisitor.parentChild(declarator, 
            new ParameterDeclarationBuilder(
                ADLCPPGenericVisitor.makeQualifiedType("ADLTest"),
                (new DeclaratorBuilder( "PointerTo", "tc")).generatedAST())
            .generatedAST(), 1);
        // The initializer list holds a single superclass initializer, ADLFactorySet.
        ASTCtorInitializer ctorInit = new ASTCtorInitializer(33);
        ADLCPPGenericVisitor.parentChild(ctor, ctorInit, 1);
        ASTSuperclassInit superInit = new ASTSuperclassInit(34);
        ADLCPPGenericVisitor.parentChild(ctorInit, superInit, 0);
        ADLCPPGenericVisitor.parentChild(superInit, ADLCPPGenericVisitor.makeQualifiedType("ADLFactorySet"), 0);
        // Arguments in order: the tc pointer, then featureName as a string literal.
        ASTArgumentList argList = new ASTArgumentList(78);
        ADLCPPGenericVisitor.parentChild(superInit, argList, 1);
        ADLCPPGenericVisitor.parentChild(argList, ADLCPPGenericVisitor.makeQualifiedId("tc"), 0);
        ASTString stringName = new ASTString(85);
        stringName.setName( featureName);
        ADLCPPGenericVisitor.parentChild(argList, stringName, 1);
        // The constructor body stays empty; all work happens in the superclass initializer.
        ADLCPPGenericVisitor.parentChild(ctor, new ASTCompoundStatement(46), 2);
        return ctor;
    }


    /**
     * Generates void *Foo::factory_provide(void **params): one typed local and one debug trace per
     * factory parameter, then the call to provide_<factName>.
     */
    private ASTFunctionDefinition makeFactoryProvide() throws ParseException {
        addFunctionDecl("void", true, "factory_provide", false);

        ASTFunctionDefinition factoryProvideTor = new ASTFunctionDefinition(4);
        ADLCPPGenericVisitor.parentChild(factoryProvideTor, ADLCPPGenericVisitor.makeQualifiedType("void *"), 0);  // return type, void *
        ASTFunctionDeclarator fnDTor = new ASTFunctionDeclarator(28);
        ADLCPPGenericVisitor.parentChild(factoryProvideTor, fnDTor, 1);
        ASTFunctionDirectDeclarator fnDirDTor =  new  ASTFunctionDirectDeclarator(29);
        ADLCPPGenericVisitor.parentChild(fnDTor, fnDirDTor, 0);

        // Construct function declarator name
        ADLCPPGenericVisitor.parentChild(fnDirDTor, ADLCPPGenericVisitor.makeQualifiedId(new StringBuffer(String.valueOf(className)).append("::").append("factory_provide").toString()), 0);

        // make the parameter list
        ADLCPPGenericVisitor.parentChild(fnDirDTor, new ParameterDeclarationBuilder(
            ADLCPPGenericVisitor.makeBuiltinType("void"),
            new DeclaratorBuilder( "PointerTo", "PointerTo",
                (new DirectDeclaratorBuilder( "params")).generatedAST()) .generatedAST())
            .generatedAST(), 1);

        // make the function body
        ASTCompoundStatement body = new ASTCompoundStatement(46);
        // The body is attached empty; statements are appended at bodyChildPos as they are built.
        ADLCPPGenericVisitor.parentChild(factoryProvideTor, body, 2);

        int bodyChildPos = 0;
        // Stays 0 without parameters, so the later argument list is then empty.
        int numParams = 0;
        boolean builtinParam = false;
        Node paramDTor = null;
        String fullType = "";

        if (factParams != null) {
            ASTParameterDeclarationList params = null;
            try { 
                // Declaration specifiers and declarators of this clone are moved into generated
                // declarations, leaving factParams for makeProvide and makeRelinquish.
                params = (ASTParameterDeclarationList) factParams.clone();
            } catch (CloneNotSupportedException cne) {
                // do nothing
            }
    
            numParams = params.jjtGetNumChildren();
    
            for(int i=0; i< numParams; i++) {
                ASTDeclarationSpecifiers curParamDeclSpec = (ASTDeclarationSpecifiers) params.jjtGetChild(i).jjtGetChild(0);
                // Locals are named by position, not by the user's name: the third parameter
                // becomes elt2.
                String paramName = (new StringBuffer("elt").append(i)).toString();

                // catch unnamed parameters
                if (params.jjtGetChild(i).jjtGetNumChildren()==1) {
                    CPPTDDTransformVisitor.errorMessage("Parameters of a factory must be named",
                        (((SimpleNode)params.jjtGetChild(i)).getLineNumber()));
                }

                // catch assigned parameters
                if (params.jjtGetChild(i).jjtGetChild(1) instanceof ASTAssignmentExpr) {
                    CPPTDDTransformVisitor.errorMessage("Parameters of a factory must not be assigned",
                        (((SimpleNode)params.jjtGetChild(i).jjtGetChild(1)).getLineNumber()));
                }

                Node declarator = params.jjtGetChild(i).jjtGetChild(1);

                // A plain name without pointers; anything with more than the name child carries a
                // suffix such as an array or function part.
                if (declarator instanceof ASTDirectDeclarator) {
                    if (declarator.jjtGetNumChildren()>1) {
                        CPPTDDTransformVisitor.errorMessage("No suffix for factory parameters", (((SimpleNode)declarator).getLineNumber()));
                    }      
       
                    if ( declarator.jjtGetChild(0) instanceof ASTQualifiedId ) {
                        // A builtin or enum parameter (or a typedef of one) is read through a
                        // pointer, as in int elt0 = *(int *) params[0];, so the caller must place
                        // the value's address in that slot.
                        // Other types are cast straight from the slot.
                        builtinParam = CPPTypeAux.isPrimitiveType(curParamDeclSpec);
                        // A builtin gets a fresh identifier elt<i>; any other type keeps the
                        // cloned declarator, whose name is replaced by elt<i> further down.
                        paramDTor = builtinParam ? ADLCPPGenericVisitor.makeQualifiedId( paramName) : declarator;
                        // Here fullType holds the user's parameter name, which only feeds the
                        // trace label.
                        fullType = ((ASTQualifiedId) declarator.jjtGetChild(0)).getFullName();
                     } else {
                        CPPTDDTransformVisitor.errorMessage("No deletor or nested types in factory parameters",
                            ((SimpleNode)declarator.jjtGetChild(0)).getLineNumber());
                    }
                } else { if (declarator instanceof ASTAbstractDeclarator) {
                        CPPTDDTransformVisitor.errorMessage(
                            "no abstract declarator in the parameters of a factory",
                            (((SimpleNode)declarator).getLineNumber()));
                    }
                    // Pointer declarators always take the cast path, so int *p becomes (int *)
                    // params[i] and is not dereferenced.
                    paramDTor = declarator;
                    builtinParam = false;
                }

                ASTConstant constant = new ASTConstant(88);
                // The constant is the position i, so the expression built next is params[i].
                constant.setCstVal(String.valueOf(i));
                ASTArraySuffix arrayInit = new ASTArraySuffix(77);
                ADLCPPGenericVisitor.parentChild(arrayInit, constant, 0);

                ASTPostfixExpr postfixExpr = (new PostfixExprBuilder(ADLCPPGenericVisitor.makeIdExpr("params"), arrayInit)).generatedAST();

                // Cast path, e.g. Bar *elt1 = (Bar *) params[1]; a non-builtin plain name gets an
                // empty abstract declarator, giving (Bar) params[i].
                if (!builtinParam) {
                    ASTCastExpr castExpr = new ASTCastExpr(67);
                    ASTTypeName typeNameNode = new ASTTypeName(40);
                    ADLCPPGenericVisitor.parentChild(castExpr, typeNameNode, 0);
                    ADLCPPGenericVisitor.parentChild(typeNameNode, curParamDeclSpec, 0);

                    Node declTor = paramDTor;
                    ASTAbstractDeclarator absDecl = new ASTAbstractDeclarator(41);
                    ADLCPPGenericVisitor.parentChild(typeNameNode, absDecl, 1);

                    // Each pointer level moves its ASTPtrOperator into the cast's abstract
                    // declarator and chains a fresh empty one below it, so Foo **p casts to (Foo
                    // **). The loop stops at the direct declarator. fullType, the debug label,
                    // is built anew from the declarator.
                    fullType = "";
                    while (declTor instanceof ASTDeclarator) {
                        ADLCPPGenericVisitor.parentChild(absDecl, declTor.jjtGetChild(0), 0);
                        ASTAbstractDeclarator node = new ASTAbstractDeclarator(41);
                        ADLCPPGenericVisitor.parentChild(absDecl, node, 1);
                        absDecl = node;

                        fullType = (new StringBuffer(String.valueOf(fullType))).append(((ASTPtrOperator) declTor.jjtGetChild(0)).getPtrstring()).toString();
                        declTor = declTor.jjtGetChild(1);
                    }
                    if ( declTor.jjtGetChild(0) instanceof ASTQualifiedId ) {
                        fullType =  (new StringBuffer(String.valueOf(fullType))).append(
                            ((ASTQualifiedId) declTor.jjtGetChild(0)).getFullName()).toString();
                        // The user's name is replaced by elt<i>, which is what the provide_ call
                        // below passes.
                        ADLCPPGenericVisitor.parentChild(declTor, ADLCPPGenericVisitor.makeQualifiedId( paramName), 0);
                    } else {
                        //  Error: no direct declarator
                        CPPTDDTransformVisitor.errorMessage("No nested type in parameter",
                            ((SimpleNode) declTor.jjtGetChild(0)).getLineNumber());
                    }
        
                    ADLCPPGenericVisitor.parentChild(castExpr, postfixExpr, 1);

                    ASTInitDeclarator initDecl = (new InitDeclaratorBuilder( paramDTor, castExpr)).generatedAST();

                    // The declaration reuses curParamDeclSpec, the same node already placed in the
                    // cast's type name.
                    ADLCPPGenericVisitor.parentChild(body, (new DeclarationBuilder(curParamDeclSpec, initDecl)).generatedAST(), bodyChildPos++);
                } else {
                    // Builtin path: int elt0 = *(int *) params[0]; a unary * wraps a cast to a
                    // single pointer level.
                    ASTUnaryExpr unaryExpr = new ASTUnaryExpr(68);
                    unaryExpr.setOp("*");
                    ASTInitDeclarator initDecl = (new InitDeclaratorBuilder( paramDTor, unaryExpr)).generatedAST();

                    ASTCastExpr castExpr = new ASTCastExpr(67);
                    ADLCPPGenericVisitor.parentChild(unaryExpr, castExpr, 0);
                    ASTTypeName typeNameNode = new ASTTypeName(40);
                    ADLCPPGenericVisitor.parentChild(castExpr, typeNameNode, 0);
                    ADLCPPGenericVisitor.parentChild(typeNameNode, curParamDeclSpec, 0);

                    ASTAbstractDeclarator ptr = new ASTAbstractDeclarator(41);
                    ADLCPPGenericVisitor.parentChild(typeNameNode, ptr, 1);
                    ADLCPPGenericVisitor.parentChild(ptr, ADLCPPGenericVisitor.makePtrOperator( "PointerTo"), 0);
                    ADLCPPGenericVisitor.parentChild(castExpr, postfixExpr, 1);

                    ADLCPPGenericVisitor.parentChild(body, (new DeclarationBuilder(curParamDeclSpec, initDecl)).generatedAST(), bodyChildPos++);
                }

                // ensure reset manipulator
                ASTBinaryArithExpr write_dbg_output = new ASTBinaryArithExpr(65);
                // Two << operators join three operands: adlstr.reset(), the label string and
                // elt<i>.
                write_dbg_output.addOp("<<");
                write_dbg_output.addOp("<<");
                ASTDotAccessSuffix dotSuffix = new ASTDotAccessSuffix(79);
                ADLCPPGenericVisitor.parentChild(dotSuffix, ADLCPPGenericVisitor.makeIdExpr("reset"), 0);
                ADLCPPGenericVisitor.parentChild(dotSuffix, (new ArgumentListBuilder()).generatedAST(), 1);
                ADLCPPGenericVisitor.parentChild(write_dbg_output, (new PostfixExprBuilder(ADLCPPGenericVisitor.makeIdExpr("adlstr"), dotSuffix)).generatedAST(), 0);

                ASTString stringName = new ASTString(85);
                // For parameter int n the label is \t int n = ; the doubled backslash leaves \t in
                // the C++ source, where it is a tab escape.
                stringName.setName( new StringBuffer("\\t ").append(curParamDeclSpec.getType().getName()).append(" ").append(fullType).append(" = ").toString());
                ADLCPPGenericVisitor.parentChild(write_dbg_output, stringName, 1);

                ADLCPPGenericVisitor.parentChild(write_dbg_output, ADLCPPGenericVisitor.makeIdExpr(paramName), 2);

                // The trace statement runs only when testContext's debugMode is set.
                ASTIfNode ifNode = new ASTIfNode(48);
                ADLCPPGenericVisitor.parentChild(ifNode, 
                (new PostfixExprBuilder("testContext", 
                    (new RefAccessSuffixBuilder( "debugMode")).generatedAST()))
                    .generatedAST(), 0);
     
                ADLCPPGenericVisitor.parentChild(ifNode, (
                    new StatementBuilder( (new PostfixExprBuilder("testContext", 
                        (new RefAccessSuffixBuilder( "infoline",
                            (new ArgumentListBuilder( write_dbg_output)).generatedAST()))
                        .generatedAST())).generatedAST()))
                    .generatedAST(), 1);
                // Each parameter adds two statements, its declaration and this if, so two
                // parameters fill positions 0 to 3 and the call goes to 4.
                ADLCPPGenericVisitor.parentChild(body, ifNode, bodyChildPos++);
            }
        }

        //  and now make call from provide

        ArgumentListBuilder argList = new ArgumentListBuilder();

        // Arguments elt0..elt<numParams-1> in declaration order, matching the locals built above.
        for(int i=0; i< numParams; i++) {
            argList.addArgument( ADLCPPGenericVisitor.makeIdExpr( (new StringBuffer("elt").append(i)).toString()));
        }

        // The call targets provide_<factName>, e.g. provide_make for a factory named make.
        ASTPrimaryExpr expr = (new PrimaryExpressionBuilder(ADLCPPGenericVisitor.makeIdExpr( (new StringBuffer("provide_").append(factName)).toString()), argList.generatedAST())).generatedAST();

        // A void factory calls provide_ as a plain statement and returns this, so its value is never
        // NULL. Any other factory returns the result cast to void *, e.g.
        // return (void *) provide_make(elt0, elt1);
        if (voidFactory) {
            // The call stands alone as a statement because a void provide_ has no value to return.
            ADLCPPGenericVisitor.parentChild(body, new StatementBuilder(expr).generatedAST(), bodyChildPos++);
            ASTReturnStmt returnThis = new ASTReturnStmt(56);
            ADLCPPGenericVisitor.parentChild(returnThis, ADLCPPGenericVisitor.makeIdExpr("this"), 0);
            ADLCPPGenericVisitor.parentChild(body, returnThis, bodyChildPos++);
        } else {
            // Builds (void *) as a type name with a void specifier and one pointer operator,
            // wrapped around the provide_ call.
            ASTCastExpr castExpr = new ASTCastExpr(67);
            ASTTypeName typeNameNode = new ASTTypeName(40);
            ADLCPPGenericVisitor.parentChild(castExpr, typeNameNode, 0);

            ASTDeclarationSpecifiers declSpecNode = new ASTDeclarationSpecifiers(7);
            ADLCPPGenericVisitor.parentChild(declSpecNode, ADLCPPGenericVisitor.makeIdExpr("void"), 0);
            ADLCPPGenericVisitor.parentChild(typeNameNode, declSpecNode, 0);
            ASTAbstractDeclarator absDecl = new ASTAbstractDeclarator(41);
            ADLCPPGenericVisitor.parentChild(typeNameNode, absDecl, 1);
            ADLCPPGenericVisitor.parentChild(absDecl, ADLCPPGenericVisitor.makePtrOperator( "PointerTo"), 0);

            ASTReturnStmt returnStmt = new ASTReturnStmt(56);
            ADLCPPGenericVisitor.parentChild(returnStmt, castExpr, 0);
            ADLCPPGenericVisitor.parentChild(castExpr, expr, 1);
            ADLCPPGenericVisitor.parentChild(body, returnStmt, bodyChildPos++);
        }
        return factoryProvideTor;
    }

    /**
     * Generates bool ClassName::factory_relinquish(void **params, void *obj). It unpacks params as
     * factory_provide does but without tracing, casts obj to the factory type unless the factory
     * is void or the relinquish has no parameter, and returns the result of relinquish_<factName>.
     */
    private ASTFunctionDefinition makeFactoryRelinquish() throws ParseException {
        addFunctionDecl("bool", false, "factory_relinquish", true);

        ASTFunctionDefinition factoryRelinquishTor = new ASTFunctionDefinition(4);
        // factory_relinquish reports a bool, taken from relinquish_ below.
        ADLCPPGenericVisitor.parentChild(factoryRelinquishTor, ADLCPPGenericVisitor.makeBuiltinType("bool"), 0);  // return type, boolean
        ASTFunctionDeclarator fnDTor = new ASTFunctionDeclarator(28);
        ADLCPPGenericVisitor.parentChild(factoryRelinquishTor, fnDTor, 1);
        ASTFunctionDirectDeclarator fnDirDTor =  new  ASTFunctionDirectDeclarator(29);
        ADLCPPGenericVisitor.parentChild(fnDTor, fnDirDTor, 0);

        // Construct function declarator name
        ADLCPPGenericVisitor.parentChild(fnDirDTor, ADLCPPGenericVisitor.makeQualifiedId(new StringBuffer(String.valueOf(className)).append("::").append("factory_relinquish").toString()), 0);

        // make the parameter list
        ADLCPPGenericVisitor.parentChild(fnDirDTor, 
        (new ParameterDeclarationListBuilder(
            new ParameterDeclarationBuilder(
                ADLCPPGenericVisitor.makeBuiltinType("void"),
                (new DeclaratorBuilder( "PointerTo", "PointerTo",
               (new DirectDeclaratorBuilder( "params")).generatedAST()))
                .generatedAST()).generatedAST())
            .addParameter(new ParameterDeclarationBuilder(
                ADLCPPGenericVisitor.makeBuiltinType("void"),
                (new DeclaratorBuilder( "PointerTo",
               (new DirectDeclaratorBuilder( "obj")).generatedAST()))
                .generatedAST()).generatedAST()))
            .generatedAST(), 1);

        // make the function body
        ASTCompoundStatement body = new ASTCompoundStatement(46);
        ADLCPPGenericVisitor.parentChild(factoryRelinquishTor, body, 2);

        int bodyChildPos = 0;
        int numParams = 0;
        Node paramDTor = null;
        boolean builtinParam = false;

        if (factParams != null) {
            ASTParameterDeclarationList params = null;
            try {
                // A clone, as in makeFactoryProvide: makeProvide and makeRelinquish use factParams later.
                params = (ASTParameterDeclarationList) factParams.clone();
            } catch (CloneNotSupportedException cne) {
                // do nothing
            }
            // numParams also sizes the argument list built after this loop.
            numParams = params.jjtGetNumChildren();

            for(int i=0; i< numParams; i++) {
                ASTDeclarationSpecifiers curParamDeclSpec = (ASTDeclarationSpecifiers) params.jjtGetChild(i).jjtGetChild(0);
                String paramName = (new StringBuffer("elt").append(i)).toString();

                // A plain name gets a fresh direct declarator named elt<i>. A pointer declarator
                // is taken from the clone.
                if (params.jjtGetChild(i).jjtGetChild(1) instanceof ASTDirectDeclarator) {
                    // Unlike factory_provide, no parameter errors are reported here; the shape was
                    // already checked there.
                    builtinParam = CPPTypeAux.isPrimitiveType(curParamDeclSpec);
                    // A plain name always gets a fresh direct declarator elt<i>; in the cast path
                    // the pointer loop then does not run and the name is set to elt<i> once more.
                    paramDTor = (new DirectDeclaratorBuilder( paramName)).generatedAST();
                } else {
                    builtinParam = false;
                    // A pointer declarator comes from the clone; its pointer operators move into
                    // the cast and its name is renamed below.
                    paramDTor = params.jjtGetChild(i).jjtGetChild(1);
                }

                ASTConstant constant = new ASTConstant(88);
                constant.setCstVal(String.valueOf(i));
                ASTArraySuffix arrayInit = new ASTArraySuffix(77);
                ADLCPPGenericVisitor.parentChild(arrayInit, constant, 0);

                ASTPostfixExpr postfixExpr = (new PostfixExprBuilder(ADLCPPGenericVisitor.makeIdExpr("params"), arrayInit)).generatedAST();

                // Same cast shape as in factory_provide, without building a trace label.
                if (!builtinParam) {
                    ASTCastExpr castExpr = new ASTCastExpr(67);
                    ASTInitDeclarator initDecl = (new InitDeclaratorBuilder( paramDTor, castExpr)).generatedAST();
                    ASTTypeName typeNameNode = new ASTTypeName(40);
                    ADLCPPGenericVisitor.parentChild(castExpr, typeNameNode, 0);
                    ADLCPPGenericVisitor.parentChild(typeNameNode, curParamDeclSpec, 0);

                    Node  declTor = paramDTor;
                    ASTAbstractDeclarator absDecl = new ASTAbstractDeclarator(41);
                    ADLCPPGenericVisitor.parentChild(typeNameNode, absDecl, 1);

                    while (declTor instanceof ASTDeclarator) {
                        ADLCPPGenericVisitor.parentChild(absDecl, declTor.jjtGetChild(0), 0);
                        ASTAbstractDeclarator node = new ASTAbstractDeclarator(41);
                        ADLCPPGenericVisitor.parentChild(absDecl, node, 1);
                        absDecl = node;
                        declTor = declTor.jjtGetChild(1);
                    }
                    if ( declTor.jjtGetChild(0) instanceof ASTQualifiedId ) {
                        ADLCPPGenericVisitor.parentChild(declTor, ADLCPPGenericVisitor.makeQualifiedId( paramName), 0);
                    } else {
                        //  Error: no direct declarator
                        CPPTDDTransformVisitor.errorMessage("No deletor or nested types in factory parameters",
                            ((SimpleNode) declTor.jjtGetChild(0)).getLineNumber());
                    }
        
                    ADLCPPGenericVisitor.parentChild(castExpr, postfixExpr, 1);

                    ADLCPPGenericVisitor.parentChild(body, (new DeclarationBuilder(curParamDeclSpec, initDecl)).generatedAST(), bodyChildPos++);
                } else {
                    ASTUnaryExpr unaryExpr = new ASTUnaryExpr(68);
                    unaryExpr.setOp("*");
                    ASTInitDeclarator initDecl = (new InitDeclaratorBuilder( paramDTor, unaryExpr)).generatedAST();

                    ASTCastExpr castExpr = new ASTCastExpr(67);
                    ADLCPPGenericVisitor.parentChild(unaryExpr, castExpr, 0);
                    ASTTypeName typeNameNode = new ASTTypeName(40);
                    ADLCPPGenericVisitor.parentChild(castExpr, typeNameNode, 0);
                    ADLCPPGenericVisitor.parentChild(typeNameNode, curParamDeclSpec, 0);

                    ASTAbstractDeclarator ptr = new ASTAbstractDeclarator(41);
                    ADLCPPGenericVisitor.parentChild(typeNameNode, ptr, 1);
                    ADLCPPGenericVisitor.parentChild(ptr, ADLCPPGenericVisitor.makePtrOperator( "PointerTo"), 0);
                    ADLCPPGenericVisitor.parentChild(castExpr, postfixExpr, 1);

                    ADLCPPGenericVisitor.parentChild(body, (new DeclarationBuilder(curParamDeclSpec, initDecl)).generatedAST(), bodyChildPos++);
                }
            }
        }

        // Declares <factTypeName> theObj = (<factTypeName>) obj; the pointer levels live inside
        // the type name string, so the cast needs no abstract declarator.
        if (!voidFactory && relParam != null) {
            ASTCastExpr expr = new ASTCastExpr(67);
            ASTInitDeclarator initDecl = (new InitDeclaratorBuilder("theObj", expr).generatedAST());
            ASTTypeName typeNameNode = new ASTTypeName(40);
            ADLCPPGenericVisitor.parentChild(expr, typeNameNode, 0);
            ADLCPPGenericVisitor.parentChild(typeNameNode, ADLCPPGenericVisitor.makeQualifiedType(factTypeName), 0);
            ADLCPPGenericVisitor.parentChild(expr, ADLCPPGenericVisitor.makeIdExpr("obj"), 1);
            ADLCPPGenericVisitor.parentChild(body,
                (new DeclarationBuilder(ADLCPPGenericVisitor.makeQualifiedType(factTypeName),
                initDecl)).generatedAST(),
                bodyChildPos++);
        }

        ArgumentListBuilder argList = new ArgumentListBuilder();
        for(int i=0; i< numParams; i++) {
            argList.addArgument( ADLCPPGenericVisitor.makeIdExpr( (new StringBuffer("elt").append(i)).toString()));
        }
        // theObj goes last, after elt0..eltN, matching makeRelinquish, which appends relParam
        // after the factory's own parameters; a relinquish without a parameter gets no object.
        if (!voidFactory && relParam != null) {
            argList.addArgument(ADLCPPGenericVisitor.makeIdExpr("theObj"));
        }
        // Calls relinquish_<factName> with the unpacked parameters and, when present, theObj.
        ASTPrimaryExpr expr = (new PrimaryExpressionBuilder(ADLCPPGenericVisitor.makeIdExpr( (new StringBuffer("relinquish_").append(factName)).toString()), argList.generatedAST())).generatedAST();

        ASTReturnStmt returnStmt = new ASTReturnStmt(56);
        ADLCPPGenericVisitor.parentChild(returnStmt, expr, 0);
        // The bool from relinquish_ is returned unchanged.
        ADLCPPGenericVisitor.parentChild(body, returnStmt, bodyChildPos++);

        return factoryRelinquishTor;
    }

    /**
     * Generates provide_<factName>, whose body is the user's factory block after ADL removal; the
     * declaration is registered under the unqualified name, the definition carries the
     * class-qualified one.
     */
    private ASTFunctionDefinition makeProvide() throws ParseException {
        Node dTor = null;
        Node paramDecl = null;
        ASTFunctionDirectDeclarator fdd = null;

        ASTFunctionDefinition provideTor = new ASTFunctionDefinition(4);

        // setup the return type
        // a non-void builtin or enum (or typedef of one) return type without pointer declarator
        // makes provide_ return void *
	boolean builtinReturn = !voidFactory && CPPTypeAux.isPrimitiveType(factDeclSpec) && factDeclTor == null;
        // int make(int a) becomes void *provide_make(int a); the builtin value is no longer
        // returned directly.
        if (builtinReturn) {
            // make a return type of void
            ASTDeclarationSpecifiers declSpecNode = new ASTDeclarationSpecifiers(7);
            ADLCPPGenericVisitor.parentChild(declSpecNode, ADLCPPGenericVisitor.makeBuiltinType("void"), 0);
            // make a declarator of a function
            ASTFunctionDeclarator fnDTor = new ASTFunctionDeclarator(28);
            // Set up the function declaration _name_
            fdd =  new  ASTFunctionDirectDeclarator(29);
            // Pointer operator outside, direct declarator inside, so the return type reads void *.
            ADLCPPGenericVisitor.parentChild(fnDTor, ADLCPPGenericVisitor.makePtrOperator( "PointerTo"), 0);
            ADLCPPGenericVisitor.parentChild(fnDTor, fdd, 1);
            // The factory's own parameter list node, not a clone, becomes provide_'s parameter
            // list.
            ADLCPPGenericVisitor.parentChild(fdd, factParams, 1);
            ADLCPPGenericVisitor.parentChild(provideTor, declSpecNode, 0);
            ADLCPPGenericVisitor.parentChild(provideTor, fnDTor, 1);
        } else {
            // The original specifiers node is attached directly as the return type.
            ADLCPPGenericVisitor.parentChild(provideTor, factDeclSpec, 0);  // return type
            if ( factDeclTor != null) {
                // copy the _declarator_ for deep copying and set up the _name_
                try {
                    dTor = (ASTFunctionDeclarator) factDeclTor.clone();
                } catch (CloneNotSupportedException cne) {
                    // do nothing
                }
                // find the ASTFunctionDeclarator to the ASTFunctionDirectDeclarator
                ADLCPPGenericVisitor.parentChild(provideTor, dTor, 1);  // factory return directDeclarator
                Node node = dTor;
                // Follows child 1 of each pointer level down to the direct declarator inside the
                // cloned chain, so the name change below touches the clone, not factDeclTor.
                while (node instanceof ASTFunctionDeclarator) {
                    node =  ((ASTFunctionDeclarator) node).jjtGetChild(1);
                }
                fdd = (ASTFunctionDirectDeclarator) node;
            } else {
                // copy the _name_ for deep copying 
                try {
                    // The cloned direct declarator keeps the factory's parameters and exception
                    // spec.
                    fdd = (ASTFunctionDirectDeclarator) factDirDeclTor.clone();
                } catch (CloneNotSupportedException cne) {
                    // do nothing
                }
                ADLCPPGenericVisitor.parentChild(provideTor, fdd, 1);  // return directDeclarator
            }
        }

        // The unqualified name must be in place while addFunctionDecl registers the declaration;
        // it is overwritten with the qualified form afterwards.
        ADLCPPGenericVisitor.parentChild(fdd, ADLCPPGenericVisitor.makeQualifiedId(new StringBuffer("provide_").append(factName).toString()), 0);

        // and register the interface function so that real references of it get translated
        addFunctionDecl(provideTor);

        // Construct interface _name_
        ADLCPPGenericVisitor.parentChild(fdd, ADLCPPGenericVisitor.makeQualifiedId(new StringBuffer(String.valueOf(className)).append("::provide_").append(factName).toString()), 0);
        
        if (builtinReturn) {
            // Applied only when the declared return type was replaced by void *, with the original
            // specifiers as argument.
            factBlk.jjtAccept(new FactoryVisitor(), factDeclSpec);
        }
        // factBlk itself becomes the body, so this must run after every other reader of the block.
        ADLCPPGenericVisitor.parentChild(provideTor, factBlk, 2);     // the function body
        return provideTor;
    }

    /**
     * Generates bool Foo::relinquish_<factName>(factory parameters..., relParam) { { relinquish
     * block } return true; }.
     */
    private ASTFunctionDefinition makeRelinquish() {
        ASTFunctionDefinition fnDef = new ASTFunctionDefinition(4);

        ASTDeclarationSpecifiers declSpecNode = new ASTDeclarationSpecifiers(7);
        ADLCPPGenericVisitor.parentChild(declSpecNode, ADLCPPGenericVisitor.makeBuiltinType("bool"), 0);
        ASTFunctionDirectDeclarator fdd = new ASTFunctionDirectDeclarator(29);
        // Stays an empty list when the factory has no parameters, giving relinquish_() a parameter
        // list in every case.
        ASTParameterDeclarationList params = new ASTParameterDeclarationList(36);
        try {
            if (factParams != null)
                params = (ASTParameterDeclarationList) factParams.clone();
        } catch (CloneNotSupportedException cne) {
            // do nothing
        }
        // A void factory drops relParam, matching factory_relinquish, which then passes no theObj.
        if (!voidFactory && relParam != null) {
            // The relinquish parameter of a non-void factory is appended after the copied factory
            // parameters, the position where factory_relinquish passes theObj.
            ADLCPPGenericVisitor.parentChild(params, relParam, params.jjtGetNumChildren());
        }
        ADLCPPGenericVisitor.parentChild(fdd, params, 1);
        ADLCPPGenericVisitor.parentChild(fnDef, declSpecNode, 0);
        ADLCPPGenericVisitor.parentChild(fnDef, fdd, 1);
        // Unqualified name first, for the registration below; the class-qualified name replaces it
        // afterwards.
        ADLCPPGenericVisitor.parentChild(fdd, ADLCPPGenericVisitor.makeQualifiedId(new StringBuffer("relinquish_").append(factName).toString()), 0);

        // and register the interface function so that real references of it get translated
        addFunctionDecl(fnDef);

        ADLCPPGenericVisitor.parentChild(fdd, ADLCPPGenericVisitor.makeQualifiedId(new StringBuffer(String.valueOf(className)).append("::relinquish_").append(factName).toString()), 0);
        ASTCompoundStatement body = new ASTCompoundStatement(46);
        ADLCPPGenericVisitor.parentChild(fnDef, body, 2);            // the function body
        // The relinquish block is nested as the first statement, so the generated return true runs
        // after it unless the block returns first.
        ADLCPPGenericVisitor.parentChild(body, relBlock, 0);
        ASTConstant expr = new ASTConstant(88);
        // The constant text is true, so relinquish_ reports success when the block falls through.
        expr.setCstVal(String.valueOf(true));
ASTReturnStmt stmt = new ASTReturnStmt(56);
ADLCPPGenericVisitor.parentChild(stmt, expr, 0);
// The return statement goes at position 1, right after the nested relinquish block.
ADLCPPGenericVisitor.parentChild(body, stmt, 1);

        return fnDef;
    }
}

/*
 * Turns one parsed test directive into the syntax tree of a generated Java test class. The
 * constructor hands the directive to the base builder and then to build, which adds three members
 * to the class body in a fixed order: a constructor, main and runInstance. Building the
 * constructor walks the dataset domains, records each domain's optional single declarator in
 * singleDecls and collects dataset components. runInstance then reads singleDecls to unpack
 * paramValues into typed locals, followed by the directive's last child translated by
 * RemoveADLVisitor. ACO names met during that translation are gathered without duplicates and
 * exposed through getACONames.
 */
package ORG.torvodex.adl.translators.j;

import ORG.torvodex.adl.parsers.PropertyAccessException;
import ORG.torvodex.adl.parsers.adljava.ASTAdditiveExpression;
import ORG.torvodex.adl.parsers.adljava.ASTAllocationExpression;
import ORG.torvodex.adl.parsers.adljava.ASTArguments;
import ORG.torvodex.adl.parsers.adljava.ASTBlock;
import ORG.torvodex.adl.parsers.adljava.ASTBracketSuffix;
import ORG.torvodex.adl.parsers.adljava.ASTCastExpression;
import ORG.torvodex.adl.parsers.adljava.ASTConstructorDeclaration;
import ORG.torvodex.adl.parsers.adljava.ASTDotSuffix;
import ORG.torvodex.adl.parsers.adljava.ASTIntegerLiteral;
import ORG.torvodex.adl.parsers.adljava.ASTMethodDeclaration;
import ORG.torvodex.adl.parsers.adljava.ASTMethodDeclarator;
import ORG.torvodex.adl.parsers.adljava.ASTNameList;
import ORG.torvodex.adl.parsers.adljava.ASTParenthExpression;
import ORG.torvodex.adl.parsers.adljava.ASTPrimaryExpression;
import ORG.torvodex.adl.parsers.adljava.ASTResultType;
import ORG.torvodex.adl.parsers.adljava.ASTStringLiteral;
import ORG.torvodex.adl.parsers.adljava.ASTTDD_DatasetDomain;
import ORG.torvodex.adl.parsers.adljava.ASTTDD_SingleDeclarator;
import ORG.torvodex.adl.parsers.adljava.ASTTDD_TestDirective;
import ORG.torvodex.adl.parsers.adljava.ASTType;
import ORG.torvodex.adl.parsers.adljava.Node;
import ORG.torvodex.adl.parsers.adljava.SimpleNode;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Every child of the directive except the last is cast to ASTTDD_DatasetDomain, and the last child
 * is the test body; both generated methods depend on that layout.
 */
public class JDirectiveBuilder extends JBuilder {

    /**
     * One entry per dataset domain in directive order, with null where the domain has no
     * declarator, so entry i always matches paramValues[i] in runInstance.
     */
    private Vector singleDecls;         // a Vector of optional single
                                        // domain declarators, each single
                                        // domain declarator is wrap in
                                        // a ASTTDD_SingleDeclarator node
    private Vector acoNames = new Vector();

    /**
     * singleDecls is set before build is called, because build fills it while making the
     * constructor and reads it back while making runInstance.
     */
    public JDirectiveBuilder(ASTTDD_TestDirective directive,
                             Vector fixtures,
                             String featureName) {
        super(directive, fixtures, "D_", featureName);
        singleDecls = new Vector();
        build(directive);
    }

    /**
     * The inherited String overload runs before any member is attached to body. makeConstructor
     * must run before makeRunInstance, since only makeConstructor fills singleDecls; swapping the
     * two would leave runInstance without its local declarations.
     */
    private void build(ASTTDD_TestDirective directive) {
        build(unitName + "TDD");

        JGenericVisitor.parentChild(body, makeConstructor(directive), 0);
        JGenericVisitor.parentChild(body, makeMain(), 1);
        JGenericVisitor.parentChild(body, makeRunInstance(directive), 2);
    }

    /**
     * gets the list of ACO names that is collected during the translation.
     *
     * @return a <code>Vector</code> of <code>String</code> instances.
     */
    public Vector getACONames() {
        // The field itself is returned, not a copy, and it is already filled when the constructor
        // returns because build runs inside the constructor.
        return acoNames;
    }

    private ASTConstructorDeclaration makeConstructor(ASTTDD_TestDirective directive) {
        ASTConstructorDeclaration constructor = new
            ASTConstructorDeclaration(99);
        // setProperty declares the checked PropertyAccessException, so the call is wrapped and the
        // exception is ignored.
        try {
            constructor.setProperty("modifier",
                                    new Integer(1));
        } catch (PropertyAccessException e) {
            // should not happen
        }
        constructor.setName(className);

        // Formal parameters take child slot CONSTRUCTOR_PARAMETERS_INDEX, and every later
        // statement is placed after it through childIndex.
        JGenericVisitor.parentChild(constructor, new FormalParametersBuilder().generatedAST(),
                    CONSTRUCTOR_PARAMETERS_INDEX);

        //generate the dataset components
        String elementName = "elt";
        // One visitor is shared by all domains, so the components it builds accumulate over the
        // loop and are read once afterwards.
        JDatasetExprVisitor v = new JDatasetExprVisitor(elementName, "this", true);
        int childIndex = CONSTRUCTOR_PARAMETERS_INDEX + 1;

        // The bound stops one short because the directive's last child is the test body, not a
        // domain.
        for (int i = 0; i < directive.jjtGetNumChildren() - 1; i++) {
            ASTTDD_DatasetDomain domain = (ASTTDD_DatasetDomain) directive.jjtGetChild(i);
            // A domain with more than one child starts with its single declarator; adding null
            // otherwise keeps singleDecls aligned with domain positions.
            if (domain.jjtGetNumChildren() > 1) {
                singleDecls.addElement(domain.jjtGetChild(0));
            }
            else {
                singleDecls.addElement(null);
            }
            // Only the domain's last child, its dataset expression, is visited.
            domain.jjtGetChild(domain.jjtGetNumChildren() - 1).jjtAccept(v, null);
        }

        //add feature parameters into the Constructor
        Enumeration vector = ((Vector)v.getDatasetComponents().peek()).elements();
        // Only the top entry of the visitor's dataset components is used; each of its nodes
        // becomes a constructor statement, in order, right after the parameters.
        while (vector.hasMoreElements()) {
            JGenericVisitor.parentChild(constructor, (SimpleNode)vector.nextElement(), childIndex++);
        }

        //add feature parameters into TestCase objects
        for (int i = 0; i < directive.jjtGetNumChildren() - 1; i++) {
            // For domain i the call is addParameter(elt_p(i+1)), so with two domains the
            // constructor ends with addParameter(elt_p1) and addParameter(elt_p2); the prefix is
            // the same elementName given to the visitor.
            ASTArguments args = new ArgumentsBuilder
                (JGenericVisitor.makeName(elementName + "_p" + (i + 1))).generatedAST();
            ASTPrimaryExpression pe = new PrimaryExpressionBuilder
                (JGenericVisitor.makeName("addParameter"), args).generatedAST();
            StatementBuilder sb = new StatementBuilder(pe);
            JGenericVisitor.parentChild(constructor, sb.generatedAST(), childIndex++);
        }

        return constructor;
    }

    /**
     * Builds main(String[] args), which creates an instance of the generated class into
     * mainADLTest and passes the feature name, args and that instance to testCase.main. Children
     * go in as result type, declarator and block, slots 0 to 2.
     */
    private ASTMethodDeclaration makeMain() {
        ASTMethodDeclaration main = new ASTMethodDeclaration(100);
        try {
            main.setProperty("modifier",
                             new Integer(9));
        } catch (PropertyAccessException e) {
            // should not happen
        }
        SimpleNode resultType = JGenericVisitor.makeType("void");
        JGenericVisitor.parentChild(main, resultType, 0);

        SimpleNode methodDeclarator = new ASTMethodDeclarator(70);
        methodDeclarator.setName("main");
        JGenericVisitor.parentChild(main, methodDeclarator, 1);

        //add formal paramters
        ASTType type = JGenericVisitor.makeType("String");
        try {
            // arrayLevel 1 makes the parameter type String[] rather than String.
            type.setProperty("arrayLevel", new Integer(1));
        } catch (PropertyAccessException e) {
        }
        JGenericVisitor.parentChild(methodDeclarator,
                   new FormalParametersBuilder
                   (new FormalParameterBuilder
                    (type, "args").generatedAST()).generatedAST(), 0);

        ASTBlock block = new ASTBlock(103);
        JGenericVisitor.parentChild(main, block, 2);

        //add mainADLTest = new Unit_name();
        ASTAllocationExpression allocExpr = new ASTAllocationExpression(64);
        JGenericVisitor.parentChild(allocExpr, JGenericVisitor.makeName(className), 0);
        JGenericVisitor.parentChild(allocExpr, new ArgumentsBuilder().generatedAST(), 1);
        SimpleNode statement = new StatementBuilder
            (new AssignmentBuilder("mainADLTest", "=", allocExpr).generatedAST()).generatedAST();
        JGenericVisitor.parentChild(block, statement, MAIN_BLOCK_INDEX);

        //add testCase.main("feature_name", args, mainADLTest);
        SimpleNode featureName = new ASTStringLiteral(59);
        // The quotes are added here so the node holds a ready Java string literal, e.g. a feature
        // named Login becomes "Login" in the output.
        featureName.setValue("\""+this.featureName+"\"");
        ASTArguments args = new ArgumentsBuilder(featureName)
            .addArgument(JGenericVisitor.makeName("args")).addArgument(JGenericVisitor.makeName("mainADLTest")).generatedAST();
        PrimaryExpressionBuilder pe = new PrimaryExpressionBuilder(JGenericVisitor.makeName("testCase.main"), args);
        statement = new StatementBuilder(pe).generatedAST();
        JGenericVisitor.parentChild(block, statement, MAIN_BLOCK_INDEX + 1);

        return main;
    }

    /**
     * Builds runInstance(Object[] paramValues) throws Throwable: first a typed local plus an
     * infoline call for each declared single domain, then the translated test body. Children are
     * result type, declarator, throws list and block, slots 0 to 3.
     */
    private ASTMethodDeclaration makeRunInstance(ASTTDD_TestDirective directive) {
        ASTMethodDeclaration runInstance = new ASTMethodDeclaration(100);
        try {
            runInstance.setProperty("modifier",
                                    new Integer(4));
        } catch (PropertyAccessException e) {
            // should not happen
        }
        SimpleNode resultType = JGenericVisitor.makeType("void");
        JGenericVisitor.parentChild(runInstance, resultType, 0);

        SimpleNode methodDeclarator = new ASTMethodDeclarator(70);
        methodDeclarator.setName("runInstance");
        JGenericVisitor.parentChild(runInstance, methodDeclarator, 1);

        //add formal paramters
        ASTType type = JGenericVisitor.makeType("Object");
        try {
            type.setProperty("arrayLevel", new Integer(1));
        } catch (PropertyAccessException e) {
        }
        JGenericVisitor.parentChild(methodDeclarator,
                   new FormalParametersBuilder
                   (new FormalParameterBuilder
                    (type, "paramValues").generatedAST()).generatedAST(), 0);

        //add "Throwable" to be thrown
        ASTNameList throwsList = new ASTNameList(76);
        JGenericVisitor.parentChild(throwsList, JGenericVisitor.makeName("Throwable"), 0);
        JGenericVisitor.parentChild(runInstance, throwsList, 2);

        ASTBlock block = new ASTBlock(103);
        JGenericVisitor.parentChild(runInstance, block, 3);

        //transform the singleDomain declarators to local variable declarations
        int index = 0;
        SimpleNode statement;
        // index counts statements appended to the block, while i is the domain position used for
        // paramValues, so null entries leave gaps: with declarators on domains 0 and 2, the locals
        // read paramValues[0] and paramValues[2].
        for (int i = 0; i < singleDecls.size(); i++) {
            ASTTDD_SingleDeclarator sdel = (ASTTDD_SingleDeclarator) singleDecls.elementAt(i);
            if (sdel == null) {
                continue;
            }
            // Child 0 of a declarator is its result type, child 1 its name node.
            ASTType varType = TypeAux.resultType2Type((ASTResultType) sdel.jjtGetChild(0));
            String varName = ((SimpleNode) sdel.jjtGetChild(1)).getName();
            // A primitive cannot be cast directly from Object, so the value is cast to Number (or
            // Character, Boolean) and unboxed through the method named after the type plus "Value".
            if (TypeAux.isPrimitiveType(varType)) {
                ASTCastExpression castExpr = new ASTCastExpression(45);
                JGenericVisitor.parentChild(castExpr, JGenericVisitor.makeType(TypeAux.getUnboxingClass(varType)), 0);

                ASTBracketSuffix bracketSuffix = new ASTBracketSuffix(54);
                SimpleNode indexLiteral = new ASTIntegerLiteral(56);
                indexLiteral.setValue(i); //index starts with 0
                JGenericVisitor.parentChild(bracketSuffix, indexLiteral, 0);

                PrimaryExpressionBuilder castPEB = new PrimaryExpressionBuilder
                    (JGenericVisitor.makeName("paramValues"), bracketSuffix);
                JGenericVisitor.parentChild(castExpr, castPEB.generatedAST(), 1);

                ASTParenthExpression parenthExpr = new ASTParenthExpression(53);
                JGenericVisitor.parentChild(parenthExpr, castExpr, 0);

                SimpleNode objectValue = new ASTDotSuffix(55);
                objectValue.setName(varType.getName() + "Value");

                // This gives ((U) paramValues[i]).tValue(), with U from getUnboxingClass and t the
                // primitive type's name; the parentheses make the cast apply before the method
                // call.
                ASTPrimaryExpression pe = new PrimaryExpressionBuilder
                    (parenthExpr, objectValue).addSuffix(new ArgumentsBuilder().generatedAST()).generatedAST();
                BlockStatementBuilder bsb = new BlockStatementBuilder
                    (new LocalVariableDeclarationBuilder(varType, varName, pe));
                JGenericVisitor.parentChild(block, bsb.generatedAST(), index++);
            } else {
                // Reference types need no unboxing, so the local becomes T name = (T)
                // paramValues[i].
                ASTCastExpression castExpr = new ASTCastExpression(45);
                JGenericVisitor.parentChild(castExpr, JGenericVisitor.makeName(TypeAux.getTypeName(varType)), 0);

                ASTBracketSuffix bracketSuffix = new ASTBracketSuffix(54);
                SimpleNode indexLiteral = new ASTIntegerLiteral(56);
                indexLiteral.setValue(i); //index starts with 0
                JGenericVisitor.parentChild(bracketSuffix, indexLiteral, 0);

                PrimaryExpressionBuilder castPEB = new PrimaryExpressionBuilder
                    (JGenericVisitor.makeName("paramValues"), bracketSuffix);
                JGenericVisitor.parentChild(castExpr, castPEB.generatedAST(), 1);
                BlockStatementBuilder bsb = new BlockStatementBuilder
                    (new LocalVariableDeclarationBuilder(varType, varName, castExpr));
                JGenericVisitor.parentChild(block, bsb.generatedAST(), index++);
            }
            //add in infoline
            ASTAdditiveExpression infoArgs = new ASTAdditiveExpression(38);
            // Each declared value is echoed as infoline("Parameter T name = " + name), one
            // operator joining two operands, so every declarator adds two statements and index
            // advances by two.
            infoArgs.setOps(new String[] {"+"});
            SimpleNode infoString = new ASTStringLiteral(59);
            infoString.setValue("\"Parameter " + TypeAux.getTypeName(varType) + " " + varName + " = \"");
            JGenericVisitor.parentChild(infoArgs, infoString, 0);
            JGenericVisitor.parentChild(infoArgs, JGenericVisitor.makeName(varName), 1);
            ASTArguments args = new ArgumentsBuilder(infoArgs).generatedAST();
            ASTPrimaryExpression pe = new PrimaryExpressionBuilder(JGenericVisitor.makeName("infoline"), args).generatedAST();
            statement = new StatementBuilder(pe).generatedAST();
            JGenericVisitor.parentChild(block, statement, index++);
        }

        //translate the ADL expressions
        RemoveADLVisitor adlv = new RemoveADLVisitor();
        // The test body is translated once; the visitor's ACO names are then merged into acoNames,
        // skipping any already present.
        Node result = (Node) directive.jjtGetChild(directive.jjtGetNumChildren() - 1).jjtAccept(adlv, null);
        Enumeration xs = adlv.getACONames().elements();
        while (xs.hasMoreElements()) {
            String an = (String) xs.nextElement();
            if (!acoNames.contains(an)) {
                acoNames.addElement(an);
            }
        }

        // A block result is flattened: its statements are moved into runInstance's block after the
        // parameter locals instead of nesting a second block. Any other node goes in as one
        // statement at the next free slot.
        if (result instanceof ASTBlock) {
            for (int i = 0; i < result.jjtGetNumChildren(); i++) {
                JGenericVisitor.parentChild(block, result.jjtGetChild(i), index++);
            }
        } else {
            JGenericVisitor.parentChild(block, result, index);
        }

        return runInstance;
    }

    /**
     * The constructor's parameter list is its first child.
     */
    private final static int CONSTRUCTOR_PARAMETERS_INDEX = 0;
    /**
     * Slot of main's first statement in its block; the testCase.main call goes in the next one.
     */
    private final static int MAIN_BLOCK_INDEX = 0;
}

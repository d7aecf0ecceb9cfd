/*
 * Turns a dataset expression tree into generated C++ declaration and statement nodes that build
 * runtime set objects: literal sets filled with values or ranges, concatenation sets of parts,
 * instances of named datasets, and factory instances fed with argument sets. Three parallel stacks
 * hold the state: the name of the set currently being filled, a count of components already
 * created inside it, and a Vector collecting the generated nodes. Each new component is named
 * after its enclosing set plus "_p" and the next count, so the parts of "S" become "S_p1", "S_p2".
 * A nested part is generated into a fresh Vector, appended to the enclosing one, and then linked
 * to its parent by an addElement or addParameter call. The element type travels down as the visit
 * data argument, and expectedType is used when data is null.
 */
package ORG.torvodex.adl.translators.cpp;

import ORG.torvodex.adl.parsers.ParseException;
import ORG.torvodex.adl.parsers.PropertyAccessException;
import ORG.torvodex.adl.parsers.adlcpp.ADLCPPGenericVisitor;
import ORG.torvodex.adl.parsers.adlcpp.ASTCastExpr;
import ORG.torvodex.adl.parsers.adlcpp.ASTDeclaration;
import ORG.torvodex.adl.parsers.adlcpp.ASTDeclarationSpecifiers;
import ORG.torvodex.adl.parsers.adlcpp.ASTDeclaratorSuffixes;
import ORG.torvodex.adl.parsers.adlcpp.ASTDirectDeclarator;
import ORG.torvodex.adl.parsers.adlcpp.ASTIdExpr;
import ORG.torvodex.adl.parsers.adlcpp.ASTInitializer;
import ORG.torvodex.adl.parsers.adlcpp.ASTQualifiedId;
import ORG.torvodex.adl.parsers.adlcpp.ASTStatement;
import ORG.torvodex.adl.parsers.adlcpp.ASTTDDDatasetExpr;
import ORG.torvodex.adl.parsers.adlcpp.ASTTDDDatasetLiteral;
import ORG.torvodex.adl.parsers.adlcpp.ASTTDDDatasetMember;
import ORG.torvodex.adl.parsers.adlcpp.ASTTDDDatasetSingleton;
import ORG.torvodex.adl.parsers.adlcpp.ASTTDDFactoryCall;
import ORG.torvodex.adl.parsers.adlcpp.ASTTypeName;
import ORG.torvodex.adl.parsers.adlcpp.Node;
import ORG.torvodex.adl.parsers.adlcpp.SimpleNode;
import ORG.torvodex.adl.parsers.adlcpp.Typed;
import ORG.torvodex.adl.symboltable.LParameter;
import ORG.torvodex.adl.symboltable.LType;

import java.util.Enumeration;
import java.util.Stack;
import java.util.Vector;

/**
 * After a visit, every Vector pushed during it has been popped, so the generated nodes sit in the
 * Vector the constructor pushed.
 */
public class CPPDatasetExprVisitor extends
        ADLCPPGenericVisitor {
    private Stack datasetComponents; // vectors of generated declarations and statements
    /**
     * The Integer on top always belongs to the innermost set being built and is bumped once per
     * component declared inside it.
     */
    private Stack nbComponents; // number of components of each set being built

    private Stack strStack; // names of the sets being built

    private String testContext; // name of the test context passed to each set

    /**
     * True when the visited expression must be declared as its own named pointer; concatenations
     * and factory calls force it on for their children and restore it afterwards.
     */
    private boolean anonymous;

    /**
     * Receives the names of header and source files the generated code needs.
     */
    private CPPBuilder builderCaller;

    private LType expectedType = null; // expected type of the Dataset

    private static final boolean debug = false;

    /**
     * Seeds each stack with one entry, so the first component is named baseName + "_p1" and its
     * declaration lands in the base Vector.
     */
    public CPPDatasetExprVisitor(String baseName, String testContext, boolean anonymous, CPPBuilder builderCaller) {
        super();
        this.testContext = testContext;
        this.strStack = new Stack();
        strStack.push(baseName);
        this.datasetComponents = new Stack();
        this.datasetComponents.push(new Vector());
        this.nbComponents = new Stack();
        this.nbComponents.push(new Integer(0));
        this.anonymous = anonymous;
        this.builderCaller = builderCaller;
    }

    /**
     * Reads the counter without changing it; for example, with name "S" on top and count 2, this
     * returns "S_p3". The caller must bump the counter after declaring, or the next call would
     * return the same name.
     */
    private String getComponentName() {
        StringBuffer s = new StringBuffer(peekName());
        s.append("_p");
        int i = ((Integer) nbComponents.peek()).intValue() + 1;
        s.append(i);
        return s.toString();
    }

    /**
     * Returns the live stack this visitor mutates, not a copy.
     */
    public Stack getDatasetComponents() {
        return datasetComponents;
    }

    public Stack getNbComponents() {
        return nbComponents;
    }

    /**
     * Builds a concatenation of several parts. When anonymous, it declares an ADLConcatenationSet
     * pointer under a fresh component name and makes that name the parent of the parts; otherwise
     * the parts are named directly under the current name and no addElement calls are emitted.
     */
    private void makeConcatComponents(ASTTDDDatasetExpr n, Object data)
            throws ParseException {
        if (anonymous) {
            String nameSet = pushName(getComponentName());

            builderCaller.addInclude("ADLConcatenationSet.hh");

            // ****** decl of the set ******
            ASTDeclaration decl = new DeclarationBuilder(makeQualifiedType("ADLConcatenationSet"), new InitDeclaratorBuilder(
                    new DeclaratorBuilder("PointerTo", nameSet).generatedAST(), new NewExprBuilder("ADLConcatenationSet",
                            new ArgumentListBuilder(makeIdExpr(testContext))
                                    .generatedAST()).generatedAST())
                    .generatedAST()).generatedAST();
            ((Vector) datasetComponents.peek()).addElement(decl);
            // The new set counts as one component of its parent; a fresh 0 is then pushed so its
            // own parts are numbered from _p1.
            int a = ((Integer) nbComponents.pop()).intValue();
            nbComponents.push(new Integer(a + 1));
            nbComponents.push(new Integer(0));
        }
        // visit each part and move its generated code into the enclosing set
        boolean currentAnon = anonymous;
        anonymous = true;
        for (int i = 0; i < n.jjtGetNumChildren(); i++) {
            // The child writes into its own Vector; its nodes are then appended to the enclosing
            // Vector ahead of the addElement call that uses them.
            datasetComponents.push(new Vector());
            n.jjtGetChild(i).jjtAccept(this, data);
            Vector v = (Vector) datasetComponents.pop();
            Vector w = (Vector) datasetComponents.peek();
            for (Enumeration en = v.elements(); en.hasMoreElements(); w
                    .addElement((SimpleNode) en.nextElement()))
                ;
            if (currentAnon) {
                // The name rebuilt here matches the one the i-th child took from getComponentName,
                // assuming each child adds exactly one component; for example, the second part of
                // set S_p1 is S_p1_p2.
                ASTStatement stat = (ASTStatement) new StatementBuilder(
                        new PrimaryExpressionBuilder(makeIdExpr(peekName()
                                + "->addElement"), new ArgumentListBuilder(
                                makeIdExpr(peekName() + "_p" + (i + 1)))
                                .generatedAST()).generatedAST()).generatedAST();
                ((Vector) datasetComponents.peek()).addElement(stat);
            }
        }
        // The counter and name are popped only in the anonymous case, matching the pushes made at
        // the start.
        anonymous = currentAnon;
        if (anonymous) {
            nbComponents.pop();
            popName();
        }
        return;
    }

    /**
     * Wraps one value in a literal set of size one: it declares a one-element array named with
     * "_a" and initialized with the value node, then an ADLLiteralSet pointer over that array. No
     * name or counter is pushed, because the set has no parts.
     */
    private void makeSingletonLiteral(Typed n, Object data)
            throws ParseException {
        String nameSet = getComponentName();
        // declaration of p_x
        LType t;
        // Data, when given, overrides expectedType as the element type of the array.
        if (data == null)
            t = expectedType;
        else
            t = (LType) data;
        ASTDeclarationSpecifiers specs = new ASTDeclarationSpecifiers(7);
        parentChild(specs, ADLCPPGenericVisitor.makeQualifiedType(t
                .getFullName()), 0);

        ASTDeclaratorSuffixes suffixes = new ASTDeclaratorSuffixes(27);
        suffixes.setArraySize(1);
        ASTDirectDeclarator direct = (ASTDirectDeclarator) new DirectDeclaratorBuilder(
                nameSet + "_a", suffixes).generatedAST();

        ASTInitializer init = new ASTInitializer(38);
        parentChild(init, (Node) n, 0);

        ASTDeclaration decl = new DeclarationBuilder(specs,
                new InitDeclaratorBuilder(direct, init).generatedAST())
                .generatedAST();
        ((Vector) datasetComponents.peek()).addElement(decl);

        // The set is built from the test context, the array and the element count 1.
        builderCaller.addInclude("ADLLiteralSet.hh");

        // declaration of the Literal Set
        decl = new DeclarationBuilder(ADLCPPGenericVisitor.makeQualifiedType("ADLLiteralSet"), new InitDeclaratorBuilder(
                new DeclaratorBuilder("PointerTo", nameSet).generatedAST(), new NewExprBuilder(
                        "ADLLiteralSet", new ArgumentListBuilder(
                                makeIdExpr(testContext)).addArgument(
                                makeIdExpr(nameSet + "_a")).addArgument(
                                makeConstant("1")).generatedAST()).generatedAST()).generatedAST()).generatedAST();
        ((Vector) datasetComponents.peek()).addElement(decl);
        // Only the enclosing set's count changes here.
        int a = ((Integer) nbComponents.pop()).intValue();
        nbComponents.push(new Integer(a + 1));
    }

    private String peekName() {
        if (debug)
            System.out.println("Peeking Name : " + (String) strStack.peek());
        return (String) strStack.peek();
    }

    private String popName() {
        String s = (String) strStack.pop();
        if (debug)
            System.out.println("Popping Name : " + s);
        return s;
    }

    private String pushName(String s) {
        strStack.push(s);
        if (debug)
            System.out.println("Pushing Name : " + s);
        return s;
    }

    public void setExpectedType(LType lType) {
        if (debug)
            System.out
                    .println("Warning : setExpectedType in CPPDatasetExprVisitor !! : "
                            + lType);
        expectedType = (lType);
    }

    // qualifies the identifier with its enclosing construct
    public Object visit(ASTIdExpr n, Object data) throws ParseException {
        // The isDataset flag decides whether the identifier names a dataset or a constant.
        boolean isDataset = (n).isDataset;
        String enclosingConstructName = null;

        // A missing property leaves enclosingConstructName null.
        try {
            enclosingConstructName = (String) n
                    .getProperty("enclosingConstructName");
        } catch (PropertyAccessException e) {
        }

        if (!isDataset) {
            // a constant
            if (enclosingConstructName == null
                    || enclosingConstructName.equals("")) {
            } else {
                // For example, constant N inside construct C becomes C_CST::N, and C_CST.cpp is
                // added as an include.
                String newName = enclosingConstructName + "_CST::"
                        + ((ASTIdExpr) n).getIdName();
                builderCaller.addInclude(enclosingConstructName + "_CST.cpp");
                ((ASTIdExpr) n).setIdName(newName);
            }
        } else { 
            // a dataset
            String oldName = ((ASTIdExpr) n).getIdName();
            // The "S_" qualification may receive a null construct name when the property was
            // missing; the generated file for the qualified name is included.
            String newName = CPPBuilder.makeQualifiedName("S_",
                    enclosingConstructName, oldName);
            builderCaller.addInclude(newName + ".cpp");
            ((ASTIdExpr) n).setIdName(newName);
        }
        return null;
    }

    public Object visit(ASTTDDDatasetExpr n, Object data)
            throws ParseException {
        // A single child is visited directly, so no concatenation set is created around it.
        if (n.jjtGetNumChildren() > 1) { // it's a list of datasetExpr
            makeConcatComponents(n, data);
        } else {
            n.jjtGetChild(0).jjtAccept(this, data);
        }
        return null;
    }

    public Object visit(ASTTDDDatasetLiteral n, Object data)
            throws ParseException {

        // The literal's name is pushed so that each member statement targets it; no counter is
        // pushed, since members create values and not components.
        String nameSet = getComponentName();
        pushName(nameSet);

        LType u;
        // The resolved type only feeds the sizeof argument here; the same type is then handed to
        // each member for casting.
        if (data == null)
            u = expectedType;
        else
            u = (LType) data;

        builderCaller.addInclude("ADLLiteralSet.hh");

        // declaration of the Literal Set
        ASTDeclaration decl = new DeclarationBuilder(ADLCPPGenericVisitor.makeQualifiedType("ADLLiteralSet"), new InitDeclaratorBuilder(
                new DeclaratorBuilder("PointerTo", nameSet).generatedAST(), new NewExprBuilder(
                        "ADLLiteralSet", new ArgumentListBuilder(
                                makeIdExpr(testContext)).addArgument(
                                makeIdExpr("sizeof(" + u.getFullName() + ")"))
                                .generatedAST()).generatedAST()).generatedAST()).generatedAST();
        ((Vector) datasetComponents.peek()).addElement(decl);
        // The literal is counted in its enclosing set before its members are visited.
        int a = ((Integer) nbComponents.pop()).intValue();
        nbComponents.push(new Integer(a + 1));

        // Members are cast to u where their own type differs (1 beside 2.5 in a double set).
        n.childrenAccept(this, u);
        // Restores the enclosing set as the current name.
        popName();
        return null;
    }

    public Object visit(ASTTDDDatasetMember n, Object data)
            throws ParseException {
        // One child is a single value; otherwise the first two children are the bounds of a range.
        if (n.jjtGetNumChildren() == 1) { // a single value
            SimpleNode simpN = (SimpleNode) n.jjtGetChild(0);
            // Visiting first lets an identifier be renamed before the node is used as an argument.
            simpN.jjtAccept(this, data);
            LType l = ((Typed) simpN).getType();

            SimpleNode arg1 = simpN;
            // No cast is added when no type is known or the value already has that type.
            if (data == null || ((LType) data).equals(l))
                arg1 = simpN;
            else {
                // The cast node gets the type name as its first child and the original value as
                // its second.
                ASTCastExpr castE = new ASTCastExpr(67);
                ASTTypeName typeName = new ASTTypeName(40);
                ASTDeclarationSpecifiers specs = new ASTDeclarationSpecifiers(7);
                parentChild(specs, ADLCPPGenericVisitor.makeQualifiedType(((LType) data)
                        .getFullName()), 0);
                parentChild(typeName, specs, 0);
                parentChild(castE, typeName, 0);
                parentChild(castE, simpN, 1);
                arg1 = castE;
            }
            ASTStatement stat = (ASTStatement) new StatementBuilder(
                    new PrimaryExpressionBuilder(makeIdExpr(peekName()
                            + "->addValue"), new ArgumentListBuilder(arg1)
                            .generatedAST()).generatedAST()).generatedAST();
            ((Vector) datasetComponents.peek()).addElement(stat);
        } else {
            SimpleNode firstN = (SimpleNode) n.jjtGetChild(0);
            SimpleNode secondN = (SimpleNode) n.jjtGetChild(1);
            firstN.jjtAccept(this, data);
            secondN.jjtAccept(this, data);

            SimpleNode arg1 = firstN, arg2 = secondN;
            // Without a type, both bounds pass through unchanged; otherwise each bound is checked
            // and cast on its own, so an int lower bound can be cast while a matching upper bound
            // is left alone.
            if (data == null) {
                // do nothing
            } else {
                LType l = ((Typed) firstN).getType();
                if (((LType) data).equals(l))
                    arg1 = firstN;
                else { // wrap into a cast_expr
                    ASTCastExpr castE = (ASTCastExpr) new ASTCastExpr(67);
                    ASTTypeName typeName = (ASTTypeName) new ASTTypeName(40);
                    ASTDeclarationSpecifiers specs = (ASTDeclarationSpecifiers) new ASTDeclarationSpecifiers(7);
                    parentChild(specs, ADLCPPGenericVisitor.makeQualifiedType(((LType) data)
                            .getFullName()), 0);
                    parentChild(typeName, specs, 0);
                    parentChild(castE, typeName, 0);
                    parentChild(castE, firstN, 1);
                    arg1 = castE;
                }
                l = ((Typed) secondN).getType();
                if (((LType) data).equals(l))
                    arg2 = secondN;
                else {
                    ASTCastExpr castE = (ASTCastExpr) new ASTCastExpr(67);
                    ASTTypeName typeName = (ASTTypeName) new ASTTypeName(40);
                    ASTDeclarationSpecifiers specs = (ASTDeclarationSpecifiers) new ASTDeclarationSpecifiers(7);
                    parentChild(specs, ADLCPPGenericVisitor.makeQualifiedType(((LType) data)
                            .getFullName()), 0);
                    parentChild(typeName, specs, 0);
                    parentChild(castE, typeName, 0);
                    parentChild(castE, secondN, 1);
                    arg2 = castE;
                }
            }
            // Emits name->addRangeValues(first, second) on the current literal set.
            ASTStatement stat = (ASTStatement) new StatementBuilder(
                    new PrimaryExpressionBuilder(makeIdExpr(peekName()
                            + "->addRangeValues"), new ArgumentListBuilder(arg1)
                            .addArgument(arg2).generatedAST()).generatedAST())
                    .generatedAST();
            ((Vector) datasetComponents.peek()).addElement(stat);
        }
        return null;
    }

    public Object visit(ASTTDDDatasetSingleton n, Object data)
            throws ParseException {
        SimpleNode simpN = (SimpleNode) n.jjtGetChild(0);
        if (simpN instanceof ASTIdExpr) {
            // Visiting first renames the identifier, so getIdName below returns the qualified
            // name.
            simpN.jjtAccept(this, data);
            if (!((ASTIdExpr) simpN).isDataset) {
                // it's a constant, a literal
                makeSingletonLiteral((Typed) simpN, data);
            } else {
                // simpN is a Dataset (a S_...)
                String nameSet = getComponentName();
                // The qualified dataset name serves both as the pointer type and as the
                // constructor, which receives only the test context.
                String nameClass = ((ASTIdExpr) simpN).getIdName();
                // decl
                ASTDeclaration decl = new DeclarationBuilder(makeQualifiedType(nameClass), new InitDeclaratorBuilder(
                        new DeclaratorBuilder("PointerTo", nameSet)
                                .generatedAST(), new NewExprBuilder(nameClass,
                                new ArgumentListBuilder(makeIdExpr(testContext))
                                        .generatedAST()).generatedAST())
                        .generatedAST()).generatedAST();
                ((Vector) datasetComponents.peek()).addElement(decl);
                int a = ((Integer) nbComponents.pop()).intValue();
                nbComponents.push(new Integer(a + 1));
            }
        } else {
            // it's a constant: wrap it into a literal set
            makeSingletonLiteral((Typed) simpN, data);
        }
        return null;
    }

    /**
     * Builds a factory instance and one argument set per parameter. The declaration, name push and
     * linking calls happen only when anonymous; otherwise the arguments are numbered under the
     * current name.
     */
    public Object visit(ASTTDDFactoryCall n, Object data)
            throws ParseException {

        String enclosingConstructName = null;

        // A missing property leaves enclosingConstructName null before the "F_" qualification.
        try {
            enclosingConstructName = (String) ((SimpleNode) n.jjtGetChild(0))
                    .getProperty("enclosingConstructName");
        } catch (PropertyAccessException e) {
        }

        String oldName = ((ASTQualifiedId) n.jjtGetChild(0)).getName();
        String newName = CPPBuilder.makeQualifiedName("F_",
                enclosingConstructName, oldName);

        if (anonymous) {
            String nameSet = pushName(getComponentName());
            builderCaller.addInclude(newName + ".cpp");

            // ****** decl of the set ******
            ASTDeclaration decl = new DeclarationBuilder(ADLCPPGenericVisitor.makeQualifiedType(newName), new InitDeclaratorBuilder(
                    new DeclaratorBuilder("PointerTo", nameSet).generatedAST(), new NewExprBuilder(
                            newName, new ArgumentListBuilder(
                                    makeIdExpr(testContext)).generatedAST())
                            .generatedAST()).generatedAST()).generatedAST();
            ((Vector) datasetComponents.peek()).addElement(decl);
            // The instance counts as one component of its parent; a fresh 0 numbers its arguments
            // from _p1.
            int a = ((Integer) nbComponents.pop()).intValue();
            nbComponents.push(new Integer(a + 1));
            nbComponents.push(new Integer(0));
        }
        LParameter params[];
        // Child 0 is the factory name, so argument child i uses parameter i - 1; the signature
        // must have at least as many parameters as there are arguments.
        params = n.getSignature().getParameters();
        int numArgs = n.jjtGetNumChildren() - 1;
        // visit each argument with the type of its parameter
        boolean currentAnon = anonymous;
        anonymous = true;
        for (int i = 1; i <= numArgs; i++) {
            datasetComponents.push(new Vector());
            // Passing the parameter type as data makes literal arguments use that type for sizeof
            // and for casts.
            n.jjtGetChild(i).jjtAccept(this, params[i - 1].getType());
            Vector v = (Vector) datasetComponents.pop();
            Vector w = (Vector) datasetComponents.peek();
            for (Enumeration en = v.elements(); en.hasMoreElements(); w
                    .addElement((SimpleNode) en.nextElement()))
                ;
            if (currentAnon) {
                // For example, the first argument of factory instance S_p1 is linked as
                // S_p1->addParameter(S_p1_p1).
                ASTStatement stat = (ASTStatement) new StatementBuilder(
                        new PrimaryExpressionBuilder(makeIdExpr(peekName()
                                + "->addParameter"), new ArgumentListBuilder(
                                makeIdExpr(peekName() + "_p" + (i)))
                                .generatedAST()).generatedAST()).generatedAST();
                ((Vector) datasetComponents.peek()).addElement(stat);
            }
        }
        // Restores the caller's flag before the matching pops.
        anonymous = currentAnon;
        if (anonymous) {
            nbComponents.pop();
            popName();
        }
        return null;
    }
}

/*
 * Turns a parsed ADL or TDD tree of the Java binding into one SGML natural-language description
 * document per compilation unit. The root visit takes the document name from the last declaration,
 * opens the inherited writer, visits the children and always closes it. Class, behavior, factory
 * and directive visits call the inherited begin, emit and end methods in a fixed order, while
 * expression visits return strings. The flags inAssertion and inTddDef are set just before a
 * subtree is visited and cleared after it, so the same expression visits yield either engine
 * terms, which are passed through query before emitting, or plain or linked text. Java statement
 * node kinds that carry no specification only visit their children.
 */
package ORG.torvodex.adl.unparsers.j;

import ORG.torvodex.adl.nlengine.NLEngine;
import ORG.torvodex.adl.parsers.PropertyAccessException;
import ORG.torvodex.adl.parsers.adljava.*;
import ORG.torvodex.adl.symboltable.ADLClass;
import ORG.torvodex.adl.symboltable.LCallable;
import ORG.torvodex.adl.symboltable.LClass;
import ORG.torvodex.adl.symboltable.LMethod;
import ORG.torvodex.adl.symboltable.LParameter;
import ORG.torvodex.adl.symboltable.LType;
import ORG.torvodex.adl.symboltable.TDDClass;
import ORG.torvodex.adl.unparsers.NLDGenericUnparser;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * JNLDUnparserVisitor is a subtype of NLDGenericUnparser that
 * walks the Abstract Syntax tree of an ADL or TDD construct of the
 * Java binding and writes its natural language description.
 * Assertions are turned into the terms the NL engine translates
 * ('ADL#Func', 'ADL#Field', ... with quoted operators between the
 * operands), as the C and C++ NLD unparsers do.
 *
 * @see ORG.torvodex.adl.unparsers.NLDGenericUnparser
 * @see ORG.torvodex.adl.nlengine.NLEngine
 */
public class JNLDUnparserVisitor extends NLDGenericUnparser implements ADLJavaParserVisitor {

    /** RCS revision string, passed to the superclass. */
    private static String versionId = "$Revision: 1.1 $";

    /** control the quoteIfRequired method */
    private boolean inAssertion = false;

    /** control the unparser for nested TDD defintions */
    private boolean inTddDef = false;

    /** control exception behavior in assertion ("<:>") */
    private boolean exceptionBhv;

    /** name of the ADL or TDD class being processed */
    private String moduleName;

    /** index of anonymous test directive */
    private int anonDirectiveIndex;

    /** level of assertion groups */
    private int assertionGroupLevel = 0;

    /** the behavior being processed is a constructor */
    private boolean constructor;

    /**
     * Only passes s, the revision string and the engine to the superclass; moduleName stays null
     * until a compilation unit is visited.
     */
    public JNLDUnparserVisitor(String s, NLEngine engine) {
        super(s, versionId, engine);
    }

    /** Only the root of an .adl or .tdd file is visited. */
    public void unparse(Node n) {
        // The root visit returns data unchanged, or null when the output file can't be opened, so
        // the result is dropped here.
        n.jjtAccept(this, null);
    }

    /** Levels 0 and 1 are top level; a group inside another group is nested. */
    private boolean isTopLevelAssertion() {
        // The counter only moves while inAssertion is set, so level 0 means outside any group and
        // level 1 is the outermost group; only level 2 and deeper, a group within a group, counts
        // as nested.
        return assertionGroupLevel <= 1;
    }

    /** Children from index onward, visited with null data and joined with sep. */
    private String join(Node n, int index, String sep) {
        StringBuffer buf = new StringBuffer();
        // The separator is written before every child except the first: with index 2, children a,
        // b, c, d and sep ", " the result is "c, d". An index at or past the child count gives an
        // empty string.
        for (int i = index; i < n.jjtGetNumChildren(); i++) {
            if (i != index)
                buf.append(sep);
            // Children get null rather than the caller's data, so tags handed to a quantified
            // assertion never reach them; StringBuffer appends a null result as the text null.
            buf.append(n.jjtGetChild(i).jjtAccept(this, null));
        }
        return buf.toString();
    }

    private static String join(String[] strings, String sep) {
        StringBuffer buf = new StringBuffer();
        // A null array counts as empty and gives an empty string, which matters because throws
        // lists and tag lists are read from node properties that may be missing.
        for (int i = 0; strings != null && i < strings.length; i++) {
            if (i != 0)
                buf.append(sep);
            buf.append(strings[i]);
        }
        return buf.toString();
    }

    /** The operator quoted and padded inside an assertion, padded outside one. */
    private String quoteIfRequired(String opr) {
        // With opr "+" this gives " '+' " inside an assertion and " + " outside one; the padding
        // keeps operands apart in both forms.
        return inAssertion ? " '" + opr + "' " : " " + opr + " ";
    }

    /** A literal: an atom inside an assertion, its text outside one. */
    private String literal(SimpleNode node) {
        // Inside an assertion the literal's text goes through atom so the engine reads it as a
        // single term.
        return inAssertion ? atom(node.getValue()) : node.getValue();
    }

    /** Operands joined by the node's operators, or by op when it has a fixed one. */
    private String binary(SimpleNode node, String op) {
        // ops holds one operator per gap between operands, so child i is preceded by ops[i - 1];
        // for children a, b, c with ops {"+", "-"} outside an assertion the result is "a + b - c".
        String[] ops = node.getOps();
        // The first child seeds the buffer, so the node needs at least one child.
        StringBuffer buf = new StringBuffer((String) node.jjtGetChild(0).jjtAccept(this, null));
        for (int i = 1; i < node.jjtGetNumChildren(); i++) {
            // A fixed op is used for every gap; the equality, relational, shift, additive and
            // multiplicative visits pass null because one node can mix operators.
            buf.append(quoteIfRequired(op != null ? op : ops[i - 1]));
            buf.append(node.jjtGetChild(i).jjtAccept(this, null));
        }
        return buf.toString();
    }

    /** A dotted name in an assertion: "s.top" gives 'ADL#Field'('top', 's'). */
    private String nameTerm(String name) {
        // The last dot splits off the field and the left part recurses, so "a.b.c" gives
        // 'ADL#Field'(atom c, 'ADL#Field'(atom b, atom a)); a name with no dot is a plain atom.
        int dot = name.lastIndexOf('.');
        if (dot == -1)
            return atom(name);
        return "'ADL#Field'(" + atom(name.substring(dot + 1)) + ", " + nameTerm(name.substring(0, dot)) + ")";
    }

    /**
     * A missing key and a failed read both return null, so callers test for null instead of
     * catching PropertyAccessException.
     */
    private static Object property(SimpleNode node, String key) {
        try {
            return node.hasProperty(key) ? node.getProperty(key) : null;
        } catch (PropertyAccessException e) {
            return null;
        }
    }

    /**
     * A call of the method named by nameNode (a Name or a DotSuffix) on base. In an assertion it
     * is 'ADL#Func'(['name(sig)', [scope list]], [args]), inside 'ADL#Object'(..., receiver) when
     * it has a receiver. In a test directive a call of a test method is emitted as a test function.
     */
    private String call(SimpleNode nameNode, String base, SimpleNode args) {
        String name = nameNode.getName();
        String receiver = base;
        // For a Name like "s.push" the text before the last dot becomes the receiver, as a
        // nameTerm inside an assertion, and "push" the method name; a DotSuffix keeps base as
        // receiver.
        if (nameNode instanceof ASTName && name.lastIndexOf('.') != -1) {
            receiver = name.substring(0, name.lastIndexOf('.'));
            receiver = inAssertion ? nameTerm(receiver) : receiver;
            name = name.substring(name.lastIndexOf('.') + 1);
        }
        // NLDScope is the resolved callable for the call, or null when the property is missing.
        Object scope = property(nameNode, "NLDScope");
        // Arguments are visited once, before any branch, so in a TDD definition their names are
        // linked and their nested calls are checked for test functions too.
        String argText = (String) args.jjtAccept(this, null);

        // A resolved callable in an assertion becomes its name plus NL signature as one atom, with
        // the scope list the engine builds for its parent class.
        if (inAssertion && scope instanceof LCallable) {
            LCallable nf = (LCallable) scope;
            String buf = "'ADL#Func'([" + atom(nf.getName() + nf.getNLSignature()) + ", ["
                + nlengine.NLScopeScopeList(nf.getParent()) + "]], [" + argText + "])";
            // Without a receiver the function term stands alone; otherwise 'ADL#Object' holds the
            // call first and the receiver second.
            return receiver == null ? buf : "'ADL#Object'(" + buf + ", " + receiver + ")";
        }
        // Inside a TDD definition a call that resolves to a method declared on a TDD class is
        // recorded as a test function; the call text is still returned below.
        if (inTddDef && scope instanceof LMethod && ((LMethod) scope).getParent() instanceof TDDClass)
            emitTestFunction(((LMethod) scope).getName(), ((LMethod) scope).getNLSignature());
        // An unresolved call inside an assertion keeps only its bare name, with the scope list the
        // engine gives for null.
        if (inAssertion) // a range of a domain: a function of no class, as in C and C++
            return "'ADL#Func'([" + atom(name) + ", [" + nlengine.NLScopeScopeList(null) + "]], [" + argText + "])";
        // Outside an assertion the call is plain text: receiver "s", name "push" and arguments "x"
        // give "s.push(x)".
        return (receiver == null ? "" : receiver + ".") + name + "(" + argText + ")";
    }

    /** The parameters of a behavior or factory, one empty entry when there are none. */
    private void emitParams(LCallable scope) {
        // Each parameter is emitted as its type name and its name, in declared order.
        LParameter[] params = scope.getParameters();
        for (int i = 0; i < params.length; i++)
            emitParam(params[i].getType().getName(), params[i].getName());
        // A callable with no parameters still emits one entry whose type and name are both empty.
        if (params.length == 0)
            emitParam("", "");
    }

    /** A name in a TDD definition links to its dataset or to the constants section. */
    private String link(SimpleNode node, String name) {
        // Both properties are required; if either is missing the name is returned without a link.
        String kind = (String) property(node, "astNameKind");
        String enclosing = (String) property(node, "enclosingConstructName");
        if (kind == null || enclosing == null)
            return name;
        // Datasets and factories link to an anchor named after themselves: a local link when
        // declared in the current module, otherwise an external link into the enclosing TDD class.
        if (kind.equals("TDDDataset") || kind.equals("TDDFactory")) {
            if (enclosing.equals(moduleName))
                return makeLocalLink(name, name);
            return makeTDDExternalLink(enclosing, name, name);
        }
        // Any other kind is linked into the constants section: locally as moduleName with
        // TDD-CSTS, externally as the enclosing class with enclosing + "TDD-CSTS".
        if (enclosing.equals(moduleName))
            return makeLocalLink(moduleName, "TDD-CSTS", name);
        return makeTDDExternalLink(enclosing, enclosing + "TDD-CSTS", name);
    }

    public Object visit(SimpleNode node, Object data) {
        // Plain nodes only visit their children with the same data.
        return node.childrenAccept(this, data);
    }

    /** The root: the last child names the document, <name>ACO.sgml or <name>TDD.sgml. */
    public Object visit(ASTADL_CompilationUnit node, Object data) {
        SimpleNode last = null;
        // With no children, or a last child that is neither an ADL nor a TDD class declaration, an
        // error is printed and nothing is opened or written.
        if (node.jjtGetNumChildren() >= 1)
            last = (SimpleNode) node.jjtGetChild(node.jjtGetNumChildren() - 1);
        if (!((last instanceof ASTADL_ClassDeclaration) || (last instanceof ASTTDD_ClassDeclaration))) {
            System.err.println(toolName + ": can't get name of file: " +
                               "no adl or tdd class declaration");
            return data;
        }
        // moduleName is set before any child is visited because link compares enclosing names
        // against it.
        moduleName = last.getName();
        boolean aco = last instanceof ASTADL_ClassDeclaration;
        // The ADL and TDD forms of the document are chosen here from the kind of the last
        // declaration.
        if (aco)
            initialize_aco(moduleName);
        else
            initialize_tdd(moduleName);
        try {
            // For module Stack an ADL unit is written to StackACO.sgml in outputDirectory and a
            // TDD unit to StackTDD.sgml.
            String filename = outputDirectory + File.separator + moduleName + (aco ? "ACO" : "TDD") + ".sgml";
            out = new PrintWriter(new BufferedWriter(new FileWriter(filename)));
        } catch (IOException ex) {
            // If the file can't be opened the message is printed, null is returned and no child is
            // visited.
            System.err.println("Error: " + ex.getMessage());
            return null;
        }
        try {
            // The finally block closes the output even when a visit throws, so a partial document
            // is still flushed.
            data = node.childrenAccept(this, data);
        } finally {
            close();
        }
        return data;
    }

    public Object visit(ASTImportDeclaration node, Object data) {
        // Imports add nothing to the description.
        return data;
    }

    public Object visit(ASTADL_ClassDeclaration node, Object data) {
        // The node's scope must be an ADLClass; its LClass gives the full name, the modifier and
        // the superclass names for the header.
        LClass lClass = ((ADLClass) node.getScope()).getLClass();
        LClass[] superClasses = lClass.getSuperClasses();
        String[] nlSuperClasses = new String[superClasses.length];
        for (int i = 0; i < nlSuperClasses.length; i++)
            nlSuperClasses[i] = superClasses[i].getName();
        emitClassHeader(lClass.getFullName(), lClass.getModifier().toString(), nlSuperClasses);
        emitClassEntity(node.getScope());
        // The extends property, when present, names the inherited ADL class.
        Object superADLClass = property(node, "extends");
        if (superADLClass != null)
            emitClassInherited((String) superADLClass);
        // Only behavior declarations are visited; other members of the ADL class produce no output
        // here.
        for (int i = 0; i < node.jjtGetNumChildren(); i++) {
            if (node.jjtGetChild(i) instanceof ASTADL_BehaviorDeclaration)
                node.jjtGetChild(i).jjtAccept(this, data);
        }
        return data;
    }

    /** Prototype (result type, parameters, throws list), then the specification. */
    public Object visit(ASTADL_BehaviorDeclaration node, Object data) {
        LCallable scope = (LCallable) node.getScope();
        String methodName = scope.getName();
        // A behavior whose first child is not a ResultType is treated as a constructor; the flag
        // stays set while the specification is visited, where the super semantics visit reads it.
        constructor = !(node.jjtGetChild(0) instanceof ASTResultType);

        // The prototype is written in a fixed order: entity, result type for methods, parameters,
        // throws lists, then endPrototype before any specification.
        beginMethodTemplate(methodName);
        emitMethodEntity(methodName, scope);
        if (!constructor)
            emitResultType(scope.getReturnType().getName());
        emitParams(scope);
        for (int i = 0; i < node.jjtGetNumChildren(); i++) {
            if (node.jjtGetChild(i) instanceof ASTNameList)
                emitThrownList(join((String[]) property((SimpleNode) node.jjtGetChild(i), "namelist"), ", "));
        }
        endPrototype();
        // Specifications are visited only after endPrototype, so their output follows the
        // prototype inside the same method template.
        for (int i = 0; i < node.jjtGetNumChildren(); i++) {
            if (node.jjtGetChild(i) instanceof ASTADL_BehaviorSpecification)
                node.jjtGetChild(i).jjtAccept(this, data);
        }
        endMethodTemplate();
        return data;
    }

    public Object visit(ASTADL_NormalBehavior node, Object data) {
        // inAssertion is on only while the expression child is visited, so its text comes back as
        // terms; it is cleared before query and emit.
        inAssertion = true;
        String implExpr = "'ADL#Normal' = " + node.jjtGetChild(0).jjtAccept(this, data);
        inAssertion = false;
        emitNormal(query(implExpr, node.getScope()), true);
        return data;
    }

    public Object visit(ASTADL_AbNormalBehavior node, Object data) {
        inAssertion = true;
        String implExpr = "'ADL#Abnormal' = " + node.jjtGetChild(0).jjtAccept(this, data);
        inAssertion = false;
        // Same as the normal case, prefixed with 'ADL#Abnormal' and passing false to emitNormal.
        emitNormal(query(implExpr, node.getScope()), false);
        return data;
    }

    /** At top level each statement emits itself; nested, the group is an 'ADL#Group' term. */
    public Object visit(ASTADL_AssertionGroup node, Object data) {
        // Only groups inside an assertion move the level: an outer group reaches level 1 and is
        // joined with spaces, a group inside it reaches level 2 and becomes 'ADL#Group'([a, b]).
        if (inAssertion)
            assertionGroupLevel++;
        String buf;
        if (isTopLevelAssertion())
            buf = join(node, 0, " ");
        else
            buf = "'ADL#Group'([" + join(node, 0, ", ") + "])";
        // The decrement mirrors the increment so sibling groups see the same level.
        if (inAssertion)
            assertionGroupLevel--;
        return buf;
    }

    /** For a constructor the class that defines the semantics, for a method the class named. */
    public Object visit(ASTADL_SuperSemantics node, Object data) {
        // A constructor names the class that defines its semantics via the definingADLClass
        // property; a method uses the node's name. The empty return adds nothing to a joined
        // group.
        emitSuperSemantics(constructor ? (String) property(node, "definingADLClass") : node.getName(),
                           constructor);
        return "";
    }

    public Object visit(ASTADL_Binding node, Object data) {
        // Bindings add no text.
        return "";
    }

    public Object visit(ASTADL_Statement node, Object data) {
        return node.jjtGetChild(0).jjtAccept(this, data);
    }

    public Object visit(ASTADL_Assertion node, Object data) {
        // A nested assertion gives only the text of its last child, its expression, without tags
        // and without emitting.
        if (!isTopLevelAssertion())
            return node.jjtGetChild(node.jjtGetNumChildren() - 1).jjtAccept(this, data);
        String tags = "";
        // A Label as first child supplies the tags; without one the tags are empty.
        if (node.jjtGetChild(0) instanceof ASTADL_Label)
            tags = ((SimpleNode) node.jjtGetChild(0)).getName();
        Node child = node.jjtGetChild(node.jjtGetNumChildren() - 1);
        // A quantified assertion receives the tags as data and emits itself; any other assertion
        // is translated and emitted here.
        if (child instanceof ASTADL_QuantifiedAssertion) {
            child.jjtAccept(this, tags);
        } else {
            inAssertion = true;
            // exceptionBhv is cleared before the visit so only a "<:>" inside this assertion sets
            // it.
            exceptionBhv = false;
            String implExpr = (String) child.jjtAccept(this, data);
            inAssertion = false;
            // The engine's result is emitted with the tags, the source text of the assertion and
            // the exception flag.
            emitAssertion(query(implExpr, node.getScope()), tags, node.getExpressionImage(), exceptionBhv);
        }
        return "";
    }

    public Object visit(ASTADL_Label node, Object data) {
        return node.getName();
    }

    public Object visit(ASTADL_Tags node, Object data) {
        // Tags are joined with ", "; a missing taglist gives an empty string.
        return join((String[]) property(node, "taglist"), ", ");
    }

    public Object visit(ASTADL_IfStatement node, Object data) {
        // At top level the condition is translated and emitted with its source text and whether an
        // else branch exists, meaning more than two children; the branches are then visited
        // between the markers.
        if (isTopLevelAssertion()) {
            inAssertion = true;
            String predExpr = (String) node.jjtGetChild(0).jjtAccept(this, data);
            inAssertion = false;
            emitCondition(query(predExpr, node.getScope()),
                          ((SimpleNode) node.jjtGetChild(0)).getExpressionImage(),
                          node.jjtGetNumChildren() > 2);
            node.jjtGetChild(1).jjtAccept(this, data);
            if (node.jjtGetNumChildren() > 2) {
                emitElse();
                node.jjtGetChild(2).jjtAccept(this, data);
            }
            emitEndCondition();
            return "";
        }
        // Nested, the if becomes a conditional term with quoted '?' and ':'; without an else the
        // last operand is true, as in "c '?' a ':' true".
        return node.jjtGetChild(0).jjtAccept(this, data) + " '?' " +
            node.jjtGetChild(1).jjtAccept(this, data) + " ':' " +
            (node.jjtGetNumChildren() == 3 ? node.jjtGetChild(2).jjtAccept(this, data) : "true");
    }

    /** Children: the try group, then pairs of catch parameter and group. */
    public Object visit(ASTADL_TryStatement node, Object data) {
        // Children are the try group plus two per catch, so 5 children give (5 - 1) / 2 = 2
        // catches.
        int count = node.jjtGetNumChildren();
        // Catch blocks are emitted only at top level outside an assertion; otherwise the statement
        // becomes a term.
        if (isTopLevelAssertion() && !inAssertion) {
            emitTry((count - 1) / 2);
            node.jjtGetChild(0).jjtAccept(this, data);
            for (int i = 1; i < count; i += 2) {
                Node param = node.jjtGetChild(i);
                emitCatch(((SimpleNode) param.jjtGetChild(0)).getName(), ((SimpleNode) param.jjtGetChild(1)).getName());
                node.jjtGetChild(i + 1).jjtAccept(this, data);
            }
            emitEndTry();
            return "";
        }
        StringBuffer buf = new StringBuffer("'ADL#TryCatch'([");
        buf.append(node.jjtGetChild(0).jjtAccept(this, data));
        for (int i = 1; i < count; i += 2) {
            Node param = node.jjtGetChild(i);
            // Each catch is added as [[type atom, variable atom], group text], taken from the
            // parameter's first and second child.
            buf.append(", [[").append(atom(((SimpleNode) param.jjtGetChild(0)).getName())).append(", ").
                append(atom(((SimpleNode) param.jjtGetChild(1)).getName())).append("], ").
                append(node.jjtGetChild(i + 1).jjtAccept(this, data)).append(']');
        }
        return buf.append("])").toString();
    }

    /** Children: quantifier, domain list, body; data holds the tags. */
    public Object visit(ASTADL_QuantifiedAssertion node, Object data) {
        // The first child gives the quantifier name and the second the domains, whose source text
        // is emitted with the tags.
        SimpleNode domainList = (SimpleNode) node.jjtGetChild(1);
        emitQuantifier((String) data, ((SimpleNode) node.jjtGetChild(0)).getName(),
                       domainList.getExpressionImage());
        // For each domain its second child is translated and queried, and the name of its first
        // child's second child is the bound variable; i gives the domain's position.
        for (int i = 0; i < domainList.jjtGetNumChildren(); i++) {
            Node domain = domainList.jjtGetChild(i);
            inAssertion = true;
            String dexpr = query((String) domain.jjtGetChild(1).jjtAccept(this, null), node.getScope());
            inAssertion = false;
            emitDomain(((SimpleNode) domain.jjtGetChild(0).jjtGetChild(1)).getName(), dexpr, i);
        }
        // The body is visited with null data and closed by emitEndQuantified.
        node.jjtGetChild(2).jjtAccept(this, null);
        emitEndQuantified();
        return "";
    }

    public Object visit(ASTADL_Quantifier node, Object data) {
        return node.getName();
    }

    public Object visit(ASTADL_ImplExpression node, Object data) {
        // Operands and ImplOp children alternate; no separator is needed because each operator
        // returns its own padding.
        return join(node, 0, "");
    }

    public Object visit(ASTADL_ImplOp node, Object data) {
        // "<:>" marks exception behavior for the assertion being visited through exceptionBhv.
        if ("<:>".equals(node.getOp()))
            exceptionBhv = true;
        return " '" + node.getOp() + "' ";
    }

    public Object visit(ASTADL_CallStateExpression node, Object data) {
        // The call-state marker is a quoted '@' placed before its operand.
        return "'@' " + node.jjtGetChild(0).jjtAccept(this, data);
    }

    public Object visit(ASTADL_Unchanged node, Object data) {
        return "'ADL#Unchanged'([" + node.jjtGetChild(0).jjtAccept(this, data) + "])";
    }

    public Object visit(ASTADL_ThrownExpression node, Object data) {
        // Exception names become atoms; a missing namelist gives 'ADL#Thrown'([]).
        String[] names = (String[]) property((SimpleNode) node.jjtGetChild(0), "namelist");
        StringBuffer buf = new StringBuffer("'ADL#Thrown'([");
        for (int i = 0; names != null && i < names.length; i++)
            buf.append(i == 0 ? "" : ", ").append(atom(names[i]));
        return buf.append("])").toString();
    }

    public Object visit(ASTADL_Normal node, Object data) {
        return "'ADL#Normal'";
    }

    public Object visit(ASTADL_Abnormal node, Object data) {
        return "'ADL#Abnormal'";
    }

    public Object visit(ASTADL_Return node, Object data) {
        // The return value is a term inside an assertion and the keyword outside one.
        return inAssertion ? "'ADL#Return'" : "return";
    }

    public Object visit(ASTADL_InlineDeclaration node, Object data) {
        // Inline declarations, prologues and epilogues add nothing and return data unchanged.
        return data;
    }

    public Object visit(ASTADL_Prologue node, Object data) {
        return data;
    }

    public Object visit(ASTADL_Epilogue node, Object data) {
        return data;
    }

    /** Expressions: text with quoted operators inside an assertion. */
    public Object visit(ASTExpression node, Object data) {
        // An expression node only forwards its single child.
        return node.jjtGetChild(0).jjtAccept(this, data);
    }

    public Object visit(ASTAssignment node, Object data) {
        // The node's own operator is used, quoted inside an assertion.
        return node.jjtGetChild(0).jjtAccept(this, data) + quoteIfRequired(node.getOp()) +
            node.jjtGetChild(1).jjtAccept(this, data);
    }

    public Object visit(ASTConditionalExpression node, Object data) {
        return node.jjtGetChild(0).jjtAccept(this, data) + quoteIfRequired("?") +
            node.jjtGetChild(1).jjtAccept(this, data) + quoteIfRequired(":") +
            node.jjtGetChild(2).jjtAccept(this, data);
    }

    public Object visit(ASTConditionalOrExpression node, Object data) {
        // The logical and bitwise forms pass their one fixed operator because each of these nodes
        // holds a single kind.
        return binary(node, "||");
    }

    public Object visit(ASTConditionalAndExpression node, Object data) {
        return binary(node, "&&");
    }

    public Object visit(ASTInclusiveOrExpression node, Object data) {
        return binary(node, "|");
    }

    public Object visit(ASTExclusiveOrExpression node, Object data) {
        return binary(node, "^");
    }

    public Object visit(ASTAndExpression node, Object data) {
        return binary(node, "&");
    }

    public Object visit(ASTEqualityExpression node, Object data) {
        // null lets binary read each operator from the node, since equality nodes mix == and !=.
        return binary(node, null);
    }

    public Object visit(ASTRelationalExpression node, Object data) {
        return binary(node, null);
    }

    public Object visit(ASTShiftExpression node, Object data) {
        return binary(node, null);
    }

    public Object visit(ASTAdditiveExpression node, Object data) {
        return binary(node, null);
    }

    public Object visit(ASTMultiplicativeExpression node, Object data) {
        return binary(node, null);
    }

    public Object visit(ASTInstanceOfExpression node, Object data) {
        // Inside an assertion the type name after instanceof is an atom.
        return node.jjtGetChild(0).jjtAccept(this, data) + quoteIfRequired("instanceof") +
            (inAssertion ? atom(((SimpleNode) node.jjtGetChild(1)).getName()) : ((SimpleNode) node.jjtGetChild(1)).getName());
    }

    public Object visit(ASTUnaryPlusMinus node, Object data) {
        // Outside an assertion the operator is glued to its operand, as "-x"; inside, it is quoted
        // and padded, as " '-' x".
        return (inAssertion ? quoteIfRequired(node.getOp()) : node.getOp()) + node.jjtGetChild(0).jjtAccept(this, data);
    }

    public Object visit(ASTUnaryNotPlusMinus node, Object data) {
        return (inAssertion ? quoteIfRequired(node.getOp()) : node.getOp()) + node.jjtGetChild(0).jjtAccept(this, data);
    }

    public Object visit(ASTPreIncrementExpression node, Object data) {
        // quoteIfRequired pads even outside an assertion, so a pre-increment reads " ++ x".
        return quoteIfRequired("++") + node.jjtGetChild(0).jjtAccept(this, data);
    }

    public Object visit(ASTPreDecrementExpression node, Object data) {
        return quoteIfRequired("--") + node.jjtGetChild(0).jjtAccept(this, data);
    }

    public Object visit(ASTPostfixExpression node, Object data) {
        return node.jjtGetChild(0).jjtAccept(this, data) + quoteIfRequired(node.getOp());
    }

    /** The type before its operand, as in C and C++: (char) v gives ('char') 'v'. */
    public Object visit(ASTCastExpression node, Object data) {
        // The cast type comes from the type property, which must hold an LType; the operand is the
        // last child. Outside an assertion "(char) v" stays "(char) v".
        String type = ((LType) property(node, "type")).getName();
        return "(" + (inAssertion ? atom(type) : type) + ") "
            + node.jjtGetChild(node.jjtGetNumChildren() - 1).jjtAccept(this, data);
    }

    public Object visit(ASTParenthExpression node, Object data) {
        return "(" + node.jjtGetChild(0).jjtAccept(this, data) + ")";
    }

    public Object visit(ASTAllocationExpression node, Object data) {
        // An allocation is taken whole as its source text, an atom inside an assertion.
        return inAssertion ? atom(node.getExpressionImage()) : node.getExpressionImage();
    }

    /** A prefix followed by field, index and call suffixes, read from left to right. */
    public Object visit(ASTPrimaryExpression node, Object data) {
        // buf starts null and is set by the prefix; each suffix wraps or extends it from left to
        // right.
        String buf = null;
        int count = node.jjtGetNumChildren();
        for (int i = 0; i < count; i++) {
            SimpleNode child = (SimpleNode) node.jjtGetChild(i);
            // A Name or DotSuffix followed by Arguments is a call and both children are consumed,
            // the ++i skipping the Arguments. For Name "s.top", DotSuffix "get" and Arguments "0"
            // outside an assertion, buf becomes "s.top", then "s.top.get(0)".
            boolean isCall = i + 1 < count && node.jjtGetChild(i + 1) instanceof ASTArguments;
            if (isCall && (child instanceof ASTName || child instanceof ASTDotSuffix)) {
                buf = call(child, buf, (SimpleNode) node.jjtGetChild(++i));
            } else if (child instanceof ASTDotSuffix) {
                // A field access becomes 'ADL#Field'(field atom, object) inside an assertion,
                // matching the nesting nameTerm builds.
                buf = inAssertion ? "'ADL#Field'(" + atom(child.getName()) + ", " + buf + ")"
                    : buf + "." + child.getName();
            } else if (child instanceof ASTBracketSuffix) {
                String index = (String) child.jjtGetChild(0).jjtAccept(this, data);
                // An index becomes 'ADL#Array'(index, array) inside an assertion and array[index]
                // outside.
                buf = inAssertion ? "'ADL#Array'(" + index + ", " + buf + ")" : buf + "[" + index + "]";
            } else if (child instanceof ASTArguments) {
                // Arguments that don't follow a name or a suffix, such as after an index, are
                // appended as a call on buf.
                buf = buf + "(" + child.jjtAccept(this, data) + ")";
            } else {
                buf = (String) child.jjtAccept(this, data);
            }
        }
        return buf;
    }

    public Object visit(ASTName node, Object data) {
        // In an assertion a name is a term, in a TDD definition a link, and otherwise plain text.
        if (inAssertion)
            return nameTerm(node.getName());
        if (inTddDef)
            return link(node, node.getName());
        return node.getName();
    }

    public Object visit(ASTThisPrefix node, Object data) {
        // this is the 'ADL#This' term inside an assertion.
        return inAssertion ? "'ADL#This'" : "this";
    }

    public Object visit(ASTSuperPrefix node, Object data) {
        return inAssertion ? atom("super") : "super";
    }

    public Object visit(ASTDotSuffix node, Object data) {
        return node.getName();
    }

    public Object visit(ASTBracketSuffix node, Object data) {
        return node.jjtGetChild(0).jjtAccept(this, data);
    }

    public Object visit(ASTArguments node, Object data) {
        // No children means an empty argument list, giving "" between the parentheses.
        return node.jjtGetNumChildren() == 0 ? "" : node.jjtGetChild(0).jjtAccept(this, data);
    }

    public Object visit(ASTArgumentList node, Object data) {
        return join(node, 0, ", ");
    }

    public Object visit(ASTIntegerLiteral node, Object data) {
        return literal(node);
    }

    public Object visit(ASTFloatLiteral node, Object data) {
        return literal(node);
    }

    public Object visit(ASTCharacterLiteral node, Object data) {
        return literal(node);
    }

    public Object visit(ASTStringLiteral node, Object data) {
        return literal(node);
    }

    public Object visit(ASTBooleanLiteral node, Object data) {
        return literal(node);
    }

    public Object visit(ASTNullLiteral node, Object data) {
        return literal(node);
    }

    /** TDD class: its entity, then its members. */
    public Object visit(ASTTDD_ClassDeclaration node, Object data) {
        // The entity comes first, then every member is visited with the same data.
        emitClassEntity(node.getScope());
        return node.childrenAccept(this, data);
    }

    /** Children: Type, then pairs of declarator and initializer. */
    public Object visit(ASTTDD_FieldDeclaration node, Object data) {
        // fieldTypes holds one type per declarator, so the declarator at child 1 uses types[0] and
        // the one at child 3 uses types[1]; without the property the name of the Type child is
        // used.
        LType[] types = (LType[]) property(node, "fieldTypes");
        // inTddDef is on while initializers are visited, so names in them come back as links.
        inTddDef = true;
        // The loop runs only while a declarator has an initializer after it.
        for (int i = 1; i + 1 < node.jjtGetNumChildren(); i += 2) {
            String type = types != null ? types[i / 2].getName() : ((SimpleNode) node.jjtGetChild(0)).getName();
            emitConstant(type, ((SimpleNode) node.jjtGetChild(i)).getName(),
                         (String) node.jjtGetChild(i + 1).jjtAccept(this, data));
        }
        inTddDef = false;
        return data;
    }

    public Object visit(ASTVariableInitializer node, Object data) {
        return node.jjtGetChild(0).jjtAccept(this, data);
    }

    public Object visit(ASTTDD_DatasetDeclaration node, Object data) {
        inTddDef = true;
        // The dataset expression is the second child; a missing datasetType gives an empty type
        // name.
        String datasetExpr = (String) node.jjtGetChild(1).jjtAccept(this, data);
        inTddDef = false;
        LType type = (LType) property(node, "datasetType");
        emitDataset((String) property(node, "datasetName"), type == null ? "" : type.getName(), datasetExpr);
        return data;
    }

    public Object visit(ASTTDD_DatasetDomain node, Object data) {
        inTddDef = true;
        // The domain's last child is its expression, visited with links on.
        String buf = (String) node.jjtGetChild(node.jjtGetNumChildren() - 1).jjtAccept(this, data);
        inTddDef = false;
        emitDomain(buf);
        return data;
    }

    public Object visit(ASTTDD_DatasetExpr node, Object data) {
        // Concatenated parts are joined with " + ".
        return join(node, 0, " + ");
    }

    public Object visit(ASTTDD_DatasetConcatenationExpr node, Object data) {
        return node.jjtGetChild(0).jjtAccept(this, data);
    }

    public Object visit(ASTTDD_DatasetLiteral node, Object data) {
        // A literal dataset is its members in braces, as "{ a, b }".
        return "{ " + join(node, 0, ", ") + " }";
    }

    public Object visit(ASTTDD_DatasetMember node, Object data) {
        // A member with two bounds reads as a range, such as "1 .. 10".
        return join(node, 0, " .. ");
    }

    public Object visit(ASTTDD_DatasetSingleton node, Object data) {
        return node.jjtGetChild(0).jjtAccept(this, data);
    }

    /** The factory, linked, with its arguments. */
    public Object visit(ASTTDD_FactoryCall node, Object data) {
        SimpleNode factory = (SimpleNode) node.jjtGetChild(0);
        // The factory name is linked and arguments start at child 1, as in "makeStack ( 3, x )"
        // with makeStack linked.
        return link(factory, factory.getName()) + " ( " + join(node, 1, ", ") + " )";
    }

    /** Children: the factory method, then the relinquish part. */
    public Object visit(ASTTDD_FactoryDeclaration node, Object data) {
        // The first child is the factory method, whose scope supplies the entity, result type and
        // parameters; the node's whole source text is emitted as code.
        LCallable scope = (LCallable) ((SimpleNode) node.jjtGetChild(0)).getScope();
        String operationName = scope.getName();

        beginFactoryTemplate(operationName);
        emitMethodEntity(operationName, scope);
        emitResultType(scope.getReturnType().getName());
        emitParams(scope);
        emitCode(node.getSourceText());
        endFactoryTemplate();
        return data;
    }

    /** Domains, the code, then test functions called in the block. */
    public Object visit(ASTTDD_TestDirective node, Object data) {
        String name = node.getName();
        // Unnamed directives are numbered directive_0, directive_1 and so on; the counter belongs
        // to the visitor and isn't reset between compilation units.
        if (name == null)
            name = "directive_" + (anonDirectiveIndex++);
        beginDirectiveTemplate(name);
        // Every child but the last is a domain and is emitted before the code.
        for (int i = 0; i < node.jjtGetNumChildren() - 1; i++)
            node.jjtGetChild(i).jjtAccept(this, data);
        emitCode(node.getSourceText());
        // The block is visited with inTddDef on only so that calls to TDD class methods are
        // recorded as test functions.
        inTddDef = true;
        node.jjtGetChild(node.jjtGetNumChildren() - 1).jjtAccept(this, data);
        inTddDef = false;
        endDirectiveTemplate();
        return data;
    }

    public Object visit(ASTTDD_UseDeclaration node, Object data) {
        emitUseClass(node.getName());
        return data;
    }

    public Object visit(ASTADL_BehaviorClassification node, Object data) {
        // Behavior classification, specification and domain nodes only visit their children.
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTADL_BehaviorSpecification node, Object data) {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTADL_Domain node, Object data) {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTADL_DomainList node, Object data) {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTArrayDimensions node, Object data) {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTBlock node, Object data) {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTBlockStatement node, Object data) {
        return node.childrenAccept(this, data);
    }

    /**
     * Java statement, declaration and type nodes add no text of their own and return whatever
     * visiting their children returns.
     */
    public Object visit(ASTBreakStatement node, Object data) {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTClassBodyDeclaration node, Object data) {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTClassDeclaration node, Object data) {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTCompilationUnit node, Object data) {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTConstructorDeclaration node, Object data) {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTContinueStatement node, Object data) {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTDoStatement node, Object data) {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTEmptyStatement node, Object data) {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTExplicitConstructorInvocation node, Object data) {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTFieldDeclaration node, Object data) {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTForInit node, Object data) {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTForStatement node, Object data) {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTForUpdate node, Object data) {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTFormalParameter node, Object data) {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTFormalParameters node, Object data) {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTIfStatement node, Object data) {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTInterfaceDeclaration node, Object data) {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTInterfaceMemberDeclaration node, Object data) {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTLabeledStatement node, Object data) {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTLocalVariableDeclaration node, Object data) {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTMethodDeclaration node, Object data) {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTMethodDeclarator node, Object data) {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTNameList node, Object data) {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTPackageDeclaration node, Object data) {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTResultType node, Object data) {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTReturnStatement node, Object data) {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTStatement node, Object data) {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTStatementExpressionList node, Object data) {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTStaticInitializer node, Object data) {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTSwitchLabel node, Object data) {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTSwitchStatement node, Object data) {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTSynchronizedStatement node, Object data) {
        return node.childrenAccept(this, data);
    }

    /**
     * ADL expressions and ADL new expressions inside TDD code are passed through the same way.
     */
    public Object visit(ASTTDD_ADLExpression node, Object data) {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTTDD_ADLnewExpression node, Object data) {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTTDD_ClassBodyDeclaration node, Object data) {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTTDD_SingleDeclarator node, Object data) {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTThrowStatement node, Object data) {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTTryStatement node, Object data) {
        return node.childrenAccept(this, data);
    }

    /**
     * Type nodes reach only this default; TDD field and dataset types come from node properties
     * instead.
     */
    public Object visit(ASTType node, Object data) {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTVariableDeclarator node, Object data) {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTVariableDeclaratorId node, Object data) {
        return node.childrenAccept(this, data);
    }

    public Object visit(ASTWhileStatement node, Object data) {
        return node.childrenAccept(this, data);
    }
}

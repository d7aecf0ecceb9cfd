package ORG.torvodex.adl.unparsers;

import ORG.torvodex.adl.nlengine.NLEngine;
import ORG.torvodex.adl.nlengine.NLException;
import ORG.torvodex.adl.symboltable.LCallable;
import ORG.torvodex.adl.symboltable.Scope;
import ORG.torvodex.adl.symboltable.Symbol;

import java.util.Vector;

/**********************************************************************
 *                                                                    *
 *   Methods for generating an NLD: description of ADL entities       *
 *                                                                    *
 **********************************************************************/
public abstract class NLDGenericUnparser extends GenericUnparserVisitor {


    //************  Private debugging definitions  ************

    private static String versionId = "$Revision: 1.6 $";


    //************  Variables and constants  ************

    /** The NL engine used to generate the XML description file */
    protected NLEngine nlengine;

    /** Generator of the ACO document */
    private DTD_ACO aco;

    /** Generator of the TDD document */
    private DTD_TDD tdd;

    /** Underlying DTD (ACO or TDD) */
    private DTD dtd;

    /** Scope of current method */
    private Scope currentMethodScope;

    /** Scope of current class */
    private Scope classScope;


    //************  Private debugging definitions  ************

    private static final boolean debug = true;


    //************  Constructor  ************************************

    /** Main constructor */
    protected NLDGenericUnparser(String toolName, String versionId, NLEngine nlengine) {

        super(toolName, versionId);

        this.nlengine = nlengine;
    }


    //************  Wrappers for methods exported by subclasses  ************

    /** Begin the directives chapter */
    protected void beginDirectiveTemplate(String name) {

        // classScope comes from the last emitClassEntity call and is null before one. tdd is null
        // until initialize_tdd runs.
        tdd.beginDirectiveTemplate(name, query(name, classScope, "purpose"));
    }

    /** Begin the factory methods chapter */
    protected void beginFactoryTemplate(String name) {

        tdd.beginFactoryTemplate(name);
    }

    /** Begin the method template */
    protected void beginMethodTemplate(String name) {

        // aco is null until initialize_aco runs.
        aco.beginMethodTemplate(name);
    }

    /** Begin the test behavior chapter */
    protected void beginTestFuncTemplate(String name, String purpose) {

        tdd.beginTestFuncTemplate(name, purpose);
    }

    /** Close the document */
    protected void close() {

        // Flush XML

        dtd.removeEntities();
        // The whole document is serialized here in one piece; out must already be open. Afterwards
        // out is null, so a new writer is needed before any further output.
        out.print(dtd.tmpl2string());

        out.flush();
        out.close();
        out = null;
    }

    /** Emit methodology in an ACO file */
    protected void emitACO(String aco) {

        tdd.emitACO(aco);
    }

    /** Emit ACO assertion */
    protected void emitAssertion(String cond, String testFrom, String testUpTo, boolean assertId) {

        aco.emitAssertion(cond, testFrom, testUpTo, assertId);
    }

    /** Emit ACO catch */
    protected void emitCatch(String domClass, String domId) {

        aco.emitCatch(domClass, domId);
    }

    /** Emit ACO catches */
    protected void emitCatches(String cond, String expression) {

        ;
    }

    /** Emit ACO class entity */
    protected void emitClassEntity(Scope classScope) {

        this.classScope = classScope;
        // The key is the class's name. An empty result, including one caused by a failed
        // translation, emits no entity.
        String description = query(((Symbol) classScope).getName(), classScope, "description");
        if (! description.equals("")) dtd.emitClassEntity(description, "description");
    }

    /** Emit ACO class header */
    protected void emitClassHeader(String classId, String superType, String defs, String option) {

        aco.emitClassHeader(classId, superType, defs, option);
    }

    /** Emit ACO "class_header" */
    protected void emitClassHeader(String gdelits, String signalist, String abstraction[]) {

        aco.emitClassHeader(gdelits, signalist, abstraction);
    }

    /** Emit ACO inheritance in class header */
    protected void emitClassInherited(String includeName) {

        aco.emitClassInherited(includeName);
    }

    /** Emit ACO inheritance in class header */
    protected void emitClassInherited(Vector includeNames) {

        aco.emitClassInherited(includeNames);
    }

    /** Emit code */
    protected void emitCode(String code) {

        tdd.emitCode(code);
    }

    /** Emit ACO condition of pre, post, invariant */
    protected void emitCondition(String operator, String text, boolean id) {

        aco.emitCondition(operator, text, id);
    }

    /** Document a constant */
    protected void emitConstant(String constantType, String constantName, String defaultInit) {

        tdd.emitConstant(constantName, constantType, defaultInit, query(constantName, classScope, "description"));
    }

    /** Document a dataset */
    protected void emitDataset(String domain, String adt, String nlIndex) {

        tdd.emitDataset(domain, adt, nlIndex, query(domain, classScope, "description"));
    }

    /** Emit ACO domain for PRE/POST/INV condition */
    protected void emitDomain(String domain) {

        tdd.emitDomain(domain);
    }

    /** Emit ACO domain for PRE/POST/INV condition */
    protected void emitDomain(String domain, String dom_num, int numId) {

        aco.emitDomain(domain, dom_num, numId);
    }

    /** Emit "else" */
    protected void emitElse() {

        aco.emitElse();
    }

    /** Emit ACO end of condition */
    protected void emitEndCondition() {

        aco.emitEndCondition();
    }

    /** Emit ACO end of quantified expression */
    protected void emitEndQuantified() {

        aco.emitEndQuantified();
    }

    /** Emit ACO end_try */
    protected void emitEndTry() {

        aco.emitEndTry();
    }

    /** Emit ACO import statement (a class using the imported class) */
    protected void emitImport(StringBuffer includeName, boolean isClass) {

        ;
    }

    /** Emit ACO inheritance in a class using abstract classes */
    protected void emitInclude(String includeName) {

        ;
    }

    /** Emit ACO method entity */
    protected void emitMethodEntity(String methodId, Scope methodScope) {

        // methodScope must be an LCallable, or the cast throws ClassCastException. The lookup key
        // is the method id followed by its NL signature.
        methodId = methodId + ((LCallable) methodScope).getNLSignature();
        // Kept for emitParam, so parameters must be emitted after their method's entity.
        currentMethodScope = methodScope;
        String description = query(methodId, methodScope, "description");
        if (! description.equals("")) dtd.emitComponentDescription(description);

        String purpose = query(methodId, methodScope, "purpose");
        if (! purpose.equals("")) dtd.emitComponentPurpose(purpose);
    }

    /** Emit a normal case */
    protected void emitNormal(String text, boolean left) {

        aco.emitNormal(text, left);
    }

    /** Emit a method parameter */
    protected void emitParam(String type, String paramName) {

        // An empty type (no parameter, or the ellipsis "...") emits an entry without querying the engine.
        if (type.equals("")) dtd.emitParam("", paramName, "");
        else {
            String description = query(paramName, currentMethodScope, "description");
            dtd.emitParam(type, paramName, description);
        }
    }

    /** Emit ACO quantifier of pre/post/inv */
    protected void emitQuantifier(String quantifier, String expr, String sclass) {

        aco.emitQuantifier(quantifier, expr, sclass);
    }

    /** Emit a method result type */
    protected void emitResultType(String resultType) {

        dtd.emitResultType(resultType);
    }

    /** Emit ACO super comment for PRE/POST/INV condition */
    protected void emitSuperSemantics(String text, boolean super_super) {

        aco.emitSuperSemantics(text, super_super);
    }

    /** Emit ACO super comment for PRE/POST/INV condition */
    protected void emitSuperSemantics(boolean super_super) {

        // Passes null text, unlike the overload that takes a string.
        aco.emitSuperSemantics(null, super_super);
    }

    /** Generate Test function */
    protected void emitTestFunction(String comment, String code) {

        tdd.emitTestFunction(comment, code);
    }

    /** Emit ACO thrown list */
    protected void emitThrownList(String thrownList) {

        dtd.emitThrownList(thrownList);
    }

    /** Emit ACO try */
    protected void emitTry(int numId) {

        aco.emitTry(numId);
    }

    /** Emit a used class */
    protected void emitUseClass(String comment) {

        tdd.emitUseClass(comment);
    }

    /** End the directives chapter */
    protected void endDirectiveTemplate() {

        tdd.endDirectiveTemplate();
    }

    /** End the factory methods chapter */
    protected void endFactoryTemplate() {

        tdd.endFactoryTemplate();
    }

    /** End the methodology semantics template */
    protected void endMethodTemplate() {

        aco.endMethodTemplate();
    }

    /** End the prototype of the feature */
    protected void endPrototype() {

        aco.endPrototype();
    }

    /** End the test behavior chapter */
    protected void endTestFuncTemplate() {

        tdd.endTestFuncTemplate();
    }

    /** Initialize the XML document */
    protected void initialize_aco(String name) {

        // Whichever of initialize_aco or initialize_tdd runs last becomes dtd and receives every
        // dtd wrapper call.
        aco = new DTD_ACO(name, nlengine.getEntities());
        dtd = aco;
    }

    /** Initialize the XML document */
    protected void initialize_tdd(String name) {

        tdd = new DTD_TDD(name, nlengine.getEntities());
        dtd = tdd;
    }

    /** Make a link to a local entity */
    protected String makeLocalLink(String label, String text) {

        // Same as the three-argument form with an empty moniker.
        return dtd.makeLocalLink(label, "", text);
    }

    /** Make a link to a local entity */
    protected String makeLocalLink(String label, String moniker, String text) {

        return dtd.makeLocalLink(label, moniker, text);
    }

    /** Make a link to a TDD XML external entity */
    protected String makeTDDExternalLink(String tag, String moniker, String text) {

        return dtd.makeExternalLink(tag, moniker, text, "TDD");
    }

    /** A Prolog atom: the text in single quotes, with ' and \ escaped (literals in the
     *  assertion terms of every binding). */
    protected static String atom(String text) {
        StringBuffer buf = new StringBuffer("'");
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\'' || c == '\\')
                buf.append('\\');
            buf.append(c);
        }
        return buf.append('\'').toString();
    }

    /** Query the NL engine (without scope modifier) */
    protected String query(String key, Scope scope) {

        String result = "";
        try {
            // A failed translation is reported on stderr and yields "". Callers read "" as nothing
            // to emit.
            result = nlengine.query(key, scope);
        } catch (NLException e) {
            System.err.println(new StringBuffer("Error occurred while generating"+
                                                " documentation: cannot translate ").append(key).toString());
        }
        return result;
    }

    /** Query the NL engine (with scope modifier) */
    protected String query(String key, Scope scope, String moniker) {

        String result = "";
        try {
            result = nlengine.query(key, scope, moniker);
        } catch (NLException e) {
            System.err.println(new StringBuffer("Error occurred while generating"+
                                                " documentation: cannot translate ").append(key).toString());
        }
        return result;
    }
}

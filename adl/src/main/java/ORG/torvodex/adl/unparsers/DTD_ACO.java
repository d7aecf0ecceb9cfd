package ORG.torvodex.adl.unparsers;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**********************************************************************
 *                                                                    *
 *   SGML document of an ADL class: <Module>ACO.sgml                  *
 *                                                                    *
 **********************************************************************/
public class DTD_ACO extends DTD {

    //************  Constructor  ************************************

    /** Main constructor */
    public DTD_ACO(String name, Hashtable entities) {

        super("aco", name, entities);
    }


    //************  Methods  ************

    /** Begin a method template, with its prototype */
    public void beginMethodTemplate(String name) {

        begin("methodtemplate", new String[] {"name", name}, null);
        begin("prototype", null, null);
    }

    /** End the prototype of the method */
    public void endPrototype() {

        end("prototype");
    }

    /** End the method template */
    public void endMethodTemplate() {

        end("methodtemplate");
    }

    /** Assertion */
    public void emitAssertion(String cond, String testFrom, String testUpTo, boolean assertId) {

        add("assertion", new String[] {"testfrom", testFrom, "testupto", testUpTo,
                                       "assertid", String.valueOf(assertId)}, cond);
    }

    /** Catch clause of a try */
    public void emitCatch(String domClass, String domId) {

        add("catch", new String[] {"domclass", domClass, "domid", domId}, null);
    }

    /** Class header */
    public void emitClassHeader(String classId, String superType, String defs, String option) {

        add("classheader", new String[] {"classid", classId, "supertype", superType,
                                         "defs", defs, "option", option}, null);
    }

    /** Class header with the classes it names */
    public void emitClassHeader(String classId, String superType, String superClasses[]) {

        Element e = add("classheader", new String[] {"classid", classId, "supertype", superType}, null);
        if (superClasses != null)
            for (int i = 0; i < superClasses.length; i++)
                add(e, "superclass", null, superClasses[i]);
    }

    /** Inherited class */
    public void emitClassInherited(String includeName) {

        add("classinherited", null, includeName);
    }

    /** Inherited classes */
    public void emitClassInherited(Vector includeNames) {

        for (Enumeration e = includeNames.elements(); e.hasMoreElements(); )
            emitClassInherited(String.valueOf(e.nextElement()));
    }

    /** Begin a condition; its text is the sentence of the predicate */
    public void emitCondition(String operator, String text, boolean id) {

        begin("condition", new String[] {"text", text, "id", String.valueOf(id)}, operator);
    }

    /** Domain of a quantifier */
    public void emitDomain(String domain, String domNum, int numId) {

        add("domain", new String[] {"name", domain, "numid", String.valueOf(numId)}, domNum);
    }

    /** Else part of a condition */
    public void emitElse() {

        add("else", null, null);
    }

    /** End a condition */
    public void emitEndCondition() {

        end("condition");
    }

    /** End a quantified expression */
    public void emitEndQuantified() {

        end("quantifier");
    }

    /** Begin a try */
    public void emitTry(int numId) {

        begin("try", new String[] {"numid", String.valueOf(numId)}, null);
    }

    /** End a try */
    public void emitEndTry() {

        end("try");
    }

    /** Normal (left) or abnormal case */
    public void emitNormal(String text, boolean left) {

        add("normal", new String[] {"left", String.valueOf(left)}, text);
    }

    /** Begin a quantified expression */
    public void emitQuantifier(String quantifier, String expr, String sclass) {

        begin("quantifier", new String[] {"quantifier", quantifier, "expr", expr, "sclass", sclass}, null);
    }

    /** Semantics inherited from a super class; text may be null */
    public void emitSuperSemantics(String text, boolean superSuper) {

        add("supersemantics", new String[] {"supersuper", String.valueOf(superSuper)}, text);
    }
}

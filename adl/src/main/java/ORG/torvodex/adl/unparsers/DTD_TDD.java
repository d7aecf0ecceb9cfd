package ORG.torvodex.adl.unparsers;

import java.util.Hashtable;

/**********************************************************************
 *                                                                    *
 *   SGML document of a test data description: <Module>TDD.sgml      *
 *                                                                    *
 **********************************************************************/
public class DTD_TDD extends DTD {

    //************  Constructor  ************************************

    /** Main constructor */
    public DTD_TDD(String name, Hashtable entities) {

        super("tdd", name, entities);
    }


    //************  Methods  ************

    /** Begin a directive template; its text is the purpose */
    public void beginDirectiveTemplate(String name, String purpose) {

        begin("directivetemplate", new String[] {"name", name}, purpose);
    }

    /** End a directive template */
    public void endDirectiveTemplate() {

        end("directivetemplate");
    }

    /** Begin a factory template */
    public void beginFactoryTemplate(String name) {

        begin("factorytemplate", new String[] {"name", name}, null);
    }

    /** End a factory template */
    public void endFactoryTemplate() {

        end("factorytemplate");
    }

    /** Begin a test function template; its text is the purpose */
    public void beginTestFuncTemplate(String name, String purpose) {

        begin("testfunctemplate", new String[] {"name", name}, purpose);
    }

    /** End a test function template */
    public void endTestFuncTemplate() {

        end("testfunctemplate");
    }

    /** ACO used by the tests */
    public void emitACO(String aco) {

        add("aco", null, aco);
    }

    /** Source code */
    public void emitCode(String code) {

        add("code", null, code);
    }

    /** Constant */
    public void emitConstant(String name, String type, String init, String description) {

        Element e = add("constant", new String[] {"name", name, "type", type}, null);
        add(e, "init", null, init);
        add(e, "description", null, description);
    }

    /** Dataset */
    public void emitDataset(String domain, String adt, String nlIndex, String description) {

        Element e = add("dataset", new String[] {"domain", domain, "adt", adt}, null);
        add(e, "nlindex", null, nlIndex);
        add(e, "description", null, description);
    }

    /** Domain of a dataset */
    public void emitDomain(String domain) {

        add("domain", null, domain);
    }

    /** Test function */
    public void emitTestFunction(String comment, String code) {

        add("testfunction", new String[] {"comment", comment}, code);
    }

    /** Used class */
    public void emitUseClass(String className) {

        add("useclass", null, className);
    }
}

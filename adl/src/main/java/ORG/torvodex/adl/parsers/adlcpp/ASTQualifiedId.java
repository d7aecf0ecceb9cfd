/*
 * Node for a qualified identifier that holds two strings in the property store: a plain "name" and
 * an optional "fullname".
 */
package ORG.torvodex.adl.parsers.adlcpp;

import ORG.torvodex.adl.parsers.ParseException;
import ORG.torvodex.adl.parsers.PropertyAccessException;

// Non-terminal symbol, expresses the C++ qualified_id.
// A "fullname" property, when set, takes precedence over the plain "name".

public class ASTQualifiedId extends SimpleNode {


    public ASTQualifiedId(int id) {
        super(id);
    }

    public ASTQualifiedId(ADLCPPParser p, int id) {
        super(p, id);
    }

    /**
     * Falls back in two steps: the stored full name if there is one, otherwise the plain name.
     */
    public String getFullName() {
        try {
            return (String) getProperty("fullname");
        } catch (PropertyAccessException e) {
            try {
                return (String) getProperty("name");
            } catch (PropertyAccessException ex) {
                // When neither entry is stored, the result is the empty string, so getFullName
                // never reports a missing entry as null.
                return "";
            }
        }
    }

    public String getName() {
        String name;
        try {
            name = (String) getProperty("name");
        } catch (PropertyAccessException e) {
            // Unlike getFullName, a missing plain name gives null, so callers must check the
            // result.
            name = null;
        }
        return name;
    }

    public Object jjtAccept(ADLCPPParserVisitor visitor, Object data) throws ParseException {
        return visitor.visit(this, data);
    }


    /**
     * Create a new ASTQualifiedId node.
     */
    static public Node jjtCreate(int id) {
        return new ASTQualifiedId(id);
    }

    /**
     * Create a new ASTQualifiedId node.
     */
    static public Node jjtCreate(ADLCPPParser p, int id) {
        return new ASTQualifiedId(p, id);
    }

    public void setFullName(String string) {
        try {
            // A storage failure is ignored, and getFullName then falls back to the plain name.
            setProperty("fullname", string);
        } catch (PropertyAccessException ify) {
        }
    }

    public void setName(String n) {
        try {
            setProperty("name", n);
        } catch (PropertyAccessException ify) {
        }
    }

    private static int counter = 0;

}

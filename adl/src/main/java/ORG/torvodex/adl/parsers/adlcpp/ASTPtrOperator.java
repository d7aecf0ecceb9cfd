/*
 * Pointer-operator node that stores its kind, a qualifier integer and a ScopedName in the property
 * store under "ptrkind", "qualifier" and "scopedname". setPtrkind accepts only three kind strings,
 * and getPtrstring turns the stored kind back into declarator text. For the member-pointer kind
 * that text also uses the stored scoped name.
 */
package ORG.torvodex.adl.parsers.adlcpp;

import ORG.torvodex.adl.parsers.ParseException;
import ORG.torvodex.adl.parsers.PropertyAccessException;

public class ASTPtrOperator extends SimpleNode {


    public ASTPtrOperator(int id) {
        super(id);
    }

    public ASTPtrOperator(ADLCPPParser p, int id) {
        super(p, id);
    }

    public String getPtrkind() {
        String ptrkind;
        try {
            ptrkind = (String) getProperty("ptrkind");
        } catch (PropertyAccessException e) {
            ptrkind = "";
        }
        return ptrkind;
    }

    /**
     * Rebuilds declarator text from the kind. "PointerTo" gives "* " and "ReferenceTo" gives "& ".
     * "PointerToMember" with a scoped name whose Name is Foo gives "Foo * ". Any other kind gives
     * the empty string.
     */
    public String getPtrstring() {
        String ptrkind;
        try {
            // Reads the same "ptrkind" entry as getPtrkind, with the same empty-string fallback.
            ptrkind = (String) getProperty("ptrkind");
        } catch (PropertyAccessException e) {
            ptrkind = "";
        }
        if ((ptrkind.equals("PointerTo") == true)) {
            return "* ";
        } else if ((ptrkind.equals("ReferenceTo") == true)) {
            return "& ";
        } else if ((ptrkind.equals("PointerToMember") == true)) {
            // If no scoped name is stored, the fallback Name is a single space, so the text
            // becomes "  * ".
            ScopedName sn = getScopedName();
            return sn.Name + " " + "* ";
        } else {
            return "";
        }
    }

    public int getQualifier() {
        int q;
        try {
            q = ((Integer) getProperty("qualifier")).intValue();
        } catch (PropertyAccessException e) {
            // An unset qualifier reads as 0.
            q = 0;
        }
        return q;
    }

    public ScopedName getScopedName() {
        ScopedName sn;
        try {
            sn = (ScopedName) getProperty("scopedname");
        } catch (PropertyAccessException e) {
            // The fallback is a ScopedName with a single-space name and a null second argument.
            sn = new ScopedName(" ", null);
        }

        return sn;
    }


    public Object jjtAccept(ADLCPPParserVisitor visitor, Object data) throws ParseException {
        return visitor.visit(this, data);
    }


    /**
     * Create a new ASTPtrOperator node.
     */
    static public Node jjtCreate(int id) {
        return new ASTPtrOperator(id);
    }

    /**
     * Create a new ASTPtrOperator node.
     */
    static public Node jjtCreate(ADLCPPParser p, int id) {
        return new ASTPtrOperator(p, id);
    }

    public void setPtrkind(String t) {

        try {
            // t must not be null, because equals is called on it.
            if (t.equals("ReferenceTo") == true) {
                setProperty("ptrkind", t);
            } else if (t.equals("PointerTo") == true) {
                setProperty("ptrkind", t);
            } else if (t.equals("PointerToMember") == true) {
                setProperty("ptrkind", t);
            } else {
                // Any string other than the three known kinds stores null instead of the given
                // text.
                setProperty("ptrkind", null);
            }

        } catch (PropertyAccessException ify) {
        }

    }

    public void setQualifier(int q) {
        // The int is boxed as an Integer so it fits the object-valued property store; getQualifier
        // unboxes it again.
        Integer i = new Integer(q);
        try {
            setProperty("qualifier", i);
        } catch (PropertyAccessException ify) {
        }
    }

    public void setScopedName(ScopedName sn) {
        try {
            setProperty("scopedname", sn);
        } catch (PropertyAccessException ify) {
        }
    }

} // ASTPtrOperator

/*
 * Typed expression node that records, in order, the operator symbols added while parsing, and
 * keeps its result type in the property store under "type".
 */
package ORG.torvodex.adl.parsers.adlcpp;

import ORG.torvodex.adl.parsers.ParseException;
import ORG.torvodex.adl.parsers.PropertyAccessException;
import ORG.torvodex.adl.symboltable.LType;

import java.util.Vector;

public class ASTPmExpr extends SimpleNode implements Typed {


    // The vector "operators" holds a list of zero or more operation symbols.
    public ASTPmExpr(int id) {
        super(id);
        // Both constructors create the vector, so addOp and getOperatorsVector never see null.
        operators = new Vector();
    }

    public ASTPmExpr(ADLCPPParser p, int id) {
        super(p, id);
        operators = new Vector();
    }

    public void addOp(String op) {
        // Symbols are appended in call order, so the vector follows the order in which operators
        // were added.
        operators.addElement(op);
    }

    public Vector getOperatorsVector() {
        // Returns the node's own vector, not a copy, so changes made by the caller show up in the
        // node.
        return operators;
    }


    public LType getType() {
        LType type;
        try {
            type = (LType) getProperty("type");
        } catch (PropertyAccessException ify) {
            // Returns null when no type has been recorded.
            type = null;
        }
        return type;
    }

    public Object jjtAccept(ADLCPPParserVisitor visitor, Object data) throws ParseException {
        return visitor.visit(this, data);
    }


    /**
     * Create a new ASTPmExpr node.
     */
    static public Node jjtCreate(int id) {
        return new ASTPmExpr(id);
    }

    /**
     * Create a new ASTPmExpr node.
     */
    static public Node jjtCreate(ADLCPPParser p, int id) {
        return new ASTPmExpr(p, id);
    }

    public void setType(LType t) {
        try {
            setProperty("type", t);
        } catch (PropertyAccessException ify) {
        }
    }

    /**
     * Holds the operator strings in the order addOp received them; it is empty when the node has
     * none.
     */
    private Vector operators;
}

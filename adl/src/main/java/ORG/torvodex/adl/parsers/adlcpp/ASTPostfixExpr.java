/*
 * Typed postfix-expression node that keeps its result type in the property store under "type".
 * setType records the type and getType reads it back.
 */
package ORG.torvodex.adl.parsers.adlcpp;

import ORG.torvodex.adl.parsers.ParseException;
import ORG.torvodex.adl.parsers.PropertyAccessException;
import ORG.torvodex.adl.symboltable.LType;

public class ASTPostfixExpr extends SimpleNode implements Typed {


    public ASTPostfixExpr(int id) {
        super(id);
    }

    public ASTPostfixExpr(ADLCPPParser p, int id) {
        super(p, id);
    }

    public LType getType() {
        LType type;
        try {
            type = (LType) getProperty("type");
        } catch (PropertyAccessException ify) {
            // Returns null when no type has been recorded, so callers must check before using it.
            type = null;
        }

        return type;
    }

    public Object jjtAccept(ADLCPPParserVisitor visitor, Object data) throws ParseException {
        return visitor.visit(this, data);
    }

    /**
     * Create a new ASTPostfixExpr node.
     */
    static public Node jjtCreate(int id) {
        return new ASTPostfixExpr(id);
    }

    /**
     * Create a new ASTPostfixExpr node.
     */
    static public Node jjtCreate(ADLCPPParser p, int id) {
        return new ASTPostfixExpr(p, id);
    }


    public void setType(LType t) {
        try {
            // A storage failure is ignored, and getType may then return null.
            setProperty("type", t);
        } catch (PropertyAccessException ify) {
        }

    }

} // ASTPostfixExpr

/*
 * Typed expression node that keeps its result type in the property store under "type". setType
 * records the type and getType reads it back.
 */
package ORG.torvodex.adl.parsers.adlcpp;

import ORG.torvodex.adl.parsers.ParseException;
import ORG.torvodex.adl.parsers.PropertyAccessException;
import ORG.torvodex.adl.symboltable.LType;

public class ASTNormalExpr extends SimpleNode implements Typed {

    public ASTNormalExpr(int id) {
        super(id);
    }

    public ASTNormalExpr(ADLCPPParser p, int id) {
        super(p, id);
    }

    public LType getType() {
        LType type;
        try {
            type = (LType) getProperty("type");
        } catch (PropertyAccessException ify) {
            // When no type is stored, the expression defaults to the symbol table's "bool" entry.
            // ASTNewExpr, ASTPmExpr and ASTPostfixExpr return null in the same situation.
            type = (LType) stm.getSymbol("bool");
        }
        return type;
    }

    public Object jjtAccept(ADLCPPParserVisitor visitor, Object data) throws ParseException {
        return visitor.visit(this, data);
    }


    /**
     * Create a new ASTNormalExpr node.
     */
    static public Node jjtCreate(int id) {
        return new ASTNormalExpr(id);
    }

    /**
     * Create a new ASTNormalExpr node.
     */
    static public Node jjtCreate(ADLCPPParser p, int id) {
        return new ASTNormalExpr(p, id);
    }


    public void setType(LType t) {
        try {
            // A storage failure is ignored, so getType would then report the "bool" default.
            setProperty("type", t);
        } catch (PropertyAccessException ify) {
        }
    }
} // ASTNormalExpr

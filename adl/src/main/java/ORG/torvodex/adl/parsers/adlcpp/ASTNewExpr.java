/*
 * Typed expression node that keeps its result type in the property store under "type". setType
 * records the type and getType reads it back.
 */
package ORG.torvodex.adl.parsers.adlcpp;

import ORG.torvodex.adl.parsers.ParseException;
import ORG.torvodex.adl.parsers.PropertyAccessException;
import ORG.torvodex.adl.symboltable.LType;

// Expression node: Expresses the possible ADL expressions starting with the keyword new
public class ASTNewExpr extends SimpleNode implements Typed {
    public ASTNewExpr(int id) {
        super(id);
    }

    public ASTNewExpr(ADLCPPParser p, int id) {
        super(p, id);
    }

    public LType getType() {
        LType type;
        try {
            type = (LType) getProperty("type");
        } catch (PropertyAccessException ify) {
            // Returns null when no type was recorded, so callers must check the result before
            // using it as a type.
            type = null;
        }

        return type;
    }

    public Object jjtAccept(ADLCPPParserVisitor visitor, Object data) throws ParseException {
        return visitor.visit(this, data);
    }


    public void setType(LType t) {
        try {
            // A storage failure is ignored, and getType may then return null.
            setProperty("type", t);
        } catch (PropertyAccessException ify) {
        }
    }
}

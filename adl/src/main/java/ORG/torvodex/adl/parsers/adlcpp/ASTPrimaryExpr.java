/*
 * Typed primary-expression node that keeps its type in a plain field rather than the property
 * store. Its two public boolean flags start false in both constructors and are open for other code
 * to set.
 */
package ORG.torvodex.adl.parsers.adlcpp;

import ORG.torvodex.adl.parsers.ParseException;
import ORG.torvodex.adl.symboltable.LType;

public class ASTPrimaryExpr extends SimpleNode implements Typed {

    /**
     * Public and mutable, and false until something assigns it.
     */
    public boolean isADLInline ;
    public boolean isTestedClassMember ;

    public ASTPrimaryExpr(int id) {
        super(id);
        isADLInline = false;
        isTestedClassMember = false;
    }

    public ASTPrimaryExpr(ADLCPPParser p, int id) {
        super(p, id);
        isADLInline = false;
        isTestedClassMember = false;
    }

    public LType getType() {
        // Returns null until setType has been called, because the field is never initialised.
        return primeType;
    }


    public Object jjtAccept(ADLCPPParserVisitor visitor, Object data) throws ParseException {
        return visitor.visit(this, data);
    }


    // Create a new ASTPrimaryExpr node.
    static public Node jjtCreate(int id) {
        return new ASTPrimaryExpr(id);
    }

    //Create a new ASTPrimaryExpr node.
    static public Node jjtCreate(ADLCPPParser p, int id) {
        return new ASTPrimaryExpr(p, id);
    }

    public void setType(LType myType) {
        primeType = myType;
    }

    /**
     * Set only through setType; getType returns it as is.
     */
    private LType primeType;
} // ASTPrimaryExpr

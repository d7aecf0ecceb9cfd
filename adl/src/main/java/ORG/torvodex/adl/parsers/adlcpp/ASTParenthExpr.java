/*
 * Typed node for a parenthesised expression; it stores no type of its own and takes it from the
 * inner expression.
 */
package ORG.torvodex.adl.parsers.adlcpp;

import ORG.torvodex.adl.parsers.ParseException;
import ORG.torvodex.adl.symboltable.LType;

public class ASTParenthExpr extends SimpleNode implements Typed {


    public ASTParenthExpr(int id) {
        super(id);
    }

    public ASTParenthExpr(ADLCPPParser p, int id) {
        super(p, id);
    }

    public LType getType() {
        // The first child must implement Typed. Parentheses never change the type: if the inner
        // expression reports bool, this node reports bool.
        return ((Typed) jjtGetChild(0)).getType();
    }

    public Object jjtAccept(ADLCPPParserVisitor visitor, Object data) throws ParseException {
        return visitor.visit(this, data);
    }


    /**
     * Create a new ASTParenthExpr node.
     */
    static public Node jjtCreate(int id) {
        return new ASTParenthExpr(id);
    }

    /**
     * Create a new ASTParenthExpr node.
     */
    static public Node jjtCreate(ADLCPPParser p, int id) {
        return new ASTParenthExpr(p, id);
    }

} // ASTParenthExpr

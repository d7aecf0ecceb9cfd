/*
 * Collects a function's parameter list as an array by asking each child parameter-declaration node
 * for its symbol-table parameter, in source order.
 */
package ORG.torvodex.adl.parsers.adlcpp;

import ORG.torvodex.adl.parsers.ParseException;
import ORG.torvodex.adl.symboltable.LParameter;

public class ASTParameterDeclarationList extends SimpleNode {
    public ASTParameterDeclarationList(int id) {
        super(id);
    }

    public ASTParameterDeclarationList(ADLCPPParser p, int id) {
        super(p, id);
    }

    public LParameter[] getFctParameters() throws ParseException {
        int numChildren = jjtGetNumChildren();
        // There is one slot per child, so an empty list gives a zero-length array; a child that
        // yields no parameter leaves a null slot.
        LParameter[] lParams = new LParameter[numChildren];
        for (int i = 0; i < numChildren; i++) {
            // Every child must be an ASTParameterDeclaration, otherwise the cast throws
            // ClassCastException.
            lParams[i] = ((ASTParameterDeclaration) jjtGetChild(i)).getFctParameter();
        }
        return lParams;
    }

    public Object jjtAccept(ADLCPPParserVisitor visitor, Object data) throws ParseException {
        return visitor.visit(this, data);
    }

    /**
     * Create a new ASTParameterDeclarationList node.
     */
    static public Node jjtCreate(int id) {
        return new ASTParameterDeclarationList(id);
    }

    /**
     * Create a new ASTParameterDeclarationList node.
     */
    static public Node jjtCreate(ADLCPPParser p, int id) {
        return new ASTParameterDeclarationList(p, id);
    }

} // ASTParameterDeclarationList

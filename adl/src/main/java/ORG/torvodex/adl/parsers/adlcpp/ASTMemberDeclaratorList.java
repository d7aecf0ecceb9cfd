/*
 * Declares each member declarator in the list with the member's type and modifiers, and enforces
 * that initialised members are static. valuesVector must be set before checkMemberDeclaratorList
 * runs. It holds one String per child, in child order, and "<EMPTY>" marks a declarator that has
 * no initial value.
 */
package ORG.torvodex.adl.parsers.adlcpp;

import ORG.torvodex.adl.parsers.ParseException;
import ORG.torvodex.adl.symboltable.LType;
import ORG.torvodex.adl.symboltable.c.CModifier;

import java.util.Vector;

public class ASTMemberDeclaratorList extends SimpleNode {
    public ASTMemberDeclaratorList(int id) {
        super(id);
    }

    public ASTMemberDeclaratorList(ADLCPPParser p, int id) {
        super(p, id);
    }

    /**
     1) if this list is initialised, then its members should be static;
     2) Here I ignore the "bitfield" possibility of member declarators;
     */
    public void checkMemberDeclaratorList(LType memberType, int memberModifier)
            throws ParseException {

        CModifier modifier = new CModifier(memberModifier);
        int numChildren = jjtGetNumChildren();
        for (int i = 0; i < numChildren; i++) {
            // Any entry other than "<EMPTY>" means that declarator has an initialiser, so an error
            // is reported unless the static flag is set; the declarator is still declared
            // afterwards.
            if (!((String) valuesVector.elementAt(i)).equals("<EMPTY>")) {
                if (modifier.isStatic() == false) {
                    errorMessage("Error : initialized class member declarators should be static");
                }
            }
            // Children that are neither ASTDeclarator nor ASTDirectDeclarator are skipped; nothing
            // is declared for them.
            if (jjtGetChild(i) instanceof ASTDeclarator) {
                ((ASTDeclarator) jjtGetChild(i)).MakeUpDeclarator(memberType, memberModifier);
            } else if (jjtGetChild(i) instanceof ASTDirectDeclarator) {
                ((ASTDirectDeclarator) jjtGetChild(i)).MakeUpDirectDeclarator(memberType, memberModifier);
            }
        }

    }

    public Vector getValuesVector() {
        return valuesVector;
    }

    public Object jjtAccept(ADLCPPParserVisitor visitor, Object data) throws ParseException {
        return visitor.visit(this, data);
    }

    public void setValuesVector(Vector vector) {
        valuesVector = vector;
    }


    /**
     * Entry i describes child i's initialiser. A vector shorter than the child list makes
     * elementAt throw ArrayIndexOutOfBoundsException.
     */
    public Vector valuesVector;
}

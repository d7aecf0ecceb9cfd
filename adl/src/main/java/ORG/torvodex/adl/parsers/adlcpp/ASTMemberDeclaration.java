/*
 * Declares a class member. MakeUpMemberDecl takes the type and modifier bits from the first child,
 * which is normally a declaration-specifier node, and hands them to the declarator or declarator
 * list in the second child. The modifier bits merge the specifiers with the parser's current
 * access specifier, so each member takes on the access section it was parsed in. When the first
 * child is not a specifier node, the type defaults to the symbol table's "int" entry and the
 * modifiers to the access bits alone.
 */
package ORG.torvodex.adl.parsers.adlcpp;

import ORG.torvodex.adl.parsers.ParseException;
import ORG.torvodex.adl.symboltable.LType;

public class ASTMemberDeclaration extends SimpleNode {
    public ASTMemberDeclaration(int id) {
        super(id);
    }

    public ASTMemberDeclaration(ADLCPPParser p, int id) {
        super(p, id);
    }

    public void MakeUpMemberDecl() throws ParseException {
        int numChildren = jjtGetNumChildren();
        LType memberType = getType();
        int memberModifier = getMemberModifier();
        // With a single child there is no declarator, so nothing is declared; a second child of
        // any other class is passed over without an error.
        if (numChildren > 1) {
            if (jjtGetChild(1) instanceof ASTDeclarator) {
                ((ASTDeclarator) jjtGetChild(1)).MakeUpDeclarator(memberType, memberModifier);
            } else if (jjtGetChild(1) instanceof ASTDirectDeclarator) {
                ((ASTDirectDeclarator) jjtGetChild(1)).MakeUpDirectDeclarator(memberType, memberModifier);
            } else if (jjtGetChild(1) instanceof ASTMemberDeclaratorList) {
                ((ASTMemberDeclaratorList) jjtGetChild(1)).checkMemberDeclaratorList(memberType, memberModifier);
            }
        }
    }

    /**
     * Needs at least one child, because child 0 is read unconditionally.
     */
    private int getMemberModifier() {
        int memberModifier = 0;
        if (jjtGetChild(0) instanceof ASTDeclarationSpecifiers) {
            memberModifier = ((ASTDeclarationSpecifiers) jjtGetChild(0)).getModifier();
        }
        // The bitwise OR adds the access bits to whatever specifier bits were found; with no
        // specifier node the result is just the access bits.
        memberModifier = memberModifier | parser.currentAccessSpecifier;
        return memberModifier;
    }

    private LType getType() throws ParseException {
        LType memberType;
        if (jjtGetChild(0) instanceof ASTDeclarationSpecifiers) {
            memberType = ((ASTDeclarationSpecifiers) jjtGetChild(0)).getType();
        } else {
            //default type is "int";
            memberType = (LType) stm.getSymbol("int");
        }
        return memberType;
    }


    public Object jjtAccept(ADLCPPParserVisitor visitor, Object data) throws ParseException {
        return visitor.visit(this, data);
    }

    /**
     * Create a new ASTMemberDeclaration node.
     */
    static public Node jjtCreate(int id) {
        return new ASTMemberDeclaration(id);
    }

    /**
     * Create a new ASTMemberDeclaration node.
     */
    static public Node jjtCreate(ADLCPPParser p, int id) {
        return new ASTMemberDeclaration(p, id);
    }
} // ASTMemberDeclaration

/*
 * Collects parameter declarations into one list node in call order. Each entry comes either as a
 * typed node or from a ParameterDeclarationBuilder.
 */
package ORG.torvodex.adl.translators.cpp;

import ORG.torvodex.adl.parsers.adlcpp.ADLCPPGenericVisitor;
import ORG.torvodex.adl.parsers.adlcpp.ASTParameterDeclaration;
import ORG.torvodex.adl.parsers.adlcpp.ASTParameterDeclarationList;

public class ParameterDeclarationListBuilder {

    private ASTParameterDeclarationList root = new ASTParameterDeclarationList(36);
    /**
     * Holds the next free child slot. The no-argument constructor leaves it at 0; the one-argument
     * constructors fill slot 0 and set it to 1. For example, new
     * ParameterDeclarationListBuilder(p1).addParameter(p2).addParameter(p3) fills slots 0, 1 and
     * 2.
     */
    private int index;

    public ParameterDeclarationListBuilder () {
    }

    public ParameterDeclarationListBuilder (
        ASTParameterDeclaration paramDecl) {
        this();
        ADLCPPGenericVisitor.parentChild(root, paramDecl, 0);
        index = 1;
    }

    public ParameterDeclarationListBuilder (
        ParameterDeclarationBuilder declBuilder) {
        this();
        ADLCPPGenericVisitor.parentChild(root, declBuilder.generatedAST(), 0);
        index = 1;
    }

    public ParameterDeclarationListBuilder addParameter
        (ASTParameterDeclaration paramDecl) {
        // The post-increment uses the current slot and then advances it; returning this lets the
        // calls chain.
        ADLCPPGenericVisitor.parentChild(root, paramDecl, index++);
        return this;
    }

    public ParameterDeclarationListBuilder addParameter
        (ParameterDeclarationBuilder declBuilder) {
        ADLCPPGenericVisitor.parentChild(root, declBuilder.generatedAST(),
            index++);
        return this;
    }

    public ASTParameterDeclarationList generatedAST() {
        return root;
    }
}

package ORG.torvodex.adl.translators.cpp;

import ORG.torvodex.adl.parsers.adlcpp.ADLCPPGenericVisitor;
import ORG.torvodex.adl.parsers.adlcpp.ASTDeclaration;
import ORG.torvodex.adl.parsers.adlcpp.ASTDeclarationSpecifiers;
import ORG.torvodex.adl.parsers.adlcpp.ASTDeclarator;
import ORG.torvodex.adl.parsers.adlcpp.ASTDirectDeclarator;

/**
 * A convenience class for building a named parameter, which is
 * a declaration. Two forms are supported:
 * DeclSpecifiers Declarator |
 * DeclSpecifiers DirectDeclarator
 */
public class NamedParamBuilder {
    // Uses a declarator, which is a PtrOperator to a DirectDeclarator.
    public NamedParamBuilder(ASTDeclarationSpecifiers declSpec,
        ASTDeclarator declarator) {
        // Declaration specifiers are child 0 and the declarator is child 1. Both constructors keep
        // this order.
        ADLCPPGenericVisitor.parentChild(root, declSpec, 0);
        ADLCPPGenericVisitor.parentChild(root, declarator, 1);
    }

    // Uses the most naked declarator, which simply directly declares one
    // identifier.
    public NamedParamBuilder(ASTDeclarationSpecifiers declSpec,
        ASTDirectDeclarator declarator) {
        ADLCPPGenericVisitor.parentChild(root, declSpec, 0);
        ADLCPPGenericVisitor.parentChild(root, declarator, 1);
    }

    /**
     * Returns the same node on every call, so repeated calls share one tree.
     */
    public ASTDeclaration generatedAST() {
        return root;
    }

    private ASTDeclaration root = new ASTDeclaration(6);
}

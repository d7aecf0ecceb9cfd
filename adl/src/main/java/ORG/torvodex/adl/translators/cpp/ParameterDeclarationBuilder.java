/*
 * Builds one function parameter declaration. Declaration specifiers go at child index 0, a named,
 * abstract or direct declarator at index 1, and, in the three-argument forms, a default-value
 * expression at index 2. The builtin-type and qualified-type forms create the specifiers
 * themselves, with the single type as their only child. The finished node is read with
 * generatedAST and can be handed to ParameterDeclarationListBuilder to join a parameter list.
 */
package ORG.torvodex.adl.translators.cpp;

import ORG.torvodex.adl.parsers.adlcpp.ADLCPPGenericVisitor;
import ORG.torvodex.adl.parsers.adlcpp.ASTAbstractDeclarator;
import ORG.torvodex.adl.parsers.adlcpp.ASTBuiltinTypeSpec;
import ORG.torvodex.adl.parsers.adlcpp.ASTDeclarationSpecifiers;
import ORG.torvodex.adl.parsers.adlcpp.ASTDeclarator;
import ORG.torvodex.adl.parsers.adlcpp.ASTDirectDeclarator;
import ORG.torvodex.adl.parsers.adlcpp.ASTParameterDeclaration;
import ORG.torvodex.adl.parsers.adlcpp.ASTQualifiedType;
import ORG.torvodex.adl.parsers.adlcpp.SimpleNode;

public class ParameterDeclarationBuilder {
    // ParameterDeclaration ::= DeclarationSpecifiers Declarator
    public ParameterDeclarationBuilder(ASTDeclarationSpecifiers declSpec,
        ASTDeclarator decl) {
        ADLCPPGenericVisitor.parentChild(root, declSpec, 0);
        ADLCPPGenericVisitor.parentChild(root, decl, 1);
    }

    // ParameterDeclaration ::= DeclarationSpecifiers Declarator AssignmentExpr
    public ParameterDeclarationBuilder(ASTDeclarationSpecifiers declSpec,
        ASTDeclarator decl, SimpleNode assnExpr) {
        // The value goes at index 2 only after the declarator fills index 1, so the slots follow
        // the grammar order: specifiers, declarator, value.
        ADLCPPGenericVisitor.parentChild(root, declSpec, 0);
        ADLCPPGenericVisitor.parentChild(root, decl, 1);
        ADLCPPGenericVisitor.parentChild(root, assnExpr, 2);
    }

    // ParameterDeclaration ::= DeclarationSpecifiers AbstractDeclarator
    public ParameterDeclarationBuilder(ASTDeclarationSpecifiers declSpec,
        ASTAbstractDeclarator decl) {
        // An abstract declarator declares no name, as for an unnamed pointer parameter in C++.
        // Otherwise the layout matches the named form.
        ADLCPPGenericVisitor.parentChild(root, declSpec, 0);
        ADLCPPGenericVisitor.parentChild(root, decl, 1);
    }

    // ParameterDeclaration ::=
    //   DeclarationSpecifiers AbstractDeclarator AssignmentExpr
    public ParameterDeclarationBuilder(ASTDeclarationSpecifiers declSpec,
        ASTAbstractDeclarator decl, SimpleNode assnExpr) {
        ADLCPPGenericVisitor.parentChild(root, declSpec, 0);
        ADLCPPGenericVisitor.parentChild(root, decl, 1);
        ADLCPPGenericVisitor.parentChild(root, assnExpr, 2);
    }

    // ParameterDeclaration ::= DeclarationSpecifiers DirectDeclarator
    public ParameterDeclarationBuilder(ASTDeclarationSpecifiers declSpec,
        ASTDirectDeclarator decl) {
        ADLCPPGenericVisitor.parentChild(root, declSpec, 0);
        ADLCPPGenericVisitor.parentChild(root, decl, 1);
    }

    // ParameterDeclaration ::=
    //   DeclarationSpecifiers DirectDeclarator AssignmentExpr
    public ParameterDeclarationBuilder(ASTDeclarationSpecifiers declSpec,
      ASTDirectDeclarator decl, SimpleNode assnExpr) {
        ADLCPPGenericVisitor.parentChild(root, declSpec, 0);
        ADLCPPGenericVisitor.parentChild(root, decl, 1);
        ADLCPPGenericVisitor.parentChild(root, assnExpr, 2);
    }

    /**
     * Creates a ParameterDeclaration from a ASTBuiltinTypeSpec and a ASTDeclarator.
     */
    public ParameterDeclarationBuilder(ASTBuiltinTypeSpec type, ASTDeclarator decl) {
        // A fresh specifiers node is created on each call, so every parameter built this way gets
        // its own. The builtin type becomes its only child, at index 0.
        ASTDeclarationSpecifiers declSpec = new ASTDeclarationSpecifiers(7);
            ADLCPPGenericVisitor.parentChild(root, declSpec, 0);
            ADLCPPGenericVisitor.parentChild(declSpec, type, 0);
            ADLCPPGenericVisitor.parentChild(root, decl, 1);
    }

/**
 * Creates a ParameterDeclaration from a ASTQualifiedType and a ASTDeclarator.
 */
    public ParameterDeclarationBuilder(ASTQualifiedType qualType,
        ASTDeclarator decl) {
        // This has the same shape as the builtin-type form: the qualified type becomes the sole
        // child of new specifiers, and those specifiers sit at index 0 of root.
        ASTDeclarationSpecifiers declSpec  = new ASTDeclarationSpecifiers(7);

        ADLCPPGenericVisitor.parentChild(root, declSpec, 0);
        ADLCPPGenericVisitor.parentChild(declSpec, qualType, 0);
        ADLCPPGenericVisitor.parentChild(root, decl, 1);
    }

    public ASTParameterDeclaration generatedAST() {
        return root;
    }

    /**
     * Created before any constructor body runs. generatedAST hands out this same node, so callers
     * share it rather than receive a copy.
     */
    private ASTParameterDeclaration root = new ASTParameterDeclaration(37);
}

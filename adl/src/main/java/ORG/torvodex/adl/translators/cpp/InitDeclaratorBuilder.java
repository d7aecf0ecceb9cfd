/*
 * Builds an init-declarator node, a declared name with its initial value, where the left side is
 * always child 0 and the value child 1. The left side comes as a declarator, a direct declarator,
 * any node or a name string, and the value as a node or a name string. A string left side is
 * wrapped twice: first as a qualified id, then inside a new direct declarator. A string value
 * becomes an id expression via makeIdExpr.
 */
package ORG.torvodex.adl.translators.cpp;

import ORG.torvodex.adl.parsers.adlcpp.ADLCPPGenericVisitor;
import ORG.torvodex.adl.parsers.adlcpp.ASTDeclarator;
import ORG.torvodex.adl.parsers.adlcpp.ASTDirectDeclarator;
import ORG.torvodex.adl.parsers.adlcpp.ASTInitDeclarator;
import ORG.torvodex.adl.parsers.adlcpp.Node;

/**
 * InitDeclarator ::= Declarator <ASSIGNMENT> Initializer |
 *  Declarator <ASSIGNMENT> AssignmentExpr |
 *  DirectDeclarator <ASSIGNMENT> Initializer |
 *  DirectDeclarator <ASSIGNMENT> AssignmentExpr |
 *  QualifiedIdentifier <ASSIGNMENT> AssignmentExpr |
 *  QualifiedIdentifier <ASSIGNMENT> Initializer
 */
public class InitDeclaratorBuilder {

    //  Declarator '=' AssignmentExpr
    public InitDeclaratorBuilder(ASTDeclarator decl, Node expr) {
        ADLCPPGenericVisitor.parentChild(root, decl, 0);
        ADLCPPGenericVisitor.parentChild(root, expr, 1);
    }

    //  Declarator '=' Name
    public InitDeclaratorBuilder(ASTDeclarator decl, String name) {
        ADLCPPGenericVisitor.parentChild(root, decl, 0);
        ADLCPPGenericVisitor.parentChild(root, ADLCPPGenericVisitor.makeIdExpr(
            name), 1);
    }

    //  DirectDeclarator '=' AssignmentExpr
    public InitDeclaratorBuilder(ASTDirectDeclarator decl, Node expr) {
        ADLCPPGenericVisitor.parentChild(root, decl, 0);
        ADLCPPGenericVisitor.parentChild(root, expr, 1);
    }

    //  DirectDeclarator '=' Name
    public InitDeclaratorBuilder(ASTDirectDeclarator decl, String name) {
        ADLCPPGenericVisitor.parentChild(root, decl, 0);
        ADLCPPGenericVisitor.parentChild(root, ADLCPPGenericVisitor.makeIdExpr(
            name), 1);
    }

    /**
     * These Node overloads serve callers that hold only an untyped node. A typed argument still
     * selects the narrower constructors above, which build the same two children.
     */
    public InitDeclaratorBuilder(Node decl, Node expr) {
        ADLCPPGenericVisitor.parentChild(root, decl, 0);
        ADLCPPGenericVisitor.parentChild(root, expr, 1);
    }

    public InitDeclaratorBuilder(Node decl, String initExpr) {
        ADLCPPGenericVisitor.parentChild(root, decl, 0);
        ADLCPPGenericVisitor.parentChild(root, ADLCPPGenericVisitor.makeIdExpr(
            initExpr), 1);
    }

    /**
     * For example, declExpr "x" becomes a qualified id inside a fresh direct declarator, which
     * gives the tree x = assignExpr.
     */
    public InitDeclaratorBuilder(String declExpr, Node assignExpr) {
        ASTDirectDeclarator directDecl = new ASTDirectDeclarator(26);
        ADLCPPGenericVisitor.parentChild(directDecl, ADLCPPGenericVisitor.
            makeQualifiedId(declExpr), 0);

        ADLCPPGenericVisitor.parentChild(root, directDecl, 0);
        ADLCPPGenericVisitor.parentChild(root, assignExpr, 1);
    }

    /**
     * Both sides come from text. The name goes through makeQualifiedId as the declared name, and
     * expr is wrapped by makeIdExpr as the value at index 1.
     */
    public InitDeclaratorBuilder(String name, String expr) {
        ASTDirectDeclarator directDecl = new ASTDirectDeclarator(26);
        ADLCPPGenericVisitor.parentChild(directDecl, ADLCPPGenericVisitor.
            makeQualifiedId(name), 0);

        ADLCPPGenericVisitor.parentChild(root, directDecl, 0);
        ADLCPPGenericVisitor.parentChild(root, ADLCPPGenericVisitor.makeIdExpr(
            expr), 1);
    }

    public ASTInitDeclarator generatedAST() {
        return root;
    }

    /**
     * Allocated at field initialization, so the constructors can attach to it. generatedAST
     * returns this same node, not a copy.
     */
    private ASTInitDeclarator root = new ASTInitDeclarator(13);

}

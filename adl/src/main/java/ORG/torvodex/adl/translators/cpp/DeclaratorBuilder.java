package ORG.torvodex.adl.translators.cpp;

import ORG.torvodex.adl.parsers.adlcpp.ADLCPPGenericVisitor;
import ORG.torvodex.adl.parsers.adlcpp.ASTDeclarator;
import ORG.torvodex.adl.parsers.adlcpp.ASTDirectDeclarator;
import ORG.torvodex.adl.parsers.adlcpp.ASTPtrOperator;
import ORG.torvodex.adl.parsers.adlcpp.ASTQualifiedId;

/**
 * Builds a declarator node. Child 0 is a pointer operator and child 1 is the declarator it applies
 * to. The result is read through generatedAST().
 */
public class DeclaratorBuilder {

    /**
     * Builds a declarator object using a pointer operator and a declarator.
     */
    public DeclaratorBuilder(ASTPtrOperator op, ASTDeclarator decl) {
        ADLCPPGenericVisitor.parentChild(root, op, 0);
        ADLCPPGenericVisitor.parentChild(root, decl, 1);
    }

/**
 * Builds a declarator object using a pointer operator and a direct declarator.
 */
    public DeclaratorBuilder(ASTPtrOperator op, ASTDirectDeclarator decl) {
        ADLCPPGenericVisitor.parentChild(root, op, 0);
        ADLCPPGenericVisitor.parentChild(root, decl, 1);
    }

    public DeclaratorBuilder (ASTPtrOperator oper1, ASTPtrOperator oper2,
        ASTDirectDeclarator decl) {
        // The inner builder pairs oper2 with decl. The outer builder then puts oper1 in front of
        // that whole declarator, so the tree reads oper1 (oper2 decl).
        this(oper1, new DeclaratorBuilder(oper2, decl).generatedAST());
    }

    /**
     * Builds a declarator object using a pointer operator and a qualified id.
     * The qualified id is wrapped in a direct declarator.
     */
    public DeclaratorBuilder(ASTPtrOperator op, ASTQualifiedId qualifiedId) {
        // A qualified id is not placed on the declarator directly. It first goes into a new direct
        // declarator, which then becomes child 1.
        this.directDecl = new ASTDirectDeclarator(26);
        ADLCPPGenericVisitor.parentChild(directDecl, qualifiedId, 0);

        ADLCPPGenericVisitor.parentChild(root, op, 0);
        ADLCPPGenericVisitor.parentChild(root, directDecl, 1);
    }

/**
 * Builds a declarator object using a pointer operator and a declarator.
 */
    public DeclaratorBuilder(String ptrOper, ASTDeclarator decl) {
        // The operator string is turned into a pointer operator node by makePtrOperator before it
        // is attached as child 0.
        ADLCPPGenericVisitor.parentChild(root, ADLCPPGenericVisitor.makePtrOperator(
                ptrOper), 0);
        ADLCPPGenericVisitor.parentChild(root, decl, 1);
    }

/**
 * Builds a declarator object using a pointer operator and a direct declarator.
 */
    public DeclaratorBuilder(String ptrOper, ASTDirectDeclarator decl) {
        ADLCPPGenericVisitor.parentChild(root, ADLCPPGenericVisitor.makePtrOperator(
                ptrOper), 0);
        ADLCPPGenericVisitor.parentChild(root, decl, 1);
    }

/**
 * Builds a declarator object using a pointer operator and a qualified id.
 * The qualified id is wrapped in a direct declarator.
 */
    public DeclaratorBuilder(String ptrOper, String qualifiedId) {
        this.directDecl = new ASTDirectDeclarator(26);
        ADLCPPGenericVisitor.parentChild(directDecl,
            ADLCPPGenericVisitor.makeQualifiedId(qualifiedId), 0);

        ADLCPPGenericVisitor.parentChild(root, ADLCPPGenericVisitor.makePtrOperator(
                ptrOper), 0);
        ADLCPPGenericVisitor.parentChild(root, directDecl, 1);
    }

    public DeclaratorBuilder (String ptrOperator, String refOperator,
        ASTDirectDeclarator decl) {
        // This nests the same way as the three-operand constructor: ptrOperator wraps the
        // declarator built from refOperator and decl.
        this (ptrOperator, new DeclaratorBuilder(refOperator, decl).
            generatedAST());
    }

    public ASTDeclarator generatedAST() {
        return root;
    }

    /**
     * The field initializer creates this node before any constructor body runs, including the
     * bodies reached through this(...).
     */
    private ASTDeclarator root = new ASTDeclarator(25);
    // optional
    private ASTDirectDeclarator directDecl;
}

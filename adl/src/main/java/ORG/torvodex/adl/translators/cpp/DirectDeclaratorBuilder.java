/*
 * Assembles a direct-declarator AST node from an identifier, optionally followed by a declarator
 * suffix. Each constructor fills one shape: a qualified id or an existing declarator goes at child
 * index 0, and any suffix at index 1. Callers then read the node through generatedAST. The string
 * forms first turn the text into a qualified-id node with makeQualifiedId.
 */
package ORG.torvodex.adl.translators.cpp;

import ORG.torvodex.adl.parsers.adlcpp.ADLCPPGenericVisitor;
import ORG.torvodex.adl.parsers.adlcpp.ASTDirectDeclarator;
import ORG.torvodex.adl.parsers.adlcpp.ASTQualifiedId;
import ORG.torvodex.adl.parsers.adlcpp.Node;

public class DirectDeclaratorBuilder {

    // DirectDeclarator ::= QualifiedIdentifier
    public DirectDeclaratorBuilder(String qualifiedId) {
        ADLCPPGenericVisitor.parentChild(root,
            ADLCPPGenericVisitor.makeQualifiedId(qualifiedId), 0);
    }

    // DirectDeclarator ::= QualifiedIdentifier DeclaratorSuffix
    public DirectDeclaratorBuilder(String qualifiedId, Node declaratorSuffix) {
        ADLCPPGenericVisitor.parentChild(root,
            ADLCPPGenericVisitor.makeQualifiedId(qualifiedId), 0);
        ADLCPPGenericVisitor.parentChild(root, declaratorSuffix, 1);
    }

    // DirectDeclarator ::= QualifiedId
    public DirectDeclaratorBuilder(ASTQualifiedId qualifiedId) {
        ADLCPPGenericVisitor.parentChild(root, qualifiedId, 0);
    }

    // DirectDeclarator ::= QualifiedId DeclaratorSuffix
    public DirectDeclaratorBuilder(ASTQualifiedId qualifiedId, Node
        declaratorSuffix) {
        ADLCPPGenericVisitor.parentChild(root, qualifiedId, 0);
        ADLCPPGenericVisitor.parentChild(root, declaratorSuffix, 1);
    }

    /**
     * Nests an already built declarator at index 0 instead of a qualified id, so a declarator that
     * already has a suffix can take another one.
     */
    public DirectDeclaratorBuilder(Node directDeclarator, Node declaratorSuffix) {
        ADLCPPGenericVisitor.parentChild(root, directDeclarator, 0);
        ADLCPPGenericVisitor.parentChild(root, declaratorSuffix, 1);
    }

    public ASTDirectDeclarator generatedAST() {
        return root;
    }

    /**
     * The field initializer runs before any constructor body, so every constructor can attach
     * children to this node at once.
     */
    private ASTDirectDeclarator root = new ASTDirectDeclarator(26);
}

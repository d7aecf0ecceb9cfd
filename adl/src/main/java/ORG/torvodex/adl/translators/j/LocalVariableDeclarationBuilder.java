/*
 * Builds one local variable declaration subtree: the type at child 0 and a variable declarator at
 * child 1 that holds the name and, when given, an initializer at its slot 1. The overloads taking
 * strings turn them into nodes with makeType and makeName, then delegate to the two constructors
 * that take an ASTType and an ASTName.
 */
package ORG.torvodex.adl.translators.j;

import ORG.torvodex.adl.parsers.adljava.ASTLocalVariableDeclaration;
import ORG.torvodex.adl.parsers.adljava.ASTName;
import ORG.torvodex.adl.parsers.adljava.ASTType;
import ORG.torvodex.adl.parsers.adljava.ASTVariableDeclarator;
import ORG.torvodex.adl.parsers.adljava.Node;

public class LocalVariableDeclarationBuilder {
    /**
     * Built entirely in the constructor; generatedAST returns this same root every time.
     */
    private ASTLocalVariableDeclaration root = new ASTLocalVariableDeclaration(123);

    public LocalVariableDeclarationBuilder(ASTType type, ASTName name) {
        ASTVariableDeclarator var =
            new ASTVariableDeclarator(102);
        JGenericVisitor.parentChild(root, type, 0);
        JGenericVisitor.parentChild(root, var, 1);
        JGenericVisitor.parentChild(var, name, 0);
    }

    /**
     * The initializer e goes to slot 1 of the declarator, after the name.
     */
    public LocalVariableDeclarationBuilder(ASTType type, ASTName name, Node e) {
        ASTVariableDeclarator var =
            new ASTVariableDeclarator(102);
        JGenericVisitor.parentChild(root, type, 0);
        JGenericVisitor.parentChild(root, var, 1);
        JGenericVisitor.parentChild(var, name, 0);
        JGenericVisitor.parentChild(var, e, 1);
    }

    public LocalVariableDeclarationBuilder(ASTType type, String name) {
        this(type, JGenericVisitor.makeName(name));
    }

    public LocalVariableDeclarationBuilder(ASTType type, String name, Node e) {
        this(type, JGenericVisitor.makeName(name), e);
    }

    /**
     * Only the type is given as a string here; the name is already a node.
     */
    public LocalVariableDeclarationBuilder(String type, ASTName name, Node e) {
        this(JGenericVisitor.makeType(type), name, e);
    }

    public LocalVariableDeclarationBuilder(String type, String name) {
        this(JGenericVisitor.makeType(type), name);
    }

    public LocalVariableDeclarationBuilder(String type, String name, Node e) {
        this(JGenericVisitor.makeType(type), JGenericVisitor.makeName(name), e);
    }

    public ASTLocalVariableDeclaration generatedAST() {
        return root;
    }
}

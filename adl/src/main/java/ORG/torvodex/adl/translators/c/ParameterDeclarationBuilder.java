package ORG.torvodex.adl.translators.c;

import ORG.torvodex.adl.parsers.adlc.ADLCGenericVisitor;
import ORG.torvodex.adl.parsers.adlc.ASTAbstractDeclarator;
import ORG.torvodex.adl.parsers.adlc.ASTBuiltinTypeSpecifier;
import ORG.torvodex.adl.parsers.adlc.ASTDeclarationSpecifiers;
import ORG.torvodex.adl.parsers.adlc.ASTDeclarator;
import ORG.torvodex.adl.parsers.adlc.ASTDirectDeclarator;
import ORG.torvodex.adl.parsers.adlc.ASTName;
import ORG.torvodex.adl.parsers.adlc.ASTParameterDeclaration;
import ORG.torvodex.adl.parsers.adlc.SimpleNode;

/**
 * Provide a builder that allows easy construction of a
 * ASTParameterDeclaration object.
 */

public class ParameterDeclarationBuilder {

    /**
     * The single tree this builder produces. Every constructor puts specifiers at child index 0, a
     * declarator at index 1 and, where one is given, an extra node at index 2.
     */
    private ASTParameterDeclaration root;

    /**
     * constructor
     * <p>
     * A pre-built specifier spec is supplied.
     * </p>
     *
     * @param spec a pre-built ASTBuiltinTypeSpecifier object
     * @param decl a pre-build ASTDeclarator object.
     */

    public ParameterDeclarationBuilder(ASTBuiltinTypeSpecifier spec,
				    ASTDeclarator decl) {
	// Each constructor creates a new root, so two builders never share a declaration node.
	root = new ASTParameterDeclaration(60);

	// A builtin type specifier is not placed directly under the declaration. It is wrapped in a
	// fresh specifiers node so the layout matches the constructors that take pre-built specifiers.
	ASTDeclarationSpecifiers specs = new ASTDeclarationSpecifiers(39);
	ADLCGenericVisitor.parentChild(root, specs, 0);
	ADLCGenericVisitor.parentChild(specs, spec, 0);

	ADLCGenericVisitor.parentChild(root, decl, 1);
    }    

    /**
     * constructor
     * <p>
     * Builds a declaration with an abstract declarator.
     * </p>
     *
     * @param specs A pre-built ASTDeclarationSpecifiers object
     * @param decl A pre-built ASTAbstractDeclarator object
     */

    public ParameterDeclarationBuilder(ASTDeclarationSpecifiers specs,
			    ASTAbstractDeclarator decl) {
	// Here the pre-built specifiers and declarator are attached directly, with no wrapping node.
	root = new ASTParameterDeclaration(60);

	ADLCGenericVisitor.parentChild(root, specs, 0);

	ADLCGenericVisitor.parentChild(root, decl, 1);
    }  

    /**
     * constructor
     * <p>
     * Builds a declaration with an abstract declarator and an extra node.
     * </p>
     *
     * @param specs A pre-built ASTDeclarationSpecifiers object
     * @param decl A pre-built ASTAbstractDeclarator object
     * @param node A node appended after the declarator
     */

    public ParameterDeclarationBuilder(ASTDeclarationSpecifiers specs,
			    ASTAbstractDeclarator decl, SimpleNode node) {
	root = new ASTParameterDeclaration(60);
	ADLCGenericVisitor.parentChild(root, specs, 0);
	ADLCGenericVisitor.parentChild(root, decl, 1);

	// The extra node always follows the declarator, so index 2 is used only by the three-argument
	// forms.
	ADLCGenericVisitor.parentChild(root, node, 2);
    }   

    /**
     * constructor
     * <p>
     * Builds a declaration with a declarator.
     * </p>
     *
     * @param specs A pre-built ASTDeclarationSpecifiers object
     * @param decl A pre-built ASTDeclarator object
     */

    public ParameterDeclarationBuilder(ASTDeclarationSpecifiers specs,
			    ASTDeclarator decl) {
	root = new ASTParameterDeclaration(60);
	ADLCGenericVisitor.parentChild(root, specs, 0);
	ADLCGenericVisitor.parentChild(root, decl, 1);
    }    

    /**
     * constructor
     * <p>
     * Builds a declaration with a declarator and an extra node.
     * </p>
     *
     * @param specs A pre-built ASTDeclarationSpecifiers object
     * @param decl A pre-built ASTDeclarator object
     * @param node A node appended after the declarator
     */

     public ParameterDeclarationBuilder(ASTDeclarationSpecifiers specs,
			    ASTDeclarator decl, SimpleNode node) {
	root = new ASTParameterDeclaration(60);
	ADLCGenericVisitor.parentChild(root, specs, 0);
	ADLCGenericVisitor.parentChild(root, decl, 1);
	ADLCGenericVisitor.parentChild(root, node, 2);
     }  


    /**
     * constructor
     * <p>
     * Builds a declaration with a direct declarator.
     * </p>
     *
     * @param specs A pre-built ASTDeclarationSpecifiers object
     * @param decl A pre-built ASTDirectDeclarator object
     */

    public ParameterDeclarationBuilder(ASTDeclarationSpecifiers specs,
			    ASTDirectDeclarator decl) {
	root = new ASTParameterDeclaration(60);

	ADLCGenericVisitor.parentChild(root, specs, 0);

	ADLCGenericVisitor.parentChild(root, decl, 1);
    }    

    /**
     * constructor
     * <p>
     * Builds a declaration with a direct declarator and an extra node.
     * </p>
     *
     * @param specs A pre-built ASTDeclarationSpecifiers object
     * @param decl A pre-built ASTDirectDeclarator object
     * @param node A node appended after the declarator
     */

    public ParameterDeclarationBuilder(ASTDeclarationSpecifiers specs,
			    ASTDirectDeclarator decl, SimpleNode node) {
	root = new ASTParameterDeclaration(60);

	ADLCGenericVisitor.parentChild(root, specs, 0);
	ADLCGenericVisitor.parentChild(root, decl, 1);
	ADLCGenericVisitor.parentChild(root, node, 2);
    }      

    /**
     * constructor
     * <p>
     * Builds a declarator for the declaration.
     * </p>
     *
     * @param name A pre-built ASTName  object
     * @param decl A pre-built ASTDeclarator object
     */

    public ParameterDeclarationBuilder(ASTName name,ASTDeclarator decl) {
	root = new ASTParameterDeclaration(60);

	// As with the builtin form, the name is wrapped in a new specifiers node at index 0, and the
	// declarator follows at index 1.
	ASTDeclarationSpecifiers specs = new ASTDeclarationSpecifiers(39);

	ADLCGenericVisitor.parentChild(root, specs, 0);

	ADLCGenericVisitor.parentChild(specs, name, 0);
	ADLCGenericVisitor.parentChild(root, decl, 1);
    }    

    /**
     * Obtain the AST that this builder generates.
     * <p>
     * This is the access to the generated AST. 
     * </p>
     * @return Root of the generated AST
     */
    public ASTParameterDeclaration generatedAST() { return root; }
}

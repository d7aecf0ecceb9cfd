package ORG.torvodex.adl.translators.c;

import ORG.torvodex.adl.parsers.adlc.ADLCGenericVisitor;
import ORG.torvodex.adl.parsers.adlc.ASTParameterDeclaration;
import ORG.torvodex.adl.parsers.adlc.ASTParameterDeclarationList;

/**
 * Provide a builder that allows easy construction of 
 * ASTParameterDeclarationList object.
 */

public class ParameterDeclarationListBuilder {

    private ASTParameterDeclarationList root;
    /**
     * Next child index for addParameter. The no-argument constructor leaves it at 0. The
     * single-parameter constructors set it to 1 after filling slot 0.
     */
    private int index;

    /**
     * constructor
     */

    public ParameterDeclarationListBuilder() {
	root = new ASTParameterDeclarationList(59);
    }
    /**
     * constructor
     * <p>
     * Builds a list holding one parameter declaration.
     * </p>
     *
     * @param param A pre-built ASTParameterDeclaration object
     */

    public ParameterDeclarationListBuilder(ASTParameterDeclaration param) {
	// The no-argument constructor runs first so that root exists before the first child is
	// attached.
	this();
	ADLCGenericVisitor.parentChild(root, param, 0);
	index = 1;
    }

    /**
     * constructor
     * <p>
     * Builds a list holding one parameter declaration.
     * </p>
     *
     * @param builder A pre-built ParameterDeclarationBuilder object.
     */

    public ParameterDeclarationListBuilder(ParameterDeclarationBuilder builder) {
	this();
	ADLCGenericVisitor.parentChild(root, builder.generatedAST(), 0);
	index = 1;
    }   

    /**
     * Appends a parameter declaration to the list.
     *
     * @param param A pre-built ASTParameterDeclaration object
     * @return this builder
     */

     public ParameterDeclarationListBuilder addParameter(ASTParameterDeclaration param) {
	// The current index is used, then advanced. For example, a list started with one parameter
	// places the next two at indices 1 and 2.
	ADLCGenericVisitor.parentChild(root, param, index++);
	return this;
     }

    /**
     * Appends a parameter declaration to the list.
     *
     * @param builder A pre-built ParameterDeclarationBuilder object
     * @return this builder
     */

     public ParameterDeclarationListBuilder addParameter(ParameterDeclarationBuilder builder) {
	ADLCGenericVisitor.parentChild(root, builder.generatedAST(), index++);
	return this;
     }


    /**
     * Obtain the AST that this builder generates.
     * <p>
     * This is the access to the generated AST. 
     * </p>
     * @return Root of the generated AST
     */
    public ASTParameterDeclarationList generatedAST() { return root; }
}

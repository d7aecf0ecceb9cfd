package ORG.torvodex.adl.translators.cpp;

import ORG.torvodex.adl.parsers.adlcpp.ADLCPPGenericVisitor;
import ORG.torvodex.adl.parsers.adlcpp.ASTArgumentList;
import ORG.torvodex.adl.parsers.adlcpp.Node;

/**
 * Provide a builder that allows easy construction of a
 * ASTArgumentList object.
 */

public class ArgumentListBuilder {

    private ASTArgumentList root;
    /**
     * Next child index for addArgument. It starts at 0 after the no-argument constructor and at 1
     * after the one-node constructor.
     */
    private int index;

    /**
     * constructor
     */

    public ArgumentListBuilder() {
	root = new ASTArgumentList(78);
    }
    /**
     * constructor
     *
     * @param node A prebuilt node
     */

    public ArgumentListBuilder(Node node) {
	this();
	ADLCPPGenericVisitor.parentChild(root, node, 0);
	index = 1;
    }

    /**
     * Appends an argument to the list.
     *
     * @param node A pre-built node
     * @return this builder
     */

     public ArgumentListBuilder addArgument(Node node) {
	// The current index is used before it is advanced, so arguments keep the order in which they
	// were added.
	ADLCPPGenericVisitor.parentChild(root, node, index);
	index++;
	return this;
     }

    /**
     * Obtain the AST that this builder generates.
     * <p>
     * This is the access to the generated AST. 
     * </p>
     * @return Root of the generated AST
     */
    public ASTArgumentList generatedAST() { return root; }
}

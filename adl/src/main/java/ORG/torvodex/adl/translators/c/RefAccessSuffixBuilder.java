package ORG.torvodex.adl.translators.c;

import ORG.torvodex.adl.parsers.adlc.ADLCGenericVisitor;
import ORG.torvodex.adl.parsers.adlc.ASTName;
import ORG.torvodex.adl.parsers.adlc.ASTRefAccessSuffix;
import ORG.torvodex.adl.parsers.adlc.Node;

/**
 * Builds an ASTRefAccessSuffix with one child at index 0. When a suffix is also supplied, it
 * becomes a second child at index 1.
 */
public class RefAccessSuffixBuilder {
    
    private ASTRefAccessSuffix root;

    /**
     * constructor
     * <p>
     * An ASTName.
     * </p>
     *
     * @param ref A pre-built ASTName
     */
    public RefAccessSuffixBuilder(ASTName ref) {
	// An ASTName argument selects this overload over the Node one. Both place the argument at
	// index 0.
	root = new ASTRefAccessSuffix(102);
	ADLCGenericVisitor.parentChild(root, ref, 0);
    }

    /**
     * constructor
     * <p>
     * A pre-built ref suffix is supplied.
     * </p>
     *
     * @param suffix A pre-built Node
     */
    public RefAccessSuffixBuilder(Node suffix) {
	root = new ASTRefAccessSuffix(102);
	ADLCGenericVisitor.parentChild(root, suffix, 0);
    }

    /**
     * constructor
     * <p>
     * A pre-built reference and suffix are supplied.
     * </p>
     *
     * @param ref A pre-built Node
     * @param suffix A pre-built node
     */
    public RefAccessSuffixBuilder(Node ref,Node suffix) {
	root = new ASTRefAccessSuffix(102);
	ADLCGenericVisitor.parentChild(root, ref, 0);
	ADLCGenericVisitor.parentChild(root, suffix, 1);
    }

    /**
     * constructor
     * <p>
     * A name is supplied and turned into a name node.
     * </p>
     *
     * @param name A Fully Qualified Aco Name
     */
    public RefAccessSuffixBuilder(String  name) {
	root = new ASTRefAccessSuffix(102);
	ADLCGenericVisitor.parentChild(root, ADLCGenericVisitor.makeName(name), 0);
    }

    /**
     * constructor
     * <p>
     * A name is supplied and turned into a name node, followed by a suffix.
     * </p>
     *
     * @param name A Fully Qualified Aco Name
     * @param suffix A pre-built Node
     */
    public RefAccessSuffixBuilder(String name,Node suffix) {
	root = new ASTRefAccessSuffix(102);
	// The name becomes a name node through makeName and goes first. The suffix always follows at
	// index 1.
	ADLCGenericVisitor.parentChild(root, ADLCGenericVisitor.makeName(name), 0);
	ADLCGenericVisitor.parentChild(root, suffix, 1);
    }

    /**
     * Obtain the AST that this builder generates.
     * <p>
     * This is the access to the generated AST. 
     * </p>
     * @return Root of the generated AST
     */
    public ASTRefAccessSuffix generatedAST() { return root; }
}

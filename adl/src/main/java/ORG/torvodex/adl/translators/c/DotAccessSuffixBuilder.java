/*
 * Builds a dot-access suffix node with a member at child 0 and, in the two-argument forms, a
 * second node at child 1. Any string argument is first turned into a name node by makeName, so
 * ("s", rhs) and (makeName("s"), rhs) give the same tree.
 */
package ORG.torvodex.adl.translators.c;

import ORG.torvodex.adl.parsers.adlc.ADLCGenericVisitor;
import ORG.torvodex.adl.parsers.adlc.ASTDotAccessSuffix;
import ORG.torvodex.adl.parsers.adlc.ASTName;
import ORG.torvodex.adl.parsers.adlc.Node;

public class DotAccessSuffixBuilder {

	private ASTDotAccessSuffix root = new ASTDotAccessSuffix(101);

	public ASTDotAccessSuffix generatedAST() {
		return root;
    }

	public DotAccessSuffixBuilder(Node lhs, Node rhs) {
		ADLCGenericVisitor.parentChild(root, lhs, 0);
		ADLCGenericVisitor.parentChild(root, rhs, 1);
    }

    public DotAccessSuffixBuilder(Node name) {
		ADLCGenericVisitor.parentChild(root, name, 0);
    }

    public DotAccessSuffixBuilder(String lhs, Node rhs) {
		ADLCGenericVisitor.parentChild(root, ADLCGenericVisitor.makeName(lhs), 0);
		ADLCGenericVisitor.parentChild(root, rhs, 1);
    }

    /**
     * The compiler picks this overload for an argument typed as ASTName, and the result matches
     * the Node form.
     */
    public DotAccessSuffixBuilder(ASTName name) {
		ADLCGenericVisitor.parentChild(root, name, 0);
    }

	public DotAccessSuffixBuilder(String name) {
		ADLCGenericVisitor.parentChild(root, ADLCGenericVisitor.makeName(name), 0);
    }

}

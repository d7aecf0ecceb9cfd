package ORG.torvodex.adl.translators.cpp;

import ORG.torvodex.adl.parsers.adlcpp.ADLCPPGenericVisitor;
import ORG.torvodex.adl.parsers.adlcpp.ASTAssignmentExpr;
import ORG.torvodex.adl.parsers.adlcpp.ASTIdExpr;
import ORG.torvodex.adl.parsers.adlcpp.Node;
import ORG.torvodex.adl.parsers.adlcpp.SimpleNode;

/**
 * Builds an ASTAssignmentExpr whose operator comes from op. Its children are the left side at
 * index 0 and the right side at index 1.
 */
public class AssignmentBuilder {

    private ASTAssignmentExpr root;

    /**
     * constructor
     * <p>
     * A pre-built id expression, operator and expression is supplied.
     * </p>
     *
     * @param expr An ASTIdExpr.
     * @param op The assignment operator.
     * @param expr2 A node.
     */
    public AssignmentBuilder(ASTIdExpr expr,String op,Node expr2) {

	root = new ASTAssignmentExpr(61);
	// The operator string is stored as given; nothing here checks it.
	root.setOp(op);
	ADLCPPGenericVisitor.parentChild(root, expr, 0);
	ADLCPPGenericVisitor.parentChild(root, expr2, 1);
    }

    /**
     * constructor
     * <p>
     * A pre-built  expression, operator and expression is supplied.
     * Lets any simple node, e.g. one attached to an attribute or reference,
     * serve as the left-hand side.
     * </p>
     *
     * @param expr A simpleNode.
     * @param op The assignment operator.
     * @param expr2 A node.
     */
    public AssignmentBuilder(SimpleNode expr,String op,Node expr2) {

	root = new ASTAssignmentExpr(61);
	root.setOp(op);
	ADLCPPGenericVisitor.parentChild(root, expr, 0);
	ADLCPPGenericVisitor.parentChild(root, expr2, 1);
    }

    public AssignmentBuilder(String name,String op, Node expr2) {
	// The left side is made from name by makeIdExpr. For example, ("x", "=", e) gives operator "="
	// with an id expression for x at index 0 and e at index 1.
	this(ADLCPPGenericVisitor.makeIdExpr(name), op, expr2);
    }

    /**
     * Obtain the AST that this builder generates.
     * <p>
     * This is the access to the generated AST. 
     * </p>
     * @return Root of the generated AST
     */
    public ASTAssignmentExpr generatedAST() { return root; }
}

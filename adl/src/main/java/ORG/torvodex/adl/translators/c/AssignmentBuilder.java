package ORG.torvodex.adl.translators.c;

import ORG.torvodex.adl.parsers.PropertyAccessException;
import ORG.torvodex.adl.parsers.adlc.ADLCGenericVisitor;
import ORG.torvodex.adl.parsers.adlc.ASTAssignmentExpression;
import ORG.torvodex.adl.parsers.adlc.ASTName;
import ORG.torvodex.adl.parsers.adlc.Node;
import ORG.torvodex.adl.parsers.adlc.SimpleNode;

/**
 * Building blocks for constructing ADL ASTAssignmentExpression trees.
 * 
 * These simple classes oriented towards construction of AST from bottom. They allow to
 * build lower level parts of the tree separately, then glue them together
 * and use as part of bigger tree. Hierarchy of the trees is:
 * 
 * AssignmentBuilder
 *   [ PostfixExprBuilder
 *       ArgumentListBuilder ]
 */
public class AssignmentBuilder{

    private ASTAssignmentExpression root;


    /**
     * Construct assignment expression ("name operator valueNode")
     * 
     * @param valueNode Node representing construct that should be assigned to
     * something.
     */
    public AssignmentBuilder(ASTName name, String operator, Node valueNode) {
        // Child 0 is the target and child 1 the value, so ("abnormal", "=", spec) gives abnormal =
        // spec. A PropertyAccessException from setting the operator is ignored, and the node is
        // still built with both children.
        root = new ASTAssignmentExpression(80);
        try {
            root.setProperty("operator", operator);
        } catch (PropertyAccessException e) {
            // TODO: Should be handled better
        }
        ADLCGenericVisitor.parentChild(root, name, 0);
        ADLCGenericVisitor.parentChild(root, valueNode, 1);       
    }
    /**
     * Builds the same tree as the ASTName form, for a target that is any node rather than a plain
     * name.
     */
    public AssignmentBuilder(SimpleNode name, String operator, Node valueNode) {
        root = new ASTAssignmentExpression(80);
        try {
            root.setProperty("operator", operator);
        } catch (PropertyAccessException e) {
            // TODO: Should be handled better
        }
        ADLCGenericVisitor.parentChild(root, name, 0);
        ADLCGenericVisitor.parentChild(root, valueNode, 1);       
    }    
    /**
     * Which node constructor runs depends on the static type that makeName returns.
     */
    public AssignmentBuilder(String name, String operator, Node valueNode) {
        this(ADLCGenericVisitor.makeName(name), operator, valueNode);
    }

    /** 
     * @return ASTAssignmentExpression root node of generated tree.
     */
    public ASTAssignmentExpression generatedAST() {
        return root;
    }
}

package ORG.torvodex.adl.translators.c;

import ORG.torvodex.adl.parsers.adlc.ADLCGenericVisitor;
import ORG.torvodex.adl.parsers.adlc.ASTArgumentList;
import ORG.torvodex.adl.parsers.adlc.ASTExpression;
import ORG.torvodex.adl.parsers.adlc.Node;

/**
 * Simple class that build ADL ASTArgumentList tree nodes. 
 */
public class ArgumentListBuilder {

    /**
     * index counts the arguments added so far.
     */
    private ASTArgumentList root;
    private ASTExpression exprRoot;
    private int index;
    
    /**
     * Construct empty ArgumentListBuilder
     */
    public ArgumentListBuilder() {
        root = new ASTArgumentList(100);
    }
    
    /**
     * Construct ArgumentListBuilder containing just one argument.
     * 
     * @param arg the single argument
     */
    public ArgumentListBuilder(Node arg) {
        this();
        ADLCGenericVisitor.parentChild(root, arg, 0);
        index = 1;
    }
    
    /**
     * Add the @param expr expression to the argument list
     * 
     * @param expr ExpressionNode to be added
     */
    public ArgumentListBuilder addArgument(Node expr) {
        // From the second argument on, the arguments are held under one ASTExpression. The first
        // argument moves into it at slot 0 and later ones follow. For f(a, b, c) the root holds
        // one expression with children a, b, c. For f(a) it holds a directly, and with no
        // arguments it has no children.
        if (index >= 1) {
            if (exprRoot == null) {
                exprRoot = new ASTExpression(79);
                ADLCGenericVisitor.parentChild(exprRoot, root.jjtGetChild(0), 0);
                ADLCGenericVisitor.parentChild(root, exprRoot, 0);
            }
            ADLCGenericVisitor.parentChild(exprRoot, expr, index);
        } else {
            ADLCGenericVisitor.parentChild(root, expr, index);
        }
        index++;
        return this;
    }

    /**
     * Finally return root node of the tree.
     * 
     * @return ASTArgumentList node representing whole argument list.
     */
    public ASTArgumentList generatedAST() {
        return root;
    }
}

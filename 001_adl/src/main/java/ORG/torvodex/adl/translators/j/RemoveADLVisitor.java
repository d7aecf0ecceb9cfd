package ORG.torvodex.adl.translators.j;

import ORG.torvodex.adl.parsers.PropertyAccessException;
import ORG.torvodex.adl.parsers.adljava.ASTAllocationExpression;
import ORG.torvodex.adl.parsers.adljava.ASTArguments;
import ORG.torvodex.adl.parsers.adljava.ASTDotSuffix;
import ORG.torvodex.adl.parsers.adljava.ASTNullLiteral;
import ORG.torvodex.adl.parsers.adljava.ASTPrimaryExpression;
import ORG.torvodex.adl.parsers.adljava.ASTTDD_ADLExpression;
import ORG.torvodex.adl.parsers.adljava.ASTTDD_ADLnewExpression;
import ORG.torvodex.adl.parsers.adljava.Node;
import ORG.torvodex.adl.parsers.adljava.SimpleNode;

import java.util.Vector;

/**
 * Rewrites ADL expressions into allocations of generated ACO classes and collects those class
 * names, each only once.
 */
public class RemoveADLVisitor extends JGenericVisitor {

  private static final boolean debug = false;
  private Vector acoNames;

  public RemoveADLVisitor() {
    acoNames = new Vector();
  }

  public Vector getACONames() { return acoNames; }

  public Object visit(ASTPrimaryExpression node, Object data)
   {
    Node child = node.jjtGetChild(0);

    // The replacement already holds the allocation at 0 and a dot suffix at 1, so the remaining
    // suffixes shift up by one: original child i goes to i + 1.
    if (child instanceof ASTTDD_ADLnewExpression) {
        ASTPrimaryExpression newPrim = 
        	(ASTPrimaryExpression) child.jjtAccept(this, data);
        for (int i = 1; i < node.jjtGetNumChildren(); i++)
            parentChild(
                newPrim,
                (Node) node.jjtGetChild(i).jjtAccept(this, data),
                i + 1);
        return newPrim;
    }

    // Children are replaced in place by their visited results.
    for (int i = 0; i < node.jjtGetNumChildren(); i++)
      parentChild(
        node,
        (Node) node.jjtGetChild(i).jjtAccept(this, data),
        i);
    return node;
  }

  /**
   * Becomes new TACO(arg, this), e.g. type Stack gives new StackACO(..., this). For a class
   * reference arg is the name null; otherwise it is the visited first child.
   */
  public Object visit(ASTTDD_ADLExpression node, Object data) {
    ASTPrimaryExpression nameExp = 
    	new ASTPrimaryExpression(49);
    ASTAllocationExpression ae = 
    	new ASTAllocationExpression(64);
    String acoClassName = node.getTypeName() + "ACO";
    if (!acoNames.contains(acoClassName))
      acoNames.addElement(acoClassName);

    parentChild(ae, makeName(acoClassName), 0);
    parentChild(nameExp, ae, 0);

    boolean isClass = false;
    try { isClass = ((Boolean)((SimpleNode)node.jjtGetChild(0)).getProperty
                   ("isClass")).booleanValue(); 
    } catch (PropertyAccessException e) { isClass = false; }

    if (isClass) {
        ArgumentsBuilder argBuilder =
            new ArgumentsBuilder(makeName("null"));
        ASTArguments args = 
        	argBuilder.addArgument(makeName("this")).generatedAST();
        parentChild(ae, args, 1);
    }
    else {
        ArgumentsBuilder argBuilder =
            new ArgumentsBuilder((Node)node.jjtGetChild(0).jjtAccept(this, data));
        ASTArguments args = argBuilder.addArgument(makeName("this")).generatedAST();
        parentChild(ae, args, 1);
    }
    return nameExp;
  }

  /**
   * Becomes new NACO(null, this).N with N the first child's name, e.g. Stack gives new
   * StackACO(null, this).Stack.
   */
  public Object visit(ASTTDD_ADLnewExpression node, Object data) {
    ASTPrimaryExpression nameExp = null;
    ASTAllocationExpression ae = 
    	new ASTAllocationExpression(64);
    String acoClassName = ((SimpleNode)node.jjtGetChild(0)).getName() + "ACO";
    if (!acoNames.contains(acoClassName))
      acoNames.addElement(acoClassName);
    parentChild(ae, makeName(acoClassName), 0);

    ArgumentsBuilder argBuilder =
        new ArgumentsBuilder(new ASTNullLiteral(61));
    ASTArguments args = argBuilder.addArgument(makeName("this")).generatedAST();
    parentChild(ae, args, 1);

    ASTDotSuffix ds = new ASTDotSuffix(55);
    ds.setName(((SimpleNode)node.jjtGetChild(0)).getName());

    nameExp = new ASTPrimaryExpression(49);
    parentChild(nameExp, ae, 0);
    parentChild(nameExp, ds, 1);
    return nameExp;
  }
}

/*
 * Rewrites ADL expressions in a method body or factory code into Java allocations of ACO classes
 * and records each ACO class name it introduces. Each ADL expression becomes new TypeACO(arg,
 * context), where context is "this" by default or the name given to the constructor. The primary
 * expression visit puts each child's visit result back into that child's slot, so a replacement
 * returned by a child takes the ADL node's place. getACONames is read after the visit.
 */
package ORG.torvodex.adl.translators.j;

import ORG.torvodex.adl.parsers.PropertyAccessException;
import ORG.torvodex.adl.parsers.adljava.ASTAllocationExpression;
import ORG.torvodex.adl.parsers.adljava.ASTArguments;
import ORG.torvodex.adl.parsers.adljava.ASTDotSuffix;
import ORG.torvodex.adl.parsers.adljava.ASTName;
import ORG.torvodex.adl.parsers.adljava.ASTNullLiteral;
import ORG.torvodex.adl.parsers.adljava.ASTPrimaryExpression;
import ORG.torvodex.adl.parsers.adljava.ASTTDD_ADLExpression;
import ORG.torvodex.adl.parsers.adljava.ASTTDD_ADLnewExpression;
import ORG.torvodex.adl.parsers.adljava.Node;
import ORG.torvodex.adl.parsers.adljava.SimpleNode;
import ORG.torvodex.adl.symboltable.LAttribute;
import ORG.torvodex.adl.symboltable.LExpression;
import ORG.torvodex.adl.symboltable.TDDClass;

import java.util.Vector;

public class RemoveADLVisitor extends JGenericVisitor {

  private static final boolean debug = false;
  /**
   * Each ACO class name is added once, however often it is used.
   */
  private Vector acoNames;
  private String context = "this";  // the test an ACO reports to

  public RemoveADLVisitor() {
    acoNames = new Vector();
  }

  /**
   * For a factory, whose test is its testContext.
   */
  public RemoveADLVisitor(String context) {
    this();
    this.context = context;
  }

  public Vector getACONames() { return acoNames; }

  /**
   * A constant of a tdd class, this one's or a used one's, is read from its constants interface:
   * LOW of Base becomes Base_CST.LOW, and WHO.length of Base Base_CST.WHO.length.
   */
  public Object visit(ASTName node, Object data) {
    // Only the part before the first dot is looked up, so WHO.length is resolved through WHO; a
    // name with no scope skips the lookup and stays as it is.
    String first = node.getName().indexOf('.') < 0 ? node.getName()
      : node.getName().substring(0, node.getName().indexOf('.'));
    LExpression e = node.getScope() == null ? null : SimpleNode.stm.getExpression(first, node.getScope());
    if (e instanceof LAttribute && e.getEnclosingConstruct() instanceof TDDClass)
      node.setName(e.getEnclosingConstruct().getName() + "_CST." + node.getName());
    return node;
  }

  public Object visit(ASTPrimaryExpression node, Object data)
   {
    Node child = node.jjtGetChild(0);

    // The new-expression visit returns a fresh primary expression that already holds two children,
    // so the remaining suffixes move up one slot: the suffix at 1 goes to 2.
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

    // Every visit reached here must return a node, since the result replaces the child in its own
    // slot.
    for (int i = 0; i < node.jjtGetNumChildren(); i++)
      parentChild(
        node,
        (Node) node.jjtGetChild(i).jjtAccept(this, data),
        i);
    return node;
  }

  /**
   * Becomes new TACO(arg, this), e.g. type Stack gives new StackACO(..., this). For a class
   * reference arg is the name null; otherwise it is the visited first child. In a factory this
   * is testContext.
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
    // A missing isClass property counts as false, so the first child is visited and passed as the
    // first argument.
    try { isClass = ((Boolean)((SimpleNode)node.jjtGetChild(0)).getProperty
                   ("isClass")).booleanValue(); 
    } catch (PropertyAccessException e) { isClass = false; }

    if (isClass) {
        ArgumentsBuilder argBuilder =
            new ArgumentsBuilder(makeName("null"));
        ASTArguments args = 
        	argBuilder.addArgument(makeName(context)).generatedAST();
        parentChild(ae, args, 1);
    }
    else {
        ArgumentsBuilder argBuilder =
            new ArgumentsBuilder((Node)node.jjtGetChild(0).jjtAccept(this, data));
        ASTArguments args = argBuilder.addArgument(makeName(context)).generatedAST();
        parentChild(ae, args, 1);
    }
    return nameExp;
  }

  /**
   * For an ADL new expression whose first child is named N, builds new NACO(null, context)
   * followed by a dot suffix named N; unlike the class case, the first argument is a null literal,
   * not the name null.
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
    ASTArguments args = argBuilder.addArgument(makeName(context)).generatedAST();
    parentChild(ae, args, 1);

    ASTDotSuffix ds = new ASTDotSuffix(55);
    ds.setName(((SimpleNode)node.jjtGetChild(0)).getName());

    nameExp = new ASTPrimaryExpression(49);
    parentChild(nameExp, ae, 0);
    parentChild(nameExp, ds, 1);
    return nameExp;
  }
}

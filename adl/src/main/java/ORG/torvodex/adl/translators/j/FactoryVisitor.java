package ORG.torvodex.adl.translators.j;

import ORG.torvodex.adl.parsers.adljava.ASTAllocationExpression;
import ORG.torvodex.adl.parsers.adljava.ASTReturnStatement;
import ORG.torvodex.adl.parsers.adljava.Node;

/**
 * This class visits the factory.adl tree and produces a TDD.java tree
 * by adding the class name to all the return statements in the tree.
 */

public class FactoryVisitor extends JGenericVisitor {
  private static final boolean debug = false;

  /**
   * Adds the class name passed as data to the tree
   * of a factory's return statements (return exp):      
   *	return new className(exp); 
   */   
  public Object visit(ASTReturnStatement n, Object data) {
    // A bare return is left unchanged. data must be the class name as a String, so with "Foo",
    // return x becomes return new Foo(x).
    if (n.jjtGetNumChildren() == 0)
      return n; 
    Node child = n.jjtGetChild(0);
    
    ASTAllocationExpression parent = new ASTAllocationExpression(64);

    JGenericVisitor.parentChild(parent, JGenericVisitor.makeName((String) data), 0);

    JGenericVisitor.parentChild(parent, new ArgumentsBuilder(child).generatedAST(), 1);
    
    // A fresh return node is handed back for the caller to put in place of n.
    ASTReturnStatement parent2 = new ASTReturnStatement(117);
    JGenericVisitor.parentChild(parent2, parent, 0);

    return parent2;
  }
}

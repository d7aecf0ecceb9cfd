/*
 * Builds an ASTAssignment that stores the given operator string, with the target as child 0 and
 * the value expression as child 1.
 */
package ORG.torvodex.adl.translators.j;

import ORG.torvodex.adl.parsers.adljava.ASTAssignment;
import ORG.torvodex.adl.parsers.adljava.ASTName;
import ORG.torvodex.adl.parsers.adljava.Node;
import ORG.torvodex.adl.parsers.adljava.SimpleNode;

public class AssignmentBuilder {
  private ASTAssignment root = new ASTAssignment(124);

  public AssignmentBuilder(ASTName name, String op, Node e) {
    root.setOp(op);
    JGenericVisitor.parentChild(root, name, 0);
    JGenericVisitor.parentChild(root, e, 1);
  }

  public AssignmentBuilder(SimpleNode sn, String op, Node e) {
    root.setOp(op);
    JGenericVisitor.parentChild(root, sn, 0);
    JGenericVisitor.parentChild(root, e, 1);
  }

  /**
   * A plain string target is turned into an ASTName by makeName; for example, ("x", "=", e) gives
   * x = e.
   */
  public AssignmentBuilder(String s, String op, Node e) {
    this(JGenericVisitor.makeName(s), op, e);
  }

  public ASTAssignment generatedAST() {
    return root;
  }
}

/*
 * Base AST node of the ADL/C parser. It keeps the parent link, a child array grown by index, and
 * the name, scope and line number set during parsing and checking. Visiting, deep cloning and
 * dumping all recurse over the child array.
 */
package ORG.torvodex.adl.parsers.adlc;

import ORG.torvodex.adl.parsers.ADLNode;
import ORG.torvodex.adl.symboltable.Scope;
import ORG.torvodex.adl.symboltable.c.CSymbolFactory;
import ORG.torvodex.adl.symboltable.c.CSymbolTableMgr;

import java.io.PrintStream;

public class SimpleNode extends ADLNode implements Node, Cloneable {
  /**
   * Static, so every node and every parse unit works on one symbol table manager, and code that
   * switches files must save and restore its context.
   */
  public static CSymbolTableMgr stm = new CSymbolTableMgr(); // Symbol table manager visible to all derived classes
  public static CSymbolFactory sbf = (CSymbolFactory) stm.getSymbolFactory();

  protected Node parent;
  protected Node[] children;
  protected ADLCParser parser;
  // Kept in private fields, not properties: a clone shares the property set of its original
  private String name = null;
  private Scope scope = null;
  //Set the line number during parse
  private int lineNumber = 0;

  public SimpleNode(int i) {
    super(i);
  }

  public SimpleNode(ADLCParser p, int i) {
    this(i);
    parser = p;
  }

  public Object childrenAccept(ADLCParserVisitor visitor, Object data) {
    if (children != null) {
      for (int i = 0; i < children.length; ++i) {
        children[i].jjtAccept(visitor, data);
      }
    }
    // The children's return values are dropped, and the caller's data comes back unchanged.
    return data;
  }

  public Object clone() throws CloneNotSupportedException {
    // The shallow copy keeps the original's parent, name and scope. Only the children are
    // replaced, by deep copies whose parent is the clone.
    SimpleNode result = (SimpleNode) super.clone();

    if (children != null) {
      result.children = new Node[children.length];
      for (int i = 0; i < children.length; i++) {
        // Every child must be a SimpleNode, or the cast throws ClassCastException.
        SimpleNode n = (SimpleNode) ((SimpleNode) children[i]).clone();
        result.jjtAddChild(n, i);
        n.jjtSetParent(result);
      }
    }
    return result;
  }

  protected void dumpNode(PrintStream ps, String header, String indent, int l) {
    super.dumpNode(ps, header, indent, l);
    // Each child is dumped with its index as header, indented one more space per level.
    if (children != null) {
      for (int i = 0; i < children.length; ++i) {
        ((SimpleNode) children[i]).dumpNode(ps, String.valueOf(i), indent + " ", l);
      }
    }
  }

  public int getLineNumber() {
    return lineNumber;
  }

  /** The name, or null when none was given. */
  public String getName() {
    return name;
  }

  public Scope getScope() {
    return scope;
  }

  public Object jjtAccept(ADLCParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }

  /**
   * The array grows to exactly i + 1 slots, keeping existing children.
   */
  public void jjtAddChild(Node n, int i) {
    // Example: adding at index 4 to two children gives five slots. Slots 2 and 3 stay null but are
    // still counted by jjtGetNumChildren. An index below the length replaces that child.
    if (children == null) {
      children = new Node[i + 1];
    } else if (i >= children.length) {
      Node c[] = new Node[i + 1];
      System.arraycopy(children, 0, c, 0, children.length);
      children = c;
    }
    children[i] = n;
  }

  public Node jjtGetChild(int i) {
    // Throws NullPointerException on a node without children and ArrayIndexOutOfBoundsException
    // outside 0..length-1.
    return children[i];
  }

  public int jjtGetNumChildren() {
    return (children == null) ? 0 : children.length;
  }

  public Node jjtGetParent() {
    return parent;
  }

  public void jjtSetParent(Node n) {
    parent = n;
  }

  public void setLineNumber(int lineNo) {
    lineNumber = lineNo;
  }

  public void setName(String n) {
    name = n;
  }

  public void setScope(Scope s) {
    scope = s;
  }

  public String toString() {
    // The name of the node kind, looked up by the node's id.
    return ADLCParserTreeConstants.jjtNodeName[id];
  }
}

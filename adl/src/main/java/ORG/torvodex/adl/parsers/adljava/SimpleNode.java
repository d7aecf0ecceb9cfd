/*
 * Base node of the ADL/Java syntax tree: it keeps the parent, a child array, a name, literal text,
 * a line number and a scope, and stores operators as node properties. Visitors enter through
 * jjtAccept and walk children through childrenAccept. The static symbol table manager is shared by
 * every node and by the parse units that parse and check files.
 */
package ORG.torvodex.adl.parsers.adljava;

import ORG.torvodex.adl.parsers.ADLNode;
import ORG.torvodex.adl.parsers.PropertyAccessException;
import ORG.torvodex.adl.symboltable.Scope;
import ORG.torvodex.adl.symboltable.j.JSymbolFactory;
import ORG.torvodex.adl.symboltable.j.JSymbolTableMgr;

import java.io.PrintStream;

public class SimpleNode extends ADLNode implements Node, Cloneable {
  /**
   * One manager for the whole run; ParseUnit saves and restores its context around each parse and
   * type check.
   */
  public static JSymbolTableMgr stm = new JSymbolTableMgr();
  public static JSymbolFactory sbf = (JSymbolFactory) stm.getSymbolFactory();

  protected Node parent;
  protected Node[] children;
  protected ADLJavaParser parser;
  /** Public, so that the property "name" reads it. */
  public String name;
  private String value;
  private int lineNumber = 0;
  private Scope scope;

  public SimpleNode(int i) {
    super(i);
  }

  public SimpleNode(ADLJavaParser p, int i) {
    this(i);
    parser = p;
  }

  /** Visits the children in order; their results are discarded and data is returned. */
  public Object childrenAccept(ADLJavaParserVisitor visitor, Object data) {
    // The same data object goes to every child, so a visitor collects results through it rather
    // than through return values.
    if (children != null) {
      for (int i = 0; i < children.length; ++i) {
        children[i].jjtAccept(visitor, data);
      }
    }
    return data;
  }

  /** Deep copy: the children are cloned and reparented to the copy. */
  public Object clone() throws CloneNotSupportedException {
    SimpleNode result = (SimpleNode) super.clone();

    if (children != null) {
      // super.clone copies only the array reference, so without a fresh array the copy and the
      // original would share children.
      result.children = new Node[children.length];
      for (int i = 0; i < children.length; i++) {
        // Gaps left by jjtAddChild stay null in the copy.
        if (children[i] == null)
          continue;
        SimpleNode n = (SimpleNode) ((SimpleNode) children[i]).clone();
        result.jjtAddChild(n, i);
        // Reparenting makes jjtGetParent on a cloned child return the copy, not the original.
        n.jjtSetParent(result);
      }
    }
    return result;
  }

  protected void dumpNode(PrintStream ps, String header, String indent, int l) {
    super.dumpNode(ps, header, indent, l);
    if (children != null) {
      for (int i = 0; i < children.length; ++i) {
        if (children[i] != null)
          ((SimpleNode) children[i]).dumpNode(ps, String.valueOf(i), indent + " ", l);
      }
    }
  }

  public int getLineNumber() {
    return lineNumber;
  }

  public void setLineNumber(int lineNo) {
    lineNumber = lineNo;
  }

  public String getName() {
    return name;
  }

  public void setName(String n) {
    name = n;
  }

  public Scope getScope() {
    return scope;
  }

  public void setScope(Scope s) {
    scope = s;
  }

  /** The literal's text, a string literal with its quotes. */
  public String getValue() {
    return value;
  }

  public void setValue(String v) {
    value = v;
  }

  public void setValue(boolean v) {
    value = String.valueOf(v);
  }

  public void setValue(int v) {
    value = String.valueOf(v);
  }

  /** The operator of an assignment, unary, postfix or implication node (property "op"). */
  public String getOp() {
    try {
      // Checking hasProperty first makes a missing operator give null.
      return hasProperty("op") ? (String) getProperty("op") : null;
    } catch (PropertyAccessException e) {
      return null;
    }
  }

  public void setOp(String op) {
    try {
      setProperty("op", op);
    } catch (PropertyAccessException e) {
      // The checked exception is turned into an Error, so callers need no handler.
      throw new Error(e.getMessage());
    }
  }

  /** The n-1 operators between the n operands of a binary node (property "operators"). */
  public String[] getOps() {
    try {
      return hasProperty("operators") ? (String[]) getProperty("operators") : null;
    } catch (PropertyAccessException e) {
      return null;
    }
  }

  public void setOps(String[] ops) {
    try {
      setProperty("operators", ops);
    } catch (PropertyAccessException e) {
      throw new Error(e.getMessage());
    }
  }

  public Object jjtAccept(ADLJavaParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }

  /** Replaces slot i, growing the array to i + 1 when needed; skipped slots stay null. */
  public void jjtAddChild(Node n, int i) {
    // Example: with two children, adding at slot 4 grows the array to five and leaves slots 2 and
    // 3 null; jjtGetNumChildren then reports 5.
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

  public String toString() {
    // The node id indexes the generated table of node names.
    return ADLJavaParserTreeConstants.jjtNodeName[id];
  }
}

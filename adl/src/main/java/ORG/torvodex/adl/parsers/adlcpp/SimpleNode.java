/*
 * Base node of the ADL C++ syntax tree: it holds a parent link, a growable child array, the source
 * file, line, column and scope, and it dispatches visitors to itself or to its children. The
 * static stm and sbf are one symbol-table manager and its symbol factory, shared by every node and
 * by the parse units, so a pass that changes stm's context affects them all. clone copies a node
 * deeply and dumpNode prints it recursively.
 */
package ORG.torvodex.adl.parsers.adlcpp;

import ORG.torvodex.adl.parsers.ADLNode;
import ORG.torvodex.adl.parsers.ParseException;
import ORG.torvodex.adl.symboltable.Scope;
import ORG.torvodex.adl.symboltable.c.CPPSymbolFactory;
import ORG.torvodex.adl.symboltable.c.CPPSymbolTableMgr;

import java.io.PrintStream;

public class SimpleNode extends ADLNode implements Node, Cloneable {
  public static  CPPSymbolTableMgr stm = new CPPSymbolTableMgr(); // Symbol table manager visible to all derived classes
  /**
   * Taken from stm once, when the class loads, so it stays bound to that manager even if stm is
   * later reassigned.
   */
  public static CPPSymbolFactory sbf = 
  	(CPPSymbolFactory) stm.getSymbolFactory();

  protected Node parent;
  protected Node[] children;
  protected ADLCPPParser parser;
  private String file;
  //Set the line number during parse
  private int lineNumber = 0;
  private int columnNumber = 0;
  private Scope scope;
  private boolean ellipsis = false;
  protected final boolean debug = false;

	public SimpleNode(int i) {
		super(i);
	}

	public SimpleNode(ADLCPPParser p, int i) {
		this(i);
		this.parser = p;
	}

  /**
   * Visits the children in order and discards their results; the same data object is returned,
   * including when there are no children.
   */
  public Object childrenAccept(ADLCPPParserVisitor visitor, Object data)
    throws ParseException {
    if (children != null) {
      for (int i = 0; i < children.length; ++i) {
        children[i].jjtAccept(visitor, data);
      }
      return data;
    }else{
    	return data;
    }	 
  }
 
  /**
   * Starts at index begin; a begin at or past the child count visits nothing.
   */
  public Object childrenAccept(ADLCPPParserVisitor visitor, Object data, int begin)
    throws ParseException{
 	if (children != null) {
 	  for (int i = begin; i < children.length; ++i) {
 	    children[i].jjtAccept(visitor, data);
 	  }
 	  return data;
	}else{
 	  return data;
	}	
 }
    
  /**
   * super.clone copies fields shallowly, so the copy would share this node's child array. A fresh
   * array is therefore filled with deep copies whose parent is the copy, while the copy's own
   * parent stays the original's.
   */
  public Object clone() throws CloneNotSupportedException {
    SimpleNode result = (SimpleNode)super.clone();

    if (children != null) {
      result.children = new Node[children.length];
    }

    if (children != null) {
      for (int i = 0; i < children.length; i++) {
        SimpleNode n = (SimpleNode) ((SimpleNode)children[i]).clone();
        result.jjtAddChild(n, i);
        n.jjtSetParent(result);
      }
    }

    return result;
  }

  protected void dumpNode(PrintStream ps, String header, String indent, int l) {
    super.dumpNode(ps, header, indent, l);
    dumpNodeChildren(ps, indent, l);
  }

  /**
   * Each child's header is its index and its indent gains one space per level, so grandchildren
   * print two spaces deeper than this node.
   */
  protected void dumpNodeChildren(PrintStream ps, String indent, int l) {
    int numChild = 0;

    if (children != null) {
      for (int i = 0; i < children.length; ++i) {
      	String header = String.valueOf(numChild++);
        // Cast the node to SimpleNode instead of Node
        ((SimpleNode)children[i]).dumpNode(ps, header, indent + " ", l);
      }
    }
  }
  public void errorMessage(int lineNo, String message) throws ParseException{
  	// Reports one less than the given line: for lineNo 10 in a.cpp the message starts "a.cpp:9: ".
  	// The method always ends by throwing.
  	String msg = file + ":" + (lineNo - 1) + ": " + message + "\n";
  	ParseException pe = new ParseException(msg);  	
  	throw pe;
  }
  public void errorMessage(String message)throws ParseException{
  	errorMessage(getLineNumber(), message);
  }
  public int getColumnNumber(){
  	return columnNumber;
  }
  public int getLineNumber(){
  	return lineNumber;
  }
  public Scope getScope(){
  	return scope;
  }
  /** Whether a parameter list of this declarator ends in "...". */
  public boolean lastParameterIsEllipsis(){
  	return ellipsis;
  }
  
  public Object jjtAccept(ADLCPPParserVisitor visitor, Object data)
    throws ParseException {
    return visitor.visit(this, data);
  }

  public void jjtAddChild(Node n, int i) {
    // Grows the array to exactly i + 1 slots when i is past the end; adding first at index 2 gives
    // three slots with 0 and 1 left null, and jjtGetNumChildren counts those null slots.
    if (children == null) {
      children = new Node[i + 1];
    }    else if (i >= children.length) {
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
  public void resetChildren(){
  	// Afterwards jjtGetNumChildren returns 0 and the childrenAccept methods visit nothing.
  	children = null;
  }
  public void setColumnNumber(int colNo){
  	columnNumber = colNo;
  }
  public void setCurrentFile(String program){
  	file = program;
  }
	public void setLineNumber(int lineNo){
		lineNumber = lineNo;
	}
	public void setScope(Scope s){
		scope = s;
	}
	public void setLastParameterIsEllipsis(boolean e){
		ellipsis = e;
	}
  public String toString() {
    // Uses the node's id as an index into jjtNodeName.
    return ADLCPPParserTreeConstants.jjtNodeName[id];
  }

  /** Keeps only the first count children. */
  public void trimChildren(int count) {
    // A count not below the current size leaves the array untouched; with five children,
    // trimChildren(2) keeps indices 0 and 1 in a new array.
    if (children != null && count < children.length) {
      Node[] c = new Node[count];
      for (int i = 0; i < count; i++) {
        c[i] = children[i];
      }
      children = c;
    }
  }
}

package ORG.torvodex.adl.parsers;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Vector;

/** ADLNode is the base class of the hierarchy of ADL language objects.
  * <p>
  * Besides the source tokens it was parsed from, each node can carry a set
  * of dynamic properties, stored in a {@link PropertySet} that is created
  * on first use.
  */

public abstract class ADLNode implements Cloneable {
  
  protected int id;
  public Token firstToken;
  public Token lastToken;
  public int serialNumber;
  /**
   * Shared by every node; each constructor and clone call takes the next value, so the first node
   * created gets serial number 1.
   */
  private static int last_serial_number = 0;
  
  /** Set of dynamic properties. */
  private PropertySet properties = null;
  
  public ADLNode(int i) {
    id = i;
    serialNumber = ++last_serial_number;
  }
  
  /** Escapes double quotes and backslashes; all other characters are kept as they are. */
  private final String addEscapes(String str) {
    StringBuffer retval = new StringBuffer();
    for (int i = 0; i < str.length(); i++) {
      switch (str.charAt(i)) {
        case '\"':
          retval.append("\\\"");
          continue;
        case '\\':
          retval.append("\\\\");
          continue;
        default:
          retval.append(str.charAt(i));
          continue;
      }
    }
    return retval.toString();
  }

  /** Adds the source tokens for an expression to the current node.
    *
    * @param t the token representing the start of the ADL expression. If 
    * this node already has some tokens added, the new tokens are added 
    * to them at the end.
    */

  public final void appendToken(Token t) {
    // lastToken is the token after this node's last token. On the first call the node covers
    // exactly t.
    if (firstToken == null) {
      firstToken = t;
      lastToken = t.next;
    } else {
      // Walk to the token just before lastToken (or to the chain's end) and link t in there. This
      // rewires the shared Token chain, so tokens after the old end are no longer reached from
      // this node.
      Token currentToken = firstToken;
      while (currentToken.next != null && 
             currentToken.next != lastToken) {
        currentToken = currentToken.next;
      }
      //append the new expression in its place
      currentToken.next = t;
      lastToken = t.next;
    }
  }

  /** Creates a clone of this node using Java's clone facility, which
    * creates a shallow object copy. The clone gets a new serial number.
    *
    * @return Object representing a clone of this node. The runtime type
    * of this is the same type as the node.
    */

  public Object clone() throws CloneNotSupportedException {
    ADLNode n;
    
    n = (ADLNode) super.clone();
    // super.clone() copies field references, so the clone shares the original's PropertySet and
    // token links; only the serial number differs.
    n.serialNumber = ++last_serial_number;
    return n;
  }

  /** Transfers all properties <i>in this</i> from <i>n</i>.
    * Properties that this node already has are not overwritten.
    *
    * @param n the ADLNode from which to copy properties.
    */
  public final void copyFrom(ADLNode n) {
    Enumeration e;
    Object k, v;

    // A clone and its original share one PropertySet, so there is nothing to copy.
    if (properties == n.properties)
      return;
    // A null enumeration means the source never had a property set.
    if ((e = n.getKeys()) == null)
      return;
    while (e.hasMoreElements()) {
      k = e.nextElement();
      // Keys already present keep their current values.
      if (hasProperty(k))
        continue;
      try {
        setProperty(k, n.getProperty(k));
      } catch (PropertyAccessException ex) {
        // A failing key is reported and the remaining keys are still copied.
        System.out.println("PropertyAccessException in copyFrom for property: " +
            k + " " + ex.getMessage());
      }
    }
  }

  /** Transfers the source token links <i>from</i> a node.
    *
    * @param n the ADLNode to copy from.
    */
  public final void copySourceTokens(ADLNode n) {
    // The Token objects are shared with n, not copied.
    firstToken = n.firstToken;
    lastToken = n.lastToken;
  }

  /**
   * Default dump. Prints this node and its properties to the given stream.
   */
  public void dump(OutputStream os, int typeMask) {
    // os must really be a PrintStream, or this cast throws ClassCastException.
    dumpNode((PrintStream)os, "", " ", typeMask);
  }
  
  /** Dump this node.
    *
    * @param p the information stream, usually Java standard out or the log.
    * @param s2 a String to preload the dump build for a node.
    * @param s the indent prefix.
    * @param i verbosity level.
    */
  protected void dumpNode(PrintStream p, String s2, String s, int i) {
    p.print(s + s2 + ": " + this);
    p.println("");
    dumpNodeProperties(p, s, i);
  }

  /** Dump the properties for a node.
    *
    * @param p print stream.
    * @param s indentation string.
    * @param i verbosity level.
    */
  protected void dumpNodeProperties(PrintStream p, String s, int i) {
    Enumeration e;
    Object o;

    // Integer.MAX_VALUE dumps every stored key; any other level dumps only the keys from
    // getDumpKeys.
    if (i == Integer.MAX_VALUE) {
      e = getKeys();
    } else {
      e = getDumpKeys(i).elements();
    }
    while (e != null && e.hasMoreElements()) {
      o = e.nextElement();
      // Dump keys that are not stored, such as "SerialNumber" on most nodes, print nothing.
      if (hasProperty(o))
        dumpProperty(p, s, o);
    }
    return;
  }

  /** Dumps a single property. 
    *
    * @param p the print stream to dump to.
    * @param s the indent prefix.
    * @param k the key of the property.  
    */
  protected void dumpProperty(PrintStream p, String s, Object k) {
    try {
      p.println(s + " " + k + "=" + getProperty(k));
    } catch (PropertyAccessException e) {
      p.println(s + " " + k + " !!! " + e.getMessage());
    }
  }

  /** Computes the vector of keys for the dump properties.
    * Contains "SerialNumber" to print the serial 
    * number for high verbosity. 
    *
    * @param i verbosity level.
    */
  protected Vector getDumpKeys(int i) {
    Vector retval = new Vector();
    // Levels above 1000 ask for "SerialNumber"; it prints only if hasProperty reports that key.
    if (i > 1000)
      retval.addElement("SerialNumber");
    return retval;
  }

  /** Returns the ADL expression currently attached to this node.
    *
    * @return a string representing the current expression, or "" if this node has
    *         no associated expression.
    */
  public final String getExpressionImage() {
    // Prints a diagnostic to standard out instead of throwing.
    if (firstToken == null) {
      System.out.println("null token for node " + this);
      return "";
    } else {
      StringBuffer buf = new StringBuffer();
      buf.append(addEscapes(firstToken.image));
      // Images are joined with single spaces, so tokens a, +, b give "a + b". When firstToken
      // equals lastToken, only the first image is returned.
      if (firstToken != lastToken) {
        Token currentToken = firstToken.next;
        while (currentToken != null && currentToken != lastToken) {
          buf.append(" " + addEscapes(currentToken.image));
          currentToken = currentToken.next;
        }
      }
      return buf.toString();
    }
  }

  /** Returns an enumeration of Object representing the keys for
    * the properties stored in this node's PropertySet.
    *
    * @return Enumeration of keys or null if no properties.
    */
  public final Enumeration getKeys() {
    // Returns null, not an empty enumeration, until the first setProperty; callers must check.
    if (properties == null)
      return null;
    else
      return properties.keys();
  }

  /** Get a property.
    *
    * @param o the key to the property.
    * @return the value of the property.
    */
  public final Object getProperty(Object o) throws PropertyAccessException {
    // Throws rather than returning null when no property was ever set.
    if (properties == null)
      throw new PropertyAccessException("No Properties!");
    else
      return properties.get(o);
  }

  /** Get a property.
    *
    * @param o the key to the property.
    * @param i the element of the property.
    * @return the value of the property.
    */
  public final Object getProperty(Object o, int i) throws PropertyAccessException, 
    ArrayIndexOutOfBoundsException {
    if (properties == null)
      throw new PropertyAccessException("No Properties!");
    else
      return properties.get(o, i);
  }

  /**
   * Returns the concatenated source images of this node's tokens.
   */
  public final String getSourceText() {
    // Unlike getExpressionImage, uses sourceImage() with no separator and no escapes (the text
    // is documented as written) and returns "" when there is no token or firstToken equals lastToken.
    StringBuffer buf = new StringBuffer();
    Token currentToken = firstToken;
    while (currentToken != null && currentToken != lastToken) {
      buf.append(currentToken.sourceImage());
      currentToken = currentToken.next;
    }
    return buf.toString();
  }

  /** Provides the means to test whether a property is in the 
    * PropertySet of this node.
    * 
    * @param o the key for the property.
    * @return boolean true if the property exists.
    */
  public final boolean hasProperty(Object o) {
    if (properties == null)
      return false;
    else
      return properties.has(o);
  }

  /** This method is called after all the child nodes have been
    * added.
    */
  public void jjtClose() {
  }

  /** This method is called after the node has been made the current
    * node.  It indicates that child nodes can now be added to it.
    */
  public void jjtOpen() {
  }

  /**
   * Overwrites t.next, so whatever t pointed to before is dropped; lastToken is unchanged.
   */
  public final void prependToken(Token t) {
    t.next = firstToken;
    firstToken = t;
  }

  /** Remove a property. Does nothing if this node has no properties.
    *
    * @param o the key to the property to remove.
    */
  public final void removeProperty(Object o) 
    throws NoSuchPropertyException {
    if (properties != null) {
      properties.remove(o);
    }
  }

  /** Set a property.
    *
    * @param o the key to the property to set.
    * @param i index of the property.
    * @param v the value of the property to set.
    */
  public final void setProperty(Object o, int i, Object v) 
    throws PropertyAccessException, ArrayIndexOutOfBoundsException {
    // The property set is created lazily on the first write.
    if (properties == null)
      properties = new PropertySet(this);
    properties.set(o, i, v);
  }

  /** Set a property.
    *
    * @param o the key to the property to set.
    * @param v the value of the property to set.
    */
  public final void setProperty(Object o, Object v) 
    throws PropertyAccessException {
    if (properties == null)
      properties = new PropertySet(this);
    properties.set(o, v);
  }
  
  /** Adds the parameter string prefix to this node's normal toString() output.
    *
    * @param s the indentation to add to the output of a toString() method.
    */

  public String toString(String s) {
    return s + this.toString();
  }  
}

package ORG.torvodex.adl.parsers.adlcpp;

import ORG.torvodex.adl.parsers.ParseException;
import ORG.torvodex.adl.parsers.PropertyAccessException;
import ORG.torvodex.adl.symboltable.LType;

/** 
 * Node representing a type name in C++ code.
 * Node properties:
 * <ul>
 * <li> type, property of type <code>ORG.torvodex.adl.symboltable.LType</code>, containing the
 * type of the declaration.
 * </ul>
 */


public class ASTTypeName extends SimpleNode implements Typed {
	public ASTTypeName(int id) {
		super(id);
	}

	public ASTTypeName(ADLCPPParser p, int id) {
		super(p, id);
	}

  /**
   * Return the type of the node.
   *
   * @return The type of this node.
   */
  public LType getType() {
    // Returns null when the type cannot be read. Unlike ASTUnaryExpr, there is no fallback to a
    // child's type.
    try {
      return (LType)getProperty("type");		
    } catch (PropertyAccessException e) {
      return null;
    }
  }

	public Object jjtAccept(ADLCPPParserVisitor visitor, Object data) throws ParseException {
		return visitor.visit(this, data);
	}

  /**
   * Set the type of the node.
   *
   * @param t The new type of the node.
   */
  public void setType(LType t) {
    // A failed store is ignored, and getType then returns null.
    try { setProperty("type",t);}
    catch (PropertyAccessException e) {}
  }
}

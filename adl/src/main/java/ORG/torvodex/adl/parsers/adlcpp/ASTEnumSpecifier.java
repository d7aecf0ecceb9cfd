/*
 * Keeps the CEnum built for an enum specifier in the "enum" node property, where setEnum stores it
 * and getEnum reads it back.
 */
package ORG.torvodex.adl.parsers.adlcpp;

import ORG.torvodex.adl.parsers.ParseException;
import ORG.torvodex.adl.parsers.PropertyAccessException;
import ORG.torvodex.adl.symboltable.LType;
import ORG.torvodex.adl.symboltable.c.CEnum;

public class ASTEnumSpecifier extends SimpleNode {
  /** Written without a name (it may take its typedef's name later). */
  public boolean anonymous = false;

  public ASTEnumSpecifier(int id) {
    super(id);
  }

  public ASTEnumSpecifier(ADLCPPParser p, int id) {
    super(p, id);
  }

  /**
   * Returns null when the property was never set; getEnumName then gives a single space instead of
   * a name.
   */
  public CEnum getEnum()
  {
    try
    {
      return (CEnum)getProperty("enum");
    }
    catch (PropertyAccessException e)
    {
     return null;
    }
  }

  public String getEnumName()
  {
    LType t = getEnum();

    if (t!=null)
      return t.getName();
    else return " ";
  }

  /** Accept the visitor. **/
  public Object jjtAccept(ADLCPPParserVisitor visitor, Object data) throws ParseException {
    return visitor.visit(this, data);
  }

  public void setEnum(CEnum e)
  {
    try
    {
      setProperty("enum",e);
    }
    catch (PropertyAccessException f)
    {
    }

  }

}

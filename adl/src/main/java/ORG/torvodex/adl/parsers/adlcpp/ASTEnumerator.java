/*
 * Keeps an enumerator's identifier in the "name" node property.
 */
package ORG.torvodex.adl.parsers.adlcpp;

import ORG.torvodex.adl.parsers.ParseException;
import ORG.torvodex.adl.parsers.PropertyAccessException;

public class ASTEnumerator extends SimpleNode {
  public ASTEnumerator(int id) {
    super(id);
  }

  public ASTEnumerator(ADLCPPParser p, int id) {
    super(p, id);
  }

  /**
   * Returns a single space when no name was stored; setEnumId drops a failed property write,
   * leaving the previous value.
   */
  public String getEnumId()
  {
    try
    {
      return (String)getProperty("name");
    }
    catch (PropertyAccessException e)
    {
     return " ";
    }
  }

  /** Accept the visitor. **/
  public Object jjtAccept(ADLCPPParserVisitor visitor, Object data) throws ParseException {
    return visitor.visit(this, data);
  }

  public void setEnumId(String s)
  {
    try
    {
      setProperty("name",s);
    }
    catch (PropertyAccessException e)
    {
    }

  }



}

/*
 * Syntax tree node for a destructor definition that carries one int modifier, stored by
 * setModifier and read by getModifier; it is 0 until set.
 */
package ORG.torvodex.adl.parsers.adlcpp;

import ORG.torvodex.adl.parsers.ParseException;

public class ASTDtorDefinition extends SimpleNode {

  private int dtorModifier;

  public ASTDtorDefinition(int id) {
    super(id);
  }

  public ASTDtorDefinition(ADLCPPParser p, int id) {
    super(p, id);
  }

  public int getModifier()
   {
        return dtorModifier;
   }

  /** Accept the visitor. **/
  public Object jjtAccept(ADLCPPParserVisitor visitor, Object data) throws ParseException {
        return visitor.visit(this, data);
  }

   public void setModifier(int m)
   {
     dtorModifier=m;
   }


}

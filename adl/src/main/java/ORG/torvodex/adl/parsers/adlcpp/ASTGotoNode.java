/*
 * Parse-tree node for a goto statement that stores its target label as the node property "label".
 */
package ORG.torvodex.adl.parsers.adlcpp;

import ORG.torvodex.adl.parsers.ParseException;
import ORG.torvodex.adl.parsers.PropertyAccessException;

/**  GotoNode      **/
/**  übernimmt das Parsen eines "goto" **/

public class ASTGotoNode extends SimpleNode {

  public ASTGotoNode(int id) {
    super(id);
  }

  public ASTGotoNode(ADLCPPParser p, int id) {
    super(p, id);
  }


  
  // **************  GotoNode Specific methods **********************
  
  public String getName(){
    // Returns a single space when no label was stored, so callers get a non-null string.
    try{
      return (String)getProperty("label");
    }catch(PropertyAccessException pae){
      return " ";
    }
  }

  public void setName(String name){
    // A failed store is ignored, leaving getName to return the single space.
    try{
      setProperty("label", name );
    }catch(PropertyAccessException pae){
    }
  }
 
  
  
  /** Accept the visitor. **/
  public Object jjtAccept(ADLCPPParserVisitor visitor, Object data) throws ParseException{
    return visitor.visit(this, data);
  }

  /** JJTree Management functions **/
  public static Node jjtCreate(int id){
    return new ASTGotoNode(id);
  }
  
  public static Node jjtCreate(ADLCPPParser p, int id){
    return new ASTGotoNode(p, id);
  }  
  
}

package ORG.torvodex.adl.parsers.adlcpp;

import ORG.torvodex.adl.parsers.ParseException;

/** ForNode Node       **/
/** Übernimmt das Parsen von "for" **/

public class ASTForNode extends SimpleNode {

  /**
   * One kind string per for clause, indexed like the children. setKind must run before
   * getChildKind, or the lookup hits a null array.
   */
  private String [] forKind;
  private boolean debug = false;
  public ASTForNode(int id) {
    super(id);
  }

  public ASTForNode(ADLCPPParser p, int id) {
    super(p, id);
  }


 //************** ForNode Specific Methods ****************
 
  //get the child is a ForInitStatement or ExpressionStatement
  public String getChildKind(int i){
    return forKind[i];
  }

  /** Accept the visitor. **/
  public Object jjtAccept(ADLCPPParserVisitor visitor, Object data) throws ParseException{
    return visitor.visit(this, data);
  }

  /** JJTree  Creation Methods **/

  public static Node jjtCreate(int id) {
    return new ASTForNode(id);
  }

  public static Node jjtCreate(ADLCPPParser p, int id) {
    return new ASTForNode(p, id);
  }

  // ********** Add information to the node ************
  
  public void setKind(String [] s){
    forKind=s;
    // The debug print reads three entries, so with debug on the array must hold at least three.
    if(debug)
      System.out.println(" Stored forKind array in ForNode [ "+forKind[0]+","+forKind[1]+","+forKind[2]+"]");
  }
  
}

package ORG.torvodex.adl.parsers.adlcpp;

import ORG.torvodex.adl.parsers.ParseException;
import ORG.torvodex.adl.parsers.PropertyAccessException;
import ORG.torvodex.adl.symboltable.LType;

public class ASTExpr  extends SimpleNode implements Typed {

  
 
  public ASTExpr(int id) {
    super(id);
  }

  public ASTExpr(ADLCPPParser p, int id) {
    super(p, id);
  }
  
  /** Accept the visitor. **/
  public Object jjtAccept(ADLCPPParserVisitor visitor, Object data) throws ParseException {
    return visitor.visit(this, data);
  }


  // **************** Specific methods of EXpr Nodes************
 
  //get the type of the expr node
  public LType getType(){
    try{
      return (LType)getProperty("type");
    }catch(PropertyAccessException PAE){
      return ((Typed)jjtGetChild(0)).getType();
    }
  }

  //sets the type of the exp node
  public void setType(LType type){
    // Errors from the property store are dropped, so callers cannot tell whether the type was
    // kept.
    try{
      setProperty("type", type);
    }catch(PropertyAccessException PAE){
    }
  }


}

package ORG.torvodex.adl.parsers.adlcpp;

import ORG.torvodex.adl.parsers.ParseException;
import ORG.torvodex.adl.parsers.PropertyAccessException;
import ORG.torvodex.adl.symboltable.LType;

/**
 * This node should correspond to the condexpr rule
 */
public class  ASTCondExpr extends SimpleNode implements Typed{
  
    public  ASTCondExpr(int id) {
        super(id);
    }

    public  ASTCondExpr(ADLCPPParser p, int id) {
        super(p, id);
    }
  
    /**
     * This method returns the Type of this node according to the two targets that could be use
     * if we are to consider this Node of concrete type
     */   
    public LType getType(){
        LType lTemp;   
        try{
            // An explicitly set type wins.
            lTemp = (LType)getProperty("type");
        }  
  	  catch(PropertyAccessException pae){
            // Otherwise the type of child 1 is used. This needs at least two children, with child
            // 1 implementing Typed.
            lTemp = ((Typed)jjtGetChild(1)).getType();
        }    
        return(lTemp);
    }
  
    public Object jjtAccept(ADLCPPParserVisitor visitor, Object data) throws ParseException{
        return visitor.visit(this, data);
    }

    public static Node jjtCreate(int id){
        return new ASTCondExpr(id);
    }

    public static Node jjtCreate(ADLCPPParser p, int id){
        return new ASTCondExpr(p, id);
    }
  
    public void setType(LType arg){
        try{
            setProperty("type", arg);
        }  
  	  catch(PropertyAccessException pae){}    
    }
}

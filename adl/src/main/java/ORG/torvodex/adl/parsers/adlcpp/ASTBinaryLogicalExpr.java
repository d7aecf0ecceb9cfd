package ORG.torvodex.adl.parsers.adlcpp;

import ORG.torvodex.adl.parsers.ParseException;
import ORG.torvodex.adl.parsers.PropertyAccessException;
import ORG.torvodex.adl.symboltable.LType;

import java.io.PrintStream;
import java.util.Vector;

/**
 * This node is used to implement the logic operators in the parsing phase
 */
public class  ASTBinaryLogicalExpr extends SimpleNode implements Typed{

    /**
     * This holds the operators in addOp order, with duplicates kept. It is separate from the "op"
     * property written by setOp.
     */
    private Vector PropVect = new Vector();

    /**
     * Default constructor 
     */   
    public  ASTBinaryLogicalExpr(int id) {
        super(id);
    }

    /**
     * Default constructor 
     */   
    public  ASTBinaryLogicalExpr(ADLCPPParser p, int id) {
        super(p, id);
    }

    /**
     * Stores the Operation to be executed 
     */       
    public void addOp(String arg){
        PropVect.addElement(arg);
    }
  
    /**
     * for debugging purpose
     */         
    protected void dumpNode(PrintStream ps,  String prefix, String lastprefix, int depth){
           System.out.println(" The recovered Operator Vector : "+PropVect);
           super.dumpNode(ps, prefix, lastprefix, depth);
    }

    /**
     * for debugging purpose
     */           
    public Vector getOperatorsVector(){
        // The live vector is returned, so changes made by a caller alter this node.
        return(PropVect);
    }

    /**
     * returns the type of this node
     * This node should aways return the Boolean type
     */   
    public LType getType(){
        // The type never depends on the operands. The symbol named "bool" is fetched on every call
        // and must be an LType.
        return((LType)stm.getSymbol("bool"));
    }
  
    /**
     * implementation of the accept operation. It requires the use of the Visitor pattern, used
     * in conjunction with JJTree. The visit operation is completed in the given visitor
     */
    public Object jjtAccept(ADLCPPParserVisitor visitor, Object data) throws ParseException{
    	return visitor.visit(this, data);
    }

    public static Node jjtCreate(int id){
    	return new ASTBinaryLogicalExpr(id);
    }

    public static Node jjtCreate(ADLCPPParser p, int id){
    	return new ASTBinaryLogicalExpr(p, id);
    }
  
    public void setOp(String arg){
    	try{
    		// This stores under "op", which is separate from the vector filled by addOp. Nothing
    		// in this class reads it back.
    		setProperty("op", arg);
    	}  
    	catch(PropertyAccessException pae){}    
    }
}

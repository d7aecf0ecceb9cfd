/*
 * Parse-tree node for a TDD dataset singleton. It keeps its type in the node property
 * "datasetType", the same key the dataset declaration node uses for its dataset type.
 */
package ORG.torvodex.adl.parsers.adlcpp;

import ORG.torvodex.adl.parsers.ParseException;
import ORG.torvodex.adl.parsers.PropertyAccessException;
import ORG.torvodex.adl.symboltable.LType;

/**
 * Class representing a TDD dataset singleton node.
 */
public class ASTTDDDatasetSingleton extends SimpleNode implements Typed
{
    public ASTTDDDatasetSingleton(int id)
    {
        super(id);
    }

    public ASTTDDDatasetSingleton(ADLCPPParser p, int id)
    {
        super(p, id);
    }
    
/**
 * gets the dataset type stored on this node
 */
public LType getType() 
{
	// There is no fallback to a child here. If the property cannot be read, null is returned.
	LType type = null;
	try {
		type = (LType) getProperty("datasetType");
	} catch (PropertyAccessException e) {	
	}                                              
	return type;
}

/**
 * stores the dataset type on this node
 */
public void setType(LType type) 
{	
	// A failed write is ignored, so a later getType may still return null.
	try {
		setProperty("datasetType",type);
	} catch (PropertyAccessException e) {	
	}
}
    

    public Object jjtAccept(ADLCPPParserVisitor visitor, Object data) throws ParseException
    {
        return visitor.visit(this, data);
    }
    
   public static Node jjtCreate(int id) {
      return new ASTTDDDatasetSingleton(id);
   }

   public static Node jjtCreate(ADLCPPParser p,int id){
      return new ASTTDDDatasetSingleton(p,id);
   }

}

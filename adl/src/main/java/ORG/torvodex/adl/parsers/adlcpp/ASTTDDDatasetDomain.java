/*
 * Parse-tree node for a TDD dataset domain that carries its domain type as the node property
 * "domainType". setDomainType stores the type and ignores write errors. getDomainType returns the
 * type, or null if the property cannot be read, so callers must handle a missing type.
 */
package ORG.torvodex.adl.parsers.adlcpp;

import ORG.torvodex.adl.parsers.ParseException;
import ORG.torvodex.adl.parsers.PropertyAccessException;
import ORG.torvodex.adl.symboltable.LType;

/**
 * Class representing a TDD dataset domain node.
 */
public class ASTTDDDatasetDomain extends SimpleNode
{
    public ASTTDDDatasetDomain(int id)
    {
        super(id);
    }

    public ASTTDDDatasetDomain(ADLCPPParser p, int id)
    {
        super(p, id);
    }
    
	public LType getDomainType() 
	{
		try {
			return  (LType) getProperty("domainType");
		} catch (PropertyAccessException e) {
			return null;
		}	
	}

    public Object jjtAccept(ADLCPPParserVisitor visitor, Object data) throws ParseException
    {
        return visitor.visit(this, data);
    }
    
   /**
    * Static factories let node-building code create this node with or without its parser.
    */
   public static Node jjtCreate(int id) {
      return new ASTTDDDatasetDomain(id);
   }

   public static Node jjtCreate(ADLCPPParser p,int id){
      return new ASTTDDDatasetDomain(p,id);
   }

	public void setDomainType(LType type) 
	{
		try {
			setProperty("domainType", type);
		} catch (PropertyAccessException e) {	
		}
	}
}

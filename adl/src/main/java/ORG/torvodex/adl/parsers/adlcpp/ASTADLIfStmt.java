/*
 * Typed parse-tree node that keeps its type as the node property "type", written by setType and
 * read by getType. Its static jjtCreate factories build it with or without a parser reference.
 */
package ORG.torvodex.adl.parsers.adlcpp;

import ORG.torvodex.adl.parsers.ParseException;
import ORG.torvodex.adl.parsers.PropertyAccessException;
import ORG.torvodex.adl.symboltable.LType;

public class ASTADLIfStmt extends SimpleNode implements Typed
{
  public ASTADLIfStmt(int id) 
  {
    
    super(id);
  }
  
  public ASTADLIfStmt(ADLCPPParser p,int id) 
  {
    
    super(p, id);
  }
  
  
  public LType getType()
  {
    LType type = null;
    try 
    {
      type = (LType) getProperty("type");
    }
    catch (PropertyAccessException e) 
    {}
    return type;
  }
  
  public void setType(LType t)
  {
    // Write failures are dropped without any signal to the caller.
    try 
    {
      setProperty("type",t);
    }
    catch (PropertyAccessException e) 
    {}
  }
  
  
  /** Accept the visitor. **/
  public Object jjtAccept(ADLCPPParserVisitor visitor, Object data) throws ParseException
  {
    
    return visitor.visit(this, data);
  }
  
  public static Node jjtCreate(int id)
  {
    
    return new ASTADLIfStmt(id);
  }
  
  public static Node jjtCreate(ADLCPPParser p, int id)
  {
    
    return new ASTADLIfStmt(p, id);
  }
}

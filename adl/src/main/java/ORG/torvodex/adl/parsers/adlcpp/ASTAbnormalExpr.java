/*
 * Typed parse-tree node that stores an explicit type as the node property "type" and falls back to
 * the symbol table's "bool" when reading that property fails.
 */
package ORG.torvodex.adl.parsers.adlcpp;

import ORG.torvodex.adl.parsers.ParseException;
import ORG.torvodex.adl.parsers.PropertyAccessException;
import ORG.torvodex.adl.symboltable.LType;

public class ASTAbnormalExpr extends SimpleNode 
  implements Typed 
{
  public ASTAbnormalExpr(int id) 
  {
    
    super(id);
  }
  
  public ASTAbnormalExpr(ADLCPPParser p,int id) 
  {
    
    super(p, id);
  }
  
  
  
  public LType getType()
  {
    try 
    {
      return (LType) getProperty("type");
    }
    catch (PropertyAccessException e) 
    {}
    // Reached only when getProperty throws; a successful read that returns null is passed through
    // as null and is not replaced by bool.
    return (LType)stm.getSymbol("bool");
  }
  
  public void setType(LType t)
  {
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
    return new ASTAbnormalExpr(id);
  }
  
  public static Node jjtCreate(ADLCPPParser p, int id)
  {
    return new ASTAbnormalExpr(p, id);
  }
  
  
}

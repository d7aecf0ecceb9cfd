package ORG.torvodex.adl.parsers.adlcpp;

import ORG.torvodex.adl.parsers.ParseException;
import ORG.torvodex.adl.symboltable.ADLBinding;
import ORG.torvodex.adl.symboltable.LExpression;
import ORG.torvodex.adl.symboltable.SymbolAlreadyDefinedException;

import java.util.Vector;

/**
 * ADL binding "define T x = e;" or "define (T a, T b) [x] = e;". The variable the right-hand
 * side initializes is getInitialized(); the others, in getBindings(), must get their values as
 * call arguments inside it.
 */
public class ASTADLBinding extends SimpleNode
{
  /** The binding symbols put in the symbol table, less the initialized one. */
  private Vector bindings = new Vector();
  private LExpression initialized = null;

  public ASTADLBinding(int id)
  {
    super(id);
  }

  public ASTADLBinding(ADLCPPParser p, int id)
  {
    super(p, id);
  }

  /**
   * Declares the binding the declaration names in the current scope.
   */
  public void declareBinding(ASTDeclaration decl, boolean isInitialized) throws ParseException
  {
    LExpression e = decl.getExpressionDecl();
    if (e == null)
      errorMessage("Error: illegal binding declaration");
    ADLBinding b = sbf.newADLBinding(e.getName(), decl.getDeclModifier(), e.getType());
    try
    {
      b = (ADLBinding) stm.putSymbol(b);
    }
    catch (SymbolAlreadyDefinedException ex)
    {
      errorMessage("Error: duplicate binding " + e.getName());
    }
    if (isInitialized)
      initialized = b;
    else
      bindings.addElement(b);
  }

  /**
   * Marks the named binding of the list as the one the right-hand side initializes.
   */
  public void setInitialized(String name) throws ParseException
  {
    for (int i = 0; i < bindings.size(); i++)
    {
      LExpression b = (LExpression) bindings.elementAt(i);
      if (b.getName().equals(name))
      {
        initialized = b;
        bindings.removeElementAt(i);
        return;
      }
    }
    errorMessage("Error: " + name + " is not a declared binding");
  }

  public Vector getBindings()
  {
    return bindings;
  }

  public LExpression getInitialized()
  {
    return initialized;
  }

  /** Accept the visitor. **/
  public Object jjtAccept(ADLCPPParserVisitor visitor, Object data) throws ParseException
  {
    return visitor.visit(this, data);
  }
}

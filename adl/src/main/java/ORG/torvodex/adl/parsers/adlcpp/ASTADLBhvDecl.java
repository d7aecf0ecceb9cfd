package ORG.torvodex.adl.parsers.adlcpp;

import ORG.torvodex.adl.parsers.ParseException;
import ORG.torvodex.adl.symboltable.ADLClass;
import ORG.torvodex.adl.symboltable.ADLMethod;
import ORG.torvodex.adl.symboltable.LCallable;
import ORG.torvodex.adl.symboltable.LParameter;
import ORG.torvodex.adl.symboltable.LType;
import ORG.torvodex.adl.symboltable.SymbolAlreadyDefinedException;
import ORG.torvodex.adl.symboltable.c.CPPBuiltinType;

/**
 * ADL behaviour declaration: the head of a method or constructor of the tested class, then its
 * semantics. Its scope and ResultFct are the ADLMethod built from the head.
 */
public class ASTADLBhvDecl extends SimpleNode
{
  /** The ADL method of this behaviour. */
  public ADLMethod ResultFct;

  public ASTADLBhvDecl(int id)
  {
    super(id);
  }

  public ASTADLBhvDecl(ADLCPPParser p, int id)
  {
    super(p, id);
  }

  public ADLMethod getADLMethod()
  {
    return ResultFct;
  }

  /**
   * Builds the ADL method from the head on top of the parser's node stack, puts it in the ADL
   * class scope and opens its scope. The head is a constructor declarator, possibly followed by
   * an exception specification, or a function declarator with the declaration specifiers, if
   * any, just below it. A constructor's semantics is named like the ADL class and returns void,
   * so that it matches the constructor semantics of an ADL super class.
   */
  public ADLMethod makeUpADLMethod(ADLClass adlc) throws ParseException
  {
    Node top = parser.jjtree.peekNode();
    ADLMethod m;
    if (top instanceof ASTExceptionSpec || top instanceof ASTCtorDeclarator)
    {
      Node ctor = top;
      if (top instanceof ASTExceptionSpec)
      {
        parser.jjtree.popNode();
        ctor = parser.jjtree.peekNode();
        parser.jjtree.pushNode(top);
      }
      m = sbf.newADLMethod(adlc.getName(), 0);
      m.setReturnType(CPPBuiltinType.voidT);
      if (ctor.jjtGetNumChildren() > 1)
      {
        Node params = ctor.jjtGetChild(1);
        if (params instanceof ASTParameterDeclaration)
          m.addParameter(((ASTParameterDeclaration) params).getFctParameter());
        else if (params instanceof ASTParameterDeclarationList)
        {
          LParameter[] p = ((ASTParameterDeclarationList) params).getFctParameters();
          for (int i = 0; i < p.length; i++)
            m.addParameter(p[i]);
        }
      }
      if (top instanceof ASTExceptionSpec)
        ((ASTExceptionSpec) top).addExceptions(m);
    }
    else
    {
      ScopedName name = null;
      if (top instanceof ASTFunctionDeclarator)
        name = ((ASTFunctionDeclarator) top).getFctName();
      else if (top instanceof ASTFunctionDirectDeclarator)
        name = ((ASTFunctionDirectDeclarator) top).getFctName();
      if (name == null)
        errorMessage("Error: behaviour name not found");
      if (name.Scope != null)
        errorMessage("Error: scope override not allowed in ADL behaviour");
      int modifier = 0;
      LType type = CPPBuiltinType.intT;
      parser.jjtree.popNode();
      if (parser.jjtree.nodeArity() > 0
          && parser.jjtree.peekNode() instanceof ASTDeclarationSpecifiers)
      {
        ASTDeclarationSpecifiers specs = (ASTDeclarationSpecifiers) parser.jjtree.peekNode();
        type = specs.getType();
        modifier = specs.getModifier();
      }
      parser.jjtree.pushNode(top);
      if (top instanceof ASTFunctionDeclarator)
        type = ((ASTFunctionDeclarator) top).UpdateFctType(type);
      m = sbf.newADLMethod(name.Name, modifier);
      m.setReturnType(type);
      LCallable c = m;
      if (top instanceof ASTFunctionDeclarator)
        c = ((ASTFunctionDeclarator) top).addFctParameters(c);
      else
        c = ((ASTFunctionDirectDeclarator) top).addFctParameters(c);
    }
    try
    {
      m = (ADLMethod) stm.putSymbol(m);
    }
    catch (SymbolAlreadyDefinedException e)
    {
      errorMessage("Error: semantics of " + m.getName() + " already defined");
    }
    ResultFct = m;
    stm.openScope(m);
    setScope(m);
    return m;
  }

  /** Accept the visitor. **/
  public Object jjtAccept(ADLCPPParserVisitor visitor, Object data) throws ParseException
  {
    return visitor.visit(this, data);
  }
}

package ORG.torvodex.adl.parsers.adlc;

import ORG.torvodex.adl.symboltable.LType;
import ORG.torvodex.adl.symboltable.c.CBuiltinType;
import ORG.torvodex.adl.symboltable.c.CType;

/**
 *  Utilities for type checking.
 */
public class ADLTypeCheckHelper {
  private static final boolean debug = false;
  /**
   * Does a type check for arithmetic expressions and return the result of the
   * type by synthetizing all the children types.
   *
   * @param node   Node whose children types are to be checked
   * @return Type result.
   * @throws BadTypeException
   */
  public static LType checkTypesAreArithmetic(SimpleNode node) throws BadTypeException {
    // A childless node gives to = -1, so the range is empty, no check runs and the result is null,
    // not an exception. The same holds for the other whole-node overloads.
    return checkTypesAreArithmetic(node, 0, node.jjtGetNumChildren()-1);
  }

  /**
   * Does a type check for arithmetic expressions and return the result of the
   * type by  synthetizing all the children types from from to to.
   *
   * @param node   Node whose children types are to be checked
   * @param from  the first child number to consider
   * @param to  the last child number to consider
   * @return Type result.
   * @throws BadTypeException
   */
  public static LType checkTypesAreArithmetic(SimpleNode node, int from, int to) throws BadTypeException {
    // The range is inclusive at both ends: from 1, to 3 checks children 1, 2 and 3 into a 3-slot
    // array. A to below from - 1 makes the size negative and throws NegativeArraySizeException.
    LType[] types = new LType[to-from+1];
    for (int i =from; i <= to; i++) {
      // Every child in the range must be a TypedNode; any other node fails this cast with
      // ClassCastException.
      TypedNode child = (TypedNode) node.jjtGetChild(i);

      if (! CType.isArithmetic(child.getType()))
        throw new BadTypeException(child, child.getTypeName()+" not an arithmetic");

      types[i-from] = child.getType();
    }

    // Per-child failures surface as BadTypeException, but a failed synthesis is rethrown as Error,
    // which callers catching BadTypeException will not intercept.
    try {
      return synthetizeTypes(types);
    } catch (BadTypeException tmb) {
      throw new Error("Error in type synthesis : " + tmb.getMessage());
    }
  }

  /**
   * Does a type check for integral expressions and return the result of the
   * type by synthetizing all the children types.
   *
   * @param node   Node whose children types are to be checked
   * @return Type result.
   * @throws BadTypeException
   */
  public static LType checkTypesAreIntegral(SimpleNode node) throws BadTypeException {
    return checkTypesAreIntegral(node, 0, node.jjtGetNumChildren()-1);
  }

  /**
   * Does a type check for integral expressions and return the result of the
   * type by synthetizing all the children types from from to to.
   *
   * @param node   Node whose children types are to be checked
   * @param from  the first child number to consider
   * @param to  the last child number to consider
   * @return Type result.
   * @throws BadTypeException
   */
  public static LType checkTypesAreIntegral(SimpleNode node, int from, int to) throws BadTypeException {
    LType[] types = new LType[to-from+1];
    for (int i =from; i <= to; i++) {
      TypedNode child = (TypedNode) node.jjtGetChild(i);

      if (! CType.isIntegral(child.getType()))
        throw new BadTypeException(child, child.getTypeName()+" not an integral");

      types[i-from] = child.getType();
    }

    try {
      return synthetizeTypes(types);
    } catch (BadTypeException tmb) {
      throw new Error("Error in type synthesis : " + tmb.getMessage());
    }
  }

  /**
   * Does a type check for scalar expressions and returns int, the type of
   * their conjunction or disjunction.
   *
   * @param node   Node whose children types are to be checked
   * @return Type result.
   * @throws BadTypeException
   */
  public static LType checkTypesAreScalar(SimpleNode node) throws BadTypeException {
    return checkTypesAreScalar(node, 0, node.jjtGetNumChildren()-1);
  }

  /**
   * Does a type check for scalar expressions from from to to and returns
   * int, the type of their conjunction or disjunction.
   *
   * @param node   Node whose children types are to be checked
   * @param from  the first child number to consider
   * @param to  the last child number to consider
   * @return Type result.
   * @throws BadTypeException
   */
  public static LType checkTypesAreScalar(SimpleNode node, int from, int to) throws BadTypeException {
    for (int i =from; i <= to; i++) {
      TypedNode child = (TypedNode) node.jjtGetChild(i);

      if (! CType.isScalar(child.getType()))
        throw new BadTypeException(child, child.getTypeName()+" not a scalar");
    }
    // scalars joined by &&, || or in a group of assertions give 1 or 0, an int
    return CBuiltinType.intT;
  }

  /**
   * Cf. Other synthetizeTypes.
   */
  public static LType synthetizeTypes(SimpleNode node) throws BadTypeException {
    return synthetizeTypes(node, 0, node.jjtGetNumChildren()-1);
  }

  /**
   * Synthetizes the types of the children from from to to and returns the
   * synthesized type.
   *
   * @param node   Node whose children types are to be checked
   * @param from  the first child number to consider
   * @param to  the last child number to consider
   * @return Type result.
   * @throws BadTypeException
   */
  public static LType synthetizeTypes(SimpleNode node, int from, int to) throws BadTypeException {
    LType result = null;
    LType[] types = new LType[to-from+1];
    for (int i =from; i <= to; i++) {
      SimpleNode child = (SimpleNode) node.jjtGetChild(i);
      // Unlike the check methods, a null or untyped child here is reported as an Error with a
      // message rather than a ClassCastException.
      if (child == null || !(child instanceof TypedNode)) {
        String message;
        if (child == null)
          message = "provided node has no child with index " + i;
        else
          message = "trying to get the type of a non typed node.";
        throw new Error(message);
      }
      types[i-from] = ((TypedNode) child).getType();

      if (types[i-from] == null) 
        throw new BadTypeException(child, "No type for expression.");
      
      
    }
    try {
      return synthetizeTypes(types);
    } catch (BadTypeException tmb) {
      // The error index counts from the start of the types array, so from is added back: from 2
      // with index 1 marks child 3.
      tmb.setErrorNode((TypedNode) node.jjtGetChild(from + tmb.getErrorIndex()));
      throw tmb;
    }
  }

  /**
   * Synthetize all the types of the nodes in typedNodes and throws a BadTypeException if anything goes wrong.
   * A null node or a node without type is an error. On a synthesis failure the error node is set to
   * the node whose type cannot be converted.
   *
   * @param typedNodes  Nodes to be checked.
   * @return Synthetized type.
   * @throws BadTypeException The exception contains the node that is wrong.
   */
  public static LType synthetizeTypes(TypedNode[] typedNodes) throws BadTypeException {
    LType result = null;
    LType[] types = new LType[typedNodes.length];

    for (int i =0; i < typedNodes.length; i++) {
      // A null node leaves its slot null, which throws just below with a null error node.
      if (typedNodes[i] != null)
        types[i] = typedNodes[i].getType();
      
      if (types[i] == null) 
        throw new BadTypeException(typedNodes[i], "No type for expression.");
    }
    
    try {
      return synthetizeTypes(types);
    } catch (BadTypeException tmb) {
      tmb.setErrorNode(typedNodes[tmb.getErrorIndex()]);
      throw tmb;
    }
  }

  /**
   * Synthetize all the types and throws a BadTypeException if anything goes wrong.
   * Null types after the first one are skipped as long as a type has been synthetized.
   *
   * @param types  Types to be checked.
   * @return Synthetized type.
   * @throws BadTypeException The exception contains the index of the type that cannot be converted.
   */
  public static LType synthetizeTypes(LType[] types) throws BadTypeException {
    // An empty array yields null without throwing, since the check after the loop requires at
    // least one type.
    LType result = (types.length > 0)? types[0]: null;
    int typeNum=0;

    for (int i=1; i < types.length; i++) {
      LType newType = types[i];
      // A null type is skipped and the running result kept. A lone null type throws with index 0.
      // With a null first type and more entries, types[1].synthesisType(null) is called if
      // types[1] is a CBuiltinType; otherwise the call on the null result throws
      // NullPointerException.
      if (newType != null)  {
        // When either side is a CBuiltinType, the call is made on that side, so a builtin's
        // synthesisType handles every mixed pair. A null return means the two could not be
        // combined.
        if (result instanceof CBuiltinType) 
          result = result.synthesisType(newType);
        else if (newType instanceof CBuiltinType) 
          result = newType.synthesisType(result);
        else
          result = result.synthesisType(newType);
      }

      // The loop stops at the first failure, and typeNum keeps the index of the entry that could
      // not be merged.
      if (result == null) {
        typeNum = i;
        break;
      }
    }

    if (types.length > 0 && result == null)
      throw new BadTypeException(typeNum, 
                                 "Cannot convert " + types[typeNum] + " to " + types[0]);

    return result;
  }
}

package ORG.torvodex.adl.parsers.adljava;

import ORG.torvodex.adl.symboltable.LType;
import ORG.torvodex.adl.symboltable.j.JBuiltinType;
import ORG.torvodex.adl.symboltable.j.JTypes;

/**
 *  Utilities for type checking Java expressions.
 */
public class ADLTypeCheckHelper {

  /**
   * Checks that every child has a type of the given kind (a JTypeKind constant) and returns the
   * type synthesized from them.
   */
  public static LType checkTypesAreSameKind(SimpleNode node, Integer kind) throws BadTypeException {
    return checkTypesAreSameKind(node, kind, 0, node.jjtGetNumChildren() - 1);
  }

  /** Same as above, on the children from..to inclusive. */
  public static LType checkTypesAreSameKind(SimpleNode node, Integer kind, int from, int to)
    throws BadTypeException {
    for (int i = from; i <= to; i++) {
      TypedNode child = (TypedNode) node.jjtGetChild(i);
      if (child.getType() == null || !kind.equals(child.getTypeKind()))
        throw new BadTypeException(child, "Can't convert " + child.getTypeName() + ".");
    }
    return synthetizeTypes(node, from, to);
  }

  /**
   * Checks that every child's type is assignable to type and returns the type synthesized from
   * them.
   */
  public static LType checkTypesAreAssignable(SimpleNode node, LType type) throws BadTypeException {
    for (int i = 0; i < node.jjtGetNumChildren(); i++) {
      TypedNode child = (TypedNode) node.jjtGetChild(i);
      if (child.getType() == null || !type.assignable(child.getType()))
        throw new BadTypeException(child, "Can't convert " + child.getTypeName() + " to "
                                   + type.getName() + ".");
    }
    return synthetizeTypes(node);
  }

  /** Numeric promotion of an operator's result: byte, short and char give int, as in c - 'a'. */
  public static LType promote(LType type) {
    return JTypes.intT.assignable(type) ? JTypes.intT : type;
  }

  public static LType synthetizeTypes(SimpleNode node) throws BadTypeException {
    return synthetizeTypes(node, 0, node.jjtGetNumChildren() - 1);
  }

  /** Synthesizes the types of the children from..to inclusive. */
  public static LType synthetizeTypes(SimpleNode node, int from, int to) throws BadTypeException {
    TypedNode[] nodes = new TypedNode[to - from + 1];
    for (int i = from; i <= to; i++) {
      Node child = node.jjtGetChild(i);
      if (!(child instanceof TypedNode))
        throw new Error("trying to get the type of a non typed node.");
      nodes[i - from] = (TypedNode) child;
    }
    return synthetizeTypes(nodes);
  }

  /**
   * Synthesizes the types of the nodes; a node without type, or a type that cannot be combined
   * with the others, is reported with that node.
   */
  public static LType synthetizeTypes(TypedNode[] typedNodes) throws BadTypeException {
    LType[] types = new LType[typedNodes.length];
    for (int i = 0; i < typedNodes.length; i++) {
      if (typedNodes[i] != null)
        types[i] = typedNodes[i].getType();
      if (types[i] == null)
        throw new BadTypeException(typedNodes[i], "No type for expression.");
    }
    LType result = (types.length > 0) ? types[0] : null;
    for (int i = 1; i < types.length; i++) {
      // A reference type and the null type give the reference type, as in owner() != null.
      if (types[i].equals(JTypes._null) && result.assignable(types[i]))
        continue;
      if (result.equals(JTypes._null) && types[i].assignable(result))
        result = types[i];
      else if (result instanceof JBuiltinType || !(types[i] instanceof JBuiltinType))
        result = result.synthesisType(types[i]);
      else
        result = types[i].synthesisType(result);
      if (result == null)
        throw new BadTypeException(typedNodes[i], "Can't convert " + types[i].getName()
                                   + " to " + types[0].getName() + ".");
    }
    return result;
  }
}

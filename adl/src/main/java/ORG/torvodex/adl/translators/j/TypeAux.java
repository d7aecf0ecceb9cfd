package ORG.torvodex.adl.translators.j;

import ORG.torvodex.adl.parsers.PropertyAccessException;
import ORG.torvodex.adl.parsers.adljava.ASTBooleanLiteral;
import ORG.torvodex.adl.parsers.adljava.ASTIntegerLiteral;
import ORG.torvodex.adl.parsers.adljava.ASTNullLiteral;
import ORG.torvodex.adl.parsers.adljava.ASTResultType;
import ORG.torvodex.adl.parsers.adljava.ASTType;
import ORG.torvodex.adl.parsers.adljava.Node;
import ORG.torvodex.adl.parsers.adljava.SimpleNode;
import ORG.torvodex.adl.symboltable.LType;
import ORG.torvodex.adl.symboltable.j.JArray;
import ORG.torvodex.adl.symboltable.j.JBuiltinType;

/**
 * Helpers over Type and ResultType nodes and symbol-table types, used when generating Java.
 */
public final class TypeAux
{
    private static final String[] primitives =
    { "boolean", "char", "byte", "short", "int", "long", "float", "double" };
    private static final String[] wrappers =
    { "Boolean", "Character", "Byte", "Short", "Integer", "Long", "Float", "Double" };

    /** A Type node for t: an array is its element type's full name (the generated file need not
     *  import its package) with an arrayLevel. */
    public static ASTType LType2ASTType(LType t)
    {
	int level = 0;
	while (t instanceof JArray) {
	    t = ((JArray) t).getElementType();
	    level++;
	}
	ASTType type = JGenericVisitor.makeType(t.getFullName());
	setProperty(type, "arrayLevel", new Integer(level));
	return type;
    }

    /** false for boolean, 0 for the other primitives, null for references and arrays. */
    public static Node getDefaultValue(ASTType type)
    {
	SimpleNode value;
	if (getArrayLevel(type) > 0 || !isPrimitiveType(type)) {
	    value = new ASTNullLiteral(61);
	    value.setValue("null");
	} else if (type.getName().equals("boolean")) {
	    value = new ASTBooleanLiteral(60);
	    value.setValue(false);
	} else {
	    value = new ASTIntegerLiteral(56);
	    value.setValue(0);
	    setProperty(value, "typeName", "int");
	}
	return value;
    }

    /** The default value of the result type, null for void. */
    public static Node getDefaultValue(ASTResultType type)
    {
	return isVoid(type) ? null : getDefaultValue(resultType2Type(type));
    }

    public static boolean isVoid(ASTResultType type)
    {
	return type.jjtGetNumChildren() == 0
	    || "void".equals(((SimpleNode) type.jjtGetChild(0)).getName());
    }

    public static ASTType resultType2Type(ASTResultType type)
    {
	return type.jjtGetNumChildren() == 0 ? null : (ASTType) type.jjtGetChild(0);
    }

    public static boolean isPrimitiveType(ASTType type)
    {
	return type != null && getArrayLevel(type) == 0
	    && !type.getName().equals("void")
	    && JBuiltinType.isValidBuiltinTypeName(type.getName());
    }

    public static boolean isPrimitiveType(ASTResultType type)
    {
	return !isVoid(type) && isPrimitiveType(resultType2Type(type));
    }

    /** The wrapper class name of a primitive result type, else the type's own name. */
    public static String getJavaTypeName(ASTResultType type)
    {
	String name = isVoid(type) ? "void" : getTypeName(resultType2Type(type));
	for (int i = 0; i < primitives.length; i++)
	    if (getArrayLevel(resultType2Type(type)) == 0 && primitives[i].equals(name))
		return wrappers[i];
	return name;
    }

    /** The class a boxed primitive value is cast to before it is unboxed: Character for char,
     *  Boolean for boolean, Number for the others. */
    public static String getUnboxingClass(ASTType type)
    {
	String name = type.getName();
	return name.equals("char") ? "Character" : name.equals("boolean") ? "Boolean" : "Number";
    }

    /** The name of the type as Java writes it, int[][] for int with arrayLevel 2. */
    public static String getTypeName(ASTType type)
    {
	String name = type.getName();
	for (int i = getArrayLevel(type); i > 0; i--)
	    name = name + "[]";
	return name;
    }

    private static int getArrayLevel(ASTType type)
    {
	try {
	    if (type != null && type.hasProperty("arrayLevel"))
		return ((Integer) type.getProperty("arrayLevel")).intValue();
	} catch (PropertyAccessException e) {
	}
	return 0;
    }

    private static void setProperty(SimpleNode node, String key, Object value)
    {
	try {
	    node.setProperty(key, value);
	} catch (PropertyAccessException e) {
	    throw new Error(e.getMessage());
	}
    }
}

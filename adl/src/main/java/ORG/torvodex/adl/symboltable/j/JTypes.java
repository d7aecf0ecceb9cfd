/*
 * Shared references to the Java builtin types and to common library classes, so symbol table code
 * can use them without repeated lookups.
 */
package ORG.torvodex.adl.symboltable.j;

import ORG.torvodex.adl.symboltable.LClass;

/**
 * Class JTypes
 * Contains references to commonly used types.
 */

public class JTypes {
    /**
     * Aliases of the JBuiltinType constants, fixed when this class loads.
     */
    public final static JBuiltinType voidT = JBuiltinType.voidT;
    public final static JBuiltinType booleanT = JBuiltinType.booleanT;
    public final static JBuiltinType byteT = JBuiltinType.byteT;
    public final static JBuiltinType charT = JBuiltinType.charT;
    public final static JBuiltinType shortT = JBuiltinType.shortT;
    public final static JBuiltinType intT = JBuiltinType.intT;
    public final static JBuiltinType longT = JBuiltinType.longT;
    public final static JBuiltinType floatT = JBuiltinType.floatT;
    public final static JBuiltinType doubleT = JBuiltinType.doubleT;
    /**
     * Null until a JSymbolTableMgr is constructed; its constructor assigns these through getClass,
     * and each new manager overwrites them.
     */
    public static LClass _Object;
    public static LClass _Cloneable;
    public static LClass _Throwable;
    public static LClass _RuntimeException;
    public static LClass _String;
    public static LClass _Enumeration;
    /**
     * Built by the symbol factory, not loaded from the class path.
     */
    public static LClass _null; // used as type for the expression null
}

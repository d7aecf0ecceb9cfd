/*
 * Assigns each symbol kind one bit of a long, so a symbol id can combine kinds and be tested with
 * a bitwise and, as isA does. Group masks cover the module, expression, type and operation kinds.
 * CONSTRUCTED_MASK gathers the class-like kinds, and stringize turns an id back into readable kind
 * names.
 */
package ORG.torvodex.adl.symboltable;

public class SymbolId {

  public static final long MODULE_MASK = 0xFF;
  public static final long EXPRESSION_MASK = 0xFF00;
  /**
   * The l suffix matters: without it 0xFFFF0000 is a negative int, and widening it would
   * sign-extend and set every bit above 31 as well.
   */
  public static final long TYPE_MASK = 0xFFFF0000l;
  /**
   * Covers TDD_FACTORY through DESTRUCTOR; ADL_CLASS and TDD_CLASS lie above it and fall in none
   * of the four group masks.
   */
  public static final long OPERATION_MASK = 0xFF00000000l;

  public static final long COMPILATION_UNIT = 0x1;
  public static final long PACKAGE = 0x2;
  public static final long NAME_SPACE = 0x4;
  public static final long NLD_MODULE = 0x8;

  public static final long TDD_DATASET = 0x100;
  public static final long ADL_BINDING = 0x200;
  public static final long ATTRIBUTE = 0x400;
  public static final long PARAMETER = 0x800;
  public static final long VARIABLE = 0x1000;

  /**
   * Type kinds start at bit 16, the lowest bit of TYPE_MASK, so an id holding any of them passes
   * isA(TYPE_MASK).
   */
  public static final long BUILTIN_TYPE = 0x10000;
  public static final long CLASS = 0x20000;
  public static final long ARRAY = 0x40000;
  public static final long OBJECT_ARRAY = 0x80000;
  public static final long STRUCT = 0x100000;
  public static final long POINTER = 0x200000;
  public static final long POINTER_TO_FUNCTION = 0x400000;
  public static final long POINTER_TO_FUNCTION_MEMBER = 0x800000;
  public static final long POINTER_TO_FIELD_MEMBER = 0x1000000;
  public static final long REFERENCE = 0x2000000;
  public static final long REFERENCE_TO_FIELD_MEMBER = 0x4000000;
  public static final long REFERENCE_TO_FUNCTION = 0x8000000;
  public static final long UNION = 0x10000000;
  public static final long ENUM = 0x20000000;
  public static final long FUNCTION_TYPE = 0x40000000;
  public static final long TDD_FACTORY = 0x100000000l;
  public static final long ADL_INLINE = 0x200000000l;
  public static final long ADL_METHOD = 0x400000000l;
  public static final long FUNCTION = 0x800000000l;
  public static final long METHOD = 0x1000000000l;
  public static final long CONSTRUCTOR = 0x2000000000l;
  public static final long DESTRUCTOR = 0x4000000000l;
  public static final long ADL_CLASS = 0x10000000000l;
  public static final long TDD_CLASS = 0x20000000000l;
  /**
   * Sum check: 0x20000 + 0x100000 + 0x10000000 + 0x10000000000 + 0x20000000000 gives
   * 0x30010120000.
   */
  public static final long CONSTRUCTED_MASK = 0x30010120000l; // CLASS + STRUCT + UNION + ADL_CLASS + TDD_CLASS

  /**
   * Converts a SymbolId to a readable string
   * @param symbolId long
   * @return String
   */
  public static final String stringize(long symbolId){

    // Each flag is tested on its own, so a combined id lists several names in bit order; for
    // example CLASS|STRUCT (0x120000) gives "CLASS STRUCT". Masks are not named here, bits without
    // a constant are dropped, and an id with no named bit yields an empty string.
    String result = "";
    if((symbolId & COMPILATION_UNIT)!=0) result+="COMPILATION_UNIT ";
    if((symbolId & PACKAGE)!=0) result+="PACKAGE ";
    if((symbolId & NAME_SPACE)!=0) result+="NAME_SPACE ";
    if((symbolId & NLD_MODULE)!=0) result+="NLD_MODULE ";

    if((symbolId & TDD_DATASET)!=0)  result+="TDD_DATASET ";
    if((symbolId & ADL_BINDING)!=0)  result+="ADL_BINDING ";
    if((symbolId & ATTRIBUTE)!=0) result+="ATTRIBUTE ";
    if((symbolId & PARAMETER)!=0) result+="PARAMETER ";
    if((symbolId & VARIABLE)!=0) result+="VARIABLE ";

    if((symbolId & BUILTIN_TYPE)!=0) result+="BUILTIN_TYPE ";
    if((symbolId & CLASS)!=0) result+="CLASS ";
    if((symbolId & ARRAY)!=0) result+="ARRAY ";
    if((symbolId & OBJECT_ARRAY)!=0) result+="OBJECT_ARRAY ";
    if((symbolId & STRUCT)!=0) result+="STRUCT ";
    if((symbolId & POINTER)!=0)  result+="POINTER ";
    if((symbolId & POINTER_TO_FUNCTION)!=0)  result+="POINTER_TO_FUNCTION ";
    if((symbolId & POINTER_TO_FUNCTION_MEMBER)!=0)  result+="POINTER_TO_FUNCTION_MEMBER ";
    if((symbolId & POINTER_TO_FIELD_MEMBER)!=0)  result+="POINTER_TO_FIELD_MEMBER ";
    if((symbolId & REFERENCE)!=0)  result+="REFERENCE ";
    if((symbolId & REFERENCE_TO_FIELD_MEMBER)!=0)  result+="REFERENCE_TO_FIELD_MEMBER ";
    if((symbolId & REFERENCE_TO_FUNCTION)!=0)  result+="REFERENCE_TO_FUNCTION ";

    if((symbolId & UNION)!=0)  result+="UNION ";
    if((symbolId & ENUM)!=0)  result+="ENUM ";
    if((symbolId & FUNCTION_TYPE)!=0) result+="FUNCTION_TYPE ";

    if((symbolId & TDD_FACTORY)!=0)  result+="TDD_FACTORY ";
    if((symbolId & ADL_INLINE)!=0)  result+="ADL_INLINE ";
    if((symbolId & ADL_METHOD)!=0)  result+="ADL_METHOD ";
    if((symbolId & FUNCTION)!=0)  result+="FUNCTION ";
    if((symbolId & METHOD)!=0)  result+="METHOD ";
    if((symbolId & CONSTRUCTOR)!=0)  result+="CONSTRUCTOR ";
    if((symbolId & DESTRUCTOR)!=0)  result+="DESTRUCTOR ";

    if((symbolId & ADL_CLASS)!=0)  result+="ADL_CLASS ";
    if((symbolId & TDD_CLASS)!=0)  result+="TDD_CLASS ";

    // trim removes the trailing space left by the last appended name.
    return result.trim();
  }

}

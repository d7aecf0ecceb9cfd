package ORG.torvodex.adl.symboltable.j;

/** interface JTypeKind
 * This abstraction provides just a basic set of characteristics that enable us
 * to type Java symbols.
 */
public interface JTypeKind {
    /**
     * This kind categorizes the reference type.
     */
    public final Integer REFERENCE_TYPE = new Integer (0); /* Inheriting from Object, etc . . . */

    /**
     * This kind categorizes the boolean type.
     */
    public final Integer BOOLEAN_TYPE   = new Integer (1);

    /**
     * This kind categorizes the arithmetic type.
     */
    public final Integer ARITHMETIC_TYPE   = new Integer (2);

    /**
     * This kind categorizes the void return type.
     */
    public final Integer VOID_TYPE   = new Integer (3);
}

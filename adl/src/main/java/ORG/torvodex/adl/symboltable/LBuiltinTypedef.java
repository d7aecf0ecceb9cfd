package ORG.torvodex.adl.symboltable;

/**
 * Typedef of a built-in type.
 * <p>
 *
 */
public class LBuiltinTypedef extends LTypedef
    implements LBuiltinType
{

    /**
     * Covariant specialization of LTypedef ctor
     *
     */
    protected LBuiltinTypedef(String name, LBuiltinType realType)
    {
	// Implementing LBuiltinType lets instanceof checks still treat this typedef as a built-in.
	super(name, realType);
    }

}

package ORG.torvodex.adl.symboltable;

/**
 * Leaf types are types that have no internals of interest to the
 * analyzer. We do build named Java classes but no binders
 * propagate from there.
 * <p>
 * All leaf types are built-in as we also have ADL built-in leafs.
 *
 *
 * Comparator: SymbolSelector.BUILTIN_TYPE_SELECT
 *
 */
public interface LBuiltinType extends LType {
}

/*
 * Names a reference-to-function type; queries go through LTypedef to the resolved real type, while
 * the typedef keeps its own name.
 */
package ORG.torvodex.adl.symboltable;

public class LReferenceToFunctionTypedef extends LTypedef implements LReferenceToFunction {

    /**
     * The cast requires the wrapped type to resolve to a reference-to-function.
     */
    public LCallableEqualsComparator getReferencedFunction() {
	return ((LReferenceToFunction) getRealType()).getReferencedFunction();
    }

    protected LReferenceToFunctionTypedef(final String name, final LReferenceToFunction type) {
	super(name, type);
    }

}

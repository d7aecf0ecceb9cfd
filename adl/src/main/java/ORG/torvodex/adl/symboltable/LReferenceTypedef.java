/*
 * Aliases a reference type; reads and writes of the referenced type go to the resolved real type,
 * so every alias of that reference sees a change.
 */
package ORG.torvodex.adl.symboltable;

public class LReferenceTypedef extends LTypedef implements LReference {

    public LType getReferenced() {
	return ((LReference) getRealType()).getReferenced();
    }

    public void setReferenced(final LType referenced) {
	((LReference) getRealType()).setReferenced(referenced);
    }

    protected LReferenceTypedef(final String name, final LReference type) {
	super(name, type);
    }

}

/*
 * Collects init declarators as children of one list node, in the order they are added.
 */
package ORG.torvodex.adl.translators.c;

import ORG.torvodex.adl.parsers.adlc.ADLCGenericVisitor;
import ORG.torvodex.adl.parsers.adlc.ASTInitDeclarator;
import ORG.torvodex.adl.parsers.adlc.ASTInitDeclaratorList;

public class InitDeclaratorListBuilder {

    /**
     * Next free child slot. The one-item constructors set it to 1; the no-argument constructor
     * leaves it at 0, so the first item added there goes to slot 0.
     */
    private int index;

	private ASTInitDeclaratorList root = new ASTInitDeclaratorList(43);

    public ASTInitDeclaratorList generatedAST() {
		return root;
    }

	public InitDeclaratorListBuilder() {}
    
	public InitDeclaratorListBuilder(ASTInitDeclarator ini) {
		this();
		ADLCGenericVisitor.parentChild(root,ini,0);
		index=1;
    }

	public InitDeclaratorListBuilder(InitDeclaratorBuilder ini) {
		this();
		ADLCGenericVisitor.parentChild(root,ini.generatedAST(),0);
		index=1;
    }

	/**
	 * Returns this so that calls chain. For example, new
	 * InitDeclaratorListBuilder(a).addInitializer(b).addInitializer(c) puts a at 0, b at 1 and c
	 * at 2.
	 */
	public InitDeclaratorListBuilder addInitializer(ASTInitDeclarator ini) {
		ADLCGenericVisitor.parentChild(root,ini,index++);
		return this;
    }

    public InitDeclaratorListBuilder addInitializer(InitDeclaratorBuilder ini) {
		ADLCGenericVisitor.parentChild(root,ini.generatedAST(),index++);
		return this;
    }
}

package ORG.torvodex.adl.symboltable;

import com.objectspace.jgl.UnaryPredicate;

/**
 * TDD dataset symbol.
 *
 */
public class TDDDataset extends LExpression {
    
    /**
     * TDD data object specific accessor.
     * the effective length of this field is the amount of elements of this array.
     */
    private int mySize = 0;

    /**
     * <code>TDDDataset</code> constructor. Sets <code>mySize</code> and passes
	 * the name, modifier and type to the super constructor.
     *
     * @param name the symbol name
     * @param size define this fields effective length.
	 * @param modifier a <code>LModifier</code> instance
     * @param type the type instance to use
     */
    public TDDDataset(String name, int size, LModifier modifier, LType type) 
    {
	// 0x100 is the TDD_DATASET_SELECT bit and lies within EXPRESSION_SELECT's 0xFF00, so
	// expression lookups also find datasets. It also lets TDDClass search its used classes.
	super(name, modifier, type, 0x100L);
	// The size is stored as given, with no range check.
	mySize = size;
    }

    /**
     * Symbol kind discriminator getter
     *
     * @return a kind description.
     */
    public UnaryPredicate getComparator() {
	return SymbolSelector.TDD_DATASET_SELECT;
    }

    /**
     * Common TDD data specific accessor.
     *
     * @return mySize data member value.
     */
    public int getSize() {
	return mySize;
    }

    /**
     * A Symbol method.
     *
     * @return <code>String</code>
     */
    public String header() {return "dataset";}

    /**
     * Common TDD data specific accessor.
     *
     * @param s value to store in mySize data member.
     */
    public void setSize(int s) {
	mySize = s;
    }

}

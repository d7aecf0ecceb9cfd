package ORG.torvodex.adl.symboltable;

/**
 * This object describes a function that is able to build instances of a particular class.
 *
 */

public class TDDFactory extends LCallable {

    /**
     * This constructor calls LCallable constructor in setting the symbolId
     * which is suited for the symbol kind.
     *
     */
    public TDDFactory(String name) {
        // 0x100000000 is the lowest operation bit. It is the mask getTDDFactory uses, and it also
        // falls inside getMethod's 0xFB00000000.
        super(name, new LModifier(0), 0x100000000L);
    }

    // For the symbol output purpose
    /**
     * Header redefinition.
     *
     * @return the header <code>String</code>.
     * @see Symbol
     */
    protected String header() {return "Factory";}

}

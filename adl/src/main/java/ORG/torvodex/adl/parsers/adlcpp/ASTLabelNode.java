/*
 * Tree node for a label that keeps its name in the node's property store under the key "name":
 * setName writes that entry and getName reads it back.
 */
package ORG.torvodex.adl.parsers.adlcpp;

import ORG.torvodex.adl.parsers.ParseException;
import ORG.torvodex.adl.parsers.PropertyAccessException;

public class ASTLabelNode extends SimpleNode {

    public ASTLabelNode(int id) {
        super(id);
    }

    public ASTLabelNode(ADLCPPParser p, int id) {
        super(p, id);
    }

    public String getName() {
        String name;
        try {
            name = (String) getProperty("name");
        } catch (PropertyAccessException e) {
            // A missing or unreadable name gives a single space rather than null, so callers can
            // print or compare the result without a null check.
            name = " ";
        }
        return name;
    }


    public Object jjtAccept(ADLCPPParserVisitor visitor, Object data) throws ParseException {
        return visitor.visit(this, data);
    }

    /**
     * Create a new ASTLabelNode node.
     */
    static public Node jjtCreate(int id) {
        return new ASTLabelNode(id);
    }

    /**
     * Create a new ASTLabelNode node.
     */
    static public Node jjtCreate(ADLCPPParser p, int id) {
        return new ASTLabelNode(p, id);
    }

    public void setName(String name) {
        try {
            // A failure to store the name is swallowed, so the caller gets no signal and a later
            // getName may fall back to the single space.
            setProperty("name", name);
        } catch (PropertyAccessException e) {
        }
    }

}

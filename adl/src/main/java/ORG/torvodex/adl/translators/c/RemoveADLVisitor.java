package ORG.torvodex.adl.translators.c;

import ORG.torvodex.adl.parsers.PropertyAccessException;
import ORG.torvodex.adl.parsers.adlc.ASTName;
import ORG.torvodex.adl.parsers.adlc.ASTTDD_ADLExpression;
import ORG.torvodex.adl.parsers.adlc.Node;
import ORG.torvodex.adl.parsers.adlc.SimpleNode;

import java.util.Vector;

public class RemoveADLVisitor extends CGeneric {

	/**
	 * Each ACO name is stored once, with "ACO" appended, in first-seen order. getACONames returns
	 * this same vector.
	 */
	private Vector acoNames = new Vector();
	
	private static boolean debug = false;


    /**
     * constructor
     */

    public RemoveADLVisitor() {
    }

	public Vector getACONames() {
		return acoNames;
	}

    /** A tdd class field is a constant of the unit's _CST.h, named <unit>_<field> there. */
    public Object visit(ASTName node, Object data) {
        try {
            if (node.hasProperty("enclosingConstructName")
                && "LAttribute".equals(node.getProperty("astNameKind")))
                node.setName(node.getProperty("enclosingConstructName") + "_" + node.getName());
        } catch (PropertyAccessException e) {
        }
        return node;
    }

    public Object visit(ASTTDD_ADLExpression node, Object data) {
        if (debug) System.out.println("visiting ASTTDD_ADLExpression.");
            Node adlNode = node.jjtGetChild(0);
		// the first child is the name node; a name or constant alone is its own.
		SimpleNode realNameNode = (SimpleNode)(adlNode.jjtGetNumChildren() > 0 ? adlNode.jjtGetChild(0) : adlNode);
		try {
			String acoName = (String) realNameNode.getProperty("acoName") + "ACO";
			if (acoNames.contains(acoName) == false) {
				acoNames.addElement(acoName);
			}
			// For example, acoName "Foo" on a node named "bar" gives "ADL_FooACO_bar". If reading
			// the property throws, the node is neither recorded nor renamed.
			realNameNode.setName("ADL_"+acoName+"_"+realNameNode.getName());
		} catch (PropertyAccessException e) {
			// ignore, all names don't have this property.
		}
        // The arguments are visited too, so a tdd class field among them is renamed. The inner
        // child is returned, not the visited node.
        adlNode.jjtAccept(this, data);
        return adlNode;
    }
}

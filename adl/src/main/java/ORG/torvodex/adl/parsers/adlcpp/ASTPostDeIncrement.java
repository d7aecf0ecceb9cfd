/*
 * Node that keeps a single operator string in the property store under "op", written by setOp and
 * read by getOp.
 */
package ORG.torvodex.adl.parsers.adlcpp;

import ORG.torvodex.adl.parsers.ParseException;
import ORG.torvodex.adl.parsers.PropertyAccessException;

public class ASTPostDeIncrement extends SimpleNode {

    public ASTPostDeIncrement(int id) {
        super(id);
    }

    public ASTPostDeIncrement(ADLCPPParser p, int id) {
        super(p, id);
    }

    public String getOp() {
        String op;
        try {
            op = (String) getProperty("op");
        } catch (PropertyAccessException e) {
            // An unset operator reads back as the empty string, not null, so string comparisons on
            // the result are possible.
            op = "";
        }
        return op;
    }

    public Object jjtAccept(ADLCPPParserVisitor visitor, Object data) throws ParseException {
        return visitor.visit(this, data);
    }


    public void setOp(String s) {
        try {
            // A storage failure is ignored, and getOp may then return the empty string.
            setProperty("op", s);
        } catch (PropertyAccessException e) {
        }
    }
}

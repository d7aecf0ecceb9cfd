/*
 * Tree node for a linkage specification that keeps its style string in the property store under
 * "style", written by setStyle and read by getStyle.
 */
package ORG.torvodex.adl.parsers.adlcpp;

import ORG.torvodex.adl.parsers.ParseException;
import ORG.torvodex.adl.parsers.PropertyAccessException;

public class ASTLinkageSpecification extends SimpleNode {

    public ASTLinkageSpecification(int id) {
        super(id);
    }

    public ASTLinkageSpecification(ADLCPPParser p, int id) {
        super(p, id);
    }

    public String getStyle() {
        String style;
        try
        {
            style = (String) getProperty("style");
        } catch (PropertyAccessException ex)
        {
            // With no stored style the node reports "C++", so an unset linkage reads as the
            // default C++ style.
            style = "C++";
        }
        return style;
    }

    public Object jjtAccept(ADLCPPParserVisitor visitor, Object data) throws ParseException {
        return visitor.visit(this, data);
    }


    public void setStyle(String style) {
        try
        {
            // Storage failures are ignored, and getStyle then falls back to "C++" if nothing was
            // stored.
            setProperty ("style",style);
        }
        catch (PropertyAccessException e){
        }
    }

}

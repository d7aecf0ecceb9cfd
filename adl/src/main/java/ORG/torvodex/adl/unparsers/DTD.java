package ORG.torvodex.adl.unparsers;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

/**********************************************************************
 *                                                                    *
 *   SGML documentation document, built in memory and serialized     *
 *   once by tmpl2string(); one element per emit/begin/end call       *
 *                                                                    *
 **********************************************************************/
public class DTD {

    //************  Variables and constants  ************

    /** An element of the document: name, attributes, children (Element or escaped text) */
    protected static class Element {

        String name;
        String attributes[];
        Vector children = new Vector();

        Element(String name, String attributes[]) {

            this.name = name;
            this.attributes = attributes;
        }
    }

    /** Name of the module documented */
    private String name;

    /** User entities: name -> replacement text */
    private Hashtable entities;

    /** Root element, named as the document type */
    private Element root;

    /** Open elements, innermost on top */
    private Stack open = new Stack();

    /** Link markup made by this document, kept as is inside escaped text */
    private Vector links = new Vector();


    //************  Constructor  ************************************

    /** Main constructor */
    protected DTD(String docType, String name, Hashtable entities) {

        this.name = name;
        this.entities = (entities == null) ? new Hashtable() : entities;
        root = new Element(docType, new String[] {"name", name});
        open.push(root);
    }


    //************  Building the tree  ************

    /** Add an element with the given text under the innermost open element */
    protected Element add(String tag, String attributes[], String text) {

        return add((Element) open.peek(), tag, attributes, text);
    }

    /** Add an element with the given text under an element */
    protected Element add(Element parent, String tag, String attributes[], String text) {

        Element e = new Element(tag, attributes);
        if (text != null && ! text.equals("")) e.children.addElement(escape(text));
        parent.children.addElement(e);
        return e;
    }

    /** Add an element and keep it open */
    protected Element begin(String tag, String attributes[], String text) {

        Element e = add(tag, attributes, text);
        open.push(e);
        return e;
    }

    /** Close the innermost open element of that name and those opened inside it */
    protected void end(String tag) {

        if (findOpen(tag) == null) return;
        while (! ((Element) open.pop()).name.equals(tag))
            ;
    }

    private Element findOpen(String tag) {

        for (int i = open.size() - 1; i > 0; i--) {
            Element e = (Element) open.elementAt(i);
            if (e.name.equals(tag)) return e;
        }
        return null;
    }

    /** Escape & < > for SGML, keeping entity references and the links made here */
    protected String escape(String text) {

        if (text == null) return "";
        StringBuffer buf = new StringBuffer();
        int i = 0;
        while (i < text.length()) {
            String link = linkAt(text, i);
            if (link != null) {
                buf.append(link);
                i += link.length();
                continue;
            }
            char c = text.charAt(i);
            int ref = refEnd(text, i);
            if (ref != -1) {
                buf.append(text.substring(i, ref));
                i = ref;
                continue;
            }
            if (c == '&') buf.append("&#38;");
            else if (c == '<') buf.append("&#60;");
            else if (c == '>') buf.append("&#62;");
            else buf.append(c);
            i++;
        }
        return buf.toString();
    }

    private String linkAt(String text, int i) {

        if (text.charAt(i) != '<') return null;
        for (Enumeration e = links.elements(); e.hasMoreElements(); ) {
            String link = (String) e.nextElement();
            if (text.startsWith(link, i)) return link;
        }
        return null;
    }

    /** End of the entity or character reference starting at i, or -1 */
    private static int refEnd(String text, int i) {

        if (text.charAt(i) != '&') return -1;
        int j = i + 1;
        if (j < text.length() && text.charAt(j) == '#') j++;
        int start = j;
        while (j < text.length() && (Character.isLetterOrDigit(text.charAt(j))
                                     || text.charAt(j) == '.' || text.charAt(j) == '-' || text.charAt(j) == '_'))
            j++;
        if (j == start || j >= text.length() || text.charAt(j) != ';') return -1;
        return j + 1;
    }

    /** Escape an attribute value */
    private static String escapeAttribute(String value) {

        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '&') buf.append("&#38;");
            else if (c == '<') buf.append("&#60;");
            else if (c == '>') buf.append("&#62;");
            else if (c == '"') buf.append("&#34;");
            else buf.append(c);
        }
        return buf.toString();
    }

    private static String startTag(String tag, String attributes[]) {

        StringBuffer buf = new StringBuffer("<").append(tag);
        if (attributes != null)
            for (int i = 0; i + 1 < attributes.length; i += 2)
                if (attributes[i + 1] != null)
                    buf.append(' ').append(attributes[i]).append("=\"").
                        append(escapeAttribute(attributes[i + 1])).append('"');
        return buf.append('>').toString();
    }


    //************  Members used by NLDGenericUnparser  ************

    /** Name of the module documented */
    public String getName() {

        return name;
    }

    /** Class entity (kind "description") */
    public void emitClassEntity(String text, String kind) {

        add("classentity", new String[] {"kind", kind}, text);
    }

    /** Description of a method or factory */
    public void emitComponentDescription(String text) {

        add("componentdescription", null, text);
    }

    /** Purpose of a method or factory */
    public void emitComponentPurpose(String text) {

        add("componentpurpose", null, text);
    }

    /** Parameter; all "" for an empty entry */
    public void emitParam(String type, String name, String description) {

        add("param", new String[] {"type", type, "name", name}, description);
    }

    /** Result type */
    public void emitResultType(String resultType) {

        add("resulttype", null, resultType);
    }

    /** List of thrown exceptions */
    public void emitThrownList(String thrownList) {

        add("thrownlist", null, thrownList);
    }

    /** Link to an entity of this document */
    public String makeLocalLink(String label, String moniker, String text) {

        String link = new StringBuffer(startTag("link", new String[] {"label", label, "moniker", moniker})).
            append(escape(text)).append("</link>").toString();
        links.addElement(link);
        return link;
    }

    /** Link to an entity of another document, <tag><docKind>.sgml */
    public String makeExternalLink(String tag, String moniker, String text, String docKind) {

        String link = new StringBuffer(startTag("extlink", new String[] {"doc", tag + docKind, "moniker", moniker})).
            append(escape(text)).append("</extlink>").toString();
        links.addElement(link);
        return link;
    }

    /** Turn references to entities the document does not declare back into text */
    public void removeEntities() {

        removeEntities(root);
    }

    private void removeEntities(Element e) {

        for (int i = 0; i < e.children.size(); i++) {
            Object child = e.children.elementAt(i);
            if (child instanceof Element) {
                removeEntities((Element) child);
                continue;
            }
            String text = (String) child;
            StringBuffer buf = new StringBuffer();
            int j = 0;
            while (j < text.length()) {
                int ref = refEnd(text, j);
                if (ref == -1 || text.charAt(j + 1) == '#') {
                    buf.append(text.substring(j, ref == -1 ? j + 1 : ref));
                    j = (ref == -1) ? j + 1 : ref;
                    continue;
                }
                String entity = text.substring(j + 1, ref - 1);
                if (entities.containsKey(entity)) buf.append(text.substring(j, ref));
                else if (entity.equals("quest")) buf.append('?');
                else buf.append("&#38;").append(entity).append(';');
                j = ref;
            }
            e.children.setElementAt(buf.toString(), i);
        }
    }

    /** The whole document, with the user entities declared in its internal subset */
    public String tmpl2string() {

        StringBuffer buf = new StringBuffer("<!DOCTYPE ").append(root.name).append(" [\n");
        for (Enumeration e = entities.keys(); e.hasMoreElements(); ) {
            String entity = (String) e.nextElement();
            buf.append("<!ENTITY ").append(entity).append(" \"").
                append(entityValue(String.valueOf(entities.get(entity)))).append("\">\n");
        }
        buf.append("]>\n");
        serialize(root, buf);
        return buf.toString();
    }

    /** Replacement text as a literal: its characters stand for themselves once referenced */
    private static String entityValue(String value) {

        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '&') buf.append("&#38;#38;");
            else if (c == '<') buf.append("&#38;#60;");
            else if (c == '"') buf.append("&#34;");
            else if (c == '%') buf.append("&#37;");
            else buf.append(c);
        }
        return buf.toString();
    }

    private void serialize(Element e, StringBuffer buf) {

        buf.append(startTag(e.name, e.attributes));
        if (! e.children.isEmpty() && e.children.firstElement() instanceof Element) buf.append('\n');
        for (Enumeration c = e.children.elements(); c.hasMoreElements(); ) {
            Object child = c.nextElement();
            if (child instanceof Element) serialize((Element) child, buf);
            else buf.append((String) child);
        }
        buf.append("</").append(e.name).append(">\n");
    }
}

// Stand-in for ObjectSpace JGL, written for this project from its callers
// (JGL is not served by any package registry). Only the members the project calls.
package com.objectspace.jgl;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A map from keys to values. With allowDuplicates (a multimap) a key may
 * hold several values, kept in the order they were added; otherwise each
 * key holds one value.
 */
public class HashMap {
    private boolean allowDuplicates;
    private Hashtable table = new Hashtable();   // key -> Vector of values
    private Vector keys = new Vector();          // keys in the order first added

    public HashMap() {
        this(false);
    }

    public HashMap(boolean allowDuplicates) {
        this.allowDuplicates = allowDuplicates;
    }

    /**
     * Adds a pair. A multimap always adds it; a unique map adds it only if the
     * key is absent.
     * @return null if added, else the value the key already holds.
     */
    public Object add(Object key, Object value) {
        Vector values = (Vector) table.get(key);
        if (values == null) {
            values = new Vector();
            table.put(key, values);
            keys.addElement(key);
        } else if (!allowDuplicates) {
            return values.elementAt(0);
        }
        values.addElement(value);
        return null;
    }

    /**
     * Sets the value of a key, replacing the values it held.
     * @return the (first) value it held, or null.
     */
    public Object put(Object key, Object value) {
        Object old = remove(key);
        add(key, value);
        return old;
    }

    /**
     * @return the (first) value of the key, or null.
     */
    public Object get(Object key) {
        Vector values = (Vector) table.get(key);
        return values == null ? null : values.elementAt(0);
    }

    /**
     * Removes every pair with this key.
     * @return the (first) value it held, or null.
     */
    public Object remove(Object key) {
        Vector values = (Vector) table.remove(key);
        if (values == null)
            return null;
        keys.removeElement(key);
        return values.elementAt(0);
    }

    /**
     * @return the values of the key in the order added. It is a snapshot:
     *         it stays valid when the map changes.
     */
    public Enumeration values(Object key) {
        Vector values = (Vector) table.get(key);
        if (values == null)
            return new Vector().elements();
        return ((Vector) values.clone()).elements();
    }

    /**
     * @return the number of pairs whose value equals the given one.
     */
    public int countValues(Object value) {
        int count = 0;
        for (Enumeration e = elements(); e.hasMoreElements(); ) {
            Object next = e.nextElement();
            if (value == null ? next == null : value.equals(next))
                count++;
        }
        return count;
    }

    /**
     * @return every value (a snapshot), key by key.
     */
    public Enumeration elements() {
        Vector all = new Vector();
        for (int i = 0; i < keys.size(); i++) {
            Vector values = (Vector) table.get(keys.elementAt(i));
            for (int j = 0; j < values.size(); j++)
                all.addElement(values.elementAt(j));
        }
        return all.elements();
    }
}

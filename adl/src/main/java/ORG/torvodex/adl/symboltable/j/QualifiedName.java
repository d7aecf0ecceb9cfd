package ORG.torvodex.adl.symboltable.j;

/**
 * Class QualifiedName
 * A utility class that is used to parse a qualified name using the dot notation.
 * One creates a QualifiedName object by invoking its constructor with a qualified
 * or simple Java identifier. The prefix and the suffix components
 * of this qualified identifier are accessed using the <code> getXxx </code>
 * routines from this class.
 */
public class QualifiedName {

    /**
     * Creates a new object containing the information of the qualifiedName.
     */
    public QualifiedName(String name) {
        // The name is split at the last dot: "a.b.C" gives prefix "a.b" and suffix "C". A leading
        // dot alone, as in ".C", counts as simple with suffix ".C", while "a." gives suffix "".
        int idx = name.lastIndexOf(".");
        _prefix = (idx > 0) ? name.substring(0, idx) : null;
        _suffix = (idx > 0) ? name.substring(idx + 1) : name;
    }

    /**
     * Returns the prefix of a qualified name
     */
    public String getPrefix() {
        return _prefix;
    }

    /**
     * Returns the suffix of a qualified name.
     */
    public String getSuffix() {
        return _suffix;
    }

    /**
     * Returns TRUE if the name object that was given is simple,
     * i.e. there is no prefix.
     */
    public boolean isSimple() {
        return _prefix == null;
    }

    /**
     * Returns the qualified name.
     */
    public String toString() {
        // For a qualified name this rebuilds the input; for example, "a.b.C" comes back unchanged.
        return isSimple() ? _suffix : _prefix + "." + _suffix;
    }


    private final String _suffix;
    private final String _prefix;
}

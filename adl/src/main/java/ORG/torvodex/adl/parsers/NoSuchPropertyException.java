package ORG.torvodex.adl.parsers;

/** Exception thrown when a property is referenced that does not exist. */

public class NoSuchPropertyException extends PropertyAccessException {
  private Object object;
  private Object key;

  /** Constructor
    *
    * @param o the object that raised the exception.
    * @param k the key of the property that raised the exception.
    */
  public NoSuchPropertyException(Object o, Object k) {
    object = o;
    key = k;
  }

  /** Get the exception message.
    *
    * @return a string describing the exception.
    */
  public String getMessage() {
    // Replaces the generic detail from the implicit super(). The text is built from the stored key
    // and object on every call.
    return "No such property " + key + " in object " + object + ".";
  }
}

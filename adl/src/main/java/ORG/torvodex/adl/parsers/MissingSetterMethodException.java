package ORG.torvodex.adl.parsers;

/** Exception thrown when a property does have a get method but not a set method. */

public class MissingSetterMethodException extends PropertyAccessException {
  private Object object;
  private Object key;

  /** Constructor.
    *
    * @param o the object that raised the exception.
    * @param k the key of the property that raised the exception.
    */
  public MissingSetterMethodException(Object o, Object k) {
    object = o;
    key = k;
  }

  /** Get the exception message.
    *
    * @return a string describing the exception.
    */
  public String getMessage() {
    // The implicit super() sets a generic detail string. This override ignores it and builds the
    // message from object and key on every call.
    return "Object " + object + " has a getter method but no setter method for property " + key + ".";
  }
}

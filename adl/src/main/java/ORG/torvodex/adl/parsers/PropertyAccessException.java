package ORG.torvodex.adl.parsers;

/** Exception thrown by PropertyAccess methods. */

public class PropertyAccessException extends Exception {
  private String detail;

  /** Base constructor. */
  public PropertyAccessException() {
    // Generic text; subclasses that override getMessage do not use it.
    detail = "Can't access property.";
  }

  /** Constructor, sets detail string from Java Exception and
    * fills in the stack trace.
    *
    * @param e Exception passed to constructor.
    */
  public PropertyAccessException(Exception e) {
    // Only the message of e is kept, which may be null; e itself is not stored as the cause.
    detail = e.getMessage();
    fillInStackTrace();
  }

  /** Constructor.
    *
    * @param d the message detail.
    */
  public PropertyAccessException(String d) {
    detail = d;
  }

  /** Provide the message.
    *
    * @return the message.
    */
  public String getMessage() {
    return detail;
  }
}

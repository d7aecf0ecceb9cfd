package ORG.torvodex.adl.parsers;

/**
 * Thrown by the token managers of the ADL parsers on a lexical error.
 */
public class TokenMgrError extends Error
{
  /** Lexical error occured. */
  public static final int LEXICAL_ERROR = 0;

  /** An attempt was made to create a second instance of a static token manager. */
  public static final int STATIC_LEXER_ERROR = 1;

  /** Tried to change to an invalid lexical state. */
  public static final int INVALID_LEXICAL_STATE = 2;

  /** Detected (and bailed out of) an infinite loop in the token manager. */
  public static final int LOOP_DETECTED = 3;

  /** One of the above. */
  int errorCode;

  public TokenMgrError() {
  }

  public TokenMgrError(String message, int reason) {
    super(message);
    errorCode = reason;
  }

  public TokenMgrError(boolean EOFSeen, int lexState, int errorLine, int errorColumn,
		       String errorAfter, char curChar, int reason) {
    this(LexicalError(EOFSeen, lexState, errorLine, errorColumn, errorAfter, curChar), reason);
  }

  /**
   * Replaces the unprintable characters of a string by their escaped form.
   */
  protected static final String addEscapes(String str) {
    StringBuffer retval = new StringBuffer();
    for (int i = 0; i < str.length(); i++) {
      char ch = str.charAt(i);
      switch (ch) {
      case 0 : continue;
      case '\b': retval.append("\\b"); continue;
      case '\t': retval.append("\\t"); continue;
      case '\n': retval.append("\\n"); continue;
      case '\f': retval.append("\\f"); continue;
      case '\r': retval.append("\\r"); continue;
      case '\"': retval.append("\\\""); continue;
      case '\'': retval.append("\\\'"); continue;
      case '\\': retval.append("\\\\"); continue;
      default:
	if (ch < 0x20 || ch > 0x7e) {
	  String s = "0000" + Integer.toString(ch, 16);
	  retval.append("\\u" + s.substring(s.length() - 4, s.length()));
	} else {
	  retval.append(ch);
	}
      }
    }
    return retval.toString();
  }

  /**
   * The message of a lexical error: where it happened and on what.
   */
  protected static String LexicalError(boolean EOFSeen, int lexState, int errorLine,
				       int errorColumn, String errorAfter, char curChar) {
    return ("Lexical error at line " + errorLine + ", column " + errorColumn
	    + ".  Encountered: "
	    + (EOFSeen ? "<EOF> " : ("\"" + addEscapes(String.valueOf(curChar)) + "\"") + " (" + (int)curChar + "), ")
	    + "after : \"" + addEscapes(errorAfter) + "\"");
  }
}

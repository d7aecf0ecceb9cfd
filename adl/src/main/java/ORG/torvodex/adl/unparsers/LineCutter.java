package ORG.torvodex.adl.unparsers;

/**
 * Wraps one string at spaces and tabs so no line passes the limit, counting each tab as 8
 * positions.
 */
public final class LineCutter {

//***************************************************************************
// Private variables
//***************************************************************************

  private int _lineLimit = 80;
    // number of characters per line

  private java.lang.String _beforeNewline = "";
    // string output (on the same line!) before a new line is introduced
    // it may be something like ~9 ?

  private java.lang.String _afterNewline = "";
    // string output after a new line is introduced
    // it may be something like "~9 ?"

//***************************************************************************
// Constructor (null)
//***************************************************************************

  /** The modified string lines do not have "\n" forcing, indentation,
      or "..." hints
      @param lineLimit the number of characters per line
  */
  public LineCutter(int lineLimit) {
    this(lineLimit, "", "");
  }

//***************************************************************************
// Constructor
//***************************************************************************

  /** Constructor
      @param lineLimit the number of characters per line
      @param beforeNewline the string output (on the same line) before a
                           new line is introduced; this might be something
                           like "~9?" (indentation followed by "there's
                           another line of this string")
      @param afterNewline the string output after a new line is introduced;
                          it can be, e.g., the indentation for the following
                          line
  */
  public LineCutter(int lineLimit, String beforeNewline, String afterNewline) {

    _lineLimit = lineLimit;

    _beforeNewline = beforeNewline;
    _afterNewline = afterNewline;
  }

//***************************************************************************
// _length() function
//***************************************************************************

  private final int _length(java.lang.String s) {
    // this is the length of the string in "character positions" in a
    // console; tabs are assumed to be 8 character position long and,
    // because beforeNewline and afterNewline may have tabs, the number
    // 7 is derived to cancel the one created in s.length()
    return s.length() + (countChar(s, (int)'\t') * 7);
  }

  /**
   * Returns 0 for an empty string or when c is absent.
   */
  private final int countChar(String str, int c) {

     int ii, n = 0;
     for (ii = str.indexOf(c, 0); ii != -1;)
     {
         n ++;
         ii = str.indexOf(c, ii+1);
     }
     return n;
  }

//***************************************************************************
// cutLine() function
//***************************************************************************

  public final String cutLine(java.lang.String str) {

    java.lang.StringBuffer bufstr = new java.lang.StringBuffer();
    java.lang.StringBuffer bufstr2 = new java.lang.StringBuffer();
    int count = 0;

    int beforeNewlineLength = _length(_beforeNewline);
    int afterNewlineLength = _length(_afterNewline);
    boolean skipSpaces = false;
    java.lang.String token;


    // Delimiters are returned as one-character tokens, so the original spacing survives inside a
    // line.
    java.util.StringTokenizer st = new java.util.StringTokenizer(str, " \t", true);
    while (st.hasMoreTokens()) {

      token = st.nextToken();

      // output a new line if needed and set next new line indentation
      if (bufstr2.length() > 0 && count + _length(token) + beforeNewlineLength > _lineLimit) {

        // A break happens when the token plus the trailing beforeNewline would pass the limit.
        // With limit 10 and empty markers, "aaaa bbbb cc" becomes "aaaa bbbb\ncc\n". A token wider
        // than the limit still gets a line of its own and overflows it.
        removeSpacesAtEnd(bufstr2); // remove the spaces to all comment line-ends
        
        bufstr.append(bufstr2.toString() + _beforeNewline + '\n');
        
        // Each continuation line starts with afterNewline, and its width counts toward the limit.
        bufstr2 = new java.lang.StringBuffer(_afterNewline);
        
        count = afterNewlineLength;

        skipSpaces = true;
      }

      // skip spaces after newline
      if (skipSpaces) {
        // Blanks right after a break are dropped, so continuation text follows afterNewline
        // directly.
        if (token.equals(" ") || token.equals("\t")) continue;
        else skipSpaces = false;
      }
          
      bufstr2.append(token);
      count += _length(token);
    }

    // The result always ends with a newline; an empty input gives "\n".
    bufstr.append(bufstr2.append('\n').toString());

    return bufstr.toString();
  }

  private final void removeSpacesAtEnd(StringBuffer buf) {
    int l = buf.length();
    while (l > 0 && (buf.charAt(l-1)==' ' || buf.charAt(l-1)=='\t')) {
      l--;
    }
    buf.setLength(l);
  }
}

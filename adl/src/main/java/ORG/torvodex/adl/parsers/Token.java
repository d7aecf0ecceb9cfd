package ORG.torvodex.adl.parsers;

/**
* Describes the input token stream.
 */

public class Token {

  /**
   * An integer that describes the kind of this token.
   */
  public int kind;

  /**
   * beginLine and beginColumn describe the position of the first
   * character of this token; endLine and endColumn describe the position of
   * the last character of this token.
   */
  public int beginLine, beginColumn, endLine, endColumn;

  /**
   * The string image of the token.
   */
  public String image;

  /**
   * A reference to the next regular (non-special) token from the
   * input stream.  If this is the last token from the input stream,
   * or if the token manager has not read tokens beyond this one,
   * this field is set to null.  This is true only if this token is
   * also a regular token.  Otherwise, see below for a description
   * of the contents of this field.
   */
  public Token next;

  /**
   * This field is used to access special tokens that occur prior to
   * this token, but after the immediately preceding regular (non-special)
   * token.  If there are no such special tokens, this field is set to null.
   * When there are more than one such special token, this field refers to the
   * last of these special tokens, which in turn refers to the next previous
   * special token through its specialToken field, and so on until the first
   * special token (whose specialToken field is null).  Note that next refers
   * to the next regular (non-special) token (i.e., the regular token which
   * comes after this token in the token stream); it does not refer to the
   * next special token, unlike specialToken, which does refer to the next
   * special token.
   */
  public Token specialToken;
  
  /**
   * Constructs an empty token.
   */
  public Token() {}

  /**
   * Constructs a new token for the specified image.
   */
  public Token(String image) {
    // kind and the position fields keep their default of 0.
    this.image = image;
  }

  /**
   * Returns the image.
   */
  public final String toString() { return image; }

  /**
   * Returns a new Token object, by default. However, if you want, you
   * can create and return subclass objects based on the value of kind.
   */
  public static final Token newToken(int kind) {
    // Every kind gets a plain Token; kind is not even stored on it.
    switch(kind) {
      default : return new Token();
    }
  }
  
  /**
   * <p>Reconstructs the string that was parsed by this token.</p>
   *
   * <p>The returned String value consists of the concatenation of the
   * images of the special tokens preceding this Token, in source order,
   * followed by the image of this Token.</p>
   */
  public final String sourceImage() {
    StringBuffer buffer = new StringBuffer();
    Token t = this.specialToken;
    // specialToken links run backwards, newest first. The walk goes back to the oldest one, then
    // forward through next.
    if( !(t == null) ) {
	while( !(t.specialToken == null) ) { t = t.specialToken; }
	// The forward walk stops only at a null next, so the last special token must have a null next.
	// With comments c1 then c2 before this token, the result is c1 + c2 + image.
	while( !(t == null) ) {
	    buffer.append(t.image);
	    t = t.next;
	}
    }
    // A null image is appended as the text "null".
    buffer.append(image);
    
    return buffer.toString();
  }
}

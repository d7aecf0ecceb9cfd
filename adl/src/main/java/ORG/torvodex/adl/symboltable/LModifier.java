/*
 * Holds an integer modifier code to which set only adds bits by OR; toString returns an empty
 * string.
 */
package ORG.torvodex.adl.symboltable;

/**
 * @supplierCardinality 0..1
 */
public class LModifier
{
	protected int modifier = 0;

  public static boolean debug = false;

	public LModifier(int aModifier)
	{
		modifier = aModifier;
	}
	public int getModifierCode()
	{
		return modifier;
	}
	public void set(int aModifier)
	{
		// Bitwise OR: code 1 followed by set(4) gives 5, and no bit is ever cleared here.
		modifier = modifier | aModifier;
	}

  public String toString()
  {
    if( debug )System.out.println("In LModifier.toString()");
    return "";
  }
}

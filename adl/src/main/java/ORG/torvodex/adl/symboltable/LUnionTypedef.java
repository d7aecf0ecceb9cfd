/*
 * Typedef alias for a union, created by LUnionImpl.newTypedef with that union.
 */
package ORG.torvodex.adl.symboltable;

public class LUnionTypedef extends LConstructedTypedef implements LUnion {

  protected LUnionTypedef(final String name, final LUnion type) {
    super(name, type);
  }
}

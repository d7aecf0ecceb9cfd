/*
 * Marker interface for union types and their typedefs; it adds no members.
 */
package ORG.torvodex.adl.symboltable;

public interface LUnion extends LConstructedType {}

/*
 * Tag values from the class file format: each constant pool entry starts with one byte that holds
 * one of these values.
 */
package ORG.torvodex.adl.jbcfile;

/**
 * Constant pool tags of the class file format.
 */
public interface RuntimeConstants
{
    int CONSTANT_Utf8 = 1;
    int CONSTANT_Integer = 3;
    int CONSTANT_Float = 4;
    /**
     * Per the class file format, Long and Double entries each take two constant pool slots, so the
     * index after one is unusable.
     */
    int CONSTANT_Long = 5;
    int CONSTANT_Double = 6;
    int CONSTANT_Class = 7;
    int CONSTANT_String = 8;
    int CONSTANT_Fieldref = 9;
    int CONSTANT_Methodref = 10;
    int CONSTANT_InterfaceMethodref = 11;
    int CONSTANT_NameAndType = 12;
}

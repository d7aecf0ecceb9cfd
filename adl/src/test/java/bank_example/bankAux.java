package bank_example;

/** Test data of symboltable.j.JavaTest: imported singly after bankAccount. */
public class bankAux {
    public int foo;
}

package bank_example;

/** Test data of symboltable.j.JavaTest: a class imported from its class file. */
public class bankAccount {
    public int balance;

    public void deposit(int amount) { balance += amount; }
}

/*
 * Counts from zero up to a positive limit set at construction; inc throws at the limit, reset
 * restarts at zero.
 */
package demo;
public class Counter {
  private int count, limit;
  public Counter(int max) { if (max <= 0) throw new IllegalArgumentException(); limit = max; }
  public void inc() { if (count == limit) throw new IllegalStateException(); count++; }
  public int value() { return count; }  public int max() { return limit; }  public void reset() { count = 0; }
}

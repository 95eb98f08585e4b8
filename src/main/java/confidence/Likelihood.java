/*
 * Four likelihood levels, ordered ALWAYS, UNKNOWN, MAYBE, NEVER by ordinal.
 */
package confidence;

public enum Likelihood
{
  ALWAYS, UNKNOWN, MAYBE, NEVER;
  
  private Likelihood() {}
}

/*
 * A test that accepts or rejects a single character.
 */
package common.util.interfaces;

public interface ICharValidator {

  public boolean isValid(char c);
}

/*
 * A test that accepts or rejects a whole string.
 */
package common.util.interfaces;

public interface IStringValidator {

  public boolean isValid(String s);
}

package common.locale;

import java.text.MessageFormat;

/**
 * An error message with an error Id, a long description and a user visibility flag.
 */
public class AustinErrorMessage extends AustinMessage {
  /** Copyright notice. */
  public static final String copyright =
    "Licensed Material - Property of Acme , 5724-I68. "
    + "(C) Copyright Acme Inc. 2000, 2004 - All Rights Reserved. "
    + "US Government Users Restricted Rights - Use, duplication or "
    + "disclosure restricted by GSA ADP Schedule Contract with Acme Inc.";

  /** This id Represents the latest CVS tag or      */
  /** branch name applied to this file as it       */
  /** was entered in to CVS.                          */
  private static final String cvsHeader =
    "$Header: "
    + "//depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/locale/AustinErrorMessage.java#1 $";

  /** This holds the CVS tag name applied to this     */
  /** file at the time of its last check in to CVS.  */
  private static final String cvsTagName = "$Name:  $";

  /** The long description for this error. */
  private String _longDescription;

  /** The error Id number for this error. */
  private String _errorId;

  /** Whether or not this error is viewable by the user. */
  private boolean _userViewable;

  /**
   * Constructor
   * @param messageId int representing the error message Id.
   * @param name String representing the internal name.
   * @param description String representing the error description.
   * @param longDescription String representing the long error description.
   * @param errorId String representing the Id of this error.
   * @param userViewable boolean <code>true</code> if user can see this error.
   */
  public AustinErrorMessage(int messageId, String name, String description,
                            String longDescription, String errorId,
                            boolean userViewable) {
    super(messageId, name, description);

    _longDescription = longDescription;
    _errorId = errorId;
    _userViewable = userViewable;
  }

  /**
   * This function formats the error description for this message.
   * @param args Object[] containing arguments for any substitutions.
   * @return the error description.
   */
  private String getDescription(Object[] args) {
    // The pattern is the unformatted description, so a single quote in it is dropped and braces
    // mark placeholders. With a null args array, placeholders such as {0} are left in the output
    // as written.
    return MessageFormat.format(this._description, args);
  }

  /**
   * This function converts the error message to a String before being returned.
   * @param args Object[] containing arguments for any substitutions.
   * @return the error message.
   */
  public String toString(Object[] args) {
    StringBuffer message = new StringBuffer();
    // Produces the prefixed id, a single space, then the formatted description, for example
    // "AUS-123 Cannot open file".
    message.append(getErrorId()).append(" ").append(getDescription(args));
    return message.toString();
  }

  /**
   * This function converts the error message to a String before being returned.
   * @return the error message.
   */
  public String toString() {
    // Passes no arguments, so the description is formatted with its placeholders left unfilled.
    return this.toString(null);
  }

  /**
   * Get the error long description.
   * @param args Object[] containing arguments for any substitutions.
   * @return the long description.
   */
  public String getLongDescription(Object[] args) {
    // The long description goes through MessageFormat in the same way, so quoting and brace rules
    // apply to it as well.
    return MessageFormat.format(this._longDescription, args);
  }

  /**
   * Get the error long description.
   * @return the long description.
   */
  public String getLongDescription() {
    return this.getLongDescription(null);
  }

  /**
   * Get the error Id for this error.
   * The Id will be prefixed with AUS-.
   * @return the error Id.
   */
  public String getErrorId() {
    StringBuffer errId = new StringBuffer();
    // The prefix is added on every call. The stored _errorId never includes it, so "123" is
    // returned as "AUS-123".
    errId.append("AUS-").append(_errorId);
    return errId.toString();
  }

  /**
   * Returns the base number of the error Id.
   * In other words, the error Id without the AUS prefix.
   * @return the error Id number.
   */
  public String getErrorIdNum() {
    // Returns the value exactly as it was stored, without the "AUS-" prefix that getErrorId adds.
    return _errorId;
  }

  /**
   * Returns whether or not this error can be viewed by the end user.
   * @return <code>true</code> if this error can be viewed by the user.
   *         <code>false</code> if not.
   */
  public boolean isUserViewable() {
    return _userViewable;
  }

}

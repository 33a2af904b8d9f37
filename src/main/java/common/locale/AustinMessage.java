package common.locale;

import java.text.MessageFormat;

/**
 * This class defines a basic message.
 */
public class AustinMessage {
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
    "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/locale/AustinMessage.java#1 $";

  /** This holds the CVS tag name applied to this     */
  /** file at the time of its last check in to CVS.  */
  private static final String cvsTagName = "$Name:  $";

  /** The message Id number for this message. */
  protected int _messageId;

  /** The description for this message. */
  protected String _description;

  /** The internal name for this message. */
  protected String _name;

  /**
   * Constructor
   * @param messageId int representing the message Id.
   * @param name String representing the internal name.
   * @param description String representing the message description.
   */
  public AustinMessage(int messageId, String name, String description) {
    _messageId = messageId;
    _name = name;
    _description = description;
  }

  /**
   * Get the message Id for this message.
   * @return the message Id.
   */
  public int getMessageId() {
    return _messageId;
  }

  /**
   * Get the internal name of the message.
   * @return the internal name.
   */
  public String getMessageName() {
    return _name;
  }

  /**
   * This function converts the message to a String before being returned.
   * @param args Object[] containing arguments for any substitutions.
   * @return the message.
   */
  public String toString(Object[] args) {
    // _description is a MessageFormat pattern: {n} marks a placeholder and single quotes escape
    // text. A null args array leaves the placeholders unfilled.
    return MessageFormat.format(_description, args);
  }

  /**
   * This function converts the message to a String before being returned.
   * @return the message.
   */
  public String toString() {
    // Formats with no arguments. Subclasses that override toString(Object[]) also change what this
    // returns.
    return this.toString(null);
  }

}

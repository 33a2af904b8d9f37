// Stand-in for the message-queue client library's com.ibm.mq.MQMessage: the message descriptor
// fields the code sets and reads, and a message body written and read like a data stream.
package com.ibm.mq;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;

public class MQMessage {

  public byte[] messageId = new byte[24];

  public byte[] correlationId = new byte[24];

  public String replyToQueueName = "";

  public String replyToQueueManagerName = "";

  public String format = "        ";

  /** coded character set id of the body text; 0 = this JVM's default */
  public int characterSet = 0;

  /** 8 = datagram, 2 = reply */
  public int messageType = 8;

  public int feedback = 0;

  /** the body; MQQueue sets it on a get */
  byte[] m_data = new byte[0];

  private int m_iPos = 0;

  String getCharsetName() {
    switch (characterSet) {
      case 0:
        return System.getProperty("file.encoding");
      case 1208:
        return "UTF-8";
      case 819:
        return "ISO-8859-1";
      case 1200:
        return "UTF-16BE";
      case 367:
      case 437:
        return "US-ASCII";
      default:
        return "Cp" + characterSet;
    }
  }

  private void write(byte[] b) {
    byte[] data = new byte[Math.max(m_data.length, m_iPos + b.length)];
    System.arraycopy(m_data, 0, data, 0, m_data.length);
    System.arraycopy(b, 0, data, m_iPos, b.length);
    m_data = data;
    m_iPos += b.length;
  }

  /** writes the text in the message's character set */
  public void writeString(String s) throws IOException {
    write(s.getBytes(getCharsetName()));
  }

  /** writes the text as a 2-byte length followed by its UTF-8 form, as DataOutput.writeUTF */
  public void writeUTF(String s) throws IOException {
    ByteArrayOutputStream bos = new ByteArrayOutputStream();
    new DataOutputStream(bos).writeUTF(s);
    write(bos.toByteArray());
  }

  public void seek(int iPos) throws EOFException {
    if (iPos < 0 || iPos > m_data.length) {
      throw new EOFException("position " + iPos + " outside the message (" + m_data.length + " bytes)");
    }
    m_iPos = iPos;
  }

  public String readUTF() throws IOException {
    DataInputStream in = new DataInputStream(new ByteArrayInputStream(m_data, m_iPos, m_data.length - m_iPos));
    int iAvailable = in.available();
    String s = in.readUTF();
    m_iPos += iAvailable - in.available();
    return s;
  }

  public void readFully(byte[] b) throws EOFException {
    if (m_iPos + b.length > m_data.length) {
      throw new EOFException();
    }
    System.arraycopy(m_data, m_iPos, b, 0, b.length);
    m_iPos += b.length;
  }

  /** reads up to iLength characters of text in the message's character set */
  public String readString(int iLength) throws IOException {
    String s = new String(m_data, m_iPos, m_data.length - m_iPos, getCharsetName());
    s = s.substring(0, Math.min(iLength, s.length()));
    m_iPos += s.getBytes(getCharsetName()).length;
    return s;
  }

  /** length of the body in bytes */
  public int getMessageLength() {
    return m_data.length;
  }

  public int getTotalMessageLength() {
    // This is the same as getMessageLength here; in the MQ client it also counts the part of a
    // truncated message that was not received.
    return m_data.length;
  }
}

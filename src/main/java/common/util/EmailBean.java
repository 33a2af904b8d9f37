package common.util;

import com.ibm.ccd.docstore.interfaces.IDoc;

import common.error.AustinException;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * An e-mail (HTML body, optional docstore attachments) sent over SMTP with javax.mail. The SMTP
 * server is the setting mail.smtp.host (default localhost), the sender mail.from (default: the
 * local user at the local host).
 */
public class EmailBean {

  /** content type of the mail body */
  public static final String HTML_TYPE = "text/html; charset=UTF-8";

  /**
   * addToAddress calls trim on this, so it must never be null.
   */
  private String m_sTos = "";
  private String m_sSubject = "";
  private String m_sBody = "";
  /**
   * The same separator joins addresses in addToAddress and splits them in send. Changing it after
   * adding addresses changes how they are split.
   */
  private String m_sSeparator = ";";
  private boolean m_bTextBody = true;
  private final ArrayList m_alAttachments = new ArrayList();

  public EmailBean() {
  }

  /**
   * sTos holds one or more addresses, separated by the address separator (";" unless set). The
   * body is taken as text: its line breaks become &lt;br&gt; in the HTML mail.
   */
  public EmailBean(String sTos, String sSubject, String sBody) {
    this(sTos, sSubject, sBody, true);
  }

  /**
   * With bTextBody false the body is sent as the HTML it already is.
   */
  public EmailBean(String sTos, String sSubject, String sBody, boolean bTextBody) {
    m_sTos = StringUtils.checkString(sTos, "");
    m_sSubject = sSubject;
    m_sBody = sBody;
    m_bTextBody = bTextBody;
  }

  public void addToAddress(String sTo) {
    if (null == sTo || sTo.trim().length() == 0) {
      return;
    }
    // The first address replaces a blank list, so no separator leads.
    m_sTos = (m_sTos.trim().length() == 0) ? sTo : m_sTos + m_sSeparator + sTo;
  }

  public void setEmailAddressSeperator(String sSeparator) {
    m_sSeparator = sSeparator;
  }

  public void setSubject(String sSubject) {
    m_sSubject = sSubject;
  }

  public void setBody(String sBody) {
    m_sBody = sBody;
  }

  public void attachDocument(IDoc doc) {
    m_alAttachments.add(doc);
  }

  /**
   * Sends the mail now; returns true once the SMTP server took it.
   */
  public boolean send() throws AustinException {
    try {
      Properties props = new Properties();
      // Starting from the system properties keeps any other mail.* value given with -D; the
      // configured SMTP host then overrides mail.smtp.host.
      props.putAll(System.getProperties());
      props.put("mail.smtp.host", Configuration.getValue("mail.smtp.host", "localhost"));
      String sFrom = Configuration.getValue("mail.from");
      if (null != sFrom) {
        props.put("mail.from", sFrom);
      }
      Session session = Session.getInstance(props);

      MimeMessage msg = new MimeMessage(session);
      // setFrom() with no argument takes mail.from from the session properties, so it must come
      // after the Session is built from props.
      msg.setFrom();
      ArrayList alTos = DelimitedStringTools.delimStringToStringArrayList(m_sTos, m_sSeparator);
      for (int i = 0; i < alTos.size(); i++) {
        // Blank entries are skipped, so "a@x;;b@y" sends to two addresses. An entry may itself
        // hold a comma-separated list, since InternetAddress.parse reads several addresses.
        String sTo = ((String) alTos.get(i)).trim();
        if (sTo.length() > 0) {
          msg.addRecipients(Message.RecipientType.TO, InternetAddress.parse(sTo));
        }
      }
      msg.setSubject(StringUtils.checkString(m_sSubject, ""), "UTF-8");
      msg.setSentDate(new Date());

      String sBody = StringUtils.checkString(m_sBody, "");
      if (m_bTextBody) {
        // Both CRLF and LF become <br> followed by a newline.
        sBody = sBody.replaceAll("\r?\n", "<br>\n");
      }
      MimeBodyPart body = new MimeBodyPart();
      body.setDataHandler(new DataHandler(new ByteArrayDataSource(sBody)));

      MimeMultipart multipart = new MimeMultipart();
      multipart.addBodyPart(body);
      for (int i = 0; i < m_alAttachments.size(); i++) {
        IDoc doc = (IDoc) m_alAttachments.get(i);
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        // Each attachment is read wholly into memory before it is added.
        doc.getContent(os);
        MimeBodyPart part = new MimeBodyPart();
        part.setDataHandler(new DataHandler(new ByteArrayDataSource(
            new java.io.ByteArrayInputStream(os.toByteArray()), "application/octet-stream")));
        part.setFileName(StringUtils.getNameFromPath(doc.getPath()));
        multipart.addBodyPart(part);
      }
      msg.setContent(multipart);
      Transport.send(msg);
      // This method never returns false: every failure throws.
      return true;
    } catch (AustinException e) {
      // AustinException is rethrown as it is so that it is not wrapped twice; any other failure is
      // wrapped with the recipients and subject.
      throw e;
    } catch (Exception e) {
      throw new AustinException("Could not send email to '" + m_sTos + "' (subject '" + m_sSubject + "')", e);
    }
  }
}

package common.util;

import common.context.AustinContext;
import common.error.AustinException;
import common.gendb.GenSecCmpCompany;
import common.gendb.GenSecCmpCompanyTable;
import common.gendb.GenSecScuUser;
import common.gendb.GenSecScuUserTable;
import common.logger.Logger;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Date;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public
class EncryptionUtil
{
   /**
   * @Description:
   * OBJECTIVE: This class provides a skelton implementation of the utility class, Encryption.
              We currently use a MD5Hash routine.

   **/
   public static final String copyright = "Licensed Material - Property of Examplesoft , 5724-I68."
     + " (C) Copyright Examplesoft Corp. 2000, 2004"
     + " - All Rights Reserved."
     + " US Government Users Restricted Rights - Use, duplication or disclosure"
     + " restricted by GSA ADP Schedule Contract with Examplesoft Corp.";

   private static final String  cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/util/EncryptionUtil.java#1 $";
   private static final String  cvsTagName = "$Name:  $";

   static Class encryptionUtilClass;
   private static Logger logger = Logger.getLogger(encryptionUtilClass == null ? (encryptionUtilClass = classForName("common.util.EncryptionUtil")).getName() : encryptionUtilClass.getName());


   public static String convertByteArrayToHexString(byte[] ba){
      StringBuffer sb = new StringBuffer("");
      for(int i=0;i<ba.length;i++) {
         int b1 = ba[i] & 0xF0;
         int b2 = ba[i] & 0x0F;
         b1 = (b1>>4);
         sb.append (Integer.toHexString(b1));
         sb.append (Integer.toHexString(b2));
      }

      return sb.toString();
   }


   //------------------------------------------
   // Convert a string to Hex string
   //------------------------------------------
   public static String convertStringToHex(String sTxt) {
      return convertByteArrayToHexString( sTxt.getBytes() );
   }


   //-----------------------------
   //  Generate an encrypted msg(Text)
   //-----------------------------
   public static String encrypt(String msg) throws AustinException{
      String sole_secret = null;
      try{
         MessageDigest md = MessageDigest.getInstance("MD5");
         byte[] ba_msg = msg.getBytes();
         md.update(ba_msg);
         byte[] hash = md.digest();
         sole_secret = convertByteArrayToHexString(hash);
      }
      catch(Exception e){
         throw new AustinException("Failed to generate an encrypted msg.", e);
      }

      return sole_secret;
   }

   //-------------------------------------------------------------------
   //  Decrypt the the encrypted msg(Text) and compare it to the actual msg.
   //-------------------------------------------------------------------
   // If the msg matches with the encrypted msg, returns the actual msg,
   // otherwise, it returns an empty string.
   public static String decrypt(String cryptic_msg, String actual_msg) throws AustinException{
      String ret_msg = null;

      try{
         String tmp_cryptic_msg = encrypt(actual_msg);

         //compare it to the actual secret.
         // In case not matched, we set it as empty.
         if (tmp_cryptic_msg.equals(cryptic_msg) == false){
             ret_msg = "";
         }
         else{
            ret_msg = actual_msg;
         }
      }
      catch(Exception e){
         throw new AustinException("Failed to decrypt the crypted msg.", e);
      }
	  
	  return ret_msg;
   }

   //-----------------------------------------------------------------------------
   // Login-related
   //-----------------------------------------------------------------------------
   public static final String TRIGO_LOGIN = "trigo_login";

   // separates the fields of the login string
   private static final char TRIGO_LOGIN_DELIMITER = 'h';

   public
   static String getFullLoginString(AustinContext ctx, String sUrl, Date dExpiration, String sUserName) {
      try {
         GenSecScuUser user = GenSecScuUserTable.getByUserCompany(ctx, sUserName, ctx.getCompanyId());
         if (null == user)
         {
            return null;
         }

         int iUserId = user.getUserId();

         // if the user is invalid, the following line might throw an exception

         int iPasswordHashCode = Math.abs(user.getPassword().hashCode());
         long lDate = (null == dExpiration) ? 0 : dExpiration.getTime();

         String sLogin =
            new StringBuffer()
            .append(Integer.toHexString(iUserId))
            .append(TRIGO_LOGIN_DELIMITER)
            .append(Integer.toHexString(iPasswordHashCode))
            .append(TRIGO_LOGIN_DELIMITER)
            .append(Long.toHexString(lDate))
            .toString();

         // the login info is appended first, so that the hash covers the
         // full url including the login info.

         sUrl =
            new StringBuffer()
            .append(sUrl)
            .append( (-1 == sUrl.indexOf("?"))?"?":"&" )
            .append(TRIGO_LOGIN)
            .append("=")
            .append(sLogin)
            .toString();

         String sFullHashCode = getLoginHash(user.getPassword(), sUrl);

         sUrl =
            new StringBuffer()
            .append(sUrl)
            .append(TRIGO_LOGIN_DELIMITER)
            .append(sFullHashCode)
            .toString();

         return sUrl;
      } catch (Throwable e) {
         return null;
      }
   }

   public
   static boolean initializeContextUsingLoginInfo(AustinContext ctx, String sUrl) {
      boolean bRes = false;

      String sDebug = "autologin";

      try {
         int iIndexLoginInfo1 = sUrl.lastIndexOf("&"+TRIGO_LOGIN+"=");
         int iIndexLoginInfo2 = sUrl.lastIndexOf("?"+TRIGO_LOGIN+"=");
         // return no login info if there was no login string
         if (-1 == iIndexLoginInfo1 && -1 == iIndexLoginInfo2) { return false; }
         // make sure that there was only one string
         if (-1 != iIndexLoginInfo1 && -1 != iIndexLoginInfo2) { return false; }

         // split the url into the plain url and the login info
         int iIndexLoginInfo = (-1 != iIndexLoginInfo1) ? iIndexLoginInfo1 : iIndexLoginInfo2;
         String sLoginInfo = sUrl.substring(iIndexLoginInfo+TRIGO_LOGIN.length()+2);
         String sSimpleUrl = sUrl.substring(0, iIndexLoginInfo);
         sDebug = "autologin to ["+sSimpleUrl+"]";

         if (null == sLoginInfo || 0 == sLoginInfo.length()) { return false; }

         ArrayList alData = Separator.split(sLoginInfo, String.valueOf(TRIGO_LOGIN_DELIMITER));
         if (alData.size() != 4) { return false; }

         int iUserId = Integer.parseInt((String) alData.get(0), 16);
         int iPasswordHashCode = Integer.parseInt((String) alData.get(1), 16);
         long lDate = Long.parseLong((String) alData.get(2), 16);
         String sFullHashCode = (String) alData.get(3);

         // get basic user information
         GenSecScuUser user = GenSecScuUserTable.getById(ctx, iUserId);
         if (null == user) { return false; }

         GenSecCmpCompany cmp = GenSecCmpCompanyTable.getById(ctx, user.getCompanyId());
         if (null == cmp) { return false; }

         sDebug = "autologin to ["+sSimpleUrl+"] as ["+user.getUsername()+"/"+cmp.getCompanyCode()+"], exp ["+((lDate==0) ? "no expiration" : ""+new Date(lDate))+"]";

         String sHashable = sUrl.substring(0, sUrl.length()-sFullHashCode.length()-1);
         String sExpectedHashCode = getLoginHash(user.getPassword(), sHashable);

         if (iPasswordHashCode != Math.abs(user.getPassword().hashCode())) { return false; }
         if (!MessageDigest.isEqual(sExpectedHashCode.getBytes(), sFullHashCode.getBytes())) { return false; }

         // check expiration
         if (0 != lDate && new Date().getTime() > lDate) { return false; }
         
         bRes = ctx.getSecurityContext().validate(user.getUsername(), user.getPassword(), cmp.getCompanyCode(), true);
      } catch (Throwable e) {
         bRes = false;
      } finally {
         if (bRes) { logger.debug("success: "+sDebug); }
         else { logger.error("failure: "+sDebug); }
      }
      return bRes;
   }

   // the hash of a login url is keyed with the user's stored password, so that
   // it cannot be worked out from the url alone
   private static String getLoginHash(String sPassword, String sHashable) throws Exception {
      Mac mac = Mac.getInstance("HmacSHA256");
      mac.init(new SecretKeySpec(sPassword.getBytes("UTF-8"), "HmacSHA256"));
      return convertByteArrayToHexString(mac.doFinal(sHashable.getBytes("UTF-8")));
   }

   static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}

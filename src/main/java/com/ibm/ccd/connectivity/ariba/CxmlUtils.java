package com.ibm.ccd.connectivity.ariba;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;

/**
    This class provides general static utility methods.
 */
public class CxmlUtils
{
	public final static String copyright =
		"Licensed Material - Property of ExampleCorp , 5724-I68. (C) Copyright ExampleCorp 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with ExampleCorp.";
	private static final String cvsHeader =
		"$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/com/ibm/ccd/connectivity/ariba/CxmlUtils.java#1 $";
	private static final String cvsTagName =
		"$Name:  $";


	/**
	 * needed for payload id creation
	 */
	public static Random rand = new Random();
   

    /** read bytes from file into a byte array.
		
		@param file a file object
		@return byte array of data that is in file.
    */
    public static byte [] getFile(File file) throws IOException
    {
		FileInputStream fis = new FileInputStream(file);
		
		try {
			return streamToByteArray(fis);
		} finally {
			fis.close();
		}
    }

    /** Read data from a stream into a byte array.
	
		@param is   an inputStream object
		@return byte array of data that is in the stream.
    */
    public static byte [] streamToByteArray(InputStream is) throws IOException
    {
		int size = 10240;
	
		ByteArrayOutputStream baos = new ByteArrayOutputStream(size);
		byte[] buf = new byte[size];
		int i, offset=0;
		
		// A zero-length read is treated as an error, because with space left in the buffer a zero
		// result would otherwise loop forever.
		while((is.available()>=0) && (i=is.read(buf, offset, size-offset)) != -1){
			if (i > 0){
			offset += i;
			}else{
			throw new IOException("read returned " + i);
			}
			
			if (offset < size) continue;

			baos.write(buf);
			offset = 0;
		}
		
		if (offset > 0)
			baos.write(buf, 0, offset);
		
		return baos.toByteArray();
	
    }

    /** Construct a new payload id for Message creation.
	
		@return new String payload ID
    */
	public static String newPayloadId()
	{
		try
		{
			return new String(
				new SimpleDateFormat("yyyyMMddhhmmssmm").format(
					new Date()) + "." + new Long(
						rand.nextInt()).toString() + "@" + InetAddress.getLocalHost().getHostName());
		}catch (Exception ignored){

			return new String();
		}
    }

    /** Construct set of comma seperated values
	
		@param s comma separated values
		@return set
    */
	public static Set csvToSet(String s)
	{
		Set set = new HashSet();
		int pos=0,lastpos=0;

		while((pos = s.indexOf(',', lastpos)) != -1){
			set.add(s.substring(lastpos, pos));
			lastpos = pos + 1;
		}

		set.add(s.substring(lastpos, s.length()));
		
		return set;
    }

    /**
       @return String with the date and time now formatted cXML style
    */
	public static String Now ()
	{
		Date now = new Date ();
		int offset = TimeZone.getDefault().getOffset(now.getTime()) / 60000;
		char sign = offset < 0 ? '-' : '+';
		offset = Math.abs(offset);
		return new String (
			new SimpleDateFormat (
				"yyyy-MM-dd'T'HH:mm:ss").format (
					now)
			+ sign
			+ (offset / 60 < 10 ? "0" : "") + (offset / 60)
			+ ":" + (offset % 60 < 10 ? "0" : "") + (offset % 60));
    }
}

package common.locale;

import java.util.Locale;

/**
 * Denotes a locale supported by austin.
 */
public class AustinLocale 
{
	/** Copyright notice. */
	public static final String copyright= "Licensed Material - Property of Acme , 5724-I68. " +
	"(C) Copyright Acme Inc. 2000, 2004 - All Rights Reserved. " +
	"US Government Users Restricted Rights - Use, duplication or " +
	"disclosure restricted by GSA ADP Schedule Contract with Acme Inc.";
	
	/** This id Represents the latest CVS tag or      */	
	/** branch name applied to this file as it       */
	/** was entered in to CVS.                          */
	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/locale/AustinLocale.java#1 $";
	
	/** This holds the CVS tag name applied to this     */
	/** file at the time of its last check in to CVS.  */
	private static final String cvsTagName = "$Name:  $";
	
	private Locale internalLocale;
	private String localeDescription;
	
	/** Creates a new instance of AustinLocale */
	public AustinLocale(final String languageCode, final String countryCode, final String variantCode,
	final String description) {
		// The arguments are passed in the order the Locale constructor expects, which is language,
		// country, variant.
		internalLocale = new Locale(languageCode, countryCode, variantCode);
		localeDescription = description;
	}
	
	public String getLocaleDescription() { return localeDescription; }
	
	public Locale getLocale() { return internalLocale; }
	
	/**
	 * Uses Locale's own string form, for example "en_US", rather than the description.
	 */
	public String toString() { return internalLocale.toString(); }
	
}

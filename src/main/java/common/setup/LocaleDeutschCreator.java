/*
 * Builds a de_DE locale by copying the default locale's lang.xml and layout.xml into a new
 * directory beside it, with selected English strings swapped for German ones. main creates the
 * target directory first. doLang and doLayout each then read their whole source file into one
 * String, pass it through a fixed sequence of substitutions, and write the result under the same
 * file name. Exact-text swaps go through replace; line-based swaps go through replaceRE, which
 * rewrites the lines a regular expression matches while keeping the text its capture groups hold.
 * A substitution that finds nothing only logs, so that entry stays English in the output, while
 * any exception is printed, rethrown as AustinException and stops the remaining steps.
 */
package common.setup;

import common.error.AustinException;
import common.util.Configuration;
import common.util.Const;
import common.util.StringUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;

import org.apache.regexp.RE;

/**
 * This class automatically creates the new locale based off the default locale.
 *
 */
public class LocaleDeutschCreator {
	
	public static final String copyright = "Licensed Material - Property of Acme Corp "
		+ ", 5724-I68. (C) Copyright Acme Corp. 2000, 2004 - All Rights Reserved. "
		+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP "
		+ "Schedule Contract with Acme Corp.";
	
	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/setup/LocaleDeutschCreator.java#1 $";
	private static final String cvsTagName = "$Name$";
	
	/**
	 * Final path segment of the target directory, appended directly after the configured locale
	 * top path by getNewLocalePath.
	 */
	private static final String LOCALE_CODE = "de_DE";
	/**
	 * Both file names are read from the default locale directory and written under the same name
	 * into the new one, with "/" inserted between directory and name.
	 */
	private static final String LANG_FILE_NAME = "lang.xml";
	private static final String LAYOUT_FILE_NAME = "layout.xml";
	
	/**
	 * Get path for original Locale
	 */
	private static String getOrigLocalePath() throws AustinException {
		// The three parts are joined with no separator added. Any slash between them must already
		// end Const.TOP or the configured values, e.g. a top ending in "locales/" plus "en_US"
		// gives ".../locales/en_US".
		StringBuffer sb = new StringBuffer();
		sb.append("").append(Const.TOP).append(Configuration.getValue("locale_xml_top", true))
			.append(Configuration.getValue("default_locale",true));
		return sb.toString();
	}

	
	/**
	 * Get path for new Locale path
	 */
	private static String getNewLocalePath() throws AustinException {
		StringBuffer sb = new StringBuffer();
		// Same prefix as getOrigLocalePath, so the new locale lands next to the default one and
		// differs only in its last segment.
		sb.append("").append(Const.TOP).append(Configuration.getValue("locale_xml_top", true))
			.append(LOCALE_CODE);
		return sb.toString();
	}
	
	/**
	 * Create new Locale directory
	 */
	private static void createLocaleDir() throws AustinException {
		// create dir
		File fNewLocaleDir = new File(getNewLocalePath());
    	// mkdir creates only the last directory, so the parent must already exist. Its boolean
    	// result is not checked, so an existing directory passes silently, and a failed creation
    	// surfaces later as an exception from the FileWriter in doLang.
    	fNewLocaleDir.mkdir();
	}

	/**
	 * Perform the replacements for lang.xml.
	 */
	private static void doLang() throws AustinException {
		// Reading, every substitution and writing share this one try, so a failure at any point
		// leaves the target lang.xml unwritten and is rethrown as AustinException.
		try {
		    // read in original
			StringBuffer sbLangFile = new StringBuffer();
		    // FileReader uses the platform default charset, as does the FileWriter below, so the
		    // German umlauts are written in whatever encoding that platform uses.
		    BufferedReader brOrigLangFile = 
        		new BufferedReader(new FileReader(
        				new StringBuffer().append(getOrigLocalePath()).append("/").append(LANG_FILE_NAME).toString()));
        	String sLine = "";
        	// readLine strips each line terminator and "\n" is appended instead, so line endings
        	// are normalised. For example, "a\r\nb" becomes "a\nb\n", with a trailing newline
        	// added even when the source had none.
        	while ((sLine = brOrigLangFile.readLine()) != null) {
        		sbLangFile.append( new StringBuffer().append(sLine).append("\n").toString());
        	}
        	brOrigLangFile.close();
        	
        	// 1st check for plain simple individual replacement
            String sLangFile = sbLangFile.toString();
            
            String from = "";
            String to = "";
            // Swaps the root element's locale and description attributes. The match is on the
            // exact text, so different spacing or attribute order in the default file leaves en_US
            // in the copy and only logs "Nothing was modified".
            from = "<trigoResources locale=\"en_US\" description=\"English (US)\" version=\"1.0\">";
            to = "<trigoResources locale=\"de_DE\" description=\"Deutsch (Deutschland)\" version=\"1.0\">";
            // Each call works on the result of the previous one, so the string accumulates all
            // swaps in order before the single write at the end.
            sLangFile = replace(sLangFile,from,to);
            
            from = "<alt><![CDATA[All Items Syndicated]]></alt>";
            to = "<alt><![CDATA[Alle Ausgegebenen Elemente]]></alt>";
            sLangFile = replace(sLangFile,from,to);
            
            from = "<alt><![CDATA[Differences between two versions syndicated]]></alt>";
            to = "<alt><![CDATA[Unterschiede zwischen zwei ausgegebene Versionen]]></alt>";
            sLangFile = replace(sLangFile,from,to);
            
            from = "<alt><![CDATA[Differences between current and last syndication]]></alt>";
            to = "<alt><![CDATA[Unterschiede zwischen Auktueller und letzter Ausgabe]]></alt>";
            sLangFile = replace(sLangFile,from,to);
            
            from = "<alt><![CDATA[All Binary Files Syndicated]]></alt>";
            to = "<alt><![CDATA[Alle ausgegenene Binärdateien]]></alt>";
            sLangFile = replace(sLangFile,from,to);
            
            from = "<alt><![CDATA[Binary File updates between two versions syndicated]]></alt>";
            to = "<alt><![CDATA[Binärdateien aktualisiert zwischen zwei Ausgabeversionen]]></alt>";
            sLangFile = replace(sLangFile,from,to);
            
            from = "<alt><![CDATA[Binary File updates between current and last syndication]]></alt>";
            to = "<alt><![CDATA[Binärdateien aktualisiert zwischen aktueller und vorletzter Ausgabeversion]]></alt>";
            sLangFile = replace(sLangFile,from,to);
            
            // The search text is rebuilt from Const.SUPPORT_EMAIL_ADDRESS and must equal the
            // default file's message character for character, including the double space after
            // "web site." and the "{0}" placeholder.
            from = new StringBuffer().append("<message id=\"LOOK_INFO_EMAIL_AND_COPYRIGHT\">")
            									.append("<![CDATA[Send email to <a href=\"mailto:")
            									.append(Const.SUPPORT_EMAIL_ADDRESS)
            									.append("\"><font color=\"{0}\">")
            									.append(Const.SUPPORT_EMAIL_ADDRESS)
            									.append("</font></a> with questions or comments about")
            									.append(" this web site.  Copyright &copy; 2000-2002")
            									.append(" Example Software Co.]]></message>").toString();
            // The German message keeps the mailto link and the "{0}" placeholder inside the font
            // color attribute, so it takes its argument in the same position as the English
            // message.
            to = new StringBuffer().append("<message id=\"LOOK_INFO_EMAIL_AND_COPYRIGHT\">")
									.append("<![CDATA[Email mit Fragen oder Anregungen über diese ")
									.append("Webseite bitte an <a href=\"mailto:")
									.append(Const.SUPPORT_EMAIL_ADDRESS)
									.append("\"><font color=\"{0}\">")
									.append(Const.SUPPORT_EMAIL_ADDRESS)
									.append("</font></a>.  Copyright &copy; 2000-2002")
									.append(" Example Software Co.]]></message>").toString();
            sLangFile = replace(sLangFile,from,to);
            
            from = "<message id=\"SYNDICATION_INFO_SEARCH_GENERATED_FILES\"><![CDATA[Search Generated Files]]></message>";
            to = "<message id=\"SYNDICATION_INFO_SEARCH_GENERATED_FILES\"><![CDATA[Erzeugte Dateien]]></message>";
            sLangFile = replace(sLangFile,from,to);
            
            // 2nd check for regular expressions individual replacement
            from = "().*SYNDICATION_INFO_GEN_FILES_SEARCH_INSTRUCTIONS.*Enter the search.*";
            // The whole line is replaced. The pattern's leading "()" is an empty group, so
            // replaceRE prepends nothing before this text and the result is just the German
            // message.
            to = 	"<message id=\"SYNDICATION_INFO_GEN_FILES_SEARCH_INSTRUCTIONS\">"
            		+ "<![CDATA[Tragen Sie die Suchkriterien ein und betätigen Sie die Suchtaste, um "
            		+ "alle Dateien auszudrucken, die innerhalb des gegebenen Datumbereiches "
            		+ "für den spezifizierten Dateiart festgelegt werden.]]></message>";
            // Uses the single-string overload, which wraps the text into a one-element array for
            // the array version of replaceRE.
            sLangFile = replaceRE(sLangFile,from,to);
            
            from = "<message id=\"SYNDICATION_INFO_DATE_FROM\"><![CDATA[Date From]]></message>";
            to = "<message id=\"SYNDICATION_INFO_DATE_FROM\"><![CDATA[Datum von]]></message>";
			sLangFile = replace(sLangFile,from,to);
			
			from = "<message id=\"SYNDICATION_INFO_DATE_TO\"><![CDATA[Date To]]></message>";
            to = "<message id=\"SYNDICATION_INFO_DATE_TO\"><![CDATA[Datum bebauen]]></message>";
            sLangFile = replace(sLangFile,from,to);
            
            from = "<message id=\"SYNDICATION_INFO_DATE_CREATED\"><![CDATA[Date Created]]></message>";
            to = "<message id=\"SYNDICATION_INFO_DATE_CREATED\"><![CDATA[Datum erstellt]]></message>";
            sLangFile = replace(sLangFile,from,to);
            
            from = "<message id=\"SYNDICATION_INFO_SELECT_SPECIFICATION\"><![CDATA[Select Specification]]></message>";
            to = "<message id=\"SYNDICATION_INFO_SELECT_SPECIFICATION\"><![CDATA[Wählen Sie Zielspez Aus]]></message>";
            sLangFile = replace(sLangFile,from,to);
            
            from = "<message id=\"SYNDICATION_INFO_SEARCH_RESULTS\"><![CDATA[Search Results]]></message>";
            to = "<message id=\"SYNDICATION_INFO_SEARCH_RESULTS\"><![CDATA[Suche Resultiert]]></message>";
            sLangFile = replace(sLangFile,from,to);
            
            from = "<message id=\"SYNDICATION_INFO_NO_FILES_FOUND\"><![CDATA[No Files Found]]></message>";
            to = "<message id=\"SYNDICATION_INFO_NO_FILES_FOUND\"><![CDATA[Keine Dateien Gefunden]]></message>";
            sLangFile = replace(sLangFile,from,to);
            
            // Both markers must sit on the same line, because "." in this regex package does not
            // cross newlines. The matched span therefore runs from that line's start to its end.
            from = "().*SYNDICATION_INFO_OUTCOME_STATEMENT.*The syndication of catalog.*";
            // The {0}, {1} and {2} placeholders and the link markup are kept unchanged from the
            // English message. Only the surrounding words differ.
            to = "<message id=\"SYNDICATION_INFO_OUTCOME_STATEMENT\">"
				+ "<![CDATA[Die Ausgabe des Kataloges <b>{0}</b> für <b>{1}</b> produzierte die "
				+ "<a href=\"{2}\">folgenden Dateien</a>:]]></message>";
			sLangFile = replaceRE(sLangFile,from,to);
			
			from = "<message id=\"SYNDICATION_INFO_NO_FILES_PRODUCED\"><![CDATA[The syndication produced no files.]]></message>";
			to = "<message id=\"SYNDICATION_INFO_NO_FILES_PRODUCED\"><![CDATA[Die Ausgabe produzierte keine Dateien]]></message>";
            sLangFile = replace(sLangFile,from,to);
            
            from = "<message id=\"SYNDICATION_LEXICON_TYPE\"><![CDATA[Type]]></message>";
            to = "<message id=\"SYNDICATION_LEXICON_TYPE\"><![CDATA[Art]]></message>";
            sLangFile = replace(sLangFile,from,to);
            
            from = "<message id=\"SYNDICATION_LEXICON_CATALOG_ITEMS\"><![CDATA[Catalog: Items]]></message>";
            to = "<message id=\"SYNDICATION_LEXICON_CATALOG_ITEMS\"><![CDATA[Katalog: Elemente]]></message>";
            sLangFile = replace(sLangFile,from,to);
            
            from = "<message id=\"SYNDICATION_LEXICON_MAPPING\"><![CDATA[Mapping]]></message>";
            to = "<message id=\"SYNDICATION_LEXICON_MAPPING\"><![CDATA[Abbildung]]></message>";
            sLangFile = replace(sLangFile,from,to);
            
            from = "<message id=\"SYNDICATION_LEXICON_DESTINATION_SPEC\"><![CDATA[Destination Spec]]></message>";
            to = "<message id=\"SYNDICATION_LEXICON_DESTINATION_SPEC\"><![CDATA[Zielspez]]></message>";
            sLangFile = replace(sLangFile,from,to);
            
            from = "<message id=\"SYNDICATION_LEXICON_FILE_TYPE\"><![CDATA[File Type]]></message>";
            to = "<message id=\"SYNDICATION_LEXICON_FILE_TYPE\"><![CDATA[Dateiart]]></message>";
            sLangFile = replace(sLangFile,from,to);
            
            from = "<message id=\"SYNDICATION_LEXICON_CATEGORY_TREE\"><![CDATA[Hierarchy]]></message>";
            to = "<message id=\"SYNDICATION_LEXICON_CATEGORY_TREE\"><![CDATA[Kategorienbaum]]></message>";
            sLangFile = replace(sLangFile,from,to);
            
            from = "<message id=\"SYNDICATION_LEXICON_JOB_INFO\"><![CDATA[Job Info]]></message>";
            to = "<message id=\"SYNDICATION_LEXICON_JOB_INFO\"><![CDATA[Auftraginfo]]></message>";
            sLangFile = replace(sLangFile,from,to);
            
            from = "<message id=\"SYNDICATION_LEXICON_APPROVAL\"><![CDATA[Approval]]></message>";
            to = "<message id=\"SYNDICATION_LEXICON_APPROVAL\"><![CDATA[Genehmigung]]></message>";
            sLangFile = replace(sLangFile,from,to);
            
            from = "<message id=\"SYNDICATION_LEXICON_ALERTS\"><![CDATA[Alerts]]></message>";
            to = "<message id=\"SYNDICATION_LEXICON_ALERTS\"><![CDATA[Alarme]]></message>";
            sLangFile = replace(sLangFile,from,to);
            
            from = "<message id=\"SYNDICATION_LEXICON_DESTINATION\"><![CDATA[Destination]]></message>";
            to = "<message id=\"SYNDICATION_LEXICON_DESTINATION\"><![CDATA[Ziel]]></message>";
            sLangFile = replace(sLangFile,from,to);
            
            from = "<message id=\"CATALOG_INFO_NO_WARNINGS_LOGGED\"><![CDATA[<li><b>No</b> warnings were logged.</li>]]></message>";
            to = "<message id=\"CATALOG_INFO_NO_WARNINGS_LOGGED\"><![CDATA[<li><b>Keine</b> WARNING wurden protokolliert.</li>]]></message>";
            sLangFile = replace(sLangFile,from,to);
            
            from = "<message id=\"CATALOG_INFO_NO_ERRORS_LOGGED\"><![CDATA[<li><b>No</b> errors were logged.</li>]]></message>";
            to = "<message id=\"CATALOG_INFO_NO_ERRORS_LOGGED\"><![CDATA[<li><b>Keine</b> Fehler wurden protokolliert.</li>]]></message>";
            sLangFile = replace(sLangFile,from,to);
            
            from = "<message id=\"CATALOG_INFO_WARNINGS_LOGGED\"><![CDATA[<li><b>{0}</b> <a href=\"{1}\" target=_new>warnings</a> were logged.</li>]]></message>";
            to = "<message id=\"CATALOG_INFO_WARNINGS_LOGGED\"><![CDATA[<li><b>{0}</b> <a href=\"{1}\" target=_new>WARNING</a> wurden protokolliert.</li>]]></message>";
            sLangFile = replace(sLangFile,from,to);
            
            from = "<message id=\"CATALOG_INFO_ERRORS_LOGGED\"><![CDATA[<li><b>{0}</b> <a href=\"{1}\" target=_new>errors</a> were logged.</li>]]></message>";
            to = "<message id=\"CATALOG_INFO_ERRORS_LOGGED\"><![CDATA[<li><b>{0}</b> <a href=\"{1}\" target=_new>Fehler</a> wurden protokolliert.</li>]]></message>";
            sLangFile = replace(sLangFile,from,to);
            
            //Save results
            PrintWriter pwNewLangFile = 
        		new PrintWriter( 
        				new BufferedWriter(
        						new FileWriter(
        								new StringBuffer().append(getNewLocalePath()).append("/").append(LANG_FILE_NAME).toString())));
        	// The finished string is written in one call and the writer closed, which flushes the
        	// BufferedWriter to disk.
        	pwNewLangFile.print(sLangFile.toString()); 
        	pwNewLangFile.close();
		}
		catch (Exception e) {
			// The error is printed here and then wrapped again. An AustinException already thrown
			// by replace or replaceRE ends up nested one level deeper.
			System.err.println(e);
			e.printStackTrace();
			throw new AustinException(e);
		}
	}

	/**
	 * Perform the replacements for layout.xml.
	 */
	private static void doLayout() throws AustinException {
		try {
		    // read in original
			StringBuffer sbLayoutFile = new StringBuffer();
		    BufferedReader brOrigLayoutFile = 
        		new BufferedReader(new FileReader(
        				new StringBuffer().append(getOrigLocalePath()).append("/").append(LAYOUT_FILE_NAME).toString()));
        	String sLine = "";
        	while ((sLine = brOrigLayoutFile.readLine()) != null) {
        		// Same line-by-line read as doLang. The "\n" added here matters more, since every
        		// pattern below matches line breaks as literal "\n".
        		sbLayoutFile.append( new StringBuffer().append(sLine).append("\n").toString());
        	}
        	brOrigLayoutFile.close();
        	
            String sLayoutFile = sbLayoutFile.toString();
            String from = "";
			
			// regular expression replacement; the parens keep the matched context lines
			from = "(.*PAGE_OBJ_CHANGE_LOOK.*\n).*name.*(.*\n).*title.*";
			String[] to = new String[2];
			// Replacement lines carry their own leading spaces because the matched line,
			// indentation included, is replaced whole.
			to[0] = "      <name><![CDATA[Ausgabestil]]></name>";
			to[1] = "      <title><![CDATA[Ausgabestil]]></title>";
			sLayoutFile = replaceRE(sLayoutFile,from,to);	

			from = "(.*PAGE_OBJ_SITE_MAP.*\n).*name.*(.*\n).*title.*";
			to = new String[2];
			to[0] = "      <name><![CDATA[Übersicht]]></name>";
			to[1] = "      <title><![CDATA[Übersicht]]></title>";
			sLayoutFile = replaceRE(sLayoutFile,from,to);	
    
			// Adds a third group: after the title line's newline, ".*\n.*\n" keeps the next two
			// lines untouched. The line after those, containing the English description, is
			// replaced by to[2]. That description must sit exactly three lines below the title.
			from = "(.*PAGE_OBJ_SYNDICATION_MAIN.*\n).*name.*(.*\n).*title.*(.*\n.*\n.*\n).*Your one stop.*";
			to = new String[3];
			to[0] = "      <name><![CDATA[Konsole]]></name>";
			to[1] = "      <title><![CDATA[Ausgabenkonsole]]></title>";
			to[2] = "        Ihr ein Anschlag für das Handhaben des Inhalts, der an Märkte und Kunden geliefert wird.";
			sLayoutFile = replaceRE(sLayoutFile,from,to);	

			from = "(.*PAGE_OBJ_GENERATED_FILES.*\n).*name.*(.*\n).*title.*(.*\n.*\n.*\n).*You can list and search.*";
			to = new String[3];
			to[0] = "      <name><![CDATA[Erzeugte Dateien]]></name>";
			to[1] = "      <title><![CDATA[Erzeugte Dateien]]></title>";
			to[2] = "        Sie können alle Kataloge ausdrucken und suchen, die Sie für die unterschiedlichen Märkte festgelegt haben.";
			sLayoutFile = replaceRE(sLayoutFile,from,to);	
		
			from = "(.*PAGE_OBJ_SYNDICATION_HELP.*\n).*name.*(.*\n).*title.*";
			to = new String[2];
			to[0] = "      <name><![CDATA[Seitenliste]]></name>";
			to[1] = "      <title><![CDATA[Ausgabe Seitenliste]]></title>";
			sLayoutFile = replaceRE(sLayoutFile,from,to);	

			from = "(.*PAGE_OBJ_ADM_SCRIPT_SANDBOX.*\n).*name.*(.*\n).*title.*";
			to = new String[2];
			to[0] = "      <name><![CDATA[Skript Sandkasten]]></name>";
			to[1] = "      <title><![CDATA[Skript Sandkasten]]></title>";
			sLayoutFile = replaceRE(sLayoutFile,from,to);	

			from = "(.*PAGE_OBJ_ADM_SYSTEM_STATUS.*\n).*name.*(.*\n).*title.*";
			to = new String[2];
			to[0] = "      <name><![CDATA[Systemstatus]]></name>";
			to[1] = "      <title><![CDATA[Systemstatus]]></title>";
			sLayoutFile = replaceRE(sLayoutFile,from,to);	

			from = "(.*PAGE_OBJ_ADM_DB_ADMIN.*\n).*name.*(.*\n).*title.*";
			to = new String[2];
			to[0] = "      <name><![CDATA[Datenbankadministration]]></name>";
			to[1] = "      <title><![CDATA[Datenbankadministration]]></title>";
			sLayoutFile = replaceRE(sLayoutFile,from,to);	

			from = "(.*PAGE_OBJ_CONSOLES.*\n).*name.*(.*\n).*title.*";
			to = new String[2];
			to[0] = "      <name><![CDATA[Konsolen]]></name>";
			to[1] = "      <title><![CDATA[Konsolen]]></title>";
			sLayoutFile = replaceRE(sLayoutFile,from,to);	

			from = "(.*PAGE_OBJ_SCH_SCHEDULE_STATUS.*\n).*name.*(.*\n).*title.*";
			to = new String[2];
			to[0] = "      <name><![CDATA[Planstatus]]></name>";
			to[1] = "      <title><![CDATA[Planstatus]]></title>";
			sLayoutFile = replaceRE(sLayoutFile,from,to);	
			
			from = "(.*PAGE_OBJ_ADM_USR_PROFILE.*\n).*name.*(.*\n).*title.*";
			to = new String[2];
			to[0] = "      <name><![CDATA[Mein Profil]]></name>";
			to[1] = "      <title><![CDATA[Mein Profil]]></title>";
			sLayoutFile = replaceRE(sLayoutFile,from,to);	
			
			from = "(.*PAGE_OBJ_USER_SETTINGS.*\n).*name.*(.*\n).*title.*";
			to = new String[2];
			to[0] = "      <name><![CDATA[Benutzereinstellungen]]></name>";
			to[1] = "      <title><![CDATA[Benutzereinstellungen]]></title>";
			sLayoutFile = replaceRE(sLayoutFile,from,to);	
			
			from = "(.*PAGE_OBJ_TAIL_LOG.*\n).*name.*(.*\n).*title.*";
			to = new String[2];
			to[0] = "      <name><![CDATA[Ende der Systemlog anzeigen]]></name>";
			to[1] = "      <title><![CDATA[Ende der Systemlog anzeigen]]></title>";
			sLayoutFile = replaceRE(sLayoutFile,from,to);	
			
			from = "(.*PAGE_OBJ_ADM_BROWSE_DOCSTORE.*\n).*name.*(.*\n).*title.*";
			to = new String[2];
			to[0] = "      <name><![CDATA[Dokumentenlager]]></name>";
			to[1] = "      <title><![CDATA[Dokumentenlager]]></title>";
			sLayoutFile = replaceRE(sLayoutFile,from,to);	
			
			// Top-level tabs have only a name line. Group 1 keeps the top_layout_page line and the
			// line directly after it is replaced by to[0].
			from = "(.*top_layout_page id.*DEFAULT_LAYOUT_HOME_TAB.*\n).*name.*";
			to = new String[1];
			to[0] = "      <name><![CDATA[Start]]></name>";
			sLayoutFile = replaceRE(sLayoutFile,from,to);

			from = "(.*top_layout_page id.*DEFAULT_LAYOUT_CONTENT_MGMT.*\n).*name.*";
			to = new String[1];
			to[0] = "      <name><![CDATA[Inhalt Verwaltung]]></name>";
			sLayoutFile = replaceRE(sLayoutFile,from,to);

			from = "(.*top_layout_page id.*DEFAULT_LAYOUT_SYNDICATION.*\n).*name.*";
			to = new String[1];
			to[0] = "      <name><![CDATA[Ausgabe]]></name>";
			sLayoutFile = replaceRE(sLayoutFile,from,to);	

			from = "(.*top_layout_page id.*DEFAULT_LAYOUT_ORDER_MANAGEMENT.*\n).*name.*";
			to = new String[1];
			to[0] = "      <name><![CDATA[Bestellungstor]]></name>";
			sLayoutFile = replaceRE(sLayoutFile,from,to);		
	
			from = "(.*top_layout_page id.*DEFAULT_LAYOUT_CHANNEL_MANAGEMENT.*\n).*name.*";
			to = new String[1];
			to[0] = "      <name><![CDATA[Analyse]]></name>";
			sLayoutFile = replaceRE(sLayoutFile,from,to);		

			from = "(.*top_layout_page id.*DEFAULT_LAYOUT_ADMIN_TAB.*\n).*name.*";
			to = new String[1];
			to[0] = "      <name><![CDATA[Verwaltung]]></name>";
			sLayoutFile = replaceRE(sLayoutFile,from,to);	

    
            //Save results
            PrintWriter pwNewLayoutFile = 
        		new PrintWriter( 
        				new BufferedWriter(
        						new FileWriter(
        								new StringBuffer().append(getNewLocalePath()).append("/").append(LAYOUT_FILE_NAME).toString())));
        	// Written only after every regex step succeeds. An exception in any replaceRE call
        	// leaves the target layout.xml unwritten.
        	pwNewLayoutFile.print(sLayoutFile.toString()); 
        	pwNewLayoutFile.close();
		}
		catch (Exception e) {
			System.err.println(e);
			e.printStackTrace();
			throw new AustinException(e);
		}
	}
	
	/**
	 * Performs a replacement in given String
	 */
	private static String replace(String str, String fromString, String toString) throws AustinException {
		String sNewStr = str;
		try {
			// indexOf only decides which message to log and whether to call
			// StringUtils.replaceString. When there is no match, the input string is returned as
			// is.
			int startIndex = str.indexOf(fromString);
			if (startIndex != -1) {
				//match
				sNewStr = StringUtils.replaceString(str,fromString,toString);
				System.out.println("Modified.");
			}
			else {
				System.out.println(	new StringBuffer().append("Nothing was modified for match string=[").append(fromString).append("]").toString());
			}
		
			return sNewStr;
		}
		catch (Exception e) {
			System.err.println(e);
			e.printStackTrace();
			throw new AustinException(e);
		}
	}

	/**
	 * Performs a replacement in given String using a Regular Expression with paren references
	 */
	private static String replaceRE(String str,String sRE,String[] toStrings) throws AustinException {
		// Starts as the input so that a failed match returns the text unchanged.
		String sNewStr = str;
		try {
			
			// The pattern is compiled on every call. A syntax error is thrown here and is caught
			// and wrapped by the catch below.
			RE re = new RE(sRE);
			// match finds the leftmost match anywhere in the string. Since "." stops at newlines,
			// a leading ".*" anchors the match to the start of a line.
			boolean bMatched = re.match(str);
			if (bMatched) {
				//match
				System.out.println(	new StringBuffer().append("Modified. RE Paren Count=").append(re.getParenCount()).toString());
	
				// now do the substitution
				StringBuffer sbToString = new StringBuffer();
				// The replacement interleaves groups and new text: group 1 + toStrings[0] + group
				// 2 + toStrings[1], and so on. Each toStrings entry therefore needs a capture
				// group before it in the pattern.
				for (int i = 0; i < toStrings.length; i++) {
					sbToString.append( new StringBuffer().append(re.getParen(i + 1)).append(toStrings[i]).toString());
				}
				// The replacement text is built once from the groups of the first match found by
				// match(), then handed to subst as the text to put in place of the matched span.
				sNewStr = re.subst(str,sbToString.toString());
			}
			else {
				System.out.println(new StringBuffer().append("Nothing was modified for RE=[").append(sRE).append("]").toString());
			}
		
			return sNewStr;
		}
		catch (Exception e) {
			System.err.println(e);
			e.printStackTrace();
			throw new AustinException(e);
		}
	}

	/**
	 * Performs a replacement in given String using a Regular Expression with paren references
	 */
	private static String replaceRE(String str,String sRE,String toString) throws AustinException {
		// Lets callers pass one replacement string. Their pattern still needs one capture group,
		// as the "()" in doLang provides.
		String[] toStrings = new String[1];
		toStrings[0] = toString;
		return replaceRE(str,sRE,toStrings);
	}
	
	/** 
	 * Creates the German locale directory and writes the translated lang.xml and layout.xml.
	 */
    public static void main(String[] argv) {
    	// Order matters: the directory must exist before either writer opens, and if doLang
    	// throws, doLayout is skipped.
    	try {
    		createLocaleDir();
    		doLang();
    		doLayout();
    	}
    	catch (Exception e) {
    		System.err.println(e);
    		e.printStackTrace();
    	}
    	
    	// The process exits with status 0 whether the steps succeeded or an exception was printed
    	// above.
    	System.exit(0);
    }
}

/*
 * Implements a spell-check plugin that drives a spelling engine only through reflection. The
 * class, method and field names it uses come from the "classes/class" entries of a vendor
 * plugin.xml, read by index into pluginNodes. loadLexicons builds a shared engine session, reads
 * lexiconsConfig.xml and registers one CCDLexicon per locale string in static lexiconsMap and
 * lexiconsList. onCheckSpellingBtn stores a new speller and word parser in the HttpSession under
 * "SpellService.spellingSession" and "SpellService.wordParser", and runSpeller walks the text. The
 * button handlers then change the parser or the temporary lexicon and call runSpeller again,
 * answering with small XML documents. loadLexicons must run before lexicons can be checked,
 * queried or added to.
 */
package common.plugins.wintertree;

import com.ibm.ccd.admin.util.SvcUtils;
import com.ibm.ccd.services.spell.CCDLexicon;

import common.error.AustinException;
import common.logger.Logger;
import common.plugins.SpellCheckPlugin;
import common.util.AustinNode;
import common.util.Configuration;
import common.util.LocaleUtils;
import common.util.StringUtils;
import common.util.XMLUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.w3c.dom.Document;

/**
 * All state is static, so the single instance from getInstance and every request share the same
 * lexicons, engine options and engine session.
 */
public class WinterTreePlugin extends SpellCheckPlugin {

    public static final String copyright = "Licensed Material - Property of Example Corp" +
    " , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved." +
    " US Government Users Restricted Rights - Use, duplication or disclosure" +
    " restricted by GSA ADP Schedule Contract with Example Corp.";

    private static Logger logger = Logger.getLogger(WinterTreePlugin.class.getName());
    /**
     * Set by the first getInstance call so that later calls return the instance already created.
     */
    private static boolean flag = false;
    private static WinterTreePlugin winter_plugin = null;
    /**
     * Engine session built in loadLexicons from conf1; addWordToDictionary reads its properties to
     * find lexicon files, so it is null until loadLexicons has run.
     */
    private static Object spellSession = null;
    /**
     * Loaded once in the static initializer and passed to each per-check speller built in
     * onCheckSpellingBtn.
     */
    private static Properties conf = new Properties();
    /**
     * Reloaded from the same properties file on every loadLexicons call; Properties.load adds or
     * overwrites keys and never clears old ones.
     */
    private static Properties conf1 = new Properties();
    private static HashMap lexiconsMap = new HashMap();
    private static List lexiconsList = new ArrayList();
    private static AustinNode[] pluginNodes = null;
    /**
     * The etc plugins directory plus the configured vendor folder; the lexicon config and
     * properties paths below are built from it, and the plugin file path repeats the same
     * expression.
     */
    private final static String WINTERTREE_PLUGIN_ROOT_DIR = SvcUtils.findFileInEtc("plugins/")
            + Configuration.getValue("spell_check_vendor") + "/";
    private final static String WINTERTREE_SPELL_CHECKER_CONFIG_FILE_NAME = WINTERTREE_PLUGIN_ROOT_DIR +
            "lexiconsConfig.xml";
    private final static String WINTERTRR_CONF_PATH = WINTERTREE_PLUGIN_ROOT_DIR  +
    "spellservice.properties";
    private final static String WINTERTREE_PLUGIN_FILE_NAME = SvcUtils.findFileInEtc("plugins/")
            + Configuration.getValue("spell_check_vendor") + "/plugin.xml";
    /**
     * Maps engine option field names to their int values; filled by loadSpellEngineOptions and
     * read by getSpellingEngineOptions.
     */
    private static Map spellingEngineOpts = new HashMap();

    static {
        // Both streams are declared outside the try so the finally block can close whichever of
        // them was opened.
        InputStream configIn = null;
        InputStream pluginIn = null;
        try {
            configIn = new FileInputStream(WINTERTRR_CONF_PATH);
            conf.load(configIn);
            pluginIn = new FileInputStream(WINTERTREE_PLUGIN_FILE_NAME);
            Document doc = XMLUtils.read(new InputStreamReader(pluginIn,"UTF-8"), false, false);
            AustinNode node = new AustinNode(doc);
            // If either file cannot be read, the exception is logged and pluginNodes keeps its
            // null value, so every later reflective call fails.
            pluginNodes = node.getNodes("classes/class");
        } catch (Exception e) {
            logger.error("Failed to load spellcheker properties", e);
        }finally {
            closeInputStream(configIn);
            closeInputStream(pluginIn);
        }
    }
    /**
     * Instances are created only through getInstance.
     */
    private WinterTreePlugin() {

    }

    /**
     * Returns the same instance after the first call; the result is typed as Object, so callers
     * cast it.
     */
    public static Object getInstance() {
        if (flag == false) {
            flag = true;
            winter_plugin = new WinterTreePlugin();
        }
        return winter_plugin;
    }

    /**
     * Instantiates the class named by entry 0 through its no-argument constructor and scans its
     * public fields. Any field whose name equals one of field#0 through field#16 of that entry is
     * stored with its int value; for example, if field#3 names a public field holding 8, the map
     * gets that name mapped to 8. An exception, such as getInt on a field that is not an int, ends
     * the scan and keeps the entries already stored.
     */
    public void loadSpellEngineOptions() {
        try {
            Object engine = Class.forName(pluginNodes[0].getValue("@name")).newInstance();
            Class cls = engine.getClass();
            Field [] fields = null;
            fields = cls.getFields() ;
            // Each field is compared against all seventeen configured names. A name listed twice
            // only overwrites the same key with the same value.
            for (int i = 0; i < fields.length; i++) {
               if (fields[i].getName().equals(pluginNodes[0].getValue("field#0")))
                  spellingEngineOpts.put(pluginNodes[0].getValue("field#0"), new Integer(fields[i].getInt(engine)));
               if (fields[i].getName().equals(pluginNodes[0].getValue("field#1")))
                  spellingEngineOpts.put(pluginNodes[0].getValue("field#1"), new Integer(fields[i].getInt(engine)));
               if (fields[i].getName().equals(pluginNodes[0].getValue("field#2")))
                  spellingEngineOpts.put(pluginNodes[0].getValue("field#2"), new Integer(fields[i].getInt(engine)));
               if (fields[i].getName().equals(pluginNodes[0].getValue("field#3")))
                  spellingEngineOpts.put(pluginNodes[0].getValue("field#3"), new Integer(fields[i].getInt(engine)));
               if (fields[i].getName().equals(pluginNodes[0].getValue("field#4")))
                  spellingEngineOpts.put(pluginNodes[0].getValue("field#4"), new Integer(fields[i].getInt(engine)));
               if (fields[i].getName().equals(pluginNodes[0].getValue("field#5")))
                  spellingEngineOpts.put(pluginNodes[0].getValue("field#5"), new Integer(fields[i].getInt(engine)));
               if (fields[i].getName().equals(pluginNodes[0].getValue("field#6")))
                  spellingEngineOpts.put(pluginNodes[0].getValue("field#6"), new Integer(fields[i].getInt(engine)));
               if (fields[i].getName().equals(pluginNodes[0].getValue("field#7")))
                  spellingEngineOpts.put(pluginNodes[0].getValue("field#7"), new Integer(fields[i].getInt(engine)));
               if (fields[i].getName().equals(pluginNodes[0].getValue("field#8")))
                  spellingEngineOpts.put(pluginNodes[0].getValue("field#8"), new Integer(fields[i].getInt(engine)));
               if (fields[i].getName().equals(pluginNodes[0].getValue("field#9")))
                  spellingEngineOpts.put(pluginNodes[0].getValue("field#9"), new Integer(fields[i].getInt(engine)));
               if (fields[i].getName().equals(pluginNodes[0].getValue("field#10")))
                  spellingEngineOpts.put(pluginNodes[0].getValue("field#10"), new Integer(fields[i].getInt(engine)));
               if (fields[i].getName().equals(pluginNodes[0].getValue("field#11")))
                  spellingEngineOpts.put(pluginNodes[0].getValue("field#11"), new Integer(fields[i].getInt(engine)));
               if (fields[i].getName().equals(pluginNodes[0].getValue("field#12")))
                  spellingEngineOpts.put(pluginNodes[0].getValue("field#12"), new Integer(fields[i].getInt(engine)));
               if (fields[i].getName().equals(pluginNodes[0].getValue("field#13")))
                  spellingEngineOpts.put(pluginNodes[0].getValue("field#13"), new Integer(fields[i].getInt(engine)));
               if (fields[i].getName().equals(pluginNodes[0].getValue("field#14")))
                  spellingEngineOpts.put(pluginNodes[0].getValue("field#14"), new Integer(fields[i].getInt(engine)));
               if (fields[i].getName().equals(pluginNodes[0].getValue("field#15")))
                  spellingEngineOpts.put(pluginNodes[0].getValue("field#15"), new Integer(fields[i].getInt(engine)));
               if (fields[i].getName().equals(pluginNodes[0].getValue("field#16")))
                  spellingEngineOpts.put(pluginNodes[0].getValue("field#16"), new Integer(fields[i].getInt(engine)));
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads "spell_license" and returns it as an int. The value is parsed as hex after an "0x"
     * prefix, and otherwise by Integer.decode. Any failure is logged and 0 is returned; this
     * includes a string shorter than two characters, where substring throws.
     */
    private int getWinterTreeLicenseKey() {
        String licenseKeyStr = Configuration.getValue("spell_license","0000");
        int licenseKey=0;
        try {
            logger.debug(" spell_license Read Value " + licenseKeyStr);
            //Parse as hexadecimal if String starts with 0x
            if (licenseKeyStr.substring(0,2).equalsIgnoreCase("0x")){
                // Parsed through Long and cast, so values above 0x7FFFFFFF wrap to negative ints:
                // "0x1A" gives 26, and "0xFFFFFFFF" gives -1.
                licenseKey = (int) Long.parseLong(licenseKeyStr.substring(2),16);
            }
            //Otherwise let Integer.decode determine the radix
            else {
                // Integer.decode picks the radix from the prefix: "26" gives 26, "#1A" gives 26,
                // and "010" is read as octal and gives 8.
                licenseKey = Integer.decode(licenseKeyStr).intValue();
            }
            logger.debug(" Int Value of Sentry license key - " + licenseKey);
        } catch (Exception e) {
            logger.error("Failed to process and get WinterTree's Sentry Java SDK License",e);
        }
        return licenseKey;
    }

    /**
     * Works in two phases. First it applies the license through the static function#0 of entry 2,
     * builds the session from entry 1 with conf1, and takes its lexicon array from function#0. A
     * failure there is logged and lexArray stays null. Then it reads lexiconsConfig.xml and builds
     * a CCDLexicon for each "lexicons/lexicon" element, pairing it with engine lexicon objects
     * from that array.
     */
    public void loadLexicons(String vendorLex) {
        InputStream propsIn = null;
        Object lexArray=null;
        try {
            propsIn = new FileInputStream(WINTERTRR_CONF_PATH);
            conf1.load(propsIn);
            Class[] intParams = {int.class};
            // The license call runs before the session is constructed; onCheckSpellingBtn repeats
            // the same call before it builds each speller.
            Class.forName(pluginNodes[2].getValue("@name")).getMethod(pluginNodes[2].getValue("function#0"), intParams).invoke(null, new Integer(getWinterTreeLicenseKey()));
            Class[] propsParams = {Properties.class};
            spellSession = Class.forName(pluginNodes[1].getValue("@name")).getConstructor(propsParams).newInstance(conf1);
            // getMethod and invoke with a null argument list look up and call a no-argument
            // method.
            lexArray = spellSession.getClass().getMethod(pluginNodes[1].getValue("function#0"), null).invoke(spellSession, null);
        } catch (Exception e) {
            logger.error("Failed to load spellcheker properties", e);
        } finally {
            closeInputStream(propsIn);
        }
        InputStream lexIn = null;
        AustinNode[] pathNodes=null;
        try {
            lexIn = new FileInputStream(WINTERTREE_SPELL_CHECKER_CONFIG_FILE_NAME);
            Document doc = XMLUtils.read(new InputStreamReader(lexIn,"UTF-8"), false, false);
            AustinNode node = new AustinNode(doc);
            pathNodes = node.getNodes("lexicons/lexicon");
        } catch (Exception e) {
            // A missing or unreadable config file is logged at debug level only, and the method
            // returns with the lexicon map and list unchanged.
            logger.debug("Failed to read spell checker configuration file", e);
            return;
        }finally {
          closeInputStream(lexIn);
        }
        for (int i = 0; i < pathNodes.length; i++) {
            AustinNode node = null;
            try {
                // A failure in one lexicon element is caught per element as an AustinException, so
                // the remaining elements are still registered.
                node = pathNodes[i];
                String name = node.getValue("@name");
                String localeStr = node.getValue("@locale");
                String description = node.getValue("@description");
                String clxcode = node.getValue("@clxcode");
                node.getValue("@tlxcode");
                String filename = node.getValue("@filename");

                Object textLexicon = null;
                Object compressedLexicon = null;
                // Looks for the element at index j whose class name equals the "@name" of entry 5
                // and whose function#0 returns the numeric clxcode. The element just before it is
                // taken as the text lexicon. For example, with clxcode "3", if element 4 matches,
                // then compressed is element 4 and text is element 3. The loop starts at 1 so that
                // j-1 always exists. A later match overwrites an earlier one, and with no match
                // both stay null.
                for (int j=1; j < Array.getLength(lexArray); j++) {
                try {
                     // The null and empty checks come first, so new Integer never parses a missing
                     // code. A non-numeric code throws NumberFormatException, which the
                     // per-element catch handles.
                     if ((clxcode!=null) && (!clxcode.equals("")) && ((new Integer(clxcode)).intValue() == ((Integer) Array.get(lexArray,j).getClass().getMethod(pluginNodes[5].getValue("function#0"), null).invoke(Array.get(lexArray,j), null)).intValue()) && Array.get(lexArray,j).getClass().getName().equals(pluginNodes[5].getValue("@name"))) {
                      compressedLexicon = Array.get(lexArray,j);
                      textLexicon = Array.get(lexArray, j-1);
                     }

                 } catch(Exception ex) {
                     ex.printStackTrace();
                 }
                }

                // The locale string is kept as written for the map key, and the parsed Locale goes
                // into the lexicon object.
                Locale loc = LocaleUtils.getLocaleFromLocaleString(localeStr);
                CCDLexicon trigoLexicon = new CCDLexicon(name,loc,description,textLexicon, compressedLexicon,clxcode,filename);
                lexiconsMap.put(localeStr, trigoLexicon);
                lexiconsList.add(trigoLexicon);
            } catch (AustinException e) {
                logger.error("Failed to load lexicon for path", e);
            }
        }
    }

    /**
     * Accepts null and ignores close failures, so the finally blocks that call it never throw.
     */
    private static void closeInputStream(InputStream is){
        if(is != null){
           try{
            is.close();
           }
           catch(IOException ex){

           }
        }
    }

    /**
     * Streams /entryform.html from the servlet context and replaces every "!!TEXT!!" with the
     * HTML-escaped toString of the session's word parser. When there is no parser, the text is
     * empty.
     */
    public void returnEntryForm (
      HttpServletRequest request,
      HttpServletResponse response,
      ServletContext ctx )
      throws IOException {
        // Return the entry form HTML code.
        String line;
        BufferedReader br =null;

     response.setContentType("text/xml");

    PrintWriter out = response.getWriter();
    InputStream entryIn = null;
    try{
     entryIn = ctx.getResourceAsStream("/entryform.html");
  }
  catch(Exception e) {
  }
    if (entryIn != null)
        br = new BufferedReader(
                     new java.io.InputStreamReader(entryIn));
    // br is null only when the resource could not be found or opened, since entryIn is null in
    // both cases.
    if (br == null)
      {
        logger.log(null, "Can't open /entryform.html");
        out.println("<html><body>" +
                    "<P>Can't open entry form template file (/entryform.html)" +
                    "</body></head>" );
    out.close();
        return;
      }
    // getSession creates a session when none exists, so this never returns null.
    HttpSession session = request.getSession();
        Object wordParser = session.getAttribute("SpellService.wordParser");
        String text = "";
        if (wordParser != null)
            text = wordParser.toString();
        while ((line = br.readLine()) != null) {
            line = replaceString(line, "!!TEXT!!", StringUtils.escapeForHTML(text));
            out.println(line);
            }
        br.close();
    out.close();
      }


    /**
     * Builds a new speller for every check, so words added to the temporary lexicon by earlier
     * ignore-all or change-all actions are dropped. The lexicon is looked up by the "lexicon_name"
     * parameter, which must therefore be a locale string as used for lexiconsMap keys. A new
     * parser over "textArea1" replaces any earlier one in the session before runSpeller starts.
     */
    public void onCheckSpellingBtn (
      HttpServletRequest request,
      HttpServletResponse response)
      throws IOException
      {
        // Load the text to check into the HttpSession with a speller for the
        // requested lexicon, then run the spell checker.
        try {
        Class[] intParams = {int.class};
        Class.forName(pluginNodes[2].getValue("@name")).getMethod(pluginNodes[2].getValue("function#0"), intParams).invoke(null, new Integer(getWinterTreeLicenseKey()));
        Class[] propsParams = {Properties.class};
        Object speller = Class.forName(pluginNodes[1].getValue("@name")).getConstructor(propsParams).newInstance(conf);
        String lexiconName = request.getParameter("lexicon_name");
        CCDLexicon lexicon = (CCDLexicon) lexiconsMap.get(lexiconName);
        Field field0 = Class.forName(pluginNodes[4].getValue("@name")).getField(pluginNodes[4].getValue("field#0"));
        // The array's element type is the class of entry 4, so both stored lexicons must be
        // instances of it, or Array.set throws IllegalArgumentException.
        Object lexicons = Array.newInstance(Class.forName(pluginNodes[4].getValue("@name")), 3);
        // Slot 0 gets a new temporary lexicon of entry 3's class, built from the static int field
        // field#0 of entry 4. For a static field, getInt ignores its object argument. Slot 0 is
        // the one the ignore-all and change-all handlers later fetch back.
        Object tempLexicon = Class.forName(pluginNodes[3].getValue("@name")).getConstructor(intParams).newInstance(new Integer(field0.getInt(Class.forName(pluginNodes[4].getValue("@name")))));
        Array.set(lexicons, 0, tempLexicon);
        Array.set(lexicons, 1, lexicon.getTextLexicon());
        Array.set(lexicons, 2, lexicon.getCompressedLexicon());
        Class[] lexiconsParams = {lexicons.getClass()};
        speller.getClass().getMethod(pluginNodes[1].getValue("function#1"), lexiconsParams).invoke(speller, lexicons);
        Class[] stringBoolParams={String.class, boolean.class};
        Object newWordParser = Class.forName(pluginNodes[6].getValue("@name")).getConstructor(stringBoolParams).newInstance(request.getParameter("textArea1"),new Boolean(false));
        HttpSession session = request.getSession();
        session.setAttribute("SpellService.wordParser", newWordParser);
        session.setAttribute("SpellService.spellingSession", speller);
        this.runSpeller(request, response);
    } catch (NullPointerException e) { //no lexicon found
         e.printStackTrace();
          this.returnSpellingErrorForm(response, "XXX xxxxxx xxxxxxxxxxxxxxxxxxxxxxx" );
     } catch (Exception e) {
         e.printStackTrace();
     }
      }

    /**
     * Only writes an acknowledgement page; no session state is read or changed.
     */
    public void onSubmitBtn (
      HttpServletRequest request,
      HttpServletResponse response)
      throws IOException {
        returnErrorResponse(response, "Thank you for your submission!");
    }

    public void onIgnoreBtn (
      HttpServletRequest request,
      HttpServletResponse response)
      throws IOException {
        try {
        HttpSession session = request.getSession();
        Object wordParser = session.getAttribute("SpellService.wordParser");
        if (wordParser == null) {
            System.err.println("onIgnoreBtn: SpellService.wordParser is null");
            returnErrorResponse(response,
                                "Internal error (no word parser)");
            return;
        }
        // function#0 is the same call runSpeller makes to step past a word, so this skips the
        // current word once before checking resumes.
        wordParser.getClass().getMethod(pluginNodes[6].getValue("function#0"), null).invoke(wordParser, null);
        this.runSpeller(request, response);
    } catch (Exception e) {
         e.printStackTrace();
    }
      }

    /**
     * Adds the current word to the temporary lexicon in slot 0 of the session speller's lexicon
     * array, then resumes checking. Because onCheckSpellingBtn builds a new speller each time, the
     * ignored word is remembered only until the next check starts. Each missing object produces an
     * error page and stops the handler before runSpeller.
     */
    public void onIgnoreAllBtn (
      HttpServletRequest request,
      HttpServletResponse response)
      throws IOException {
        HttpSession session = request.getSession();
        Object speller = session.getAttribute("SpellService.spellingSession");
        if (speller == null) {
            System.err.println("onIgnoreAllBtn: no speller");
            returnErrorResponse(response,
                                "Unable to access spelling engine");
            return;
        }
        Object tempLex = null;
        try {
            Object lexicons = speller.getClass().getMethod(pluginNodes[1].getValue("function#0"), null).invoke(speller, null);
            tempLex = Array.get(lexicons,0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (tempLex == null) {
            System.err.println("onIgnoreAllBtn: no temp lexicon");
            returnErrorResponse(response,
                                "Unable to access temporary dictionary");
            return;
        }
        Object wordParser = session.getAttribute("SpellService.wordParser");
        if (wordParser == null) {
            System.err.println("onIgnoreAllBtn: SpellService.wordParser is null");
            returnErrorResponse(response,
                                "Unable to access text");
            return;
        }
        try {
            // The current word comes from parser function#1 and is passed through the static
            // function#0 of entry 0 before it is added with the single-String function#0 of entry
            // 3.
            String word = (String) Class.forName(pluginNodes[0].getValue("@name")).getMethod(pluginNodes[0].getValue("function#0"), String.class).invoke(null, wordParser.getClass().getMethod(pluginNodes[6].getValue("function#1"), null).invoke(wordParser,null));
            tempLex.getClass().getMethod(pluginNodes[3].getValue("function#0"), String.class).invoke(tempLex, word);
        }
        catch (Exception e) {
            System.err.println("onIgnoreAllBtn: " + e);
        }
        this.runSpeller(request, response);
    }

    /**
     * An absent or empty "changeTo" parameter calls the parser's no-argument function#2. Otherwise
     * function#3 receives the replacement text; runSpeller uses the same call for automatic
     * replacements.
     */
    public void onChangeBtn (
      HttpServletRequest request,
      HttpServletResponse response)
      throws IOException {
        HttpSession session = request.getSession();
        Object wordParser = session.getAttribute("SpellService.wordParser");
        if (wordParser == null) {
            System.err.println("onChangeBtn: SpellService.wordParser is null");
            returnErrorResponse(response,
                                "Unable to access text");
            return;
        }
        String changeTo = request.getParameter("changeTo");
        try {
            if (changeTo == null || changeTo.length() == 0)
                wordParser.getClass().getMethod(pluginNodes[6].getValue("function#2"), null).invoke(wordParser, null);
            else
                wordParser.getClass().getMethod(pluginNodes[6].getValue("function#3"), String.class).invoke(wordParser, changeTo);
        }
        catch (Exception e) {
            System.err.println("onChangeBtn: " + e);
        }
        this.runSpeller(request, response);
    }

    /**
     * Records a word-and-replacement pair in the temporary lexicon with an int action code read
     * from static field field#1 of entry 4. The current word is not changed here; it is left for
     * runSpeller to check again against the updated temporary lexicon.
     */
    public void onChangeAllBtn (
      HttpServletRequest request,
      HttpServletResponse response)
      throws IOException {
        HttpSession session = request.getSession();
        Object speller = session.getAttribute("SpellService.spellingSession");
        if (speller == null) {
            System.err.println("onChangeAllBtn: no speller");
            returnErrorResponse(response,
                                "Unable to access spelling session");
            return;
        }
        Object tempLex = null;
        try {
            Object lexicons = speller.getClass().getMethod(pluginNodes[1].getValue("function#0"), null).invoke(speller, null);
            tempLex = Array.get(lexicons,0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (tempLex == null) {
            System.err.println("onChangeAllBtn: no temp lexicon");
            returnErrorResponse(response,
                                "Unable to access temporary dictionary");
            return;
        }
        Object wordParser = session.getAttribute("SpellService.wordParser");
        if (wordParser == null) {
            System.err.println("onChangeAllBtn: SpellService.wordParser is null");
            returnErrorResponse(response,
                                "Unable to access text");
            return;
        }
        String changeToWord = null;
        String word = null;
        try {
            // Both the current word and the requested replacement go through the same static
            // function#0 of entry 0 as in onIgnoreAllBtn. If this fails, both stay null and are
            // passed on as null below.
            word = (String) Class.forName(pluginNodes[0].getValue("@name")).getMethod(pluginNodes[0].getValue("function#0"), String.class).invoke(null, wordParser.getClass().getMethod(pluginNodes[6].getValue("function#1"), null).invoke(wordParser,null));
            changeToWord = (String) Class.forName(pluginNodes[0].getValue("@name")).getMethod(pluginNodes[0].getValue("function#0"), String.class).invoke(null, request.getParameter("changeTo"));
        } catch (Exception e) {
              System.err.println("onIgnoreAllBtn: " + e);
        }
        try {
            Field field1 = Class.forName(pluginNodes[4].getValue("@name")).getField(pluginNodes[4].getValue("field#1"));
            // The three-argument overload (String, int, String) of the same function#0 is looked
            // up, unlike the one-String form used by onIgnoreAllBtn.
            tempLex.getClass().getMethod(pluginNodes[3].getValue("function#0"), String.class, int.class, String.class).invoke(tempLex, word, new Integer(field1.getInt(Class.forName(pluginNodes[4].getValue("@name")))), changeToWord);
        }catch (Exception e) {
              System.err.println("onChangeAllBtn: " + e);
        }
        this.runSpeller(request, response);
    }

    /**
     * Ends checking by sending the completion XML with an empty context. With no parser in the
     * session, the word count stays 0.
     */
    public void onStopCheckingBtn (
      HttpServletRequest request,
      HttpServletResponse response)
      throws IOException {
        try {
        HttpSession session = request.getSession();
        Object wordParser = session.getAttribute("SpellService.wordParser");
        int numWords = 0;
        if (wordParser != null)
        numWords = ((Integer)wordParser.getClass().getMethod(pluginNodes[6].getValue("function#4"), null).invoke(wordParser,null)).intValue();
        returnSpellingCompleteForm(response, false,
                                   numWords, "");
        } catch (Exception e) {
                e.printStackTrace();
        }
    }

    /**
     * Replaces every occurrence, continuing the scan after each inserted replacement.
     */
    private String replaceString(String source,
                                 String pattern, String replacement)
    {
        // Starts each search after the text just inserted, so a replacement that contains the
        // pattern is not replaced again. For example, "a!!TEXT!!b" with replacement "x!!TEXT!!"
        // becomes "ax!!TEXT!!b" with from = 1 + 9 = 10, and the next search finds nothing and
        // returns.
        int from = 0;
        for (;;) {
            int i = source.indexOf(pattern, from);
            if (i < 0) return source;
            source = source.substring(0, i)+replacement+
                source.substring(i+pattern.length());
            from = i + replacement.length();
        }
    }

    /**
     * Closes the writer, so it must be the last output for the response; every caller returns
     * right after calling it.
     */
    private void returnErrorResponse(HttpServletResponse response,
                                     String msg)
        throws IOException {
        response.setContentType("text/xml");
    PrintWriter out = response.getWriter();
    out.println( "<html><body>" +
                 "<P>" + msg +
                 "</body></head>" );
    out.close();
    }

    private void returnSpellingCompleteForm(HttpServletResponse response,
                                            boolean isComplete,
                                            int numWordsChecked,
                                            String context)
        throws IOException {
        // The context is HTML-escaped before it is placed in the spellingContext element.
        response.setContentType("text/xml;charset=UTF-8");
    PrintWriter out = response.getWriter();
    out.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
    out.println("<spellService>\n");
    out.println("  <spellingContext>"+ StringUtils.escapeForHTML(context) + "</spellingContext>");
    out.println("</spellService>");
    out.close();
    }

    private void returnSpellingErrorForm(HttpServletResponse response,
                                            String msg )
        throws IOException {
        response.setContentType("text/xml;charset=UTF-8");
    PrintWriter out = response.getWriter();
        out.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
    out.println("<spellService>\n");
    out.println("  <spellingError>" + msg + "</spellingError>" );
    out.println("</spellService>");
    out.close();
    }

    /**
     * Returns the shared static list itself, so callers see lexicons added by later loadLexicons
     * calls.
     */
    public List getLexiconList(){
        return lexiconsList;
    }

    /**
     * For each stored option, asks the session speller's function#2 with the option's int value
     * and writes the boolean result. Without a speller in the session, the spellingOptions element
     * is empty. The entries are written in HashMap order, which is not defined.
     */
    public void getSpellingEngineOptions(HttpServletRequest request, HttpServletResponse response)
    throws IOException {
        try {
            Object speller = request.getSession().getAttribute("SpellService.spellingSession");
            response.setContentType("text/xml;charset=UTF-8");
            PrintWriter out = response.getWriter();
            out.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
            out.println("<spellService>\n");
            out.println("  <spellingOptions>");
            if (speller!=null) {
                Iterator it = spellingEngineOpts.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry entry = (Map.Entry) it.next();
                    Class[] intParams = {int.class};
                    boolean val = ((Boolean) speller.getClass().getMethod(pluginNodes[1].getValue("function#2"), intParams).invoke(speller,entry.getValue())).booleanValue();
                    out.println("  <option name=\"" + entry.getKey() + "\" value=\"" + val + "\"/>");
                }
            }
            out.println("  </spellingOptions>");
            out.println("</spellService>");
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the flagged word, its index, every suggestion and the whole text, each HTML-escaped.
     * Suggestions are cast to String, so the Vector must hold only Strings.
     */
    private void returnSpellingForm(HttpServletResponse response,
                                    String problem,
                                    String context,
                                    String word,
                                    Vector suggestions,
                                    int errorIndex)
        throws IOException {
        response.setContentType("text/xml;charset=UTF-8");
    PrintWriter out = response.getWriter();
        out.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
        out.println("<spellService>\n");
    out.println("  <spellingError>\n");
        out.println("    <word>"+ StringUtils.escapeForHTML(word) +"</word>\n");
        out.println("    <indexInContext>"+errorIndex+"</indexInContext>\n");
        out.println("    <suggestions>\n");
        for (int i = 0; i < suggestions.size(); i++)
        out.println("      <suggestion>"+StringUtils.escapeForHTML((String)suggestions.get(i))+"</suggestion>\n");
        out.println("    </suggestions>\n");
        out.println("  </spellingError>\n");
    out.println("  <spellingContext>"+StringUtils.escapeForHTML(context)+"</spellingContext>");
        out.println("</spellService>\n");
    out.close();
    }

    /**
     * Drives the engine until it reports something the user must handle. Seven result codes are
     * read from the speller's public fields field#0 through field#6. Each pass calls function#3
     * with the parser and a shared StringBuffer. The field#0 result replaces the current word with
     * the buffer and moves on, the field#1 result just moves on, and any other result ends the
     * loop. After the loop, the field#2 result sends the completion form; anything else sends the
     * error form with suggestions.
     */
    private void runSpeller(HttpServletRequest request, HttpServletResponse response)
        throws IOException {
        try {
        HttpSession session = request.getSession();
        Object speller = session.getAttribute("SpellService.spellingSession");
        if (speller == null) {
            System.err.println("runSpeller: SpellService.spellingSession is null");
            returnErrorResponse(response,
                                "Internal error (no spelling session)");
            return;
        }
        Object wordParser = session.getAttribute("SpellService.wordParser");
        if (wordParser == null) {
            System.err.println("runSpeller: SpellService.wordParser is null");
            returnErrorResponse(response,
                                "Internal error (no word parser)");
            return;
        }
         StringBuffer otherWord = new StringBuffer();
         Field field0 = speller.getClass().getField(pluginNodes[1].getValue("field#0"));
         Field field1 = speller.getClass().getField(pluginNodes[1].getValue("field#1"));
         Field field2 = speller.getClass().getField(pluginNodes[1].getValue("field#2"));
         Field field3 = speller.getClass().getField(pluginNodes[1].getValue("field#3"));
         Field field4 = speller.getClass().getField(pluginNodes[1].getValue("field#4"));
         Field field5 = speller.getClass().getField(pluginNodes[1].getValue("field#5"));
         Field field6 = speller.getClass().getField(pluginNodes[1].getValue("field#6"));
          // getMethod needs the exact declared parameter types, so the check method must take the
          // first interface the parser class declares, together with StringBuffer.
          Class[] checkParams = {wordParser.getClass().getInterfaces()[0], otherWord.getClass()};
          Class[] stringParams = {String.class};
          int result;
           while (true) {
            result = ((Integer) speller.getClass().getMethod(pluginNodes[1].getValue("function#3"), checkParams).invoke(speller, wordParser, otherWord)).intValue();
            if (result == field0.getInt(speller)) {
                wordParser.getClass().getMethod(pluginNodes[6].getValue("function#3"), stringParams).invoke(wordParser,otherWord.toString());
                wordParser.getClass().getMethod(pluginNodes[6].getValue("function#0"), null).invoke(wordParser, null);
            }
            else if (result == field1.getInt(speller)) {
                wordParser.getClass().getMethod(pluginNodes[6].getValue("function#0"), null).invoke(wordParser, null);
            }
            // The loop continues only for the two results handled without the user; every other
            // code leaves with result holding it.
            if (result != field0.getInt(speller) && result != field1.getInt(speller)) break;
           }

           if (result == field2.getInt(speller)) {
            returnSpellingCompleteForm(response, true,
                                       ((Integer)wordParser.getClass().getMethod(pluginNodes[6].getValue("function#4"), null).invoke(wordParser,null)).intValue(),
                                        wordParser.toString());
        }
        else {
            String problem = "?";
            // The exact match on the field#3|field#4 combination is tested before the single-bit
            // tests. For example, with values 1 and 2, a result of 3 gives "Capitalization", while
            // 1 or 5 gives "Not in dictionary".
            if (result == (field3.getInt(speller) | field4.getInt(speller))) {
                problem = "Capitalization";
            }
            else if ((result & field3.getInt(speller)) != 0)
                problem = "Not in dictionary";
            else if ((result & field5.getInt(speller)) != 0)
                problem = "Consider changing";
            else if ((result & field6.getInt(speller)) != 0)
                problem = "Doubled word";

            // Construct list of suggested alternatives.
            Vector suggestions = new Vector();
            if ((result & (field3.getInt(speller))) != 0 ) {
                // Suggestions are collected only for the field#3 bit. The engine's function#4 gets
                // the current word, the int 70, a comparator of entry 8's class and a set of entry
                // 7's class built with capacity 16. The set's function#0 then lists the results in
                // enumeration order.
                Object suggestionSet = Class.forName(pluginNodes[7].getValue("@name")).getConstructor(int.class).newInstance(new Integer(16));
                Object comparator = Class.forName(pluginNodes[8].getValue("@name")).newInstance();
                // The lookup uses the comparator's first declared interface and the set's concrete
                // class as parameter types, and it fetches the word through the parser's first
                // interface.
                speller.getClass().getMethod(pluginNodes[1].getValue("function#4"), String.class, int.class, comparator.getClass().getInterfaces()[0], suggestionSet.getClass()).invoke(speller, wordParser.getClass().getInterfaces()[0].getMethod(pluginNodes[6].getValue("function#1"), null).invoke(wordParser,null), new Integer(70), comparator, suggestionSet);
                Enumeration e = (Enumeration) suggestionSet.getClass().getMethod(pluginNodes[7].getValue("function#0"), null).invoke(suggestionSet, null);
                while (e.hasMoreElements())
                suggestions.addElement(e.nextElement());
            }
            else if ((result & (field5.getInt(speller))) != 0) {
                // For the field#5 bit, the only suggestion is whatever the last check call left in
                // the shared buffer.
                suggestions.addElement(otherWord.toString());
            }
            String text = wordParser.toString();
            // function#5 of the parser gives the position of the flagged word, which the client
            // receives as indexInContext.
            int errorIndex = ((Integer)wordParser.getClass().getMethod(pluginNodes[6].getValue("function#5"), null).invoke(wordParser,null)).intValue();
            returnSpellingForm(response, problem, text,
                               (String)wordParser.getClass().getMethod(pluginNodes[6].getValue("function#1"), null).invoke(wordParser,null),
                               suggestions, errorIndex);
        }
       } catch (Exception e) {
               e.printStackTrace();
            }
    }

    /**
     * Returns whether a lexicon is registered for the given locale string.
     * @param locale
     * @return boolean
     */
    public boolean isDictionaryAvailableForLocale(String locale) {

        // Needs an exact key match on the locale string as written in the "@locale" attribute of
        // lexiconsConfig.xml; for example, "en" does not match a lexicon registered as "en_US".
        if (lexiconsMap.get(locale) != null)
            return true;
        else
            return false;
    }

    /**
     * Adds a word to the text lexicon of the given locale and writes the
     * lexicon back to its file. Synchronized so that only one caller writes
     * to the dictionary at a time.
     *
     * @param locale
     * @param word
     */
    public synchronized void addWordToDictionary(String locale, String word) {
        try {
            // Finds the file to write by scanning the values of the session's properties
            // (function#5) for one that contains the lexicon's file name. The path is the text
            // before the first comma; for example, "a.tlx,b" gives "a.tlx". The word is added
            // through function#0 of entry 9 and the whole lexicon is written through function#1.
            CCDLexicon lexicon = (CCDLexicon) lexiconsMap.get(locale);
            Object txt = lexicon.getTextLexicon();
            String filename = lexicon.getFileName();
            OutputStream out =  null;
            Properties prop = (Properties) spellSession.getClass().getMethod(pluginNodes[1].getValue("function#5"), null).invoke(spellSession, null);
            Enumeration e = prop.elements();
            while (e.hasMoreElements()) {
                String str =  (String) e.nextElement();
                if (str.indexOf(filename) != -1) {
                   StringTokenizer strToken =  new StringTokenizer(str, ",");
                   // Opening the FileOutputStream truncates the file; the complete text lexicon is
                   // then written back into it by the function#1 call below.
                   out = new FileOutputStream(strToken.nextToken());
                   break;
                }
            }
            txt.getClass().getMethod(pluginNodes[9].getValue("function#0"), String.class, int.class, String.class).invoke(txt, word, new Integer("105"), "");
            // For a FileOutputStream, getSuperclass returns OutputStream, which matches a write
            // method declared with an OutputStream parameter.
            txt.getClass().getMethod(pluginNodes[9].getValue("function#1"), out.getClass().getSuperclass()).invoke(txt, out);
        } catch(Exception e) {
            e.printStackTrace();
        }

    }


}

package common.plugins;

import java.io.IOException;
import java.util.List;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

//-----------------------------------------------------------------------------
/**
 * Defines all the methods needed to support spelling
 */
//-----------------------------------------------------------------------------
public abstract class SpellCheckPlugin {
    /**
     * Subclasses supply the whole spelling workflow: loading engine options and lexicons,
     * answering dictionary queries by locale, and one handler per form button. Each handler gets
     * the live request and response and may throw IOException while writing the reply. Nothing
     * here fixes the order of calls or what happens on an unknown locale; those rules belong to
     * each subclass. This constant is a compile-time String, so code that reads it gets the text
     * copied in when it is compiled.
     */
    public static final String copyright =
            "Licensed Material - Property of IBM , 5724-I68. (C) Copyright " +
            "IBM Corp. 2000, 2004 - All Rights Reserved. US Government " +
            "Users Restricted Rights - Use, duplication or disclosure " +
            "restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Loads up all of the SpellEngineOptions
     *
     */
    public abstract void loadSpellEngineOptions();

    /**
     * Loads up all lexicons from the given directory.
     *
     *
     * @param fUserDictsDirectory file directory pathname
     */
    public abstract void loadLexicons(String fUserDictsDirectory);

    /**
     * Returns a List of the lexicons loaded
     *
     *
     * @return   List of lexicons loaded
     */
    public abstract List getLexiconList();

    /**
     * Returns the entry form.
     *
     *
     * @param req POST
     * @param res POST
     * @param session servlet context
     * @throws java.io.IOException java.io.IOException
     */
    public abstract void returnEntryForm(HttpServletRequest req, HttpServletResponse res, ServletContext session)
    throws java.io.IOException;

    /**
     * Called when the user selects the check spelling button from
     * the main/start form.
     *
     *
     * @param req POST
     * @param res POST
     * @throws java.io.IOException java.io.IOException
     */
    public abstract void onCheckSpellingBtn(HttpServletRequest req, HttpServletResponse res)
    throws java.io.IOException;

    /**
     * Called when the user select on the submit button from the misspelt word
     * form.
     *
     *
     * @param req POST
     * @param res POST
     * @throws java.io.IOException java.io.IOException
     */
    public abstract void onSubmitBtn(HttpServletRequest req, HttpServletResponse res)
    throws java.io.IOException;

    /**
     * Called when the user selects the ignore button for a word.
     *
     *
     * @param req POST
     * @param res POST
     * @throws java.io.IOException java.io.IOException
     */
    public abstract void onIgnoreBtn(HttpServletRequest req, HttpServletResponse res)
    throws java.io.IOException;

    /**
     * Called when the user selects the ignore all button for a word.
     *
     * @param req POST
     * @param res POST
     * @throws java.io.IOException java.io.IOException
     */
    public abstract void onIgnoreAllBtn(HttpServletRequest req, HttpServletResponse res)
    throws java.io.IOException;

    /**
     * Called when the user selects the change button for a word.
     *
     * @param req POST
     * @param res POST
     * @throws java.io.IOException java.io.IOException
     */
    public abstract void onChangeBtn(HttpServletRequest req, HttpServletResponse res)
    throws java.io.IOException;

    /**
     * Called when the user selects the change all button for a word.
     *
     * @param req POST
     * @param res POST
     * @throws java.io.IOException java.io.IOException
     */
    public abstract void onChangeAllBtn(HttpServletRequest req, HttpServletResponse res)
    throws java.io.IOException;

    /**
     * Called when the user selects the stop checking button
     *
     * @param req POST
     * @param res POST
     * @throws java.io.IOException java.io.IOException
     */
    public abstract void onStopCheckingBtn(HttpServletRequest req, HttpServletResponse res)
    throws java.io.IOException;

    /**
     * Gets the spelling engine options from the request.
     *
     *
     * @param req POST
     * @param res POST
     * @throws java.io.IOException java.io.IOException
     */
    public abstract void getSpellingEngineOptions(HttpServletRequest req, HttpServletResponse res)
    throws java.io.IOException;

    /**
     * Checks whether there is a spell dictionary for a locale.
     * 
     *
     * @param locale the locale to search for
     * @return true if there is a dictionary for that locale, false otherwise
     */
    public abstract boolean isDictionaryAvailableForLocale(String locale);
    
    /**
     * Adds the given word to the dictionary for the given locale.
     * 
     * @param locale the locale of the dictionary.
     * @param word the word(s) to add to the dictionary.
     */
    public abstract void addWordToDictionary(String locale, String word);
}

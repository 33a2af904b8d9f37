package com.ibm.ccd.services.spell;

import common.appsvr.current.context.FuzaoRequest;
import common.logger.Logger;
import common.plugins.SpellCheckPlugin;
import common.util.Configuration;
import common.util.FuzaoThread;

import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.util.List;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * SpellService
 *
 * This is the primary access point into the Spell Checking services. Given the
 * set of needs, it defines a common abstraction across multiple 3rd party spell
 * checking components that can be registered with the system.
 * 
 */
public class SpellService extends HttpServlet {
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    /**
     * Static, so the single plugin is shared by every servlet instance and every request.
     */
    private static Logger logger = Logger.getLogger(SpellService.class.getName());

    /**
     * Set by getSpellCheckPlugin. It stays null if that lookup fails, and then the later plugin
     * calls throw NullPointerException.
     */
    private static SpellCheckPlugin plugin = null;

    private ServletContext servletContext = null;

    static {
        // Runs once when the class loads, before init. Lexicons load only when spell checking is
        // turned on for Wintertree, as in init.
        if ((Configuration.getValue("spell_check").equals("true"))
            && (Configuration.getValue("spell_check_vendor").equals("wintertree"))) {
            String vendorLex = Configuration.getValue("spell_check_vendor");

            loadLexicons(vendorLex);
        }
    }

    private void loadSpellEngineOptions() {
        plugin.loadSpellEngineOptions();
    }

    /**
     * Calls the class's static no-argument getInstance through reflection. On failure it logs and
     * returns whatever plugin was set before, which may be null.
     */
    private static SpellCheckPlugin getSpellCheckPlugin(String plugInStr) {
        try {
            Method m = Class.forName(plugInStr).getMethod("getInstance", null);
            plugin = (SpellCheckPlugin) m.invoke(null, null);
        }
        catch (Exception ex) {
            logger.error("Could not get Plugin", ex);
        }
        return plugin;
    }

    public static List getLexiconList() {
        return plugin.getLexiconList();
    }

    /**
     * If the plugin could not be loaded, pl is null and this throws while the class is still
     * loading.
     */
    private static void loadLexicons(String vendorLex) {

        SpellCheckPlugin pl =
            getSpellCheckPlugin(Configuration.getValue("spell_check_vendor_class"));

        pl.loadLexicons(vendorLex);
    }

    /**
     * Initializes the servlet.  Loads the spell engine options.
     *
     * NOTE: This servlet ONLY works with Wintertree.
     * @see		javax.servlet.GenericServlet
     */
    public void init(ServletConfig config) throws ServletException {
        super.init(config);
        // nothing is loaded unless spell checking is turned on for Wintertree
        try {
            servletContext = getServletContext();
            // Throws NullPointerException if either key is missing, and the catch below logs it.
            // The plugin is looked up again here, replacing the one set when the class loaded.
            if ((Configuration.getValue("spell_check").equals("true"))
                && (Configuration.getValue("spell_check_vendor").equals("wintertree"))) {
                getSpellCheckPlugin(Configuration.getValue("spell_check_vendor_class"));
                loadSpellEngineOptions();
            }
        }
        catch (Exception e) {
            logger.error("Failed to load spellcheker properties", e);
        }
    }

    /**
     * doGet is called by the servlet engine.  It responds to a get request.
     *
     * All the work is offloaded to the doPost methods
     *
     * @param      request      the servlet's request information
     * @param      response     the servlet's response information
     * @exception  IOException  an I/O error occurred
     */
    public void doGet(HttpServletRequest request, HttpServletResponse response)
            throws IOException {
        doPost(request, response);
    }

    /**
     * doPost is called by the servlet engine.  It responds to a post request.
     *
     * All the work is offloaded to the spell check plugin, chosen by the
     * request's action parameter.
     *
     * @param      request      the servlet's request information
     * @param      response     the servlet's response information
     * @exception  IOException  an I/O error occurred
     */
    public void doPost(HttpServletRequest request, HttpServletResponse response)
            throws IOException {
        try {
            // Registered first so the finally block always unregisters this thread, even when a
            // handler throws.
            FuzaoThread.registerJSP("SpellService");
            request = new FuzaoRequest(request);
            String action = request.getParameter("action");

            // A null or empty action shows the entry form. Every action does nothing unless the
            // vendor is "wintertree".
            if (action == null || action.equals("")) {
                // no action given: show the entry form
                if (Configuration.getValue("spell_check_vendor").equals("wintertree")) {
                    plugin.returnEntryForm(request, response, servletContext);
                }
            }
            else if (action.equals("Check Spelling")) {
                if (Configuration.getValue("spell_check_vendor").equals("wintertree")) {
                    plugin.onCheckSpellingBtn(request, response);
                }
            }
            else if (action.equals("Submit")) {
                if (Configuration.getValue("spell_check_vendor").equals("wintertree")) {
                    plugin.onSubmitBtn(request, response);
                }
            }
            else if (action.equals("Ignore")) {
                if (Configuration.getValue("spell_check_vendor").equals("wintertree")) {
                    plugin.onIgnoreBtn(request, response);
                }
            }
            else if (action.equals("Ignore All")) {
                if (Configuration.getValue("spell_check_vendor").equals("wintertree")) {
                    plugin.onIgnoreAllBtn(request, response);
                }
            }
            else if (action.equals("Change")) {
                if (Configuration.getValue("spell_check_vendor").equals("wintertree")) {
                    plugin.onChangeBtn(request, response);
                }
            }
            else if (action.equals("Change All")) {
                if (Configuration.getValue("spell_check_vendor").equals("wintertree")) {
                    plugin.onChangeAllBtn(request, response);
                }
            }
            else if (action.equals("Stop Checking")) {
                if (Configuration.getValue("spell_check_vendor").equals("wintertree")) {
                    plugin.onStopCheckingBtn(request, response);
                }
            }
            else if (action.equals("Edit text")) {
                if (Configuration.getValue("spell_check_vendor").equals("wintertree")) {
                    plugin.returnEntryForm(request, response, servletContext);
                }
            }
            else if (action.equals("get_options")) {
                if (Configuration.getValue("spell_check_vendor").equals("wintertree")) {
                    plugin.getSpellingEngineOptions(request, response);
                }
            }
            else if (action.equals("Add to Dictionary")) {
                // The lexicon name and the word both come straight from request parameters.
                if (Configuration.getValue("spell_check_vendor").equals("wintertree")) {
                    String lexiconName = request.getParameter("lexicon_name");
                    plugin.addWordToDictionary(lexiconName, request.getParameter("textArea1"));
                }
            }
            else {
                // Only the action text is escaped here, with &, < and > replaced and & done first.
                returnErrorResponse(response, "Unknown action: "
                    + action.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
            }
        }
        finally {
            FuzaoThread.unregisterThread();
        }
    }

    private void returnErrorResponse(HttpServletResponse response, String msg)
            throws IOException {
        // The content type is set before getWriter so the writer uses it.
        response.setContentType("text/xml");
        PrintWriter out = response.getWriter();
        out.println("<html><body><P>" + msg + "</body></head>");
        out.close();
    }
}

/*
 * Loads per-company configuration of data-entry scripts once, when the class loads, and serves it
 * for catalogs and hierarchies. The static block reads data_entry_properties.xml from the etc
 * area, and parseContainerNodes turns each script element into a ScriptInfoHolder.
 * getScriptInfoHolderForContainer finds the holders for a container by its company code and
 * prefixed name. A holder then runs its stored script against an entry and wraps the text the
 * script returns in an iframe or a div.
 */
package com.ibm.ccd.content.common;

import com.ibm.ccd.admin.util.SvcUtils;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.docstore.interfaces.IDoc;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;

import common.context.AustinContext;
import common.enum_.gen.DocAttrsEnum;
import common.error.AustinException;
import common.interpreter.engine.Script;
import common.logger.Logger;
import common.util.AustinNode;
import common.util.StringUtils;
import common.util.XMLUtils;

import java.io.FileReader;
import java.util.ArrayList;
import java.util.HashMap;

public class DataEntryScriptUtils {

    public static final String copyright = "Licensed Material - Property of Northwind Systems , 5724-I68. (C) Copyright Northwind Systems 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Systems.";
    private static Logger logger = Logger.getLogger(DataEntryScriptUtils.class.getName());

    /**
     * Maps company code to a HashMap whose keys are prefixed container names and whose values are
     * ArrayLists of ScriptInfoHolder; the shown code writes it only in the static block and
     * afterwards only reads it.
     */
    private static HashMap m_hmInfo = new HashMap();

    /**
     * The prefixes keep a catalog and a hierarchy that share a name apart, e.g. "CTG::Parts" and
     * "HIERARCHY::Parts" are separate keys.
     */
    private static final String PREFIX_CTG = "CTG::";
    private static final String PREFIX_HIERARCHY = "HIERARCHY::";

    static {
        try {
            // Any exception while reading or parsing is caught below and only printed, so m_hmInfo
            // keeps whatever companies were stored before the failure and later lookups for the
            // rest return null.
            AustinNode rootNode = new AustinNode(XMLUtils.read(new FileReader(SvcUtils.findFileInEtc("data_entry_properties.xml")),false));
            ArrayList alCmp = new ArrayList();
            AustinNode[] aCmpNodes = rootNode.getNodes("company",false);
            if ((null != aCmpNodes) && (aCmpNodes.length > 0)) {
                for (int iCmp = 0; iCmp < aCmpNodes.length; iCmp++) {
                    boolean bAtLeastOneScript = false;
                    AustinNode cmpNode = aCmpNodes[iCmp];
                    String sCmpCode = cmpNode.getValue("@code");
                    HashMap hmContainerToInfoHolders = new HashMap();
                    AustinNode[] aCtgNodes = cmpNode.getNodes("catalog",false);
                    AustinNode[] aHierarchyNodes = cmpNode.getNodes("hierarchy",false);
                    parseContainerNodes(hmContainerToInfoHolders, aCtgNodes, PREFIX_CTG);
                    parseContainerNodes(hmContainerToInfoHolders, aHierarchyNodes, PREFIX_HIERARCHY);
                    // A company whose containers have no script elements is not stored, so lookups
                    // for it return null instead of an empty map.
                    if (!(hmContainerToInfoHolders.isEmpty())) {
                        m_hmInfo.put(sCmpCode, hmContainerToInfoHolders);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the caller's map in place; a container with no script children gets no key, and a
     * second container with the same prefixed name replaces the earlier list.
     */
    private static void parseContainerNodes(HashMap hmContainerToInfoHolders, AustinNode[] aContainerNodes, String sPrefix)
            throws AustinException {
        if ((null != aContainerNodes) && (aContainerNodes.length > 0)) {
            for (int iContainer = 0; iContainer < aContainerNodes.length; iContainer++) {
                AustinNode containerNode = aContainerNodes[iContainer];
                String sContainerName = containerNode.getValue("@name");
                AustinNode[] aScriptNodes = containerNode.getNodes("script",false);
                if ((null != aScriptNodes) && (aScriptNodes.length > 0)) {
                    ArrayList alInfoHolders = new ArrayList();
                    hmContainerToInfoHolders.put(sPrefix + sContainerName, alInfoHolders);
                    for (int iScript = 0; iScript < aScriptNodes.length; iScript++) {
                        AustinNode scriptNode = aScriptNodes[iScript];
                        String sType = scriptNode.getValue("type");
                        String sScriptPath = scriptNode.getValue("path");
                        String sTitle = scriptNode.getValue("title");
                        // extra is passed through StringUtils.checkString with "" as the fallback;
                        // it is later spliced as raw attribute text into the HTML built by
                        // getIFrameForEntry.
                        String sExtra = StringUtils.checkString(scriptNode.getValue("extra",false),"");
                        ScriptInfoHolder sih = new ScriptInfoHolder(sType,sTitle,sScriptPath,sExtra);
                        alInfoHolders.add(sih);
                    }
                }
            }
        }
    }

    /**
     * Returns null for a null container, an unconfigured company or a container without scripts;
     * the company code comes from the container's own context.
     */
    public static ArrayList getScriptInfoHolderForContainer(IContainer container) {
        if (null == container)
            return null;
        String sCmpCode = container.getContext().getSecurityContext().getEffCmpCode();
        HashMap hmContainerToInfoHolders = (HashMap) m_hmInfo.get(sCmpCode);
        if (null == hmContainerToInfoHolders)
            return null;
        String sContainerName = container.getName();
        // Any container that is not an ICatalog is looked up under the hierarchy prefix.
        String sFullName = (container instanceof ICatalog) ? PREFIX_CTG + sContainerName : PREFIX_HIERARCHY + sContainerName;
        return (ArrayList) hmContainerToInfoHolders.get(sFullName);
    }

    public static class ScriptInfoHolder {

        private static final String FUNCTION_NAME_GETURL = "getURL";
        private static final String FUNCTION_NAME_GETCONTENT = "getContent";
        private static final String TYPE_URL = "url";
        private static final String TYPE_CONTENT = "content";

        private String m_sType = null;
        private String m_sTitle = null;
        private String m_sScriptPath = null;
        private String m_sExtra = null;

        public ScriptInfoHolder(String sType, String sTitle, String sScriptPath, String sExtra) {
            m_sType = sType;
            m_sTitle = sTitle;
            m_sScriptPath = sScriptPath;
            m_sExtra = sExtra;
        }

        public String getType() {
            return m_sType;
        }

        public String getTitle() {
            return m_sTitle;
        }

        public String getScriptPath() {
            return m_sScriptPath;
        }

        public String getExtra() {
            return m_sExtra;
        }

        public String toString() {
            return "ScriptInfoHolder (" + m_sType + ", " + m_sTitle + ", " + m_sScriptPath + ", " + m_sExtra + ")";
        }

        /**
         * Loads the script document by path, builds the script, picks getURL or getContent from
         * the type and calls it with the entry as the only argument; every failure is logged and
         * yields null, so callers see only a string or null.
         */
        private String executeScriptForEntry(IEntry entry) {
            try {
                AustinContext ctx = entry.getContext();
                IDoc docScript = ctx.getDocStoreMgr().get(m_sScriptPath);
                // Mode is true only when the attribute equals "true" exactly; a missing or other
                // value gives false.
                boolean bMode = "true".equals(docScript.getAttribute(DocAttrsEnum.ATTR_JSPLIKE_ENUM.db));
                Script script = Script.getScript(ctx, docScript.getContentReader(), bMode);
                String sFunctionName = null;
                if (TYPE_URL.equals(m_sType)) {
                    sFunctionName = FUNCTION_NAME_GETURL;
                } else if (TYPE_CONTENT.equals(m_sType)) {
                    sFunctionName = FUNCTION_NAME_GETCONTENT;
                } else {
                    logger.error("invalid script type '" + m_sType + "' for script '" + m_sScriptPath + "'");
                    return null;
                }
                // A script that lacks the function required by its type is rejected here rather
                // than failing inside runFunction.
                if (script.hasFunction(sFunctionName) == false) {
                    logger.error("function '" + sFunctionName + "' not defined");
                    return null;
                }
                ArrayList args = new ArrayList(1);
                args.add(entry);
                // A fresh empty map on each call, so nothing carries over between runs.
                HashMap hmContext = new HashMap();
                try {
                    Object res = script.runFunction(ctx, hmContext, sFunctionName, args);
                    return (res == null) ? null : res.toString();
                } catch (AustinException ae) {
                    logger.error("error running function '" + sFunctionName + "' for script '" + m_sScriptPath + "'");
                    return null;
                }
            } catch (AustinException ae) {
                logger.error("script '" + m_sScriptPath + "' not defined");
                return null;
            }
        }

        /**
         * For type "url" with extra "height=200" the result is "<iframe frameborder=0 width='100%'
         * height=200 src='RESULT'></iframe>"; for "content" the script's text becomes the body of
         * a div. Null entry or null script result gives null.
         */
        public String getIFrameForEntry(IEntry entry) {
            if (null == entry)
                return null;
            String sScriptRes = executeScriptForEntry(entry);
            if (null == sScriptRes)
                return null;
            if (TYPE_URL.equals(m_sType)) {
                return "<iframe frameborder=0 width='100%' " + m_sExtra + " src='" + sScriptRes + "'></iframe>";
            } else if (TYPE_CONTENT.equals(m_sType)) {
                return "<div width='100%' " + m_sExtra + ">" + sScriptRes + "</div>";
            }
            return null;
        }
    }
}

package common.generate;

import common.util.Const;
import common.util.StringUtils;

import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Generates the screen privilege XML for the layout pages.
 */
public class PrivilegeGenerator
{
    public static final String copyright =
            "Licensed Material - Property of Acme , 5724-I68. " +
            "(C) Copyright Acme Inc. 2000, 2004 - All Rights Reserved. " +
            "US Government Users Restricted Rights - Use, duplication or " +
            "disclosure restricted by GSA ADP Schedule Contract with Acme Inc.";

    public static final String processLayouts(Node layoutNode, int i, Hashtable htPages) throws Exception
    {
        String s = "";

        // Layout:
        Element topPageElement = (Element) layoutNode;
        String sTopPageId = "DEFAULT_LAYOUT_" + topPageElement.getAttribute("id");
        String sTopPageName = topPageElement.getAttribute("name");
        String mainPageId = topPageElement.getAttribute("mainpage");

        String jsNode = "n" + i;
        String formattedLinkPage = GenLocale.formatName("page_obj", sTopPageId);
        String desc = "'" + sTopPageName + "' tab";
        s += "<object_type name=\"" + formattedLinkPage + "\" default=\"yes\">\n" +
                "  " + "<desc><![CDATA[\n" +
                "  " + "  " + desc + "\n" +
                "  " + "]]>\n" +
                "  " + "</desc>\n" +
                "  " + "<action name=\"view\">\n" +
                "  " + "  " + "<desc><![CDATA[\n" +
                "  " + "  " + "  " + "View " + desc + ".\n" +
                "  " + "  " + "]]>\n" +
                "  " + "  " + "</desc>\n" +
                "  " + "</action>\n" +
                "</object_type>\n\n"
                + generatePrivilegeXMLSubTree(layoutNode, 1, sTopPageId, htPages);
        
        return s;
    }

    public static final String generatePrivilegeXMLSubTree(Node layoutNode, int nDepth, String sTopPageName, Hashtable htPages) throws Exception
    {
        String s = ""; 
        String PXTAB="";
        String PXTAB2="";

        ArrayList subMenuEnumTemp = new ArrayList();
        NodeList subPages = layoutNode.getChildNodes();
        for (int p = 0; p < nDepth-1; p++) {
            PXTAB2 = PXTAB;
            PXTAB = PXTAB + "    ";
        }
        for (int j = 0; j < subPages.getLength(); j++)
        {
            Node pSubPage = subPages.item(j);
            if (pSubPage instanceof Element &&
                    pSubPage.getNodeName().equals("layout_page"))
            {
                String subPageId = ((Element) pSubPage).getAttribute("id");
                Node pageNode = (Node) htPages.get(subPageId);

                Element pageNodeElement = (Element) pageNode;
                String sId = pageNodeElement.getAttribute("id");
                String formattedLinkPage = GenLocale.formatName("page_obj", sId);

                String sMainPageId = GenLocale.formatName("page_obj", sId);
                String sDesc = StringUtils.checkString(pageNodeElement.getAttribute("name"),
                        pageNodeElement.getAttribute("title"));
                String sAustinOnly = pageNodeElement.getAttribute("austin_only");
                boolean bAustinOnly = null != sAustinOnly && sAustinOnly.equals("yes");
                sDesc = "'" + sDesc + "' screen";
                if (bAustinOnly)
                    s += "\n<object_type name=\"" + formattedLinkPage + "\" default=\"yes\" company_type=\"T\">\n";
                else
                    s += "\n<object_type name=\"" + formattedLinkPage + "\" default=\"yes\">\n";
                s +=   "<desc><![CDATA[\n";
                    s += "  " + sDesc + "\n"; 
                   s +="]]>\n";
                   s +="</desc>\n";
                if (bAustinOnly)
                   s +="  <action name=\"view\" company_type=\"T\">\n";
                else
                   s +="  <action name=\"view\">\n";
                   s +="  <desc><![CDATA[\n";
                   s +="    View " + sDesc + " .\n";
                   s +="  ]]>\n";
                   s +="  </desc>\n";
                   s +="  </action>\n";
                   s +="</object_type>\n";
                s +=
                    generatePrivilegeXMLSubTree(pSubPage, nDepth + 1, sTopPageName, htPages);
            }
        }
        return s;
    }

    private static final void addNewNonVisiblePrivilege(String id, String desc, boolean bAustinOnly, StringBuffer privilegeOutput)
    {
        String sId = id;
        String formattedLinkPage = GenLocale.formatName("page_obj", sId);
        if (bAustinOnly)
            privilegeOutput.append("\n<object_type name=\"" + formattedLinkPage + "\" default=\"yes\" company_type=\"T\">\n");
        else
            privilegeOutput.append("\n<object_type name=\"" + formattedLinkPage + "\" default=\"yes\">\n");
        privilegeOutput.append("<desc><![CDATA[\n" +
                               "  " + desc + "\n" +
                               "]]>\n" +
                               "</desc>\n");
        if (bAustinOnly)
            privilegeOutput.append("  <action name=\"view\" company_type=\"T\">\n");
        else
            privilegeOutput.append("  <action name=\"view\">\n");
        privilegeOutput.append("  <desc><![CDATA[\n" +
                               "    View " + desc + " .\n" +
                               "  " + "]]>\n" +
                               "  " + "</desc>\n" +
                               "  " + "</action>\n" +
                               "</object_type>\n");
    }

    private static final void findNonVisiblePages(Hashtable htNonVisiblePages, Node layoutNode) throws Exception
    {
        ArrayList subMenuEnumTemp = new ArrayList();
        String sId = ((Element) layoutNode).getAttribute("id");
        htNonVisiblePages.remove(sId);
        NodeList subPages = layoutNode.getChildNodes();
        for (int j = 0; j < subPages.getLength(); j++)
        {
            Node pageNode = subPages.item(j);
            if (pageNode instanceof Element &&
                    (pageNode.getNodeName().equals("layout_page") ||
                    pageNode.getNodeName().equals("top_layout_page"))
                )
                findNonVisiblePages(htNonVisiblePages, pageNode);
        }
    }

    private static final void processNonVisiblePages(Hashtable htNonVisiblePages, StringBuffer privilegeOutput)
    {
        String sId;
        Element pageElement;
        String sAustinOnly;
        String desc;
        boolean bAustinOnly;
        Enumeration eKeys = htNonVisiblePages.keys();
        while (eKeys.hasMoreElements())
        {
            sId = (String) eKeys.nextElement();
            pageElement = (Element) htNonVisiblePages.get(sId);
            desc = StringUtils.checkString(pageElement.getAttribute("name"),
                    pageElement.getAttribute("desc"));
            if (desc == null || desc.equals(""))
                desc = sId;
            desc = "'" + desc + "' screen";
            sAustinOnly = pageElement.getAttribute("austin_only");
            bAustinOnly = null != sAustinOnly && sAustinOnly.equals("yes");
            addNewNonVisiblePrivilege(sId, desc, bAustinOnly, privilegeOutput);
        }
    }

    public static final String privilegePrefix()
    {
        return "<!-- ===================================================== -->\n" +
                "<!--  This file is generated by GenLocale!! DO NOT EDIT!!! -->\n" +
                "<!--  This file is generated by GenLocale!! DO NOT EDIT!!! -->\n" +
                "<!-- ===================================================== -->\n\n";
    }

    public static final void writePrivileges(Node root, Hashtable htNonVisiblePages, StringBuffer privilegeOutput) throws Exception
    {
        String sPrivilegeXMLPath = "";
        sPrivilegeXMLPath = Const.TOP + "/src/java/common/security/object_types/screens.xml";
        findNonVisiblePages(htNonVisiblePages, root);
        processNonVisiblePages(htNonVisiblePages, privilegeOutput);
        System.out.println("generating " + StringUtils.escapeTop(sPrivilegeXMLPath));
        new PrintStream(new FileOutputStream(sPrivilegeXMLPath)).print(privilegeOutput);
    }
}

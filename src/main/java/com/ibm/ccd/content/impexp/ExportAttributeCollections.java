/*
 * Writes a script that recreates a company's attribute collections. For each collection it emits
 * statements that look the collection up by name or create it, then add its dynamic specs, its
 * included attributes by path and its locales. main checks the output path and company code,
 * creates missing parent directories, opens the shared static writer and exports each collection
 * in turn. exportAttributeCollection relies on that writer already being open. A failure while
 * exporting one collection is printed, and the loop moves on to the next.
 */
package com.ibm.ccd.content.impexp;

import com.ibm.ccd.element.common.AttrGroup;
import com.ibm.ccd.element.common.SpecNodeId;
import com.ibm.ccd.element.interfaces.IAttrGroup;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;

import common.context.AustinContext;
import common.error.AustinException;
import common.util.AustinWriter;
import common.util.IdName;
import common.util.LocaleUtils;
import common.util.StringUtils;
import common.util.TestUtils;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 *
 * Utility class to export the attribute collections of a company as a script
 */
public class ExportAttributeCollections {
    public static final String copyright =
        "Licensed Material - Property of Acme Software , 5724-I68. (C) Copyright Acme Software 2000, 2004 - All Rights Reserved. "
        + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule "
        + "Contract with Acme Software.";

    /**
     * Both fields are set in main and read by exportAttributeCollection, which must run only after
     * main has opened the writer.
     */
    private static String m_scriptFullPath;
    private static AustinWriter m_scriptFileWriter;

    /***************************
     *  printUsage
     *  Show usage message
     *****************************/
    public static void printUsage() {
        System.out.println("Usage: $JAVA_RT com.ibm.ccd.content.impexp.ExportAttributeCollections \n" +
            "--company_code=yyy\n" +
            "--output_file_path=zzz\n" +
            "--help");
    }

    /***************************
     *  main
     *  @param args the command line args.
     ****************************/
    public static void main(String[] args) throws AustinException {

      HashMap hmParameters = TestUtils.parseInputParameters( args );

      // A missing company code becomes an empty string, and the program then exits unless
      // setEffCmpUsingCode accepts it.
      String companyCode = StringUtils.checkString((String)hmParameters.get("company_code"),
                        "");

      m_scriptFullPath = StringUtils.checkString((String)hmParameters.get("output_file_path"), "");

      // Without an output path, the program prints usage and exits with status 0.
      if (StringUtils.isEmpty(m_scriptFullPath)) {
        System.err.println("FAILED output file path not specified");
        printUsage();
        System.exit(0);
      }

      // Create default context - To set to trigo_root
      AustinContext ctx = AustinContext.getInitializedContext("trigo", "trigo_root");

      // Set the effective company from the given company code
      if (!ctx.getSecurityContext().setEffCmpUsingCode(
          companyCode)) {
        System.err.println("FAILED Unknown company code <" + companyCode + ">");
        System.exit(0);
      }
      // Parent directories are created before the writer is opened, so an output path in a
      // directory that does not exist yet can still be written.
      String dir = StringUtils.getParentPath(m_scriptFullPath);

      //If dir is empty, will stay in working directory
      if (!StringUtils.isEmpty(dir)) {
        File d = new File(dir);
        d.mkdirs();
      }

      // exitStatus becomes 1 once every collection has been visited, and 0 if an exception escapes
      // the loop. The writer is flushed and closed in either case.
      int exitStatus = 0;


      try {
        m_scriptFileWriter = new AustinWriter(m_scriptFullPath);


        Set atgs = AttrGroup.getAllAttrGroupIdName(ctx);

        for (Iterator itr = atgs.iterator(); itr.hasNext(); ) {

          IdName idName = (IdName)itr.next();

          // Each collection is reloaded by the id taken from the id-and-name set before its script
          // is written.
          IAttrGroup atg = AttrGroup.getById(ctx, idName.getId());
          exportAttributeCollection(ctx, atg);
        }

              exitStatus = 1;
      } catch (Exception e) {
              e.printStackTrace();
              exitStatus = 0;
      } finally {
      if (m_scriptFileWriter != null) {
        m_scriptFileWriter.flush();
        m_scriptFileWriter.close();
      }
    }

    System.out.println("Export of container access privileges completed");
    System.exit(exitStatus);
  }

  private static void exportAttributeCollection(AustinContext ctx, IAttrGroup atg) {
    try {
      // Collections whose name contains [*] are left out of the script.
      if (atg.getName().indexOf("[*]") != -1)
        return;

      //write out the attribute collection; a company that has the spec already has its own "<spec> Attributes"
      m_scriptFileWriter.write("\natg = getAttrGroupByName(\"" + ExportDistributions.escapeLiteral(atg.getName()) + "\"); ");
      // For a collection named G with type code T and no description, this writes atg = new
      // AttrGroup("G", "T", null), because the null description is concatenated as the text null.
      m_scriptFileWriter.write("\nif (null == atg) { atg = new AttrGroup(\"" +
                               ExportDistributions.escapeLiteral(atg.getName()) + "\", \"" +
                               atg.getType().db + "\", " +
                               (null == atg.getDescription() ? null :
                                "\"" +
                                atg.getDescription() +
                                "\"") +
                               "); } ");

      //write out the dynamic specs
      int[] dynamicSpecIds = AttrGroup.getDynamicSpecIdsForVersion(ctx,
          atg.getId(), 999999999);

      if (dynamicSpecIds != null && dynamicSpecIds.length > 0) {
        for (int i = 0; i < dynamicSpecIds.length; ++i) {
          String specName = ctx.getCatalogMgr().getSpecNameById(dynamicSpecIds[i]);

          // Specs whose name cannot be found are skipped without leaving any marker in the script.
          if (null != specName) {
            m_scriptFileWriter.write("\nspc = getSpecByName(\"" + specName + "\"); ");
            m_scriptFileWriter.write("\natg.addSpecToAttrGroup(spc, true); ");
          }
        }
      }

      //write out all the included attributes
      Collection specNodeIds = AttrGroup.getIncludedSpecNodeIds(ctx,
          atg.getId(), 999999999);

     Iterator it = specNodeIds.iterator();
      while (it.hasNext()) {

        SpecNodeId sn = (SpecNodeId)it.next();
        ISpec spc = ctx.getCatalogMgr().getSpecById(sn.getSpecId());

        INode nod = spc.getINode(sn.getNodeId());

        String nodePath = null;

        // A node missing from its spec is written as a script comment that names the node id and
        // the spec name, so the gap shows up in the output.
        if (null != nod) {
          nodePath = nod.getPath();
          m_scriptFileWriter.write("\natg.addAttributeToAttrGroup(\"" +
                                   nodePath +
                                   "\"); ");

        } else {
          m_scriptFileWriter.write("\n// ATTENTION: Did not find node for node id [" + sn.getNodeId() + "] for spec [" + spc.getName() + "]");
        }

      }

      //write out all the locales of the attribute collection
      Set locales = AttrGroup.getLocalesFromDb(ctx, atg.getId(), 999999999);

      if (locales != null && locales.size() > 0) {
        // All locales go into one comma-separated string, added with a single call.
        String csvLocaleString = LocaleUtils.getCSVLocaleStringForLocales(locales);

        m_scriptFileWriter.write("\natg.addLocalesToAttrGroup(\"" + csvLocaleString + "\"); ");
      }
      m_scriptFileWriter.write("\n");

      System.out.println("[" + atg.getName() + "]  exported");
    } catch (Exception e) {
      // Errors stay inside this collection, so the next one is still exported. Lines already
      // written for this collection remain in the file.
      e.printStackTrace();
      System.err.println("FAILED to export [" + atg.getName() + "]");
    }
  }
}

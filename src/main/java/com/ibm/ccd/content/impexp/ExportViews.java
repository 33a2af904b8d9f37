/*
 * Writes a script that rebuilds every catalog view of one company, one block of statements per
 * view. main reads the company code and output path, selects the company on the context, creates
 * the file's parent directory, opens the writer kept in a static field and hands each view record
 * to exportView. exportView looks up the view's container, then writes the container lookup, the
 * CtgView creation and, for each sub-view type, its attribute groups, permissions and tabs. The
 * sub-view type lists are filled once, when the class loads, and are only read afterwards.
 */
package com.ibm.ccd.content.impexp;

import com.ibm.ccd.content.common.CtgTab;
import com.ibm.ccd.content.interfaces.ICtgView;
import com.ibm.ccd.element.common.AttrGroup;
import com.ibm.ccd.element.common.AttrGroupHolder;
import com.ibm.ccd.element.interfaces.IContainer;

import common.context.AustinContext;
import common.enum_.gen.CatalogViewEnum;
import common.enum_.gen.ContainerTypeEnum;
import common.enum_.gen.SessionBeanEnum;
import common.error.AustinException;
import common.gendb.GenSecCviCtgView;
import common.gendb.GenSecCviCtgViewTable;
import common.util.AustinWriter;
import common.util.StringUtils;
import common.util.TestUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Program for exporting catalog views into scripts
 */
public class ExportViews
{
	public final static String copyright = "Licensed Material - Property of IBM , 5724-I68. "
			+ "(C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government "
			+ "Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP "
			+ "Schedule Contract with IBM Corp.";

	/**
	 * Output path, kept in a static field next to the writer so that exportView can reach it.
	 */
	private static String m_scriptFullPath;
	private static AustinWriter m_scriptFileWriter;
	/**
	 * Sub-view types for catalog views; the names of the two lists are the reverse of the names of
	 * the enum constants they hold.
	 */
	private static ArrayList subViewEnumsCtg = new ArrayList();
	private static ArrayList subViewEnumsCtr = new ArrayList();

	static
	{
		CatalogViewEnum enums[] = CatalogViewEnum.getEnums();
		for (int i = 0; i < enums.length; ++i)
		{
			// Enum constants whose db code starts with "CATEGORY_" belong to category-tree views
			// and go in subViewEnumsCtr. Every other constant goes in subViewEnumsCtg.
			if (enums[i].db.startsWith("CATEGORY_"))
			{
			    subViewEnumsCtr.add(enums[i]);
			}
			else
			{
			    subViewEnumsCtg.add(enums[i]);
			}
		}
    }

	/**
	 * Prints the usage instructions for this class
	 */
	public static void printUsage()
	{
		System.out.println("Usage: $JAVA_RT com.ibm.ccd.content.impexp.ExportViews \n--company_code=yyy\n"
				+ "--output_file_path=zzz\n--help");
	}

	/**
	 * Main method
	 * 
	 * @param args the arguments to the program
	 * @throws AustinException if there is an error
	 */
	public static void main(String[] args) throws AustinException
	{
		HashMap hmParameters = TestUtils.parseInputParameters(args);

		String companyCode = StringUtils.checkString((String) hmParameters.get("company_code"), "");

		//---- get parameters
		m_scriptFullPath = StringUtils.checkString((String) hmParameters.get("output_file_path"), "");

		// Exits with status 0, the same status the run returns when the export fails.
		if (StringUtils.isEmpty(m_scriptFullPath))
		{
			System.err.println("FAILED output file path not specified");
			printUsage();
			System.exit(0);
		}

		AustinContext ctx = AustinContext.getInitializedContext("trigo", "trigo_root");

		// The company has to be selected before the view lookup, because getByCmp and the
		// container lookups read it from ctx.
		if (!ctx.getSecurityContext().setEffCmpUsingCode(companyCode))
		{
			System.err.println("FAILED Unknown company code <" + companyCode + ">");
			System.exit(0);
		}

		//---- create direcotry if necessary 
		String dir = StringUtils.getParentPath(m_scriptFullPath);
		if (!StringUtils.isEmpty(dir))
		{
			(new java.io.File(dir)).mkdirs();
		}

		// Stays 0 unless the loop over all views finishes. exportView catches its own exceptions,
		// so one view that fails does not change the status; only a failure to open the file or to
		// list the views does.
		int exitStatus = 0;

		try
		{
			//---- creates file
			m_scriptFileWriter = new AustinWriter(m_scriptFullPath);

			//---- get all views in the company
			GenSecCviCtgView[] views = GenSecCviCtgViewTable.getByCmp(ctx, ctx.getCompanyId());

			for (int i = 0; i < views.length; ++i)
			{
			    exportView(ctx, views[i]);
			}

			exitStatus = 1;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			exitStatus = 0;
		}
		finally
		{
			//---- closes file
			if (m_scriptFileWriter != null)
			{
				// Runs after a failure as well, so any statements already written reach the file.
				// The null check covers the case where the writer constructor threw.
				m_scriptFileWriter.flush();
				m_scriptFileWriter.close();
			}
		}

		// Printed whether or not the export succeeded; only the exit status tells the two apart.
		System.out.println("Export of views completed");
		System.exit(exitStatus);
	}

	/**
	 * Exports a view
	 */
	private static void exportView(AustinContext ctx, GenSecCviCtgView view)
	{
		String sViewName = view.getViewName();

		try
		{
		    //---- process view either of catalogs or category trees
		    ArrayList subViewEnums;
		    if (SessionBeanEnum.CTG_ENUM.db.equals(view.getObjectType()))
		    {
		        subViewEnums = subViewEnumsCtg;
		    }
		    else
		    {
		        subViewEnums = subViewEnumsCtr;
		    }
		    
			ContainerTypeEnum cntEnum = SessionBeanEnum.CTG_ENUM.db.equals(view.getObjectType())
                ? ContainerTypeEnum.CATALOG_ENUM : ContainerTypeEnum.CATEGORY_TREE_ENUM;

		    //---- get container of this view
			IContainer cnt = null;
			try
			{
			    // If the container cannot be loaded, the view is skipped before anything is
			    // written, so the script holds no partial block for it and no FAILED line is
			    // printed.
			    cnt = ctx.getCatalogMgr().getContainerByIdType(view.getObjectId(), cntEnum);
			}
			catch (AustinException ae)
			{
			    //---- container cannot be loaded, skip this view
			    return;
			}

			//---- create new container 
			if (cntEnum == ContainerTypeEnum.CATALOG_ENUM)
			{
			    // Names are escaped before they go inside double quotes, so a quote or a backslash
			    // in a name is read back as part of the name by the generated script.
			    m_scriptFileWriter.write("\ncontainer = getCtgByName(\"" + ExportDistributions.escapeLiteral(cnt.getName()) + "\");");
			}
			else
			{
			    m_scriptFileWriter.write("\ncontainer = getCategoryTreeByName(\"" + ExportDistributions.escapeLiteral(cnt.getName()) + "\");");
			}
			
			//---- create new CtgView
			m_scriptFileWriter.write("\nctgView = new CtgView(container, \"" + ExportDistributions.escapeLiteral(sViewName) + "\");");

			//---- do every subViews
			for (int j = 0; j < subViewEnums.size(); ++j)
			{
				CatalogViewEnum subViewEnum = (CatalogViewEnum) subViewEnums.get(j);

				//---- get subView
				ICtgView ctgView = ctx.getCtgViewMgr().getById(cnt, view.getViewId(), subViewEnum, true);

				// Both arrays are cleared for each sub-view, so entries from the previous sub-view
				// do not carry into this setCtgView call.
				m_scriptFileWriter.write("\nattrGroupNames = [];");
				m_scriptFileWriter.write("\npermissions = [];");

				// A single counter indexes both arrays, which keeps group name i paired with
				// permission i. The order comes from HashMap iteration and is not fixed.
				int mainGroupCounter = 0;

				//---- fill out attribute groups and permissions arrays
				HashMap hmAttrGroupHolder = ctgView.getHmAttrGroupHolder();
				Iterator it = hmAttrGroupHolder.entrySet().iterator();
				while (it.hasNext())
				{
					Map.Entry entry = (Map.Entry) it.next();
					String key = (String) entry.getKey();
					AttrGroupHolder value = (AttrGroupHolder) entry.getValue();

					//---- attr group name 
					String attrGroupName = AttrGroup.getNameById(ctx, value.getAttrGroupId());
					m_scriptFileWriter.write("\nattrGroupNames[" + mainGroupCounter + "] = \"" + ExportDistributions.escapeLiteral(attrGroupName)
							+ "\";");

					//---- permission
					m_scriptFileWriter.write("\npermissions[" + mainGroupCounter + "] = \"" + value.getViewable()
							+ "\";");

					++mainGroupCounter;
				}

				//---- set ctgview
				m_scriptFileWriter.write("\nctgView = ctgView.setCtgView(\"" + subViewEnum.db + "\", "
						+ "attrGroupNames, permissions);");

				m_scriptFileWriter.write("\nctgView.saveCtgView();");

				//---- process tabs 
				ArrayList ctgTabs = ctgView.getTabs();
				for (int tabCounter = 0; tabCounter < ctgTabs.size(); ++tabCounter)
				{
					CtgTab ctgTab = (CtgTab) ctgTabs.get(tabCounter);

					ArrayList groups = ctgTab.getOrderedAttrGroupList();
					// rows is rebuilt for each tab. Group ids are stored as strings and parsed to
					// int, with -1 used when parsing fails. For example, groups ["12","7"] produce
					// rows[0] and rows[1] in that order.
					m_scriptFileWriter.write("\nrows = [];");
					for (int tabGroupCounter = 0; tabGroupCounter < groups.size(); ++tabGroupCounter)
					{
						String atgName = AttrGroup.getNameById(ctx, StringUtils.checkInt((String) groups
								.get(tabGroupCounter), -1));
						m_scriptFileWriter.write("\nrows[" + tabGroupCounter + "] = " + "getAttrGroupByName(\""
								+ ExportDistributions.escapeLiteral(atgName) + "\");");
					}

					m_scriptFileWriter.write("\nnewCtgTab = ctgView.getNewCtgTab(\"" + ExportDistributions.escapeLiteral(ctgTab.getTabName()) + "\", "
							+ "rows);" + "\n" + "ctgView.addCtgTab(newCtgTab); ");
				}

				// saveCtgTabs is written only when the sub-view has at least one tab.
				if (ctgTabs.size() > 0)
				{
					m_scriptFileWriter.write("\nctgView.saveCtgTabs();");
				}
			}

			System.err.println("Exported " + sViewName);

		}
		catch (Exception e)
		{
			// Statements already written for this view stay in the file, and the next view is
			// still exported.
			e.printStackTrace();
			System.err.println("FAILED to export " + sViewName);
		}
	}

}

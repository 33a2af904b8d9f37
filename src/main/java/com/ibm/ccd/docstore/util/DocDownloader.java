/*
 * Downloads a list of docstore documents into local files and writes an XML manifest describing
 * each one. writeXML drives the work: for each store path it picks a local file name, downloads
 * the doc, then writes a Doc element holding the local name, the store path and the attributes.
 * writeDocAttributes rewrites ID-valued attributes as names through the get...NameById helpers, or
 * drops them. toggleExportImport must be called before writeXML to switch file naming and progress
 * reporting to the export/import logger. main builds a context, sets the company, lists a subtree
 * and runs writeXML inside one transaction.
 */
package com.ibm.ccd.docstore.util;

import com.ibm.ccd.docstore.interfaces.IDoc;
import com.ibm.ccd.envexpimp.utils.ExportImportLogger;

import common.context.AustinContext;
import common.enum_.gen.ContainerTypeEnum;
import common.enum_.gen.DocAttrsEnum;
import common.enum_.gen.DocLoaderTypesEnum;
import common.error.AustinException;
import common.logger.Logger;
import common.util.StringUtils;
import common.util.TestUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class DocDownloader
{
	public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Element and attribute names of the manifest that writeXML and writeDocAttributes write.
	 */
	private static final String XPATH_DOC = "Doc"; //$NON-NLS-1$
	private static final String XPATH_DOC_TYPE = "type"; //$NON-NLS-1$
	private static final String XPATH_DOC_LOCALPATH = "LocalPath"; //$NON-NLS-1$
	private static final String XPATH_DOC_CONTENT = "Content"; //$NON-NLS-1$
	private static final String XPATH_DOC_STOREPATH= "StorePath"; //$NON-NLS-1$
	private static final String XPATH_DOC_ATTRIBS = "Attribs"; //$NON-NLS-1$
	private static final String XPATH_DOC_ATTRIB = "Attrib"; //$NON-NLS-1$
	private static final String XPATH_DOC_ATTRIB_NAME="name"; //$NON-NLS-1$
	private static final String XPATH_DOC_ATTRIB_VALUE="value"; //$NON-NLS-1$

	/**
	 * Set only by toggleExportImport and never reset, so once true it stays true for this object;
	 * expimpLogger is non-null whenever it is true.
	 */
	private boolean m_bImportExport= false;
	private ExportImportLogger expimpLogger= null;
	private static Logger logger = Logger.getLogger(DocDownloader.class.getName());

	/**
	 * Context used for every docstore and catalog lookup made by this object.
	 */
	private AustinContext m_ctx= null;
	public DocDownloader(AustinContext ctx)
    {
		m_ctx= ctx;
    }
	public void toggleExportImport(ExportImportLogger expimp)
	{
		m_bImportExport= true;
		expimpLogger= expimp;
	}

	/**
	 * Creates the parent folder of the XML file when there is one and writes the manifest as
	 * UTF-8; a doc whose download or entry writing fails is reported and skipped, so the manifest
	 * can list fewer docs than aFiles.
	 */
	public void writeXML(String sRootLocalPath, String sXmlFile, String[] aFiles) throws Exception
	{
		String dir = StringUtils.getParentPath(sXmlFile);
		if(!StringUtils.isEmpty(dir)) new File(dir).mkdirs();

		BufferedWriter out= new BufferedWriter(new OutputStreamWriter(new FileOutputStream(new File(sXmlFile)), "UTF-8")); //$NON-NLS-1$
        out.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"); //$NON-NLS-1$
        out.write("<DocListXML>\n"); //$NON-NLS-1$

		// Progress number passed to the export/import logger; it grows only on success, so after a
		// failure it falls behind i+1.
		int count= 1;
		for(int i=0; i < aFiles.length; i++)
        {
			// sFullDownloadedPath has the name that the Downloaded File will have
			// sRelativeDownloadedPath has the same name but excludes the rootLocalPath (sFullDownloadedPath == rootLocalPath+sRelativeDownloadedPath)
			String sDocFileName = null;
			// The timestamp and index prefix keeps local names distinct for docs with the same
			// file name. The else branch flattens the full store path instead, so the local name
			// can be traced back to the store path.
			if(m_bImportExport)
			{
				// need to sprinkle something so that there are no collisions
				sDocFileName = new StringBuffer().append(Long.toString(System.currentTimeMillis())).append("-").append(i).append("-").append(StringUtils.getNameFromPath(aFiles[i])).toString(); //$NON-NLS-1$ //$NON-NLS-2$
			}
			else
			{
	            // need to get rid of slashes and spaces for the local file
				sDocFileName = StringUtils.replaceString(StringUtils.replaceString(aFiles[i], "/", "__"), " ", "_"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			}

			// For store path "/scripts/my file.txt" the plain branch gives
			// "__scripts__my_file.txt" ('/' becomes "__", then ' ' becomes '_'), while export mode
			// gives "<millis>-<i>-" plus the file's name; the result is then joined to
			// sRootLocalPath.
			String sFullDownloadedPath = StringUtils.concatPath(sRootLocalPath, sDocFileName);
			// Files sit directly under sRootLocalPath, so the name recorded in LocalPath is just
			// the file name, without the root.
			String sRelativeDownloadedPath = sDocFileName;

			// This lookup sits outside the try, so a failure here ends the whole writeXML instead
			// of skipping the one doc.
			IDoc doc= m_ctx.getDocStoreMgr().get(aFiles[i]);
			try {
                // The download comes before any XML for the doc, so a failed download adds no Doc
                // element.
                m_ctx.getDocStoreMgr().download(doc, sFullDownloadedPath);

				// Every doc is written with the same type value, TYPE_ANY_ENUM's db name.
				out.write(new StringBuffer().append("\t<").append(XPATH_DOC).append(" ").append(XPATH_DOC_TYPE).append("=\"").append(DocLoaderTypesEnum.TYPE_ANY_ENUM.db).append("\">\n").toString()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				// Both paths are escaped so characters such as '&' or '<' in names keep the XML
				// well formed.
				out.write(new StringBuffer().append("\t\t<").append(XPATH_DOC_LOCALPATH).append(">").append(StringUtils.escapeForHTML(sRelativeDownloadedPath, false)).append("</").append(XPATH_DOC_LOCALPATH).append(">\n").toString()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				out.write(new StringBuffer().append("\t\t<").append(XPATH_DOC_STOREPATH).append(">").append(StringUtils.escapeForHTML(aFiles[i], false)).append("</").append(XPATH_DOC_STOREPATH).append(">\n").toString()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$

				out.write(new StringBuffer().append("\t\t<").append(XPATH_DOC_ATTRIBS).append(">\n").toString()); //$NON-NLS-1$ //$NON-NLS-2$
				// Attribute elements are written between the opening and closing Attribs tags.
				writeDocAttributes( aFiles[i], out, doc.getAttributes());
				out.write(new StringBuffer().append("\t\t</").append(XPATH_DOC_ATTRIBS).append(">\n").toString()); //$NON-NLS-1$ //$NON-NLS-2$

				out.write(new StringBuffer().append("\t</").append(XPATH_DOC).append(">\n").toString()); //$NON-NLS-1$ //$NON-NLS-2$

				// In export/import mode progress goes to the logger as "count of total"; otherwise
				// one line per doc goes to standard output.
				if(m_bImportExport)
				{
					expimpLogger.logMessage(m_ctx, new StringBuffer().append("exported [").append(aFiles[i]).append("]").toString(), count++, aFiles.length); //$NON-NLS-1$ //$NON-NLS-2$
				}
				else
				{
					System.out.println(new StringBuffer().append("+++ downloaded doc to ").append(sFullDownloadedPath).toString()); //$NON-NLS-1$
				}
			} catch (Exception e) {
				e.printStackTrace();
				if(m_bImportExport)
				{
					// In export/import mode the failure goes to both loggers; the console line
					// below is printed in either mode.
					expimpLogger.logError(m_ctx, new StringBuffer().append("exporting ").append(sFullDownloadedPath).toString()); //$NON-NLS-1$
					logger.error(new StringBuffer().append("ERROR exporting ").append(sFullDownloadedPath).toString(), e); //$NON-NLS-1$
				}
				System.out.println(new StringBuffer().append("FAILED to download doc to ").append(sFullDownloadedPath).toString()); //$NON-NLS-1$
			}
        }
		
		// Written after the loop, so an empty aFiles still gives a root element with no Doc
		// children.
		out.write("</DocListXML>\n"); //$NON-NLS-1$
		out.flush();
		out.close();
	}
	/**
	 * main passes these store paths straight into writeXML as aFiles.
	 */
	public String[] getFileListUnderSubTree(String sPath)
    {
		return m_ctx.getDocStoreMgr().getSubTree(sPath);
    }
	/**
	 * Wrapper over writeXML that prints any exception instead of throwing it, so the caller gets
	 * no signal that the run failed.
	 */
	public void getAllfiles(String sRootLocalPath, String sXmlFile, String[] aAllFiles)
	{
		try {
			writeXML(sRootLocalPath, sXmlFile, aAllFiles);
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			System.out.println(new StringBuffer().append("FAILED to download doc to ").append(e).toString()); //$NON-NLS-1$
		}
	}

    /**
	 * @param sPath is needed just for exceptions display
     * @param out is the Writer to write to
     */
    private void writeDocAttributes(String sPath, Writer out, HashMap hmAttributes) throws Exception
    {
        Iterator it= hmAttributes.entrySet().iterator();
        while(it.hasNext())
        {
        	Map.Entry entry= (Map.Entry)it.next();
        	String key= (String)entry.getKey();
        	String value= (String)entry.getValue();

        	// Keys that DocAttrsEnum does not know give null and are written unchanged.
        	DocAttrsEnum attrEnum= DocAttrsEnum.getEnumFromDbName(key);
			try {
	        	if(attrEnum != null)
		        {
		        	// ids are written as names; some attributes are left out
		        	switch(attrEnum.num)
		        	{
		        	// Each ID case parses the stored string with Integer.parseInt; a value such as
		        	// "abc" throws, and the catch below drops the attribute.
		        	case DocAttrsEnum.ATTR_LOOKUP_ID:
		        			key= DocAttrsEnum.ATTR_LOOKUP_NAME_ENUM.db;
		        			value= getLookupNameById(Integer.parseInt(value));
		        			break;
		        	case DocAttrsEnum.ATTR_MARKETPLACE_ID:
		        			// A null key drops the attribute from the output.
		        			key= null;
		        			break;
		        	case DocAttrsEnum.ATTR_SCRIPT_INPUT_SPEC_ID:
		        			key= DocAttrsEnum.ATTR_SCRIPT_INPUT_SPEC_NAME_ENUM.db;
		        			value= getSpecNameById(Integer.parseInt(value));
		        			// When no spec name is found the attribute is dropped, while the other
		        			// renamed IDs keep it with an empty value.
		        			if(null == value)
		        			{
		        				key= null;
		        			}
		        			break;
		        	case DocAttrsEnum.ATTR_SEARCHPARAMETERS_INPUT_SPEC_ID:
		        			key= null;
		        			break;
		        	case DocAttrsEnum.ATTR_SPEC_ID:
		        			key= null;
		        			break;
		        	case DocAttrsEnum.CATALOG_ID:
		        			key= DocAttrsEnum.CATALOG_NAME_ENUM.db;
		        			value= getCatalogNameById(Integer.parseInt(value));
		        			break;
		        	case DocAttrsEnum.CATEGORY_TREE_ID:
		        			key= DocAttrsEnum.CATEGORY_TREE_NAME_ENUM.db;
		        			value= getCategoryTreeNameById(Integer.parseInt(value));
		        			break;
		        	case DocAttrsEnum.DATA_SOURCE_ID:
		        			key= DocAttrsEnum.DATA_SOURCE_NAME_ENUM.db;
		        			value= getDataSourceNameById(Integer.parseInt(value));
		        			break;
		        	case DocAttrsEnum.FEED_ID:
		        			key= DocAttrsEnum.FEED_NAME_ENUM.db;
		        			value= getFeedNameById(Integer.parseInt(value));
		        			break;
		        	case DocAttrsEnum.SPEC_ID:
		        			key= DocAttrsEnum.SPEC_NAME_ENUM.db;
		        			value= getSpecNameById(Integer.parseInt(value));
		        			break;
		        	case DocAttrsEnum.CATALOG_CATALOG_EXPORT_SOURCE_CATALOG_ID:
		        			key= DocAttrsEnum.CATALOG_CATALOG_EXPORT_SOURCE_CATALOG_NAME_ENUM.db;
		        			value= getCatalogNameById(Integer.parseInt(value));
		        			break;
		        	case DocAttrsEnum.CATALOG_CATALOG_EXPORT_DEST_CATALOG_ID:
		        			key= DocAttrsEnum.CATALOG_CATALOG_EXPORT_DEST_CATALOG_NAME_ENUM.db;
		        			value= getCatalogNameById(Integer.parseInt(value));
		        			break;
		        	case DocAttrsEnum.MSG_ID:
		        			key= DocAttrsEnum.MSG_NAME_ENUM.db;
		        			value= getMsgNameById(Integer.parseInt(value));
		        			break;
		        	case DocAttrsEnum.CONTAINER_ID:
		        			key= DocAttrsEnum.CONTAINER_NAME_ENUM.db;
		        			// The container type, read from the same attribute map, decides
		        			// whether the ID is looked up as a catalog or a category tree.
		        			value= getContainerNameById(Integer.parseInt(value), (String)hmAttributes.get(DocAttrsEnum.CONTAINER_TYPE_ENUM.db));
		        			break;
		        	default:
		        		break;
		        	}
		        }
            } catch (Throwable t) {
            	// Any parse or lookup failure skips only this attribute; the loop goes on with the
            	// rest.
            	System.err.println(new StringBuffer().append("--- Skipping attribute <").append(key).append("> for <").append(sPath).append(">").toString()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            	key= null;
            	t.printStackTrace(System.err);
            }
        	// Values are written XML-escaped. A null value is written as an empty string.
        	if(key != null)
	        {
	        	out.write(new StringBuffer().append("\t\t\t<").append(XPATH_DOC_ATTRIB).append(" ").append(XPATH_DOC_ATTRIB_NAME).append("=\"").append(StringUtils.escapeForHTML(key, false)).append("\" ").toString()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
	        	out.write(new StringBuffer().append(XPATH_DOC_ATTRIB_VALUE).append("=\"").append(StringUtils.escapeForHTML(StringUtils.checkString(value, ""), false)).append("\"/>\n").toString()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
	        }
        }
    }

    private String getCatalogNameById(int id) throws Exception
    {
    	// An id of -2 returns a fixed label without asking the catalog manager; the same check is
    	// made for category trees and containers.
    	if(id == -2)
    	{
    		return "**All Objects**"; //$NON-NLS-1$
    	}
	    return m_ctx.getCatalogMgr().getCatalogNameById(id);
    }

    private String getCategoryTreeNameById(int id) throws Exception
    {
    	if(id == -2)
    	{
    		return "**All Objects**"; //$NON-NLS-1$
    	}
	    return m_ctx.getCatalogMgr().getCategoryTreeNameById(id);
    }

    /**
     * Resolved through the catalog name lookup.
     */
    private String getLookupNameById(int id) throws Exception
    {
	    return m_ctx.getCatalogMgr().getCatalogNameById(id);
    }

    private String getMsgNameById(int id)
    {
	    // not resolved; always null
    	return null;
    }

    private String getDataSourceNameById(int id)
    {
	    // not resolved; always null
    	return null;
    }

    private String getFeedNameById(int id)
    {
	    // not resolved; always null
    	return null;
    }

    private String getSpecNameById(int id) throws Exception
    {
	    return m_ctx.getCatalogMgr().getSpecNameById(id);
    }

    private String getContainerNameById(int id, String sType) throws Exception
    {
    	if(id == -2)
    	{
    		return "**All Objects**"; //$NON-NLS-1$
    	}
    	// A type matching neither CATALOG_ENUM nor CATEGORY_TREE_ENUM returns null, and the
    	// attribute is then written with an empty value.
    	ContainerTypeEnum type= ContainerTypeEnum.getEnumFromDbName(sType);
    	if(type == ContainerTypeEnum.CATALOG_ENUM)
    	{
    		return m_ctx.getCatalogMgr().getCatalogNameById(id);
    	}
    	else if(type == ContainerTypeEnum.CATEGORY_TREE_ENUM)
    	{
    		return m_ctx.getCatalogMgr().getCategoryTreeNameById(id);
    	}
    	return null;
    }

	/**
	 * Utility routine: download docs into an xml file
	 */
	public static void main(String[] argv)
	{
		// With no arguments or "--help" first, usage is printed and the process exits before any
		// parsing.
		if(argv.length < 1 || "--help".equals(argv[0])) //$NON-NLS-1$
		{
			printUsage(0);
		}

		// Arguments take the form "-name=value", as shown by printUsage; subtree defaults to "/"
		// when absent.
		HashMap hmParameters= TestUtils.parseInputParameters(argv);

		String sCompanyCode= (String)hmParameters.get("companycode"); //$NON-NLS-1$
		String sXmlFile= (String)hmParameters.get("xmlfile"); //$NON-NLS-1$
		String sSubTree= StringUtils.checkString(hmParameters.get("subtree"), "/"); //$NON-NLS-1$ //$NON-NLS-2$
		String sRootLocalPath= (String)hmParameters.get("rootlocalpath"); //$NON-NLS-1$
		
        AustinContext ctx= null;
		try
        {
			ctx= AustinContext.getInitializedContext("trigo", "Admin");
        	// All database work below runs in one transaction, committed or rolled back further
        	// down.
        	ctx.getDBContext().useTransaction();

        	// An unknown company code raises an exception, which leads to a rollback with no XML
        	// written.
        	boolean bSucc= ctx.getSecurityContext().setEffCmpUsingCode(sCompanyCode);
			if(!bSucc)
			{
				System.err.println(new StringBuffer().append("--- Unknown company code <").append(sCompanyCode).append(">").toString()); //$NON-NLS-1$ //$NON-NLS-2$
				throw new AustinException("ctx.getSecurityContext.setEffCmpUsingCode failed"); //$NON-NLS-1$
			}

			DocDownloader dd= new DocDownloader(ctx);
			String []fileListWithPath= dd.getFileListUnderSubTree(sSubTree);
			dd.writeXML(sRootLocalPath, sXmlFile, fileListWithPath);

        	// Commit happens only after writeXML has returned without an exception.
        	ctx.getDBContext().commit();
        }
        catch (Exception e)
        {
        	// ctx is null only if context creation itself failed, so there is nothing to roll
        	// back.
        	if(ctx != null) ctx.getDBContext().rollback();
			e.printStackTrace(System.err);
        }
		finally
		{
			if(ctx != null) ctx.getDBContext().cleanUp();
			// Cleanup runs before the exit, and the exit status is 0 on both the success and the
			// failure path.
			System.exit(0);
		}
	}
	/**
	 * Prints the accepted arguments and ends the process with the given status.
	 */
	private static void printUsage(int nReturnCode)
	{
		System.out.println("Usage:\n-companycode=yyy -subtree=zzz -xmlfile=aaa -rootlocalpath=ddd\n" //$NON-NLS-1$
						   +"--help"); //$NON-NLS-1$
        System.exit(nReturnCode);
	}
}

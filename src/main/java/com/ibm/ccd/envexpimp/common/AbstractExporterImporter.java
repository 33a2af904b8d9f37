/*
 * Base for exporters and importers that move one kind of entity between the system and an XML
 * file. exportEnv builds a per-entity folder and file, opens a UTF-8 writer, and writes the XML
 * declaration and root element. It then hands the writer to the subclass's _export, and either
 * closes the document or, if abortXML was left true, deletes the file. importEnv parses each given
 * file and passes its root node to _import, or falls back to importPendingObjects when no files
 * are given. The protected fields are set on each call, so one instance handles one call at a
 * time. main is a command-line driver that loads a subclass of this package by its simple name.
 */
package com.ibm.ccd.envexpimp.common;

import com.ibm.ccd.envexpimp.interfaces.IEnvExporter;
import com.ibm.ccd.envexpimp.interfaces.IEnvImporter;
import com.ibm.ccd.envexpimp.utils.ExportImportLogger;

import common.context.AustinContext;
import common.error.AustinException;
import common.logger.Logger;
import common.util.AustinNode;
import common.util.AustinReader;
import common.util.StringUtils;
import common.util.TestUtils;
import common.util.XMLUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public abstract class AbstractExporterImporter implements IEnvExporter, IEnvImporter
{	
	public static final String copyright = "Licensed Material - Property of " + 
		"Examplesoft , 5724-I68. (C) Copyright Examplesoft Corp. 2000, 2004 - All Rights" + 
		" Reserved. US Government Users Restricted Rights - Use, duplication or" + 
		" disclosure restricted by GSA ADP Schedule Contract with Examplesoft Corp.";
	
	private static Logger logger = Logger.getLogger(AbstractExporterImporter.class.getName());	
	
	/**
	 * Marker placed in the names collection to mean every entity of the type.
	 */
	protected static final String ALL = "*";
	protected static final String XML_ATTR_NAME  = "@name";
	
	/**
	 * Subclass flag read by exportEnv after _export: true means nothing usable was written, so the
	 * result is null and the file is deleted.
	 */
	protected boolean abortXML = false;
	protected String m_sCurrentExportType = null;	
	protected String m_sFileName = null;
	/**
	 * Holds the container passed to importEnv so subclass import code can reach it during the
	 * call.
	 */
	protected EnvObjectContainer m_envPendingObjects = null;

	/**
	 * Parameter keys for main; defaults are merged with parsed command-line values under these
	 * keys.
	 */
	private static final String ARG_COMPANYCODE= "company_code";
	private static final String ARG_USERNAME   = "username";
	private static final String ARG_ACTION     = "action";
	private static final String ARG_IMPORT     = "import";
	private static final String ARG_EXPORT     = "export";
	private static final String ARG_TYPE		= "type";
	private static final String ARG_EXPORT_DOCFILEPATH = "exportDocFilePath";
	private static final String ARG_IMPORT_FILEPATH = "importFilePath";

	/**
	 * Names the root XML element and appears in the start and end log messages of both actions.
	 */
	protected abstract String getExportImportType();
	/**
	 * Names each entity's XML element, the output subfolder and file, and the key used to fetch
	 * names from the container.
	 */
	protected abstract String getEntityType();
	
	protected abstract void _export (AustinContext ctx, Writer writer, Collection names, ExportImportLogger expimpLogger)
		throws AustinException;
	protected abstract void _import (AustinContext ctx, AustinNode anRoot, ExportImportLogger expimpLogger)
		throws AustinException;		
  		
	/**
	 * An empty or null file list imports from the pending container instead of reading files; any
	 * exception ends the whole action as failed, rolls back the open transaction and is not
	 * rethrown.
	 */
	public void importEnv(AustinContext ctx, ArrayList sFileName, EnvObjectContainer pendingObjects, ExportImportLogger expimpLogger)
		throws AustinException
	{	
		m_envPendingObjects = pendingObjects;
		// With no container, the current type is null, and a pending import then logs that null in
		// its messages.
		m_sCurrentExportType = pendingObjects != null ? pendingObjects.getCurrentType() : null;

		String sActionType = "import of " + getExportImportType(); 
		try
		{						
			// No files means nothing is parsed; the pending-objects hook runs instead.
			if (sFileName == null || sFileName.size() == 0) // import the pending objects
			{
				expimpLogger.logStartAction(ctx, "import of pending " + m_sCurrentExportType);
				importPendingObjects (ctx, pendingObjects, expimpLogger);				
				expimpLogger.logSuccessEndAction(ctx, "import of pending " + m_sCurrentExportType);
			}
			else	// import the names from a XML file
			{
				expimpLogger.logStartAction (ctx, sActionType);
				for (int i = 0 ; i < sFileName.size() ; i++)
				{				
					// Exposes the file being read to the subclass's _import.
					m_sFileName = (String) sFileName.get(i);
					AustinReader reader = new AustinReader ((String)(sFileName.get(i)));
					AustinNode anRoot = new AustinNode (XMLUtils.read (reader, false).getDocumentElement());
						
					_import (ctx, anRoot, expimpLogger);					
				}
				expimpLogger.logSuccessEndAction(ctx, sActionType);
			}

			pendingObjects = m_envPendingObjects;
		}
		catch (Exception e)
		{
			// Every failure rolls back the database transaction and logs a failed end, but the
			// exception is not passed to the caller.
			ctx.getDBContext().rollback();
			logger.error("Error during import", e);
			e.printStackTrace();	
			expimpLogger.logFailedEndAction(ctx, sActionType);
		}
	}

	/**
	 * Does nothing here; subclasses that support pending imports override it.
	 */
	public void importPendingObjects (AustinContext ctx, EnvObjectContainer pendingObjects, ExportImportLogger expimpLogger)
		throws AustinException
	{	
		// Here your code to import the pending objects
	}

	public List exportEnv(AustinContext ctx, EnvObjectContainer entityList, String sDocFilePath, ExportImportLogger expimpLogger)
		throws AustinException
	{
		File			  tempFile = null;				
		// entityList is dereferenced before the try, so a null container throws straight to the
		// caller without any failure being logged.
		m_sCurrentExportType = entityList.getCurrentType();	
		String			  sLocalDocPath = null;
		String			  sActionType = "export of " + getExportImportType(); 
		expimpLogger.logStartAction(ctx, sActionType);

      	// Export the list file and the components files		
		Writer tempFileWriter = null;			
		try
		{
			String		sExportType = getEntityType();
			// Create the directory if needed
			sDocFilePath += sExportType + "/";
			if (!StringUtils.isEmpty(sDocFilePath))
				new File(sDocFilePath).mkdirs();

			sLocalDocPath = sDocFilePath + sExportType + ".xml";
			tempFileWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(sLocalDocPath), "UTF-8"));		
			writeHeader (tempFileWriter);
			_export (ctx, tempFileWriter, entityList.getObjList(sExportType), expimpLogger);
			// Ends with a failed action and a null result; the finally block then removes the
			// partly written file.
			if (abortXML)
			{
				expimpLogger.logFailedEndAction(ctx, sActionType);
				return null;
			}
			writeFooter (tempFileWriter);

			// The result holds the single path of the written document.
			ArrayList alFiles = new ArrayList();
			alFiles.add (sLocalDocPath);

			expimpLogger.logSuccessEndAction(ctx, sActionType);
			return alFiles;
		}
		catch(Exception e)
		{
			logger.error("Error during export", e);
			e.printStackTrace();
			expimpLogger.logFailedEndAction(ctx, sActionType);
			return null;
		}
		finally
		{
			try
			{
				// The writer is flushed and closed only when the export was not aborted.
				if (tempFileWriter != null && !abortXML)
				{
					tempFileWriter.flush();
					tempFileWriter.close();
				}

				// On abort, the file is deleted if it exists.
				if (abortXML)
				{
					File file = new File(sLocalDocPath);
					if (file.exists())	
						file.delete();
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
				logger.error("Temp file could not be deleted", e);
			}
		}
	}

	/**
	 *  Writes the head to the XML header
	 *  <NameOfExporterImporter version="...">
	 *
	 * @param writer FileWriter
	 */
	protected void writeHeader(Writer writer) throws IOException	{
		writer.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
		// Opens the root element named after the export type, with a version attribute of "5.2".
		writer.write("<" + getExportImportType() + " version=\"" + "5.2 ".trim() + "\">\n");		
	}

	/**
	 *  Writes the end the XML header
	 *  </NameOfExporterImporter>
	 *
	 * @param writer FileWriter
	 */
	protected void writeFooter(Writer writer) throws IOException
	{
		writer.write("</" + getExportImportType() + ">\n");
	}

	/**
	 * Writes the beginning of a XML entity tag
	 *
	 * @param writer FileWriter
	 */
	protected void writeEntityHeader(Writer writer) throws IOException
	{
		writer.write("<" + getEntityType() + ">\n");
	}

	/**
	 * Writes the end of a XML entity tag
	 *
	 * @param writer FileWriter
	 */
	protected void writeEntityFooter(Writer writer) throws IOException
	{
		writer.write("</" + getEntityType() + ">\n");
	}

	/**
	 * Writes the beginning of a XML group tag
	 *
	 * @param writer FileWriter
	 */
	protected void writeGroupHeader(Writer writer, String sGroup) throws IOException
	{
		writer.write("<" + sGroup + ">\n");
	}

	/**
	 * Opening tag carrying a name attribute, as in <group name="x">.
	 */
	protected void writeGroupHeader(Writer writer, String sGroup, String sName)
		throws IOException
	{
		writer.write("<" + sGroup + " " + "name=\"" + sName + "\">\n");
	}

	/**
	 * Writes the end of a XML group tag
	 *
	 * @param writer FileWriter
	 */
	protected void writeGroupFooter(Writer writer, String sGroup) throws IOException
	{
		writer.write("</" + sGroup + ">\n");
	}

	/**
	 * Writes the beginning of a XML entity tag followed by an attribute.
	 * Example: <ENTITY attr="value"> ... </ENTITY>
	 *
	 * @param writer FileWriter
	 */
	protected void writeEntityHeaderAttribute(Writer writer,
		String sName,
		String sValue) throws IOException
	{
		// Name and value are written as given, giving for example <ACG id="7">.
		writer.write(
			"<" + getEntityType() + " " + sName + "=" + "\"" + sValue + "\"" +
			">" + "\n");
	}

	/**
	 * Writes a XML attribute. Example:
	 *
	 * <COMPANYCODE>xxx</COMPANYCODE>
	 *
	 * @param writer FileWriter
	 */
	protected void writeEntityAttribute(Writer writer, String sName,
	                                           String sValue)
	        throws IOException
	{
		// The value goes between the tags as given, with no escaping, so it must already be valid
		// XML text.
		writer.write("<" + sName + ">" + sValue + "</" + sName + ">\n");
	}

	protected void writeEntityAttributeWithCDATA(Writer writer, String sName,
	                                           String sValue)
	        throws IOException
	{
		// Wrapping the value in CDATA lets markup characters through unescaped, as long as the
		// value itself does not contain "]]>".
		writer.write("<" + sName + ">" + "<![CDATA[" + sValue + "]]>" + "</" + sName + ">\n");
	}
	
	protected void writeEntityAttribute(Writer writer, String sName,
		String sAttr, String sAttrValue, String sEntityValue) throws IOException
	{
		// Writes one element with a single attribute and text, as in <Item lang="en">text</Item>.
		writer.write(
			"<" + sName + " " + sAttr + "=" + "\"" + sAttrValue + "\"" + ">" + sEntityValue + "</" + sName + ">\n");
	}

	/**
	 * Writes a entity with attributes inside the main entity.
	 *
	 * Example:
	 * <ENTITY att1=val1 att2=val2/>
	 *
	 * @param writer FileWriter
	 * @param hmAttr HashMap contains the list of couples (key, value) for the
	 * attributes.
	 */
	protected void writeEntityAttributes(Writer writer,
	                                            String sName, HashMap hmAttr)
	        throws IOException
	{
		// Attributes follow the map's iteration order, not insertion order, and each carries a
		// trailing space, so {a=1} becomes <Tag a="1" />.
		String sAttribList = "";

		Iterator i = hmAttr.keySet().iterator();

		while (i.hasNext())
		{
			Object key = i.next();
			sAttribList += (String) key + "=" + "\"" +
			               (String) hmAttr.get(key) + "\" ";
		}

		writer.write("<" + sName + " " + sAttribList + "/>" + "\n");
	}

    /** Main method
     * 
     * @param argv
     */
    public static void main(String[] argv)
    {
		// A lone --help argument prints the usage and exits before anything else.
		if (argv.length == 1 && "--help".equals(argv[0]))
		{
			printUsage(0);
		} // if

      	// Built-in defaults, each overwritten by a value of the same key parsed from the
      	// arguments.
      	HashMap hmParameters = new HashMap();
		hmParameters.put(ARG_COMPANYCODE, "trigo");
		hmParameters.put(ARG_USERNAME, "trigo_root");
		hmParameters.put(ARG_ACTION, ARG_EXPORT);
		hmParameters.put(ARG_TYPE, "HierarchiesExporterImporter");
		hmParameters.put(ARG_EXPORT_DOCFILEPATH, "/tmp/export.xml");		
		hmParameters.put(ARG_IMPORT_FILEPATH, "/tmp/export.xml");		
			
		hmParameters.putAll (TestUtils.parseInputParameters (argv));

		String sCompanyCode = (String) hmParameters.get(ARG_COMPANYCODE);
		String sUserName = (String) hmParameters.get(ARG_USERNAME);
		String sAction = (String) hmParameters.get(ARG_ACTION);
		String sType = (String) hmParameters.get(ARG_TYPE);
		String sExportDocFilePath = (String) hmParameters.get(ARG_EXPORT_DOCFILEPATH);
		String sImportFilePath = (String) hmParameters.get(ARG_IMPORT_FILEPATH);

		ExportImportLogger expimpLogger= new ExportImportLogger();		

		AustinContext ctx = null;
		AbstractExporterImporter expImp = null;
		try
		{
			// The type must be the simple name of a class in this package with a public
			// no-argument constructor; otherwise the program prints an error and exits.
			expImp =
				(AbstractExporterImporter) Class.forName(
					"com.ibm.ccd.envexpimp.common." + sType).newInstance();
		}
		catch (Exception e)
		{
			printErrorAndExit("Unknown type <" + sType + ">"); 			
		} // try / catch

		try
		{				
			// The context always starts with the built-in default company and user; any other
			// company code is then switched to, or the program exits if the code is unknown.
			ctx = AustinContext.getInitializedContext("trigo", "trigo_root");

			if (!"trigo".equals(sCompanyCode))
			{
				if (!ctx.getSecurityContext().setEffCmpUsingCode(sCompanyCode)) 
				{
					printErrorAndExit("Unknown company code <" + sCompanyCode + ">"); 			
				} // if
			} // if

			// Start the transaction
			ctx.getDBContext().useTransaction();

			if (sAction.equals(ARG_EXPORT))
			{
				// The export container is set to this importer's entity type and filled with all
				// of its objects.
				EnvObjectContainer envContainer = new EnvObjectContainer();
				envContainer.setType (expImp.getEntityType());
				envContainer.addAll();
											
				expImp.exportEnv (ctx, envContainer, sExportDocFilePath, expimpLogger);
			}
			else if (sAction.equals(ARG_IMPORT))
			{
				ArrayList arrList = new ArrayList();
				
				arrList.add (sImportFilePath);
				// The import container starts empty apart from its type.
				EnvObjectContainer pendingObjects = new EnvObjectContainer();
				pendingObjects.setType (expImp.getEntityType());
				expImp.importEnv (ctx, arrList, pendingObjects, expimpLogger);
			}
			else
			{
				printErrorAndExit("Invalid value for <" + sAction + ">");     
			} // if / else

			ctx.getDBContext().commit();
		}
		catch (Exception e)
		{   
			ctx.getDBContext().rollback();
			e.printStackTrace();
		}
		finally
		{
         		if(null != ctx)
			{
            			ctx.getDBContext().cleanUp();
			}
			// Runs on every path, including after a failed action, so the process always exits
			// with status 0.
			System.exit(0);
		} // try / catch / finally
	} // main                            

	/**
	 * Prints the accepted arguments and ends the process with the given code.
	 */
	public static void printUsage(int nReturnCode)
	{
		System.out.println(
			    "Usage:"
		    +   "\n\t-" + ARG_COMPANYCODE + "=xxx"
		    +   "\n\t-" + ARG_USERNAME   + "=yyy"
		    +   "\n\t-" + ARG_ACTION     + "=(" + ARG_EXPORT + "|" + ARG_IMPORT + ")"
		    +   "\n\t-" + ARG_TYPE       + ""
			+   "\n\t-" + ARG_EXPORT_DOCFILEPATH + "=eee"
			+   "\n\t-" + ARG_IMPORT_FILEPATH + "=iii"
		    +   "\n\t--help"   	    
			+   "\n"
			+   "\nDefault values: trigo Admin " + ARG_EXPORT + " HierarchiesExporterImporter and /tmp/export.xml"
			+   "\n" );		
		System.exit(nReturnCode);
	} // printUsage                     
		
	public static void printErrorAndExit(String sError)
	{
		System.err.println("Error:" + sError);     	  	
		System.exit(0);
	} // printErrorAndExit

	/**
	 * Prints each key padded to 24 characters, followed by its value, between two marker lines.
	 */
	public static void dumpParams(HashMap hmParameters)
	{
		System.out.println("+++ PARAMS +++");	
		Iterator i = hmParameters.keySet().iterator();

		while (i.hasNext())
		{
			Object key = i.next();
			System.out.println("" + StringUtils.padRight("" + key, 24, ' ') + " -> " + hmParameters.get(key));
		}	
		System.out.println("=============="); 
		System.out.println("");
	} // dumpParams                                                                                                                    
}

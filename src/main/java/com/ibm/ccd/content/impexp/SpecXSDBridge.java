/*
 * Turns an XML schema file into a new spec and inserts it into the database. The constructor
 * checks the name, type and file type, finds the schema file (reading it directly or unzipping an
 * archive and picking one entry), opens a reader in the file's encoding and builds a parser on a
 * root node made from m_spec. Parsing waits until toDB, which uses the parser, reader and file
 * name set by the constructor. toDB refuses a name that already exists, parses, sets the company
 * and primary key path, then inserts m_spec. toXML always throws, and main runs one import from
 * the command line inside a transaction.
 */
package com.ibm.ccd.content.impexp;

import com.ibm.ccd.content.impexp.xml_schema.ParseXMLSchema;
import com.ibm.ccd.content.impexp.xml_schema.impl.ccd.TrigoXSDNode;
import com.ibm.ccd.element.interfaces.IMutableSpec;
import com.ibm.ccd.element.interfaces.INamed;
import com.ibm.ccd.element.interfaces.ISpec;

import common.context.AustinContext;
import common.enum_.gen.DatabaseActionEnum;
import common.enum_.gen.SpecAttributeEnum;
import common.enum_.gen.SpecFileTypeEnum;
import common.enum_.gen.SpecTypeEnum;
import common.error.AustinException;
import common.locale.ResourceList;
import common.logger.Logger;
import common.util.AustinReader;
import common.util.Const;
import common.util.DelimitedStringTools;
import common.util.FileUtils;
import common.util.StringUtils;
import common.util.TestUtils;

import java.io.File;
import java.util.HashMap;

import org.w3c.dom.Document;

/**
	Imports an XML schema file as a spec.
*/
public class SpecXSDBridge implements IBridge
{
	public static final String copyright="Licensed Material - Property of Example , 5724-I68. "+
		"(C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted "+
		"Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	private AustinContext m_ctx;
	private AustinReader m_reader;			// reader of the file
	private IMutableSpec m_spec;
	private String m_filename;      	// unzipped file name
	private String m_specName;
	private String m_specType;
	private String m_fileSpecFileType;
	private String m_primaryKeyPath;
	private ParseXMLSchema m_parser;

	/** Logger. */
	private static Logger logger = Logger.getLogger(SpecXSDBridge.class.getName());

	/**
	 *
	 * @param filename the file to read, or the zip file when archivedFilename is set
	 * @param archivedFilename the entry of the zip file to read, or null
	 * @throws AustinException the parameters are invalid or the file cannot be read
	 */
	public SpecXSDBridge(AustinContext ctx, String filename, String specName,
				String specType, String primaryKeyPath, String maxAncestors,
				String topLevelNamespace, String topLevelName, String archivedFilename, String fileSpecFileType)

	{
		m_ctx = ctx;
		m_specName = specName;
		m_specType = specType;
		m_primaryKeyPath = primaryKeyPath;
		m_spec = m_ctx.getCatalogMgr().newSpec();
		m_spec.setXSDImport(true);
		m_fileSpecFileType = fileSpecFileType;

		// --------------------------------------------------------------------------------
		// --- Check that they sent us something
		// --------------------------------------------------------------------------------
		if (specName==null || specName.equals(""))
		{
			throw new AustinException("Spec Name cannot be empty.");
		}

		if ( StringUtils.isEmpty(specType) )
		{
			throw new AustinException("Spec Type must be defined.");
		}


		//	--------------------------------------------------------------------------------
		//	--- Set up the Spec Data Members
		//	--------------------------------------------------------------------------------
		m_spec.setName(m_specName);
		// getSpecType below reads the type set here, so the file-type check must come after this
		// call.
		m_spec.setType(m_specType);

		// for the File Spec Type if it is a File Specification or Market Specification
		if ( m_spec.getSpecType() == SpecTypeEnum.FILE_SPEC_ENUM
				|| m_spec.getSpecType() == SpecTypeEnum.MKT_SPEC_ENUM )
		{
			// Only null is rejected here, so an empty file type is passed on to setAttributeValue
			// unchanged.
			if (null == m_fileSpecFileType)
			{
				throw new AustinException("File Type must be defined.");
			}

			m_spec.setAttributeValue(SpecAttributeEnum.FILE_TYPE_ENUM.db, m_fileSpecFileType);
		}

		try
		{
			// With no archive entry, filename is the schema itself; otherwise filename is a zip
			// that is unpacked into a new temp directory, and the entry name is resolved inside
			// it.
			if (archivedFilename == null)
			{
				m_filename = filename;
			}
			else
			{
          		String archiveDir = FileUtils.newTempDirectory(m_ctx).toString();

          		FileUtils.unzip(filename, archiveDir);
          		File archivedFile = new File(archiveDir, archivedFilename);
          		String baseDir = new File(archiveDir).getCanonicalPath();
          		String archivedPath = archivedFile.getCanonicalPath();
          		// Canonical paths resolve ".." segments, so an entry such as "../x.xsd" that ends
          		// up outside the temp directory fails this prefix test. The appended separator
          		// stops a sibling directory whose name merely begins with the same text from
          		// matching.
          		if (!archivedPath.startsWith(baseDir + File.separator))
          		{
          			throw new AustinException("Invalid archived file name " + archivedFilename);
          		}
          		m_filename = archivedFile.toString();
			}
			try
			{
				// The encoding is detected from the file, and checkString supplies
				// Const.CHARSET_VALUE when none is found.
				m_reader = new AustinReader(m_filename, StringUtils.checkString(XMLDBBridgeFactory.getXMLFileEncoding(m_filename), Const.CHARSET_VALUE));
			}
			catch (Exception e)
			{
				e.printStackTrace();
				throw new AustinException( "Could not read file" + m_filename, e);
			}
			// The given depth is raised by one, so "2" becomes 3; a null or non-numeric value goes
			// to 1, which is the same result as "0".
			int maxAncestorsInt;
			try
			{
				// add one level to the given max ancestors
				maxAncestorsInt = (new Integer(maxAncestors).intValue()) + 1;
			}
			catch (Exception e)
			{
				// not a number, so use default level = 1
				maxAncestorsInt = 1;
			}
			// The parser is only set up here. The file is not parsed until toDB calls createTree.
			m_parser = new ParseXMLSchema(
				new TrigoXSDNode(ctx, m_spec, specName).createRootNode(), maxAncestorsInt,
				topLevelNamespace, topLevelName);
		}
		catch (Exception e)
		{
			// Failures inside this try, including the AustinException for a bad entry name, are
			// wrapped in a new AustinException. The earlier argument checks sit outside the try
			// and throw directly.
			throw new AustinException(e);
		}
	}


	/**
	*	Saves the spec to the DB.
	**/
	public INamed toDB()
	{
		// Check for duplicate spec
		ISpec spec = m_ctx.getCatalogMgr().getSpecByName(m_specName, m_ctx.getCompanyId());
		// The duplicate check uses the current company and runs before parsing, so an existing
		// name stops the import before the file is read.
		if (null != spec)
		{
			throw new AustinException(m_ctx.getMessage(ResourceList.IMPEXP_ERROR_DUPLICATE_SPEC,
								new Object[] { m_specName }));
		}
		try
		{
			m_parser.createTree(m_filename, m_reader);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// When the exception has a message, only the text is kept and the cause is dropped.
			// Otherwise the exception itself is wrapped.
			if (e.getMessage()!=null)
			{
				throw new AustinException(e.getMessage());
			}
			else
			{
				throw new AustinException(e);
			}
		}

		// The company comes from the context at save time, not at construction.
		m_spec.setCompanyId(m_ctx.getCompanyId());

		//Set the primary key attribute path
		if (SpecTypeEnum.PRIMARY_SPEC_ENUM.db.equals(m_specType))
		{
			// The primary key path is applied only to primary specs; for every other type it is
			// ignored.
			m_spec.setPrimaryKeyAttributePath(m_primaryKeyPath);
		}

		//Save the spec
		m_spec.toDB(DatabaseActionEnum.INSERT);
		return m_spec;
	}

	/**
	*	XML schema export is not supported here; always throws.
	**/
	public Document toXML()
	{
		throw new AustinException("XML Schema Export not implemented here.");
	}

	public static void main(String argv[])
	{
		AustinContext ctx;

		ctx = new AustinContext();

		// With no arguments, or with only --help, printUsage prints the options and ends the
		// process with status 0.
		if (0 == argv.length || (argv.length == 1 && "--help".equals(argv[0])))
		{
			printUsage(0);
		}

		// --------------------------------------------------------------------------------
		// --- Start a transaction
		// --------------------------------------------------------------------------------
		ctx.getDBContext().useTransaction();

		try
		{
			// --------------------------------------------------------------------------------
			// --- Grab all the arguments in a HashMap
			// --------------------------------------------------------------------------------
			HashMap hmParameters = TestUtils.parseInputParameters(argv);
			String sCompanyCode = StringUtils.checkString((String)hmParameters.get("company_code"), null);
			String sFileType = StringUtils.checkString((String)hmParameters.get("file_type"), null);
			String sFileName = StringUtils.checkString((String)hmParameters.get("file_name"), null);
			String sSpecName = StringUtils.checkString((String)hmParameters.get("spec_name"), null);
			String sSpecType = StringUtils.checkString((String)hmParameters.get("spec_type"), null);
			String sPrimaryKeyPath = StringUtils.checkString((String)hmParameters.get("primary_key_path"), null);
			String sMaxAncestors = StringUtils.checkString((String)hmParameters.get("max_ancestors"), null);
			String sTopLevelNamespace = StringUtils.checkString((String)hmParameters.get("top_level_namespace"), null);
			String sTopLevelName = StringUtils.checkString((String)hmParameters.get("top_level_name"), null);
			String sArchiveFilePath = StringUtils.checkString((String)hmParameters.get("archive_file_path"), null);
			// --------------------------------------------------------------------------------
			// --- Make sure all the parameters are available
			// --------------------------------------------------------------------------------
			if (null==sFileName && null==sArchiveFilePath)
			{
				throw new AustinException("No file specified for import");
			}
			if (null==sCompanyCode)
			{
				throw new AustinException("Import failed No company specified");
			}
			if (null==sSpecName)
			{
				throw new AustinException("No name specified for spec");
			}

			// --------------------------------------------------------------------------------
			// --- Set the company effective value
			// --------------------------------------------------------------------------------
			ctx.getSecurityContext().setCompanyId(1);
			// The company id is set to 1 first, and then the effective company is switched by
			// code. For an unknown code a message is printed, nothing is imported and nothing is
			// committed.
			boolean bSucc = ctx.getSecurityContext().setEffCmpUsingCode(sCompanyCode);
			if (!bSucc)
			{
				System.err.println("--- Unknown company code <"+sCompanyCode+">");
			}
			else
			{
				// archive_file_path is passed as the entry name to read from inside the zip named
				// by file_name.
				IBridge bridge = new SpecXSDBridge(ctx, sFileName, sSpecName, sSpecType, sPrimaryKeyPath, sMaxAncestors, 
					sTopLevelNamespace, sTopLevelName, sArchiveFilePath, sFileType);
				bridge.toDB();
				// The commit happens only after toDB returns; any exception goes to the rollback
				// below instead.
				ctx.getDBContext().commit();
				System.out.println("Spec "+sSpecName+" was uploaded completely from file "+sFileName);
			}
		}
		catch (Exception e)
		{
			ctx.getDBContext().rollback();
			e.printStackTrace();
		}
		finally
		{
			ctx.getDBContext().cleanUp();
		}

		// The process exits with status 0 after both success and failure, so the exit code does
		// not show the outcome.
		System.exit(0);
	}

	public static void printUsage(int nReturnCode)
	{
		// The allowed file_type and spec_type values are built from the enums' database names
		// joined with "|".
		System.out.println("Usage:"
			+ "\n\t-company_code=aaa "
			+ "\n\t-file_name=aaa "
			+ "\n\t-file_type=["+DelimitedStringTools.arrayToDelim(SpecFileTypeEnum.dbNames, "|")+"] "
			+ "\n\t-spec_name=aaa "
			+ "\n\t-spec_type=["+DelimitedStringTools.arrayToDelim(SpecTypeEnum.dbNames, "|")+"] "
			+ "\n\t-primary_key_path=aaa "
			+ "\n\t-max_ancestors=aaa "
			+ "\n\t[-top_level_namespace=aaa] "
			+ "\n\t[-top_level_name=aaa]"
			+ "\n\t--help"
			);
		System.exit(nReturnCode);
	}

}

/*
 * Exports the company's locales as XML entities and imports them back as one locale list. Export
 * sorts the locales, keeps the requested "language_country" names, and writes each one's value
 * together with its language and country display names in the session locale. Import reads only
 * the Value of every entity node and saves the whole comma-separated list in a single transaction.
 */
package com.ibm.ccd.envexpimp.common;

import com.ibm.ccd.envexpimp.utils.ExportImportLogger;

import common.context.AustinContext;
import common.enum_.gen.ExportTypeEnum;
import common.error.AustinException;
import common.logger.Logger;
import common.util.AustinNode;
import common.util.LocaleUtils;

import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

public class CmpAttrExporterImporter extends AbstractExporterImporter 
{
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. " +
	"(C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. " +
	"US Government Users Restricted Rights - Use, duplication or disclosure "+
	"restricted by GSA ADP Schedule Contract with Example Corp.";

	static Class cmpAttrExporterImporterClass;
    private static Logger logger = Logger.getLogger((cmpAttrExporterImporterClass == null ? (cmpAttrExporterImporterClass = classForName("com.ibm.ccd.envexpimp.common.CmpAttrExporterImporter")) : cmpAttrExporterImporterClass).getName());
	
	private static final String XML_CMPATTRS="CompanyAttributes";
	private static final String XML_CMPATTR=ExportTypeEnum.COMPANYATTR_ENUM.db;
	private static final String XML_VALUE="Value";
	private static final String XML_LANGUAGE="Language";
	private static final String XML_COUNTRY="Country";
	private ExportImportLogger   expimpLogger;
	
	//--------------------------------------------------------------
	// Abstract methods
	//--------------------------------------------------------------
	protected String getExportImportType() 
	{
		return XML_CMPATTRS;
	}

	protected String getEntityType() 
	{
		return XML_CMPATTR;
	}

	//--------------------------------------------------------------
	// overridden methods
	//--------------------------------------------------------------
	protected void _import(AustinContext ctx, AustinNode anRoot, ExportImportLogger impLogger)
																		throws AustinException
	{
		expimpLogger = impLogger;
		AustinNode[] aan = anRoot.getNodes(XML_CMPATTR);
		
		// All entity nodes go to one call, so the import succeeds or fails as a whole instead of
		// per locale.
		buildCmpAttrFromXML(ctx,aan);
	}

	protected void _export(AustinContext ctx, Writer writer, Collection colNames, ExportImportLogger expLogger)
																		throws AustinException
	{
		expimpLogger = expLogger;
		boolean bExportAll = colNames.contains("*");
	
		Set locales = LocaleUtils.getCompanyLocales(ctx);
		// The sorted array fixes the order in which locales are exported.
		Locale[] alSortedLocales = LocaleUtils.convertLocaleSetToSortedArray(locales,ctx);
	
		// total count of objects, used for progress report so user can
		// see how much time is left and how many objects there are to export
		int nTotalCount = bExportAll?alSortedLocales.length:colNames.size();
		
		int nCurrCount = 1;
		ArrayList alValidObjs=new ArrayList();
		String sCmpAttrName=null;
		// abortXML stays true unless at least one locale entity is written successfully.
		abortXML=true;
		if (alSortedLocales.length==0) 
		{
			expimpLogger.logInfo(ctx," No Company Attributes defined");
			return;
		}
		for(int i = 0; i < alSortedLocales.length; i++) 
		{
			// The name joins the language and country codes. For example, en and US give "en_US",
			// and a locale with no country gives "en_".
			sCmpAttrName = alSortedLocales[i].getLanguage()+"_"+alSortedLocales[i].getCountry();
			// Locales whose name was not requested are skipped, and requested matches are recorded
			// for the invalid-name check after the loop.
			if (!bExportAll)
			{
				if (colNames.contains(sCmpAttrName))
				{
					alValidObjs.add(sCmpAttrName);
				}else{
					continue;
				}
			}
			ctx.getPerfLog().beginIteration("CompanyAttribute Export: [" + sCmpAttrName + "]");
			
			if(writeCmpAttrToXML(ctx,writer,alSortedLocales[i])) 
			{
				expimpLogger.logMessage(ctx,"exported ["+sCmpAttrName+"]",nCurrCount++,nTotalCount);
				abortXML=false;
			}else 
			{
				expimpLogger.logError(ctx,"exporting ["+ sCmpAttrName +"]");
			}
			ctx.getPerfLog().endIteration("CompanyAttribute Export: [" + sCmpAttrName + "]");
		}
		// Requested names that matched no company locale are reported as invalid.
		if (!bExportAll)
		{
			for (Iterator it=colNames.iterator();it.hasNext();)
			{
				sCmpAttrName = (String) it.next();
				if (!alValidObjs.contains(sCmpAttrName))
				{
					expimpLogger.logError(ctx,"Invalid Company Attribute name ["+ sCmpAttrName + "]");
				}
			}
		}
	}

	private boolean writeCmpAttrToXML(AustinContext ctx, Writer writer, Locale alSortedLocales)
	{
		boolean bSuccess=false;
		try 
		{
			// values for company attribute attributes
			String sCmpAttrValue = alSortedLocales.getLanguage()+"_"+alSortedLocales.getCountry();
			// The language and country are written as display names in the session's locale, and
			// only Value is read back on import.
			String sCmpAttrLanguage = alSortedLocales.getDisplayLanguage(ctx.getLocaleContext().getLocale());
			String sCmpAttrCountry = alSortedLocales.getDisplayCountry(ctx.getLocaleContext().getLocale());
		
			writeEntityHeader(writer);
			writeEntityAttribute(writer, XML_VALUE, sCmpAttrValue);
			writeEntityAttribute(writer, XML_LANGUAGE, sCmpAttrLanguage);
			writeEntityAttribute(writer, XML_COUNTRY, sCmpAttrCountry);
			writeEntityFooter(writer);
			bSuccess=true;
		} catch(Exception e) 
		{
			// Any exception marks this locale as failed, and the caller logs it and goes on with
			// the next locale.
			bSuccess=false;
		}
		return bSuccess;
	}

	private void buildCmpAttrFromXML(AustinContext ctx, AustinNode[] an)
	{
		ctx.getDBContext().useTransaction();
		
		try 
		{
			// values for company attribute elements
			String sCmpAttrValue=null;
			String sCmpAttrLanguage=null;
			String sCmpAttrCountry=null;
			
			// Values are appended with a trailing comma after the leading comma, so en_US and
			// de_DE give ",en_US,de_DE,".
			StringBuffer sbLocaleBuffer = new StringBuffer(",");
			//An empty buffer means that no company locales are found in the xml file.
			// We can then not import anything
			int nCurrCount = 1;
			ctx.getPerfLog().beginIteration("CompanyAttribute Import: ALL ");
			if (an!=null)
			{
				if (an.length!=0)
				{
					for(int i = 0; i < an.length; i++) 
					{
						sCmpAttrValue = an[i].getValue(XML_VALUE);
						sCmpAttrLanguage = an[i].getValue(XML_LANGUAGE);
						sCmpAttrCountry =  an[i].getValue(XML_COUNTRY);

						sbLocaleBuffer.append(sCmpAttrValue+",");
						// Progress is logged as each value is read, before the save, so "imported"
						// messages can appear even when the save later fails and rolls back.
						expimpLogger.logMessage(ctx,"imported ["+sCmpAttrValue+"]",nCurrCount++,an.length);
					}
					if(!sbLocaleBuffer.toString().equals(",")) 
					{
						// The whole list is saved in one call and then committed, so partial
						// locale sets are never committed.
						LocaleUtils.saveCompanyLocales(ctx,sbLocaleBuffer.toString());
						ctx.getDBContext().commit();
					}
				}
			}
			
			ctx.getPerfLog().endIteration("CompanyAttribute Import: ALL ");
		}catch(Exception e)
		{
			// Any failure rolls back the whole locale import and logs a single error.
			ctx.getDBContext().rollback();
			expimpLogger.logError(ctx," An error occured. Rollbacked all imported company attributes");
		}finally
		{
			ctx.getDBContext().cleanUp();
		}
	}

    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError so this method can be
     * called from a static field initializer.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch(ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}

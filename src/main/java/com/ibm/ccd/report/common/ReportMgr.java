/*
 * Turns report instance rows into Report objects and hides any that cannot be used. Every lookup
 * ends in buildReport, which returns null when the report's script was not found. Single lookups
 * also return null when the row's destination has no distribution record, and the list methods
 * drop those nulls. initContext must be called first, since every method reads the saved context.
 */
package com.ibm.ccd.report.common;

import com.ibm.ccd.report.interfaces.IReport;
import com.ibm.ccd.report.interfaces.IReportMgr;

import common.context.AustinContext;
import common.db.QueryExec;
import common.error.AustinException;
import common.gendb.GenDisDstMktDistribution;
import common.gendb.GenDisDstMktDistributionTable;
import common.gendb.GenRptRpiReportInstance;
import common.gendb.GenRptRpiReportInstanceTable;

import java.util.ArrayList;

public class ReportMgr implements IReportMgr
{
	public static final String copyright =
		"Licensed Material - Property of IBM , 5724-I68. " +
		"(C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. " +
		"US Government Users Restricted Rights - Use, duplication or " +
		"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	private static final String cvsHeader =
		"$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/com/ibm/ccd/report/common/ReportMgr.java#1 $";
	private static final String cvsTagName = "$Name:  $";
	
	protected AustinContext m_ctx;

	public ReportMgr()
	{
	}

	public void initContext( AustinContext ctx )
	{
		m_ctx = ctx;
	}

	public IReport buildReport( GenRptRpiReportInstance genRpi, String sDestinationName ) throws AustinException
	{
		IReport report = new Report( m_ctx, genRpi, sDestinationName );
		// Checks the validity flag set by the Report constructor; an invalid report is discarded
		// as null.
		return ( !((Report)report).m_bValid ) ? (IReport)null : report;
	}

	public IReport buildReport( GenRptRpiReportInstance genRpi ) throws AustinException
	{
		GenDisDstMktDistribution genDst = GenDisDstMktDistributionTable.getById( m_ctx, m_ctx.getCompanyId(), genRpi.getDestinationId() );
		// The report is built even when the distribution is missing, with an empty destination
		// name, but the next line then returns null.
		IReport report = buildReport( genRpi, ( genDst != null) ? genDst.getDistributionName() : "" );
		return ( null == genDst ) ? (IReport)null : report;
	}

	public void delReportById( int nReportId ) throws AustinException
	{
		IReport report = getReportById( nReportId );
		// Unknown or unusable ids are ignored rather than raising an error.
		if ( null != report )
			report.delete();
	}

	public IReport getReportById( int nReportId ) throws AustinException
	{
		// buildReport calls getDestinationId on the lookup result, so an unknown id returns null
		// here.
		GenRptRpiReportInstance genRpi = GenRptRpiReportInstanceTable.getById( m_ctx, m_ctx.getCompanyId(), nReportId );
		return ( null != genRpi ) ? buildReport( genRpi ) : null;
	}

	public IReport getReportByName( String sReportName ) throws AustinException
	{
		GenRptRpiReportInstance genRpi = GenRptRpiReportInstanceTable.getByName( m_ctx, m_ctx.getCompanyId(), sReportName );
		if ( null != genRpi )
			return buildReport( genRpi );
		else
			return null;
	}

	public IReport [] getAllReports() throws AustinException
	{
		IReport report;
		String [][]aasReports = QueryExec.getAllReports( m_ctx, m_ctx.getCompanyId() );
		ArrayList alReports = new ArrayList();
		for ( int i = 0; i < aasReports.length; i++ )
		{
			// Columns 0, 3 and 4 are parsed as integers, so a non-numeric value throws
			// NumberFormatException; column 5 becomes the destination name, so no distribution
			// lookup is done here.
			GenRptRpiReportInstance genRpi = new GenRptRpiReportInstance( m_ctx.getCompanyId(),
																		Integer.parseInt( aasReports[i][0] ),
																		aasReports[i][1],
																		aasReports[i][2],
																		Integer.parseInt( aasReports[i][3]),
																		Integer.parseInt( aasReports[i][4] ) );
			report = buildReport( genRpi, aasReports[i][5] );
			// Rows whose script is missing are skipped, so the array can be shorter than the query
			// result, or empty.
			if ( null != report )
				alReports.add( report );
		}
		
		return (IReport[])alReports.toArray( new IReport[0] );
	}

	public IReport [] getReportsByType( String sReportType ) throws AustinException
	{
		IReport report;
		// Same row layout and filtering as getAllReports, limited to one report type.
		String [][]aasReports = QueryExec.getReportsByType( m_ctx, m_ctx.getCompanyId(), sReportType );
		ArrayList alReports = new ArrayList();
		for ( int i = 0; i < aasReports.length; i++ )
		{
			GenRptRpiReportInstance genRpi = new GenRptRpiReportInstance( m_ctx.getCompanyId(),
																		Integer.parseInt( aasReports[i][0] ),
																		aasReports[i][1],
																		aasReports[i][2],
																		Integer.parseInt( aasReports[i][3]),
																		Integer.parseInt( aasReports[i][4] ) );
			report = buildReport( genRpi, aasReports[i][5] );
			if ( null != report )
				alReports.add( report );
		}
		
		return (IReport[])alReports.toArray( new IReport[0] );
	}
}

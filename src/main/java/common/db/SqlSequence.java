/*
 * Creates and drops one named database sequence through the context's database connection. The
 * constructor fills the name into the create template. create runs that statement and can drop and
 * retry on failure. drop runs a generated drop statement and can report failure as false instead
 * of throwing.
 */
package common.db;

import common.context.AustinContext;
import common.error.AustinException;
import common.logger.Logger;
import common.util.DBConst;

import java.text.MessageFormat;

public class SqlSequence extends SqlEntity
{
	public static final String copyright = "Licensed Material - Property of Acme Software , 5724-I68. (C) Copyright Acme Software 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Software." ;
    

	private static Logger logger = Logger.getLogger (SqlSequence.class.getName ());
	public AustinContext _ctx ;
	private String _createSql ;
	private String _sequencename ;

	public SqlSequence (AustinContext ctx, String sequencename, String createSql)
	{
		if (ctx == null || sequencename == null || createSql == null)
		{
			throw new IllegalArgumentException ("[ctx:" + ctx + "][sequencename:" + sequencename + "] [createSql" + createSql + "]") ;
		}
		_ctx = ctx ;
		_sequencename = sequencename ;
		// MessageFormat replaces {0} with the name, so "CREATE SEQUENCE {0}" with "S1" becomes
		// "CREATE SEQUENCE S1". Single quotes in the template act as MessageFormat quoting.
		_createSql = MessageFormat.format (createSql, new Object[] {sequencename}) ;
	}

	public String getName ()
	{
		return _sequencename ;
	}

	/**
	 * Without createOrReplace, a failure is logged and rethrown. With it, the failure is taken to
	 * mean the sequence already exists, so it is dropped and the create is run once more. An error
	 * from that second attempt is rethrown.
	 */
	public void create (boolean createOrReplace) throws AustinException
	{
		// The constructor already rejects a null name, so this only guards later changes.
		if (_sequencename == null)
		{
			throw new AustinException ("sequencename not set!" + this) ;
		}

		String err = "Coundn't create sequence [{0}] [createOrReplace: {1}]" ;
		try
		{
			_ctx.getDBContext ().executeUpdate (_createSql) ;
		}
		catch (AustinException e)
		{
			if (!createOrReplace)
			{
				logger.error (MessageFormat.format (err, new Object[] {getName (), "" + createOrReplace}), e) ;
				throw e ;
			}
			logger.warn ("Error trying to creating sequence [" + _sequencename + "] without having dropped it first", e) ;

			try
			{
				drop () ;
				_ctx.getDBContext ().executeUpdate (_createSql) ;
			} catch (AustinException ee)
			{
				logger.error (MessageFormat.format (err, new Object[] {getName (), "" + createOrReplace}), e) ;
				throw ee ;
			}
		}
	}
	/**
	 * Returns true when the drop statement succeeds. With dropIfExists, any failure returns false
	 * instead of throwing, so callers can drop a sequence that may be absent.
	 */
	public boolean drop (boolean dropIfExists) throws AustinException
	{
		if (_sequencename == null)
		{
			throw new AustinException ("sequencename not set!" + this) ;
		}

		try
		{
			// DBConst builds the drop statement text from the name.
			String dropSql = DBConst.getDropSequenceStr (_sequencename) ;
			_ctx.getDBContext ().executeUpdate (dropSql) ;
			return true ;
		}
		catch (AustinException e)
		{
			if (dropIfExists)
			{
				return false ;
			}
			logger.error ("Coundn't drop sequence", e) ;
			throw e ;
		}
	}

	public AustinContext getContext ()
	{
		return _ctx ;
	}

	public String toString ()
	{
		return "[[id: " + super.toString () + "]\n"
			+ "[_sequencename: " + _sequencename + "]\n"
			+ "[_createSql: " + _createSql + "]]" ;
	}
}

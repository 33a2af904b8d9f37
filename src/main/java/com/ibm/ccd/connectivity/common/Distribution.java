package com.ibm.ccd.connectivity.common;

import com.ibm.ccd.element.interfaces.INamed;

import common.context.AustinContext;
import common.enum_.gen.LocModeEnum;
import common.error.AustinException;
import common.gendb.GenDisDglDistributionListTable;
import common.gendb.GenDisDstMktDistribution;
import common.gendb.GenDisDstMktDistributionTable;
import common.locale.AvailableBeanTypes;
import common.locale.ResourceList;
import common.util.Checks;
import common.util.StringUtils;
import common.util.TestUtils;

import java.util.HashMap;
import java.util.StringTokenizer;

/**
 * This class represents a single distribution target with its name, id and
 * the parameters needed to deliver to it.
 */
public class Distribution implements INamed
{
	public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	private final static String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/com/ibm/ccd/connectivity/common/Distribution.java#1 $";
	private final static String cvsTagName = "$Name:  $";

	/**
	 * The distribution database keeps a distribution name, id and the
	 * different parameters for the distribution.
	 */
	public GenDisDstMktDistribution thisDist=null;


	/**
	 * The modified flag is set when a field of the distribution is changed.
	 * If this flag is false then no update statement will be issued
	 * against the database during commitToDb()
	 */
	private boolean         modified = false;


    /**
     * Type of the object as defined in the AvailableBeanTypes class.
     * @see common.locale.AvailableBeanTypes.
     */
    private final String type
        = AvailableBeanTypes.TYPE_DISTRIBUTION;


	/** The current context. */
	private AustinContext _ctx=null;


    /** Constructor for the distribution class. */
	public Distribution()
	{
		this.invalidate();
	}


    /**
     * Constructor for the distribution class.
     * @param ctx
     */
	public Distribution(AustinContext ctx)
	{
		super();
		_ctx=ctx;
		this.invalidate();
	}


    /**
     * Constructor for the distribution class.
     * @param dist
     */
	public Distribution(GenDisDstMktDistribution dist)
	{
		super();
		thisDist=dist;
	}


    /**
     * Constructor for the distribution class.
     * @param dist
     * @param ctx
     */
	public Distribution(GenDisDstMktDistribution dist, AustinContext ctx)
	{
		super();
		thisDist=dist;
		_ctx=ctx;
	}

    /**
     * Shares the same record object with d rather than copying it, so later changes through either
     * wrapper affect both. The modified flag and context are not taken over.
     */
    public void set(Distribution d)
    {
        thisDist = d.thisDist;
    }


    /**
     * Get the bean type.
     * @return
     */
    public String getType()
    {
        return type;
    }


	/**
     * Checks whether the parameter object is valid.
     * @return
     */
	public boolean isValid()
	{
		// Always true after any constructor that calls invalidate(), because invalidate() leaves a
		// non-null record.
		if (thisDist==null) return false;
		else return true;
	}


    /**
     * Get the object name.
     * @return
     */
    public String getName()
    {
        return this.thisDist.getDistributionName();
    }


	/**
	 * Function  getCompanyId.
     * @return
     */
	 public int getCompanyId() { return thisDist.getCompanyId(); }


	/**
	 * Function  getDistributionId.
     * @return
     */
	 public int getDistributionId() { return thisDist.getDistributionId(); }


	/**
	 * Function  getDistributionName.
     * @return
     */
	 public String getDistributionName() { return thisDist.getDistributionName(); }


	/**
	 * Function  getDestinationType.
     * @return
     */
	 public String getDestinationType() { return thisDist.getDestination(); }


	/**
	 * Function  getDistributionType.
     * @return
     */
	 public String getDistributionType() { return thisDist.getType(); }


	/**
	 * Function  getEmail.
     * @return
     */
	 public String getEmail() { return thisDist.getEmail(); }


	/**
	 * Function  getHostname.
     * @return
     */
	 public String getHostname() { return thisDist.getHostname(); }


	/**
	 * Function  getUserid.
     * @return
     */
	 public String getUserid() { return thisDist.getUserid(); }


	/**
	 * Function  getPassword.
     * @return
     */
	 public String getPassword() { return thisDist.getPassword(); }


	/**
	 * Function  getPath.
     * @return
     */
	 public String getPath() { return thisDist.getPath(); }

	 
	/**
	 * Function  getLocalPath.
     * @return
     */
	 public String getLocalPath() { return thisDist.getLocalpath(); }


	/**
	 * Function  getFrom.
     * @return
     */
	 public String getFrom() { return thisDist.getFrom(); }


	/**
	 * Function  getTo.
     * @return
     */
	 public String getTo() { return thisDist.getTo(); }

	 
	/**
	 * Function  getSub.
     * @return
     */
	 public String getSub() { return thisDist.getSub(); }
	 
	/**
     * Set the distribution object name.
     * @param in
     */
    public void setName(String in)
    {
        // Throws NullPointerException when in is null; the same holds for every String setter
        // below. A value equal to the stored one leaves the modified flag unchanged.
        if (!in.equals(this.thisDist.getDistributionName()))
        {
            modified = true;
            this.thisDist.setDistributionName(in);
        }
    }

	/**
	 * Function  setCompanyId.
     * @param in
     */
	 public void setCompanyId(int in)
 {
    if (in!=thisDist.getCompanyId())
    {
        modified=true;
        thisDist.setCompanyId(in);
     }
 }


	/**
	 * Function  setDistributionId.
     * @param in
     */
	 public void setDistributionId(int in)
 {
    if (in!=thisDist.getDistributionId())
    {
        modified=true;
        thisDist.setDistributionId(in);
     }
 }


	/**
	 * Function  setDistributionName.
     * @param in
     */
	 public void setDistributionName(String in) 
 {
    if (!in.equals(thisDist.getDistributionName()))
      {
       modified = true;
       thisDist.setDistributionName(in);
      }
   }


	/**
	 * Function  setDestinationType.
     * @param in
     */
	 public void setDestinationType(String in)
 {
     if (!in.equals(thisDist.getDestination()))
     {
        modified=true;
        thisDist.setDestination(in);
     }
 }


	/**
	 * Function  setType.
     * @param in
     */
	 public void setType(String in) 
 {
    if (!in.equals(thisDist.getType()))
     {
        modified=true;
        thisDist.setType(in);
     }
 }


	/**
	 * Function  setEmail.
     * @param in
     */
	 public void setEmail(String in) 
  {
    if (!in.equals(thisDist.getEmail()))
    {
       modified=true;
       thisDist.setEmail(in);
    }
  }


	/**
	 * Function  setHostname.
     * @param in
     */
	 public void setHostname(String in) 
  {
    if (!in.equals(thisDist.getHostname()))
    {
       modified=true;
       thisDist.setHostname(in);
    }
  }


	/**
	 * Function  setUserid.
     * @param in
     */
	 public void setUserid(String in) 
  {
    if (!in.equals(thisDist.getUserid()))
    {
       modified=true;
       thisDist.setUserid(in);
    }
  }


	/**
	 * Function  setPassword.
     * @param in
     */
	 public void setPassword(String in) 
  {
    if (!in.equals(thisDist.getPassword()))
    {
       modified=true;
       thisDist.setPassword(in);
    }
  }


	/**
	 * Function  setPath.
     * @param in
     */
	 public void setPath(String in) 
  {
    if (!in.equals(thisDist.getPath()))
    {
       modified=true;
       thisDist.setPath(in);
    }
  }


	/**
	 * Function  setLocalPath.
     * @param in
     */
	 public void setLocalPath(String in) 
  {
    if (!in.equals(thisDist.getLocalpath()))
    {
       modified=true;
       thisDist.setLocalpath(in);
    }
  }
	 
	/**
	 * Function  setFrom.
     * @param in
     */
	 public void setFrom(String in) 
  {
    if (!in.equals(thisDist.getFrom()))
    {
       modified=true;
       thisDist.setFrom(in);
    }
  }


	/**
	 * Function  setTo.
     * @param in
     */
	 public void setTo(String in) 
  {
    if (!in.equals(thisDist.getTo()))
    {
       modified=true;
       thisDist.setTo(in);
    }
  }
	 
	/**
	 * Function  setSub.
     * @param in
     */
	 public void setSub(String in) 
  {
    if (!in.equals(thisDist.getSub()))
    {
       modified=true;
       thisDist.setSub(in);
    }
  }


  /**
   * Resets this object to a new empty distribution with the type set to E.
   */
  public void invalidate()
  {
	  // Replaces the wrapped record instead of clearing it, so other objects sharing the old
	  // record through set() are not affected.
	  thisDist=new GenDisDstMktDistribution();
	  thisDist.setType(LocModeEnum.getEnumFromDbName("E").db);
      // A fresh record counts as unmodified; commitToDb still inserts it because its id is not yet
      // valid.
      modified=false;
  }


  /**
   * Resets this object to a new empty distribution with the type set to E.
     * @param ctx
   */
  public void invalidate(AustinContext ctx)
  {
	  thisDist=new GenDisDstMktDistribution();
	  thisDist.setType(LocModeEnum.getEnumFromDbName("E").db);
      modified=false;
  }


  /**
   * Function to retrieve a distribution by its id.
   *
   * @param ctx The instance of the context object.
   * @param distribution_id The id we wish to get the distribution for.
   * @return The distribution, or null if none exists
   * @exception AustinException
   */
 public static Distribution getById(AustinContext ctx, int distribution_id) throws AustinException
 {
   GenDisDstMktDistribution dist=
       GenDisDstMktDistributionTable.getById(ctx, ctx.getCompanyId(), distribution_id);
   if (dist==null)
      return null;
   else
      return new Distribution(dist, ctx);
 }


  /**
   * Function to retrieve a distribution by its name.
   *
   * @param ctx The current austin context.
   * @param distribution_name The name we wish to get the distribution for.
   * @return distribution, or null if none exists
   * @exception AustinException
   */
 public static Distribution getByName(AustinContext ctx, String distribution_name) throws AustinException
 {
    GenDisDstMktDistribution dist = GenDisDstMktDistributionTable.getByName(ctx, ctx.getCompanyId(), distribution_name);
     if(dist == null)
     {
         return null;
     }
     else
     {
         return new Distribution(dist, ctx);
     }
 }


    /**
     * Return an array of distributions for a string of distribution_id's.
     *
     *  @param ctx The Austin Context
     * @param distribution_list String of distribution id's separated by '|'
     * @return Distribution[]
     * @exception AustinException
     */
	public static Distribution[] getByIdList(AustinContext ctx, String distribution_list) throws AustinException
	{
	    if ((distribution_list==null)||(distribution_list.length()==0))
			return new Distribution[0];
		// StringTokenizer skips empty tokens, so "3||5" yields two entries, not three.
		StringTokenizer dtok=new StringTokenizer(distribution_list, "|");
		Distribution[] distList=new Distribution[dtok.countTokens()];
		int i=0;
		while (dtok.hasMoreTokens())
		{
			// An id with no stored distribution leaves a null slot in the array, so callers must
			// check each element.
			distList[i]=Distribution.getById(ctx, Checks.checkDistId(dtok.nextToken()));
			++i;
		}
		return distList;
	}



    /**
     * Return an array of distributions for a string of distribution names.
     *
     *  @param ctx The Austin Context
     * @param distribution_list String of distribution names separated by '\uf8ff'
     * @return Distribution[]
     * @exception AustinException
     */
public static Distribution[] getByNameList(AustinContext ctx, String distribution_list) throws AustinException
    {
        if ((distribution_list==null)||(distribution_list.length()==0))
            return new Distribution[0];
        // Names are split on the private-use character U+F8FF so that names may contain '|'.
        StringTokenizer dtok=new StringTokenizer(distribution_list, "\uf8ff");
        Distribution[] distList=new Distribution[dtok.countTokens()];
        int i=0;
        while (dtok.hasMoreTokens())
        {
            // A name with no stored distribution leaves a null slot in the array.
            distList[i]=Distribution.getByName(ctx, dtok.nextToken());
            ++i;
        }
        return distList;
    }


  /**
   * Function to retrieve  Distributions by company id
   *
   * @param ctx The instance of the context object.
   * @param companyId The company id we wish to get the distribution for.
   * @return Array of all distributions of the company, or null if there are none
   * @exception AustinException
   */
 public static Distribution[] getByCompany(AustinContext ctx, int companyId) throws AustinException
 {
   GenDisDstMktDistribution[] dist=GenDisDstMktDistributionTable.getByCompany(ctx, companyId);
    // No rows gives null, not an empty array, unlike the list methods that return Distribution[0]
    // for empty input.
    if ((dist==null)||(dist.length==0)) return null;
    Distribution[] list=new Distribution[dist.length];
    for (int i=0; i<list.length; ++i) list[i]=new Distribution(dist[i], ctx);
    return list;
 }



    /**
     * Delete this distribution by the distribution_id, together with its
     * entries in the distribution linking table.
     *
     * @param ctx Austin context
     * @param distribution_id Element which should be deleted
     * @exception AustinException
     */
	public static void deleteById(AustinContext ctx, int distribution_id) throws AustinException
	{
	    // Deletion scopes by the effective company id, not by ctx.getCompanyId() as the lookups
	    // do.
	    int companyId=ctx.getSecurityContext().getEffCmpId();
		ctx.getDBContext().useTransaction();
		try
		{
			// Both the distribution row and its group links are removed in one transaction, so a
			// failure on either leaves both tables unchanged.
			GenDisDstMktDistributionTable.delById(ctx, companyId, distribution_id);
			GenDisDglDistributionListTable.delByDistributionId(ctx, companyId, distribution_id);
		}
		catch (AustinException e)
		{
			ctx.getDBContext().rollback();
			throw e;
		}
		ctx.getDBContext().commit();
	}



    /**
     * Inserts when the id is not yet valid and updates only when a setter changed a field; an
     * unchanged row with a valid id causes no write. A new distribution takes its id from the
     * sequence, so ids set by callers are overwritten before the insert.
     */
    public void commitToDb(AustinContext ctx) throws AustinException
    {
         ctx.getDBContext().useTransaction();
         try
         {
             if (!Checks.isDistIdValid(thisDist.getDistributionId()))
             {
                 // The duplicate check looks in the effective company, while the record keeps
                 // whatever company id it was built with; the two can differ.
                 if (null!=GenDisDstMktDistributionTable.getByName(ctx, ctx.getSecurityContext().getEffCmpId(), thisDist.getDistributionName()))
                            throw new AustinException("Record by the name '"+thisDist.getDistributionName()+"' already exists!");
                 int distId=GenDisDstMktDistributionTable.getSequence(ctx);
                 thisDist.setDistributionId(distId);
                 GenDisDstMktDistributionTable.insertAll(ctx, thisDist);
             }
             else
                 if (modified)
                 {
                     GenDisDstMktDistributionTable.update(ctx, thisDist);
                 }
         }
         catch (AustinException e)
         {
             // Any failure rolls back both the lookup and the insert or update, then rethrows to
             // the caller.
             ctx.getDBContext().rollback();
             throw e;
         }
         ctx.getDBContext().commit();
     }


    /**
     * Function creates the  html output string out of this distribution.
     * This shows the standard symbol and the name of the distribution,
     * as a link calling the given script function unless the distribution
     * type is the staging area type.
     *
     * @return String
     */
 public String getHtmlDisplayString(String sFctName)
	 {
	 // Staging area distributions are shown as plain text with no link, so they cannot be picked
	 // by the script function.
	 if (LocModeEnum.STAGING_AREA_ENUM.db.equals(getDistributionType()))
		 {
		 // Uses _ctx, so this throws NullPointerException for objects built without a context.
		 return ""+
				 _ctx.getImageString(ResourceList.DISTRIBUTION_IMAGE_DISTRIBUTION_SINGLE_ICON, "center", 0)+
				 escapeHtml(getName())+"<br>";
		 }
		 else
		 {
		 return ""+
				 _ctx.getImageString(ResourceList.DISTRIBUTION_IMAGE_DISTRIBUTION_SINGLE_ICON, "center", 0)+
				 "<a href='' onClick='"+sFctName+"("+getDistributionId()+"); return false'>"+escapeHtml(getName())+"</a><br>";
		 }
	 }

	private static String escapeHtml(String in)
	{
		// String.valueOf turns null into "null", so a missing name prints as that word instead of
		// failing.
		String s = String.valueOf(in);
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); ++i)
		{
			char c = s.charAt(i);
			switch (c)
			{
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Creates a new distribution from the given parameters and
	 * commits it to the database.
	 *
	 * @return Distribution
	 */

	public static Distribution createDistribution(AustinContext ctx, HashMap hmParameters) 
	{
			// Checks.checkDistId(null) gives the id for a not yet stored record, which makes
			// commitToDb insert it. Missing parameters become empty strings, except userid, which
			// uses the one-argument checkString.
			GenDisDstMktDistribution genDis = 
				new GenDisDstMktDistribution(
					ctx.getCompanyId(),
					Checks.checkDistId(null),
					StringUtils.checkString((String)hmParameters.get("distribution_name"), ""),	
					StringUtils.checkString((String)hmParameters.get("destination"), ""),
					StringUtils.checkString((String)hmParameters.get("type"), ""),
					StringUtils.checkString((String)hmParameters.get("email"), ""),
					StringUtils.checkString((String)hmParameters.get("hostname"), ""),
					StringUtils.checkString((String)hmParameters.get("userid")),
					StringUtils.checkString((String)hmParameters.get("password"), ""),
					StringUtils.checkString((String)hmParameters.get("path"), ""),
					StringUtils.checkString((String)hmParameters.get("from"), ""),
					StringUtils.checkString((String)hmParameters.get("to"), ""),
					StringUtils.checkString((String)hmParameters.get("sub"), ""),
					StringUtils.checkString((String)hmParameters.get("localpath"), "")
			);

			Distribution dist = new Distribution(genDis, ctx);
			// This commit runs inside the caller's own transaction when called from main.
			dist.commitToDb(ctx);
			return dist;
	}

	public static void main(String[] argv)
	{
		AustinContext ctx = new AustinContext();
		// With no arguments or only --help, printUsage exits the process, so nothing below runs.
		if ((0==argv.length)||(argv.length==1 && "--help".equals(argv[0])))
		{
		printUsage(0);
		}
		ctx.getDBContext().useTransaction();
		try
		{
            HashMap hmParameters = TestUtils.parseInputParameters(argv);
            String sCompanyCode = StringUtils.checkString((String)hmParameters.get("company_code"), "");
            // Company 1 is set before the effective company is resolved from the given code.
            ctx.getSecurityContext().setCompanyId(1);
            boolean bSucc = ctx.getSecurityContext().setEffCmpUsingCode(sCompanyCode);
            if (!bSucc)
            {
                System.err.println("--- Unknown company code <"+sCompanyCode+">");
			}
            else
            {
                createDistribution(ctx, hmParameters);
            }
		    // Commits even when the company code was unknown; in that case nothing was written.
		    ctx.getDBContext().commit();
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
		System.exit(0);
	}

	public static void printUsage(int nReturnCode)
	{
		System.out.println("Usage:\n" +
			"-company_code=xxx "+
			"-distribution_name=xxx "+
			"-destination=xxx "+
			"-type=xxx "+
			"-email=xxx "+
			"-hostname=xxx "+
			"-userid=xxx "+
			"-password=xxx "+
			"-path=xxx "+
			"-from=xxx "+
			"-to=xxx "+
			"-sub=xxx "+
			"-localpath=xxx "+
			"\n"+
			"--help");
		// Exits the JVM with the given code and never returns to the caller.
		System.exit(nReturnCode);
	}
}

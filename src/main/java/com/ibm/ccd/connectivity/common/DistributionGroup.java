package com.ibm.ccd.connectivity.common;

import com.ibm.ccd.element.interfaces.INamed;

import common.context.AustinContext;
import common.error.AustinException;
import common.gendb.GenDisDglDistributionList;
import common.gendb.GenDisDglDistributionListTable;
import common.gendb.GenDisDgpDistributionGroup;
import common.gendb.GenDisDgpDistributionGroupTable;
import common.locale.ResourceList;
import common.util.Checks;

import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;

/**
 * Represents a named group of distribution targets.
 * 
 * @see Distribution
 */
public class DistributionGroup implements INamed
{
	public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	private final static String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/com/ibm/ccd/connectivity/common/DistributionGroup.java#1 $";
	private final static String cvsTagName = "$Name:  $";

    GenDisDgpDistributionGroup distGroup;
    HashMap distList;

	private AustinContext m_ctx;

    /**
     * Constructor for the distribution group.
     * Create new instance and empty instance.
     * @param ctx
     */
	public DistributionGroup(AustinContext ctx)
	{
		m_ctx = ctx;
		invalidate();
	}

    /**
     * Constructor for the distribution group.
     * This is initialized directly from the database content.
     * @param ctx
     * @param distributionId
     * @throws AustinException
     */
	public DistributionGroup(AustinContext ctx, int distributionId) throws AustinException
	{
		m_ctx = ctx;
		setById(ctx, distributionId);
	}


    /**
     * Loads the distribution group with the given id
     * from the database content.
     * @param ctx
     * @param distributionGroupId
     * @return DistributionGroup object.
     * @throws AustinException
     */
    public static DistributionGroup getById(AustinContext ctx, int distributionGroupId) throws AustinException
    {
        return new DistributionGroup(ctx, distributionGroupId);
    }


    /**
     * Method to get an array of DistributionGroup
     * from a string with the these ids.
     *
     * @param ctx The current austin context.
     * @param distributionGroupIdList Separated by '|'
     * @return DistributionGroup[]
     * @exception AustinException
     */
	public static DistributionGroup[] getByIdList(AustinContext ctx, String distributionGroupIdList) throws AustinException
	{
	    if ((distributionGroupIdList==null)||(distributionGroupIdList.length()==0))
			return new DistributionGroup[0];
		StringTokenizer gtok=new StringTokenizer(distributionGroupIdList, "|");
		DistributionGroup[] grp = new DistributionGroup[gtok.countTokens()];
		int i=0;
		while (gtok.hasMoreTokens())
		{
			// An id with no stored group still gives an object, a placeholder whose name is the
			// "no longer valid" message.
			grp[i]=new DistributionGroup(ctx, Checks.checkGroupId(gtok.nextToken()));
			++i;
		}
		return grp;
	}


    /**
     * Method to get an array of DistributionGroup
     * from a string with their names.
     *
     * @param ctx The current austin context.
     * @param distributionGroupNameList Separated by '\uf8ff'
     * @return DistributionGroup[]
     * @exception AustinException
     */
public static DistributionGroup[] getByNameList(AustinContext ctx, String distributionGroupNameList) throws AustinException
    {
        if ((distributionGroupNameList==null)||(distributionGroupNameList.length()==0))
            return new DistributionGroup[0];
        StringTokenizer gtok=new StringTokenizer(distributionGroupNameList, "\uf8ff");
        DistributionGroup[] grp = new DistributionGroup[gtok.countTokens()];
        int i=0;
        while (gtok.hasMoreTokens())
        {
            // A missing name leaves a null slot.
            grp[i]=DistributionGroup.getByName(ctx, gtok.nextToken());
            ++i;
        }
        return grp;
    }


    /**
     * This function returns an array of all distribution groups
     * of the current company.
     * @param ctx The current austin context.
     * @return DistributionGroup Array, or null if there are none.
     * @exception AustinException
     */
    public static DistributionGroup[] getByCompany(AustinContext ctx) throws AustinException
    {
        GenDisDgpDistributionGroup[] grpList
            =GenDisDgpDistributionGroupTable.getByCompany(ctx, ctx.getCompanyId());
        if ((grpList==null)||(grpList.length==0)) return null;
        DistributionGroup[] distGrp = new DistributionGroup[grpList.length];
        for (int i=0; i<grpList.length; ++i)
        {
            // Each group is loaded again by id, which costs a group query and a link query per
            // element.
            distGrp[i]=new DistributionGroup(ctx, grpList[i].getDistributionGroupId());
        }
        return distGrp;
    }

	public static DistributionGroup getByName(AustinContext ctx, String distributionGroupName) throws AustinException
    {
	    // Returns null when no group has this name, like Distribution.getByName.
	    GenDisDgpDistributionGroup grp = GenDisDgpDistributionGroupTable.getByName(ctx, ctx.getCompanyId(), distributionGroupName);
	    if (grp == null) return null;
	    return new DistributionGroup(ctx, grp.getDistributionGroupId());
	}



    /**
     * Returns an array of distributions. This array contains the distributions which are
     * directly linked with this actual distribution group object.
     *
     * @param ctx The current austin context.
     * @return Distribution array.
     * @exception AustinException
     * @see Distribution
     */
    public Distribution[] getDistributions(AustinContext ctx) throws AustinException
    {
        // Map keys are distribution ids as decimal strings, so each is parsed back to an int here.
        // Ids whose distribution is gone give null slots.
        Distribution[] list = new Distribution[distList.size()];
        Iterator itr = distList.keySet().iterator();
        for (int i=0; i<list.length; ++i)
        {
            list[i] = Distribution.getById(ctx,Checks.checkDistId((String)itr.next()));
        }
        return list;
    }

    /**
     * Set another distribution group to this object.
     *
     * @param ctx The current austin context.
     * @param distributionId distribution group id.
     * @exception AustinException
     */
    public void setById(AustinContext ctx, int distributionId) throws AustinException
    {
        // Starts from a fresh list so links from an earlier group do not carry over.
        invalidate();
        distGroup = GenDisDgpDistributionGroupTable.getById(
            ctx, ctx.getCompanyId(), distributionId);
        GenDisDglDistributionList[] list =
            GenDisDglDistributionListTable.getByGroupId(ctx,
            ctx.getCompanyId(),
            distributionId);
        // Keying by the distribution id string collapses duplicate links into one entry.
        for (int i=0; i<list.length; ++i)
        {
            distList.put(""+list[i].getDistributionId(), list[i]);
        }
        // A missing group resets to the placeholder and also drops any links read for that id.
        if (distGroup==null) invalidate();
    }

    /**
     * Helper function to create just a dummy structure
     * for later usage if element was deleted.
     *
     */
    public void invalidate()
    {
        distGroup = new GenDisDgpDistributionGroup();
        // m_ctx must be set before this runs, which is why both constructors assign it first.
        distGroup.setDistributionGroupName(m_ctx.getMessage(ResourceList.DISTRIBUTION_ERROR_GROUP_NO_LONGER_VALID, null));
        distList = new HashMap();
    }


    /**
     * Clear the distribution list.
     */
    public void clearList()
    {
        // Only the in-memory list is cleared; stored links change at the next commitToDb.
        distList = new HashMap();
    }


    /**
     * Add another distribution via id to this
     *
     * @param distributionId distribution id
     */
    public void addDistribution(int distributionId)
    {
        // Adding the same id twice keeps a single link. The link copies the group's current ids,
        // which commitToDb rewrites for a group not yet stored.
        distList.put(java.lang.Integer.toString(distributionId),
            new GenDisDglDistributionList(
                distGroup.getCompanyId(),
                distGroup.getDistributionGroupId(),
                distributionId));
    }

    /**
     * Method commits the group and its distribution list to the database.
     * Handles all table changes internally.
     *
     * @param ctx The current austin context.
     * @exception AustinException
     */
    public void commitToDb(AustinContext ctx) throws AustinException
    {
        // The links are copied out before the transaction so the loops below work on one fixed
        // order.
        GenDisDglDistributionList[] list =
            new GenDisDglDistributionList[distList.size()];
        Iterator itr = distList.values().iterator();
        for (int i=0; i<list.length; ++i)
        {
            list[i] = (GenDisDglDistributionList) itr.next();
        }
        ctx.getDBContext().useTransaction();
        try
        {
            // A new group is inserted; an existing group row is updated so that changes made
            // through the setters are written.
            if (Checks.isGroupIdValid(distGroup.getDistributionGroupId()))
            {
                GenDisDgpDistributionGroupTable.update(ctx, distGroup);
            }
            else
            {
                // Names must be unique per company; a clash throws before the sequence is drawn.
                if (null!=GenDisDgpDistributionGroupTable.getByName(ctx, ctx.getCompanyId(), distGroup.getDistributionGroupName()))
                         throw new AustinException(ctx.getMessage(
                                ResourceList.DISTRIBUTION_ERROR_DUPLICATE_RECORD,
                            new Object[]{distGroup.getDistributionGroupName()}));
                int groupId = GenDisDgpDistributionGroupTable.getSequence(ctx);
                int cmpId = ctx.getCompanyId();
                distGroup.setDistributionGroupId(groupId);
                distGroup.setCompanyId(cmpId);
                GenDisDgpDistributionGroupTable.insertAll(ctx, distGroup);
                // Links built before the group had an id get the new group and company ids here.
                for (int i=0; i<list.length; ++i)
                {
                    list[i].setDistributionGroupId(groupId);
                    list[i].setCompanyId(cmpId);
                }
            }
            // Replace the stored distribution list with the current one
            GenDisDglDistributionListTable.delByGroupId(ctx, distGroup.getCompanyId(), distGroup.getDistributionGroupId());
            for (int i=0; i<list.length; ++i)
            {
                GenDisDglDistributionListTable.insert(ctx, list[i]);
            }
        }
        catch (AustinException e)
        {
            ctx.getDBContext().rollback();
            throw e;
        }
        ctx.getDBContext().commit();
    }

    /**
     * Method to delete the distribution group by id.
     * Also handles all defined links in the linking table.
     * 
     * @param ctx The current austin context.
     * @param distributionGroupId
     * @exception AustinException
     */
    public static void deleteById(AustinContext ctx, int distributionGroupId) throws AustinException
    {
        // Deletes the group row and its links together, so a failure keeps both.
        ctx.getDBContext().useTransaction();
        try
        {
            GenDisDgpDistributionGroupTable.delById(ctx,
                ctx.getCompanyId(),
                distributionGroupId);
            GenDisDglDistributionListTable.delByGroupId(ctx, ctx.getCompanyId(), distributionGroupId);
        }
        catch (AustinException e)
        {
            ctx.getDBContext().rollback();
            throw e;
        }
        ctx.getDBContext().commit();
    }


    public int getCompanyId()
    {
        return distGroup.getCompanyId();
    }


    public void setCompanyId(int companyId)
    {
        distGroup.setCompanyId(companyId);
    }


    public int getDistributionGroupId()
    {
        return distGroup.getDistributionGroupId();
    }


    public void setDistributionGroupId(int distributionGroupId)
    {
        distGroup.setDistributionGroupId(distributionGroupId);
    }


    public String getDistributionGroupName()
    {
        return distGroup.getDistributionGroupName();
    }


    public void setDistributionGroupName(String distributionGroupName)
    {
        distGroup.setDistributionGroupName(distributionGroupName);
    }

    /**
     * Implementation for the INamed interface.
     * @return
     */
    public String getName()
    {
        return getDistributionGroupName();
    }

    /**
     * Returns the localized type label of a distribution group.
     * @return
     */
    public String getType()
    {
        return m_ctx.getMessage(ResourceList.DISTRIBUTION_INFO_DISTRIBUTION_GROUP).toString();
    }

    /**
     * Function creates the  html output string out of this group.
     * This shows the standard group symbol and the group name
     * as a link calling the given script function.
     *
     * @return String
     */
    public String getHtmlDisplayString(String sFctName)
    {
            return ""+
                m_ctx.getImageString(ResourceList.DISTRIBUTION_IMAGE_DISTRIBUTION_GROUP_ICON, "center", 0)+
                "<a href='' onClick='"+sFctName+"("+getDistributionGroupId()+"); return false'>"
                +escapeHtml(getDistributionGroupName())+"</a><br>";
    }

    private static String escapeHtml(String in)
    {
        // String.valueOf turns null into "null" instead of throwing.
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

}

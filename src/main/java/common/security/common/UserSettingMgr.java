package common.security.common;

import common.context.AustinContext;
import common.error.AustinException;
import common.gendb.GenSecUstUserSetting;
import common.gendb.GenSecUstUserSettingTable;
import common.security.interfaces.IUserSetting;
import common.security.interfaces.IUserSettingMgr;
import common.util.Checks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * The UserSettingMgr class gives direct access to the user settings stored in the DB
 * and keeps a per-user cache on top of these direct access services.
 * Note that Objects returned are not persistent instances. Any changes on the state
 * of the returned objects will be lost unless they are written back through the
 * set methods of this class.
 *
 */
public class UserSettingMgr
	implements IUserSettingMgr
{
	public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/security/common/UserSettingMgr.java#1 $";
	private static final String cvsTagName = "$Name:  $";

	AustinContext m_ctx;

	// setting -> (instance -> value) cache for the current user
	HashMap m_hm_ust;

	// id of the user whose settings are cached
	int m_i_user_id;

	/**
	* Constructor.
	*
	* @param ctx
	*/
	public UserSettingMgr(final AustinContext ctx)
	{
		m_ctx = ctx;

		m_hm_ust = null;
		m_i_user_id = Checks.USER_ID_DEFAULT_VALUE;
	}
	////////////////////////////////////////////////////////////////////////////////////////
	//
	// The following methods serve to access the DB
	//
	// Those are basically the same methods than those of GenSecUstUserSettingTable
	// except that they return UserSetting objects instead of Java Beans
	//
	/**
	* Get one UserSetting data based on its ID.
	*
	* @param user_id
	* @param setting
	* @param instance
	* @return user setting
	* @exception AustinException
	*/
	public IUserSetting directGetUserSetting(final int user_id, final String setting, final String instance)
		throws AustinException
	{
		final GenSecUstUserSetting ustDb = GenSecUstUserSettingTable.getByUserSettingInstance(m_ctx, user_id, setting, instance);
		if (null == ustDb)
		{
			return null;
		}
		return new UserSetting(m_ctx, ustDb);
	}

	/**
	 * Get the value of one UserSetting data based on its ID.
	 *
	 * @param user_id
	 * @param setting
	 * @param instance
	 * @return value
	 * @exception AustinException
	 */
	public String directGetUserSettingValue(final int user_id, final String setting, final String instance)
		throws AustinException
	{
		final GenSecUstUserSetting ustDb = GenSecUstUserSettingTable.getByUserSettingInstance(m_ctx, user_id, setting, instance);
		if (null == ustDb)
		{
			return null;
		}
		return ustDb.getValue();
	}

	/**
	* Get the set of UserSettings that match a setting (and a user)
	*
	* @param user_id
	* @param setting
	* @return user settings
	* @exception AustinException
	*/
	public IUserSetting[] directGetUserSettingSet(final int user_id, final String setting)
		throws AustinException
	{
		IUserSetting[] ust = null;

		final GenSecUstUserSetting[] ustDb = GenSecUstUserSettingTable.getByUserSetting(m_ctx, user_id, setting);
		// Null and empty results both give an empty array, so callers never receive null from this
		// method.
		if ((null != ustDb)&&(0 != ustDb.length))
		{
			ust = new UserSetting[ustDb.length];
			for (int i = 0; i < ustDb.length; i++)
			{
				ust[i] = new UserSetting(m_ctx, ustDb[i]);
			}
		}
		else
		{
			ust = new UserSetting[0];
		}

		return ust;
	}

	/**
	 * Get the complete set of user setting associated to a user.
	 *
	 * @param user_id
	 * @return user settings
	 * @exception AustinException
	 */
	public IUserSetting[] directGetUserSettingAll(final int user_id)
		throws AustinException
	{
		IUserSetting[] ust = null;

		final GenSecUstUserSetting[] ustDb = GenSecUstUserSettingTable.getByUser(m_ctx, user_id);
		if ((null != ustDb)&&(0 != ustDb.length))
		{
			ust = new UserSetting[ustDb.length];
			for (int i = 0; i < ustDb.length; i++)
			{
				ust[i] = new UserSetting(m_ctx, ustDb[i]);
			}
		}
		else
		{
			ust = new UserSetting[0];
		}

		return ust;
	}

	/**
	* Insert one user setting with its value. If a user setting already exists with
	* the same instance on the setting and on the user id, it will be replaced.
	*
	* @param user_id
	* @param setting
	* @param instance
	* @param value
	* @exception AustinException
	*/
	public void directSetUserSettingValue(final int user_id, final String setting, final String instance, final String value)
		throws AustinException
	{
		// Replacing is done as delete-then-insert rather than update, so a missing row and an
		// existing row are handled the same way. The two steps are separate calls, not one
		// statement.
		directDeleteUserSetting(user_id, setting, instance);

		// The "-" third field matches the placeholder used for the cache-built UserSetting objects
		// below. The company id is always taken from the context, not from the caller.
		final GenSecUstUserSetting ustDb = new GenSecUstUserSetting(m_ctx.getCompanyId(), user_id, "-", setting, instance, value);
		GenSecUstUserSettingTable.insert(m_ctx, ustDb);
	}

	/**
	* Delete one user setting.
	*
	* @param user_id
	* @param setting
	* @param instance
	* @exception AustinException
	*/
	public void directDeleteUserSetting(final int user_id, final String setting, final String instance)
		throws AustinException
	{
		GenSecUstUserSettingTable.delByUserSettingInstance(m_ctx, user_id, setting, instance);
	}

	/**
	* Delete a set of user settings matching a user and a setting.
	*
	* @param user_id
	* @param setting
	* @exception AustinException
	*/
	public void directDeleteUserSettingSet(final int user_id, final String setting)
		throws AustinException
	{
		GenSecUstUserSettingTable.delByUserSetting(m_ctx, user_id, setting);
	}

	/**
	* Delete all user settings associated to a user.
	*
	* @param user_id
	* @exception AustinException
	*/
	public void directDeleteUserSettingAll(final int user_id)
		throws AustinException
	{
		GenSecUstUserSettingTable.delByUser(m_ctx, user_id);
	}

	////////////////////////////////////////////////////////////////////////////////////////
	//
	// The following methods serve to warm up the cache
	//
	private void readUserSettingFromDb()
		throws AustinException
	{
		// Builds a fresh map before reading. Any earlier cache content for a previous user is
		// discarded, even if the DB read below throws part way.
		m_hm_ust = new HashMap();

		final IUserSetting[] ust = directGetUserSettingAll(m_i_user_id);
		for (int i = 0; i < ust.length; i++)
		{
			HashMap hm_setting = (HashMap) m_hm_ust.get(ust[i].getSetting());
			if (null == hm_setting)
			{
				hm_setting = new HashMap();
				m_hm_ust.put(ust[i].getSetting(), hm_setting);
			}
			// A later row with the same setting and instance overwrites an earlier one, so each
			// pair holds at most one value in the cache.
			hm_setting.put(ust[i].getInstance(), ust[i].getValue());
		}
	}

	/**
	 * Initialize the caches if not already done
	 *
	 * @exception AustinException
	 */
	private void init()
		throws AustinException
	{
		if (Checks.USER_ID_DEFAULT_VALUE == m_i_user_id)
		{
			// User id not set!
		}

		// A null map means "not loaded". initializeUserSetting and dropCache reset it to null to
		// force a reload on the next cache access.
		if (null == m_hm_ust)
		{
			readUserSettingFromDb();
		}
	}

	public synchronized boolean initializeUserSetting(final int user_id, final boolean test_only)
	{
		// In test mode, only reports whether a user id was ever set. It changes no state and
		// ignores user_id.
		if (test_only)
		{
			if (Checks.USER_ID_DEFAULT_VALUE == m_i_user_id)
			{
				return false;
			}
			return true;
		}

		// Switching user only invalidates the cache. The reload happens lazily in init() on the
		// next access.
		m_i_user_id = user_id;
		m_hm_ust = null;

		return true;
	}

	////////////////////////////////////////////////////////////////////////////////////////
	//
	// The following methods serve to administrate the user setting caches
	//
	public synchronized void dropCache() throws AustinException
	{
		m_hm_ust = null;
	}

	////////////////////////////////////////////////////////////////////////////////////////
	//
	//
	// The following methods serve to access the caches
	//
	//
	public synchronized IUserSetting getUserSetting(final String setting, final String instance)
		throws AustinException
	{
		init();

		String value = null;

		final HashMap hm_setting = (HashMap) m_hm_ust.get(setting);
		if (null == hm_setting)
		{
			return null;
		}

		value = (String) hm_setting.get(instance);
		if (null == value)
		{
			return null;
		}

		// A new object is built on each call, so changes to it do not reach the cache or the DB
		// unless they are passed to setUserSettingValue.
		return new UserSetting(m_ctx, m_i_user_id, "-", setting, instance, value);
	}

	/**
	 * Get the value of a user setting based on the setting and instance value.
	 *
	 * @param setting
	 * @param instance
	 * @return value of this setting
	 * @exception AustinException
	 */
	public synchronized String getUserSettingValue(final String setting, final String instance)
		throws AustinException
	{
		init();

		final HashMap hm_setting = (HashMap) m_hm_ust.get(setting);
		if (null == hm_setting)
		{
			return null;
		}

		return (String) hm_setting.get(instance);
	}

	/**
	 * Get the set of user settings based on a given setting name.
	 *
	 * @param setting
	 * @return a set of user setting based on the given setting value.
	 * @exception AustinException
	 */
	public synchronized IUserSetting[] getUserSettingSet(final String setting)
		throws AustinException
	{
		init();

		IUserSetting[] ust = null;

		final HashMap hm_setting = (HashMap) m_hm_ust.get(setting);
		if (null == hm_setting)
		{
			ust = new UserSetting[0];
		}
		else
		{
			// Array size equals the instance count. The iterator fills every slot exactly once, so
			// order follows HashMap iteration and is not stable.
			ust = new UserSetting[hm_setting.size()];
			int i = 0;
			Iterator it = hm_setting.keySet().iterator();
			while (it.hasNext())
			{
				final String instance = (String) it.next();
				final String value = (String) hm_setting.get(instance);
				ust[i++] = new UserSetting(m_ctx, m_i_user_id, "-", setting, instance, value);
			}
		}

		return ust;
	}

	/**
	 * Get the complete set of user settings.
	 *
	 * @return set of user setting
	 * @exception AustinException
	 */
	public synchronized IUserSetting[] getUserSettingAll()
		throws AustinException
	{
		init();

		IUserSetting[] ust = null;
		final ArrayList al_ust = new ArrayList();

		Iterator it_setting = m_hm_ust.keySet().iterator();
		while (it_setting.hasNext())
		{
			final String setting = (String) it_setting.next();

			final HashMap hm_setting = (HashMap) m_hm_ust.get(setting);

				Iterator it = hm_setting.keySet().iterator();
				while (it.hasNext())
				{
				final String instance = (String) it.next();
				final String value = (String) hm_setting.get(instance);
				al_ust.add(new UserSetting(m_ctx, m_i_user_id, "-", setting, instance, value));
			}
		}

		ust = new UserSetting[al_ust.size()];
		for (int i = 0; i < al_ust.size(); i++)
		{
			ust[i] = (UserSetting) al_ust.get(i);
		}

		return ust;
	}

	////////////////////////////////////////////////////////////////////////////////////////
	//
	//
	// The following methods serve to modify the caches
	//
	//
	/**
	 * Set a user setting with a value, in the current user cache and in the DB.
	 *
	 * @param setting
	 * @param instance
	 * @param value
	 * @exception AustinException
	 */
	public synchronized void setUserSettingValue(final String setting, final String instance, final String value)
		throws AustinException
	{
		init();

		// Skips the delete and reinsert when the cached value already equals the new one. A null
		// cached value (absent entry) always leads to a write.
		final String oldValue = getUserSettingValue(setting, instance);
		if ((null==oldValue)||(! oldValue.equals(value)))
		{
			// Clears both the cache entry and the DB row first, so the insert below cannot collide
			// with an existing row for the same setting and instance.
			deleteUserSetting(setting, instance);

			HashMap hm_setting = (HashMap) m_hm_ust.get(setting);
			if (null ==  hm_setting)
			{
				hm_setting = new HashMap();
				m_hm_ust.put(setting, hm_setting);
			}
			hm_setting.put(instance, value);

			// The DB write comes after the cache update. If it throws, the cache already holds the
			// new value while the DB may have lost the old row.
			directSetUserSettingValue(m_i_user_id, setting, instance, value);
		}
	}

	/**
	 * Delete one user setting based on its setting and instance values in the current user
	 * cache.
	 *
	 * @param setting
	 * @param instance
	 * @exception AustinException
	 */
	public synchronized void deleteUserSetting(final String setting, final String instance)
		throws AustinException
	{
		init();

		final HashMap hm_setting = (HashMap) m_hm_ust.get(setting);
		if (null != hm_setting)
		{
			hm_setting.remove(instance);
		}

		directDeleteUserSetting(m_i_user_id, setting, instance);
	}

	/**
	 * Delete a set of user settings based on its setting value from the current user
	 * cache.
	 *
	 * @param setting
	 * @exception AustinException
	 */
	public synchronized void deleteUserSettingSet(final String setting)
		throws AustinException
	{
		init();

		// Drops the whole setting from the cache before deleting the matching DB rows for the
		// current user.
		m_hm_ust.remove(setting);

		directDeleteUserSettingSet(m_i_user_id, setting);
	}

	/**
	 * Delete the all the user settings in the current user cache.
	 *
	 * @exception AustinException
	 */
	public synchronized void deleteUserSettingAll()
		throws AustinException
	{
		init();

		// The DB rows are deleted first. The cache is then replaced with an empty map rather than
		// null, so later reads do not hit the DB again.
		directDeleteUserSettingAll(m_i_user_id);
		m_hm_ust = new HashMap();
	}
}

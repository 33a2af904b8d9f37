/*
 * Holds one set of window values for a user and company, with a getter and setter per field, a
 * multi-line toString for diagnostics and a shallow clone. The full constructor passes each string
 * through StringUtils.checkString with an empty-string fallback and then a length limit. The
 * setters apply only the length limit.
 */
package common.gendb;

import common.util.StringUtils;

public class GenPerLftLeftnav implements Cloneable
{
	public final static GenPerLftLeftnav[] EMPTY_ARRAY = {};

	/**
	 * Defaults left by the no-argument constructor: -1 for every int and the empty string for
	 * every String.
	 */
	protected int m_windowId = -1;
	protected int m_companyId = -1;
	protected int m_userId = -1;
	protected String m_moduleMoniker = "";
	protected String m_moduleState = "";
	protected String m_windowMaximized = "";
	protected int m_windowPrev = -1;
	protected int m_windowNext = -1;

	public GenPerLftLeftnav()
	{
	}

	/**
	 * GenPerLftLeftnav constructor
	 *
	 * @param windowId
	 * @param companyId
	 * @param userId
	 * @param moduleMoniker
	 * @param moduleState
	 * @param windowMaximized
	 * @param windowPrev
	 * @param windowNext
	 */
	public GenPerLftLeftnav
	(
		int windowId,
		int companyId,
		int userId,
		String moduleMoniker,
		String moduleState,
		String windowMaximized,
		int windowPrev,
		int windowNext
	)
	{
		m_windowId = windowId;
		m_companyId = companyId;
		m_userId = userId;
		// The limits are 256 for the moniker, 1000 for the state and 1 for the maximized flag, the
		// same limits the setters apply.
		m_moduleMoniker = StringUtils.checkStringLength(StringUtils.checkString(moduleMoniker,""), 256);
		m_moduleState = StringUtils.checkStringLength(StringUtils.checkString(moduleState,""), 1000);
		m_windowMaximized = StringUtils.checkStringLength(StringUtils.checkString(windowMaximized,""), 1);
		m_windowPrev = windowPrev;
		m_windowNext = windowNext;
	}
	public int getWindowId()
	{
		return m_windowId;
	}
	public void setWindowId( int windowId )
	{
		m_windowId = windowId;
	}
	public int getCompanyId()
	{
		return m_companyId;
	}
	public void setCompanyId( int companyId )
	{
		m_companyId = companyId;
	}
	public int getUserId()
	{
		return m_userId;
	}
	public void setUserId( int userId )
	{
		m_userId = userId;
	}
	public String getModuleMoniker()
	{
		return m_moduleMoniker;
	}
	public void setModuleMoniker(String moduleMoniker)
	{
		// Unlike the constructor, there is no checkString fallback here, so the argument goes to
		// checkStringLength exactly as given.
		m_moduleMoniker = StringUtils.checkStringLength(moduleMoniker, 256);
	}
	public String getModuleState()
	{
		return m_moduleState;
	}
	public void setModuleState(String moduleState)
	{
		m_moduleState = StringUtils.checkStringLength(moduleState, 1000);
	}
	public String getWindowMaximized()
	{
		return m_windowMaximized;
	}
	public void setWindowMaximized(String windowMaximized)
	{
		m_windowMaximized = StringUtils.checkStringLength(windowMaximized, 1);
	}
	public int getWindowPrev()
	{
		return m_windowPrev;
	}
	public void setWindowPrev( int windowPrev )
	{
		m_windowPrev = windowPrev;
	}
	public int getWindowNext()
	{
		return m_windowNext;
	}
	public void setWindowNext( int windowNext )
	{
		m_windowNext = windowNext;
	}

	/**
	 * Prints every field between quotes on its own line, framed by open and close markers.
	 */
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append("<== object 'GenPerLftLeftnav'\n")
			.append("    m_windowId = '").append( m_windowId ).append("'\n")
			.append("    m_companyId = '").append( m_companyId ).append("'\n")
			.append("    m_userId = '").append( m_userId ).append("'\n")
			.append("    m_moduleMoniker = '").append( m_moduleMoniker ).append("'\n")
			.append("    m_moduleState = '").append( m_moduleState ).append("'\n")
			.append("    m_windowMaximized = '").append( m_windowMaximized ).append("'\n")
			.append("    m_windowPrev = '").append( m_windowPrev ).append("'\n")
			.append("    m_windowNext = '").append( m_windowNext ).append("'\n")
			.append("==>\n");
		return sb.toString();
	}

	/**
	 * Object.clone copies the fields one by one; because Strings are immutable and setters replace
	 * references, later setter calls on either object do not affect the other.
	 */
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
}

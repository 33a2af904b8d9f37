/*
 * Holds one typed attribute value and converts it between parsed text, database row fields,
 * comparison and display forms. A BasicTypeEnum picks one of four database kinds through
 * getDbTypeFor, and only the matching slot among the double, long, Date and String fields carries
 * the value, with Double.MIN_VALUE, Long.MIN_VALUE and null marking absence. Values come in
 * through constructors that parse text with setValue or copy item and category attribute rows, and
 * go out through toString, getValue, populateIta and populateCab. Eight shared static instances
 * stand for empty values, and setValue and setType return without changing them. Static helpers
 * build column names and SQL text for each database kind.
 */
package com.ibm.ccd.element.common;

import com.ibm.ccd.perf.common.MemoryMonitor;

import common.context.AustinContext;
import common.context.common.DateContext;
import common.enum_.gen.BasicTypeEnum;
import common.enum_.gen.DbTypeEnum;
import common.enum_.gen.SessionBeanEnum;
import common.error.AustinException;
import common.gendb.GenCtgCabCategoryAttributes;
import common.gendb.GenCtgItaItemAttributes;
import common.util.DBConst;
import common.util.DateUtils;
import common.util.SQLConstJava;
import common.util.StringUtils;

import java.util.Date;
import java.util.HashMap;

public final class AttrValue implements Cloneable, Comparable
{
	public static final String copyright =
	"Licensed Material - Property of Example "+
	", 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users "+
	"Restricted Rights - Use, duplication or disclosure restricted by"+
	" GSA ADP Schedule Contract with Example Corp.";

	/**
	 * Classname
	 */
	private  final static String CLASSNAME = AttrValue.class.getName();

	/**
	 * FAILED_TYPE_CONVERSION_FLAG
	 */
	private final static int FAILED_TYPE_CONVERSION_FLAG = 2;

	//////////////////////////////////////////////////////////
	// Database data types
	//////////////////////////////////////////////////////////
	private BasicTypeEnum _basic_type;


	//////////////////////////////////////////////////////////
	// Database data values
	//////////////////////////////////////////////////////////
	private double _doubleAttr = Double.MIN_VALUE;
	/**
	 * Long.MIN_VALUE marks "no integer value" and is tested by isLongNull; _doubleAttr above uses
	 * Double.MIN_VALUE, the smallest positive double, the same way through isDoubleNull.
	 */
	private long _longAttr = Long.MIN_VALUE;
	private Date _dateAttr = null;
	private String _stringAttr = null;
	/**
	 * Maps the decimal string of a row order ("0", "1", ...) to a piece of a long string; while
	 * set, _stringAttr stays null until getValueString joins the pieces.
	 */
	private HashMap m_hmDataFragments = null;

	//////////////////////////////////////////////////////////
	// Accountability data
	//////////////////////////////////////////////////////////
	private int _modUserId = -1;
	/**
	 * Set only through the full constructor; the item attributes constructor passes -1 and null
	 * here, the category one passes the row's modifying user and date.
	 */
	private Date _modTime = null;

	//////////////////////////////////////////////////////////
	// Other flag
	//////////////////////////////////////////////////////////
	private boolean _isFromDb = false;

	//////////////////////////////////////////////////////////
	// use flags
	//////////////////////////////////////////////////////////
	private int flags = 0;


	//////////////////////////////////////////////////////////
	//
	//  Stuff for defaults
	//
	//////////////////////////////////////////////////////////
	private static final AttrValue NULL_NUMBER_ATTRVALUE =
			new AttrValue(BasicTypeEnum.NUMBER_ENUM);
	private static final AttrValue NULL_INTEGER_ATTRVALUE =
			new AttrValue(BasicTypeEnum.INTEGER_ENUM);
	private static final AttrValue NULL_STRING_ATTRVALUE =
			new AttrValue(BasicTypeEnum.STRING_ENUM);
	private static final AttrValue NULL_DATE_ATTRVALUE =
			new AttrValue(BasicTypeEnum.DATE_ENUM);

	/**
	 * This second set of empty instances differs from the first only by identity, which
	 * isReallyNullHackSet tests with ==; a clone of one of them is a new object and loses that
	 * identity.
	 */
	private static final AttrValue NULL_NUMBER_ATTRVALUE_IS_REALLY_NULL_HACK_SET =
			new AttrValue(BasicTypeEnum.NUMBER_ENUM);
	private static final AttrValue NULL_INTEGER_ATTRVALUE_IS_REALLY_NULL_HACK_SET =
			new AttrValue(BasicTypeEnum.INTEGER_ENUM);
	private static final AttrValue NULL_STRING_ATTRVALUE_IS_REALLY_NULL_HACK_SET =
			new AttrValue(BasicTypeEnum.STRING_ENUM);
	private static final AttrValue NULL_DATE_ATTRVALUE_IS_REALLY_NULL_HACK_SET =
			new AttrValue(BasicTypeEnum.DATE_ENUM);

	public static AttrValue getAttrValue(BasicTypeEnum type)
	{
		return getAttrValue(type, false);
	}

	/**
	 * Returns a shared empty instance rather than a new object, so callers must not mutate it. The
	 * type goes through getDbTypeFor first; any kind outside the four, including a null type,
	 * falls back to the string instance, e.g. FLAG maps to VARCHAR2 and gets
	 * NULL_STRING_ATTRVALUE.
	 */
	public static AttrValue getAttrValue(BasicTypeEnum type, boolean isReallyNullHackSet)
	{
		DbTypeEnum dbType = getDbTypeFor(type);

		if(! isReallyNullHackSet)
		{
			switch (dbType.num)
			{
				case DbTypeEnum.NUMBER:
					return NULL_NUMBER_ATTRVALUE;
				case DbTypeEnum.INTEGER:
					return NULL_INTEGER_ATTRVALUE;
				case DbTypeEnum.VARCHAR2:
					return NULL_STRING_ATTRVALUE;
				case DbTypeEnum.DATE:
					return NULL_DATE_ATTRVALUE;
				default:
					return NULL_STRING_ATTRVALUE;
			}
		}
		else
		{
			switch (dbType.num)
			{
				case DbTypeEnum.NUMBER:
					return NULL_NUMBER_ATTRVALUE_IS_REALLY_NULL_HACK_SET;
				case DbTypeEnum.INTEGER:
					return NULL_INTEGER_ATTRVALUE_IS_REALLY_NULL_HACK_SET;
				case DbTypeEnum.VARCHAR2:
					return NULL_STRING_ATTRVALUE_IS_REALLY_NULL_HACK_SET;
				case DbTypeEnum.DATE:
					return NULL_DATE_ATTRVALUE_IS_REALLY_NULL_HACK_SET;
				default:
					return NULL_STRING_ATTRVALUE_IS_REALLY_NULL_HACK_SET;
			}
		}
	}


	//////////////////////////////////////////////////////////
	//
	//  This thang is for making date formatters on the fly
	//
	//////////////////////////////////////////////////////////
	private static ThreadLocal m_dateContext = new ThreadLocal()
	{
		// ThreadLocal calls this lazily on a thread's first get, so each thread formats dates with
		// its own DateContext and none is shared between threads.
		protected Object initialValue()
		{
			return new DateContext();
		}
	};


	public AttrValue(double dblValue, java.util.Date dateValue,
			String strValue, String dbType, int modUserId, Date modTime)
			throws AustinException
	{
		// Counts the instance in the MemoryMonitor; finalize decrements the same counter name, so
		// every constructor path must go through _init.
		_init();
		if (null != dbType)
		{
			_basic_type = BasicTypeEnum.getEnumFromDbName(dbType);
		}
		// The string is set first because setValueString(null) calls setNull, which would wipe a
		// date or number already stored; the number goes last because setValueNumeric reads
		// _basic_type to decide between the long and double slot.
		setValueString(strValue);
		setValueDate(dateValue);
		setValueNumeric(dblValue);
		_modUserId = modUserId;
		_modTime = modTime;
	}

	/**
	 * Every other constructor delegates here, so each instance starts with its type set and all
	 * slots at their empty sentinels before any value is stored.
	 */
	private AttrValue(BasicTypeEnum basic_type)
	{
		_init();
		_basic_type = basic_type;
		setNull();
	}

	private void _init()
	{
		MemoryMonitor.getAustinCounter().increment(CLASSNAME);
	}

	public void finalize()
	{
		MemoryMonitor.getAustinCounter().decrement(AttrValue.class.getName());
	}

	public AttrValue(double attr) throws AustinException
	{
		this(BasicTypeEnum.NUMBER_ENUM);
		setValueDouble(attr);
	}

	public AttrValue(long attr) throws AustinException
	{
		this(BasicTypeEnum.INTEGER_ENUM);
		setValueLong(attr);
	}

	public AttrValue(String attr) throws AustinException
	{
		this(BasicTypeEnum.STRING_ENUM);
		setValueString(attr);
	}

	public AttrValue(java.util.Date attr) throws AustinException
	{
		this(BasicTypeEnum.DATE_ENUM);
		setValueDate(attr);
	}

	public AttrValue(String value, BasicTypeEnum bte) throws AustinException
	{
		this (value, bte, true);
	}

	/**
	 * With failIfInvalid false a parse error does not escape: the raw text is kept as the string
	 * value and the failed conversion flag is set, so isNull reports false and toString returns
	 * the text unchanged.
	 */
	public AttrValue(String value, BasicTypeEnum bte, boolean failIfInvalid) throws AustinException
	{
		this(bte);

		if (failIfInvalid)
		{
			setValue(value);
		}
		else
		{
			try
			{
				setValue(value);
			}
			catch (Exception e)
			{
				// keep the raw value and mark the conversion as failed
				setFlag(FAILED_TYPE_CONVERSION_FLAG);
				setValueString(value);
			}
		}
	}

	/**
	 * Always records the value as an unconverted raw string with the failed conversion flag set,
	 * skipping any parsing for bte.
	 */
	public AttrValue(String value, boolean haserror, BasicTypeEnum bte)
			throws AustinException
	{
		this(bte);
		setFlag(FAILED_TYPE_CONVERSION_FLAG);
		setValueString(value);
	}

	/**
	 * Item attribute rows carry no modification data here, so the user id becomes -1 and the time
	 * null; the value is decoded by the full constructor from type.db.
	 */
	public AttrValue(BasicTypeEnum type, GenCtgItaItemAttributes attr)
			throws AustinException
	{
		this(attr.getValueNumeric(), attr.getValueDate(), attr.getValueString(),
				type.db, -1, null);
	}

	public AttrValue(BasicTypeEnum type, GenCtgCabCategoryAttributes attr)
			throws AustinException
	{
		this(attr.getValueNumeric(), attr.getValueDate(), attr.getValueString(),
				type.db, attr.getModUserId(), attr.getModDate());
	}

	public boolean didTypeConversionFail()
	{
		return isFlagSet(FAILED_TYPE_CONVERSION_FLAG);
	}

	/**
	 * Validity means constructing the value throws nothing; the result object is discarded.
	 */
	public static boolean isValid(AustinContext ctx, BasicTypeEnum type,
			GenCtgItaItemAttributes attr)
	{
		try
		{
			new AttrValue(type, attr);
			return true;
		}
		catch (Exception e)
		{
			return false;
		}
	}

	/**
	 * Uses the two-argument constructor, which fails on invalid input, so any parse or range error
	 * from setValue yields false, e.g. "abc" for INTEGER_ENUM.
	 */
	public static boolean isValid(AustinContext ctx, BasicTypeEnum type,
			String value)
	{
		try
		{
			new AttrValue(value, type);
			return true;
		}
		catch (Exception e)
		{
			return false;
		}
	}


	/**
	 * True for any of the eight shared empty instances, checked by identity; these are the objects
	 * that setValue and setType must leave untouched.
	 */
	private boolean isStaticNull()
	{
		return isReallyNullHackSet() ||
				this == NULL_NUMBER_ATTRVALUE ||
				this == NULL_INTEGER_ATTRVALUE ||
				this == NULL_STRING_ATTRVALUE ||
				this == NULL_DATE_ATTRVALUE;
	}

	public boolean isReallyNullHackSet()
	{
		return this == NULL_NUMBER_ATTRVALUE_IS_REALLY_NULL_HACK_SET ||
				this == NULL_INTEGER_ATTRVALUE_IS_REALLY_NULL_HACK_SET ||
				this == NULL_STRING_ATTRVALUE_IS_REALLY_NULL_HACK_SET ||
				this == NULL_DATE_ATTRVALUE_IS_REALLY_NULL_HACK_SET;
	}

	/**
	 * Flags form a bit mask; FAILED_TYPE_CONVERSION_FLAG is 2, so setting it ORs bit 1 into flags
	 * without touching other bits.
	 */
	private void setFlag(int flag)
	{
		flags |= flag;
	}

	private boolean isFlagSet(int flag)
	{
		return (flags & flag) == flag;
	}

	 public int compareTo(Object o)
	 {
	 	return compareTo(o, false, null);
	 }

	
	 /**
	  * A type mismatch always returns 1, in either order, so mixed types do not sort consistently.
	  * A null value sorts before a non-null one. Strings use the collator from ctx when one is
	  * given, and plain string order otherwise. The one-argument compareTo passes null.
	  */
	 public int compareTo(Object o, boolean bIgnoreCase, AustinContext ctx)
	 {
		AttrValue that = (AttrValue) o;

		if (this.getDbType() != that.getDbType())
		{
			return 1;
		}

		if (this.isNull() && that.isNull())
		{
			return 0;
		}

		if (that.isNull())
		{
			return 1;
		}

		if(this.isNull())
		{
			return -1;
		}

		// Both sides are non-null and of the same database kind here; numbers go through
		// Double.compareTo and Long.compareTo, dates through Date.compareTo.
		switch (getDbType().num)
		{

		case DbTypeEnum.NUMBER:
			return new Double(getValueDouble())
					.compareTo(new Double(that.getValueDouble()));
		case DbTypeEnum.INTEGER:
			return new Long(getValueLong())
					.compareTo(new Long(that.getValueLong()));
		case DbTypeEnum.VARCHAR2:
			if (ctx == null)
			{
				if (bIgnoreCase)
				{
					// Case is ignored by upper-casing both strings before comparing, not by a
					// case-insensitive comparator.
					return getValueString().toUpperCase().compareTo(that.getValueString().toUpperCase());
				}
				return getValueString().compareTo(that.getValueString());
			}
			if (bIgnoreCase)
			{
				return ctx.getLocaleContext().getCollator().compare(getValueString().toUpperCase(), that.getValueString().toUpperCase());
			}
			return ctx.getLocaleContext().getCollator().compare(getValueString(), that.getValueString());
		case DbTypeEnum.DATE:
			return this.getValueDate().compareTo(that.getValueDate());
		default:
			return 1;
		}

	 }

	 /**
	  * Emptiness depends on the database kind: a number or integer equal to its MIN_VALUE
	  * sentinel, an empty or null string, or a null date. Because getValueString returns "" for no
	  * value, null and "" strings both count as null.
	  */
	 public boolean isNull()
	 {
		//if the conversion failed, its not null, the value should be returned as is
		if (didTypeConversionFail())
			return false;

		switch (getDbType().num)
		{
		case DbTypeEnum.NUMBER:
			return isDoubleNull(getValueDouble());
		case DbTypeEnum.INTEGER:
			return isLongNull(getValueLong());
		case DbTypeEnum.VARCHAR2:
			return StringUtils.isEmpty(getValueString());
		case DbTypeEnum.DATE:
			return getValueDate() == null;
		default:
			return true;
		}
	 }

	/**
	 * For integer types the double is truncated toward zero by longValue, e.g. 42.9 becomes 42,
	 * and the Double.MIN_VALUE sentinel is carried over as Long.MIN_VALUE; the double slot is left
	 * as it was. A null type falls through to the double slot.
	 */
	private void setValueNumeric(double dbl_value) {

		if (null != getDbType() && (DbTypeEnum.INTEGER_ENUM == getDbType()))
		{

			if (dbl_value != Double.MIN_VALUE)
			{
				Double dbl = new Double(dbl_value);
				setValueLong(dbl.longValue());
			}
			else
			{
				setValueLong(Long.MIN_VALUE);
			}

		}
		else
		{
			setValueDouble(dbl_value); 
		}

	}

	private void setValueDouble(double attr)
	{
		_doubleAttr = attr;
	}

	private void setValueLong(long attr)
	{
		_longAttr = attr;
	}

	private void setValueDate(Date attr)
	{
		_dateAttr = attr;
	}

	/**
	 * Storing a whole string always discards any row fragments, and storing null resets every slot
	 * through setNull.
	 */
	private void setValueString(String attr)
	{
		_stringAttr = attr;
		m_hmDataFragments = null;

		if (attr == null)
		{
			setNull();
		}
	}

	/**
	 * Changes the type and moves the value into the slot the new kind uses; shared empty instances
	 * and failed conversions keep their old type. Each branch reads the old value before setNull
	 * clears all slots, then stores it again through a setter that follows the new type.
	 */
	void setType(BasicTypeEnum type) throws AustinException
	{
		if (isStaticNull() || didTypeConversionFail())
		{
			return;
		}

		if (this.getBasicType() != type)
		{
			_basic_type = type;

			switch (this.getDbType().num)
			{
			case DbTypeEnum.NUMBER:

				double dbl = this.getValueDouble();
				long lngValue = this.getValueLong();

				setNull();
				// Coming from an integer, the double slot still holds its sentinel, so the long is
				// used: INTEGER 42 becomes NUMBER 42.0.
				if (dbl == Double.MIN_VALUE && lngValue != Long.MIN_VALUE)
				{
					setValueNumeric(lngValue);
				}
				else
				{
					setValueNumeric(dbl);
				}

				break;
			case DbTypeEnum.INTEGER:

				long lng = this.getValueLong();
				double d = this.getValueDouble();

				setNull();

				// Coming from a number, the long slot is empty, so the double is converted: NUMBER
				// 42.9 becomes INTEGER 42 through setValueNumeric.
				if (lng != Long.MIN_VALUE)
				{
					setValueNumeric(lng);
				}
				else
				{
					setValueNumeric(d);
				}

				break;
			case DbTypeEnum.VARCHAR2:

				// getValueString joins any row fragments before setNull drops them, and returns ""
				// for no value, so the string is stored again as "" rather than null.
				String str = this.getValueString();

				setNull();
				setValueString(str);
				break;

			case DbTypeEnum.DATE:

				Date date = this.getValueDate();

				setNull();
				setValueDate(date);
				break;
			default:
				throw new AustinException("Invalid type passed " + type.db);
			}
		}
	}

	public int getModUserId()
	{
		return _modUserId;
	}

	public Date getModTime()
	{
		return _modTime;
	}

	public void setIsFromDb(boolean val)
	{
		_isFromDb = val;
	}

	public boolean isFromDb()
	{
		return _isFromDb;
	}

	/**
	 * Resets every slot to its empty sentinel; the type, modification data and flags are kept.
	 */
	private final void setNull()
	{
		_stringAttr = null;
		m_hmDataFragments = null;
		_longAttr = Long.MIN_VALUE;
		_doubleAttr = Double.MIN_VALUE;
		_dateAttr = null;
	}

	/**
	 * Parses text according to the database kind of the current type. Shared empty instances
	 * return at once so they never gain a value. An empty string gives the empty value for
	 * numbers, integers and dates.
	 */
	private void setValue(String value) throws AustinException
	{
		if (isStaticNull())
		{
			return;
		}

		switch (getDbType().num)
		{
		case DbTypeEnum.NUMBER:
			if (StringUtils.isEmpty(value))
			{
				setNull();
			}
			else
			{
				try
				{
					// The parsed double is stored before the range check, so an out-of-range value
					// such as a 16-character number is already held when the exception is thrown.
					_doubleAttr = Double.parseDouble(value);
					if (!AttrValue.isNumberInRange(value))
					{
						throw new AustinException("Number ["+value+"] out of range");
					}
				}
				catch (NumberFormatException nfe)
				{
					throw new AustinException("Invalid Number: [" + value.toString() + "]");
				}
			}

			break;

		case DbTypeEnum.INTEGER:
			if (StringUtils.isEmpty(value))
			{
				setNull();
			}
			else
			{
				try
				{
					// Long.parseLong accepts only plain integers, so "22.0" or "1e3" fail and
					// become "Invalid Number".
					_longAttr = Long.parseLong(value);
				}
				catch (NumberFormatException nfe)
				{
					throw new AustinException("Invalid Number: [" + value.toString() + "]");
				}
			}

			break;

		case DbTypeEnum.VARCHAR2:
			// Flag values are normalized to upper case: "true" is stored as "TRUE"; anything other
			// than empty, TRUE or FALSE in any case is rejected.
			if (this.getBasicType() == BasicTypeEnum.FLAG_ENUM)
			{
				if ((value == null) || (value.length() == 0))
				{
					setNull();
				}
				else if ("TRUE".equalsIgnoreCase(value))
				{
					setValueString("TRUE");
				}
				else if ("FALSE".equalsIgnoreCase(value))
				{
					setValueString("FALSE");
				}
				else
				{
					throw new AustinException("Invalid value specified for flag attribute");
				}
			}
			else if (this.getBasicType() == BasicTypeEnum.TIMEZONE_ENUM)
			{
				// An empty time zone clears the value, and setValueString then stores the empty or
				// null input again; otherwise the text is replaced by what
				// DateUtils.parseTimeZoneValue returns.
				if ((value == null) || (value.length() == 0))
				{
					setNull();
				}
				else
					value = DateUtils.parseTimeZoneValue(value);

				setValueString(value);
			}
			else
				setValueString(value);

			break;

		case DbTypeEnum.DATE:
			java.util.Date d = null;
			if ((value != null) && (!value.equals("")))
			{
				d = DateUtils.parseDate(value);
			}
 			// A null or empty string stores a null date; other text is parsed by
 			// DateUtils.parseDate.
 			_dateAttr = d;
   			break;
		}
		return;
	}

	/**
	 * Counts characters rather than digits, so a sign or exponent counts too, and only the decimal
	 * point is excluded. Example: "1.1234567890123" is 15 characters, 14 without the point, which
	 * passes the first check, but has 13 characters after the point, more than 12, so it returns
	 * false.
	 */
	public static boolean isNumberInRange(String value) {
		
		//no more than 15 sig digits
		int decPntIdx = value.indexOf(".");
		int precision = value.length() - (decPntIdx != -1 ? 1 : 0);
		if (precision > 15) return false;
		
		//no more than 12 digits to right of decimal point
		if (decPntIdx != -1 && (value.length() - (decPntIdx + 1)) > 12)
			return false;

		return true;

	}

	/**
	 * All three value columns are cleared first, so the row holds only the column for this value's
	 * kind; an integer is widened to a double and an empty number is written as its
	 * Double.MIN_VALUE sentinel.
	 */
	public final void populateIta(GenCtgItaItemAttributes ita)
	{
		ita.setValueString(null);
		ita.setValueNumeric(Double.MIN_VALUE);
		ita.setValueDate(null);
		switch(getDbType().num)
		{
			case DbTypeEnum.NUMBER:
			{
				ita.setValueNumeric(this.getValueDouble());
				break;
			}
			case DbTypeEnum.INTEGER:
			{
				ita.setValueNumeric(this.getValueLong());
				break;
			}
			case DbTypeEnum.VARCHAR2:
			{
				ita.setValueString(this.getValueString());
				break;
			}
			case DbTypeEnum.DATE:
			{
				ita.setValueDate(this.getValueDate());
				break;
			}
		}
	}

	/**
	 * Same as populateIta for a category row: clear the string, numeric and date columns, then
	 * write the one this kind uses.
	 */
	public final void populateCab(GenCtgCabCategoryAttributes cab)
	{
		cab.setValueString(null);
		cab.setValueNumeric(Double.MIN_VALUE);
		cab.setValueDate(null);
		switch(getDbType().num)
		{
			case DbTypeEnum.NUMBER:
			{
				cab.setValueNumeric(this.getValueDouble());
				break;
			}
			case DbTypeEnum.INTEGER:
			{
				cab.setValueNumeric(this.getValueLong());
				break;
			}
			case DbTypeEnum.VARCHAR2:
			{
				cab.setValueString(this.getValueString());
				break;
			}
			case DbTypeEnum.DATE:
			{
				cab.setValueDate(this.getValueDate());
				break;
			}
		}
	}

 
	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		// Any null value hashes as "", which is 0.
		return getSimpleValueString().hashCode();
	}

	/**
	 * Dates use Date.toString here, unlike toString, which formats through DateContext; a number
	 * 22 becomes "22.0" through double concatenation.
	 */
	public String getSimpleValueString()
	{
		if(this.isNull())
		{
			return "";
		}
		
		switch(this.getDbType().num)
		{
			case DbTypeEnum.NUMBER:
			{
				String result = this.getValueDouble() + "";	
				return result;
			}
			case DbTypeEnum.INTEGER:
			{
				return this.getValueLong() + "";
			}
			case DbTypeEnum.VARCHAR2:
			{
				return this.getValueString();
			}
			case DbTypeEnum.DATE:
			{
				return this.getValueDate() + "";
			}
			  
			default:
				return "";
		}

	}

	/**
	 * A value whose conversion failed never equals anything, not even an identical copy. Two null
	 * values of the same kind are equal, and strings are compared after both pass through
	 * StringUtils.normalizeCarriageReturnsAndLineFeeds.
	 */
	public boolean equals(AttrValue attrValue)
	{
		 if (attrValue == null) return false;

		//if the conversion failed, we can't compare it to another attr of the proper type
		if (didTypeConversionFail())
			return false;

		if(!this.getDbType().equals(attrValue.getDbType()))
		{
			return false;
		}
		else if(this.isNull() || attrValue.isNull())
		{
			return this.isNull() && attrValue.isNull();
		}

		switch(this.getDbType().num)
		{
			case DbTypeEnum.NUMBER:
			{
				return this.getValueDouble() == attrValue.getValueDouble();
			}
			case DbTypeEnum.INTEGER:
			{
				return this.getValueLong() == attrValue.getValueLong();
			}
			case DbTypeEnum.VARCHAR2:
			{
				return StringUtils.normalizeCarriageReturnsAndLineFeeds(this.getValueString()).equals(StringUtils.normalizeCarriageReturnsAndLineFeeds(attrValue.getValueString()));
			}
			case DbTypeEnum.DATE:
			{
				return this.getValueDate().equals(attrValue.getValueDate());
			}
			default:
			{
				return false;
			}
		}
	}

	public final double getValueDouble()
	{
		return _doubleAttr;
	}

	public final long getValueLong()
	{
		return _longAttr;
	}

	public final Date getValueDate()
	{
		return _dateAttr;
	}

	/**
	 * Joins the row fragments in order from key "0" to key size-1, so fragments must be numbered
	 * without gaps from 0. The joined text is stored through setValueString, which also drops the
	 * fragment map, so later calls return the stored string. Returns "" when there is no string.
	 */
	public final String getValueString()
	{
		int fragCount;

		if(!didTypeConversionFail())
		{
			int maxSearchLength = 0;
	
			// rebuild the string value from its row fragments
			if(_stringAttr == null && m_hmDataFragments != null)
			{
				fragCount = m_hmDataFragments.size();
				StringBuffer data = new StringBuffer();
				for(int i=0;i<fragCount;i++)
				{
					if(i==0)
					{
						data.append((String)m_hmDataFragments.get(Integer.toString(i)));	
					}
					else
					{
						// maxSearchLength is 0, so substring keeps each later fragment whole.
						data.append(((String)m_hmDataFragments.get(Integer.toString(i))).substring(maxSearchLength));							
					}
				}
				setValueString(data.toString());
			}
		}
		
		return _stringAttr != null ? _stringAttr : "";
	}

	/**
	 * Boxes the value, giving null for the MIN_VALUE sentinels; strings come through
	 * getValueString, so an empty string is "" rather than null.
	 */
	public final Object getValue()
	{
		switch(this.getDbType().num)
		{
			case DbTypeEnum.NUMBER:
			{
				if (getValueDouble() != Double.MIN_VALUE)
					return new Double(getValueDouble());
				else
					return null;
			}
			case DbTypeEnum.INTEGER:
			{
				if(getValueLong() != Long.MIN_VALUE)
					return new Long(getValueLong());
				else
					return null;
			}
			case DbTypeEnum.VARCHAR2:
			{
				return this.getValueString();
			}
			case DbTypeEnum.DATE:
			{
				return this.getValueDate() ;
			}
			default:
				return null;
		}
	}

	/**
	 * The first fragment clears any whole string value and all other slots through
	 * setValueString(null); the map is created after that call because setValueString sets it to
	 * null. A repeated rowOrder replaces the earlier fragment.
	 */
	protected void addRowFragment(String fragment, int rowOrder)
	{
		if(m_hmDataFragments == null)
		{
			setValueString(null);
			m_hmDataFragments = new HashMap();
		}
		m_hmDataFragments.put(Integer.toString(rowOrder), fragment);
	}

	public final String toString()
	{
		try
		{
			if (didTypeConversionFail())
				return getValueString();
			
			if (this.getDbType() == null)
				return "" + getValueString();
			
			switch (getDbType().num)
			{
				case DbTypeEnum.NUMBER:
				{
					if(getValueDouble() == Double.MIN_VALUE)
						return "";
					else
						return Double.toString(getValueDouble());
				}
				case DbTypeEnum.INTEGER:
				{
					if(getValueLong() == Long.MIN_VALUE)
						return "";
					else
						return Long.toString(getValueLong());
				}
				case DbTypeEnum.VARCHAR2:
				{
					return getValueString() != null ? getValueString() : "";
				}
				case DbTypeEnum.DATE:
				{
					// Takes this thread's DateContext from the ThreadLocal, creating it on first
					// use.
					DateContext dc = (DateContext)m_dateContext.get();
					return dc.formatJava4DBDateTimeForAttrValue(getValueDate());
				}
			}
		}
		catch(Exception e)
		{
			// Any exception while formatting is printed and turned into a message string instead
			// of being thrown.
			e.printStackTrace();
			return "Error Converting to String " + this.getValueString();
		}

		// Reached only when the database kind matches none of the four cases.
		return "INVALID VALUE";
	}

	/**
	 * Maps the type through getDbTypeFor and turns INVALID_TYPE_ENUM into null, so a missing or
	 * unmapped type gives null here.
	 */
	public final DbTypeEnum getDbType()
	{
		DbTypeEnum db = getDbTypeFor(_basic_type);

		if (db == null || db == DbTypeEnum.INVALID_TYPE_ENUM)
			return null;
		else
			return db;
	}

	public final BasicTypeEnum getBasicType()
	{
		return _basic_type;
	}

	/**
	 * Accepts exactly the four simple kinds NUMBER, INTEGER, VARCHAR2 and DATE.
	 */
	private static boolean isDbTypeValid(DbTypeEnum dte)
	{
		//the db type should just be a simple sql type
		if ((dte == DbTypeEnum.NUMBER_ENUM) || (dte ==DbTypeEnum.INTEGER_ENUM) ||
				(dte == DbTypeEnum.VARCHAR2_ENUM) || (dte ==DbTypeEnum.DATE_ENUM))
			return true;
		else
			return false;

	}

	/**
	 * True only for INTEGER, SEQUENCE and RELATIONSHIP; a null type gives false.
	 */
	private static boolean isIntegerType(BasicTypeEnum basic_type) {

		return ( (null != basic_type) && ((BasicTypeEnum.INTEGER == basic_type.num)
				|| (BasicTypeEnum.SEQUENCE == basic_type.num) || (BasicTypeEnum.RELATIONSHIP == basic_type.num) ) );
	}

	/**
	 * Returns SQL literal text for the empty value of each kind: an empty quoted string for
	 * VARCHAR2, a TIMESTAMP literal for DATE, DBConst constants for the numeric kinds, and
	 * "invalid type" otherwise.
	 */
	public static String getDbNullValueForType(DbTypeEnum type)
	{
		switch(type.num)
		{
			case DbTypeEnum.NUMBER:
			{
				return DBConst.DB_NUMBER_NULL_STR;
			}
			case DbTypeEnum.INTEGER:
			{
				return DBConst.DB_INTEGER_NULL_STR;
			}
			case DbTypeEnum.VARCHAR2:
			{
				return "''";
			}
			case DbTypeEnum.DATE:
			{
				return "TIMESTAMP('0001-01-01-00.00.00')";
			}
		}
		return "invalid type";
	}

	/**
	 * Returns the value column for the given object and value type.
	 * For string values the search column is used when searching.
	 */
	public static String getColumnNameForType(SessionBeanEnum object_type, DbTypeEnum type, boolean forSearching)
	{
		// We want ITA table for all but the category and category tree
		String synonym = "ita";
		// Category and category tree values live in the cab columns; every other object type uses
		// ita. Example: CAT_ENUM with VARCHAR2 and forSearching true gives
		// "cab_value_string_search".
		if(SessionBeanEnum.CATTREE_ENUM == object_type
			|| SessionBeanEnum.CAT_ENUM == object_type)
		{
			synonym = "cab";
		}

		switch(type.num)
		{
			case DbTypeEnum.NUMBER:
			case DbTypeEnum.INTEGER:
			{
				return new StringBuffer().append(synonym).append("_value_numeric").toString();
			}
			case DbTypeEnum.VARCHAR2:
			{
				boolean substringFlag = true;
				// substringFlag is always true, so forSearching alone picks the search column.
				if (forSearching && substringFlag)
				{
					return new StringBuffer().append(synonym).append("_value_string_search").toString();
				}
				return new StringBuffer().append(synonym).append("_value_string").toString();
			}
			case DbTypeEnum.DATE:
			{
				return new StringBuffer().append(synonym).append("_value_date").toString();
			}
		}

		return "invalid type";
	}

	public static String getColumnNameForType(SessionBeanEnum object_type, DbTypeEnum type)
	{
		return getColumnNameForType(object_type, type, true);
	}



	/**
	 * Object-type-free overloads pass CTG_ENUM, which always yields the ita prefix.
	 */
	public static String getColumnNameForType(DbTypeEnum type, boolean forSearching)
	{
		return getColumnNameForType(SessionBeanEnum.CTG_ENUM, type, forSearching);

	}

	public static String getColumnNameForType(DbTypeEnum type)
	{
		return getColumnNameForType(SessionBeanEnum.CTG_ENUM, type);
	}

	/**
	 * Same column choice as getColumnNameForType, with the cab prefix fixed.
	 */
	public static String getCABColumnNameForType(DbTypeEnum type, boolean forSearching)
	{
		switch(type.num)
		{
			case DbTypeEnum.NUMBER:
			case DbTypeEnum.INTEGER:
			{
				return "cab_value_numeric";
			}
			case DbTypeEnum.VARCHAR2:
			{
				boolean substringFlag = true;
				if (forSearching && substringFlag)
				{
					return "cab_value_string_search";
				}
				return "cab_value_string";
			}
			case DbTypeEnum.DATE:
			{
				return "cab_value_date";
			}
		}

		return "invalid type";
	}


	/**
	 * Batch columns have no separate search column for strings.
	 */
	public static String getBatchColumnNameForType(DbTypeEnum type)
	{
		switch(type.num)
		{
			case DbTypeEnum.NUMBER:
			case DbTypeEnum.INTEGER:
			{
				return "IAT_VALUE_NUMERIC";
			}
			case DbTypeEnum.VARCHAR2:
			{
				return "IAT_VALUE_STRING";
			}
			case DbTypeEnum.DATE:
			{
				return "IAT_VALUE_DATE";
			}
		}

		return "invalid type";
	}


	/**
	 * Builds SQL expression text, not a value: dates are wrapped in the DBConst date format and
	 * to-char calls, strings pass through, and any other kind goes through getIntToChar.
	 */
	public static String columnToString(common.enum_.gen.DbTypeEnum src_col_type,
			String column_name)
	{
		//conver the underlying column value to a string to be inserted into the var of
		//the destination column

		//if the source column is of string type, the column is used as is;
		//date columns are formatted, number or integer columns are converted

		if(src_col_type == common.enum_.gen.DbTypeEnum.DATE_ENUM)
		{
			return DBConst.getDateToChar(DBConst.getDateFormatStr(column_name,"DD-MON-RRRR HH24:MI:SS"));
		}
		else if(src_col_type == common.enum_.gen.DbTypeEnum.VARCHAR2_ENUM)
		{
			return column_name;
		}
		else
		{
			return DBConst.getIntToChar(column_name);
		}
	}

	/**
	 * Builds SQL text for a value: non-date kinds quote the value after
	 * StringUtils.escapeSqlExact, with integer and number casts around it; dates go through
	 * DBConst.getTimestampBindStr.
	 */
	public static String stringToColumnExact(common.enum_.gen.DbTypeEnum dst_col_type,
			String strvalue)
	{
		//given a string value in the string column, build a value for the destination column
		String retVal;
		if(dst_col_type == common.enum_.gen.DbTypeEnum.DATE_ENUM)
		{
			retVal = DBConst.getTimestampBindStr(strvalue);
		}
		else if(dst_col_type == common.enum_.gen.DbTypeEnum.INTEGER_ENUM)
		{
			retVal = SQLConstJava.formatIntegerCast("'"+StringUtils.escapeSqlExact(strvalue)+"'");
		}
		else if(dst_col_type == common.enum_.gen.DbTypeEnum.NUMBER_ENUM)
		{
			retVal = SQLConstJava.formatNumberCast("'" + StringUtils.escapeSqlExact(strvalue) + "'");
		}
		else
		{
			retVal = "'" + StringUtils.escapeSqlExact(strvalue) + "'";
		}
		return retVal;
	}

	/**
	 * Fifteen text-like basic types map to VARCHAR2, three to NUMBER, DATE to DATE and three to
	 * INTEGER; a null or any other type gives INVALID_TYPE_ENUM.
	 */
	public static DbTypeEnum getDbTypeFor(BasicTypeEnum type) {
			if (type == null)
				return DbTypeEnum.INVALID_TYPE_ENUM;
			switch(type.num)
			{
				case BasicTypeEnum.BINARY:
				case BasicTypeEnum.CATEGORY:
				case BasicTypeEnum.TIMEZONE:
				case BasicTypeEnum.FLAG:
				case BasicTypeEnum.GROUPING:
				case BasicTypeEnum.IMAGE:
				case BasicTypeEnum.IMAGE_URL:
				case BasicTypeEnum.LOOKUP_TABLE:
				case BasicTypeEnum.PASSWORD:
				case BasicTypeEnum.PERIOD:
				case BasicTypeEnum.STRING:
				case BasicTypeEnum.STRING_ENUMERATION:
				case BasicTypeEnum.THUMBNAIL_IMAGE:
				case BasicTypeEnum.THUMBNAIL_IMAGE_URL:
				case BasicTypeEnum.URL:
					return DbTypeEnum.VARCHAR2_ENUM;
				case BasicTypeEnum.CURRENCY:
				case BasicTypeEnum.NUMBER:
				case BasicTypeEnum.NUMBER_ENUMERATION:
					return DbTypeEnum.NUMBER_ENUM;
				case BasicTypeEnum.DATE:
					return DbTypeEnum.DATE_ENUM;
				case BasicTypeEnum.INTEGER:
				case BasicTypeEnum.RELATIONSHIP:
				case BasicTypeEnum.SEQUENCE:
					return DbTypeEnum.INTEGER_ENUM;
				default:
					return DbTypeEnum.INVALID_TYPE_ENUM;
			}
	}

	public static boolean isLongNull(long value)
	{
		return value == Long.MIN_VALUE;
	}

	public static boolean isDoubleNull(double value)
	{
		return value == Double.MIN_VALUE;
	}

	/**
	 * Prints success or failure for eleven equality and ordering cases.
	 */
	public static class UnitTest01
	{

		public static void main(String[] args) throws Exception
		{
			 new AustinContext();

			 int test = 1;

			 AttrValue v1 = new AttrValue("22.03", BasicTypeEnum.CURRENCY_ENUM);
			 AttrValue v2 = new AttrValue("22.03", BasicTypeEnum.CURRENCY_ENUM);

			 System.out.println("Test " + test++ + ": " + ((v1.equals(v2) && v1.compareTo(v2) == 0) ?
			 						"success" : "failure"));

			 AttrValue v11 = new AttrValue("22.0", BasicTypeEnum.CURRENCY_ENUM);
			 AttrValue v21 = new AttrValue("22", BasicTypeEnum.INTEGER_ENUM);

			 // CURRENCY maps to NUMBER and INTEGER to INTEGER, so the kinds differ: equals is
			 // false and compareTo returns 1.
			 System.out.println("Test " + test++ + ": " + ((!v11.equals(v21) && v11.compareTo(v21) != 0) ?
				 					"success" : "failure"));

			 AttrValue v12 = new AttrValue(null, BasicTypeEnum.CURRENCY_ENUM);
			 AttrValue v22 = new AttrValue("22.03", BasicTypeEnum.CURRENCY_ENUM);

			 System.out.println("Test " + test++ + ": " + ((!v12.equals(v22) && v12.compareTo(v22) != 0) ?
			 									"success" : "failure"));

			 AttrValue v13 = new AttrValue(null, BasicTypeEnum.CURRENCY_ENUM);
			 AttrValue v23 = new AttrValue(null, BasicTypeEnum.CURRENCY_ENUM);

			 System.out.println("Test " + test++ + ": " + ((v13.equals(v23) && v13.compareTo(v23) == 0) ?
			 										"success" : "failure"));

			 AttrValue v14 = new AttrValue("-22.0", BasicTypeEnum.CURRENCY_ENUM);
			 AttrValue v24 = new AttrValue("22", BasicTypeEnum.CURRENCY_ENUM);

			 System.out.println("Test " + test++ + ": " + ((!v14.equals(v24) && v14.compareTo(v24) < 0) ?
			 					"success" : "failure"));

			 AttrValue v15 = new AttrValue(null, BasicTypeEnum.STRING_ENUM);
			 AttrValue v25 = new AttrValue("", BasicTypeEnum.STRING_ENUM);

			 // null and "" both count as null strings, so they are equal and compare as 0.
			 System.out.println("Test " + test++ + ": " + ((v15.equals(v25) && v15.compareTo(v25) == 0) ?
			 					"success" : "failure"));

			 AttrValue v16 = new AttrValue("b", BasicTypeEnum.STRING_ENUM);
			 AttrValue v26 = new AttrValue("a", BasicTypeEnum.STRING_ENUM);

			 System.out.println("Test " + test++ + ": " + ((!v16.equals(v26) && v16.compareTo(v26) > 0) ?
			 					"success" : "failure"));

			 AttrValue v17 = new AttrValue("b", BasicTypeEnum.STRING_ENUM);
			 AttrValue v27 = new AttrValue(null, BasicTypeEnum.STRING_ENUM);

			 System.out.println("Test " + test++ + ": " + ((!v17.equals(v27) && v17.compareTo(v27) > 0) ?
			 					"success" : "failure"));

			 AttrValue v18 = new AttrValue(null, BasicTypeEnum.DATE_ENUM);
			 AttrValue v28 = new AttrValue(null, BasicTypeEnum.DATE_ENUM);

			 System.out.println("Test " + test++ + ": " + ((v18.equals(v28) && v18.compareTo(v28) == 0) ?
			 						"success" : "failure"));

			 Date d1 = new Date();
			 //two tests, make sure that the milliseconds in these differ!
			 Thread.sleep(2);
			 Date d2 = new Date();
			 AttrValue v19 = new AttrValue(d1);
			 AttrValue v29 = new AttrValue(d2);

			 System.out.println("Test " + test++ + ": " + ((!v19.equals(v29) && v19.compareTo(v29) < 0) ?
			 						"success" : "failure"));

			 Date d = new Date();
			 AttrValue v110 = new AttrValue(d);
			 AttrValue v210 = new AttrValue(d);

			 System.out.println("Test " + test++ + ": " + ((v110.equals(v210) && v110.compareTo(v210) == 0) ?
			 						"success" : "failure"));

		}
	}

	/**
	 * Builds the copy through the private constructor, so it is counted and starts empty, then
	 * copies every field; both Dates are cloned so the copy does not share them. The fragment map
	 * is left null in the copy; only _stringAttr is copied.
	 */
	public Object clone() throws CloneNotSupportedException
	{
		AttrValue copy = null;
		try 
		{
			copy = new AttrValue(this._basic_type);
			copy._doubleAttr = this._doubleAttr;
			copy._longAttr = this._longAttr;
			copy._stringAttr = this._stringAttr;
			copy._dateAttr = this._dateAttr != null ? (Date) this._dateAttr.clone() : null;
			copy.m_hmDataFragments = null;
			copy._modUserId = this._modUserId;
			copy._modTime = this._modTime != null ? (Date) this._modTime.clone() : null;
			copy._isFromDb = this._isFromDb;
			copy.flags = this.flags;
		} 
		catch (Exception e)  {		}
		return copy;
	}
	
}

/*
 * Holds one feed record as eleven int fields and seven String fields, which start at -1 and the
 * empty string, so an object from the no-argument constructor already carries those defaults. The
 * full constructor sets all eighteen fields at once. It turns null strings into "" through
 * StringUtils.checkString and then applies StringUtils.checkStringLength with a limit for each
 * field. The String setters use the same limits but skip the null replacement, and the int setters
 * store values unchanged. Getters return fields as stored, toString prints every field on its own
 * line, and clone gives a field-for-field copy.
 */
package common.gendb;

import common.util.StringUtils;

/**
 * Class <code>GenCtgFeeFeed</code> represents a row in the table
 * 'tctg_fee_feed'.
 */
public class GenCtgFeeFeed implements Cloneable
{

  /** An empty array of GenCtgFeeFeed. */
  public static final GenCtgFeeFeed[] EMPTY_ARRAY = new GenCtgFeeFeed[0];


  // /////////////////////////////////////////////////////////////////
  //
  // Member variables
  //
  // /////////////////////////////////////////////////////////////////

  /** The column 'COMPANY_ID' for the object. */
  protected int      m_companyId     = -1;

  /** The column 'CTG_SPEC_FEED_ID' for the object. */
  protected int      m_feedId        = -1;

  /** The column 'CTG_SPEC_FEED_NAME' for the object. */
  protected String   m_name          = "";

  /** The column 'CTG_SPEC_FEED_TYPE' for the object. */
  protected String   m_feedType      = "";

  /** The column 'CTG_SPEC_FEED_SEMANTICS' for the object. */
  protected String   m_feedSemantics = "";

  /**
   * The column 'DS_ID_REFERENCE' is a key that associates this record with a
   * data source.
   */
  protected int      m_dataSourceId  = -1;

  /**
   * The column 'CTG_SPEC_ID_REFERENCE' is a key that associates this record with
   * a file specification.
   */
  protected int      m_fileSpecId    = -1;

  /** The column 'CTG_SPEC_FEED_SCRIPT' for the object. */
  protected String   m_scriptPath    = "";

  /** The column 'CTG_ID' for the object. */
  protected int      m_ctgId         = -1;

  /** The column 'CTG_SPEC_MAP_ID' for the object. */
  protected int      m_specMapId     = -1;

  /** The column 'CONTENT_TEMPLATE_ID_REFERENCE' for the object. */
  protected int      m_ctrId         = -1;

  /** The column 'CTG_SPEC_FEED_DOCSTORE_PATH' for the object. */
  protected String   m_docStorePath  = "";

  /** An identification number of a fetch job. */
  protected int      m_fetchJobId    = -1;

  /** An identification number of a load job. */
  protected int      m_loadJobId     = -1;

  /**
   * An identification number of a request which created a feed out of a
   * data source instance.
   */
  protected int      m_requestId     = -1;

  /** The column 'CTG_SPEC_FEED_CHARSET' for the object. */
  protected String   m_charsetName   = "";

  /**
   * Extra parameters to configure the feed processing. The format is a String
   * of name-value pairs separated by delimiters ";" and/or "=".
   */
  protected String   m_extraAttribs  = "";

  /**
   * An identification number of an object group which implicitly belongs to this
   * record.
   */
  protected int      m_objectGroupId = -1;


  // /////////////////////////////////////////////////////////////////
  //
  // Constructors
  //
  // /////////////////////////////////////////////////////////////////

  /** Creates a new GenCtgFeeFeed instance. */
  public GenCtgFeeFeed()
  {
  }


  /**
   * Creates a new instance of GenCtgFeeFeed with primary key value and other
   * column values.
   * 
   * @param companyId
   *          the value of column 'COMPANY_ID'.
   * @param feedId
   *          the value of column 'CTG_SPEC_FEED_ID'.
   * @param name
   *          the value of column 'CTG_SPEC_FEED_NAME'.
   * @param feedType
   *          the value of column 'CTG_SPEC_FEED_TYPE'.
   * @param feedSemantics
   *          the value of column 'CTG_SPEC_FEED_SEMANTICS'.
   * @param dataSourceId
   *          the value of column 'DS_ID_REFERENCE'.
   * @param fileSpecId
   *          the value of column 'CTG_SPEC_ID_REFERENCE'.
   * @param scriptPath
   *          the value of column 'CTG_SPEC_FEED_SCRIPT'.
   * @param ctgId
   *          the value of column 'CTG_ID'.
   * @param specMapId
   *          the value of column 'CTG_SPEC_MAP_ID'.
   * @param ctrId
   *          the value of column 'CONTENT_TEMPLATE_ID_REFERENCE'.
   * @param docStorePath
   *          the value of column 'CTG_SPEC_FEED_DOCSTORE_PATH'.
   * @param fetchJobId
   *          An identification number of a fetch job.
   * @param loadJobId
   *          An identification number of a load job.
   * @param requestId
   *          An identification number of a request which created a feed out of a
   *          data source instance.
   * @param charsetName
   *          the value of column 'CTG_SPEC_FEED_CHARSET'.
   * @param extraAttribs
   *          Extra parameters to configure the feed processing. The format is a
   *          String of name-value pairs separated by delimiters ";" and/or "=".
   * @param objectGroupId
   *          An identification number of an object group which implicitly belongs
   *          to this record.
   */
  public GenCtgFeeFeed(int companyId, int feedId, String name, String feedType,
                       String feedSemantics, int dataSourceId, int fileSpecId,
                       String scriptPath, int ctgId, int specMapId, int ctrId,
                       String docStorePath, int fetchJobId, int loadJobId,
                       int requestId, String charsetName, String extraAttribs,
                       int objectGroupId)
  {
    // Int arguments are stored with no range check, so -1, 0 or any other value passes straight
    // through; only the String arguments are normalized.
    this.m_companyId = companyId;
    // Stored as given, like every int column in this constructor.
    this.m_feedId = feedId;
    // checkString runs first so that a null name becomes "" before the length check with limit
    // 100, the same limit setName applies.
    this.m_name = StringUtils.checkStringLength(StringUtils.checkString(name, ""),
                                                100);
    // Same two-step handling with limit 30, matching setFeedType.
    this.m_feedType = StringUtils.checkStringLength(StringUtils.checkString(feedType,
                                                                            ""),
                                                    30);
    // Limit 30, the same as the feed type and as setFeedSemantics.
    this.m_feedSemantics = StringUtils.checkStringLength(StringUtils.checkString(feedSemantics,
                                                                                 ""),
                                                         30);
    // Stored as given; nothing here checks that a data source with this id exists.
    this.m_dataSourceId = dataSourceId;
    // Stored as given, with no lookup of the referenced specification.
    this.m_fileSpecId = fileSpecId;
    // Limit 256, matching setScriptPath; the text is stored, not resolved or checked as a file
    // path.
    this.m_scriptPath = StringUtils.checkStringLength(StringUtils.checkString(scriptPath,
                                                                              ""),
                                                      256);
    // Stored as given.
    this.m_ctgId = ctgId;
    // Stored as given.
    this.m_specMapId = specMapId;
    // Stored as given.
    this.m_ctrId = ctrId;
    // Limit 200, matching setDocStorePath.
    this.m_docStorePath = StringUtils.checkStringLength(StringUtils.checkString(docStorePath,
                                                                                ""),
                                                        200);
    // Stored as given; no job is looked up or started here.
    this.m_fetchJobId = fetchJobId;
    // Stored as given.
    this.m_loadJobId = loadJobId;
    // Stored as given.
    this.m_requestId = requestId;
    // Limit 200, matching setCharsetName; the name is kept as text and not looked up as a Java
    // Charset, so an unknown name is accepted.
    this.m_charsetName = StringUtils.checkStringLength(StringUtils.checkString(charsetName,
                                                                               ""),
                                                       200);
    // Limit 4000, the largest in this class and matching setExtraAttribs; the name-value format is
    // neither parsed nor validated here, so the whole text is kept as one string.
    this.m_extraAttribs = StringUtils.checkStringLength(StringUtils.checkString(extraAttribs,
                                                                                ""),
                                                        4000);
    // The last of the eighteen assignments; after it no field still holds its initializer default
    // unless the argument equalled that default.
    this.m_objectGroupId = objectGroupId;
  }


  // /////////////////////////////////////////////////////////////////
  //
  // set/get methods
  //
  // /////////////////////////////////////////////////////////////////

  /**
   * Returns the value of column 'COMPANY_ID'.
   */
  public int getCompanyId()
  {
    // Plain field read; an object made with the no-argument constructor returns -1 until a setter
    // or the full constructor supplies a value.
    return this.m_companyId;
  }


  /**
   * Sets the value of column 'COMPANY_ID'.
   * 
   * @param companyId
   *          the new value of column 'COMPANY_ID'.
   */
  public void setCompanyId(int companyId)
  {
    // Any int is accepted, including negatives and zero, without validation.
    this.m_companyId = companyId;
  }


  /**
   * Returns the value of column 'CTG_SPEC_FEED_ID'.
   */
  public int getFeedId()
  {
    // Returns -1 for an object whose feed id has not been set.
    return this.m_feedId;
  }


  /**
   * Sets the value of column 'CTG_SPEC_FEED_ID'.
   * 
   * @param feedId
   *          the new value of column 'CTG_SPEC_FEED_ID'.
   */
  public void setFeedId(int feedId)
  {
    // Stored unchanged; nothing keeps feed ids unique across objects.
    this.m_feedId = feedId;
  }


  /**
   * Returns the value of column 'CTG_SPEC_FEED_NAME'.
   */
  public String getName()
  {
    // Returns the stored reference; since String is immutable, callers cannot change the field
    // through it. A fresh no-argument object returns "".
    return this.m_name;
  }


  /**
   * Sets the value of column 'CTG_SPEC_FEED_NAME'.
   * 
   * @param name
   *          the new value of column 'CTG_SPEC_FEED_NAME'.
   */
  public void setName(String name)
  {
    // Unlike the constructor, no checkString call comes first, so what a null argument becomes
    // depends on checkStringLength alone; the limit 100 matches the constructor's.
    this.m_name = StringUtils.checkStringLength(name, 100);
  }


  /**
   * Returns the value of column 'CTG_SPEC_FEED_TYPE'.
   */
  public String getFeedType()
  {
    // Returns the stored text, which passed the 30 limit when it was set.
    return this.m_feedType;
  }


  /**
   * Sets the value of column 'CTG_SPEC_FEED_TYPE'.
   * 
   * @param feedType
   *          the new value of column 'CTG_SPEC_FEED_TYPE'.
   */
  public void setFeedType(String feedType)
  {
    // Applies the same 30 limit as the constructor but without the null-to-empty step.
    this.m_feedType = StringUtils.checkStringLength(feedType, 30);
  }


  /**
   * Returns the value of column 'CTG_SPEC_FEED_SEMANTICS'.
   */
  public String getFeedSemantics()
  {
    // Returns "" until a value is set, because of the field initializer.
    return this.m_feedSemantics;
  }


  /**
   * Sets the value of column 'CTG_SPEC_FEED_SEMANTICS'.
   * 
   * @param feedSemantics
   *          the new value of column 'CTG_SPEC_FEED_SEMANTICS'.
   */
  public void setFeedSemantics(String feedSemantics)
  {
    // Same 30 limit as the constructor, with no null replacement first.
    this.m_feedSemantics = StringUtils.checkStringLength(feedSemantics, 30);
  }


  /**
   * Returns the value of column 'DS_ID_REFERENCE'. This column is a key that
   * associates this record with a data source.
   */
  public int getDataSourceId()
  {
    // Returns -1 when no data source id has been set.
    return this.m_dataSourceId;
  }


  /**
   * Sets the value of column 'DS_ID_REFERENCE'. This column is a key that
   * associates this record with a data source.
   * 
   * @param dataSourceId
   *          the new value of column 'DS_ID_REFERENCE'. This column is a key that
   *          associates this record with a data source.
   */
  public void setDataSourceId(int dataSourceId)
  {
    // Stored unchanged, with no check that the id refers to an existing data source.
    this.m_dataSourceId = dataSourceId;
  }


  /**
   * Returns the value of column 'CTG_SPEC_ID_REFERENCE'. This column is a key
   * that associates this record with a file specification.
   */
  public int getFileSpecId()
  {
    // Returns -1 when no specification id has been set.
    return this.m_fileSpecId;
  }


  /**
   * Sets the value of column 'CTG_SPEC_ID_REFERENCE'. This column is a key that
   * associates this record with a file specification.
   * 
   * @param fileSpecId
   *          the new value of column 'CTG_SPEC_ID_REFERENCE'. This column is a
   *          key that associates this record with a file specification.
   */
  public void setFileSpecId(int fileSpecId)
  {
    // Stored unchanged, with no validation.
    this.m_fileSpecId = fileSpecId;
  }


  /**
   * Returns the value of column 'CTG_SPEC_FEED_SCRIPT'.
   */
  public String getScriptPath()
  {
    // Returns the stored path text, which went through the 256 limit when it was set.
    return this.m_scriptPath;
  }


  /**
   * Sets the value of column 'CTG_SPEC_FEED_SCRIPT'.
   * 
   * @param scriptPath
   *          the new value of column 'CTG_SPEC_FEED_SCRIPT'.
   */
  public void setScriptPath(String scriptPath)
  {
    // Same 256 limit as the constructor; a null argument skips the checkString step the
    // constructor applies.
    this.m_scriptPath = StringUtils.checkStringLength(scriptPath, 256);
  }


  /**
   * Returns the value of column 'CTG_ID'.
   */
  public int getCtgId()
  {
    // Returns -1 until a value is set.
    return this.m_ctgId;
  }


  /**
   * Sets the value of column 'CTG_ID'.
   * 
   * @param ctgId
   *          the new value of column 'CTG_ID'.
   */
  public void setCtgId(int ctgId)
  {
    // Stored unchanged.
    this.m_ctgId = ctgId;
  }


  /**
   * Returns the value of column 'CTG_SPEC_MAP_ID'.
   */
  public int getSpecMapId()
  {
    // Returns -1 until a value is set.
    return this.m_specMapId;
  }


  /**
   * Sets the value of column 'CTG_SPEC_MAP_ID'.
   * 
   * @param specMapId
   *          the new value of column 'CTG_SPEC_MAP_ID'.
   */
  public void setSpecMapId(int specMapId)
  {
    // Stored unchanged.
    this.m_specMapId = specMapId;
  }


  /**
   * Returns the value of column 'CONTENT_TEMPLATE_ID_REFERENCE'.
   */
  public int getCtrId()
  {
    // Returns -1 until a value is set.
    return this.m_ctrId;
  }


  /**
   * Sets the value of column 'CONTENT_TEMPLATE_ID_REFERENCE'.
   * 
   * @param ctrId
   *          the new value of column 'CONTENT_TEMPLATE_ID_REFERENCE'.
   */
  public void setCtrId(int ctrId)
  {
    // Stored unchanged.
    this.m_ctrId = ctrId;
  }


  /**
   * Returns the value of column 'CTG_SPEC_FEED_DOCSTORE_PATH'.
   */
  public String getDocStorePath()
  {
    // Returns the stored path, which went through the 200 limit when it was set.
    return this.m_docStorePath;
  }


  /**
   * Sets the value of column 'CTG_SPEC_FEED_DOCSTORE_PATH'.
   * 
   * @param docStorePath
   *          the new value of column 'CTG_SPEC_FEED_DOCSTORE_PATH'.
   */
  public void setDocStorePath(String docStorePath)
  {
    // Same 200 limit as the constructor, without the null-to-empty step.
    this.m_docStorePath = StringUtils.checkStringLength(docStorePath, 200);
  }


  /**
   * Returns An identification number of a fetch job.
   */
  public int getFetchJobId()
  {
    // Returns -1 until a fetch job id is set.
    return this.m_fetchJobId;
  }


  /**
   * Sets An identification number of a fetch job.
   * 
   * @param fetchJobId
   *          the new value of column An identification number of a fetch job.
   */
  public void setFetchJobId(int fetchJobId)
  {
    // Stored unchanged; setting it does not affect the load job id or the request id.
    this.m_fetchJobId = fetchJobId;
  }


  /**
   * Returns An identification number of a load job.
   */
  public int getLoadJobId()
  {
    // Returns -1 until a load job id is set.
    return this.m_loadJobId;
  }


  /**
   * Sets An identification number of a load job.
   * 
   * @param loadJobId
   *          the new value of column An identification number of a load job.
   */
  public void setLoadJobId(int loadJobId)
  {
    // Stored unchanged, independent of the fetch job id.
    this.m_loadJobId = loadJobId;
  }


  /**
   * Returns An identification number of a request which created a feed out of a
   * data source instance.
   */
  public int getRequestId()
  {
    // Returns -1 until a request id is set.
    return this.m_requestId;
  }


  /**
   * Sets An identification number of a request which created a feed out of a
   * data source instance.
   * 
   * @param requestId
   *          the new value of column An identification number of a request which
   *          created a feed out of a data source instance.
   */
  public void setRequestId(int requestId)
  {
    // Stored unchanged.
    this.m_requestId = requestId;
  }


  /**
   * Returns the value of column 'CTG_SPEC_FEED_CHARSET'.
   */
  public String getCharsetName()
  {
    // Returns the stored charset name, or "" on a fresh no-argument object.
    return this.m_charsetName;
  }


  /**
   * Sets the value of column 'CTG_SPEC_FEED_CHARSET'.
   * 
   * @param charsetName
   *          the new value of column 'CTG_SPEC_FEED_CHARSET'.
   */
  public void setCharsetName(String charsetName)
  {
    // Same 200 limit as the constructor, with no null replacement first.
    this.m_charsetName = StringUtils.checkStringLength(charsetName, 200);
  }


  /**
   * Returns Extra parameters to configure the feed processing. The format is a
   * String of name-value pairs separated by delimiters ";" and/or "=".
   */
  public String getExtraAttribs()
  {
    // Returns the whole attribute string unparsed; callers that need single name-value pairs must
    // split it on ";" and "=" themselves.
    return this.m_extraAttribs;
  }


  /**
   * Sets Extra parameters to configure the feed processing. The format is a
   * String of name-value pairs separated by delimiters ";" and/or "=".
   * 
   * @param extraAttribs
   *          the new value of column Extra parameters to configure the feed
   *          processing. The format is a String of name-value pairs separated by
   *          delimiters ";" and/or "=".
   */
  public void setExtraAttribs(String extraAttribs)
  {
    // Same 4000 limit as the constructor; the value is not split or checked against the name-value
    // format.
    this.m_extraAttribs = StringUtils.checkStringLength(extraAttribs, 4000);
  }


  /**
   * Returns An identification number of an object group which implicitly belongs
   * to this record.
   */
  public int getObjectGroupId()
  {
    // Returns -1 until an object group id is set.
    return this.m_objectGroupId;
  }


  /**
   * Sets An identification number of an object group which implicitly belongs to
   * this record.
   * 
   * @param objectGroupId
   *          the new value of column An identification number of an object group
   *          which implicitly belongs to this record.
   */
  public void setObjectGroupId(int objectGroupId)
  {
    // Stored unchanged.
    this.m_objectGroupId = objectGroupId;
  }


  /**
   * Builds a multi-line dump with one line per field, in declaration order, each written as four
   * spaces, the field name, " = " and the value in single quotes. The lines sit between a "<==
   * object 'GenCtgFeeFeed'" header line and a closing "==>" line.
   */
  public String toString()
  {
    // For example, a fresh no-argument object gives lines such as "    m_companyId = '-1'" and "
    // m_name = ''". Int fields go through StringBuffer.append(int), and a String field holding
    // null would print as the word null, which is how StringBuffer appends a null String.
    return new StringBuffer().append("<== object 'GenCtgFeeFeed'\n").append(
                                                                             "    m_companyId = '").append(
                                                                                                       this.m_companyId).append(
                                                                                                                                 "'\n").append(
                                                                                                                                               "    m_feedId = '").append(
                                                                                                                                                                      this.m_feedId).append(
                                                                                                                                                                                             "'\n").append(
                                                                                                                                                                                                           "    m_name = '").append(
                                                                                                                                                                                                                                this.m_name).append(
                                                                                                                                                                                                                                                     "'\n").append(
                                                                                                                                                                                                                                                                   "    m_feedType = '").append(
                                                                                                                                                                                                                                                                                            this.m_feedType).append(
                                                                                                                                                                                                                                                                                                                    "'\n").append(
                                                                                                                                                                                                                                                                                                                                  "    m_feedSemantics = '").append(
                                                                                                                                                                                                                                                                                                                                                               this.m_feedSemantics).append(
                                                                                                                                                                                                                                                                                                                                                                                            "'\n").append(
                                                                                                                                                                                                                                                                                                                                                                                                              "    m_dataSourceId = '").append(
                                                                                                                                                                                                                                                                                                                                                                                                                           this.m_dataSourceId).append(
                                                                                                                                                                                                                                                                                                                                                                                                                                                       "'\n").append(
                                                                                                                                                                                                                                                                                                                                                                                                                                                                     "    m_fileSpecId = '").append(
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                this.m_fileSpecId).append(
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                          "'\n").append(
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                        "    m_scriptPath = '").append(
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                   this.m_scriptPath).append(
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                         "'\n").append(
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                       "    m_ctgId = '").append(
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                       this.m_ctgId).append(
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                       "'\n").append(
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                     "    m_specMapId = '").append(
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                   this.m_specMapId).append(
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                 "'\n").append(
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                               "    m_ctrId = '").append(
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                    this.m_ctrId).append(
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                   "'\n").append(
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                 "    m_docStorePath = '").append(
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                            this.m_docStorePath).append(
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                           "'\n").append(
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                         "    m_fetchJobId = '").append(
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                 this.m_fetchJobId).append(
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                      "'\n").append(
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                            "    m_loadJobId = '").append(
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                          this.m_loadJobId).append(
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                     "'\n").append(
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                   "    m_requestId = '").append(
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                 this.m_requestId).append(
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                "'\n").append(
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                           "    m_charsetName = '").append(
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                        this.m_charsetName).append(
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                      "'\n").append(
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                    "    m_extraAttribs = '").append(
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                 this.m_extraAttribs).append(
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                               "'\n").append(
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                             "    m_objectGroupId = '").append(
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                            this.m_objectGroupId).append(
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                   "'\n").append(
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                 "==>\n").toString();
  }


  /**
   * Object.clone makes a shallow field copy, and because the class implements Cloneable that call
   * does not throw for it. Every field declared here is an int or an immutable String, so changing
   * the copy through its setters never changes the original.
   */
  public Object clone() throws CloneNotSupportedException
  {
    // The result is typed Object, so callers have to cast it back to GenCtgFeeFeed.
    return super.clone();
  }

}

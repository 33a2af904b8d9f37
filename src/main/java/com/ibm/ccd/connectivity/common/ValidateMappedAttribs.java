package com.ibm.ccd.connectivity.common;

import com.ibm.ccd.content.interfaces.ISpecMap;
import com.ibm.ccd.element.common.AttrValue;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.element.validators.PossibleValueValidator;

import common.context.AustinContext;
import common.enum_.gen.BasicTypeEnum;
import common.enum_.gen.DbTypeEnum;
import common.enum_.gen.SchemaFacetEnum;
import common.enum_.gen.SpecMapType;
import common.error.AustinException;
import common.interpreter.util.ScriptLog;
import common.interpreter.util.ScriptStats;
import common.logger.Logger;
import common.util.DateUtils;
import common.util.NumberUtils;
import common.util.Separator;
import common.util.StringUtils;
import common.util.TwoWayMap;

import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import org.apache.regexp.RE;

public class ValidateMappedAttribs
{
    public final static String copyright =  "Licensed Material - Property of Example Corp , 5724-I68. " + 
 "(C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. " + 
 "US Government Users Restricted Rights - Use, duplication or disclosure " + 
 "restricted by GSA ADP Schedule Contract with Example Corp.";

    private static Logger logger = Logger.getLogger(
        ValidateMappedAttribs.class.getName() );
    
    private final static String sNULL_ITEM_ID="????";

    Writer      m_err;
    Writer      m_wrn;
    Writer      m_errLines;
    String      m_sOriginalLine;
    String      m_sFileRowNo;
    ISpecMap    m_spcmap;
    SpecMapType m_spcmapType;
    ISpec       m_trmSpec;
    ISpec       m_ctgSpec;
    boolean     m_errItem;
    TwoWayMap   m_hmAttrMap;
    ScriptStats m_stats;
    String      m_sItemId;


    /**
     *  Validate the mapped item and return all attributes as a 
     *  Map - key=attribute path , value=typed attribute value
     *
     *  @param hmAttribs    original attributes
     *  @param ctx          context
     *  @param err          writer for errors
     *  @param wrn          writer for warnings
     *  @param spcmap       the specmap object
     *  @param stats        for statistics 
     *
     *  @return             hash map of all attribs path+values, or null
     *                      if the item had an error
     */
    public Object validate(
            HashMap         hmAttribs, 
            AustinContext   ctx, 
            Writer          err, 
            Writer          wrn,
            Writer          errLines,
            String          sOriginalLine,
            Integer         iFileRowNo,
            ISpecMap        spcmap,
            ScriptStats     stats)
        throws AustinException
    {
        // variable declarations
        int       i;
        String    sAttribPath;
        String    sAttribValue;
        Object    oAttribValue;
        HashMap   hmReturnAttribs = new HashMap();
        HashMap   typedReturnAttribs = new HashMap();


        // initializations
        m_err         = err;
        m_wrn         = wrn;
        m_errLines    = errLines;
        m_sOriginalLine = sOriginalLine;
        // Row number 0 stands for "no row number". logError, logWarning and logErrorLine all
        // compare against the string "0" to choose their message format.
        m_sFileRowNo     = "" + (null==iFileRowNo ? 0 : iFileRowNo.intValue());
        m_spcmap      = spcmap;
        // Type 4 leaves both specs null. getItemIdPathInTrmSpc dereferences m_ctgSpec before its
        // switch, and validate dereferences m_trmSpec, so type 4 leads to an exception.
        m_spcmapType  = SpecMapType.getEnumFromDbName( m_spcmap.getType() ); 
        m_trmSpec     = getTerminalSpecFromSpecMap();
        m_ctgSpec     = getCatalogSpecFromSpecMap();
        m_hmAttrMap   = m_spcmap.getAttributeMap();
        m_stats       = stats;

        // Looked up before validation so every error and warning for this item can be tagged with
        // its id. If no path or value is found, the placeholder "????" is used instead.
        String sTmpItemId = getItemIdPathInTrmSpc();
        if (null != sTmpItemId)
        {
            m_sItemId = (String)hmAttribs.get(sTmpItemId);
            if (null==m_sItemId)
                 m_sItemId = sNULL_ITEM_ID;
        }
        else m_sItemId = sNULL_ITEM_ID;

        m_errItem = false;

        try
        {
            /*------------------
              Validate each attribute.
             -------------------*/
            ArrayList alSpcAttribs=m_trmSpec.getOrderedAttributePathList(); 

            // The loop stops at the first attribute that logs an error. Attributes later in the
            // spec order are never validated, so one bad row reports only one error.
            for (i=0; (i<alSpcAttribs.size()) && (false==m_errItem); i++)
            {
                sAttribPath = (String)(alSpcAttribs.get(i));
               
                // An attribute absent from the input map becomes "". The min-occurrence step then
                // treats it the same as an explicitly empty value.
                oAttribValue = hmAttribs.get(sAttribPath);
                sAttribValue = (null!=oAttribValue ? ""+oAttribValue : "");

                String sAttribValidatedValue = 
                    validateAttribs(
                        ctx, 
                        m_trmSpec, 
                        sAttribPath, 
                        sAttribValue);

                // put into the result hash map (string value)
                hmReturnAttribs.put(
                    sAttribPath, 
                    StringUtils.checkString(
                        sAttribValidatedValue, 
                        ""));
            }
            
            // The typed map is filled only after every attribute passed. If the loop ended on an
            // error, the method returns null before this map is read.
            typedReturnAttribs = new HashMap(hmReturnAttribs.size());
            for (Iterator it=hmReturnAttribs.entrySet().iterator(); 
                        it.hasNext();)
            {
                Map.Entry entry  = (Map.Entry)it.next();
                String    key    = (String)entry.getKey();
                String    value  = (String)entry.getValue();
                
                BasicTypeEnum attribType = 
                    m_trmSpec.getINode(key).getAttrType();
                // The validated string is converted to the spec's type here. A value that passed
                // validateType is expected to convert cleanly; a failure here is caught below and
                // rejects the item.
                AttrValue val = new AttrValue(value, attribType);
                typedReturnAttribs.put(key, val.getValue());
            }
        }

        // This is just a protection barrier. If an exception is received,
        //   don't throw it back. Instead return null and produce an
        //   error message as to why the item was rejected.
        catch (Exception e)
        {
            logger.error("exception", e);
            logError(
                " An error occured when reading the data for that item. "+
                 "This item has been ignored and will not be processed." );
        }

        finally
        {
            // The original input line is written to the error-lines writer once per rejected item,
            // whichever check failed.
            if (m_errItem)
                logErrorLine();
        }

        // Null tells the caller the item was rejected. Otherwise the result maps every spec
        // attribute path to its typed value.
        return (m_errItem ? null : typedReturnAttribs);
    }


    /**
     *  Get the terminal spec from the specmap (see also
     *  <code>getCatalogSpecFromSpecMap()</code>).
     *
     *  @return the terminal spec or null
     */
    protected ISpec getTerminalSpecFromSpecMap()
        throws AustinException
    {
        ISpec spec = null;

        // Types FILE_SPEC_CATALOG_SPEC_MAP and FILE_SPEC_CATALOG_MAP take the terminal spec from the source side, and types CATALOG_SPEC_MARKET_SPEC_MAP and CATALOG_MARKET_SPEC_MAP from the
        // destination side. getCatalogSpecFromSpecMap uses the opposite sides, so the two must
        // stay in step.
        switch (m_spcmapType.num ){

            case SpecMapType.FILE_SPEC_CATALOG_SPEC_MAP:
            case SpecMapType.FILE_SPEC_CATALOG_MAP: 
               spec = m_spcmap.getSrcObject().getSpec();
               break;

            case SpecMapType.CATALOG_SPEC_MARKET_SPEC_MAP:
            case SpecMapType.CATALOG_MARKET_SPEC_MAP: 
               spec = m_spcmap.getDstObject().getSpec();
               break;

            case SpecMapType.CATALOG_CATALOG_MAP: 
               spec = null;
               break;
            default:
               throw new AustinException("Invalid specmap type");
        }

        return spec;
    }


    /**
     *  Get the catalog spec from the specmap (see also
     *  <code>getTerminalSpecFromSpecMap()</code>).
     *
     *  @return the catalog spec or null
     */
    protected ISpec getCatalogSpecFromSpecMap()
        throws AustinException
    {
        ISpec spec = null;

        switch (m_spcmapType.num ){

            case SpecMapType.FILE_SPEC_CATALOG_SPEC_MAP:
            case SpecMapType.FILE_SPEC_CATALOG_MAP: 
               spec = m_spcmap.getDstObject().getSpec();
               break;

            case SpecMapType.CATALOG_SPEC_MARKET_SPEC_MAP:
            case SpecMapType.CATALOG_MARKET_SPEC_MAP: 
               spec = m_spcmap.getSrcObject().getSpec();
               break;

            case SpecMapType.CATALOG_CATALOG_MAP: 
               spec = null;
               break;
            default:
               throw new AustinException("Invalid specmap type");
        }

        return spec;
    }


    /**
     *  Get the path within the terminal spec of the item Id.
     *  Return null if it wasn't found.
     *
     *  @return the path within the terminal spec of the item Id or 
     *      null if it wasn't found.
     */
    protected String getItemIdPathInTrmSpc()
        throws AustinException
    {
        INode node           = null;
        // The catalog spec's primary-key attribute id. Attribute map keys have the form
        // "objectId|attributeId", for example "12|34".
        int       sPKAttribIdCtgSpec = 
            m_ctgSpec.getPrimaryKeyAttribute();
        String    sObjIdPipeAttribId = null;
        Integer   sObjId             = null;
        Integer   sAttribId          = null;


        switch (m_spcmapType.num )
        {
            case SpecMapType.FILE_SPEC_CATALOG_SPEC_MAP:
            case SpecMapType.FILE_SPEC_CATALOG_MAP:

                // For types FILE_SPEC_CATALOG_SPEC_MAP and FILE_SPEC_CATALOG_MAP the catalog is the destination, so a forward lookup by the
                // destination key gives the mapped source "objId|attrId".
                sObjIdPipeAttribId = (String)m_hmAttrMap.get(
                     m_spcmap.getDstObject().getId() + "|" + 
                        sPKAttribIdCtgSpec);

                if (null!=sObjIdPipeAttribId)
                {
                    Separator sepPipe     = new Separator(sObjIdPipeAttribId, "|");
                    // A non-numeric part of the stored key throws NumberFormatException here. This
                    // method is called outside the try block in validate, so that exception
                    // reaches the caller.
                    sObjId                = new Integer(sepPipe.sBefore);
                    sAttribId             = new Integer(sepPipe.sAfter);
                }
             
                break;


            case SpecMapType.CATALOG_SPEC_MARKET_SPEC_MAP: 
            case SpecMapType.CATALOG_MARKET_SPEC_MAP:


                // For types CATALOG_SPEC_MARKET_SPEC_MAP and CATALOG_MARKET_SPEC_MAP the catalog is the source, so the mapping is read backwards.
                // Only the first of several mapped terminal keys is used.
                Object []hsObjIdPipeAttribId =
                m_hmAttrMap.reverseGet(
                    m_spcmap.getSrcObject().getId() + "|" + sPKAttribIdCtgSpec);

                if (hsObjIdPipeAttribId!=null && hsObjIdPipeAttribId.length>0)
                {
                    sObjIdPipeAttribId = (String)(hsObjIdPipeAttribId[0]);

                    Separator sepPipe     = new Separator(sObjIdPipeAttribId, "|");
                    sObjId                = new Integer(sepPipe.sBefore);
                    sAttribId             = new Integer(sepPipe.sAfter);
                }
               
                break;

            case SpecMapType.CATALOG_CATALOG_MAP: 
                break;

            default:
                throw new AustinException("Invalid specmap type");
        }

        /*-------------------
          If there's an id retreive the path (and return it)
         --------------------*/
        if (null==sAttribId) 
            return null;

        // Only the attribute id is used to find the node. The parsed object id is never compared
        // against the terminal object.
        node = m_trmSpec.getINode( sAttribId.intValue() );
        if (node!=null) return node.getPath();
        else return null;
    }


    /**
     *  Log an error in the error file.
     *
     *  @param sMsg     message
     */
    protected void logError(String sMsg)
        throws AustinException
    {
        String sItemIdAndRow = !m_sFileRowNo.equals("0") ?
            StringUtils.checkString(m_sItemId) + " (Row Number: " + 
                 m_sFileRowNo+")" :
            StringUtils.checkString(m_sItemId);

        ScriptLog.writeError(m_stats, m_err, sItemIdAndRow, sMsg);
        // Setting this flag is what rejects the item. Every later check and the attribute loop
        // stop once it is set.
        m_errItem = true;
    }

    /**
     * Write the line form the original file that had an error
     * 
     * throws AustinException
     * 
     */
    protected void logErrorLine() 
        throws AustinException
    {
    	String sRow = !m_sFileRowNo.equals("0") ?
            		" (Row Number: " + m_sFileRowNo+")" :
                	" (Row Number: 0), ItemId="+
                		StringUtils.checkString(m_sItemId);

    	ScriptLog.writeErrorLine(m_stats, m_errLines, sRow + " " + m_sOriginalLine);
    	m_errItem = true;
    }
    
    /**
     *  Log a warning in the warning file.
     *
     *  @param sMsg     message
     */
    protected void logWarning(String sMsg)
        throws AustinException
    {
        String sItemIdAndRow = !m_sFileRowNo.equals("0") ?
            StringUtils.checkString(m_sItemId) + " (Row Number: " + 
                 m_sFileRowNo+")" :
            StringUtils.checkString(m_sItemId);

        ScriptLog.writeWarning(m_stats, m_wrn, sItemIdAndRow, sMsg);
    }


    /**
     *  Validate attribute after minoccurence:
     *    if and attribute has been already set and it contains a value 
     *    return the value.
     *    If the attribute hasn't been set but the attribute has been
     *    defined as required in the spec, put the default value to
     *    the attribute. If there's no default value, produce an
     *    error and remove the entire item.
     *
     *  @param spc                            spec corresponding to the attribute
     *  @param sAttribPath                    attribute path
     *  @param sAttribUnValidatedValue        attribute value
     *
     *  @return  if everything is fine, the validated (and perhaps
     *    defaulted) value is returned. 
     *    if the item should be removed, return null
     */
    protected String validateMinOccurence(
        ISpec  spc, 
        String sAttribPath, 
        String sAttribUnValidatedValue)
    throws AustinException
    {
        INode  node                = null;
        int    iAttribMinOccurrence;
        String sAttribDefaultValue;
        String sAttribValidatedValue = sAttribUnValidatedValue;

        node                 = spc.getINode( sAttribPath );
        // -1 means no minimum occurrence and is treated as 0, meaning the attribute is optional.
        iAttribMinOccurrence =  
            (node.getMinOccurrence()==-1 ? 0 : node.getMinOccurrence());
        sAttribDefaultValue  = node.getDefaultValue();

        /*------------------
         A Sequence attribute does not require validation to
         pass through the minoccurence attribute.  Return it
         directly without performing any validatio of minoccurence.
         ------------------- */
        if ( BasicTypeEnum.SEQUENCE_ENUM != node.getAttrType() ) {

            /*------------------
              If there's a minoccurence, there MUST be a value.
              If there isn't a value for this attribute: If there's
              a default value write a warning and set the value to 
              the default value. If there's no default value produce 
              an error and to remove this item from the database.
             -------------------*/

            if  ( (iAttribMinOccurrence > 0) &&
                  (   (sAttribUnValidatedValue==null)
                   || (sAttribUnValidatedValue.equals("")) ) )
            {
                    // An empty default counts as no default. A required empty value with no usable
                    // default rejects the item.
                    if ( (sAttribDefaultValue!=null) &&
                         (!sAttribDefaultValue.equals("")) )
                    {
                        logWarning(
                            sAttribPath + " has a MinOccurrence of "+
                            iAttribMinOccurrence + "." +
                            " However, an empty value was received for the attribute. "+
                            " The attribute value has been set to the default value of '"+
                             sAttribDefaultValue + "'." );
    
                        sAttribValidatedValue  = sAttribDefaultValue;
                    }
    
                    else
                    {
                        logError(
                            sAttribPath + " has a MinOccurrence of "+
                            iAttribMinOccurrence + "." +
                            " However, an empty value was received for the attribute, "+
                            "and the default value was empty as well. "+
                            " This item has been ignored and will not be processed."    );
    
                        // Null is only returned together with logError. validateAttribs relies on
                        // m_errItem to avoid using this null.
                        sAttribValidatedValue = null;
                    }
                }    
            }

      return sAttribValidatedValue;
    }


    /**
     *   Validate the string length of a string attribute -
     *     if an attribute value has exceeded it's length a warning should be
     *     written and the value should be truncated to it's length.
     *     if the attribute is less than the minimum length an error
     *     is logged and the item is removed.
     *
     *  @param spc                            spec corresponding to the attribute
     *  @param sAttribPath                    attribute path
     *  @param sAttribUnValidatedValue        attribute value
     *
     *  @return  if the item should be removed, return null otherwise
     *           return the (perhaps truncated) attribute value.
     */
    protected String validateLength(
        ISpec  spc, 
        String sAttribPath,
        String sAttribUnValidatedValue )
    throws AustinException
    {
        INode  node                  = null;
        int    iAttribMinLength; 
        int    iAttribMaxLength; 
        int    iAttribUnValidatedValueLength;
        String sAttribValidatedValue = sAttribUnValidatedValue;

        node                  = spc.getINode( sAttribPath );
        // -1 means unbounded. For example, min -1 becomes Integer.MIN_VALUE, so no length can
        // fail; max -1 becomes Integer.MAX_VALUE, so no value is ever truncated.
        iAttribMinLength      = (node.getMinLength()==-1 ? Integer.MIN_VALUE : 
                                   node.getMinLength());
        iAttribMaxLength      = (node.getMaxLength()==-1 ? Integer.MAX_VALUE : 
                                 node.getMaxLength());
        // sAttribUnValidatedValue must be non-null. validateAttribs only calls this method while
        // m_errItem is false, which guarantees that.
        iAttribUnValidatedValueLength = sAttribUnValidatedValue.length();

        BasicTypeEnum attribType = 
            spc.getINode(sAttribPath).getAttrType();
        // If the att is a string
        if ( AttrValue.getDbTypeFor(attribType).num == DbTypeEnum.VARCHAR2 )
        {
            // If the length isn't big enough log an error.
            if ( iAttribUnValidatedValueLength < iAttribMinLength )
            {
                logError(
                    sAttribPath + " has a length of " + 
                    iAttribUnValidatedValueLength + "." +
                    " However a minimum length of " +
                    iAttribMinLength +" was set in the spec "+
                    "as the minimum length of this attribute. "+
                    " This item has been ignored and will not be processed."    );

                sAttribValidatedValue = null;
            }

            // If the length is greater than the max length, log a 
            //  warning and truncate the string.
            else if ( iAttribUnValidatedValueLength > iAttribMaxLength )
            {
                logWarning(
                    sAttribPath + " has a max length of "+ 
                    iAttribMaxLength + " as set in the spec."+
                    " However, the length of the value received for this "+
                    "attribute was " + iAttribUnValidatedValueLength + ". "+
                    " The attribute value has been truncated to the "+
                    "attribute length from the spec."   );

                // Truncation keeps the first maxLength characters. For example, "ABCDEFG" with max
                // 5 becomes "ABCDE", and that value goes on to the type and pattern checks.
                sAttribValidatedValue = 
                    sAttribValidatedValue.substring(0, iAttribMaxLength);
            }
        }

        return sAttribValidatedValue;
    }


    /**
     *  If there's a Pattern, make sure it matches the value
     *  received for that attribute and log an error if it fails to match.
     *
     *  @param spc                            spec corresponding to the attribute
     *  @param sAttribPath                    attribute path
     *  @param sAttribUnValidatedValue        attribute value
     */
    protected void validatePattern(
        ISpec  spc, 
        String sAttribPath,
        String sAttribUnValidatedValue)
    throws AustinException
    {
        INode  node        = spc.getINode(sAttribPath);
        String sPattern    = node.getAttributeValue(SchemaFacetEnum.PATTERN_ENUM.db);

        if ( sPattern != null )
        {
            try
            {
                // The pattern is compiled again on every call. An invalid pattern rejects the item
                // instead of throwing.
                RE rePattern = new RE(sPattern);

                // RE.match succeeds if the pattern matches anywhere in the value unless the
                // pattern is anchored, so an unanchored pattern accepts partial matches.
                if ( !rePattern.match(sAttribUnValidatedValue) )
                {
                    logError(
                        sAttribPath + " has a pattern of ["+ 
                        sPattern + "]."+
                        " However, the value received did not match "+
                        "the pattern that was set in the spec for this attribute. "+
                        " This item has been ignored and will not be processed."    );
                }

            }
            catch ( Exception e )
            {
                logError(
                    sAttribPath + " has a pattern of ["+ 
                    sPattern + "]."+
                    " However, the pattern string was not a legal regular expression. "+
                    " This item has been ignored and will not be processed."    );
            }
        }
    }


    /**
     *  Verify that the value received for this attribute matches
     *  the attribute type. If not, log an error.
     *
     *  @param ctx                            context
     *  @param spc                            spec corresponding to the attribute
     *  @param sAttribPath                    attribute path
     *  @param sAttribUnValidatedValue        attribute value
     */
    protected void validateType(
        AustinContext ctx,
        ISpec  spc, 
        String sAttribPath,
        String sAttribUnValidatedValue) throws AustinException
    {
        BasicTypeEnum attribType = 
            spc.getINode(sAttribPath).getAttrType();

        switch (attribType.num)
        {
            // types without a value check
            case BasicTypeEnum.BINARY:
            case BasicTypeEnum.CATEGORY:
            case BasicTypeEnum.GROUPING:
            case BasicTypeEnum.PASSWORD:
            case BasicTypeEnum.PERIOD:
            case BasicTypeEnum.SEQUENCE:
            case BasicTypeEnum.STRING:
                break;
            case BasicTypeEnum.CURRENCY:
                {
                    // numeric value, optionally prefixed with a '$'
                    String s = sAttribUnValidatedValue;

                    // A single leading '$' is dropped before parsing. For example, "$12.50" is
                    // checked as "12.50". The value is non-empty here, so substring(0,1) is in
                    // range.
                    if (s.substring(0,1).equals("$"))
                        s = s.substring(1);
                    try
                    {
                        Double.parseDouble(s);
                    }
                    catch (NumberFormatException e)
                    {
                        logError(
                            sAttribPath + " was not of type "+
                            attribType.toString(ctx) + ".");
                    }
                }
                break;
            case BasicTypeEnum.DATE:
                try
                {
                    // Any exception thrown while parsing the date is reported as a type error.
                    DateUtils.parseDate( sAttribUnValidatedValue);
                }

                catch (Exception e)
                {
                    logError(
                        sAttribPath + " was not of type "+
                        attribType.toString(ctx) + ".");
                }
                break;

            case BasicTypeEnum.TIMEZONE:
                try
                {
                    DateUtils.parseTimeZoneValue(sAttribUnValidatedValue.trim());
                }
                catch ( AustinException e )
                {
                    logError( 
                        "Can't parse the value ["+
                        sAttribUnValidatedValue+
                        "] of "+
                        sAttribPath + 
                        " to a time zone." );
                }
                break;
            case BasicTypeEnum.FLAG:
                if (!(sAttribUnValidatedValue.equalsIgnoreCase("TRUE") || 
                      sAttribUnValidatedValue.equalsIgnoreCase("FALSE")   ))
                {
                    logError(
                        sAttribPath + " was not of type "+
                        attribType.toString(ctx) + "." );
                }
                break;
            case BasicTypeEnum.IMAGE:
            case BasicTypeEnum.THUMBNAIL_IMAGE:
                try
                {
                    int sLength = sAttribUnValidatedValue.length();
                    // The last four characters must be ".JPG" or ".GIF", ignoring case. Values
                    // shorter than four characters throw IndexOutOfBoundsException, which is
                    // reported as the same type error.
                    String sExtension = sAttribUnValidatedValue.substring(sLength-4);

                    if ( !( ( sExtension.equalsIgnoreCase( ".JPG" )) ||
                            ( sExtension.equalsIgnoreCase( ".GIF" )) ) )

                    {
                        logError(
                            sAttribPath + " was not of type "+
                            attribType.toString(ctx) + 
                            " (*.JPG, *.GIF - case insensitive).");
                    }
                }
                catch (IndexOutOfBoundsException ioobe)
                {
                    logError(
                        sAttribPath + " was not of type "+
                        attribType.toString(ctx) + 
                        " (*.JPG, *.GIF - case insensitive).");
                }
                break;
            case BasicTypeEnum.IMAGE_URL:   
            case BasicTypeEnum.THUMBNAIL_IMAGE_URL:
            case BasicTypeEnum.URL:
                try
                {
                    // Only these three URL scheme prefixes are accepted, and the comparison is
                    // case-sensitive.
                    if ( !( (sAttribUnValidatedValue.startsWith( "http://" ))  ||
                            (sAttribUnValidatedValue.startsWith( "https://" )) || 
                            (sAttribUnValidatedValue.startsWith( "ftp://"   )) ) )
                    {
                        logError(
                            sAttribPath + " was not of type "+
                            attribType.toString(ctx) + "." );
                    }
                }
                catch (IndexOutOfBoundsException ioobe)
                {
                    logError(
                        sAttribPath + " was not of type "+
                        attribType.toString(ctx) + "." );
                }
                break;
                
            case BasicTypeEnum.INTEGER:
                {
                    try
                    {
                        Long.parseLong(sAttribUnValidatedValue);
                    }
                    catch ( NumberFormatException e )
                    {
                        logError(
                            sAttribPath + " was not of type "+
                            attribType.toString(ctx) + "." );
                    }
                }
                break;
                
            case BasicTypeEnum.LOOKUP_TABLE:
            case BasicTypeEnum.STRING_ENUMERATION:
            {
                /*------------------
                 Check all the possible enum values for this attribute.
                 ------------------*/
                // the number attribute values 
                Collection alPossibleValues = 
                    PossibleValueValidator.getPossibleValues(
                        ctx,
                        spc.getINode(sAttribPath), 
                        null);
                // The comparison is an exact string match against the possible values, so case and
                // surrounding spaces matter.
                boolean    found            = 
                    alPossibleValues.contains(sAttribUnValidatedValue);
    
                if (!found)
                {
                    logError(
                        sAttribPath + " was not of type "+
                        attribType.toString(ctx) + "." );
                }
            }
            break;

            
            case BasicTypeEnum.NUMBER:
                
                // accept either an int or a double value

                try
                {
                    // Integer is tried first and double second. For example, "3" and "3.5" both
                    // pass, while "3,5" fails.
                    Integer.parseInt(sAttribUnValidatedValue);
                }

                catch (NumberFormatException e)
                {
                    try
                    {
                        Double.parseDouble(sAttribUnValidatedValue);
                    }

                    catch (NumberFormatException e2)
                    {
                        logError(
                            sAttribPath + " was not of type "+
                            attribType.toString(ctx) + "." );
                    }
                }
                break;
                
            case BasicTypeEnum.NUMBER_ENUMERATION:
            {
                /*------------------
                 Check all the possible enum values for this attribute.
                 ------------------*/
                double dUnValidatedValue = 
                    StringUtils.checkDouble(sAttribUnValidatedValue, Double.MIN_VALUE);
                                              
                boolean    bFound = false;
                if (Double.MIN_VALUE != dUnValidatedValue) {
                            
                    // the number attribute values 
                    Collection alPossibleValues = new HashSet();
                    try {
                        alPossibleValues = 
                            PossibleValueValidator.getPossibleValuesAsString(
                                ctx,
                                spc.getINode(sAttribPath), 
                                null);
                    } catch(Throwable t) {
                        new AustinException("getPossibleValuesAsString failed",t);
                    }
                    for(Iterator cit=alPossibleValues.iterator(); cit.hasNext();) {
                        String sValue = (String)cit.next();
                        double dValue = StringUtils.checkDouble(sValue, Double.MIN_VALUE);
                        // Values are compared numerically, so "1.0" matches a possible value of
                        // "1". If getPossibleValuesAsString fails, the set stays empty and every
                        // value is rejected.
                        if (dValue == dUnValidatedValue) {
                            bFound = true;
                            break;
                        }
                    }
                }

                if (!bFound) {
                    logError(
                        sAttribPath + " was not of type "+
                        attribType.toString(ctx) + "." );
                }
                break;
            }

            default:
                throw new AustinException("Invalid attribute type");
        }

        return;
    }

    /**
     *  Verify that the precision of received value for this attribute
     *  is not bigger than the precison entry of the object.
     *  If not, log an error.
     *
     *  @param ctx                            context
     *  @param spc                            spec corresponding to the attribute
     *  @param sAttribPath                    attribute path
     *  @param sAttribUnValidatedValue        attribute value
     */
    protected void validatePrecision(
        AustinContext    ctx, 
        ISpec            spc, 
        String           sAttribPath,
        String           sAttribUnValidatedValue )
    {
        // Only types CURRENCY and NUMBER have a precision facet. All other types pass without checks.
        BasicTypeEnum attribType = spc.getINode(sAttribPath).getAttrType();

        switch (attribType.num)
        {
            case BasicTypeEnum.CURRENCY:
            case BasicTypeEnum.NUMBER:
                {
                    String precison = 
                        spc.getINode(sAttribPath).getAttributeValue(
                            SchemaFacetEnum.PRECISION_ENUM.db);
                    
                    if( StringUtils.checkString(precison,null) != null ) {
    
                        // This check runs only on values that already passed validateType. A
                        // stored precision that is not an integer makes parseInt throw out of this
                        // method.
                        if( NumberUtils.getPrecision(sAttribUnValidatedValue) > 
                                Integer.parseInt(precison) ) 
    
                            logError( "The precison of value '"+ 
                                sAttribUnValidatedValue+ "' can't be bigger than "+
                                "the precison of " + sAttribPath); 
                    }
                }
                break;
            
            default:
                break;
        }

        return;
    }
    


    /**
     *  Validate an attribute after all these constrains:
     *   MinOccurence
     *   MinLength
     *   MaxLength
     *   Attribute Type (string, int, float, etc)
     *   Pattern (regular expression)
     *   Precision
     *
     *  @param spc                            spec corresponding to the attribute
     *  @param sAttribPath                    attribute path
     *  @param sAttribUnValidatedValue        attribute value
     *
     *  @return  if everything is fine, the validated (and perhaps
     *    truncated) value is returned. If any error has occured
     *   during the validation, if the item should be removed, return null
     */
    protected String validateAttribs(
        AustinContext    ctx, 
        ISpec            spc, 
        String           sAttribPath,
        String           sAttribUnValidatedValue )
    throws AustinException
    {

        String    sAttribValidatedValue =sAttribUnValidatedValue;

        // Each step runs only while the item is still clean. The first logError sets m_errItem and
        // the remaining checks for this attribute are skipped.
        if (!m_errItem)
        {
            sAttribValidatedValue = 
                validateMinOccurence(
                    spc, 
                    sAttribPath, 
                    sAttribValidatedValue);
        }
    
        // Length is checked after the default is applied, so a defaulted value is also measured
        // and may be truncated.
        if (!m_errItem)
        {
            sAttribValidatedValue = 
                validateLength( spc, sAttribPath, sAttribValidatedValue);
        }

        // Every step below requires a non-empty value, so an empty optional attribute is kept as
        // "" without type, pattern or precision checks. The value cannot be null here: a null from
        // validateMinOccurence always sets m_errItem, so the length() call is skipped.
        if (!m_errItem && sAttribValidatedValue.length() >0 )
        {
            validateType( ctx, spc, sAttribPath, sAttribValidatedValue);
        }

        if (!m_errItem && sAttribValidatedValue.length() >0 )
        {
            validatePattern( spc, sAttribPath, sAttribValidatedValue);
        }

        if (!m_errItem && sAttribValidatedValue.length() >0 )
        {
            validatePrecision( ctx, spc, sAttribPath, sAttribValidatedValue);
        }

        return sAttribValidatedValue;
    }
}

/*
 * Manages documents in the doc store for the company of the current context: it resolves, creates,
 * deletes, copies, moves, uploads and downloads documents, and lists paths by prefix or by
 * attribute. Path-taking methods run validatePath first, so relative paths become absolute, and
 * then hand the work to Doc, QueryExec, CallDebrisMethods or a hand-built SQL query. A copy goes
 * through a local temporary file (download, then upload), and a move is a copy followed by
 * deleting the source. initContext must be called before use, since nearly every method reads
 * m_ctx. The main method is a command-line test harness for these operations.
 */
package com.ibm.ccd.docstore.common;

import com.ibm.ccd.docstore.interfaces.IDoc;
import com.ibm.ccd.docstore.interfaces.IDocStoreMgr;
import com.ibm.ccd.docstore.util.DocStoreAudit;

import common.context.AustinContext;
import common.db.QueryExec;
import common.db.String1DProcessor;
import common.enum_.gen.DocAttrsEnum;
import common.enum_.gen.DocAuditTypeEnum;
import common.error.Assertion;
import common.error.AustinException;
import common.gendb.GenSecCmpCompany;
import common.gendb.GenSecCmpCompanyTable;
import common.gendb.GenSecScuUser;
import common.gendb.GenSecScuUserTable;
import common.util.CallDebrisMethods;
import common.util.Const;
import common.util.StringUtils;
import common.util.TestUtils;
import common.util.TmpFileWriter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class DocStoreMgr implements IDocStoreMgr 
{

	public static final String copyright = 
		 	"Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. "
		+"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract " 
		+"with IBM Corp."; 

    /**
     * Supplies the security, database and company id to every operation; it is set by initContext
     * and is null until then.
     */
    protected AustinContext m_ctx;
	/**
	 * Per-instance cache for getUniquePath, mapping a suggested path to the last numeric suffix it
	 * returned.
	 */
	private Map m_pathNameMap = new HashMap();

	static {
		// Runs once when the class is loaded, before any instance exists.
		MountMgr.init();
	}

    public void initContext(AustinContext ctx) 
	{
        m_ctx = ctx;
    }

	/**
	 * Uses bFailIfNotExist true, so a missing document is an error.
	 */
	public IDoc get(String sPath) throws AustinException
	{
		return get(sPath, true);
	}

	public IDoc get(String sPath, boolean bFailIfNotExist) throws AustinException 
	{
		sPath = validatePath(sPath);
		
		// With bFailIfNotExist false, a missing document is reported by Doc.get's result rather
		// than an exception; getUniquePath stops probing when that result is null.
		return Doc.get(m_ctx, sPath, bFailIfNotExist);
	}

    public IDoc create(String sPath) throws AustinException 
	{
        // Fails if the path already exists and uses the default object group of the security
        // context.
        return create(sPath, true);
    }

    public IDoc create(String sPath, boolean bFailIfExist, boolean systemDoc) throws AustinException 
    {
    	// The object group defaults to the one in the current security context; the four-argument
    	// create does the work.
    	int defaultObgId = m_ctx.getSecurityContext().getDefaultObjectGroupId();
    	return create(sPath, bFailIfExist, defaultObgId, systemDoc);
    }

    public IDoc create(String sPath, boolean bFailIfExist) throws AustinException 
	{
    	int defaultObgId = m_ctx.getSecurityContext().getDefaultObjectGroupId();
    	
        return create(sPath, bFailIfExist, defaultObgId);
    }

    public IDoc create(String sPath, boolean bFailIfExist, int object_group_id, boolean systemDoc) throws AustinException 
    {
        sPath = validatePath(sPath);
        return Doc.create(m_ctx, sPath, bFailIfExist, object_group_id, systemDoc);
    }
    
    public IDoc create(String sPath, boolean bFailIfExist, int object_group_id) throws AustinException 
	{
		// Normalizes the path before Doc.create; the other create overloads without systemDoc end
		// here.
		sPath = validatePath(sPath);
		
		return Doc.create(m_ctx, sPath, bFailIfExist, object_group_id);
	}
    
    /** Copy source document into target.
     * 
     * @param sSrc
     * @param sDstPath destination path, ending with '/' is the parent dir
     * @throws AustinException
     */
	public IDoc copy(IDoc sSrc, String sDstPath) throws AustinException 
	{
		// A trailing slash names the target directory, so the source's name from getNameFromPath
		// is appended. For example, copying /a/x.txt to /b/ targets /b/ followed by that name.
		if(sDstPath.endsWith("/"))
		{
			String src_path = sSrc.getPath();
			String src_name = StringUtils.getNameFromPath(src_path);
			sDstPath = new StringBuffer().append(sDstPath).append(src_name).toString();
		}
		TmpFileWriter tmp = null;
		try {
			
			String encoding = sSrc.getAttribute(DocAttrsEnum.CHARSET_ENUM.db);
			// The temporary file is written in the source's charset, falling back to
			// Const.CHARSET_VALUE when the attribute is null or empty.
			if (encoding == null || "".equals(encoding)) {
				encoding = Const.CHARSET_VALUE;
			}
			
			tmp = new TmpFileWriter(encoding);
			// Round trip through local disk: download writes the content to the temp file, then
			// upload creates the target with bFailIfExist false and copies the source's charset
			// attribute, which upload skips when it is null or empty.
			download(sSrc, tmp.getPath());
			return upload(tmp.getPath(), sDstPath, sSrc.getAttribute(DocAttrsEnum.CHARSET_ENUM.db));
		}catch (Exception e) {
			// Any failure, whether from download or upload, is rethrown wrapped in
			// AustinException.
			throw new AustinException (e);
		} 
		finally {
			// Close and delete are tried separately so that a failing close still lets the temp
			// file be removed, and their errors are swallowed so they do not replace the method's
			// result or exception.
			if (null!=tmp) {
				try {
				tmp.close();
			}catch (Exception e) {}
			try{
				tmp.delete();
			}catch (Exception e) {}
			}
		}
	}
	public void delete(String sPath) throws AustinException
	{
		// Passes nonSystemOnly false to Doc.delete.
		delete(sPath, false);
	}

    public void delete(String sPath, boolean nonSystemOnly) throws AustinException {
    	sPath = validatePath(sPath);
        Doc.delete(m_ctx, sPath, nonSystemOnly);
    }

    /** Move a document from the source location to a destination path. sDstPath ending with '/'
     *  is the parent dir name.
     *  
     * @param sSrc
     * @param sDstPath destination path
     * @return IDoc
     * @throws AustinException
     */
	public IDoc move(IDoc sSrc, String sDstPath) throws AustinException 
	{
	    /**
	     * If the destination path ends with a '/', then it specifies the destination
	     * directory. The actual destination path needs to include the file name. 
	     */
		if(sDstPath.endsWith("/"))
		{
			String src_path = sSrc.getPath();
			String src_name = StringUtils.getNameFromPath(src_path);
			sDstPath = new StringBuffer().append(sDstPath).append(src_name).toString();
		}

		// When the destination equals the source path nothing is done and the same IDoc is
		// returned. Otherwise the order is copy, delete the source, then reload the new document,
		// so the source stays in place if the copy throws.
		if (null != sDstPath && !sDstPath.equals(sSrc.getPath())) {
			copy(sSrc, sDstPath);
			delete(sSrc.getPath());
			
			sSrc = get(sDstPath);
		}
		return sSrc;
	}
    
	/** Upload the document located at local path to doc store. <br>
	 *  The object group id is from the current security context
	 *  
	 * @param sLocalPath path of local doc
	 * @param sStorePath path in docstore
	 * @param charset
	 * @return
	 * @throws AustinException
	 */
	public IDoc upload(String sLocalPath, String sStorePath, String charset) throws AustinException
	{
		// The object group comes from the current security context's default.
		int defaultObgId = m_ctx.getSecurityContext().getDefaultObjectGroupId();
		return upload(sLocalPath, sStorePath, charset, defaultObgId);
	}
	
	public IDoc upload(String sLocalPath, String sStorePath) throws AustinException
	{
	    // A null charset means no charset attribute is set on the uploaded document.
	    return upload(sLocalPath, sStorePath, null);
	}
	
	public IDoc upload(String sLocalPath, String sStorePath, String charset, int objectGroupId) throws AustinException
	{
		IDoc doc = null;
		
		try 
		{
			// Called with bFailIfExist false, so an existing store path does not trip the exists
			// check.
			doc = create(sStorePath, false, objectGroupId);
			
			InputStream instream = new FileInputStream(sLocalPath);
			
			try {
				doc.setContent(instream);
			}finally {
				// The input stream is closed even when setContent throws.
				if (null!=instream)instream.close();
			}
			
			// The charset attribute is written after the content, and only for a non-empty value.
			if (charset != null && !"".equals(charset)) {
				doc.setAttribute(DocAttrsEnum.CHARSET_ENUM.db, charset);
			}
		} 
		catch (Exception e) 
		{
			// The stack trace is printed here before wrapping; the other methods only wrap.
			e.printStackTrace();
			throw new AustinException(e);
		}
		return doc;
	}
	

	public void download(IDoc src, String sLocalPath) throws AustinException
	{
		try 
		{
			// create the needed directories for this file
			File newfile = new File(sLocalPath);
			// Creates the missing parent directories so that FileOutputStream can open the path.
			newfile.getParentFile().mkdirs();
			// download the file
			OutputStream outstream = new FileOutputStream(sLocalPath);
			// The document writes its content into the open stream, which is closed afterwards.
			src.getContent(outstream);
			outstream.close();
		} 
		catch (Exception e) 
		{
			throw new AustinException(e);
		}
	}

	public String[] getSubTree(String sRootPath) throws AustinException
	{
		return getSubTree(sRootPath, null);
	}
	public String[] getSubTree(String sRootPath, String sSelectedPath) throws AustinException
	{
		// The root gets a trailing slash and then '%' for a LIKE match, so /docs becomes the
		// pattern /docs/%, and the slash keeps /docs2/x from matching.
		sRootPath = validatePath(sRootPath);

		if (!sRootPath.endsWith("/")) {
		    sRootPath = new StringBuffer().append(sRootPath).append('/').toString();
		}
		try 
		{
			return (String[])QueryExec.getDocStoreSubtreeQ(m_ctx, 
			                                               m_ctx.getCompanyId(), 
			                                               new StringBuffer().append(sRootPath).append("%").toString())
				.execute(String1DProcessor.inst());
		} 
		catch (Exception e) 
		{
			throw new AustinException(e);
		}
	} 

	public String[] getFilesInDir(String sSelectedPath) throws AustinException
	{
		// Same normalization as getSubTree, but both the pattern dir/% and the bare directory dir/
		// are passed to the query.
		sSelectedPath = validatePath(sSelectedPath);

		if (!sSelectedPath.endsWith("/")){
		    sSelectedPath = new StringBuffer().append(sSelectedPath).append('/').toString();
		}
		try 
		{
			return (String[]) 
				QueryExec.getDocStoreFilesInDirQ(m_ctx, 
				                                 m_ctx.getCompanyId(), 
				                                 new StringBuffer().append(sSelectedPath).append("%").toString(), 
				                                 sSelectedPath)
				.execute(String1DProcessor.inst());
		} 
		catch (Exception e) 
		{
			throw new AustinException(e);
		}
	} 

	public String[][] getFilesInDirWithPriv(String sSelectedPath) throws AustinException
	{
		// Same normalization as getFilesInDir; the 2-D result comes straight from
		// CallDebrisMethods.
		sSelectedPath = validatePath(sSelectedPath);

		if (!sSelectedPath.endsWith("/")){
		    sSelectedPath = new StringBuffer().append(sSelectedPath).append('/').toString();
		}
		try 
		{
			return CallDebrisMethods.getDocStoreFilesInDirWithPriv(m_ctx, m_ctx.getCompanyId(), 
					                     new StringBuffer().append(sSelectedPath).append("%").toString(), sSelectedPath);
		} 
		catch (Exception e) 
		{
			throw new AustinException(e);
		}
	}

	public String[] getDirsInDir(String sSelectedPath) throws AustinException
	{
		sSelectedPath = validatePath(sSelectedPath);

		if (!sSelectedPath.endsWith("/")){
		    sSelectedPath = new StringBuffer().append(sSelectedPath).append('/').toString();
		}
		
		try 
		{
			// Here the directory comes before the company id and the pattern is passed last.
			return CallDebrisMethods.getDocStoreDirsInDirQ(m_ctx, sSelectedPath, m_ctx.getCompanyId(), new StringBuffer().append(sSelectedPath).append("%").toString());
		} 
		catch (Exception e) 
		{
			throw new AustinException(e);
		}
	}

	/** Get the doc paths and their corresponding values of the specified attribute from sRootPath.
	 * 
	 * @param sRootPath
	 * @param attribEnum The doc attribute enum
	 */
	public String[][] getSubTreeWithAttribute(String sRootPath, DocAttrsEnum attribEnum) throws AustinException {
		
		sRootPath = validatePath(sRootPath);

		// validatePath always returns at least "/", so charAt(length-1) stays in range even for an
		// empty input.
		if ('/' != sRootPath.charAt(sRootPath.length()-1)){
		    sRootPath = new StringBuffer().append(sRootPath).append('/').toString();
		}
		try {
			// The company id is passed twice, and attribEnum.db is the value handed to the query.
			return CallDebrisMethods.getDocStoreSubtreeWithAttrib
				(m_ctx, m_ctx.getCompanyId(), 
				 new StringBuffer().append(sRootPath).append("%").toString(), m_ctx.getCompanyId(), attribEnum.db);
		}catch (Exception e) {
			throw new AustinException (e);
		}
	}

	/** Get the doc paths with the specified attribute pairs. An "and" relationship is placed among attributes.
	 * 
	 * @param sPath
	 * @param hmAttrs attribute names mapped to their values
	 * @return
	 * @throws AustinException
	 */
	public String[] getDocsWithAttributes(String sPath, HashMap hmAttrs) throws AustinException {
		// Flattens the map into parallel name and value arrays. HashMap order is unspecified but
		// does not matter, since all conditions are ANDed. The null abEqual means every pair must
		// match.
		String[] asAttrNames = new String[hmAttrs.size()];
		String[] asAttrValues = new String[asAttrNames.length];
		
		int j=0;
		for (Iterator i=hmAttrs.keySet().iterator(); i.hasNext();) {
			asAttrNames[j] = (String)i.next();
			asAttrValues[j] = (String)hmAttrs.get(asAttrNames[j]);
			j++;
		}
		return getDocsWithAttributes(sPath, asAttrNames, asAttrValues, null);
	}
	/** Get the doc paths with the specified attribute pairs. An "and" relationship is placed
	 *  among attributes.
	 * @param sPath
	 * @param asAttrNames attribute names
	 * @param asAttrValues attributes values
	 * @return see IDocStoreMgr#getDocsWithAttributes(String, String[], String[])
	 * @throws AustinException
	 */
	public String[] getDocsWithAttributes(String sPath, String[] asAttrNames, String[] asAttrValues) throws AustinException {
		return getDocsWithAttributes(sPath, asAttrNames, asAttrValues, null);
	}
	
	/** Get the doc paths with the specified attribute pairs. An "and" relationship is placed among attributes.
	 * 
	 * @param sRootPath
	 * @param asAttrNames attribute names
	 * @param asAttrValues attributes values
	 * @param abEqual attribute equal indicator
	 * @see IDocStoreMgr#getDocsWithAttributes(String, String[], String[], boolean[])
	 * @return paths of documents
	 * @throws AustinException
	 */
	public String[] getDocsWithAttributes(String sRootPath, String[] asAttrNames, String[] asAttrValues, boolean[] abEqual) throws AustinException {

		sRootPath = validatePath(sRootPath);

		// Names and values must have the same length, and so must abEqual when given; a mismatch
		// fails before any SQL is built.
		Assertion.failIfNot(asAttrNames.length == asAttrValues.length);
		Assertion.failIfNot(abEqual == null || asAttrNames.length == abEqual.length);
				
		if ('/' != sRootPath.charAt(sRootPath.length()-1)){
			sRootPath=new StringBuffer().append(sRootPath).append('/').toString();
		}

		try {
			StringBuffer sbQuery = new StringBuffer();
			sbQuery.append("SELECT DISTINCT dhi_doc_path from tdoc_dhi_doc_hierarchy");
			// Each equality pair gets its own alias t<i> of the attribute table, so several
			// attributes of one document can be matched at once; pairs marked not-equal get no
			// alias here.
			for (int i=0; i<asAttrNames.length; i++) {
				if (null==abEqual || abEqual[i]) {
					sbQuery.append(new StringBuffer().append(", tdoc_doa_doc_attributes t").append(i).toString());
				}
			}
			// Restricts the results to the context's company and to paths under the root, for
			// example the pattern /root/%.
			sbQuery.append( new StringBuffer().append(" WHERE dhi_cmp_id=").append(m_ctx.getCompanyId()).toString());
			sbQuery.append( new StringBuffer().append(" AND dhi_doc_path like  '").append(escapeSqlLiteral(sRootPath)).append("%'").toString());			
			// Aliases keep the original index, so gaps are fine. For example, names {a,b} with
			// abEqual {true,false} join t0 on a, and a NOT EXISTS subquery excludes documents
			// whose attribute b has the given value.
			for (int i=0; i<asAttrNames.length; i++) {
				if (null != abEqual && !abEqual[i]) {
					sbQuery.append(" AND not exists");
					sbQuery.append(" (select 1 from tdoc_doa_doc_attributes");
					sbQuery.append(" WHERE doa_doc_id = dhi_doc_id");
					// Every string placed between quotes in the SQL goes through escapeSqlLiteral
					// first.
					sbQuery.append(new StringBuffer().append(" AND doa_name = '").append(escapeSqlLiteral(asAttrNames[i])).append("'").toString());
					sbQuery.append(new StringBuffer().append(" AND doa_value = '").append(escapeSqlLiteral(asAttrValues[i])).append("')").toString());
				}
				else {
					sbQuery.append(new StringBuffer().append(" AND t").append(i).append(".doa_cmp_id = ").append(m_ctx.getCompanyId()).toString());
					sbQuery.append(new StringBuffer().append(" AND t").append(i).append(".doa_doc_id = dhi_doc_id").toString());
					sbQuery.append(new StringBuffer().append(" AND t").append(i).append(".doa_name = '").append(escapeSqlLiteral(asAttrNames[i])).append("'").toString());
					sbQuery.append(new StringBuffer().append(" AND t").append(i).append(".doa_value = '").append(escapeSqlLiteral(asAttrValues[i])).append("'").toString());
				}
			}
			// Runs the built text and returns the distinct document paths through
			// String1DProcessor.
			return (String[])m_ctx.getDBContext().newQuery(sbQuery.toString())
				.execute(String1DProcessor.inst());

		}catch (Exception e) {
			throw new AustinException (e);
		}
	}

	/** Double single quotes so the value can be placed inside an SQL string literal. */
	private static String escapeSqlLiteral(String sValue) {
		// Null is returned unchanged; otherwise each quote is doubled, so it's becomes it''s.
		if (sValue == null) {
			return null;
		}
		return sValue.replace("'", "''");
	}
		
	/** Check if the source path is absolute/valid. If it is relative, make it an absolute path.
	 * 
	 * @param sPath
	 * @return
	 */
	protected String validatePath(String sPath) throws AustinException {
		// A null path fails the assertion, and an empty or relative path gets a leading slash, so
		// a/b becomes /a/b and the empty string becomes /.
		Assertion.failIfNot(null != sPath);
		if (sPath.length()==0 || sPath.charAt(0) != '/'){
			sPath = new StringBuffer().append("/").append(sPath).toString();
		}
		return sPath; 
	}
	
    /// following is just for test
    public static void main(String[] argv) {

    	// With no arguments or --help, usage is printed and the process exits with 0.
    	if (argv.length < 1 || "--help".equals(argv[0])) 
			printUsage(0);
		// Parameters arrive as -name=value pairs, as printUsage shows, and missing ones take the
		// defaults given to checkString; all work runs in one transaction.
		HashMap hmParameters = TestUtils.parseInputParameters(argv); 
		AustinContext ctx = new AustinContext();
		ctx.getSecurityContext().setCompanyId(1);
		ctx.getDBContext().useTransaction();
		try {
			String sCompanyCode = StringUtils.checkString((String)hmParameters.get("company_code"),"trigo");
			String sUserName = StringUtils.checkString((String)hmParameters.get("username"),"Admin");
			String sPath1 = StringUtils.checkString((String)hmParameters.get("path1"),"/");
			String sPath2 = StringUtils.checkString((String)hmParameters.get("path2"),"/");
			String sAttrName = StringUtils.checkString((String)hmParameters.get("attr_name"),"");	
			String sAttrValue= StringUtils.checkString((String)hmParameters.get("attr_value"),"");
			String sOp= StringUtils.checkString((String)hmParameters.get("op"),"get");
			String sCharset= (String)hmParameters.get("charset");
			
			// The company and user are looked up first, and an unknown one exits with 1 before any
			// operation runs.
			GenSecCmpCompany cmp = GenSecCmpCompanyTable.getByCode(ctx, sCompanyCode);
			if (cmp == null) {
				System.err.println("--- Unknown company code <"+sCompanyCode+">");
				System.exit(1);
			}
			GenSecScuUser genUser = GenSecScuUserTable.getByUserCompany(ctx, sUserName, cmp.getCompanyId());
			if (genUser == null) {
				System.err.println("--- Unknown user <"+sUserName+">");
		        System.exit(1);
			}
			try {
				// Loads the user's data into the security context so that the following doc store
				// calls run as that user.
				ctx.getSecurityContext().getUserData (
					genUser.getUserId(),
					genUser.getCompanyId()
					);
			}
			catch (AustinException e) {
				System.err.println("--- Failed on getUserData");
		        System.exit(1);				
			}
			// op selects one operation; an unknown op throws AustinException, which leads to
			// rollback.
			if ("create".equals(sOp)) {
				System.out.println("Created ["
					+ctx.getDocStoreMgr().create(sPath1)+"]");
			}
			else if ("get".equals(sOp)) {
				System.out.println(" ["
					+ctx.getDocStoreMgr().get(sPath1)+"]");
			}
			else if ("copy".equals(sOp)) {
				ctx.getDocStoreMgr().copy(
					ctx.getDocStoreMgr().get(sPath1),
					sPath2
				);
				System.out.println("Copied ["+sPath1+"] -> ["+sPath2+"]");
			}
			else if ("delete".equals(sOp)) {
				ctx.getDocStoreMgr().delete(sPath1);
				System.out.println("Deleted ["+sPath1+"]");
			}
			else if ("upload".equals(sOp)) {
				// Without a charset parameter the two-argument upload is used, which sets no
				// charset attribute.
				if(sCharset!=null){
					ctx.getDocStoreMgr().upload(
						sPath1,
						sPath2,
						sCharset
					);
				}
				else {
					ctx.getDocStoreMgr().upload(
							sPath1,
							sPath2
						);
				}
				System.out.println("Uploaded ["+sPath1+"] -> ["+sPath2+"]");
			}
			else if ("download".equals(sOp)) {
				ctx.getDocStoreMgr().download(
					ctx.getDocStoreMgr().get(sPath1),
					sPath2
				);
				System.out.println("Downloaded ["+sPath1+"] -> ["+sPath2+"]");
			}		
			else if ("getsubtree".equals(sOp)) {

				System.out.println("sPath1 is ["+sPath1+"]");
				System.out.println("sPath2 is ["+sPath2+"]");

				String[] asPaths = ctx.getDocStoreMgr().getSubTree(sPath1, sPath2);
				System.out.println("Docs  -> [");
				if (null!=asPaths) {
					for (int i=0; i<asPaths.length; i++) System.out.println(asPaths[i]);
				}
				System.out.println("]");
			}		
			else if ("get_docs_with_attribute".equals(sOp)) {
				String[] asPaths = ctx.getDocStoreMgr().getDocsWithAttributes(
					sPath1,
					new String[]{sAttrName},
					new String[]{sAttrValue}
				);
				System.out.println(
					"Docs under  ["+sPath1+"] with ["+sAttrName+"]=["+sAttrValue+"] -> [");
				for (int i=0; i<asPaths.length; i++) 
					System.out.println(asPaths[i]);
				System.out.println("]");
			}		
			else
				throw new AustinException();

			// Commits only when the chosen operation finished without an exception.
			ctx.getDBContext().commit();
		}
		catch(Exception e) 
		{
			ctx.getDBContext().rollback();
			e.printStackTrace();
		}
    	finally
		{ 
			// Cleans up the database context and exits with 0, including after a rollback.
			ctx.getDBContext().cleanUp();
    		System.exit(0);
    	}
    }
    
	public boolean auditEvent(IDoc doc, DocAuditTypeEnum auditType) {
		// Delegates to DocStoreAudit with this manager's context.
		return DocStoreAudit.auditEvent(m_ctx, doc, auditType);
	}
    
	public static void printUsage(int nReturnCode) {
	   
		System.out.println(
		"Usage:\n" +
		"-company_code=zzz -username=uuu\n" +
		"-op=create|delete|download|get|copy|upload|getsubtree|get_docs_with_attribute \n"+
		"-path1=ppp -path2=qqq -attr_name=rrr -attr_value=sss \n" +
		"--help");
	    
		// Ends the process with the given code after printing usage.
		System.exit(nReturnCode);
	}

    /**
     * Get a unique path derived from the specified suggested path by appending
     * a numeric suffix.  Caller is responsible for calling create() on the
     * path returned by this function.
     * 
     * @param suggestedPath
     * @return
     */
    public String getUniquePath(String suggestedPath) {
        // for caching suggestedPath and its most recently used suffix
        Integer retrievedSuffix = (Integer)m_pathNameMap.get(suggestedPath);
        // Starts after the suffix last cached for this suggested path, or at 0, so the first
        // attempt uses suffix 1.
        int      index          = (retrievedSuffix == null) ? 0 : 
                                   retrievedSuffix.intValue();
        
        String   path = null;
        IDoc     doc  = null;
        do {
            // Plain concatenation with no separator: /tmp/file becomes /tmp/file1, then
            // /tmp/file2, and so on until get returns null.
            path = suggestedPath + (++index);
            
            doc = get(path, false);
        } while (doc != null);
        
        // The found suffix is cached although nothing is created, so a later call for the same
        // path starts after it. If /tmp/file1 is free, the first call returns it and the next call
        // tries /tmp/file2.
        m_pathNameMap.put(suggestedPath, new Integer(index));
        return path;
    }

}

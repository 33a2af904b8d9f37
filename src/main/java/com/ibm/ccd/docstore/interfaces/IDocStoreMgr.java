/*
 * Declares document storage operations over string paths. Documents can be created, fetched,
 * deleted, copied and moved, uploaded from and downloaded to local paths, listed by subtree or
 * directory, and searched by attribute. initContext is the only method taking an AustinContext.
 */
package com.ibm.ccd.docstore.interfaces;

import common.context.AustinContext;
import common.enum_.gen.DocAttrsEnum;
import common.enum_.gen.DocAuditTypeEnum;
import common.error.AustinException;

/**
 * The doc store of a company: documents kept under slash-rooted paths.
 */
public interface IDocStoreMgr
{
    public void initContext(AustinContext ctx);

    public IDoc create(String sPath) throws AustinException;

    /**
     * The create overloads add, in turn, a bFailIfExist flag, then either a systemDoc flag or an
     * object group id.
     */
    public IDoc create(String sPath, boolean bFailIfExist) throws AustinException;

    public IDoc create(String sPath, boolean bFailIfExist, boolean systemDoc) throws AustinException;

    public IDoc create(String sPath, boolean bFailIfExist, int object_group_id) throws AustinException;

    public IDoc get(String sPath) throws AustinException;

    /**
     * get takes an optional bFailIfNotExist flag.
     */
    public IDoc get(String sPath, boolean bFailIfNotExist) throws AustinException;

    public void delete(String sPath) throws AustinException;

    public IDoc copy(IDoc sSrc, String sDstPath) throws AustinException;

    public IDoc move(IDoc sSrc, String sDstPath) throws AustinException;

    public IDoc upload(String sLocalPath, String sStorePath) throws AustinException;

    public IDoc upload(String sLocalPath, String sStorePath, String charset) throws AustinException;

    public IDoc upload(String sLocalPath, String sStorePath, String charset, int objectGroupId) throws AustinException;

    public void download(IDoc src, String sLocalPath) throws AustinException;

    public String[] getSubTree(String sRootPath) throws AustinException;

    public String[] getSubTree(String sRootPath, String sSelectedPath) throws AustinException;

    /**
     * Returns a two-dimensional array pairing entries of the subtree with values of the given
     * DocAttrsEnum attribute.
     */
    public String[][] getSubTreeWithAttribute(String sRootPath, DocAttrsEnum attribEnum) throws AustinException;

    public String[] getDirsInDir(String sSelectedPath) throws AustinException;

    public String[] getFilesInDir(String sSelectedPath) throws AustinException;

    public String[] getDocsWithAttributes(String sPath, String[] asAttrNames, String[] asAttrValues) throws AustinException;

    /**
     * Attribute names and values come as separate arrays; this form adds a boolean array abEqual.
     */
    public String[] getDocsWithAttributes(String sRootPath, String[] asAttrNames, String[] asAttrValues, boolean[] abEqual) throws AustinException;

    /**
     * getUniquePath and auditEvent are the only methods here declaring no AustinException;
     * auditEvent returns a boolean.
     */
    public String getUniquePath(String suggestedPath);

    public boolean auditEvent(IDoc doc, DocAuditTypeEnum auditType);

    /**
     * Second delete form, taking a nonSystemOnly flag.
     */
    public void delete(String sPath, boolean nonSystemOnly) throws AustinException;
}

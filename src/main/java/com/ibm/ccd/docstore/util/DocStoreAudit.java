package com.ibm.ccd.docstore.util;

import com.ibm.ccd.docstore.interfaces.IDoc;

import common.context.AustinContext;
import common.enum_.gen.DocAuditTypeEnum;
import common.gendb.GenDocDadDocstoreAudit;
import common.gendb.GenDocDadDocstoreAuditTable;

import java.util.Date;

/**
 * Audit failures are reported only through the return value.
 */
public class DocStoreAudit
{

	public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
   private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/com/ibm/ccd/docstore/util/DocStoreAudit.java#1 $"; //$NON-NLS-1$
   private static final String cvsTagName = "$Name:  $"; //$NON-NLS-1$

   /**
    * This method is an adapter to allow auditing to be done in one place for any document store related
    * events. Any exception is swallowed so that auditing never causes a failure.
    * @param ctx
    * @param doc
    * @param auditType
    * @return true if the audit record was inserted
    */
   public static boolean auditEvent(AustinContext ctx, IDoc doc, DocAuditTypeEnum auditType) {
       boolean bSucces = false;
       // A null doc or audit type is a no-op and returns false without touching the database.
       if (null != doc && null != auditType) {
           try {
               // The record carries the company, user, doc path, audit type code and the current
               // time.
               GenDocDadDocstoreAudit audit = new GenDocDadDocstoreAudit(ctx.getCompanyId(), ctx.getSecurityContext().getUserId(), doc.getPath(), auditType.db, new Date());
               GenDocDadDocstoreAuditTable.insert(ctx, audit);
               bSucces = true;
           } catch (Exception e) {
           }
       }
       return bSucces;
   }
}

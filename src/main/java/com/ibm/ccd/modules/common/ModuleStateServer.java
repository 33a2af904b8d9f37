/*
 * Keeps a user's left-nav windows in a database table and answers the browser with XML. doPost
 * reads the doit parameter and runs one action: change a window's maximized state and saved
 * parameters, append a window, remove one, or list the modules the user may open. Each action runs
 * inside a database transaction that doPost commits on return and rolls back on any throwable.
 * Windows form a doubly linked list per user through their prev and next window ids, with -1
 * marking either end; add and removeWindow keep the neighbours consistent. The sorting helpers
 * read the static _ctx, which refreshModuleList sets before calling them.
 */
package com.ibm.ccd.modules.common;

import com.ibm.ccd.content.controls.CatalogCtrls;
import com.ibm.ccd.element.common.DbContainer;

import common.appsvr.current.context.FuzaoRequest;
import common.context.AustinContext;
import common.db.IQuery;
import common.db.QueryExec;
import common.enum_.gen.CategoryTreeTypeEnum;
import common.enum_.gen.ModuleStateServerEnum;
import common.enum_.gen.ModuleStateServerErrEnum;
import common.enum_.gen.UserSettingEnum;
import common.error.AustinException;
import common.gendb.GenCtgCtrCategoryTreeTable;
import common.gendb.GenPerLftLeftnav;
import common.gendb.GenPerLftLeftnavTable;
import common.logger.Logger;
import common.security.ObjectActionInfo;
import common.util.Configuration;
import common.util.Const;
import common.util.FuzaoThread;
import common.util.StringUtils;
import common.util.common.Attributes;
import common.util.interfaces.IAttributes;
import common.web.webobjects.controls.SelectInputCtrl;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * <p>Maintains the state of modules in the left nav: adds and removes
 * windows, stores their maximized state and parameters, and returns the
 * list of available modules as XML.</p>
 */
public class ModuleStateServer extends HttpServlet 
{
    public static final String copyright =
        "Licensed Material - Property of IBM , 5724-I68. "+
        "(C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. " +
        "US Government Users Restricted Rights - Use, duplication or disclosure "+
        "restricted by GSA ADP Schedule Contract with IBM Corp.";

    /** 
     * {@link common.logger.Logger Logger} 
     */
    private static Logger logger =
        Logger.getLogger(ModuleStateServer.class.getName());
    private static final int TIMEOUT = 3;


    /**
      * Override the doGet method, and call doPost 
      *
      * @param request Servlet Request
      * @param response Servlet Response
      * @throws java.io.IOException if operation fails
    */
    public void doGet(HttpServletRequest request, HttpServletResponse response)
        throws IOException {
            doPost(request, response);
    }

    /**
     * Overrides the doPost method 
     *
     * @param request Servlet Request
     * @param response Servlet Response
     * @throws java.io.IOException if operation fails
     * @see javax.servlet.http.HttpServlet#doPost
     */
    public void doPost(HttpServletRequest request, HttpServletResponse response)
        throws IOException {
            response.setContentType("text/xml;charset=UTF-8");

            PrintWriter out = response.getWriter();

            try {
                FuzaoThread.registerJSP("ModuleStateServer");
                request = new FuzaoRequest(request);
                AustinContext ctx =
                    ((AustinContext)(request.getSession().getAttribute("ctx")));
                
                // A missing doit becomes the empty string; if no action matches it, the
                // unknown-method error is reported.
                String doit = StringUtils.checkString(
                        request.getParameter("doit"), "");

                // send the xml header
                out.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
                out.println("<moduleStateServer>\n");

                StringBuffer buf = new StringBuffer();
                ModuleStateServerErrEnum res;
                // The inner try spans the whole transaction, so any failing action, including a
                // bad windowId number, leads to rollback and a generic error.
                try {
                    ctx.getDBContext().useTransaction();
                    ModuleStateServerEnum action =
                        ModuleStateServerEnum.getEnumFromDbName(doit);
                    if (action != null) {
                        switch (action.num) 
                        {
                            case ModuleStateServerEnum.WINDOW_STATE: // window state
                                res =
                                    windowState(request, response, buf, ctx);
                                break;
                            case ModuleStateServerEnum.ADD: // add
                                res =
                                    add(request, response, buf, ctx);
                                break;
                            case ModuleStateServerEnum.REMOVE: // remove
                                res =
                                    remove(request, response, buf, ctx);
                                break;
                            case ModuleStateServerEnum.REFRESH_MODULE_LIST: // refresh module list
                                res =
                                    refreshModuleList(request, response, buf, ctx);
                                break;
                            default:
                                res = ModuleStateServerErrEnum.E_UNKNOWN_METHOD_ENUM;
                        }
                    } else {
                        res = ModuleStateServerErrEnum.E_UNKNOWN_METHOD_ENUM;
                    }

                    // The commit also runs when an action returns a non-OK code such as a timeout
                    // or an unknown method.
                    ctx.getDBContext().commit();
                } catch (Throwable e) {
                    // A failed rollback is only logged, so the reply still carries the generic
                    // error.
                    try {
                        ctx.getDBContext().rollback();
                    } catch (Exception ee) {
                        logger.error("failed to rollback");
                    }
                    res = ModuleStateServerErrEnum.E_GENERIC_ENUM;
                }

                // The buffer is printed only on success, so anything an action appended before
                // failing is discarded and only the error id is sent.
                if (res != ModuleStateServerErrEnum.E_OK_ENUM) {
                    out.println("  <error id=\""+res.db+"\"/>");
                } else {
                    out.println(buf);
                }
                out.println("</moduleStateServer>");
                out.close();
            } finally {
                FuzaoThread.unregisterThread();
            }
    }

    /**
     * Permission checked in the DbContainer _sort against each tree's object group, to decide
     * which organization and category trees are listed.
     */
    private static int objectActionId=ObjectActionInfo.Hierarchy__list;
    /**
     * Context read by the sort comparators, which cannot take it as an argument; refreshModuleList
     * sets it and is synchronized, so two concurrent refreshes cannot swap it in the middle of a
     * sort.
     */
    private static AustinContext _ctx;

    /* Removes a left nav window and, for catalog explorers, the remembered
     * category tree setting of that window
     */
    private static 
    ModuleStateServerErrEnum remove(
        HttpServletRequest request, HttpServletResponse response,
        StringBuffer buf, AustinContext ctx
    ) throws AustinException {
        // The window is looked up by company and id; an unknown id removes nothing and still
        // answers OK.
        int windowId = Integer.parseInt(request.getParameter("windowId"));
        GenPerLftLeftnav window =
            GenPerLftLeftnavTable.getByWindowId(ctx, ctx.getCompanyId(), windowId);
        //try to lock the genperlftleftnav table, check for timeout issues
        if (window != null) {
            IQuery q = QueryExec.leftNavLockUserModulesQ(
                    ctx, ctx.getCompanyId(), ctx.getSecurityContext().getUserId()
                    );
            try {
                // Locks the user's left-nav rows before relinking; an AustinException here is
                // reported as a timeout rather than a generic failure.
                q.execute();
            } catch (AustinException e) {
                return ModuleStateServerErrEnum.E_TIMEOUT_ENUM;
            }
            removeWindow(ctx, window);
            // Catalog explorer windows also remember a category tree in a user setting, so that
            // entry is dropped along with the window.
            if (window.getModuleMoniker().indexOf("CatalogExplorer") != -1) 
            {
                removeUsrSettingForLastSavedCtrTree(ctx, windowId);
            }
        }
        return ModuleStateServerErrEnum.E_OK_ENUM;

    }

    private static 
    boolean removeUsrSettingForLastSavedCtrTree(
        AustinContext ctx, int windowId
    ) {
        // Returns true only when an entry keyed by this window id existed and the shortened
        // setting was written back; any exception, including one from setUserSettingValue, yields
        // false without being rethrown.
        boolean bRemoved = false;
        try 
           {
          	 String dbValue = StringUtils.checkString(
                           	ctx.getSecurityContext().
                          	 	getUserSettingValue(
                           		UserSettingEnum.REMEMBERED_CATEGORY_TREE_ID_ENUM.db,
                           		"DEFAULT_INSTANCE"),"");
          	 // The setting holds attributes keyed by window id as text, so window 12 is looked up
          	 // under "12".
          	 IAttributes at1 = Attributes.unflatten(dbValue);

             if (at1 != null && windowId != -1) 
                {
                   ArrayList arrValues = at1.deleteAttribute("" + windowId);
                   if (arrValues != null) 
                      {
                        bRemoved = true;
                          ctx.getSecurityContext().setUserSettingValue(
                                  UserSettingEnum.REMEMBERED_CATEGORY_TREE_ID_ENUM.db,
                                  "DEFAULT_INSTANCE",
                                  at1.flatten()
                          );
	 				  }
		     	} 
         } 
        catch (Exception e) 
         {
           bRemoved = false;
         }
        return bRemoved;
    }

    /**
     * Removes every window matched by the caller's query after locking the company's left-nav
     * rows; unlike remove, a lock failure propagates to the caller, and each window is unlinked
     * one at a time through removeWindow.
     */
    public static 
    void removeWindows(
        AustinContext ctx, IQuery windowsQ, int wait
    ) throws AustinException {
        IQuery q = QueryExec.leftNavLockCmpModulesQ(ctx, ctx.getCompanyId());
        q.execute();
        GenPerLftLeftnav[] windows = (GenPerLftLeftnav[])
            windowsQ.execute(GenPerLftLeftnavTable.inst());
        for (int i=0; i<windows.length; i++) {
            removeWindow(ctx, windows[i]);
        }
    }
    /**
     * Unlinks one window from its list. For A, B, C with B removed, A's next becomes C's id and
     * C's prev becomes A's id; if B was the head, C's prev becomes -1.
     */
    private static 
    void removeWindow(
        AustinContext ctx, GenPerLftLeftnav window
    ) throws AustinException {
        if (window != null) {
            int prev = window.getWindowPrev();
            GenPerLftLeftnav windowPrev;
            if (prev != -1) {
                // Both neighbours are read before the delete, since their ids come from the window
                // being removed.
                windowPrev = GenPerLftLeftnavTable.getByWindowId(
                        ctx, ctx.getCompanyId(), prev);
            } else {
                windowPrev = null;
            }
            int next = window.getWindowNext();
            GenPerLftLeftnav windowNext;
            if (next != -1) {
                windowNext = GenPerLftLeftnavTable.getByWindowId(
                        ctx, ctx.getCompanyId(), next);
            } else {
                windowNext = null;
            }

            int res = GenPerLftLeftnavTable.delByWindowId(
                    ctx, ctx.getCompanyId(), window.getWindowId());
            // Exactly one row must be deleted; any other count throws, which makes doPost roll
            // back so the list is not left half relinked.
            if (res != 1) {
                throw new AustinException(
                        "Got unexpected delete count ["+res+"] for "+window);
            }
            if (windowPrev != null) {
                windowPrev.setWindowNext(next);
                res = GenPerLftLeftnavTable.updateWindowPrevNext(ctx, windowPrev);
                if (res != 1) {
                    throw new AustinException("Got unexpected update count ["+res+"] for "+windowPrev);
                }
            }
            if (windowNext != null) {
                windowNext.setWindowPrev(prev);
                res = GenPerLftLeftnavTable.updateWindowPrevNext(ctx, windowNext);
                if (res != 1) {
                    throw new AustinException("Got unexpected update count ["+res+"] for "+windowNext);
                }
            }
        }
    }

    private static 
    ModuleStateServerErrEnum add(
        HttpServletRequest request, HttpServletResponse response,
        StringBuffer buf, AustinContext ctx
    ) throws AustinException {
        String moniker = StringUtils.checkString(
                request.getParameter("moniker"), ""
        );
        String save_param = StringUtils.checkString(
                request.getParameter("save_param"), ""
        );

        //find the last window for the user, add to the end of the list.
        int prev = -1;
        // The new window always goes at the end, so its next stays -1.
        int next = -1;
        GenPerLftLeftnav windowPrev = null;

        IQuery q = QueryExec.leftNavGetLastWindowQ(
                ctx, ctx.getCompanyId(), ctx.getSecurityContext().getUserId());
        GenPerLftLeftnav[] res = null;
        try {
            // Fetches the user's last window; an AustinException here is reported as a timeout.
            res = (GenPerLftLeftnav[])
                q.execute(GenPerLftLeftnavTable.inst()); 
        } catch (AustinException e) {
            return ModuleStateServerErrEnum.E_TIMEOUT_ENUM;
        }
        if (res != null && res.length > 0) {
            windowPrev = res[0];
            prev = windowPrev.getWindowId();
        }

        // A fresh window id is taken from the table's sequence.
        int windowId = GenPerLftLeftnavTable.getSequence(ctx);

        GenPerLftLeftnav add =
            new GenPerLftLeftnav(
                    windowId, ctx.getCompanyId(),
                    ctx.getSecurityContext().getUserId(), 
                    moniker, 
                    save_param,
                    //default to maximized
                    "Y", prev, next
                    );
        // For example, if the last window is 8 and the new id is 12, the new row gets prev 8 and
        // window 8 gets next 12; with no windows at all, prev stays -1 and no row is updated.
        if (windowPrev != null) {
            windowPrev.setWindowNext(windowId);
            //check for concurrent deletion.
            if (GenPerLftLeftnavTable.updateWindowPrevNext(ctx, windowPrev) != 1) {
                throw new AustinException("concurrent delete");
            }
        } 

        // The row is inserted only after its predecessor points to it, and its id is returned so
        // the browser can address the window later.
        GenPerLftLeftnavTable.insertAll(ctx, add);
        buf.append("<windowId>" + windowId + "</windowId>\n");

        return ModuleStateServerErrEnum.E_OK_ENUM;
    }

    private static 
    ModuleStateServerErrEnum windowState(
        HttpServletRequest request, HttpServletResponse response,
        StringBuffer buf, AustinContext ctx
    ) throws AustinException {
        int windowId = Integer.parseInt(
                request.getParameter("windowId"));
        String save_param = StringUtils.checkString(
                request.getParameter("save_param"), ""
        );
        // A missing maximized parameter defaults to "Y", which is not "TRUE", so it is stored as
        // "N"; only "true" in any case gives "Y".
        String maximized = StringUtils.checkString(
                request.getParameter("maximized"), "Y"
        );

        if (maximized.toUpperCase().equals("TRUE")) {
            maximized = "Y";
        } else {
            maximized = "N";
        }

        // The row passed to updateMaximizedState has an empty moniker and -1 for both links.
        GenPerLftLeftnav row = new GenPerLftLeftnav(
                windowId,
                ctx.getCompanyId(),
                ctx.getSecurityContext().getUserId(),
                "",
                save_param,
                maximized,
                -1,
                -1
                );

        GenPerLftLeftnavTable.updateMaximizedState(ctx, row);

        return ModuleStateServerErrEnum.E_OK_ENUM;
    }














    /**
     * Lists fixed modules, two of them conditional on a configuration flag and a view permission,
     * then one catalog explorer per catalog, then organization and category tree explorers the
     * user may list. Catalog names are sorted by the user's locale collator.
     */
    private static synchronized
    ModuleStateServerErrEnum refreshModuleList(
        HttpServletRequest request, HttpServletResponse response,
        StringBuffer buf, AustinContext ctx
    ) throws AustinException {
        // List Each Module type for all users
        buf.append("<module moniker=\"Alerts\"/>\n");
         buf.append("<module moniker=\"Bookmarks\"/>\n");
        if ("true".equalsIgnoreCase(
                    Configuration.getValue("enable_docstore_browser", "false"))) {
            buf.append("<module moniker=\"Document Store\"/>\n");
        }
        buf.append("<module moniker=\"Last Visited\"/>\n");
        buf.append("<module moniker=\"Selections\"/>\n");
        if (ctx.getSecurityContext().hasAccess(
                    ObjectActionInfo.PAGE_OBJ_SPECS_CONSOLE__view)) {
            buf.append("<module moniker=\"Spec Explorer\"/>\n");
        }
        buf.append("<module moniker=\"WPC Applications\"/>\n");
        // Iterate this list, sort it, and then use those results

        SelectInputCtrl ctgCtrl = CatalogCtrls.newDropDownCatalogs(ctx, "ctg_id");
        // Set before either _sort helper runs, because their comparators read the collator and
        // security context from it.
        _ctx = ctx;
        String[] names = _sort(ctgCtrl.getOptionLabels());
        for (int i = 0; i < names.length; i++) {
            buf.append("<module moniker=\"CatalogExplorer::"+StringUtils.escapeForHTML(names[i])+"\"/>\n");
        }
        // org lists
        // get own company's org lists.
        DbContainer[] myOrgList = GenCtgCtrCategoryTreeTable.getByType(
                ctx,
                ctx.getCompanyId(),
                CategoryTreeTypeEnum.ORGANIZATION_TREE_ENUM.db
        );
        // get org lists shared by all companies.
        DbContainer[] allCompanyOrgList = GenCtgCtrCategoryTreeTable.getByType(
                ctx,
                -2,
                CategoryTreeTypeEnum.ORGANIZATION_TREE_ENUM.db
        );

        // get category tree lists
        DbContainer[] myCtrList = GenCtgCtrCategoryTreeTable.getByType(
                ctx,
                ctx.getCompanyId(),
                CategoryTreeTypeEnum.CATEGORY_TREE_ENUM.db
        );
        buf.append(_sort(myOrgList, "OrganizationExplorer"));
        buf.append(_sort(allCompanyOrgList, "OrganizationExplorer"));
        buf.append(_sort(myCtrList, "CategoryTreeExplorer"));

        return ModuleStateServerErrEnum.E_OK_ENUM;
    }

    /**
     * Copies the labels into a list, sorts them with the collator of _ctx's locale and returns a
     * new array; an empty input gives an empty array.
     */
    private static String[] _sort(String[] in) 
    {
        ArrayList al = new ArrayList();

       for (int i = 0; i < in.length; i++) 
           {
              al.add(in[i]);
           }
       Collections.sort(al, new Comparator() 
           {
             public int compare(Object o1, Object o2) 
               {
                 return _ctx.getLocaleContext().getCollator().compare(
                         (String) o1, (String)o2
                 );
               }
           });

        return (String[])al.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY);
    }

    /**
     * Keeps only containers whose object group grants objectActionId, sorts them by name with the
     * locale collator and writes one module element each, for example category
     * "OrganizationExplorer" and name "Suppliers" give moniker "OrganizationExplorer::Suppliers".
     */
    private static String _sort(DbContainer[] in, String category)
    {
       StringBuffer buf = new StringBuffer();
       final ArrayList al = new ArrayList();

       for(int j = 0; j < in.length; j++)
          {
             int objectGroupId  = in[j].getObjectGroupId();

               // Trees the user cannot list are dropped before sorting, so they never appear in
               // the reply.
               if(_ctx.getSecurityContext().hasAccess(objectActionId, objectGroupId))
                 {
                   al.add(in[j]);
                 }
          }

     Collections.sort(al, new Comparator()
         {
           public int compare(Object o1, Object o2) 
             {
               return _ctx.getLocaleContext().getCollator().compare(
                ((DbContainer)o1).getName(),
                ((DbContainer)o2).getName()
               );
             }
         } );

      for (int i = 0; i < al.size(); i++) 
          {
            buf.append("<module moniker=\"" +
                       category + "::" +
                       StringUtils.escapeForHTML(((DbContainer)al.get(i)).getName()) +
                       "\"/>\n");
          }
       return buf.toString();
    }

}

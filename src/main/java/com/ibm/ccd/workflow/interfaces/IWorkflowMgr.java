/*
 * Declares the entry point for workflows and collaboration areas. It looks them up by id, name or
 * container, creates new ones, deletes workflows by id, and takes IWorkflowEvent objects through
 * postEvent, which returns an int. Collaboration areas can be dropped from a cache one at a time
 * or all at once, and initContext hands over the AustinContext to use.
 */
package com.ibm.ccd.workflow.interfaces;

import com.ibm.ccd.element.interfaces.IContainer;

import common.context.AustinContext;
import common.enum_.gen.ContainerTypeEnum;
import common.error.AustinException;

import java.util.ArrayList;

public interface IWorkflowMgr
{
    public void clearCollaborationAreaCache();

    public ICollaborationArea getCollaborationAreaByContainer(IContainer container) throws AustinException;

    public ICollaborationArea getCollaborationAreaById(int id) throws AustinException;

    public ICollaborationArea getCollaborationAreaByName(String sColAreaName) throws AustinException;

    public ICollaborationArea[] getCollaborationAreasBySrcContainer(IContainer container) throws AustinException;

    public IWorkflow getWorkflowById(int iId);

    public IWorkflow getWorkflowByName(String sName);

    public void initContext(AustinContext ctx);

    /**
     * The user is given by name here, or by user and company id in the overload below, together
     * with a raw list of users and roles.
     */
    public boolean isUserPermissioned(String userName, ArrayList usersAndOrRoles);

    public ICollaborationArea newCollaborationArea() throws AustinException;

    public ICollaborationArea newCollaborationArea(String sColAreaName, IWorkflow wfl, IContainer srcContainer) throws AustinException;

    public IWorkflow newWorkflow() throws AustinException;

    public IWorkflow newWorkflow(String wflName, ContainerTypeEnum type) throws AustinException;

    public int postEvent(IWorkflowEvent evt) throws AustinException;

    public void uncacheCollaborationArea(ICollaborationArea ca);

    public boolean isUserPermissioned(int iUserId, int iCompanyId, ArrayList usersAndOrRoles);

    public void delWorkflowById(int iId) throws AustinException;
}

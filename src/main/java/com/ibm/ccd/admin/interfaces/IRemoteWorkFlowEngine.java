/*
 * Adds no methods to IRemoteSvc; its SVC_ENUM marks the workflow engine type.
 */
package com.ibm.ccd.admin.interfaces;

import common.enum_.gen.AdminSvcTypeEnum;

/**
 * The workflow engine service.
 */
public interface IRemoteWorkFlowEngine extends IRemoteSvc
{
    public static final AdminSvcTypeEnum SVC_ENUM = AdminSvcTypeEnum.WORKFLOWENGINE_ENUM;
}

/*
 * Adds no methods to IRemoteSvc; its SVC_ENUM marks the queue manager type.
 */
package com.ibm.ccd.admin.interfaces;

import common.enum_.gen.AdminSvcTypeEnum;

/**
 * The queue manager service.
 */
public interface IRemoteQueueManager extends IRemoteSvc
{
    public static final AdminSvcTypeEnum SVC_ENUM = AdminSvcTypeEnum.QUEUEMANAGER_ENUM;
}

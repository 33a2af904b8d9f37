/*
 * Adds no methods to IRemoteSvc; its SVC_ENUM marks the event processor type.
 */
package com.ibm.ccd.admin.interfaces;

import common.enum_.gen.AdminSvcTypeEnum;

/**
 * The event processor service.
 */
public interface IRemoteEvtProc extends IRemoteSvc
{
    public static final AdminSvcTypeEnum SVC_ENUM = AdminSvcTypeEnum.EVENTPROCESSOR_ENUM;
}

/*
 * Adds no methods to IRemoteSvc; its SVC_ENUM marks the app server type.
 */
package com.ibm.ccd.admin.interfaces;

import common.enum_.gen.AdminSvcTypeEnum;

/**
 * The app server service.
 */
public interface IRemoteAppSvr extends IRemoteSvc
{
    /**
     * The value whose int form getSvcType reports for this service.
     */
    public static final AdminSvcTypeEnum SVC_ENUM = AdminSvcTypeEnum.APPSVR_ENUM;
}

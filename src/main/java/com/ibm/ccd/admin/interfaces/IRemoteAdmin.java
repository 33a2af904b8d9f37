package com.ibm.ccd.admin.interfaces;

import com.ibm.ccd.admin.util.RemoteValue;

import common.enum_.gen.AdminSvcTypeEnum;

import java.rmi.RemoteException;

/**
 * The admin service of one host: starts and aborts the other services on that host.
 */
public interface IRemoteAdmin extends IRemoteSvc
{
    /**
     * The type this service reports; getSvcType answers with the int value of this constant.
     */
    public static final AdminSvcTypeEnum SVC_ENUM = AdminSvcTypeEnum.ADMIN_ENUM;

    /**
     * Starts the named service on this host as the given type; the outcome comes back as a
     * RemoteValue.
     */
    public RemoteValue startSvc(String sSvcShortName, String sType) throws RemoteException;

    /**
     * Aborts the service with this short name on this host.
     */
    public RemoteValue abortSvc(String sSvcShortName) throws RemoteException;
}

package com.ibm.ccd.admin.interfaces;

import common.error.AustinException;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * What every service bound in the RMI registry answers: the admin, scheduler, event processor,
 * queue manager, workflow engine and app server.
 */
public interface IRemoteSvc extends Remote
{
    /**
     * Returns normally while the service is alive.
     */
    public void heartBeat() throws RemoteException, AustinException;

    /**
     * @return the int value of the service's AdminSvcTypeEnum (its interface's SVC_ENUM)
     */
    public int getSvcType() throws RemoteException;

    /**
     * @return the name the service is bound under, rmi://host:port/user/type/name
     */
    public String getSvcFullName() throws RemoteException;

    /**
     * The service's status, as text.
     */
    public String getSvcStatus() throws RemoteException;

    /**
     * @param svcId -1 stops the whole service, any other number one of its threads
     */
    public String stopSvc(int svcId) throws RemoteException;
}

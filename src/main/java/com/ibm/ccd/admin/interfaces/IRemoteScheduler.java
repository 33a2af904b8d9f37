package com.ibm.ccd.admin.interfaces;

import com.ibm.ccd.scheduler.common.RunningInfo;
import com.ibm.ccd.scheduler.common.RunningInfoPlus;

import common.enum_.gen.AdminSvcTypeEnum;

import java.rmi.RemoteException;

/**
 * The scheduler service: reports the jobs its threads are running.
 */
public interface IRemoteScheduler extends IRemoteSvc
{
    /**
     * The type the scheduler reports through getSvcType.
     */
    public static final AdminSvcTypeEnum SVC_ENUM = AdminSvcTypeEnum.SCHEDULER_ENUM;

    /**
     * @return one entry per busy thread; an entry may be null
     */
    public RunningInfo[] getRunningInfo() throws RemoteException;

    /**
     * The running details of one job, looked up by its job id.
     */
    public RunningInfoPlus getRunningInfoPlusByJobId(int iJobId) throws RemoteException;
}

/*
 * Declares an abstract callback object that implements ICallBack and leaves callBack() for each
 * subclass to define what runs.
 */
package common.util.common;

import common.util.interfaces.ICallBack;

/**
 * Abstract functor class for callback objects.
 *
 */
public abstract class ACallBack implements ICallBack
{
    private static final String cvsHeader  = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/util/common/ACallBack.java#1 $";
    private static final String cvsTagName = "$Name$";

    // Method(s)

    public abstract void callBack();

}

package common.util.interfaces;

/**
 * Called back by TimerThread when its time is up.
 */
public interface ICallBack {

  public void callBack();
}

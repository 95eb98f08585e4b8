/*
 * Supplies the RxJava scheduler for Android's main looper. The default is created lazily in a
 * holder class. It passes through RxAndroidPlugins at initialization and again on each
 * getMainThreadScheduler call, so a registered hook can replace it.
 */
package scheduling;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.Scheduler;

public abstract class MainThreadSchedulers
{
  public static final Scheduler mainThreadScheduler = RxAndroidPlugins.initMainThreadScheduler(new Callable()
  {
    @Override
    public Scheduler call()
    {
      return MainThreadSchedulers.MainThreadSchedulerHolder.instance;
    }
  });
  
  public static Scheduler getMainThreadScheduler()
  {
    return RxAndroidPlugins.onMainThreadScheduler(mainThreadScheduler);
  }
  
  public abstract static class MainThreadSchedulerHolder
  {
    public static final Scheduler instance = new HandlerScheduler(new Handler(Looper.getMainLooper()), false);
  }
}

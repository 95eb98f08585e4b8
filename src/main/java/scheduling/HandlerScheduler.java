/*
 * Runs RxJava work on an Android Handler's thread by posting each task as a Message whose callback
 * is a ScheduledRunnable. Each task first passes through RxJavaPlugins.onSchedule, and the
 * returned ScheduledRunnable cancels its pending post via Handler.removeCallbacks. HandlerWorker
 * tags its messages with itself, so its dispose can remove them all at once. When async is true,
 * messages are marked asynchronous and are not held back by synchronization barriers.
 */
package scheduling;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.Scheduler;

public final class HandlerScheduler
  extends Scheduler
{
  public final Handler handler;
  public final boolean async;
  
  public HandlerScheduler(Handler handler, boolean async)
  {
    this.handler = handler;
    this.async = async;
  }
  
  @Override
  public Scheduler.Worker createWorker()
  {
    return new HandlerWorker(this.handler, this.async);
  }
  
  @Override
  public Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit)
  {
    if (run == null) {
      throw new NullPointerException("run == null");
    }
    if (unit == null) {
      throw new NullPointerException("unit == null");
    }
    run = RxJavaPlugins.onSchedule(run);
    
	ScheduledRunnable scheduled = new ScheduledRunnable(this.handler, run);    
    
    Message message = Message.obtain(this.handler, scheduled);
    if (this.async) {
      message.setAsynchronous(true);
    }
    // toMillis truncates: a delay of 1500 microseconds becomes 1 ms.
    this.handler.sendMessageDelayed(message, unit.toMillis(delay));
    
    return scheduled;
  }
  
  public static final class HandlerWorker
    extends Scheduler.Worker
  {
    public final Handler handler;
    public final boolean async;
    public volatile boolean disposed;
    
    public HandlerWorker(Handler handler, boolean async)
    {
      this.handler = handler;
      this.async = async;
    }
    
    @Override
    public void dispose()
    {
      // The flag is set before removal so a schedule call running at the same time sees it and
      // withdraws its own post.
      this.disposed = true;
      
      this.handler.removeCallbacksAndMessages(this);
    }
    
    @Override
    public Disposable schedule(Runnable run, long delay, TimeUnit unit)
    {
      if (run == null) {
        throw new NullPointerException("run == null");
      }
      if (unit == null) {
        throw new NullPointerException("unit == null");
      }
      if (this.disposed) {
        return Disposables.disposed();
      }
      run = RxJavaPlugins.onSchedule(run);
      
      ScheduledRunnable scheduled = new ScheduledRunnable(this.handler, run);
      
      Message message = Message.obtain(this.handler, scheduled);
      // This token is what removeCallbacksAndMessages(this) in dispose matches.
      message.obj = this;
      if (this.async) {
        message.setAsynchronous(true);
      }
      this.handler.sendMessageDelayed(message, unit.toMillis(delay));
      // disposed while posting: withdraw the callback again
      if (this.disposed)
      {
        this.handler.removeCallbacks(scheduled);
        return Disposables.disposed();
      }
   
      return scheduled;
    }
    
    @Override
    public boolean isDisposed()
    {
      return this.disposed;
    }
  }
  
  public static final class ScheduledRunnable
    implements Runnable, Disposable
  {
    public final Handler handler;
    public final Runnable runnable;
    public volatile boolean disposed;
    
    public ScheduledRunnable(Handler handler, Runnable runnable)
    {
      this.handler = handler;
      this.runnable = runnable;
    }
    
    @Override
    public void dispose()
    {
      // Removal affects only a post that has not started; a run already in progress continues.
      this.handler.removeCallbacks(this);
      this.disposed = true;
    }
    
    @Override
    public boolean isDisposed()
    {
      return this.disposed;
    }
    
    @Override
    public void run()
    {
      // run does not check disposed. Errors go to RxJavaPlugins.onError instead of propagating
      // on the handler thread.
      try
      {
        this.runnable.run();
      }
      catch (Throwable t)
      {
        RxJavaPlugins.onError(t);
      }
    }
  }
}

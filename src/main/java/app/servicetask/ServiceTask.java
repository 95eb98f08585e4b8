/*
 * Runs one request–reply exchange with a remote service over Messenger. The constructor makes a
 * reply Messenger whose Handler runs on one static HandlerThread shared by all tasks. execute2
 * moves the status from NOT_STARTED to STARTED and sends the command's code with replyTo set. A
 * reply, a send failure, a null service or onLostConnection2 all end in complete, which marks the
 * task DONE and calls the listener once. A task can start only once; calling execute2 again throws
 * IllegalStateException.
 */
package app.servicetask;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import wallet.api.NotificationAction;
import wallet.api.ResultCode;
import wallet.log.SdkLogger;

public class ServiceTask {

    public final NotificationAction command;
    public final Bundle params;

    public TaskCompleteListener completeListener;

    public Messenger replyMessenger;

    /**
     * One thread for every task, started in the static block, so replies to all tasks are handled
     * one at a time on it.
     */
    public static final HandlerThread handlerThread = new HandlerThread("SWalletSdkTaskResultHandler");

    public final String tag;

    public TaskStatus status = TaskStatus.NOT_STARTED;

    public enum TaskStatus {
        NOT_STARTED,
        STARTED,
        DONE
    }

    static {
        handlerThread.start();
    }

    public ServiceTask(final NotificationAction sdkCommand, ServiceTaskListener ignore) {
        this(sdkCommand, new Bundle(), ignore);
    }

    public ServiceTask(final NotificationAction sdkCommand, final Bundle param, ServiceTaskListener ignore) {

        this.command = sdkCommand;
        // Runs after command is assigned because createTag includes the command in the tag.
        this.tag = createTag();
        this.params = param;

        replyMessenger = new Messenger(createHandler());
    }

    public Handler createHandler() {
        return new Handler(getLooper()) {
            @Override
            public void handleMessage(final Message msg) {
                Bundle b = msg.getData();
                // The result code is read from the "result" int in the reply bundle.
                final ResultCode result = ResultCode.fromCode(b.getInt("result"));
                final NotificationAction c = NotificationAction.fromCode(msg.what);

                // A reply for a different command is only logged; the task still completes with
                // that reply's result.
                if (command != c) {
                    SdkLogger.warn(tag, "request, response command is different, " + command + ", " + c);
                }

                SdkLogger.info(tag, "[s<-a, rcv], w:" + msg.what + ", " + c + ", result:" + result + ", b:" + b);

                complete(result, b);
            }
        };
    }

    public Message buildMessage(final Bundle params) {
        // The command code travels in what, with arg1 and arg2 set to 0; the remote side replies
        // through replyTo.
        final Message msg = Message.obtain(null, command.getCode(), 0, 0);
        msg.replyTo = replyMessenger;
        msg.setData(params);
        return msg;
    }

    /**
     * The synchronized status check makes completion happen once: the first caller marks DONE, and
     * later calls only log a warning, such as a reply that arrives after onLostConnection2.
     */
    public synchronized void complete(final ResultCode result, final Bundle b) {
        SdkLogger.info(tag, "doComplete(), result:" + result + ", status:" + status + " to " + TaskStatus.DONE + ", b:" + b);

        final Bundle impBundle;
        if (b == null) {
            impBundle = new Bundle();
        } else {
            impBundle = b;
        }

        if (status == TaskStatus.DONE) {
            SdkLogger.warn(tag, "unexpected request");
        } else {

            setStatus(TaskStatus.DONE);

            SdkLogger.info(tag, "sdkResultListener is null");

            if (completeListener != null) {
                completeListener.onComplete();
                // Cleared so that the listener runs at most once and is not kept after completion.
                completeListener = null;
            } else {
                SdkLogger.info(tag, "TaskCompleteListener is null");
            }

            replyMessenger = null;
        }
    }


    public boolean execute2(final Messenger service, final TaskCompleteListener taskCompleteListener) {
        SdkLogger.info(tag, "execute(), service:" + service + ", tcl:" + taskCompleteListener);

        // Stored before the status check so that the immediate-failure paths below, which call
        // complete, reach this listener.
        this.completeListener = taskCompleteListener;

        if (status != TaskStatus.NOT_STARTED) {
            throw new IllegalStateException("already started task, " + status);
        }

        setStatus(TaskStatus.STARTED);

        if (service == null) {
            SdkLogger.warn(tag, "service is null, maybe bind request failed due to some reasons.");
            // With no service, the task completes at once on the caller's thread with a bind
            // failure, so the listener fires before execute2 returns.
            complete(ResultCode.ERROR_BIND_REQUEST_FAILED, null);
            return false;
        } else {
            try {
                final Message msg = buildMessage(params);

                SdkLogger.info(tag, "[s->a, msg send] " + command + ", what:" + msg.what);

                service.send(msg);

                // True means only that the message was sent; completion comes later on the handler
                // thread.
                return true;
            } catch (RemoteException e) {
                SdkLogger.error(tag, e);
                // fall through. complete if failed to send.
            }

            complete(ResultCode.ERROR_REMOTE_EXCEPTION, null);
            return false;
        }
    }

    public Looper getLooper() {
        return handlerThread.getLooper();
    }

    public String createTag() {
        return "SWalletSdkServiceTask@" + Integer.toHexString(hashCode()) + "," + command;
    }

    public boolean isNotStarted() {
        return status == TaskStatus.NOT_STARTED;
    }

    public void onLostConnection2() {
        SdkLogger.info(tag, "onLostConnection()");
        // Goes through complete, so it has no effect if a reply already finished the task.
        complete(ResultCode.ERROR_LOST_CONNECTION, null);
    }


    public final void setStatus(TaskStatus newStatus) {
        SdkLogger.debug(tag, "task status: " + status + " > " + newStatus);
        this.status = newStatus;
    }

}

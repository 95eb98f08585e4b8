// Stand-in for the wallet SDK's service runner, which binds the wallet app's service and hands it
// a task. The wallet app is not on this machine, so no service is bound: the task runs against a
// null service and completes as a failed bind.
package runner;

import android.content.Context;

import app.servicetask.ServiceTask;

public final class ServiceRunner {

    private ServiceRunner() {
    }

    public static Result run(Context context, ServiceTask task) {
        return new Result(task.execute2(null, null));
    }

    public static final class Result {
        private final boolean success;

        Result(boolean success) {
            this.success = success;
        }

        public boolean isSuccess() {
            return success;
        }
    }
}

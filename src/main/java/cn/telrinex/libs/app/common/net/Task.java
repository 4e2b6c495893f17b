package cn.telrinex.libs.app.common.net;

import okhttp3.Call;

/**
 * One running request of MyAsyncHttpClient. Cancelling stops the call; its callback then gets
 * onCancel and onFinish instead of a result.
 */
public class Task {
    private final Call call;
    private volatile boolean finished;
    private volatile boolean cancelled;

    Task(Call call) {
        this.call = call;
    }

    /**
     * False when the task had already finished or been cancelled. The call is stopped whatever
     * mayInterruptIfRunning says (OkHttp has one way to cancel).
     */
    public boolean cancel(boolean mayInterruptIfRunning) {
        if (finished || cancelled) {
            return false;
        }
        cancelled = true;
        call.cancel();
        return true;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * True once the callback has had its onFinish (after a result, a failure or a cancel).
     */
    public boolean isFinished() {
        return finished;
    }

    void setFinished() {
        finished = true;
    }

    Call getCall() {
        return call;
    }
}

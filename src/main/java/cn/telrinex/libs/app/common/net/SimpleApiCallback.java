package cn.telrinex.libs.app.common.net;

import cn.telrinex.libs.app.ui.BaseActivityV;

/**
 * Callback of a request, called on the main thread: onStart, then onSuccess or onApiFailure (or
 * onCancel), then onFinish. Every method is optional.
 * <p>
 * Made with a parent callback (a model wrapping its caller's callback), it hands onStart, onFinish,
 * onCancel, onFailure and onApiFailure on to the parent; only onSuccess is its own. Made with a
 * view, an unhandled failure is shown to the user as a toast.
 */
public class SimpleApiCallback<T> {
    private final SimpleApiCallback<?> parent;
    private final BaseActivityV ui;
    protected Task task;

    public SimpleApiCallback() {
        this.parent = null;
        this.ui = null;
    }

    public SimpleApiCallback(SimpleApiCallback<?> parent) {
        this.parent = parent;
        this.ui = null;
    }

    public SimpleApiCallback(BaseActivityV ui) {
        this.parent = null;
        this.ui = ui;
    }

    public void onStart() {
        if (parent != null) {
            parent.onStart();
        }
    }

    public void onSuccess(T data) {
    }

    /**
     * Every failure ends here unless an onApiFailure override handled it: code is the server's
     * error code, the HTTP status, or "" (no answer, unreadable answer).
     */
    public void onFailure(String code, String msg) {
        if (parent != null) {
            parent.onFailure(code, msg);
        }
    }

    /**
     * The request failed (no answer, an HTTP error, an error code of the server or an answer that
     * does not parse). Returns whether the failure was handled; by default it goes to onFailure and,
     * with a view, msg is shown.
     */
    public boolean onApiFailure(String code, String msg) {
        if (parent != null) {
            return parent.onApiFailure(code, msg);
        }
        onFailure(code, msg);
        if (ui != null) {
            ui.showToast(msg);
            return true;
        }
        return false;
    }

    public void onCancel() {
        if (parent != null) {
            parent.onCancel();
        }
    }

    public void onFinish() {
        if (parent != null) {
            parent.onFinish();
        }
    }

    public void setTask(Task task) {
        this.task = task;
    }

    /**
     * The task running this callback's request; set by the client when it starts.
     */
    public Task getTask() {
        return task;
    }
}

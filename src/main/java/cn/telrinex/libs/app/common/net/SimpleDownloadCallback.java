package cn.telrinex.libs.app.common.net;

import java.io.File;

/**
 * Callback of a download, called on the main thread with the object the download is for: onStart,
 * onProgress (each time the percentage grows), then onSuccess with the saved file or onFailure (or
 * onCancel), then onFinish. Made with a parent, every call but onSuccess is handed on to it.
 */
public class SimpleDownloadCallback<T> {
    private final T target;
    private final SimpleDownloadCallback<T> parent;
    private Task task;

    public SimpleDownloadCallback(T target, SimpleDownloadCallback<T> parent) {
        this.target = target;
        this.parent = parent;
    }

    public T getTarget() {
        return target;
    }

    public void onStart(T target) {
        if (parent != null) {
            parent.onStart(target);
        }
    }

    public void onProgress(T target, long current, long total) {
        if (parent != null) {
            parent.onProgress(target, current, total);
        }
    }

    public void onSuccess(T target, File file) {
    }

    /**
     * file: what was saved before the failure (may be partial), or null.
     */
    public void onFailure(T target, File file) {
        if (parent != null) {
            parent.onFailure(target, file);
        }
    }

    public void onCancel(T target) {
        if (parent != null) {
            parent.onCancel(target);
        }
    }

    public void onFinish(T target) {
        if (parent != null) {
            parent.onFinish(target);
        }
    }

    public void setTask(Task task) {
        this.task = task;
        if (parent != null) {
            parent.setTask(task);
        }
    }

    public Task getTask() {
        return task;
    }
}

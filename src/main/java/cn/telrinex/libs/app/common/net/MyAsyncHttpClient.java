/*
 * Runs GET, form POST and file-download calls on one shared OkHttpClient and hands each outcome
 * back through the caller's callback on the main thread. Each call becomes a Task that start
 * records under its context and finish removes once a result is delivered; cancelRequests takes a
 * context's whole list at once. Both request and download end every path in the same order: the
 * result or onCancel callback, then finish, then onFinish.
 */
package cn.telrinex.libs.app.common.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

import cn.zaltador.metro.main.common.net.RetrofitFactory;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Asynchronous HTTP on OkHttp. Callbacks run on the main thread; each request is kept under the
 * context that made it, so that cancelRequests(context, …) can stop them all. Like the Kotlin app's
 * client, it sends every request to the server of the system property "metro.server" when that is
 * set (RetrofitFactory.ServerRedirect).
 */
public class MyAsyncHttpClient {
    /**
     * Built once in the static block below; all requests share its connection pool and 30-second
     * timeouts.
     */
    private static final OkHttpClient CLIENT;
    /**
     * Every callback except onStart is posted here; onStart runs on the caller's thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Every access holds this map's monitor, as start, finish and cancelRequests can run on
     * different threads; weak keys drop a context's list once that context is garbage-collected.
     */
    private static final Map<Context, List<Task>> TASKS = new WeakHashMap<>();

    static {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS);
        // An unset property, or a value HttpUrl.parse rejects and turns into null, leaves the
        // client without the redirect interceptor.
        String server = System.getProperty("metro.server");
        HttpUrl serverUrl = server == null ? null : HttpUrl.parse(server);
        if (serverUrl != null) {
            builder.addInterceptor(new RetrofitFactory.ServerRedirect(serverUrl));
        }
        CLIENT = builder.build();
    }

    private MyAsyncHttpClient() {
    }

    /**
     * GET url with params added to its query.
     */
    public static Task get(Context context, String url, Map<String, String> params, SimpleApiCallback<String> callback) {
        // HttpUrl.get throws IllegalArgumentException for a malformed url, before any task exists
        // or callback runs; addQueryParameter percent-encodes the parameters.
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                urlBuilder.addQueryParameter(e.getKey(), e.getValue());
            }
        }
        return request(context, new Request.Builder().url(urlBuilder.build()).build(), callback);
    }

    /**
     * POST url with params as a form (application/x-www-form-urlencoded).
     */
    public static Task post(Context context, String url, Map<String, String> params, SimpleApiCallback<String> callback) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                // FormBody does not accept null values, so a null value is sent as an empty field.
                form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
        }
        return request(context, new Request.Builder().url(url).post(form.build()).build(), callback);
    }

    /**
     * The body of an answer with a 2xx status goes to onSuccess as text; any other status or an I/O
     * error goes to onApiFailure (code: the status, or "" without answer).
     */
    private static Task request(Context context, Request request, final SimpleApiCallback<String> callback) {
        // The task is registered and handed to the callback before onStart, so cancelRequests
        // called from inside onStart already reaches it.
        final Task task = start(context, request);
        callback.setTask(task);
        callback.onStart();
        task.getCall().enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MAIN.post(() -> {
                    // A task cancelled meanwhile reports onCancel instead of the failure message,
                    // whatever caused the error.
                    if (task.isCancelled()) {
                        callback.onCancel();
                    } else {
                        callback.onApiFailure("", "网络请求失败，请检查网络后再试");
                    }
                    finish(context, task);
                    callback.onFinish();
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body = null;
                IOException error = null;
                // The body is read to text here, on OkHttp's callback thread, and
                // try-with-resources closes it; a missing body counts as empty text.
                try (ResponseBody responseBody = response.body()) {
                    body = responseBody == null ? "" : responseBody.string();
                } catch (IOException e) {
                    error = e;
                }
                final String text = body;
                // E.g. a 404 gives ok false and code "404"; a 200 whose body fails to read gives
                // ok false and code "", as when there is no answer at all.
                final boolean ok = response.isSuccessful() && error == null;
                final String code = error == null ? String.valueOf(response.code()) : "";
                MAIN.post(() -> {
                    if (task.isCancelled()) {
                        callback.onCancel();
                    } else if (ok) {
                        callback.onSuccess(text);
                    } else {
                        callback.onApiFailure(code, "服务器错误(" + code + ")，请稍后再试");
                    }
                    finish(context, task);
                    callback.onFinish();
                });
            }
        });
        return task;
    }

    /**
     * Saves url into saveDir under the last segment of its path (an older file of that name is
     * replaced), reporting progress each time the percentage grows.
     */
    public static <T> Task download(Context context, String url, File saveDir, final SimpleDownloadCallback<T> callback) {
        final Task task = start(context, new Request.Builder().url(url).build());
        final T target = callback.getTarget();
        // The url is parsed twice, once for the segment list and once for its size; a path of
        // /files/a.apk saves to saveDir/a.apk.
        final File file = new File(saveDir, HttpUrl.get(url).pathSegments().get(HttpUrl.get(url).pathSize() - 1));
        callback.setTask(task);
        callback.onStart(target);
        task.getCall().enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Passes no file, since nothing was written.
                failed(null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    // A non-2xx status or a missing body fails before the file is opened, so no
                    // file is passed on.
                    if (!response.isSuccessful() || body == null) {
                        failed(null);
                        return;
                    }
                    // OkHttp gives -1 here when the length is unknown.
                    long total = body.contentLength();
                    long current = 0;
                    long lastPercent = 0;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            current += n;
                            // With total 20000, the first 8192-byte read gives 40, above
                            // lastPercent 0, so progress is posted; while the length is unknown,
                            // percent stays 0 and no progress is ever posted.
                            long percent = total > 0 ? current * 100 / total : 0;
                            if (percent > lastPercent) {
                                lastPercent = percent;
                                // Copies the count for the posted lambda, which runs later on the
                                // main thread while the loop keeps counting.
                                final long c = current;
                                MAIN.post(() -> callback.onProgress(target, c, total));
                            }
                        }
                    }
                    // The streams are already closed here, so the file is fully written when the
                    // success callback is posted.
                    MAIN.post(() -> {
                        if (task.isCancelled()) {
                            callback.onCancel(target);
                        } else {
                            callback.onSuccess(target, file);
                        }
                        finish(context, task);
                        callback.onFinish(target);
                    });
                } catch (IOException e) {
                    // A read or write error passes the file on, which may hold part of the data.
                    failed(file);
                }
            }

            // Shared ending of the failed paths; partial is null when no file was opened.
            private void failed(File partial) {
                MAIN.post(() -> {
                    if (task.isCancelled()) {
                        callback.onCancel(target);
                    } else {
                        callback.onFailure(target, partial);
                    }
                    finish(context, task);
                    callback.onFinish(target);
                });
            }
        });
        return task;
    }

    /**
     * Cancels every unfinished request made with this context.
     */
    public static void cancelRequests(Context context, boolean mayInterruptIfRunning) {
        List<Task> tasks;
        synchronized (TASKS) {
            // The whole list is taken out under the lock and cancelled outside it, so a later
            // finish for these tasks finds no list and only marks the task finished.
            List<Task> list = TASKS.remove(context);
            tasks = list == null ? new ArrayList<>() : list;
        }
        for (Task task : tasks) {
            task.cancel(mayInterruptIfRunning);
        }
    }

    private static Task start(Context context, Request request) {
        // The Call is created but not started; request and download enqueue it once the callback
        // has its task.
        Task task = new Task(CLIENT.newCall(request));
        synchronized (TASKS) {
            List<Task> list = TASKS.get(context);
            if (list == null) {
                list = new ArrayList<>();
                TASKS.put(context, list);
            }
            list.add(task);
        }
        return task;
    }

    private static void finish(Context context, Task task) {
        // Marked finished first, even when cancelRequests has already removed the context's list.
        task.setFinished();
        synchronized (TASKS) {
            List<Task> list = TASKS.get(context);
            if (list != null) {
                list.remove(task);
            }
        }
    }
}

/* Stand-in for the JD Kepler SDK (not served by any registry): the JD app is never installed, so pages do not open. */
package com.kepler.jd.login;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.Listener.OpenSchemeCallback;
import com.kepler.jd.sdk.bean.KelperTask;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;

import org.json.JSONException;

public final class KeplerApiManager {
  private static final KeplerApiManager INSTANCE = new KeplerApiManager();

  private KeplerApiManager() {}

  public static KeplerApiManager getWebViewService() {
    return INSTANCE;
  }

  /** Reports STATUS_NO_JD_APP on the main looper unless the task is cancelled first. */
  public KelperTask openAppWebViewPage(Context context, String url, KeplerAttachParameter params,
      OpenAppAction action, int timeout, OpenSchemeCallback schemeCallback) throws JSONException {
    KelperTask task = new KelperTask();
    if (action != null) {
      new Handler(Looper.getMainLooper()).post(() -> {
        if (!task.isCancel()) action.onStatus(OpenAppAction.STATUS_NO_JD_APP, "JD app not installed");
      });
    }
    return task;
  }
}

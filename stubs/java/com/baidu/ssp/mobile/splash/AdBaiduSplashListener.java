/* Stand-in for the Baidu ad SDK (not served by any registry): receiver of splash ad events. */
package com.baidu.ssp.mobile.splash;

public interface AdBaiduSplashListener {
  void onAdFailed(String reason);
}

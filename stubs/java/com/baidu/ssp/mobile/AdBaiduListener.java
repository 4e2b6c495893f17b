/* Stand-in for the Baidu ad SDK (not served by any registry): receiver of banner ad events. */
package com.baidu.ssp.mobile;

public interface AdBaiduListener {
  void onFailedReceiveAd(String error);

  void onReceiveAd();

  void onClickAd();
}

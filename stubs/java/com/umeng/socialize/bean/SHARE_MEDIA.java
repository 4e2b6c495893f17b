/* Stand-in for the Umeng share SDK (not served by any registry): the share targets the app uses. */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
  QQ,
  WEIXIN
}

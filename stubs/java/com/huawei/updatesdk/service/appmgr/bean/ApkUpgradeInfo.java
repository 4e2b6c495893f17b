/* Stand-in for the Huawei app-update SDK (not served by any registry): the description of an available update (never produced, as there is none). */
package com.huawei.updatesdk.service.appmgr.bean;

import java.io.Serializable;

public class ApkUpgradeInfo implements Serializable {
  private static final long serialVersionUID = 1L;
}

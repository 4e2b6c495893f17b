/* Stand-in for the CSJ ad SDK (not served by any registry): the SDK configuration, only recorded. */
package com.bytedance.sdk.openadsdk;

public final class TTAdConfig {
  private final Builder b;

  private TTAdConfig(Builder b) {
    this.b = b;
  }

  public String getAppId() {
    return b.appId;
  }

  public String getData() {
    return b.data;
  }

  public static class Builder {
    private String appId;
    private int titleBarTheme;
    private boolean allowShowNotify;
    private boolean debug;
    private int[] directDownloadNetworkType = {};
    private String data;
    private TTCustomController customController;
    private boolean supportMultiProcess;

    public Builder appId(String appId) {
      this.appId = appId;
      return this;
    }

    public Builder titleBarTheme(int theme) {
      this.titleBarTheme = theme;
      return this;
    }

    public Builder allowShowNotify(boolean allow) {
      this.allowShowNotify = allow;
      return this;
    }

    public Builder debug(boolean debug) {
      this.debug = debug;
      return this;
    }

    public Builder directDownloadNetworkType(int... types) {
      this.directDownloadNetworkType = types.clone();
      return this;
    }

    public Builder data(String data) {
      this.data = data;
      return this;
    }

    public Builder customController(TTCustomController controller) {
      this.customController = controller;
      return this;
    }

    public Builder supportMultiProcess(boolean support) {
      this.supportMultiProcess = support;
      return this;
    }

    public TTAdConfig build() {
      return new TTAdConfig(this);
    }
  }
}

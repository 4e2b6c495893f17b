/* Stand-in for the CSJ ad SDK (not served by any registry): the SDK configuration, which changes nothing as no ad is served. */
package com.bytedance.sdk.openadsdk;

public final class TTAdConfig {
  private TTAdConfig() {}

  public static class Builder {
    public Builder appId(String appId) {
      return this;
    }

    public Builder titleBarTheme(int theme) {
      return this;
    }

    public Builder allowShowNotify(boolean allow) {
      return this;
    }

    public Builder debug(boolean debug) {
      return this;
    }

    public Builder directDownloadNetworkType(int... types) {
      return this;
    }

    public Builder data(String data) {
      return this;
    }

    public Builder customController(TTCustomController controller) {
      return this;
    }

    public Builder supportMultiProcess(boolean support) {
      return this;
    }

    public TTAdConfig build() {
      return new TTAdConfig();
    }
  }
}

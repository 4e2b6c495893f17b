/* Stand-in for the CSJ ad SDK (not served by any registry): the description of one ad request. */
package com.bytedance.sdk.openadsdk;

public class AdSlot {
  private final Builder b;

  private AdSlot(Builder b) {
    this.b = b;
  }

  public static class Builder {
    private String codeId;
    private int imageWidth;
    private int imageHeight;
    private float expressWidth;
    private float expressHeight;
    private boolean supportDeepLink;
    private int adCount = 1;
    private TTAdLoadType loadType = TTAdLoadType.LOAD;

    public Builder setCodeId(String codeId) {
      this.codeId = codeId;
      return this;
    }

    public Builder setImageAcceptedSize(int width, int height) {
      this.imageWidth = width;
      this.imageHeight = height;
      return this;
    }

    /** Expected size of a template ad view, in dp; a height of 0 leaves it to the template. */
    public Builder setExpressViewAcceptedSize(float width, float height) {
      this.expressWidth = width;
      this.expressHeight = height;
      return this;
    }

    public Builder setSupportDeepLink(boolean support) {
      this.supportDeepLink = support;
      return this;
    }

    public Builder setAdCount(int count) {
      this.adCount = count;
      return this;
    }

    public Builder setAdLoadType(TTAdLoadType type) {
      this.loadType = type;
      return this;
    }

    public AdSlot build() {
      return new AdSlot(this);
    }
  }
}

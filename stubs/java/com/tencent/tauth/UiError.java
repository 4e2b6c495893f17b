/* Stand-in for the QQ open SDK (not served by any registry): the error handed to failed QQ calls. */
package com.tencent.tauth;

public class UiError {
  public int errorCode;
  public String errorMessage;
  public String errorDetail;

  public UiError(int errorCode, String errorMessage, String errorDetail) {
    this.errorCode = errorCode;
    this.errorMessage = errorMessage;
    this.errorDetail = errorDetail;
  }

  @Override
  public String toString() {
    return "UiError " + errorCode + ": " + errorMessage;
  }
}

package cn.telrinex.libs.app.ui;

/**
 * The view side of a BaseActivityP. BaseActivity implements both methods.
 */
public interface BaseActivityV {

    void showToast(String msg);

    void onNetworkUnavailability();
}

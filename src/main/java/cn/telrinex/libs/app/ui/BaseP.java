package cn.telrinex.libs.app.ui;

/**
 * A presenter as the models see it: BaseModel tells it when a request could not start for want of
 * a network.
 */
public interface BaseP {

    void onNetworkUnavailability();
}

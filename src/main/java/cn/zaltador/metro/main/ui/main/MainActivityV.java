/*
 * Callbacks the main screen receives: a BDLocation fix or a failure code, a message-centre state
 * flag, and a single Message to display.
 */
package cn.zaltador.metro.main.ui.main;

import cn.telrinex.libs.app.ui.BaseActivityV;
import cn.zaltador.metro.main.model.Message;

import com.baidu.location.BDLocation;

public interface MainActivityV extends BaseActivityV {

    void onLocateSuccess(BDLocation bdLocation);

    void onLocateFail(String cCode);

    void setMsgCentreState(Boolean isShow);

    void showMessage(Message message);
}

/*
 * Settings screen for two values kept through SPUtils. The switch shows "HOME_MESSAGE_NOTIFY",
 * default true. Two radio buttons show "MOBILE_NETWORK_UPDATE", default false, as Wi-Fi only or
 * Wi-Fi and mobile. init loads both values into the controls and then attaches listeners. After
 * that, each user change writes the new value at once, logs an analytics event and shows a
 * confirmation toast.
 */
package cn.zaltador.metro.main.ui.main;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;

import cn.zaltador.metro.main.R;
import cn.zaltador.metro.main.ui.base.AppActivity;

import com.blankj.utilcode.util.SPUtils;
import com.umeng.analytics.MobclickAgent;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_notify_setting_java)
public class NotifySettingActivity extends AppActivity {
    @ViewById
    ImageView backIv;

    @ViewById
    RadioGroup rg;
    @ViewById
    RadioButton rb_wifi;
    @ViewById
    RadioButton rb_wifiAndMobile;

    @ViewById
    Switch switchNotify;

    @ViewById
    ConstraintLayout topLayout;


    @Override
    protected void init() {
        MobclickAgent.onEvent(activity,"clickv619");
        // These defaults apply when a key was never written: notifications on, mobile-network
        // updates off.
        boolean homeMessageNotify = SPUtils.getInstance().getBoolean("HOME_MESSAGE_NOTIFY", true);
        boolean mobileNetworkUpdate = SPUtils.getInstance().getBoolean("MOBILE_NETWORK_UPDATE", false);

        switchNotify.setChecked(homeMessageNotify);
        // Exactly one radio button is checked, and it matches the stored flag.
        rb_wifi.setChecked(!mobileNetworkUpdate);
        rb_wifiAndMobile.setChecked(mobileNetworkUpdate);

        setTopPadding(topLayout);

        // The listeners come after the setChecked calls above. If they came first, loading the
        // saved state would fire them, rewrite the preferences and show the toast as soon as the
        // screen opens.
        setListener();
    }

    private void setListener() {
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });



        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than rb_wifi is stored as true, meaning updates over mobile
                // too.
                if (checkedId==R.id.rb_wifi){
                    MobclickAgent.onEvent(activity,"clickv620");
                    SPUtils.getInstance().put("MOBILE_NETWORK_UPDATE", false);
                }else {
                    MobclickAgent.onEvent(activity,"clickv621");
                    SPUtils.getInstance().put("MOBILE_NETWORK_UPDATE", true);
                }

                showToast("设置成功");
            }
        });

        switchNotify.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The switch state is written straight through, so the stored flag always matches
                // what the switch shows.
                if (isChecked){
                    MobclickAgent.onEvent(activity,"clickv622");
                    SPUtils.getInstance().put("HOME_MESSAGE_NOTIFY", true);
                }else {
                    MobclickAgent.onEvent(activity,"clickv623");
                    SPUtils.getInstance().put("HOME_MESSAGE_NOTIFY", false);
                }

                showToast("设置成功");
            }
        });
    }
}

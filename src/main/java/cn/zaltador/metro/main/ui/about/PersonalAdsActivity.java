/*
 * Screen with one switch that stores the personalised-ad preference under "AD_PERSONALIZED" as 1
 * for on and 0 for off. After each change it calls App's ttUpdateData and gdtUpdateData.
 */
package cn.zaltador.metro.main.ui.about;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatDelegate;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;

import cn.zaltador.metro.main.App;
import cn.zaltador.metro.main.R;
import cn.zaltador.metro.main.ui.base.AppActivity;
import cn.telrinex.libs.app.common.net.MyAsyncHttpClient;

import com.blankj.utilcode.util.SPUtils;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_personal_ads_java)
public class PersonalAdsActivity extends AppActivity {
    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @ViewById
    ConstraintLayout topLayout;

    @ViewById
    ImageView backIv;

    @ViewById
    Switch switchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancels HTTP requests registered under this activity once the base teardown has run.
        MyAsyncHttpClient.cancelRequests(activity, true);
    }

    @Override
    protected void init() {
        initToolbar();
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        setTopPadding(topLayout);
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The listener is attached before setChecked below. If the stored state differs from the
        // switch's initial state, the listener fires once during setup, writing the same value
        // back and calling both update methods.
        switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                if (checked) {
                    SPUtils.getInstance().put("AD_PERSONALIZED", 1);
                } else {
                    SPUtils.getInstance().put("AD_PERSONALIZED", 0);
                }
                App.getInstance().ttUpdateData();
                App.getInstance().gdtUpdateData();
            }
        });
        // The default of 1 turns personalisation on when the key has never been saved. Any stored
        // value other than 1 shows the switch off.
        int ads = SPUtils.getInstance().getInt("AD_PERSONALIZED", 1);
        switchView.setChecked(ads == 1);
    }
}

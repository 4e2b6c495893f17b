/*
 * Shows the panorama layout with a back button under a transparent status bar in light mode.
 * onCreate sets up the bar, inflates the layout and builds a MetroModel from the inherited
 * activity reference, then init wires the back button and pads the header.
 */
package cn.telrinex.libs.metro.ui;

import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.telrinex.libs.app.ui.BaseActivity;
import cn.telrinex.libs.app.ui.BaseP;
import cn.telrinex.libs.metro.R;
import cn.telrinex.libs.metro.common.AppUtils;
import cn.telrinex.libs.metro.model.MetroModel;

import com.blankj.utilcode.util.BarUtils;

public class PanoramaActivity extends BaseActivity {

    private ConstraintLayout topLayout;
    private ImageView backIv;
    private MetroModel<BaseP> metroModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BarUtils.transparentStatusBar(this);
        BarUtils.setStatusBarLightMode(this, true);
        setContentView(R.layout.activity_panorama);
        // The model is built with the inherited activity field and a null second argument.
        metroModel = new MetroModel<>(activity, null);
        init();
    }

    private void initView() {
        topLayout = findViewById(R.id.topLayout);
        backIv = findViewById(R.id.backIv);
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void init() {
        // initView must run first, because setTopPadding uses topLayout, which is assigned there.
        initView();
        setTopPadding(topLayout);
    }

    public void setTopPadding(ViewGroup vg) {
        // On API 23 and up the header is padded by the status bar height so it sits below the
        // transparent bar; older versions get no padding.
        if (Build.VERSION.SDK_INT >= 23)
            vg.setPadding(0, AppUtils.getStatusBarHeight(this), 0, 0);
    }
}

/*
 * Activity bound by AndroidAnnotations to its test layout with an injected container. Its empty
 * init leaves just the static layout on screen.
 */
package cn.zaltador.metro.main.ui;

import android.widget.LinearLayout;

import cn.zaltador.metro.main.R;
import cn.telrinex.libs.app.ui.BaseActivity;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_test)
public class TestActivity extends BaseActivity {
    @ViewById
    LinearLayout vg_Container;

    @Override
    protected void init() {
    }
}

/*
 * Web screen whose back action first starts the main screen when the app counts no open
 * activities, then runs the normal back handling.
 */
package cn.zaltador.metro.main.ui;

import android.content.Intent;

import cn.zaltador.metro.main.App;
import cn.zaltador.metro.main.ui.main.MainActivity_;
import cn.telrinex.libs.metro.ui.WebActivity;

public class AppWebActivity extends WebActivity {
    @Override
    protected void onClickBack() {
        if (App.getInstance().getActivityCount() == 0) {
            startActivity(new Intent(activity, MainActivity_.class));
        }
        onBackPressed();
    }
}

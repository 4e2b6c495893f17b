/*
 * Stands in for MainActivity at runtime. onCreate makes its own view-change notifier current only
 * around super.onCreate and then sets the layout. Each setContentView form fires the notifier, so
 * onViewChanged fills thirty-seven view fields of the parent and then calls init(). Toast, dialog
 * and network-loss calls are queued to the main thread. IntentBuilder_ starts the activity from a
 * support fragment, a platform fragment or a context.
 */
package cn.zaltador.metro.main.ui.main;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zaltador.metro.main.R;
import cn.telrinex.libs.app.ui.BaseUI;

import com.facebook.drawee.view.SimpleDraweeView;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Activity subclass that sets activity_main_java, binds its views into the parent's fields
 * and then calls init(); the parent's toast and dialog calls run on the UI thread.
 */
public final class MainActivity_ extends MainActivity
        implements HasViews, OnViewChangedListener
{
    /**
     * One notifier per activity. The setContentView overrides below fire it, and it is the current
     * notifier only during super.onCreate.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must come before init_, whose static register call goes to the current
        // notifier. The restore after super.onCreate leaves the previous current notifier in place
        // for whatever used it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // After super.onCreate: through setContentView it fires onViewChanged, which binds the
        // views and then calls init().
        setContentView(R.layout.activity_main_java);
    }

    /**
     * Returns findViewById's view under whatever type the caller asks for. A wrong type surfaces
     * as ClassCastException at the assigning line, and a missing id gives null.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    /**
     * Registers this activity on onViewChangedNotifier_, because onCreate has just made it
     * current.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Notifying after the content is set lets onViewChanged find the views. The two overloads
     * below keep the same order.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * E.g. MainActivity_.intent(context).start(). The fragment overloads keep the fragment so that
     * startForResult can start from it.
     */
    public static MainActivity_.IntentBuilder_ intent(Context context) {
        return new MainActivity_.IntentBuilder_(context);
    }

    public static MainActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new MainActivity_.IntentBuilder_(fragment);
    }

    public static MainActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new MainActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // All thirty-seven lookups run before init(), so init() sees every field set. Any id
        // absent from the layout leaves its field null, and no click listeners are wired in this
        // class.
        drawerLayout = ((DrawerLayout) hasViews.internalFindViewById(R.id.drawerLayout));
        cityAndMoreLayout = ((ViewGroup) hasViews.internalFindViewById(R.id.cityAndMoreLayout));
        nv_DrawerStart = ((NavigationView) hasViews.internalFindViewById(R.id.nv_DrawerStart));
        vg_DrawerEnd = ((ViewGroup) hasViews.internalFindViewById(R.id.vg_DrawerEnd));
        vg_MetroMap = ((ViewGroup) hasViews.internalFindViewById(R.id.vg_MetroMap));
        cityNameLayout = ((ViewGroup) hasViews.internalFindViewById(R.id.cityNameLayout));
        cityIv = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.cityIv));
        cityTv = ((TextView) hasViews.internalFindViewById(R.id.cityTv));
        iv_Locate = ((ImageView) hasViews.internalFindViewById(R.id.iv_Locate));
        layout_Locate = ((ViewGroup) hasViews.internalFindViewById(R.id.layout_Locate));
        mClCurCity = ((RelativeLayout) hasViews.internalFindViewById(R.id.mClCurCity));
        curCityTv = ((TextView) hasViews.internalFindViewById(R.id.curCityTv));
        changeCityTv = ((TextView) hasViews.internalFindViewById(R.id.changeCityTv));
        locateLoadingTv = ((TextView) hasViews.internalFindViewById(R.id.locateLoadingTv));
        changeCityLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.changeCityLayout));
        msgCentreLayout = ((ConstraintLayout) hasViews.internalFindViewById(R.id.msgCentreLayout));
        closeIb = ((ImageButton) hasViews.internalFindViewById(R.id.closeIb));
        moreIV = ((ImageView) hasViews.internalFindViewById(R.id.moreIV));
        backIv = ((ImageView) hasViews.internalFindViewById(R.id.backIv));
        backLayout = ((FrameLayout) hasViews.internalFindViewById(R.id.backLayout));
        functionBtnLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.functionBtnLayout));
        coverView = ((View) hasViews.internalFindViewById(R.id.coverView));
        dataUpdatePromptTv = ((TextView) hasViews.internalFindViewById(R.id.dataUpdatePromptTv));
        datumLine = ((View) hasViews.internalFindViewById(R.id.datumLine));
        defaultPageTv = ((TextView) hasViews.internalFindViewById(R.id.defaultPageTv));
        defaultPageTransferTv = ((TextView) hasViews.internalFindViewById(R.id.defaultPageTransferTv));
        washroomIv = ((ImageView) hasViews.internalFindViewById(R.id.washroomIv));
        washroomStatusLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.washroomStatusLayout));
        washroomTransferIv = ((ImageView) hasViews.internalFindViewById(R.id.washroomTransferIv));
        washroomTransferLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.washroomTransferLayout));
        messageDetailLayout = ((ConstraintLayout) hasViews.internalFindViewById(R.id.messageDetailLayout));
        messageTitleTv = ((TextView) hasViews.internalFindViewById(R.id.messageTitleTv));
        messageContentTv = ((TextView) hasViews.internalFindViewById(R.id.messageContentTv));
        messageDateTv = ((TextView) hasViews.internalFindViewById(R.id.messageDateTv));
        messageLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.messageLayout));
        locateContainerLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.locateContainerLayout));
        msgDot = ((View) hasViews.internalFindViewById(R.id.msgDot));
        // Runs only after the last field is bound.
        init();
    }

    /**
     * The parent's toast is posted to the main thread with zero delay under the shared id "". It
     * therefore runs after this method returns, even when called on the UI thread.
     */
    @Override
    public void showToast(final String msg, final int duration) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MainActivity_.super.showToast(msg, duration);
            }
        }, 0L);
    }

    @Override
    public void showLoadingDialog(final String msg, final boolean cancelable, final boolean cancelOutside, final BaseUI.DialogListener dialogListener) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MainActivity_.super.showLoadingDialog(msg, cancelable, cancelOutside, dialogListener);
            }
        }, 0L);
    }

    /**
     * This overload also carries a progress colour resource. Like the others, it is queued to the
     * UI thread.
     */
    @Override
    public void showLoadingDialog(final String msg, final int progressColorRes, final boolean cancelable, final boolean cancelOutside, final BaseUI.DialogListener dialogListener) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MainActivity_.super.showLoadingDialog(msg, progressColorRes, cancelable, cancelOutside, dialogListener);
            }
        }, 0L);
    }

    /**
     * Goes into the same queue, so it runs after any show call posted before it.
     */
    @Override
    public void hideLoadingDialog() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MainActivity_.super.hideLoadingDialog();
            }
        }, 0L);
    }

    @Override
    public void showMsgDialog(final String title, final String msg, final String positiveText, final String negativeText, final boolean cancelable, final boolean cancelOutside, final BaseUI.DialogListener dialogListener) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MainActivity_.super.showMsgDialog(title, msg, positiveText, negativeText, cancelable, cancelOutside, dialogListener);
            }
        }, 0L);
    }

    /**
     * Queued too, so the parent's reaction to a lost network runs on the UI thread whatever thread
     * reports it.
     */
    @Override
    public void onNetworkUnavailability() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MainActivity_.super.onNetworkUnavailability();
            }
        }, 0L);
    }

    /**
     * Carries the Intent for MainActivity_. The constructor used sets at most one of the two
     * fragment fields.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_>
    {
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MainActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's activity as the context, which is null while the fragment is not
            // attached.
            super(fragment.getActivity(), MainActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MainActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order of choice: support fragment, platform fragment, Activity context, then any
            // other context. The support-fragment call leaves out lastOptions, and the final
            // branch uses plain startActivity without the request code, so no result returns from
            // it.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Wraps the starting context for anything the caller chains after the start.
            return new PostActivityStarter(context);
        }
    }
}

/*
 * Extends NotifySettingActivity so that its view fields are bound after the layout is set and its
 * dialog, toast and network callbacks run on the main thread. In onCreate, its own notifier is
 * installed while super.onCreate runs, and this object registers itself on that notifier; any
 * later setContentView call notifies it, and onViewChanged then looks up the views and calls
 * init(). The show and hide methods re-post the superclass call through UiThreadExecutor.
 * IntentBuilder_ starts this activity from a context, a platform fragment or a support fragment.
 */
package cn.zaltador.metro.main.ui.main;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;

import cn.zaltador.metro.main.R;
import cn.telrinex.libs.app.ui.BaseUI;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NotifySettingActivity_ extends NotifySettingActivity
        implements HasViews, OnViewChangedListener
{
    /**
     * Notifier owned by this instance; each setContentView overload fires it, so view binding
     * happens once per content change.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static current notifier is swapped in so that the registration in init_ lands on
        // onViewChangedNotifier_, then restored so that other objects created later do not
        // register here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after super.onCreate returns, so the view fields and the init()
        // call are not yet available while super.onCreate runs.
        setContentView(R.layout.activity_notify_setting_java);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast to the caller's type; an id missing from the layout yields null, which
        // onViewChanged then stores into the field.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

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

    public static NotifySettingActivity_.IntentBuilder_ intent(Context context) {
        return new NotifySettingActivity_.IntentBuilder_(context);
    }

    public static NotifySettingActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new NotifySettingActivity_.IntentBuilder_(fragment);
    }

    public static NotifySettingActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new NotifySettingActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup casts to the widget type; if the layout uses a different widget class under
        // one of these ids, the cast throws ClassCastException here.
        topLayout = ((ConstraintLayout) hasViews.internalFindViewById(R.id.topLayout));
        backIv = ((ImageView) hasViews.internalFindViewById(R.id.backIv));
        switchNotify = ((Switch) hasViews.internalFindViewById(R.id.switchNotify));
        rg = ((RadioGroup) hasViews.internalFindViewById(R.id.rg));
        rb_wifi = ((RadioButton) hasViews.internalFindViewById(R.id.rb_wifi));
        rb_wifiAndMobile = ((RadioButton) hasViews.internalFindViewById(R.id.rb_wifiAndMobile));
        // init() runs only after all six fields are assigned, so it can use any of them.
        init();
    }

    @Override
    public void showToast(final String msg, final int isLong) {
        // The superclass call is handed to the main thread with a delay of 0, so callers on
        // background threads can use it without touching views directly.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                NotifySettingActivity_.super.showToast(msg, isLong);
            }
        }, 0L);
    }

    @Override
    public void showLoadingDialog(final String msg, final boolean isCancelable, final boolean isCancelable_on_touch_outside, final BaseUI.DialogListener dialogListener) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                NotifySettingActivity_.super.showLoadingDialog(msg, isCancelable, isCancelable_on_touch_outside, dialogListener);
            }
        }, 0L);
    }

    @Override
    public void showLoadingDialog(final String msg, final int color, final boolean isCancelable, final boolean isCancelable_on_touch_outside, final BaseUI.DialogListener dialogListener) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                NotifySettingActivity_.super.showLoadingDialog(msg, color, isCancelable, isCancelable_on_touch_outside, dialogListener);
            }
        }, 0L);
    }

    @Override
    public void hideLoadingDialog() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                NotifySettingActivity_.super.hideLoadingDialog();
            }
        }, 0L);
    }

    @Override
    public void showMsgDialog(final String title, final String msg, final String posTxt, final String negTxt, final boolean isCancelable, final boolean isCancelable_on_touch_outside, final BaseUI.DialogListener dialogListener) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                NotifySettingActivity_.super.showMsgDialog(title, msg, posTxt, negTxt, isCancelable, isCancelable_on_touch_outside, dialogListener);
            }
        }, 0L);
    }

    @Override
    public void onNetworkUnavailability() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                NotifySettingActivity_.super.onNetworkUnavailability();
            }
        }, 0L);
    }

    /**
     * Builder that fills in the intent for NotifySettingActivity_; the fragment fields record
     * where startForResult should send the request.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, NotifySettingActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity is used as the context, so the fragment needs to be
            // attached when the builder is made.
            super(fragment.getActivity(), NotifySettingActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), NotifySettingActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A support fragment takes precedence over a platform fragment, which takes precedence
            // over the context, so the result goes back to whichever started the request.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive a result, so the
                        // activity is started plainly and requestCode is dropped; for example, an
                        // application context with requestCode 5 gets no onActivityResult.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned starter wraps the same context, whichever branch above was taken.
            return new PostActivityStarter(context);
        }

    }

}

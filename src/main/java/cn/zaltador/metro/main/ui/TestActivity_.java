/*
 * Wires TestActivity to the activity_test layout in the same steps as the splash screen. A private
 * notifier is made current while onCreate registers this activity and runs the parent's onCreate.
 * Setting the layout afterwards makes onViewChanged bind the single container view and call
 * init(). The parent's toast, dialog and network-unavailability methods are handed to
 * UiThreadExecutor so they run on the UI thread. IntentBuilder_ launches this class from a support
 * fragment, a platform fragment or a context, in that order.
 */
package cn.zaltador.metro.main.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.zaltador.metro.main.R;
import cn.telrinex.libs.app.ui.BaseUI;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Activity subclass that sets activity_test, binds its views into the parent's fields
 * and then calls init(); the parent's toast and dialog calls run on the UI thread.
 */
public final class TestActivity_ extends TestActivity
        implements HasViews, OnViewChangedListener
{
    /**
     * Tells only the listeners registered while it was current; each setContentView overload fires
     * it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier current so init_ registers this activity with it; the
        // previous notifier is restored once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // vg_Container is still null here, since binding waits for the setContentView call that
        // follows.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // After super.onCreate: through setContentView it fires onViewChanged, which binds the
        // views and then calls init().
        setContentView(R.layout.activity_test);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // T comes from the caller, so a wrong type surfaces as a ClassCastException at the
        // explicit cast in onViewChanged.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The layout is installed before the notify, so lookups find its views; the other two
        // overloads do the same.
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
     * Each factory returns a new builder whose Intent targets this class, not TestActivity.
     */
    public static TestActivity_.IntentBuilder_ intent(Context context) {
        return new TestActivity_.IntentBuilder_(context);
    }

    public static TestActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new TestActivity_.IntentBuilder_(fragment);
    }

    public static TestActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new TestActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Stays null if the layout lacks vg_Container, since the cast passes a null lookup
        // through.
        vg_Container = ((LinearLayout) hasViews.internalFindViewById(R.id.vg_Container));
        // Called once per setContentView, so init() runs again if the layout is replaced.
        init();
    }

    @Override
    public void showToast(final String msg, final int duration) {
        // Hands the parent's method to UiThreadExecutor with zero delay so it runs on the UI
        // thread; the dialog and network methods below follow the same pattern.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                TestActivity_.super.showToast(msg, duration);
            }
        }, 0L);
    }

    @Override
    public void showLoadingDialog(final String msg, final boolean cancelable, final boolean cancelOutside, final BaseUI.DialogListener dialogListener) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                TestActivity_.super.showLoadingDialog(msg, cancelable, cancelOutside, dialogListener);
            }
        }, 0L);
    }

    @Override
    public void showLoadingDialog(final String msg, final int progressColorRes, final boolean cancelable, final boolean cancelOutside, final BaseUI.DialogListener dialogListener) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                TestActivity_.super.showLoadingDialog(msg, progressColorRes, cancelable, cancelOutside, dialogListener);
            }
        }, 0L);
    }

    @Override
    public void hideLoadingDialog() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                TestActivity_.super.hideLoadingDialog();
            }
        }, 0L);
    }

    @Override
    public void showMsgDialog(final String title, final String msg, final String positiveText, final String negativeText, final boolean cancelable, final boolean cancelOutside, final BaseUI.DialogListener dialogListener) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                TestActivity_.super.showMsgDialog(title, msg, positiveText, negativeText, cancelable, cancelOutside, dialogListener);
            }
        }, 0L);
    }

    @Override
    public void onNetworkUnavailability() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                TestActivity_.super.onNetworkUnavailability();
            }
        }, 0L);
    }

    /**
     * At most one fragment field is set, by the constructor used; the context constructor leaves
     * both null.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_>
    {
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, TestActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Needs an attached fragment, whose getActivity() provides the context for the Intent.
            super(fragment.getActivity(), TestActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), TestActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The order of preference is support fragment, platform fragment, then Activity
            // context. Only the plain-context branch ignores requestCode, so no result comes back
            // there.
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
            // Wraps the context the builder was made with.
            return new PostActivityStarter(context);
        }
    }
}

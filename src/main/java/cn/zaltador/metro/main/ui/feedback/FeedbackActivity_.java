/*
 * Stands in for FeedbackActivity at runtime. onCreate makes a per-activity notifier current around
 * super.onCreate and then sets the layout. Every setContentView form fires that notifier, and
 * onViewChanged binds five view fields before init(). Toast, dialog and network-loss calls are
 * queued to the main thread. IntentBuilder_ starts the activity from a support fragment, a
 * platform fragment or a context.
 */
package cn.zaltador.metro.main.ui.feedback;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zaltador.metro.main.R;
import cn.telrinex.libs.app.ui.BaseUI;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Activity subclass that sets activity_feedback_java, binds its views into the parent's fields
 * and then calls init(); the parent's toast and dialog calls run on the UI thread.
 */
public final class FeedbackActivity_ extends FeedbackActivity
        implements HasViews, OnViewChangedListener
{
    /**
     * Notifier owned by this activity. It is current only during super.onCreate, and the
     * setContentView overrides fire it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping first makes init_ register this activity on its own notifier. The previous one
        // is restored right after super.onCreate, so the static current notifier is left as it
        // was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // After super.onCreate: through setContentView it fires onViewChanged, which binds the
        // views and then calls init().
        setContentView(R.layout.activity_feedback_java);
    }

    /**
     * Unchecked cast: a mismatched field type fails with ClassCastException at the assignment, and
     * an unknown id yields null.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    /**
     * The static call registers with the notifier made current a moment earlier in onCreate.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * The notify follows super.setContentView so the views exist when they are looked up. The same
     * order holds in both overloads below.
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
     * E.g. FeedbackActivity_.intent(this).start(). The fragment forms keep the fragment so that
     * startForResult can use it.
     */
    public static FeedbackActivity_.IntentBuilder_ intent(Context context) {
        return new FeedbackActivity_.IntentBuilder_(context);
    }

    public static FeedbackActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new FeedbackActivity_.IntentBuilder_(fragment);
    }

    public static FeedbackActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new FeedbackActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is set before init() runs. An id the layout lacks leaves its field null, and
        // no click listeners are set here.
        topLayout = ((ConstraintLayout) hasViews.internalFindViewById(R.id.topLayout));
        backIv = ((ImageView) hasViews.internalFindViewById(R.id.backIv));
        submitTv = ((TextView) hasViews.internalFindViewById(R.id.submitTv));
        et_FeedbackContent = ((EditText) hasViews.internalFindViewById(R.id.et_FeedbackContent));
        et_Contact = ((EditText) hasViews.internalFindViewById(R.id.et_Contact));
        init();
    }

    /**
     * Posted through UiThreadExecutor with zero delay and the shared id "". The parent's method
     * then runs on the UI thread after this call returns, even when the caller is already on that
     * thread.
     */
    @Override
    public void showToast(final String msg, final int duration) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FeedbackActivity_.super.showToast(msg, duration);
            }
        }, 0L);
    }

    @Override
    public void showLoadingDialog(final String msg, final boolean cancelable, final boolean cancelOutside, final BaseUI.DialogListener dialogListener) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FeedbackActivity_.super.showLoadingDialog(msg, cancelable, cancelOutside, dialogListener);
            }
        }, 0L);
    }

    @Override
    public void showLoadingDialog(final String msg, final int progressColorRes, final boolean cancelable, final boolean cancelOutside, final BaseUI.DialogListener dialogListener) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FeedbackActivity_.super.showLoadingDialog(msg, progressColorRes, cancelable, cancelOutside, dialogListener);
            }
        }, 0L);
    }

    /**
     * Posted in the same queue as the show calls, so it runs after any show posted before it.
     */
    @Override
    public void hideLoadingDialog() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FeedbackActivity_.super.hideLoadingDialog();
            }
        }, 0L);
    }

    @Override
    public void showMsgDialog(final String title, final String msg, final String positiveText, final String negativeText, final boolean cancelable, final boolean cancelOutside, final BaseUI.DialogListener dialogListener) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FeedbackActivity_.super.showMsgDialog(title, msg, positiveText, negativeText, cancelable, cancelOutside, dialogListener);
            }
        }, 0L);
    }

    /**
     * Queued as well, so the parent's handling runs on the UI thread whatever thread reports the
     * lost network.
     */
    @Override
    public void onNetworkUnavailability() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FeedbackActivity_.super.onNetworkUnavailability();
            }
        }, 0L);
    }

    /**
     * Holds the Intent for FeedbackActivity_ and at most one fragment, set by the constructor
     * used.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_>
    {
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, FeedbackActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // getActivity is null while the fragment is not attached.
            super(fragment.getActivity(), FeedbackActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), FeedbackActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Prefers the support fragment, then the platform fragment, then an Activity context, and
         * last any context. Only the support-fragment path drops lastOptions, and the plain
         * startActivity path passes no request code, so no result is delivered there.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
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
            return new PostActivityStarter(context);
        }
    }
}

/*
 * Adds view binding and UI-thread dispatch on top of FeedbackSuccessActivity. onCreate installs
 * this instance's OnViewChangedNotifier while init_ registers the activity as a listener and the
 * superclass is created, then puts the previous notifier back and sets the layout. Every
 * setContentView overload fires that notifier, so onViewChanged looks up submitTv and topLayout
 * and then runs init(). The toast, dialog and network-unavailable overrides hand the parent's call
 * to UiThreadExecutor, so callers on any thread reach the UI thread. The static intent methods
 * return an IntentBuilder_ bound to a Context or to either fragment type, and that binding decides
 * how the activity is started.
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
import android.widget.TextView;

import cn.zaltador.metro.main.R;
import cn.telrinex.libs.app.ui.BaseUI;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FeedbackSuccessActivity_
    extends FeedbackSuccessActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this instance; a listener reaches it only because onCreate makes it the current
     * notifier while init_ runs.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must come before init_, because the static registerOnViewChangedListener adds
        // to whichever notifier is current. Putting the previous one back right after
        // super.onCreate keeps the swap limited to creation.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This call fires the notifier, so submitTv and topLayout are still null inside the
        // superclass's onCreate and are bound only from here on.
        setContentView(R.layout.activity_feedback_success_java);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // The cast is unchecked; T is taken from the caller's assignment, so a view of another
        // type fails with ClassCastException there.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The parent's setContentView runs before the notification so the views exist when
        // onViewChanged searches for them; the same order holds in the other two overloads.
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

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fills fields declared in the superclass and runs init() after both are set; a later
        // setContentView call binds them again and reruns init().
        submitTv = ((TextView) hasViews.internalFindViewById(R.id.submitTv));
        topLayout = ((ConstraintLayout) hasViews.internalFindViewById(R.id.topLayout));
        init();
    }

    @Override
    public void showToast(final String msg, final int duration) {
        // The parent's toast is scheduled on the UI thread with no delay, under an empty task id,
        // and the explicit super call avoids re-entering this override.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FeedbackSuccessActivity_.super.showToast(msg, duration);
            }
        }
        , 0L);
    }

    @Override
    public void showLoadingDialog(final String title, final boolean isCancel, final boolean isCancelOutside, final BaseUI.DialogListener baseCloseListener) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FeedbackSuccessActivity_.super.showLoadingDialog(title, isCancel, isCancelOutside, baseCloseListener);
            }
        }
        , 0L);
    }

    @Override
    public void showLoadingDialog(final String title, final int progressTints, final boolean isCancel, final boolean isCancelOutside, final BaseUI.DialogListener baseCloseListener) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FeedbackSuccessActivity_.super.showLoadingDialog(title, progressTints, isCancel, isCancelOutside, baseCloseListener);
            }
        }
        , 0L);
    }

    @Override
    public void hideLoadingDialog() {
        // Hide is scheduled the same way as show, so a hide requested right after a show is queued
        // behind it on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FeedbackSuccessActivity_.super.hideLoadingDialog();
            }
        }
        , 0L);
    }

    @Override
    public void showMsgDialog(final String title, final String msg, final String leftStr, final String rightStr, final boolean isCau, final boolean isCanOu, final BaseUI.DialogListener baseCloseListener) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FeedbackSuccessActivity_.super.showMsgDialog(title, msg, leftStr, rightStr, isCau, isCanOu, baseCloseListener);
            }
        }
        , 0L);
    }

    @Override
    public void onNetworkUnavailability() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FeedbackSuccessActivity_.super.onNetworkUnavailability();
            }
        }
        , 0L);
    }

    /**
     * Each overload picks the starter that startForResult will use later.
     */
    public static FeedbackSuccessActivity_.IntentBuilder_ intent(Context context) {
        return new FeedbackSuccessActivity_.IntentBuilder_(context);
    }

    public static FeedbackSuccessActivity_.IntentBuilder_ intent(android.app.Fragment supportFragment) {
        return new FeedbackSuccessActivity_.IntentBuilder_(supportFragment);
    }

    public static FeedbackSuccessActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new FeedbackSuccessActivity_.IntentBuilder_(fragment);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<FeedbackSuccessActivity_.IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        /**
         * Built from a plain Context, neither fragment field is set, so startForResult starts from
         * that context.
         */
        public IntentBuilder_(Context context) {
            super(context, FeedbackSuccessActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment supportFragment) {
            // The fragment must already be attached, because its getActivity() becomes the
            // builder's context.
            super(supportFragment.getActivity(), FeedbackSuccessActivity_.class);
            fragment_ = supportFragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), FeedbackSuccessActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Priority order: support fragment, then platform fragment, then an Activity context, then
         * a plain startActivity. For example, a builder made from an Application context takes the
         * last branch, the requestCode is dropped and no result comes back.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                // Unlike the other branches, this call passes no lastOptions.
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
            // Returned in every branch, built on the builder's context.
            return new PostActivityStarter(context);
        }

    }

}

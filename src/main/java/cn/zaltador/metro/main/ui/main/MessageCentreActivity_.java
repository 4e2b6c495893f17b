/*
 * Subclass of MessageCentreActivity that fills its view fields and moves its UI helper calls onto
 * the main thread. onCreate swaps in its own notifier and registers this object with it. It then
 * runs the parent onCreate, puts the old notifier back, and sets the layout. Each setContentView
 * fires the notifier, so onViewChanged looks up every view by id, assigns the fields and then
 * calls init. The static intent methods return a builder that starts this class from a context, a
 * platform fragment or a support fragment.
 */
package cn.zaltador.metro.main.ui.main;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zaltador.metro.main.R;
import cn.telrinex.libs.app.ui.BaseUI;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MessageCentreActivity_ extends MessageCentreActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Holds the listeners registered while it is the current notifier; the setContentView
     * overrides fire it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This swap makes the static register call in init_ attach this object to
        // onViewChangedNotifier_ and not to whatever notifier was current. The old one is restored
        // right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // View fields stay null until this call leads to onViewChanged, so nothing earlier in the
        // onCreate chain may use them.
        setContentView(R.layout.activity_message_centre);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Called from onViewChanged to find each view; it simply delegates to findViewById.
        return findViewById(id);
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

    /**
     * Each overload returns a builder that starts this subclass.
     */
    public static MessageCentreActivity_.IntentBuilder_ intent(Context context) {
        return new MessageCentreActivity_.IntentBuilder_(context);
    }

    public static MessageCentreActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new MessageCentreActivity_.IntentBuilder_(fragment);
    }

    public static MessageCentreActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new MessageCentreActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        topLayout = (ConstraintLayout) hasViews.internalFindViewById(R.id.topLayout);
        refreshLayout = (SmartRefreshLayout) hasViews.internalFindViewById(R.id.refreshLayout);
        backIv = (ImageView) hasViews.internalFindViewById(R.id.backIv);
        cleanIv = (ImageView) hasViews.internalFindViewById(R.id.cleanIv);
        rv = (RecyclerView) hasViews.internalFindViewById(R.id.rv);
        iconIv = (ImageView) hasViews.internalFindViewById(R.id.iconIv);
        emptyOrNoNetworkLayout = (LinearLayout) hasViews.internalFindViewById(R.id.emptyOrNoNetworkLayout);
        noteTv = (TextView) hasViews.internalFindViewById(R.id.noteTv);
        btn = (Button) hasViews.internalFindViewById(R.id.btn);
        init();
    }

    @Override
    public void showToast(final String msg, final int duration) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MessageCentreActivity_.super.showToast(msg, duration);
            }
        }, 0);

    }

    @Override
    public void showLoadingDialog(final String msg, final boolean cancelable, final boolean canceledOnTouchOutside, final BaseUI.DialogListener listener) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MessageCentreActivity_.super.showLoadingDialog(msg, cancelable, canceledOnTouchOutside, listener);
            }
        }, 0);

    }

    @Override
    public void showLoadingDialog(final String msg, final int progressColor, final boolean cancelable, final boolean canceledOnTouchOutside, final BaseUI.DialogListener listener) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MessageCentreActivity_.super.showLoadingDialog(msg, progressColor, cancelable, canceledOnTouchOutside, listener);
            }
        }, 0);

    }

    @Override
    public void hideLoadingDialog() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MessageCentreActivity_.super.hideLoadingDialog();
            }
        }, 0);

    }

    @Override
    public void showMsgDialog(final String title, final String msg, final String okButtonText, final String cancelButtonText, final boolean otherCancelable, final boolean cancelOnTouchOutside, final BaseUI.DialogListener dialogListener) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MessageCentreActivity_.super.showMsgDialog(title, msg, okButtonText, cancelButtonText, otherCancelable, cancelOnTouchOutside, dialogListener);
            }
        }, 0);

    }

    @Override
    public void onNetworkUnavailability() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MessageCentreActivity_.super.onNetworkUnavailability();
            }
        }, 0);

    }

    /**
     * Builds the intent for this subclass and remembers the fragment it came from, if any, so
     * results return to that fragment.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<MessageCentreActivity_.IntentBuilder_> {

        private Fragment fragment_;

        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MessageCentreActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The context is the fragment's activity; the fragment is kept so startForResult can
            // start from it.
            super(fragment.getActivity(), MessageCentreActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MessageCentreActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (fragment_ != null) {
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

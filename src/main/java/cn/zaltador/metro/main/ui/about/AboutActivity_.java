/*
 * Stands in for AboutActivity at runtime. onCreate makes this activity's own view-change notifier
 * current only while super.onCreate runs, then sets the layout. Each setContentView form fires
 * that notifier, and onViewChanged fills the parent's view fields and routes six views' clicks to
 * viewClick before init() runs. Toast, dialog and network-loss calls are queued to the main
 * thread. IntentBuilder_ builds the launch Intent and starts it from a support fragment, a
 * platform fragment or a context.
 */
package cn.zaltador.metro.main.ui.about;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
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
 * Activity subclass that sets activity_about_java, binds its views into the parent's fields,
 * sets the click listeners
 * and then calls init(); the parent's toast and dialog calls run on the UI thread.
 */
public final class AboutActivity_ extends AboutActivity
        implements HasViews, OnViewChangedListener
{
    /**
     * Per-instance notifier. Only listeners registered while it is current, or directly on it,
     * hear notifyViewChanged from this activity.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap comes before init_ so that the static registerOnViewChangedListener call there
        // lands on this activity's notifier. The previous notifier is put back right after
        // super.onCreate, so whichever notifier was current before is current again.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // After super.onCreate: through setContentView it fires onViewChanged, which binds the
        // views and then calls init().
        setContentView(R.layout.activity_about_java);
    }

    /**
     * Unchecked cast: the caller's target type is taken on trust. A wrong view type fails with
     * ClassCastException where the result is assigned, and an id absent from the layout gives
     * null.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    /**
     * Registers with whichever notifier is current, and onCreate has just made that
     * onViewChangedNotifier_.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * The notify comes after super.setContentView, so the views exist when onViewChanged looks
     * them up. The two overloads below do the same, so setting the layout by id or by view both
     * bind the fields.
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
     * Static entry points, e.g. AboutActivity_.intent(context).start(). The Fragment overloads
     * keep the fragment so that startForResult can start from it.
     */
    public static AboutActivity_.IntentBuilder_ intent(Context context) {
        return new AboutActivity_.IntentBuilder_(context);
    }

    public static AboutActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new AboutActivity_.IntentBuilder_(fragment);
    }

    public static AboutActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new AboutActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are assigned before any listener is set and before init(), so init() can use
        // them. An id missing from the layout leaves its field null.
        topLayout = ((ConstraintLayout) hasViews.internalFindViewById(R.id.topLayout));
        backIv = ((ImageView) hasViews.internalFindViewById(R.id.backIv));
        btn_getTransferPlan = ((Button) hasViews.internalFindViewById(R.id.btn_getTransferPlan));
        tv_AppVersion = ((TextView) hasViews.internalFindViewById(R.id.tv_AppVersion));
        tv_NewVersion = ((TextView) hasViews.internalFindViewById(R.id.tv_NewVersion));
        vg_CheckUpdate = ((ViewGroup) hasViews.internalFindViewById(R.id.vg_CheckUpdate));
        pb_CheckUpdate = ((ProgressBar) hasViews.internalFindViewById(R.id.pb_CheckUpdate));
        // Looked up again instead of reusing vg_CheckUpdate. Like the other five clickable views
        // it is null-checked, so a layout without the id just gets no listener.
        View view_vg_CheckUpdate = hasViews.internalFindViewById(R.id.vg_CheckUpdate);
        if (view_vg_CheckUpdate != null) {
            // Each listener hands the clicked view itself to viewClick, so the one handler gets
            // all six views and receives which one was clicked.
            view_vg_CheckUpdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AboutActivity_.this.viewClick(view);
                }
            });
        }
        View view_emailLayout = hasViews.internalFindViewById(R.id.emailLayout);
        if (view_emailLayout != null) {
            view_emailLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AboutActivity_.this.viewClick(view);
                }
            });
        }
        View view_webLayout = hasViews.internalFindViewById(R.id.webLayout);
        if (view_webLayout != null) {
            view_webLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AboutActivity_.this.viewClick(view);
                }
            });
        }
        View view_joinUsLayout = hasViews.internalFindViewById(R.id.joinUsLayout);
        if (view_joinUsLayout != null) {
            view_joinUsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AboutActivity_.this.viewClick(view);
                }
            });
        }
        View view_btn_getTransferPlan = hasViews.internalFindViewById(R.id.btn_getTransferPlan);
        if (view_btn_getTransferPlan != null) {
            view_btn_getTransferPlan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AboutActivity_.this.viewClick(view);
                }
            });
        }
        View view_tv_PrivacyPolicy = hasViews.internalFindViewById(R.id.tv_PrivacyPolicy);
        if (view_tv_PrivacyPolicy != null) {
            view_tv_PrivacyPolicy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AboutActivity_.this.viewClick(view);
                }
            });
        }
        init();
    }

    /**
     * UiThreadExecutor posts the parent's call to the main thread with no delay, so it runs later
     * on the UI thread even when called from it, and this method returns first. All these tasks
     * share the id "".
     */
    @Override
    public void showToast(final String msg, final int duration) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AboutActivity_.super.showToast(msg, duration);
            }
        }, 0L);
    }

    @Override
    public void showLoadingDialog(final String msg, final boolean cancelable, final boolean cancelOutside, final BaseUI.DialogListener dialogListener) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AboutActivity_.super.showLoadingDialog(msg, cancelable, cancelOutside, dialogListener);
            }
        }, 0L);
    }

    @Override
    public void showLoadingDialog(final String msg, final int progressColorRes, final boolean cancelable, final boolean cancelOutside, final BaseUI.DialogListener dialogListener) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AboutActivity_.super.showLoadingDialog(msg, progressColorRes, cancelable, cancelOutside, dialogListener);
            }
        }, 0L);
    }

    /**
     * Queued like the show calls, so a hide posted right after a show runs after it, in posting
     * order.
     */
    @Override
    public void hideLoadingDialog() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AboutActivity_.super.hideLoadingDialog();
            }
        }, 0L);
    }

    @Override
    public void showMsgDialog(final String title, final String msg, final String positiveText, final String negativeText, final boolean cancelable, final boolean cancelOutside, final BaseUI.DialogListener dialogListener) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AboutActivity_.super.showMsgDialog(title, msg, positiveText, negativeText, cancelable, cancelOutside, dialogListener);
            }
        }, 0L);
    }

    /**
     * Queued too, so the parent's handling of a lost network runs on the UI thread even when
     * called from a background thread.
     */
    @Override
    public void onNetworkUnavailability() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AboutActivity_.super.onNetworkUnavailability();
            }
        }, 0L);
    }

    /**
     * Builds the Intent for AboutActivity_. intent and lastOptions come from
     * ActivityIntentBuilder, and the constructor used sets at most one of the two fragment fields.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_>
    {
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, AboutActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity serves as the context, and getActivity is null while the
            // fragment is not attached.
            super(fragment.getActivity(), AboutActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), AboutActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Picks the starter in this order: support fragment, platform fragment, Activity context,
         * any other context. The support-fragment call drops lastOptions, and the last branch
         * passes no request code, so no result comes back there.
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

/*
 * Extends PersonalAdsActivity so that its views are bound and its init() runs once the layout
 * exists, and moves its toast, dialog and network-loss calls onto the main thread. onCreate
 * registers this instance with a private OnViewChangedNotifier, runs the parent's onCreate, and
 * then sets the layout. Each setContentView overload fires that notifier, whose callback
 * onViewChanged looks up backIv, switchView and topLayout before calling init(). The nested
 * IntentBuilder_ builds an Intent aimed at this class and chooses which caller launches it for a
 * result.
 */
package cn.zaltador.metro.main.ui.about;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;

import cn.zaltador.metro.main.R;
import cn.telrinex.libs.app.ui.BaseUI;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PersonalAdsActivity_
		extends PersonalAdsActivity
		implements HasViews, OnViewChangedListener
{

	/**
	 * Holds the listeners registered while it is the current notifier; the only registration is
	 * this activity's own, made in init_.
	 */
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Makes this instance's notifier current so the registration in init_ lands in it, and
		// keeps the previous one. That one is restored before setContentView, so views are bound
		// only after the parent's onCreate has finished.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		setContentView(R.layout.activity_personal_ads_java);
	}

    /**
     * Gives notifier listeners view lookup through HasViews; an id missing from the current layout
     * yields null.
     */
    public <T extends View> T internalFindViewById(int id) {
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

	public static IntentBuilder_ intent(Context context) {
		return new IntentBuilder_(context);
	}

	public static IntentBuilder_ intent(android.app.Fragment fragment) {
		return new IntentBuilder_(fragment);
	}

	public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
		return new IntentBuilder_(supportFragment);
	}

	/**
	 * Runs after every setContentView. The casts assume the layout gives each id that widget type,
	 * otherwise a ClassCastException is thrown. init() comes last so that it sees the bound
	 * fields.
	 */
	@Override
	public void onViewChanged(HasViews hasViews) {
		backIv = ((ImageView) hasViews.internalFindViewById(R.id.backIv));
		switchView = ((Switch) hasViews.internalFindViewById(R.id.switchView));
		topLayout = ((ConstraintLayout) hasViews.internalFindViewById(R.id.topLayout));
		init();
	}

	/**
	 * Each override below passes its call to UiThreadExecutor with zero delay, so the base
	 * behaviour runs on the main thread even when it is called from another thread. The parameters
	 * are final so the Runnable can capture them.
	 */
	@Override
	public void showToast(final String msg, final int duration) {
		UiThreadExecutor.runTask("", new Runnable() {


			@Override
			public void run() {
				PersonalAdsActivity_.super.showToast(msg, duration);
			}
		}, 0L);
	}

	@Override
	public void showLoadingDialog(final String msg, final boolean cancelable, final boolean cancelOutside, final BaseUI.DialogListener dialogListener) {
		UiThreadExecutor.runTask("", new Runnable() {


			@Override
			public void run() {
				PersonalAdsActivity_.super.showLoadingDialog(msg, cancelable, cancelOutside, dialogListener);
			}
		}, 0L);
	}

	@Override
	public void showLoadingDialog(final String msg, final int progressColorRes, final boolean cancelable, final boolean cancelOutside, final BaseUI.DialogListener dialogListener) {
		UiThreadExecutor.runTask("", new Runnable() {


			@Override
			public void run() {
				PersonalAdsActivity_.super.showLoadingDialog(msg, progressColorRes, cancelable, cancelOutside, dialogListener);
			}
		}, 0L);
	}

	@Override
	public void hideLoadingDialog() {
		UiThreadExecutor.runTask("", new Runnable() {


			@Override
			public void run() {
				PersonalAdsActivity_.super.hideLoadingDialog();
			}
		}, 0L);
	}

	@Override
	public void showMsgDialog(final String title, final String msg, final String positiveText, final String negativeText, final boolean cancleable, final boolean cancelOutside, final BaseUI.DialogListener dialogListener) {
		UiThreadExecutor.runTask("", new Runnable() {


			@Override
			public void run() {
				PersonalAdsActivity_.super.showMsgDialog(title, msg, positiveText, negativeText, cancleable, cancelOutside, dialogListener);
			}
		}, 0L);
	}

	@Override
	public void onNetworkUnavailability() {
		UiThreadExecutor.runTask("", new Runnable() {


			@Override
			public void run() {
				PersonalAdsActivity_.super.onNetworkUnavailability();
			}
		}, 0L);
	}

	/**
	 * Builds an Intent for this class. The constructor used records whether a platform fragment or
	 * a support fragment should launch it.
	 */
	public static class IntentBuilder_
			extends ActivityIntentBuilder<IntentBuilder_>
	{

		private android.app.Fragment fragment_;
		private android.support.v4.app.Fragment fragmentSupport_;

		public IntentBuilder_(Context context) {
			super(context, PersonalAdsActivity_.class);
		}

		public IntentBuilder_(android.app.Fragment fragment) {
			super(fragment.getActivity(), PersonalAdsActivity_.class);
			fragment_ = fragment;
		}

		public IntentBuilder_(android.support.v4.app.Fragment fragment) {
			super(fragment.getActivity(), PersonalAdsActivity_.class);
			fragmentSupport_ = fragment;
		}

		/**
		 * Launch order is support fragment, then platform fragment, then an Activity context. The
		 * support-fragment path passes no lastOptions. A context that is not an Activity gets a
		 * plain startActivity, so no result comes back for requestCode.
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

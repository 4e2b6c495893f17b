/*
 * Extends PrivacyPolicyActivity to bind its toolbar and call its init(), and moves toast, dialog
 * and network-loss calls onto the main thread. onCreate registers this instance with a private
 * notifier, runs the parent's onCreate, and then sets the layout. Each setContentView overload
 * fires that notifier, and onViewChanged binds the toolbar field and calls init(). IntentBuilder_
 * targets this class and picks which caller starts it for a result.
 */
package cn.zaltador.metro.main.ui.about;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import cn.zaltador.metro.main.R;
import cn.telrinex.libs.app.ui.BaseUI;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PrivacyPolicyActivity_
		extends PrivacyPolicyActivity
		implements HasViews, OnViewChangedListener
{

	/**
	 * Private notifier that holds this activity as its listener; it is fired by every
	 * setContentView overload.
	 */
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Keeps the previously current notifier so it can be restored right after the parent's
		// onCreate, leaving the registration in init_ scoped to this instance.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		setContentView(R.layout.activity_privacy_policy);
	}

    /**
     * Lets onViewChanged find views through HasViews; an id the layout lacks gives null.
     */
    public <T extends View> T internalFindViewById(int id) {
		return findViewById(id);
	}

	private void init_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
	}

	/**
	 * Notifying after the parent call means the layout is already inflated when onViewChanged
	 * looks up the toolbar. Replacing the content later binds it again and calls init() again.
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
	 * Casts without a null check, so the layout must contain a Toolbar with this id. init() comes
	 * after the field is set so that it can use it.
	 */
	@Override
	public void onViewChanged(HasViews hasViews) {
		toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
		init();
	}

	/**
	 * Each override below passes its call to UiThreadExecutor with zero delay, so the parent
	 * behaviour runs on the main thread whatever thread calls it. The parameters are final so the
	 * Runnable can capture them.
	 */
	@Override
	public void showToast(final String msg, final int duration) {
		UiThreadExecutor.runTask("", new Runnable() {


			@Override
			public void run() {
				PrivacyPolicyActivity_.super.showToast(msg, duration);
			}
		}, 0L);
	}

	@Override
	public void showLoadingDialog(final String msg, final boolean cancelable, final boolean cancelOutside, final BaseUI.DialogListener dialogListener) {
		UiThreadExecutor.runTask("", new Runnable() {


			@Override
			public void run() {
				PrivacyPolicyActivity_.super.showLoadingDialog(msg, cancelable, cancelOutside, dialogListener);
			}
		}, 0L);
	}

	@Override
	public void showLoadingDialog(final String msg, final int progressColorRes, final boolean cancelable, final boolean cancelOutside, final BaseUI.DialogListener dialogListener) {
		UiThreadExecutor.runTask("", new Runnable() {


			@Override
			public void run() {
				PrivacyPolicyActivity_.super.showLoadingDialog(msg, progressColorRes, cancelable, cancelOutside, dialogListener);
			}
		}, 0L);
	}

	@Override
	public void hideLoadingDialog() {
		UiThreadExecutor.runTask("", new Runnable() {


			@Override
			public void run() {
				PrivacyPolicyActivity_.super.hideLoadingDialog();
			}
		}, 0L);
	}

	@Override
	public void showMsgDialog(final String title, final String msg, final String positiveText, final String negativeText, final boolean cancleable, final boolean cancelOutside, final BaseUI.DialogListener dialogListener) {
		UiThreadExecutor.runTask("", new Runnable() {


			@Override
			public void run() {
				PrivacyPolicyActivity_.super.showMsgDialog(title, msg, positiveText, negativeText, cancleable, cancelOutside, dialogListener);
			}
		}, 0L);
	}

	@Override
	public void onNetworkUnavailability() {
		UiThreadExecutor.runTask("", new Runnable() {


			@Override
			public void run() {
				PrivacyPolicyActivity_.super.onNetworkUnavailability();
			}
		}, 0L);
	}

	/**
	 * Builds an Intent for PrivacyPolicyActivity_. At most one of its two fragment fields is set,
	 * depending on the constructor used.
	 */
	public static class IntentBuilder_
			extends ActivityIntentBuilder<IntentBuilder_>
	{

		private android.app.Fragment fragment_;
		private android.support.v4.app.Fragment fragmentSupport_;

		public IntentBuilder_(Context context) {
			super(context, PrivacyPolicyActivity_.class);
		}

		/**
		 * The context comes from fragment.getActivity(), and the fragment is kept so that
		 * startForResult can launch from it.
		 */
		public IntentBuilder_(android.app.Fragment fragment) {
			super(fragment.getActivity(), PrivacyPolicyActivity_.class);
			fragment_ = fragment;
		}

		public IntentBuilder_(android.support.v4.app.Fragment fragment) {
			super(fragment.getActivity(), PrivacyPolicyActivity_.class);
			fragmentSupport_ = fragment;
		}

		/**
		 * Checks the support fragment first, then the platform fragment, then whether the context
		 * is an Activity. Only the platform-fragment and Activity paths pass lastOptions. A plain
		 * context starts the activity without a request code, so no result returns.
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

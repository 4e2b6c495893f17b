/*
 * Extends PrivacyAgreementActivity so its layout is set after the parent's onCreate, its views and
 * click handlers are bound, and its init() runs; it also moves toast, dialog and network-loss
 * calls onto the main thread. onCreate registers this instance in a private OnViewChangedNotifier.
 * Each setContentView overload then fires that notifier, whose callback onViewChanged looks up
 * backIv and topLayout and wires four rows to viewClick. The nested IntentBuilder_ builds an
 * Intent for this class and picks which caller starts it for a result.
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

import cn.zaltador.metro.main.R;
import cn.telrinex.libs.app.ui.BaseUI;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PrivacyAgreementActivity_
		extends PrivacyAgreementActivity
		implements HasViews, OnViewChangedListener
{

	/**
	 * Receives this activity's registration from init_ and is the notifier that every
	 * setContentView overload fires.
	 */
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The notifier is swapped in only around init_ and the parent onCreate, which scopes the
		// registration to this instance. Because the parent onCreate runs before setContentView,
		// appModule already exists when init() runs and the click handlers are wired.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		setContentView(R.layout.activity_privacy_agreement_java);
	}

    /**
     * Lets onViewChanged find views through HasViews; an id absent from the layout gives null.
     */
    public <T extends View> T internalFindViewById(int id) {
		return findViewById(id);
	}

	private void init_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
	}

	/**
	 * Every overload notifies after the parent call, so replacing the content runs onViewChanged
	 * again. init() then re-adds the back listener and top padding.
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

	@Override
	public void onViewChanged(HasViews hasViews) {
		backIv = ((ImageView) hasViews.internalFindViewById(R.id.backIv));
		topLayout = ((ConstraintLayout) hasViews.internalFindViewById(R.id.topLayout));
		// The rows are looked up as plain View and null-checked, so a layout without one of these
		// ids skips that handler. backIv and topLayout are cast without a check.
		View view_UserAgreement = hasViews.internalFindViewById(R.id.tv_UserAgreement);
		View view_PrivacyPolicy = hasViews.internalFindViewById(R.id.tv_PrivacyPolicy);
		View view_permissionToIllustrateTv = hasViews.internalFindViewById(R.id.permissionToIllustrateTv);
		View view_personalAds = hasViews.internalFindViewById(R.id.personalAds);
		if (view_UserAgreement!= null) {
			// Each listener forwards to viewClick, which switches on the clicked view's id to
			// choose position 0, 1 or 2, or to start PersonalAdsActivity_.
			view_UserAgreement.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					PrivacyAgreementActivity_.this.viewClick(view);
				}
			});
		}
		if (view_PrivacyPolicy!= null) {
			view_PrivacyPolicy.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					PrivacyAgreementActivity_.this.viewClick(view);
				}
			});
		}
		if (view_permissionToIllustrateTv!= null) {
			view_permissionToIllustrateTv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					PrivacyAgreementActivity_.this.viewClick(view);
				}
			});
		}
		if (view_personalAds!= null) {
			view_personalAds.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					PrivacyAgreementActivity_.this.viewClick(view);
				}
			});
		}
		// init() runs last, after every field it reads has been bound.
		init();
	}

	/**
	 * Each override below passes its call to UiThreadExecutor with zero delay, so the parent
	 * behaviour runs on the main thread even when called from a network callback. The parameters
	 * are final so the Runnable can capture them.
	 */
	@Override
	public void showToast(final String msg, final int duration) {
		UiThreadExecutor.runTask("", new Runnable() {


			@Override
			public void run() {
				PrivacyAgreementActivity_.super.showToast(msg, duration);
			}
		}, 0L);
	}

	@Override
	public void showLoadingDialog(final String msg, final boolean cancelable, final boolean cancelOutside, final BaseUI.DialogListener dialogListener) {
		UiThreadExecutor.runTask("", new Runnable() {


			@Override
			public void run() {
				PrivacyAgreementActivity_.super.showLoadingDialog(msg, cancelable, cancelOutside, dialogListener);
			}
		}, 0L);
	}

	@Override
	public void showLoadingDialog(final String msg, final int progressColorRes, final boolean cancelable, final boolean cancelOutside, final BaseUI.DialogListener dialogListener) {
		UiThreadExecutor.runTask("", new Runnable() {


			@Override
			public void run() {
				PrivacyAgreementActivity_.super.showLoadingDialog(msg, progressColorRes, cancelable, cancelOutside, dialogListener);
			}
		}, 0L);
	}

	@Override
	public void hideLoadingDialog() {
		UiThreadExecutor.runTask("", new Runnable() {


			@Override
			public void run() {
				PrivacyAgreementActivity_.super.hideLoadingDialog();
			}
		}, 0L);
	}

	@Override
	public void showMsgDialog(final String title, final String msg, final String positiveText, final String negativeText, final boolean cancleable, final boolean cancelOutside, final BaseUI.DialogListener dialogListener) {
		UiThreadExecutor.runTask("", new Runnable() {


			@Override
			public void run() {
				PrivacyAgreementActivity_.super.showMsgDialog(title, msg, positiveText, negativeText, cancleable, cancelOutside, dialogListener);
			}
		}, 0L);
	}

	@Override
	public void onNetworkUnavailability() {
		UiThreadExecutor.runTask("", new Runnable() {


			@Override
			public void run() {
				PrivacyAgreementActivity_.super.onNetworkUnavailability();
			}
		}, 0L);
	}

	/**
	 * Builds an Intent for PrivacyAgreementActivity_. The fragment constructors take their context
	 * from fragment.getActivity() and remember which fragment should launch it.
	 */
	public static class IntentBuilder_
			extends ActivityIntentBuilder<IntentBuilder_>
	{

		private android.app.Fragment fragment_;
		private android.support.v4.app.Fragment fragmentSupport_;

		public IntentBuilder_(Context context) {
			super(context, PrivacyAgreementActivity_.class);
		}

		public IntentBuilder_(android.app.Fragment fragment) {
			super(fragment.getActivity(), PrivacyAgreementActivity_.class);
			fragment_ = fragment;
		}

		public IntentBuilder_(android.support.v4.app.Fragment fragment) {
			super(fragment.getActivity(), PrivacyAgreementActivity_.class);
			fragmentSupport_ = fragment;
		}

		/**
		 * A support fragment wins, then a platform fragment, then an Activity context. For
		 * example, intent(supportFragment).startForResult(5) calls that fragment's
		 * startActivityForResult with 5 and no options. A context that is not an Activity falls
		 * back to startActivity, so requestCode is dropped.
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

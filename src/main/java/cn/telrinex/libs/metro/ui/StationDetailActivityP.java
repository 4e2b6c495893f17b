/*
 * Presenter for the station detail screen that loads a station's facilities and places an optional
 * in-list ad. getData fetches facilities for the current city from MetroMapPrefs through
 * MetroModel and pushes the result, loading state and errors to the view interface.
 * showMidBannerAd reads the configured ad type from ADModel and builds the ad container. The
 * container is shown only once the ad network reports success. getChannel reads a channel string
 * from the app's manifest meta-data.
 */
package cn.telrinex.libs.metro.ui;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telrinex.libs.app.common.UnitUtil;
import cn.telrinex.libs.app.common.net.SimpleApiCallback;
import cn.telrinex.libs.app.ui.BaseActivityP;
import cn.telrinex.libs.metro.MetroMapPrefs;
import cn.telrinex.libs.metro.OnAdListener;
import cn.telrinex.libs.metro.R;
import cn.telrinex.libs.metro.bean.StationFacilityApiResult;
import cn.telrinex.libs.metro.common.WebAdUtil;
import cn.telrinex.libs.metro.model.ADModel;
import cn.telrinex.libs.metro.model.MetroModel;

import com.facebook.drawee.view.SimpleDraweeView;

public class StationDetailActivityP extends BaseActivityP<StationDetailActivityV> {
	/**
	 * Counts every getData call over the presenter's lifetime and is never reset; it drives the
	 * retry limit in onApiFailure.
	 */
	private int reLoad = 0;
	private ADModel<StationDetailActivityP> adModel;
	private MetroModel<StationDetailActivityP> metroModel;
	private WebAdUtil webAdUtil;

	public StationDetailActivityP(Activity activity, StationDetailActivityV view) {
		super(activity, view);
		adModel = new ADModel<>(activity, this);
		metroModel = new MetroModel<>(activity, this);
		webAdUtil = new WebAdUtil(activity);
	}

	public String getChannel() {
		try {
			ApplicationInfo appinfo = activity.getPackageManager()
					.getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
			String msg = appinfo.metaData.getString("UMENG_CHANNEL");
			return msg;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			// A missing package yields an empty string rather than null.
			return "";

		}
	}

	public void showBannerAd(ViewGroup viewGroup) {

	}

	/**
	 * 支持TT，GDT
	 */
	public void showMidBannerAd(ViewGroup viewGroup, OnAdListener onAdListener) {
		String stationInfoStreamAdType = adModel.getStationInfoStreamAdType(activity);
		// A null ad type means no ad: nothing is inflated or added, and onAdListener is never
		// called.
		if (stationInfoStreamAdType == null) return;

		View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_main_ad, null);
		SimpleDraweeView simpleDraweeView = view.findViewById(R.id.imageDv);
		FrameLayout thirdAdLayout = view.findViewById(R.id.thirdAdLayout);
		ImageView closeIv = view.findViewById(R.id.closeIv);
		TextView adTagTv = view.findViewById(R.id.adTagTv);

		closeIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The close button only hides the inflated item, leaving the container in place.
				view.setVisibility(View.GONE);
			}
		});
		closeIv.setVisibility(View.VISIBLE);
		adTagTv.setVisibility(View.GONE);
		// Types other than "2" and "4" inflate the item but never add it to viewGroup.
		if (stationInfoStreamAdType.equals("2")) {
			//优量汇
			view.setVisibility(View.GONE);
			adModel.showNativeExpressAD((Activity) viewGroup.getContext(), thirdAdLayout, "3031753301725383", new OnAdListener() {

				@Override
				public void onClose() {
					view.setVisibility(View.GONE);
					viewGroup.removeAllViews();
					viewGroup.setVisibility(View.GONE);
				}

				@Override
				public void onSuccess() {
					view.setVisibility(View.VISIBLE);
					viewGroup.setVisibility(View.VISIBLE);
					onAdListener.onSuccess();
				}
			});
			viewGroup.addView(view);
		} else if (stationInfoStreamAdType.equals("4")) {
			view.setVisibility(View.GONE);
			int width = viewGroup.getContext().getResources().getDisplayMetrics().widthPixels;
			// The ad width is the screen width in dp minus 36, and the height is 0.38 of that. For
			// example, if px2dp yields 360, the width is 324 and the height is (int) 123.12 = 123.
			int adWidth = UnitUtil.px2dp(viewGroup.getContext(), width) - 36;
			adModel.showTTNativeExpressAd(thirdAdLayout,
					adWidth, (int) (adWidth * 0.38), "945743526", new OnAdListener() {

						@Override
						public void onClose() {
							view.setVisibility(View.GONE);
							viewGroup.removeAllViews();
							viewGroup.setVisibility(View.GONE);
						}

						@Override
						public void onSuccess() {
							view.setVisibility(View.VISIBLE);
							viewGroup.setVisibility(View.VISIBLE);
							onAdListener.onSuccess();
						}
					});

			viewGroup.addView(view);
		}

	}

	public void getData(String station) {
		reLoad++;
		metroModel.getStationFacility(MetroMapPrefs.getECity(), station, new SimpleApiCallback<StationFacilityApiResult>() {
			@Override
			public void onSuccess(StationFacilityApiResult object) {
				view.setStationData(object.getList());
			}

			@Override
			public void onStart() {
				view.showLoading();
			}

			@Override
			public void onFinish() {
				view.hideLoading();
			}

			@Override
			public boolean onApiFailure(String errCode, String message) {
				// reLoad is already incremented by the failing call. From a first call, attempts 1
				// to 3 retry and attempt 4 shows the message, so four tries in all. Once reLoad
				// passes 3, any later getData toasts on its first failure.
				if (reLoad > 3)
					view.showToast(message);
				else
					getData(station);
				// Returning true reports the failure as handled here.
				return true;
			}
		});
	}
}

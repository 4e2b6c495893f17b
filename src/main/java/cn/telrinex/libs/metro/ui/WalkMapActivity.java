/*
 * Shows a walking route on a Baidu map from a station's coordinates to its location point, along
 * with the user's live position. onCreate wires a location model and a route planner with this
 * activity as their listener, then init binds the views, applies a map style copied out of assets,
 * and reads the Station and PoiInfo extras. The route result arrives in onSuccess, which draws the
 * path, zooms to it and labels both ends. Location updates run only between onResume and onPause
 * and feed the map's my-location layer. onDestroy releases the planner, the location model and the
 * map view.
 */
package cn.telrinex.libs.metro.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telrinex.libs.app.ui.BaseActivity;
import cn.telrinex.libs.metro.R;
import cn.zaltador.metro.metroview.model.Station;
import cn.telrinex.libs.metro.model.BDLocationModel;
import cn.telrinex.libs.metro.model.BDRoutePlanModel;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.WalkingRouteOverlay;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.blankj.utilcode.util.BarUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class WalkMapActivity extends BaseActivity implements BDRoutePlanModel.RoutePlanSearchListener, BDLocationModel.LocateCallback {

	private MapView mv;
	private Station station;
	private BDRoutePlanModel bdRoutePlanModel;
	private BDLocationModel bdLocationModel;
	private PoiInfo poiInfo;
	private TextView nameTv, addressTv;
	private ImageView backIv;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BarUtils.transparentStatusBar(this);
		BarUtils.setStatusBarLightMode(this, true);
		setContentView(R.layout.activity_walk_map);
		bdLocationModel = new BDLocationModel(this);
		bdLocationModel.setSpanTime(3000);
		// Listeners are registered before init, which may schedule route planning.
		bdLocationModel.addCallback(this);
		bdRoutePlanModel = new BDRoutePlanModel();
		bdRoutePlanModel.setListener(this);
		init();
	}

	@Override
	protected void init() {
		mv = (MapView) findViewById(R.id.mv);
		nameTv = (TextView) findViewById(R.id.nameTv);
		addressTv = (TextView) findViewById(R.id.addressTv);
		backIv = (ImageView) findViewById(R.id.backIv);
		mv.showZoomControls(false);
		// Removes the MapView's child at index 1, relying on the SDK's child order.
		mv.removeViewAt(1);
		mv.getMap().setMyLocationEnabled(true);
		// Normal mode with direction shown, and a null marker so the SDK's default location icon
		// is used.
		mv.getMap().setMyLocationConfiguration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null));
		String s = getBDCustomMapStyle("custom_map_config_CX.sty");
		// The style path is set only when the asset copy succeeded, though custom styling is
		// enabled either way.
		if (!TextUtils.isEmpty(s))
			mv.setMapCustomStylePath(s);
		mv.setMapCustomStyleEnable(true);
		// Both extras are keyed by their class's simple name, and the intent must carry an extras
		// bundle.
		station = (Station) getIntent().getExtras().getSerializable(Station.class.getSimpleName());
		if (station != null) {
			// Planning starts 500 ms after init. onSuccess dereferences station, so a route
			// result needs the station extra; the point of interest only labels the screen.
			mv.postDelayed(new Runnable() {
				@Override
				public void run() {
					bdRoutePlanModel.init();
					bdRoutePlanModel.planRoute(new LatLng(station.getLat(), station.getLon()), new LatLng(station.getLocationLat(), station.getLocationLon()));
				}
			}, 500);
		}
		poiInfo = getIntent().getExtras().getParcelable(PoiInfo.class.getSimpleName());
		if (poiInfo != null) {
			nameTv.setText(poiInfo.getName());
			addressTv.setText(poiInfo.getAddress());
		}
		backIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}


	/**
	 * Copies the style file from assets into the cache directory and returns its path there.
	 */
	private String getBDCustomMapStyle(String fileName) {
		File file;
		InputStream inputStream = null;
		FileOutputStream fos = null;
		String f = null;
		try {
			inputStream = getAssets().open("customConfigdir/" + fileName);
			byte[] data;
			data = new byte[inputStream.available()];
			inputStream.read(data);
			f = this.getCacheDir().getPath();
			file = new File(f + "/" + fileName);
			// Any earlier copy is replaced so the cache always holds the current asset's bytes.
			if (file.exists()) {
				file.delete();
			}
			file.createNewFile();
			fos = new FileOutputStream(file);
			fos.write(data);
		} catch (IOException e) {
			e.printStackTrace();
			// Any I/O failure, including one on close, returns null, which init treats as no
			// custom style.
			return null;
		} finally {
			try {
				if (inputStream != null)
					inputStream.close();
				if (fos != null)
					fos.close();
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}
		}
		return f + "/" + fileName;
	}

	@Override
	public void onResume() {
		super.onResume();
		mv.onResume();
		// Location tracking starts with each resume and is stopped in onPause.
		bdLocationModel.start();
	}

	@Override
	public void onPause() {
		super.onPause();
		mv.onPause();
		bdLocationModel.stop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The planner and the location model are released before the map view is destroyed.
		bdRoutePlanModel.destroy();
		bdLocationModel.stop();
		mv.onDestroy();
	}

	@Override
	public void onStart() {
		super.onStart();

	}

	@Override
	public void onSuccess(WalkingRouteResult result) {
		final WalkingRouteOverlay walkOverlay = new WalkingRouteOverlay(mv.getMap());
		walkOverlay.setWashMode(true, station.getaName());
		// Empty icons hide the overlay's own start and end markers; labelled info windows are
		// added below instead.
		walkOverlay.setStartIcon(R.drawable.ic_empty);
		walkOverlay.setEndIcon(R.drawable.ic_empty);
		// Only the first returned route line is drawn.
		walkOverlay.setData(result.getRouteLines().get(0));
		walkOverlay.addToMap();
		// Zooming is deferred 100 ms after the overlay is added to the map.
		mv.postDelayed(new Runnable() {
			@Override
			public void run() {
				walkOverlay.zoomToSpan();
			}
		}, 100);
		View stationMarkerView = LayoutInflater.from(activity).inflate(R.layout.layout_map_window, null);
		TextView stationTv = stationMarkerView.findViewById(R.id.stationTv);
		stationTv.setText(station.getcName());
		// The station label is anchored at the route's start point, the station's lat and lon,
		// with a y-offset of 20.
		InfoWindow infoWindowStation = new InfoWindow(stationMarkerView, new LatLng(station.getLat(), station.getLon()), 20);
		mv.getMap().showInfoWindow(infoWindowStation);
		View endMarkerView = LayoutInflater.from(activity).inflate(R.layout.layout_map_window_end, null);
		// The end label sits where the route was planned to, the station's location point.
		LatLng end = new LatLng(station.getLocationLat(), station.getLocationLon());
		InfoWindow infoWindowEnd = new InfoWindow(endMarkerView, end, 20);
		// An invisible marker carries the end info window so it appears at the end point.
		BitmapDescriptor endBitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.ic_empty);
		MarkerOptions options2 = new MarkerOptions().position(end).infoWindow(infoWindowEnd).icon(endBitmapDescriptor);
		mv.getMap().addOverlay(options2);
	}

	@Override
	public void onFailed() {

	}

	@Override
	public void onReceiveLocation(BDLocation bdLocation, MyLocationData myLocationData, MapStatusUpdate mapStatusUpdate) {
		// Each fix is passed to the my-location layer; the map status update is not applied, so
		// the camera stays on the route.
		mv.getMap().setMyLocationData(myLocationData);
	}
}

/*
 * Lists points of interest near a station, showing each one's name and address. Tapping an item's
 * navigation text writes that item's coordinates into the shared Station. It then starts
 * NearbyStationWalkMapActivity with the station, the item and a type of 1 in the extras. setData
 * replaces the list and refreshes every row.
 */
package cn.telrinex.libs.metro.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.telrinex.libs.app.common.UnitUtil;
import cn.telrinex.libs.metro.R;
import cn.zaltador.metro.metroview.model.Station;
import cn.telrinex.libs.metro.ui.NearbyStationWalkMapActivity;

import com.baidu.mapapi.search.core.PoiInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class FacilityAdapter extends RecyclerView.Adapter<FacilityAdapter.VH> {
    private LayoutInflater layoutInflater;
    private List<PoiInfo> mList;
    private OnItemClickListener listener;
    private Context context;
    /**
     * The same Station object passed by the caller; each navigation tap overwrites its latitude
     * and longitude, so the caller's reference sees the change.
     */
    private Station mStation;


    public FacilityAdapter(Context context, Station station, List<PoiInfo> list) {
        this.mList = list;
        this.context = context;
        this.mStation = station;
        layoutInflater = LayoutInflater.from(context);

    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {


        // Inflating with a null parent drops the layout params of the XML root, which is why VH
        // sets the content width explicitly.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fcaility, null);

        return new VH(view);

    }

    @Override
    public void onBindViewHolder(VH vh, final int position) {
        final PoiInfo mPoiInfo = mList.get(position);
        vh.nameTv.setText(mPoiInfo.name);
        vh.addressTv.setText(mPoiInfo.address);

        vh.navigationTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Records an analytics event before starting navigation.
                MobclickAgent.onEvent(context, "clickv567");

                // Uses the position captured at bind time to copy the tapped item's coordinates
                // into the station.
                mStation.setLocationLat(mList.get(position).location.latitude);
                mStation.setLocationLon(mList.get(position).location.longitude);

                Intent intent = new Intent(context, NearbyStationWalkMapActivity.class);
                Bundle bundle = new Bundle();
                // Extras are keyed by the simple class names of Station and PoiInfo; the item is
                // passed as a Parcelable through a cast.
                bundle.putSerializable(Station.class.getSimpleName(), mStation);
                bundle.putParcelable(PoiInfo.class.getSimpleName(), (Parcelable) mList.get(position));
                bundle.putInt("type", 1);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // mList must be non-null, because its size is read directly.
        return mList.size();
    }

    class VH extends RecyclerView.ViewHolder {
        TextView navigationTv;//导航
        TextView nameTv;//名称
        LinearLayout contentLayout;
        TextView addressTv;//地址

        public VH(View itemView) {
            super(itemView);
            contentLayout = (LinearLayout) itemView.findViewById(R.id.contentLayout);
            nameTv = (TextView) itemView.findViewById(R.id.nameTv);
            navigationTv = (TextView) itemView.findViewById(R.id.navigationTv);
            addressTv = (TextView) itemView.findViewById(R.id.addressTv);
            // The content width is the screen width minus 16dp. Example: 1080px at 3x density
            // gives 1080 - 48 = 1032px.
            ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(context.getResources().getDisplayMetrics().widthPixels
                    - UnitUtil.dp2px(context, 16f), ViewGroup.LayoutParams.WRAP_CONTENT);
            contentLayout.setLayoutParams(param);


        }
    }

    public void setOnItemListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(Station station);
    }


    /**
     * Replaces the list reference and rebinds every row.
     */
    public void setData(List<PoiInfo> list) {
        this.mList = list;
        notifyDataSetChanged();
    }
}

/*
 * Binds a list of SearchRouteHistory records to item_search_history rows for a RecyclerView. Each
 * row shows two line badges, each with a station name beside it, and getBg builds each badge
 * background from the record's colour string. Tapping a row passes that row's record to the
 * registered OnItemClickListener. The adapter reads the list reference it was given, so the row
 * count and contents come from that list as it stands.
 */
package cn.telrinex.libs.metro;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.telrinex.libs.app.common.UnitUtil;
import cn.telrinex.libs.metro.bean.SearchRouteHistory;

import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ViewHolder>{
    private List<SearchRouteHistory> mList;
    private OnItemClickListener mListener;

    interface OnItemClickListener {
        void onItemClick(SearchRouteHistory info);
    }

    public HistoryAdapter(List<SearchRouteHistory> list) {
        this.mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_history, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Captured final so the click listener reports this exact record; rebinding the holder
        // replaces the listener with one for the new record.
        final SearchRouteHistory info = mList.get(position);
        holder.sLineTv.setText(info.getsLineName());
        holder.sLineTv.setBackground(getBg(holder.sLineTv.getContext(), info.getsLineColor()));
        holder.sStationNameTv.setText(info.getsStationName());

        holder.eLineTv.setText(info.geteLineName());
        holder.eLineTv.setBackground(getBg(holder.eLineTv.getContext(), info.geteLineColor()));
        holder.eStationNameTv.setText(info.geteStationName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener field is read at click time, so a listener set after binding still
                // gets clicks; with none set, taps do nothing.
                if(mListener != null){
                    mListener.onItemClick(info);
                }
            }
        });
    }

    /**
     * Builds a new rectangle on each call. Only a non-empty colour gets a fill and 6dp rounded
     * corners, using a string Color.parseColor accepts, such as #RRGGBB. A null or empty colour
     * leaves an unfilled rectangle with square corners, and a string parseColor cannot read throws
     * IllegalArgumentException.
     */
    private Drawable getBg(Context context, String color){
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        if(!TextUtils.isEmpty(color)){
            drawable.setColor(Color.parseColor(color));
            drawable.setCornerRadius(UnitUtil.dp2px(context, 6));
        }
        return drawable;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        TextView sLineTv;
        TextView sStationNameTv;
        TextView eLineTv;
        TextView eStationNameTv;
        public ViewHolder(View view){
            super(view);
            sLineTv = (TextView) view.findViewById(R.id.sLineNameTv);
            sStationNameTv = (TextView) view.findViewById(R.id.sStationNameTv);
            eLineTv = (TextView) view.findViewById(R.id.eLineNameTv);
            eStationNameTv = (TextView) view.findViewById(R.id.eStationNameTv);
        }
    }
}

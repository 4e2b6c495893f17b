/*
 * Feeds a RecyclerView with a list of Station entries and draws each as one of three rows: a line
 * header, a station row, or a report row for stations whose id is -100. getItemViewType picks the
 * row type from the id and isHead, onCreateViewHolder inflates the matching holder, and
 * onBindViewHolder fills it from the same list position. Station rows can show one chip per opened
 * transfer line, built by setPassLineView and tintDrawable. Clicks go to the OnItemClickListener
 * set with setOnItemListener, which may be left null; setData swaps the list and redraws every
 * row.
 */
package cn.telrinex.libs.metro.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.telrinex.libs.app.common.UnitUtil;
import cn.telrinex.libs.metro.R;
import cn.zaltador.metro.metroview.model.Line;
import cn.zaltador.metro.metroview.model.Station;

import com.blankj.utilcode.util.ColorUtils;
import com.nex3z.flowlayout.FlowLayout;

import java.util.Collections;
import java.util.List;

public class StationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept as the reference passed in, not copied, so getList and every bind read the caller's
     * list; replace it through setData so the view is told to redraw.
     */
    private List<Station> mList;
    private Context context;
    private OnItemClickListener listener;
    /**
     * When false, station rows never show transfer chips, whatever lines pass through them.
     */
    private boolean showPassLine;
    private LayoutInflater layoutInflater;
    /**
     * Used only by ReportHolder, to size report rows from the list's current height.
     */
    private RecyclerView recyclerView;

    /**
     * Each callback is invoked only when a listener has been set.
     */
    public interface OnItemClickListener{
        void onItemClick(Station station);//item点击事件
        void showOperatingInfo(Station station);//运营信息显示隐藏
    }

    public StationAdapter(Context context, List<Station> list, boolean showPassLine,RecyclerView recyclerView) {
        this.mList = list;
        this.context = context;
        this.showPassLine = showPassLine;
        layoutInflater = LayoutInflater.from(context);
        this.recyclerView=recyclerView;
    }

    @Override
    public int getItemViewType(int position) {
        // Header entries win over the id check: a head entry gives type 3 whether or not its id is
        // -100; otherwise -100 gives the report row (2) and any other id a station row (1).
        if (mList.get(position).getId()==-100){
            if (mList.get(position).isHead()){
                return 3;
            }
            return 2;
        }else {
            if (mList.get(position).isHead()){
                return 3;
            }else {
                return 1;
            }
        }
    }

    public List<Station> getList() {
        return mList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows are inflated without a parent, so layout params from the XML root are not applied;
        // each holder's constructor sets its own size instead.
        if (viewType==2){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_station_report, null);
            return new ReportHolder(view);
        }
        if (viewType==3){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_station_head, null);
            return new HeadViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_metro_station, null);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Report rows hold no per-position data; their click handling is set once in ReportHolder.
        if (holder instanceof ReportHolder){
            return;
        }
        if (holder instanceof HeadViewHolder){
            // A line whose getLineOpened is not 1 gets the not-opened suffix after its name.
            if (mList.get(position).getLineOpened()==1){
                ((HeadViewHolder) holder).lineNameTv.setText(mList.get(position).getLineName());
            }else {
                ((HeadViewHolder) holder).lineNameTv.setText(mList.get(position).getLineName()+"(未开通)");
            }
            // Header entries with id -100 hide the operating-info link; the others show it and
            // pass the station at this position to showOperatingInfo.
            if (mList.get(position).getId()==-100){
                ((HeadViewHolder) holder).operatingInfoTv.setVisibility(View.GONE);
            }else {
                ((HeadViewHolder) holder).operatingInfoTv.setVisibility(View.VISIBLE);
                ((HeadViewHolder) holder).operatingInfoTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener!=null){
                            listener.showOperatingInfo(mList.get(position));
                        }
                    }
                });
            }
        }else {
            VH vh = (VH) holder;
            vh.stationTv.setText(mList.get(position).getcName());
            // Reset to the normal color on each bind, because a recycled holder may still carry
            // the grey set for a not-opened station further down.
            vh.stationTv.setTextColor(ColorUtils.getColor(R.color.text));
            if (mList.get(position).getLineOpened() == 1) {
                // getIndex is zero-based while the label is one-based and padded to two digits:
                // index 4 gives 5 and shows "05", index 11 gives 12 and shows "12".
                int index = mList.get(position).getIndex() + 1;

                if (index<10){
                    vh.indexTv.setText("0"+index);
                }else {
                    vh.indexTv.setText(""+index);
                }
                if (mList.get(position).isOpenedInLine()) {
                    vh.stationNotOpenIv.setVisibility(View.GONE);
                    vh.notOpenedTv.setVisibility(View.GONE);
                    vh.passLineLayout.setVisibility(View.VISIBLE);

                    if (showPassLine) {
                        List<Line> list = mList.get(position).getPassLineList();
                        // Holders are reused, so chips from the previously bound station are
                        // removed before new ones are added.
                        vh.passLineLayout.removeAllViews();
                        if (list != null && list.size() > 0) {
                            vh.transferLayout.setVisibility(View.VISIBLE);
                            // The transfer block stays visible only if at least one passing line
                            // is opened and so produced a chip.
                            if (setPassLineView(vh.passLineLayout, list, mList.get(position).getcName())){
                                vh.transferLayout.setVisibility(View.VISIBLE);
                            }else {
                                vh.transferLayout.setVisibility(View.GONE);
                            }
                        } else {
                            vh.transferLayout.setVisibility(View.GONE);
                        }
                    } else {
                        vh.transferLayout.setVisibility(View.GONE);
                    }
                } else {
                    vh.indexTv.setText("");
                    vh.stationTv.setTextColor(ColorUtils.getColor(R.color.color_ff888888));
                    vh.stationNotOpenIv.setVisibility(View.VISIBLE);
                    vh.notOpenedTv.setVisibility(View.VISIBLE);
                    vh.transferLayout.setVisibility(View.GONE);
                }
            } else {
                // The whole line is not opened: grey name, a dash instead of a number, and no
                // icons or transfers.
                vh.stationTv.setTextColor(ColorUtils.getColor(R.color.color_ff888888));
                vh.stationNotOpenIv.setVisibility(View.GONE);
                vh.notOpenedTv.setVisibility(View.GONE);
                vh.transferLayout.setVisibility(View.GONE);
                vh.indexTv.setText("-");
            }

            // Row clicks report the station at the bound position to onItemClick.
            vh.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(mList.get(position));
                    }
                }
            });
            vh.notOpenedTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            vh.contentLayout.setClickable(true);
        }
    }

    /**
     * Sorts the given list in place, so the station's own passing-line list ends up in Line's
     * natural order, then adds one tinted short-name chip per line whose getOpened is 1 and skips
     * the rest. Returns true when at least one chip was added; a null list adds nothing and
     * returns false. Color.parseColor throws IllegalArgumentException for a color string it cannot
     * parse.
     */
    private Boolean setPassLineView(FlowLayout passLineLayout, List<Line> list, String stationName) {
        int num = 0;
        if (list != null) {
            //对列表排序
            Collections.sort(list);
            for (Line line : list) {
                if (line.getOpened() == 1) {
                    num++;
                    View lineView = layoutInflater.inflate(R.layout.pass_line_layout, passLineLayout, false);
                    TextView lineNameTv = lineView.findViewById(R.id.lineNameTv);
                    lineNameTv.setBackground(tintDrawable(lineNameTv.getBackground(), Color.parseColor(line.getLineColor())));
                    lineNameTv.setText(line.getShortName());
                    passLineLayout.addView(lineView);
                }
            }
        }
        if (num > 0 ){
            return true;
        }else {
            return false;
        }
    }

    /**
     * Fills a chip background with the line color; SRC_IN keeps the drawable's shape and alpha and
     * replaces its color. Mutating first gives this drawable its own state, so other views
     * inflated from the same background resource keep their color.
     */
    private Drawable tintDrawable(Drawable drawable, int color){
        drawable.mutate();//仅仅改变本对象
        Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(wrappedDrawable, color);
        DrawableCompat.setTintMode(wrappedDrawable, PorterDuff.Mode.SRC_IN);
        return wrappedDrawable;
    }

    /**
     * Rounds to the nearest pixel: 10dp at density 2.75 gives 27.5 + 0.5 = 28.0, cast to 28.
     */
    private int dp2px(float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Unlike dp2px this uses the SP unit, so the user's font scale is included, and the float
     * result is not rounded.
     */
    private float sp2px(float spValue) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, context.getResources().getDisplayMetrics());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Station row; its content block is set to the screen width minus 116dp, so the row width does
     * not follow the parent's width.
     */
    class VH extends RecyclerView.ViewHolder {
        ConstraintLayout contentLayout;
        LinearLayout transferLayout;
        TextView stationTv, indexTv, notOpenedTv;
        FlowLayout passLineLayout;
        View lineView;
        ImageView stationNotOpenIv;
        public VH(View itemView) {
            super(itemView);
            contentLayout=itemView.findViewById(R.id.contentLayout);
            transferLayout = itemView.findViewById(R.id.transferLayout);
            stationTv = itemView.findViewById(R.id.stationNameTv);
            indexTv =  itemView.findViewById(R.id.indexTv);
            notOpenedTv =  itemView.findViewById(R.id.notOpenedTv);
            lineView = itemView.findViewById(R.id.lineView);
            passLineLayout =  itemView.findViewById(R.id.passLineLayout);
            stationNotOpenIv =  itemView.findViewById(R.id.stationNotOpenIv);
            contentLayout.setLayoutParams(new ViewGroup.LayoutParams(context.getResources().getDisplayMetrics().widthPixels-UnitUtil.dp2px(context,116), ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
    /**
     * Report row sized to the screen width minus 116dp and to the list's height minus 44dp, the
     * height given to header rows; the list height is read when the holder is created. Tapping the
     * text sends a broadcast with action "Feedback" and extra type "line", which reaches receivers
     * registered for that action.
     */
    class ReportHolder extends RecyclerView.ViewHolder{
        LinearLayout contentLayout;
        TextView reportTv;
        public ReportHolder(View itemView) {
            super(itemView);
            contentLayout=itemView.findViewById(R.id.contentLayout);
            reportTv=itemView.findViewById(R.id.reportTv);
            contentLayout.setLayoutParams(new ViewGroup.LayoutParams(context.getResources().getDisplayMetrics().widthPixels-UnitUtil.dp2px(context,116), recyclerView.getHeight()-UnitUtil.dp2px(context,44)));
            reportTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent("Feedback");
                    intent.putExtra("type","line");
                    context.sendBroadcast(intent);
                }
            });
        }
    }
    /**
     * Header row whose content block is made full width and 44dp high, the height ReportHolder
     * subtracts.
     */
    class HeadViewHolder extends RecyclerView.ViewHolder{
        TextView operatingInfoTv,lineNameTv;
        ConstraintLayout contentLayout;
        public HeadViewHolder(View itemView) {
            super(itemView);
            contentLayout=itemView.findViewById(R.id.contentLayout);
            operatingInfoTv=itemView.findViewById(R.id.operatingInfoTv);
            lineNameTv=itemView.findViewById(R.id.lineNameTv);
            contentLayout.setLayoutParams(new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UnitUtil.dp2px(context,44)));
        }
    }
    public void setOnItemListener( OnItemClickListener Listener) {
        listener = Listener;
    }

    /**
     * Replaces the list reference, not its contents, and calls notifyDataSetChanged, so every row
     * is rebound.
     */
    public void setData(List<Station> list){
        mList = list;
        notifyDataSetChanged();
    }
}

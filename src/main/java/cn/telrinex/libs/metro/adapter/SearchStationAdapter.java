/*
 * Lists station search results, each showing the station name and a flowing row of badges for the
 * opened lines that pass through it. The name is grey unless both the station and its line are
 * marked opened. setPassLineView builds the badges and reports whether any were added, which
 * decides whether the badge row is visible. Tapping a row passes its station to the listener.
 */
package cn.telrinex.libs.metro.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.telrinex.libs.metro.R;
import cn.zaltador.metro.metroview.model.Line;
import cn.zaltador.metro.metroview.model.Station;

import com.blankj.utilcode.util.ColorUtils;
import com.nex3z.flowlayout.FlowLayout;

import java.util.Collections;
import java.util.List;

/*****站点搜索 Adapter*/
public class SearchStationAdapter extends RecyclerView.Adapter<SearchStationAdapter.VH> {
    private LayoutInflater layoutInflater;
    private List<Station> mList;
    private OnItemClickListener listener;
    private Context context;

    public SearchStationAdapter(Context context, List<Station> list) {
        this.mList = list;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }


    @Override
    public VH onCreateViewHolder(ViewGroup parent, int position) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_station_search, null);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(VH vh, final int position) {
        vh.stationTv.setText(mList.get(position).getcName());

        // Both lineOpened and opened must be nonzero for the normal text colour; if either is 0,
        // the name turns grey.
        if (mList.get(position).getLineOpened() != 0 && mList.get(position).getOpened() != 0) {
            vh.stationTv.setTextColor(ColorUtils.getColor(R.color.text));
        } else {
            vh.stationTv.setTextColor(ColorUtils.getColor(R.color.color_ff888888));
        }


        // Holders are recycled, so badges from a previously bound station must be removed before
        // new ones are added.
        vh.passLineLayout.removeAllViews();
        List<Line> passLineList = mList.get(position).getPassLineList();

        Boolean ispassLineFlag = setPassLineView(vh.passLineLayout, passLineList, mList.get(position).getcName());

        if (ispassLineFlag) {
            vh.passLineLayout.setVisibility(View.VISIBLE);
        } else {
            vh.passLineLayout.setVisibility(View.GONE);
        }
        vh.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(mList.get(position));
                }
            }
        });


    }

    /**
     * Sorts the station's own list in place by Line's natural order, so the change remains in the
     * Station. It then adds one badge, with the short name on the line's colour, for each line
     * whose opened value is 1. Returns true when at least one badge was added.
     */
    private Boolean setPassLineView(FlowLayout flowLayout, List<Line> passLineList, String stationName) {
        int count = 0;
        if (passLineList != null) {
            Collections.sort(passLineList);
            for (Line line : passLineList) {
                if (line.getOpened() == 1) {
                    count++;
                    View passLineView = layoutInflater.inflate(R.layout.pass_line_layout, flowLayout, false);
                    TextView lineNameTv = (TextView) passLineView.findViewById(R.id.lineNameTv);
                    // Tints a mutated copy of the inflated background, so one badge's colour does
                    // not spread to other badges that share the same drawable state.
                    lineNameTv.setBackground(tintDrawable(lineNameTv.getBackground(), Color.parseColor(line.getLineColor())));
                    lineNameTv.setText(line.getShortName());
                    flowLayout.addView(passLineView);
                }
            }
        }
        return count >= 1 ? true : false;
    }

    /**
     * Mutates the drawable, wraps it for compatibility tinting and applies the colour with SRC_IN,
     * so the drawable keeps its shape and takes the line colour.
     */
    private Drawable tintDrawable(Drawable drawable, int color) {
        drawable.mutate();
        Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(wrappedDrawable, color);
        DrawableCompat.setTintMode(wrappedDrawable, PorterDuff.Mode.SRC_IN);
        return wrappedDrawable;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class VH extends RecyclerView.ViewHolder {
        TextView stationTv;
        FlowLayout passLineLayout;
        LinearLayout contentLayout;

        public VH(View itemView) {
            super(itemView);
            contentLayout = (LinearLayout) itemView.findViewById(R.id.contentLayout);
            stationTv = (TextView) itemView.findViewById(R.id.stationNameTv);
            passLineLayout = (FlowLayout) itemView.findViewById(R.id.passLineFlowLayout);
            // Rows span the full screen width in pixels, because inflating with a null parent
            // drops the XML width.
            ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(context.getResources().getDisplayMetrics().widthPixels,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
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
    public void setData(List<Station> list) {
        this.mList = list;
        notifyDataSetChanged();
    }
}

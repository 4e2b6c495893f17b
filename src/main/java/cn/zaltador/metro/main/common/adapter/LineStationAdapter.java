/*
 * Shows metro lines as expandable groups whose children are the stations on each line, and filters
 * them by station name. Each station row carries coloured tags for the lines passing through it.
 * originalDataList holds the full list apart from the list currently displayed. The filter builds
 * trimmed copies, and publishResults swaps them in. Each LineStation keeps its own isExpand flag,
 * which the expand and collapse overrides and the library's callbacks keep in step, and which
 * header binding reads to choose the arrow icon.
 */
package cn.zaltador.metro.main.common.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zaltador.metro.main.R;
import cn.telrinex.libs.app.common.StringUtils;
import cn.zaltador.metro.metroview.model.Line;
import cn.zaltador.metro.metroview.model.Station;

import com.bignerdranch.expandablerecyclerview.ChildViewHolder;
import com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter;
import com.bignerdranch.expandablerecyclerview.ParentViewHolder;
import com.bignerdranch.expandablerecyclerview.model.Parent;
import com.nex3z.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.List;

public class LineStationAdapter
        extends ExpandableRecyclerAdapter
        <LineStationAdapter.LineStation, Station, LineStationAdapter.HeaderLineVH, LineStationAdapter.StationVH>
        implements ExpandableRecyclerAdapter.ExpandCollapseListener, Filterable {
    /**
     * Created on the first getFilter call and reused afterwards.
     */
    private LineStationFilter lineStationFilter;

    private LayoutInflater layoutInflater;
    private Context mContext;
    /**
     * Maps adapter position to LineStation as headers are bound; a position reused by another
     * header overwrites the entry.
     */
    private SparseArray<LineStation> parentPositionArray = new SparseArray<>();

    /**
     * The same instance given to the library; an empty query returns this exact object, and
     * publishResults relies on that identity to collapse instead of expand.
     */
    private List<LineStation> originalDataList;

    private OnItemClickListener onItemClickListener;

    private OnSearchListener onSearchListener;

    /**
     * One listener shared by every station row; the instanceof test also rejects a null tag, and
     * nothing fires until a listener is set.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object object = v.getTag();
            if (object != null && object instanceof Station) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick((Station) object);
                }
            }
        }
    };

    public LineStationAdapter(Context context, @NonNull List<LineStation> dataList) {
        super(dataList);
        this.mContext = context;
        this.layoutInflater = LayoutInflater.from(this.mContext);
        // Same list object as the one passed to super, so the displayed list and the full list
        // start out identical.
        this.originalDataList = dataList;
        // Routes the library's expand and collapse callbacks to onParentExpanded and
        // onParentCollapsed below.
        setExpandCollapseListener(this);
    }
    /**
     * Rounds to the nearest pixel: at density 3, 22dp gives 66 + 0.5, truncated to 66.
     */
    private int dp2px(float dpValue) {
        return (int) (dpValue * this.mContext.getResources().getDisplayMetrics().density + 0.5F);
    }
    /**生成sp的单位大小**/
    private float sp2px(float spValue) {
        // Returns an unrounded float that follows the user's font-size setting as well as screen
        // density, which suits measuring tag text.
        return TypedValue.applyDimension(2, spValue, this.mContext.getResources().getDisplayMetrics());
    }


    @Override
    @NonNull
    public HeaderLineVH onCreateParentViewHolder(@NonNull ViewGroup parentViewGroup, int viewType) {
        View recipeView = LayoutInflater.from(parentViewGroup.getContext()).inflate(R.layout.item_group_line_station, parentViewGroup, false);
        return new HeaderLineVH(recipeView);
    }

    @Override
    @NonNull
    public StationVH onCreateChildViewHolder(@NonNull ViewGroup childViewGroup, int viewType) {
        View ingredientView = LayoutInflater.from(childViewGroup.getContext())
                .inflate(R.layout.item_child_line_station, childViewGroup, false);

        return new StationVH(ingredientView);
    }

    @Override
    public void onBindParentViewHolder(@NonNull HeaderLineVH parentViewHolder, int position, @NonNull LineStation lineStation) {
        // Color.parseColor throws IllegalArgumentException on an unrecognised string, so every
        // Line needs a valid colour.
        parentViewHolder.v_LineColor.setBackgroundColor(Color.parseColor(lineStation.getLine().getLineColor()));
        parentViewHolder.tv_LineName.setText(lineStation.getLine().getName());
        // The arrow comes from the stored flag, which is why the expand callbacks rebind with
        // notifyDataSetChanged after changing it.
        if (lineStation.isExpand){
            parentViewHolder.arrowIv.setImageResource(R.drawable.ic_via_station_collapse);
        }else{
            parentViewHolder.arrowIv.setImageResource(R.drawable.ic_via_station_expand);
        }
        // Uses the holder's current adapter position so that getGroup can map a position back to
        // its line.
        parentPositionArray.put(parentViewHolder.getAdapterPosition(),lineStation);
    }

    @Override
    public void onBindChildViewHolder(@NonNull StationVH childViewHolder,
                                      int groupPosition,
                                      int childPosition,
                                      @NonNull Station station) {
        childViewHolder.tv_StationName.setText(station.getcName());
        // Holders are recycled, so the previous station's tags must be cleared first or they would
        // pile up.
        childViewHolder.passLineLayout.removeAllViews();
        // size() is called directly, so getPassLineList must not return null here.
        if (station.getPassLineList().size() > 0){
            setPassLineView(childViewHolder.passLineLayout,station.getPassLineList(),station.getcName());
        }
        // The tag is how the shared click listener learns which station was tapped.
        childViewHolder.itemView.setTag(station);
        childViewHolder.itemView.setOnClickListener(onClickListener);
    }
    /**设置经过该站的线路view*/
    private void setPassLineView(FlowLayout layout, List<Line> lineList, String stationName) {
        if (lineList != null) {
            // Each tag costs its short-name length in 12sp characters plus 22dp padding, and a
            // line with no short name adds nothing. Example with density and scaled density 3: two
            // 3-character names cost 2 × (3 × 36 + 66) = 348 px. A 4-character station name adds 4
            // × 42 = 168, and the fixed 52dp adds 156, giving 672. That is within a 1080 px
            // screen, so full names are shown.
            float lineNamesWidth = 0.0F;
            for (Line line : lineList) {
                if (line.getShortName() != null) {
                    lineNamesWidth += line.getShortName().length() * this.sp2px(12.0F) + this.dp2px(22.0F);
                }
            }

            // full short names only if station name and all line tags fit the screen width, otherwise first character only
            if (lineNamesWidth + stationName.length() * this.sp2px(14.0F) + this.dp2px(52.0F) <= this.mContext.getResources().getDisplayMetrics().widthPixels) {
                for (Line line : lineList) {
                    View lineView = this.layoutInflater.inflate(R.layout.pass_line_layout, layout, false);
                    TextView lineNameTv = (TextView) lineView.findViewById(R.id.lineNameTv);
                    // Each tag's shared background is tinted with its own line colour.
                    lineNameTv.setBackground(this.tintDrawable(lineNameTv.getBackground(), Color.parseColor(line.getLineColor())));
                    lineNameTv.setText(line.getShortName());
                    layout.addView(lineView);
                }
            } else {
                for (Line line : lineList) {
                    View lineView = this.layoutInflater.inflate(R.layout.pass_line_layout, layout, false);
                    TextView lineNameTv = (TextView) lineView.findViewById(R.id.lineNameTv);
                    lineNameTv.setBackground(this.tintDrawable(lineNameTv.getBackground(), Color.parseColor(line.getLineColor())));
                    // The shortened tag keeps only the first character; a null short name leaves
                    // the tag text null.
                    lineNameTv.setText(line.getShortName() != null ? line.getShortName().substring(0, 1) : null);
                    layout.addView(lineView);
                }
            }
        }
    }

    private Drawable tintDrawable(Drawable drawable, int color){
        // mutate() gives this drawable its own state, so tinting it does not recolour other views
        // loaded from the same resource.
        drawable.mutate();
        Drawable tintDrawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(tintDrawable, color);
        // SRC_IN keeps the drawable's shape and alpha and replaces its colour with the tint.
        DrawableCompat.setTintMode(tintDrawable, PorterDuff.Mode.SRC_IN);

        return tintDrawable;
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }
    public void setOnSearchListener(OnSearchListener onSearchListener) {
        this.onSearchListener = onSearchListener;
    }

    /**
     * Returns null for any position where no header has been bound yet.
     */
    public LineStation getGroup(int groupPosition){
        return parentPositionArray.get(groupPosition);
    }

    @Override
    public void expandParent(@NonNull LineStation lineStation) {
        // Keeps the model flag in step with the library's expansion, since the header arrow is
        // drawn from that flag.
        super.expandParent(lineStation);
        lineStation.setExpand(true);
    }

    @Override
    public void collapseParent(@NonNull LineStation lineStation) {
        super.collapseParent(lineStation);
        lineStation.setExpand(false);
    }

    @Override
    public void onParentExpanded(int parentPosition) {
        // Assumes parentPosition indexes both the parent list and originalDataList.
        if (getParentList() != null && getParentList().get(parentPosition) != null) {
            // Sets the flag on the displayed item and on the item at the same index in the full
            // list, then rebinds all rows so the arrow refreshes.
            getParentList().get(parentPosition).setExpand(true);

            originalDataList.get(parentPosition).setExpand(true);

            notifyDataSetChanged();
        }
    }

    @Override
    public void onParentCollapsed(int parentPosition) {
        // Same as onParentExpanded, but clears the flag.
        if (getParentList() != null && getParentList().get(parentPosition) != null) {
            getParentList().get(parentPosition).setExpand(false);

            originalDataList.get(parentPosition).setExpand(false);

            notifyDataSetChanged();
        }
    }

    @Override
    public Filter getFilter() {
        if (lineStationFilter == null){
            lineStationFilter = new LineStationFilter();
        }
        return lineStationFilter;
    }

    /**
     * The full list and the displayed list become the same instance again, so a later empty query
     * restores exactly this list.
     */
    public void setData(@NonNull List<LineStation> dataList){
        this.originalDataList = dataList;
        setParentList(originalDataList,true);
    }

    /**
     * One group per line, with its stations as children; isInitiallyExpanded returns false, so
     * every group starts collapsed.
     */
    public static class LineStation implements Parent<Station> {
        private Line line;
        private List<Station> stationArrayList;

        /**是否展开*/
        private boolean isExpand = false;

        public LineStation(Line line, List<Station> stationArrayList) {
            this.line = line;
            this.stationArrayList = stationArrayList;
        }

        public Line getLine() {
            return line;
        }

        @Override
        public List<Station> getChildList() {
            return stationArrayList;
        }

        @Override
        public boolean isInitiallyExpanded() {
            return false;
        }

        public boolean isExpand() {
            return isExpand;
        }

        public void setExpand(boolean expand) {
            isExpand = expand;
        }
    }

    public static class HeaderLineVH extends ParentViewHolder<LineStation, Station> {
        TextView tv_LineName;
        View v_LineColor;
        ImageView arrowIv;

        public HeaderLineVH(View itemView) {
            super(itemView);

            tv_LineName = itemView.findViewById(R.id.tv_LineName);
            v_LineColor = itemView.findViewById(R.id.v_LineColor);
            arrowIv = itemView.findViewById(R.id.arrowIv);
        }
    }

    public static class StationVH extends ChildViewHolder<Station> {
        TextView tv_StationName;
        FlowLayout passLineLayout;

        public StationVH(View itemView) {
            super(itemView);
            tv_StationName = itemView.findViewById(R.id.tv_StationName);
            passLineLayout = itemView.findViewById(R.id.passLineLayout);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(Station station);
    }

    public interface OnSearchListener{
        /**
         * Receives the query text and the list now displayed, which may be empty.
         */
        void onSearchResult(String keyName, List<LineStation> resultList);
    }
    /**
     *站点搜索过滤
     * */
    private class LineStationFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {

            // Filter runs this off the UI thread. It only reads originalDataList and builds new
            // lists, leaving the swap to publishResults on the UI thread.
            FilterResults results = new FilterResults();

            // A null or empty query returns the full list object itself, not a copy.
            if (TextUtils.isEmpty(charSequence)){
                results.count = originalDataList.size();
                results.values = originalDataList;
            }else{
                List<LineStation> resultList = new ArrayList<>();

                List<Station> childList;

                for (LineStation lineStation : originalDataList){
                     // A fresh child list per line. Lines with no match are dropped, and matching
                     // ones are wrapped in new LineStation objects, so the originals and their
                     // flags stay untouched.
                     childList = new ArrayList<>();
                    for (Station station : lineStation.getChildList()){
                        String s = charSequence.toString();
                        // A Chinese query is tested against the Chinese name; other queries are
                        // uppercased and tested against the other name. Containment in either
                        // direction counts, so "abcd" becomes "ABCD" and still matches a name
                        // "ABC".
                        if (StringUtils.isChinese(s)){
                            if (station.getcName().contains(s) || s.contains(station.getcName())){
                                childList.add(station);
                            }
                        }else{
                            if (station.getaName().contains(s.toUpperCase()) || s.toUpperCase().contains(station.getaName())){
                                childList.add(station);
                            }
                        }
                    }
                    if (childList.size() > 0){
                        resultList.add(new LineStation(lineStation.getLine(),childList));
                    }
                }
                results.count = resultList.size();
                results.values = resultList;
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            @SuppressWarnings("unchecked")
            List<LineStation> dataList = (List<LineStation>)filterResults.values;
            // The full list is shown collapsed, while a filtered list is expanded so the matching
            // stations are visible.
            if (dataList.size() > 0){
                setParentList(dataList,false);
                if (filterResults.values == originalDataList){
                    collapseAllParents();
                }else{
                    expandAllParents();
                }

            }else{
                // An empty result still replaces the displayed list, so nothing is shown; the
                // search listener below is told in both cases.
                setParentList(dataList,false);

            }

            if (onSearchListener != null){
                onSearchListener.onSearchResult(charSequence.toString(),dataList);
            }
        }
    }
}

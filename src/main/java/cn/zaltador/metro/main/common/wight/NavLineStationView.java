/*
 * Searchable list of metro lines grouped with their stations, under a sticky header naming the
 * line at the top of the list. SearchView text is passed to the adapter's filter on every change,
 * and the adapter reports the outcome back so a caption above the list shows the query. The header
 * container tracks the group shown at the top and toggles that group's expansion when tapped.
 * setLineStation creates the adapter that the filter, header callbacks and item taps all use, and
 * station taps are passed to the Listener.
 */
package cn.zaltador.metro.main.common.wight;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.zaltador.metro.main.R;
import cn.zaltador.metro.main.common.adapter.LineStationAdapter;
import cn.telrinex.libs.metro.common.widget.StickyHeadContainer;
import cn.telrinex.libs.metro.common.widget.StickyItemDecoration;
import cn.telrinex.libs.app.common.widget.AbstractCustomView;
import cn.zaltador.metro.metroview.model.Line;
import cn.zaltador.metro.metroview.model.Station;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class NavLineStationView extends AbstractCustomView {
    private SearchView sv;
    private TextView tv_SearchResult, tv_LineName;
    private RecyclerView rv_LineStation;
    private StickyHeadContainer shc;
    private View v_LineColor;
    private LineStationAdapter lineStationAdapter;
    private Listener listener;

    public NavLineStationView(Context context, ViewGroup rootView) {
        super(context, rootView);
        init();
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup rootView) {
        // Attached straight to rootView, so inflate returns rootView and the lookups below search
        // the whole container.
        View root = inflater.inflate(R.layout.layout_line_station_list, rootView, true);

        sv = (SearchView) root.findViewById(R.id.sv);
        tv_SearchResult = (TextView) root.findViewById(R.id.tv_SearchResult);
        rv_LineStation = (RecyclerView) root.findViewById(R.id.rv_LineStation);
        shc = (StickyHeadContainer) root.findViewById(R.id.shc);
        v_LineColor = shc.findViewById(R.id.v_LineColor);
        tv_LineName = (TextView) shc.findViewById(R.id.tv_LineName);

        return root;
    }

    @Override
    protected void initData() {
        sv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Filtering already happens on each change, so submitting only consumes the event.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // The caption shows only for a non-empty query, and onSearchResult writes to it
                // only while it is visible.
                if (TextUtils.isEmpty(newText)) {
                    tv_SearchResult.setVisibility(View.GONE);
                } else {
                    tv_SearchResult.setVisibility(View.VISIBLE);
                }
                if (lineStationAdapter != null) {
                    lineStationAdapter.getFilter().filter(newText);
                }
                return true;
            }
        });//SearchView
        // Reaches the SearchView's inner text field by its appcompat id. Focusing or tapping it
        // records the same MobclickAgent event.
        EditText et = (EditText) sv.findViewById(android.support.v7.appcompat.R.id.search_src_text);
        et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    MobclickAgent.onEvent(context, "clickv518");
                }
            }
        });
        et.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "clickv518");
            }
        });

        shc.setDataCallback(new StickyHeadContainer.DataCallback() {
            @Override
            public void onDataChange(int groupIndex) {
                // Stores the group index for the click handler before the null check, so the tag
                // always matches the latest callback.
                shc.setTag(groupIndex);
                LineStationAdapter.LineStation lineStation = lineStationAdapter.getGroup(groupIndex);
                if (lineStation == null) {
                    return;
                }
                Line line = lineStation.getLine();
                if (line != null) {
                    // The line colour is stored as a string and parsed for the colour strip.
                    v_LineColor.setBackgroundColor(Color.parseColor(line.getLineColor()));
                    tv_LineName.setText(line.getName());
                }
            }
        });
        shc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads back the index saved by onDataChange and flips that group between expanded
                // and collapsed.
                int groupIndex = ((int) shc.getTag());
                LineStationAdapter.LineStation group = lineStationAdapter.getGroup(groupIndex);
                if (group.isExpand()) {
                    lineStationAdapter.collapseParent(group);
                } else {
                    lineStationAdapter.expandParent(group);
                }
            }
        });

    }

    public void setLineStation(List<LineStationAdapter.LineStation> list) {
        // The first call builds the adapter, its listeners, the decorations and the layout
        // manager. Later calls only replace the data, so decorations are never added twice.
        if (lineStationAdapter == null) {
            lineStationAdapter = new LineStationAdapter(context, list);
            lineStationAdapter.setOnItemClickListener(new LineStationAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(Station station) {
                    if (listener != null) {
                        listener.onItemClick(station);
                    }
                }
            });
            lineStationAdapter.setOnSearchListener(new LineStationAdapter.OnSearchListener() {
                @Override
                public void onSearchResult(String query, List<LineStationAdapter.LineStation> filterList) {
                    if (tv_SearchResult.getVisibility() == View.VISIBLE) {
                        if (filterList.size() > 0) {
                            // Chooses between a results caption and a no-match caption according
                            // to whether the filtered list has any groups.
                            tv_SearchResult.setText("\"" + query + "\"的搜索结果");
                        } else {
                            tv_SearchResult.setText("没有\"" + query + "\"的相关结果");
                        }
                    }
                }
            });

            rv_LineStation.addItemDecoration(new StickyItemDecoration(shc, 0));
            rv_LineStation.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
            rv_LineStation.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            rv_LineStation.setAdapter(lineStationAdapter);
        } else {
            lineStationAdapter.setData(list);
        }
    }

    public void cleanList() {
        // Clears the query without submitting it and collapses the SearchView to its icon. The
        // list is emptied only once an adapter exists.
        sv.setQuery("", false);
        sv.setIconified(true);
        if (lineStationAdapter != null) {
            lineStationAdapter.setData(new ArrayList<LineStationAdapter.LineStation>());
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Receives the station tapped in the list.
     */
    public interface Listener {
        void onItemClick(Station station);
    }

}

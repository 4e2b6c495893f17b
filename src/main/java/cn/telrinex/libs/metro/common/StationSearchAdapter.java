/*
 * Backs a station search list: each row shows the name from getcName, and a Filter built on first
 * getFilter call supplies the results. addAll stores the stations in the adapter and also hands a
 * copy of them to that filter, which returns the whole copy for any constraint. A chosen result is
 * turned back into text as the station's name.
 */
package cn.telrinex.libs.metro.common;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import cn.telrinex.libs.metro.R;
import cn.zaltador.metro.metroview.model.Station;

import java.util.ArrayList;
import java.util.Collection;

public class StationSearchAdapter extends ArrayAdapter<Station> {

    /**
     * Created by the first getFilter call and reused after that; addAll goes through getFilter, so
     * the filter exists before its data is set.
     */
    private StationFilter filter;

    public StationSearchAdapter(@NonNull Context context) {
        // The 0 resource is never used for rendering, because getView inflates its own row layout.
        this(context, 0);
    }

    public StationSearchAdapter(@NonNull Context context, @LayoutRes int resource) {
        super(context, resource);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // Reuses a recycled row when one is offered and inflates the row layout only when none is.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_search_station_result, parent, false);
        }

        Station station = getItem(position);
        TextView tv_StationName = (TextView) convertView.findViewById(R.id.tv_StationName);
        if (station != null) {
            tv_StationName.setText(station.getcName());
        }
        return convertView;
    }


    @NonNull
    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new StationFilter();
        }
        return filter;
    }


    @Override
    public void addAll(@NonNull Collection<? extends Station> collection) {
        // The ArrayList copy gives the filter its own list, so later changes to the caller's
        // collection do not change what filtering returns.
        super.addAll(collection);
        ((StationFilter) getFilter()).setData(new ArrayList<Station>(collection));
    }


    private class StationFilter extends Filter {
        private ArrayList<Station> data;

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            // Reads the field once into a local, because performFiltering runs on a worker thread
            // while setData may be called from the UI thread.
            ArrayList<Station> data = this.data;
            // Before any addAll, data is null and the results stay empty, with count 0.
            if (data != null) {
                // 不做过滤，直接返回全部数据
                filterResults.values = data;
                filterResults.count = data.size();
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {}

        @Override
        public CharSequence convertResultToString(Object resultValue) {
            // Turns a chosen result back into text, here the station name.
            return ((Station) resultValue).getcName();
        }

        public void setData(ArrayList<Station> data) {
            this.data = data;
        }
    }
}

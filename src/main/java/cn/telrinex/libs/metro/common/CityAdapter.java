/*
 * Binds metro cities into list rows, marking each as planned, downloaded, needing an update or not
 * downloaded, and supports search through an Android Filter. Downloaded cities are found by
 * scanning file names in the app's data folder. setNewData flags them, pins the city saved in
 * MetroMapPrefs (or a placeholder) at the top outside search mode, sorts the rest and refreshes
 * the filter's source list. Filter results flow back through setNewData, and isSearch, read by
 * setNewData and convert, decides pinning and which headers appear. convert derives each row's
 * header, corners and status icon from its position and the city's fields.
 */
package cn.telrinex.libs.metro.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.net.Uri;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.telrinex.libs.metro.Constants;
import cn.telrinex.libs.metro.MetroMapPrefs;
import cn.telrinex.libs.metro.R;
import cn.telrinex.libs.metro.bean.City;

import com.blankj.utilcode.util.ColorUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.othershe.baseadapter.ViewHolder;
import com.othershe.baseadapter.base.CommonBaseAdapter;
import com.wj.circleprogressview.CircleProgressView;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Pattern;

public class CityAdapter extends CommonBaseAdapter<City> implements Filterable {
    private Context mContext;
    private Gson gson = new Gson();
    private CityFilter cityFilter;
    /**
     * True while showing search results: setNewData then neither pins the current city nor
     * refreshes the filter's list, and convert shows a single "搜索结果" header above the first row.
     */
    private boolean isSearch = false;
    private DecimalFormat decimalFormat = new DecimalFormat();
    /**
     * City pinned at the top outside search mode; setNewData sets it and it is kept between calls,
     * or it becomes a placeholder with id Integer.MAX_VALUE when no saved city has been found yet.
     */
    private City currentCity = null;

    private ColorMatrix cm;

    // 创建一个颜色滤镜矩阵对象
    private ColorMatrixColorFilter grayColorFilter;

    public CityAdapter(Context context, List<City> dmscs, boolean isOpenLoadMore) {
        super(context, dmscs, isOpenLoadMore);

        mContext = context;
        decimalFormat.applyPattern("0.0");

        // 创建颜色变换矩阵
        cm = new ColorMatrix();
        // Every output colour channel is zero while alpha is copied through, so a logo drawn with
        // this filter keeps its shape but is painted black; convert applies it to planned cities.
        cm.set(new float[]{
                0, 0, 0, 0, 0, // red
                0, 0, 0, 0, 0, // green
                0, 0, 0, 0, 0, // blue
                0, 0, 0, 1, 0  // alpha
        });

        // 创建颜色过滤矩阵对象
        grayColorFilter = new ColorMatrixColorFilter(cm);

        downloadedCityArrayList = getDownloadedList();
        int size = downloadedCityArrayList.size();

    }

    /**
     * Clearing the update marker makes the row show the downloaded icon instead of the update
     * icon. Only positions below size are changed.
     */
    public void resetItem(int pos) {
        if (pos < mDatas.size()) {
            mDatas.get(pos).setUpdate(null);
            notifyItemChanged(pos);
        }
    }

    /**
     * City codes, taken as file-name prefixes, that have files in the data folder; setNewData
     * reloads it from disk, and convert checks each row against it.
     */
    private ArrayList<String> downloadedCityArrayList;

    /**
     * Binds one row. The visibility, colour and background of each view are set on every call
     * because row views are reused, so a value left from a previous city would otherwise remain.
     */
    @Override
    protected void convert(ViewHolder viewHolder, City city, int i) {

        boolean downloaded = downloadedCityArrayList.contains(city.getEcity());

        SimpleDraweeView ivLogo = (SimpleDraweeView) viewHolder.getView(R.id.sdv_Logo);
        ConstraintLayout vgDownload = (ConstraintLayout) viewHolder.getView(R.id.vgDownload);
        CircleProgressView progressBar = (CircleProgressView) viewHolder.getView(R.id.progressBar);
        progressBar.setBackgroundCircleColor(Color.parseColor("#FFE9EA"));
        progressBar.setProgressColor(Color.parseColor("#FF4B54"));
        TextView tvCityName = (TextView) viewHolder.getView(R.id.tv_CityName);
        ImageView updateIv = (ImageView) viewHolder.getView(R.id.updateIv);
        ImageView notDownloadIv = (ImageView) viewHolder.getView(R.id.notDownloadIv);
        ImageView downloadIv = (ImageView) viewHolder.getView(R.id.downloadIv);
        TextView toBeOpenedTv = (TextView) viewHolder.getView(R.id.toBeOpenedTv);
        View lineView = viewHolder.getView(R.id.lineView);
        View lineView1 = viewHolder.getView(R.id.lineView1);
        LinearLayout vgLine = (LinearLayout) viewHolder.getView(R.id.vgLine);
        lineView.setVisibility(View.VISIBLE);
        lineView1.setVisibility(View.GONE);
        ivLogo.setImageURI(Uri.parse(city.getIco()));
        // Planned cities (dt_plan 1) get the colour-removing filter and alpha 128 of 255, about
        // half opacity; other cities clear both so a reused view loses the effect.
        ivLogo.setColorFilter(city.getDt_plan() == 1 ? grayColorFilter : null);
        ivLogo.setImageAlpha(city.getDt_plan() == 1 ? 128 : 255);

        RelativeLayout contentLayout = (RelativeLayout) viewHolder.getView(R.id.contentLayout);

        tvCityName.setText(city.getCity() + "地铁");
        // A positive progress shows the ring, and the status icons below are chosen only when
        // progress is 0, so no status icon appears during a download.
        if (city.getDownloadProgress() > 0L) {
            vgDownload.setVisibility(View.VISIBLE);
            progressBar.setProgress(city.getDownloadProgress(), false);
        } else {
            vgDownload.setVisibility(View.GONE);
        }

        TextView headerView = (TextView) viewHolder.getView(R.id.headerView);
        // In search mode every row is a fully rounded card with its own divider, and only the
        // first row carries a header.
        if (isSearch) {
            contentLayout.setBackgroundResource(R.drawable.bg_white_radius_8);
            lineView1.setVisibility(View.VISIBLE);
            vgLine.setVisibility(View.GONE);
            if (i == 0) {
                headerView.setText("搜索结果");
                headerView.setVisibility(View.VISIBLE);
            } else {
                headerView.setVisibility(View.GONE);
            }
        } else {
            vgLine.setVisibility(View.GONE);
            // Outside search, position 0 is the pinned current city, so it is a standalone rounded
            // card; position 1 opens the "更多城市" group with its top corners rounded.
            if (i == 0) {
                headerView.setVisibility(View.VISIBLE);
                lineView.setVisibility(View.GONE);
                headerView.setText("当前城市");
                contentLayout.setBackgroundResource(R.drawable.bg_white_radius_8);
            } else if (i == 1) {
                headerView.setVisibility(View.VISIBLE);
                headerView.setText("更多城市");
                contentLayout.setBackgroundResource(R.drawable.bg_white_top_radius_8);
            } else if(i == getItemCount() - 1){
                contentLayout.setBackgroundResource(R.drawable.bg_white_bottom_radius_8);
                headerView.setVisibility(View.GONE);
            } else {
                vgLine.setVisibility(View.VISIBLE);
                contentLayout.setBackgroundColor(ColorUtils.getColor(R.color.tt_white));
                headerView.setVisibility(View.GONE);
            }
        }

        updateIv.setVisibility(View.GONE);
        downloadIv.setVisibility(View.GONE);
        notDownloadIv.setVisibility(View.GONE);
        toBeOpenedTv.setVisibility(View.GONE);
        tvCityName.setTextColor(ColorUtils.getColor(R.color.text_black));


        // Planned takes priority over downloaded. A downloaded city shows the update icon when
        // getUpdate is non-null and the downloaded icon otherwise; any other city shows the
        // not-downloaded icon.
        if(city.getDt_plan() == 1){
            toBeOpenedTv.setVisibility(View.VISIBLE);
            tvCityName.setTextColor(ColorUtils.getColor(R.color.gray));
        } else if (downloaded) {

            if (city.getDownloadProgress() == 0L) {
                if (city.getUpdate() != null) {
                    updateIv.setVisibility(View.VISIBLE);
                } else {
                    downloadIv.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (city.getDownloadProgress() == 0L)
                notDownloadIv.setVisibility(View.VISIBLE);
        }

        // Integer.MAX_VALUE marks the placeholder built in setNewData; it gets the default logo
        // and no status mark, overriding whatever was chosen above.
        if (city.getId() == Integer.MAX_VALUE) {
            ivLogo.setImageResource(R.drawable.ic_city_icon_defult);
            updateIv.setVisibility(View.GONE);
            downloadIv.setVisibility(View.GONE);
            notDownloadIv.setVisibility(View.GONE);
            toBeOpenedTv.setVisibility(View.GONE);
        }
    }

    public boolean isSearch() {
        return isSearch;
    }

    public void setSearch(boolean search) {
        isSearch = search;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_list_city;
    }

    /**
     * Copies mDatas first because setNewData clears mDatas before reading its argument; passing
     * mDatas itself would bind an empty list.
     */
    public void removeDownloadedCity(String ecity) {
        if (downloadedCityArrayList != null) downloadedCityArrayList.remove(ecity);
        List<City> list = new ArrayList<>();
        list.addAll(mDatas);
        setNewData(list);
    }


    /**
     * Parses the JSON city list that UtilSp stores under "CITY", or returns an empty list when
     * nothing is stored; the TypeToken keeps the List<City> element type for Gson.
     */
    public List<City> getUseList() {
        String str = UtilSp.getData(mContext, "CITY");
        List<City> cityList = new ArrayList<>();
        if (!TextUtils.isEmpty(str))
            cityList = gson.fromJson(str, new TypeToken<List<City>>() {
            }.getType());
        return cityList;
    }

    public List<String> getDownloadedCity() {
        return downloadedCityArrayList;
    }

    /**
     * Returns lastModified of the first file in the data folder whose part before "_" contains
     * ecity, or 0 when the folder or a match is missing. Matching uses contains, so "sh" also
     * matches a prefix such as "wsh".
     */
    private long getFileCreateTime(String ecity) {
        final String dataRootPath = Constants.getAppDataPath(mContext) + "data";
        File file1 = new File(dataRootPath);
        if (file1.exists()) {
            final File[] listFiles = file1.listFiles();
            if (listFiles != null)
                for (final File file : listFiles) {
                    if (file.getName().contains("_")) {
                        // 取文件名中 "_" 之前的部分
                        String temp = file.getName().substring(0, file.getName().indexOf("_"));
                        if (temp.contains(ecity)) {
                            return file.lastModified();
                        }
                    }
                }
        }
        return 0;
    }

    @Override
    public void setNewData(List<City> data) {
        // mDatas is cleared before data is read, so data must be a separate list; the callers in
        // this class pass copies.
        mDatas.clear();
        downloadedCityArrayList = getDownloadedList();
        // Marks each city whose code has files on disk as downloaded and records that file's
        // modification time as its service time.
        for (int i = 0; i < downloadedCityArrayList.size(); i++) {
            String ecity = downloadedCityArrayList.get(i);
            for (int j = 0; j < data.size(); j++) {
                if (data.get(j).getEcity().equals(ecity)) {
                    data.get(j).setDownload(true);
                    data.get(j).setServiceTime(getFileCreateTime(data.get(j).getEcity()));
                }
            }
        }

        // Outside search, the saved city is taken out of data so the sort cannot move it, and it
        // is reinserted at index 0 afterwards; only the first match is removed.
        if (!isSearch) {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getEcity().equals(MetroMapPrefs.getECity())) {
                    data.get(i).setServiceTime(System.currentTimeMillis());
                    currentCity = data.get(i);
                    data.remove(i);
                    break;
                }
            }
        }

        // Downloaded cities come before the rest. Among downloaded cities, those with a pending
        // update come first, and two with updates are ordered by getOrder descending, then by
        // first letter of the code, then by id ascending. All other pairs compare equal, and since
        // Collections.sort is stable they keep their input order.
        Collections.sort(data, new Comparator<City>() {
            @Override
            public int compare(City city, City t1) {
                if (city.isDownload() && t1.isDownload()) {
                    if (city.getUpdate() == null && t1.getUpdate() == null) {
                        return 0;
                    } else if (city.getUpdate() != null && t1.getUpdate() == null) {
                        return -Integer.MAX_VALUE;
                    } else if (city.getUpdate() == null && t1.getUpdate() != null) {
                        return Integer.MAX_VALUE;
                    } else {
                        int cityOrder = city.getOrder();
                        int city1Order = t1.getOrder();
                        if (cityOrder == city1Order) {
                            String cityFirstStr = city.getEcity();
                            String city1FirstStr = t1.getEcity();
                            // The hash of a one-character string is that character's code, so this
                            // compares upper-cased first letters: "B" gives 66 and "S" gives 83,
                            // which puts B first.
                            int cityLetter = (cityFirstStr.charAt(0) + "").toUpperCase().hashCode();
                            int city1Letter = (city1FirstStr.charAt(0) + "").toUpperCase().hashCode();
                            if (cityLetter == city1Letter) {
                                return city.getId() - t1.getId();
                            } else {
                                return cityLetter - city1Letter;
                            }
                        } else {
                            // Operands are reversed so the larger order comes first: orders 5 and
                            // 2 give 2 - 5 = -3, which places the city with order 5 ahead.
                            return city1Order - cityOrder;
                        }
                    }
                } else if (city.isDownload() && !t1.isDownload()) {
                    return -1;
                } else if (!city.isDownload() && t1.isDownload()) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });
        // When no saved city matched above, currentCity still holds the city pinned by an earlier
        // call; a placeholder is built only if none was ever set.
        if (!isSearch) {
            if (currentCity != null) {
                data.add(0, currentCity);
            } else {
                currentCity = new City();
                currentCity.setCity("请选择所在城市");
                currentCity.setEcity("");
                currentCity.setId(Integer.MAX_VALUE);
                currentCity.setIco("");
                data.add(0, currentCity);
            }
        }
        mDatas.addAll(data);
        if (!isSearch && cityFilter != null) {
            cityFilter.cityList = new ArrayList<>(mDatas);
        }
        notifyDataSetChanged();
    }

    public List<City> getData() {
        return mDatas;
    }

    /**
     * Collects the part before the first "_" of each file name in the app data folder, once per
     * prefix, so files "sh_1" and "sh_2" give one entry "sh". Files without "_" are ignored, and a
     * missing or unlistable folder yields an empty list.
     */
    private ArrayList<String> getDownloadedList() {
        final ArrayList<String> way = new ArrayList<>();
        final String dataRootPath = Constants.getAppDataPath(mContext) + "data";
        File file1 = new File(dataRootPath);
        if (file1.exists()) {
            final File[] listFiles = file1.listFiles();
            if (listFiles != null)
                for (final File file : listFiles) {
                    if (file != null && file.getName().contains("_")) {

                        // 取文件名中 "_" 之前的部分
                        String temp = file.getName().substring(0, file.getName().indexOf("_"));

                        if (!way.contains(temp)) {
                            way.add(temp);
                        }
                    }
                }
        }

        return way;

    }


    @Override
    public Filter getFilter() {
        if (null == cityFilter) {
            // Holds a copy of the full list, which setNewData refreshes outside search mode, so
            // earlier results do not narrow later searches.
            cityFilter = new CityFilter(new ArrayList<>(mDatas));
        }
        return cityFilter;
    }

    class CityFilter extends Filter {
        private List<City> cityList;

        public CityFilter(List<City> cityList) {
            this.cityList = cityList;
        }

        /**
         * 执行过滤操作
         *
         * @param charSequence 需要筛选的内容
         * @return FilterResults
         */
        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            FilterResults results = new FilterResults();
            if (!TextUtils.isEmpty(charSequence)) {
                List<City> mFindCityList = new ArrayList<>();
                // Matches names that start with the lowercased query and have no whitespace after
                // it. Query "Sh" becomes "sh" and matches "shanghai" but not "Shanghai", since the
                // names are not lowercased; quote makes regex symbols in the query literal.
                Pattern pattern = Pattern.compile("^(" + Pattern.quote(charSequence.toString().toLowerCase()) + ")\\S*");
                for (City city : cityList) {
                    if (pattern.matcher(city.getEcity()).matches() || pattern.matcher(city.getCity()).matches()) {
                        // Skips the placeholder row, so it never appears in search results.
                        if (city.getId() >= Integer.MAX_VALUE) continue;
                        mFindCityList.add(city);
                    }
                }
                results.values = mFindCityList;

            } else {
                // Returns a copy because setNewData changes the list it is given.
                List<City> mFindCityList = new ArrayList<>();
                mFindCityList.addAll(cityList);
                results.values = mFindCityList;
            }

            return results;
        }

        /**
         * 把过滤后的值返回出来
         *
         * @param charSequence 需要筛选的内容
         * @param filterResults 结果集
         */
        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // Results reach the list through setNewData, which re-sorts them and, outside search
            // mode, pins the current city again.
            if (filterResults != null) {
                List<City> result = (List<City>) filterResults.values;
                setNewData(result);
            }
        }
    }


}

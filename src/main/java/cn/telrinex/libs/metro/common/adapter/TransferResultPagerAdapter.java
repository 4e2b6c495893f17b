/*
 * Pages through prebuilt transfer result views that the caller supplies, with page titles given as
 * a parallel list. setTransferResult swaps in both lists and refreshes, and clean empties them.
 * Each page's root view is tagged with its Transfer, and its layout_TransferResult child is tagged
 * with a TransferResultView; the two getters read these tags back.
 */
package cn.telrinex.libs.metro.common.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import cn.telrinex.libs.metro.R;
import cn.telrinex.libs.metro.bean.Transfer;
import cn.telrinex.libs.metro.ui.TransferResultView;

import java.util.List;

public class TransferResultPagerAdapter extends PagerAdapter {

    private List<View> transferResultViewList;
    private List<String> titleList;

    public List<View> getTransferResultViewList() {
        return transferResultViewList;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // With no titles every page gets an empty title. Otherwise the title list needs an entry
        // at every page position.
        return titleList==null?"":titleList.get(position);
    }

    @Override
    public int getCount() {
        return transferResultViewList==null?0:transferResultViewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager drop and rebuild all pages after
        // notifyDataSetChanged, so a replaced view list takes effect.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = transferResultViewList.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    public void setTransferResult(List<String>titleList,List<View> transferResultViewList){
        this.transferResultViewList = transferResultViewList;
        this.titleList = titleList;
        notifyDataSetChanged();
    }

    public Transfer getTransfer(int position){
        if(transferResultViewList!=null) {
            // Returns null when the tag is unset. A tag of another type throws ClassCastException.
            return (Transfer) transferResultViewList.get(position).getTag();
        }
        return null;
    }

    public TransferResultView getTransferResultView(int position){
        if(transferResultViewList!=null) return ((TransferResultView)(transferResultViewList.get(position).findViewById(R.id.layout_TransferResult).getTag()));
        return null;
    }

    public void clean(){
        titleList = null;
        transferResultViewList = null;
        // Afterwards getCount is 0 and both getters return null.
        notifyDataSetChanged();
    }
}

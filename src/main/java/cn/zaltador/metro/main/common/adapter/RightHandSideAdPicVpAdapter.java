/*
 * Pages advertisement pictures in a ViewPager, one page per URL in the given list. Each page loads
 * its picture through Fresco. A tap looks up a link for that page in the online config and opens
 * it through WebManager.
 */
package cn.zaltador.metro.main.common.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.zaltador.metro.main.R;
import cn.zaltador.metro.main.common.WebManager;
import cn.telrinex.libs.metro.model.OnlineConfigModule;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class RightHandSideAdPicVpAdapter extends PagerAdapter {
    private List<String> adPicUrlList;
    private SparseArray<View> viewSArray;
    private Context context;

    public RightHandSideAdPicVpAdapter(Context context, List<String> adPicUrlList) {
        this.adPicUrlList = adPicUrlList;
        // Sized to the URL count; instantiateItem looks here first for a view stored for the page.
        viewSArray = new SparseArray<>(adPicUrlList.size());
        this.context = context;
    }

    @Override
    public int getCount() {
        return adPicUrlList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Uses the view stored for this position if there is one, otherwise inflates a new page.
        View view = viewSArray.get(position);
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_ad_pic, container, false);
        }
        SimpleDraweeView adPicSDV = view.findViewById(R.id.sdv_AdPic);
        adPicSDV.setImageURI(adPicUrlList.get(position));
        adPicSDV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Positions start at 0 but config keys start at 1, so page 0 reads
                // "RightHandSideAD1Url"; an empty or missing value makes the tap do nothing.
                String url = (String) OnlineConfigModule.getOnlineConfig(context, "RightHandSideAD" + (position + 1) + "Url", null);
                if (!TextUtils.isEmpty(url)) {
                    WebManager.openUrl(context, null, url);
                }
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem added, which isViewFromObject matches by
        // identity.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}

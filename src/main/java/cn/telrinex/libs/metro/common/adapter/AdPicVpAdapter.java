/*
 * Shows a swipeable row of ad images from a list of URLs, one page per URL. Each page inflates the
 * ad layout and loads its image by position. Tapping an image looks up a click-through URL in
 * online config, keyed by the page's 1-based position. If one is found, it opens that URL and logs
 * an analytics event.
 */
package cn.telrinex.libs.metro.common.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.telrinex.libs.metro.R;
import cn.zaltador.metro.main.common.WebManager;
import cn.telrinex.libs.metro.model.OnlineConfigModule;

import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class AdPicVpAdapter extends PagerAdapter {

    private List<String> adPicUrlList;
    private SparseArray<View> viewSArray;
    private Context context;

    public AdPicVpAdapter(Context context, List<String> adPicUrlList) {
        this.adPicUrlList = adPicUrlList;
        viewSArray = new SparseArray<>(adPicUrlList.size());
        this.context = context;
    }

    @Override
    public int getCount() {
        // The page count is the URL list size; the constructor already calls size(), so the list
        // must be non-null.
        return adPicUrlList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = viewSArray.get(position);
        if (view == null) view = LayoutInflater.from(context).inflate(R.layout.layout_ad_pic, container, false);

        SimpleDraweeView adPicView = (SimpleDraweeView) view.findViewById(R.id.sdv_AdPic);
        adPicView.setImageURI(adPicUrlList.get(position));
        adPicView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The key is 1-based, so the page at position 0 reads "adPic1Url". The default is
                // null, so a missing key yields null.
                String url = (String) OnlineConfigModule.getOnlineConfig(context, "adPic" +(position + 1)+"Url",null);
                // A null or empty URL makes the tap do nothing, and no event is logged.
                if (!TextUtils.isEmpty(url)) {
                    WebManager.openUrl(context,null,url);
                    MobclickAgent.onEvent(context,"clickv514");
                }
            }
        });

        container.addView(view);

        // The page view itself is the key object, which isViewFromObject matches by reference.
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(((View)object));
    }
}

/*
 * Supplies one ViewPager page per ad image URL, showing each image in a Fresco SimpleDraweeView.
 * Tapping a page opens the link configured online for that slot. The link is looked up at tap time
 * from the online config using the 1-based page number, so a slot with no configured link does
 * nothing when tapped. instantiateItem adds each page to the container and destroyItem removes it.
 * The page view itself is the key object, which is why isViewFromObject compares by identity.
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
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 广告图ViewPager View生成器
 */

public class AdPicVpAdapter extends PagerAdapter {
    private Context context;
    private List<String> adPicUrlList;
    private SparseArray<View> viewSArray;

    public AdPicVpAdapter(Context context, List<String> adPicUrlList){
        this.adPicUrlList = adPicUrlList;
        this.viewSArray = new SparseArray<>(adPicUrlList.size());
        this.context = context;
    }

    @Override
    public int getCount() {
        return adPicUrlList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = viewSArray.get(position);
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_ad_pic,container,false);
        }

        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) view.findViewById(R.id.sdv_AdPic);
        simpleDraweeView.setImageURI(adPicUrlList.get(position));

        simpleDraweeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position 0 reads key adPic1Url and position 2 reads adPic3Url; the null default
                // makes a missing key fail the empty check below.
                String adUrl = (String) OnlineConfigModule.getOnlineConfig(context, "adPic" + (position + 1) + "Url", null);
                if (!TextUtils.isEmpty(adUrl)){
                    WebManager.openUrl(context,null,adUrl);
                    // The analytics event is logged only after a link was actually opened.
                    MobclickAgent.onEvent(context,"clickv514");
                }
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}

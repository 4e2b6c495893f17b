/*
 * Shows a title-less dialog with a transparent background holding one ad picture, configured by
 * the fragment's arguments. onCreate reads the ad kind, picture and target from the arguments.
 * onCreateView sets up the window, and onViewCreated loads the picture and makes it clickable only
 * when both pic and url are non-empty. A tap closes the dialog, then sends url to a page, an
 * intent or the Kepler web view service, depending on adType. The Kepler task is kept in a field
 * so dismiss can cancel it, and both show and dismiss swallow exceptions.
 */
package cn.telrinex.libs.metro.ui;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.Toast;

import cn.telrinex.libs.metro.R;
import cn.zaltador.metro.main.common.WebManager;
import cn.telrinex.libs.metro.model.OnlineConfigModule;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.Listener.OpenSchemeCallback;
import com.kepler.jd.login.KeplerApiManager;
import com.kepler.jd.sdk.bean.KelperTask;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;

import org.json.JSONException;

/**
 *
 * 自定义插屏广告
 *
 */

public class SelfInterstitialAdDialogFragment extends DialogFragment {
    /**
     * Defaults to "" because a switch on a null String throws. Any value other than "3", "4" or
     * "5" makes a tap only close the dialog.
     */
    private String adType;
    /**
     * Image URI handed to Fresco. If it is null or empty, nothing is loaded and the picture gets
     * no click listener.
     */
    private String pic;
    /**
     * Click target. How it is opened depends on adType.
     */
    private String url;

    /**
     * Passed unchanged to every Kepler page open.
     */
    private KeplerAttachParameter mKeplerAttachParameter = new KeplerAttachParameter();

    /**
     * Null until openJDApp runs.
     */
    private KelperTask mKelperTask;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() must be non-null, so the dialog has to be created with an arguments
        // Bundle.
        adType = getArguments().getString("adType","");
        pic = getArguments().getString("pic");
        url = getArguments().getString("url");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // A window feature must be requested before content is added, which is why this runs
        // before inflation.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.fragment_self_interstitial_ad, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final SimpleDraweeView sdv = (SimpleDraweeView) view.findViewById(R.id.iv_ADPic);
        if (!TextUtils.isEmpty(pic) && !TextUtils.isEmpty(url)) {
            // The load starts 200 ms after the view is created. The view's final height is set
            // later in the load listener.
            sdv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showImageFitWidth(sdv,pic);
                }
            },200);

            sdv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing first means the dialog closes whichever branch runs. It also
                    // cancels any Kepler task stored earlier.
                    dismiss();
                    switch (adType) {
                        case "3":
                            // Without the checked package installed, only a toast appears and url
                            // is not opened.
                            if(isPagInstalled("com.jingdong.app.mall")){
                                openJDApp();
                            }else {
                                Toast.makeText(getActivity(),"您未安装京东app",Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case "4":
                            WebManager.openUrl(getActivity(),"",url);
                            break;
                        case "5":
                            if (isPagInstalled("com.taobao.taobao")){
                                // url is used as-is as the intent data. Any exception, for example
                                // when no activity can handle the URI, is printed and the tap does
                                // nothing more.
                                try {
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_VIEW);
                                    intent.setData(Uri.parse(url));
                                    getActivity().startActivity(intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }else {
                                WebManager.openUrl(getActivity(),"",url.replace("taobao://","https://"));
                            }
                            break;
                    }
                }
            });
        }
        view.findViewById(R.id.btn_Close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The online value is cast to String, and the tag is visible only when it equals "on"
        // exactly. The default "on" shows the tag.
        String adBanner = (String) OnlineConfigModule.getOnlineConfig(getActivity(),
                "adBanner", "on");
        if(adBanner.equals("on")) {
            view.findViewById(R.id.tv_AdTag).setVisibility(View.VISIBLE);
        } else
            view.findViewById(R.id.tv_AdTag).setVisibility(View.GONE);
    }

    /**
     * 按照图片宽度填充满父层的布局
     *
     * @param url 图片链接
     */
    private void showImageFitWidth(final SimpleDraweeView sdv, String url) {
        // The cast requires the picture's parent to be a FrameLayout. The same params object is
        // changed and reapplied once the image arrives.
        final FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) sdv.getLayoutParams();

        ControllerListener<ImageInfo> controllerListener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                super.onFinalImageSet(id, imageInfo, animatable);
                // With no image info, the view keeps its layout size.
                if (imageInfo == null) {
                    return;
                }
                // The width stays at the view's current width and the height keeps the image's
                // aspect ratio. For example, a 1000 px wide view and a 600×400 image give
                // 1000*400/600 = 666. The 1L makes the product long, so it cannot overflow int
                // before the division.
                int h = imageInfo.getHeight();
                int w = imageInfo.getWidth();
                //ImageView宽度保持为控件当前宽度
                lp.width = sdv.getWidth();
                //计算ImageView的高度
                lp.height = (int) (sdv.getWidth() * h * 1L / w);
                sdv.setLayoutParams(lp);
            }
        };
        // Passing the old controller lets Fresco reuse it, and animated images start playing by
        // themselves.
        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder()
                .setUri(url)
                .setAutoPlayAnimations(true)
                .setOldController(sdv.getController());
        builder.setControllerListener(controllerListener);
        sdv.setController(builder.build());
    }

    /**
     * The status callback ignores every status.
     */
    OpenAppAction mOpenAppAction = new OpenAppAction() {
        @Override
        public void onStatus(int status, String msg) {
        }
    };

    private void openJDApp(){
        try {
            // The returned task is stored so dismiss can cancel it. A JSONException is printed and
            // nothing opens.
            mKelperTask = KeplerApiManager.getWebViewService().openAppWebViewPage(getActivity(), url, mKeplerAttachParameter, mOpenAppAction,0, new OpenSchemeCallback() {
                @Override
                public void callback(String s) {}
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Any exception from super.show, such as a commit after the state has been saved, is
        // printed, and the dialog is simply not shown.
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        try {
            if(mKelperTask!=null)//取消未完成的京东跳转任务
                mKelperTask.setCancel(true);
            // Exceptions from cancelling or dismissing are printed rather than thrown.
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when getPackageInfo returns a non-null result. A missing package throws
     * NameNotFoundException, which is printed, and the method then returns false.
     */
    private boolean isPagInstalled(String pkg){
        PackageManager packageManager = null;
        PackageInfo packageInfo = null;
        try {
            packageManager = getActivity().getPackageManager();
            packageInfo = packageManager.getPackageInfo(pkg,0);
            if (packageInfo == null){
                return false;
            }else {
                return true;
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }
}

/*
 * Shows a full-screen share sheet built around a square card. The card combines an image loaded
 * from url, a title built from the current city, and a QR code whose content comes from online
 * config. The card is turned into a bitmap and either shared through SHARE_MEDIA.WEIXIN or
 * SHARE_MEDIA.QQ or saved to MediaStore. The three buttons pass type 1, 2 or 3 to the generated
 * ShareDialogPermissionsDispatcher, which calls downloadData once the storage permissions are
 * granted. downloadData snapshots imageLayout, and shareImage routes the snapshot by type.
 * Permission results are forwarded back to the dispatcher. A permanently denied request offers the
 * app's settings screen.
 */
package cn.telrinex.libs.metro.ui;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.telrinex.libs.app.common.UnitUtil;
import cn.telrinex.libs.app.common.permission.PermissionUtils;
import cn.telrinex.libs.app.ui.BaseActivity;
import cn.telrinex.libs.metro.MetroMapPrefs;
import cn.telrinex.libs.metro.R;
import cn.telrinex.libs.metro.common.QRCodeUtil;
import cn.telrinex.libs.metro.model.OnlineConfigModule;

import com.blankj.utilcode.util.ScreenUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * PermissionsDispatcher generates ShareDialogPermissionsDispatcher from the annotated methods
 * below. Those methods therefore stay package-visible, not private.
 */
@RuntimePermissions
public class ShareDialog extends DialogFragment {

    /**
     * Image source for the card. It is null until setUrl runs or saved state restores it.
     */
    private String url;

    private SimpleDraweeView imageDv;
    private TextView nameTv;
    private ImageView qrcodeDv;
    private ConstraintLayout imageLayout;
    private TextView cancelTv;
    private LinearLayout wechatLayout;
    private LinearLayout qqLayout;
    private LinearLayout saveImageLayout;
    /**
     * Last snapshot taken by downloadData. saveBitmap reads this field.
     */
    private Bitmap bitmap;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the layout's root params are ignored. Every view found here
        // is used later in onActivityCreated and the click handlers.
        View view = inflater.inflate(R.layout.layout_planning_map_share,null);
        imageDv = (SimpleDraweeView) view.findViewById(R.id.imageDv);
        nameTv = (TextView) view.findViewById(R.id.nameTv);
        qrcodeDv = (ImageView) view.findViewById(R.id.qrcodeDv);
        imageLayout = (ConstraintLayout) view.findViewById(R.id.layout);
        cancelTv = (TextView) view.findViewById(R.id.cancelTv);
        wechatLayout = (LinearLayout) view.findViewById(R.id.wechatLayout);
        qqLayout = (LinearLayout) view.findViewById(R.id.qqLayout);
        saveImageLayout = (LinearLayout) view.findViewById(R.id.imageLayout);

        // The card is forced to a square as wide as the screen, so a 1080 px wide display gives
        // 1080×1080. LinearLayout params mean its parent must be a LinearLayout.
        int widthPixels = getResources().getDisplayMetrics().widthPixels;
        imageLayout.setLayoutParams(new LinearLayout.LayoutParams(widthPixels,widthPixels));
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // DialogFragment applies the style when it builds the dialog, so this must run before
        // onCreateView.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogFullScreen);
        // The saved value is used only when url is still null. After recreation, setUrl has not
        // been called again, so the field starts out null.
        if (savedInstanceState != null && url == null) {
            url = savedInstanceState.getString("url");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Paired with the restore in onCreate.
        outState.putString("url", url);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        nameTv.setText(MetroMapPrefs.getCCity()+"地铁规划图");
        try {
            // An empty string is the default when the config has no value. Any exception while
            // reading the config or building the 300×300 QR bitmap is printed, and the QR view
            // stays empty.
            String planning_map_QRCode = (String)OnlineConfigModule.getOnlineConfig(getActivity(),"planning_map_QRCode","");
            qrcodeDv.setImageBitmap(QRCodeUtil.createQRCodeBitmap(planning_map_QRCode,300,300));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // url is set by setUrl. It must be set before the dialog is shown, and it is saved and
        // restored when the fragment is recreated.
        loadImage(url);

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        wechatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-null result from hasPermissions first shows an explanation dialog, and the
                // dispatcher runs only if the user picks the positive button. Otherwise the
                // dispatcher is called straight away with type 1.
                if (PermissionUtils.hasPermissions(ShareDialog.this.getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE") != null) {
                    new android.support.v7.app.AlertDialog.Builder(ShareDialog.this.getActivity()).setMessage("允许App访问您的内存卡，您可以下载查看地铁线路图、地铁数据，也可以保存换乘详细方案图片").setPositiveButton("允许", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            ShareDialogPermissionsDispatcher.downloadDataWithPermissionCheck(ShareDialog.this, 1);
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).show();
                } else {
                    ShareDialogPermissionsDispatcher.downloadDataWithPermissionCheck(ShareDialog.this, 1);
                }
            }
        });
        // Same flow as the first button, with type 2.
        qqLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PermissionUtils.hasPermissions(ShareDialog.this.getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE") != null) {
                    new android.support.v7.app.AlertDialog.Builder(ShareDialog.this.getActivity()).setMessage("允许App访问您的内存卡，您可以下载查看地铁线路图、地铁数据，也可以保存换乘详细方案图片").setPositiveButton("允许", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            ShareDialogPermissionsDispatcher.downloadDataWithPermissionCheck(ShareDialog.this, 2);
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).show();
                } else {
                    ShareDialogPermissionsDispatcher.downloadDataWithPermissionCheck(ShareDialog.this, 2);
                }
            }
        });
        // Same flow again, with type 3, which takes the save path in shareImage.
        saveImageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PermissionUtils.hasPermissions(ShareDialog.this.getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE") != null) {
                    new android.support.v7.app.AlertDialog.Builder(ShareDialog.this.getActivity()).setMessage("允许App访问您的内存卡，您可以下载查看地铁线路图、地铁数据，也可以保存换乘详细方案图片").setPositiveButton("允许", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            ShareDialogPermissionsDispatcher.downloadDataWithPermissionCheck(ShareDialog.this, 3);
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).show();
                } else {
                    ShareDialogPermissionsDispatcher.downloadDataWithPermissionCheck(ShareDialog.this, 3);
                }
            }
        });
    }

    /**
     * Returns this so the call can be chained, as in new ShareDialog().setUrl(u).show(manager,
     * tag).
     */
    public ShareDialog setUrl(String url){
        this.url = url;
        return this;
    }

    private void loadImage(String url){
        // ResizeOptions caps the decoded size at the screen dimensions, which limits memory for
        // large images.
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(url))
                .setResizeOptions(new ResizeOptions(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight()))
                .build();
        PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder();
        // Reusing the old controller lets Fresco recycle it when the image is loaded again.
        controller.setOldController(imageDv.getController());
        controller.setImageRequest(imageRequest);
        controller.setControllerListener(new BaseControllerListener<ImageInfo>() {
            @Override
            public void onRelease(String id) {
                super.onRelease(id);
            }

            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                super.onFinalImageSet(id, imageInfo, animatable);

                // imageInfo is null when no image was produced, and then the layout is left as it
                // is.
                if(imageInfo == null || imageDv == null)
                    return ;
                // The usable width is the screen width minus 40 dp, which matches the 20 dp side
                // margins set below. The height cap is that width minus 60 dp. If dp2px gives 120
                // and 180 px on a 1080 px screen, the width is 960 and the cap is 780. An 800×600
                // image, with 600 ≤ 780, gets 960×(960*600/800) = 960×720. A 1000×900 image
                // exceeds the cap and gets MATCH_PARENT×780.
                int screenWidth = getResources().getDisplayMetrics().widthPixels - UnitUtil.dp2px(getActivity(),40);
                LinearLayout.LayoutParams layoutParams;
                if(screenWidth - UnitUtil.dp2px(getActivity(),60) < imageInfo.getHeight()){
                    layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenWidth - UnitUtil.dp2px(getActivity(),60));
                }else{
                    layoutParams = new LinearLayout.LayoutParams(screenWidth, screenWidth * imageInfo.getHeight() / imageInfo.getWidth());
                }
                // Margins of 20 dp on the left, top and right, and 0 at the bottom.
                layoutParams.setMargins(UnitUtil.dp2px(getActivity(),20),UnitUtil.dp2px(getActivity(),20),UnitUtil.dp2px(getActivity(),20),0);
                imageDv.setLayoutParams(layoutParams);
            }
        });

        imageDv.setController(controller.build());
    }

    /**
     * The view must already be laid out, because Bitmap.createBitmap rejects a width or height of
     * zero. Filling the canvas with white first makes transparent areas of the view come out
     * white.
     */
    public Bitmap createBitmap(View view){
        final Bitmap bitmap = Bitmap.createBitmap(view.getWidth(),
                view.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);

        return bitmap;
    }

    /**
     * Runs only through the dispatcher once both storage permissions are held. The snapshot is
     * stored in the bitmap field before shareImage reads it.
     */
    @NeedsPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE})
    void downloadData(int type) {
        bitmap = createBitmap(imageLayout);
        if (bitmap != null){
            shareImage(bitmap,type);
        }
    }

    /**
     * Called by the dispatcher when the user has chosen not to be asked again. The only remaining
     * route is the system settings.
     */
    @OnNeverAskAgain({Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE})
    void downloadAskPermission(){
        askPermanentlyDeniedPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * 申请永久拒绝的权限(app内的提示)
     */
    public void askPermanentlyDeniedPermission(String... permissions) {
        // Opens the system details page for this app's package, with 3249 as the request code. The
        // negative button only closes the prompt.
        new android.support.v7.app.AlertDialog.Builder(getActivity()).setMessage("您拒绝了授权app，功能将无法正常使用。是否前往设置").setPositiveButton("去设置", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                localIntent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                startActivityForResult(localIntent, 3249);
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        }).show();
    }

    /**
     * Continues to the system permission request without showing any explanation of its own.
     */
    @OnShowRationale({Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE})
    void downloadShowRationale(PermissionRequest request) {
        request.proceed();
    }

    /**
     * A denial ends the flow silently, and nothing is shared or saved.
     */
    @OnPermissionDenied({Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE})
    void downloadDenied() {
    }

    /**
     * The dispatcher uses these results to call downloadData, the denial handler or the never-ask
     * handler.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ShareDialogPermissionsDispatcher.onRequestPermissionsResult(this,requestCode,grantResults);
    }

    /**
     * Two images are built from the same bitmap: the shared image uses QUALITY compression and its
     * thumbnail uses SCALE. Type 1 logs "clickv068" and shares to SHARE_MEDIA.WEIXIN, and type 2
     * logs "clickv053" and shares to SHARE_MEDIA.QQ. Any other type logs "clickv069" and saves the
     * image instead.
     */
    private void shareImage(Bitmap bitmap,int type){
        UMImage shareImage = new UMImage(getActivity(),bitmap);
        shareImage.compressStyle = UMImage.CompressStyle.QUALITY;
        //缩略图
        UMImage thumbImg = new UMImage(getActivity(),bitmap);
        thumbImg.compressStyle = UMImage.CompressStyle.SCALE;
        shareImage.setThumb(thumbImg);
        if (type ==1){
            MobclickAgent.onEvent(getActivity(), "clickv068");
            // Every UMShareListener callback is empty, so the outcome of a share is not reported
            // to the user.
            new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN)
                    .withMedia(shareImage)
                    .setCallback(new UMShareListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {

                }

                @Override
                public void onResult(SHARE_MEDIA share_media) {

                }

                @Override
                public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                }

                @Override
                public void onCancel(SHARE_MEDIA share_media) {

                }
            }).share();
        }else if(type ==2){
            MobclickAgent.onEvent(getActivity(), "clickv053");
            new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.QQ).withMedia(shareImage).setCallback(new UMShareListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {

                }

                @Override
                public void onResult(SHARE_MEDIA share_media) {

                }

                @Override
                public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                }

                @Override
                public void onCancel(SHARE_MEDIA share_media) {

                }
            }).share();
        }else {
            MobclickAgent.onEvent(getActivity(), "clickv069");
            // This passes the field rather than the parameter. downloadData has just set the field
            // to the same bitmap.
            saveBitmap(this.bitmap);
        }
    }

    private void saveBitmap(Bitmap bmp){
        //第二个参数为需要保存的Bitmap对象
        try {
            // insertImage returns a URI string on success and null on failure, and the toast text
            // is chosen from that result. The cast requires the host activity to be a
            // BaseActivity.
            String saved = MediaStore.Images.Media.insertImage(getActivity().getContentResolver(),bmp,"title","description");
            ((BaseActivity)getActivity()).showToast(saved != null ? "图片已保存" : "图片保存失败");
        } catch (Exception e) {
            e.printStackTrace();
            ((BaseActivity)getActivity()).showToast("图片保存失败");
        }
    }
}

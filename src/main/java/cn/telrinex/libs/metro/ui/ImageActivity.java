/*
 * Full-screen, zoomable image viewer. init reads the title, url and showShare extras, wires the
 * back and share buttons, and starts a Fresco load into the PhotoDraweeView. When the final image
 * arrives, the listener records success, reveals the share icon if sharing is allowed, and passes
 * the decoded size to the view so zoom works on the real dimensions. showDialog is reached from
 * the share icon or a long press, and opens a ShareDialog for the url only once the load has
 * succeeded.
 */
package cn.telrinex.libs.metro.ui;

import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telrinex.libs.app.ui.BaseActivity;
import cn.telrinex.libs.metro.R;
import cn.telrinex.libs.metro.common.AppUtils;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import me.relex.photodraweeview.PhotoDraweeView;

public class ImageActivity extends BaseActivity {

    private ImageView backIv;
    private ImageView shareIv;
    private TextView titleTv;
    private PhotoDraweeView mPhotoDraweeView;
    private String title;
    /**
     * Taken from the showShare extra; it decides whether the share icon appears after loading and
     * whether a long press opens the dialog.
     */
    private boolean hasShare = false;
    /**
     * Set only in onFinalImageSet, and checked by showDialog so nothing is shared before the image
     * is shown.
     */
    private boolean loadSuccess = false;
    private String url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        BarUtils.transparentStatusBar(this);
        BarUtils.setStatusBarLightMode(this, true);

        setContentView(R.layout.activity_image);
        init();
    }

    @Override
    protected void init() {
        backIv = findViewById(R.id.backIv);
        shareIv = findViewById(R.id.shareIv);
        titleTv = findViewById(R.id.titleTv);
        mPhotoDraweeView = findViewById(R.id.photoView);
        ViewGroup topLayout = findViewById(R.id.topLayout);

        setTopPadding(topLayout);

        // The intent must carry extras; a missing title becomes an empty string.
        title = getIntent().getExtras().getString("title", "");

        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        shareIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });

        titleTv.setText(title);

        mPhotoDraweeView.setMaximumScale(5.0f); //最大放大倍数

        // The intent is expected to carry a url extra, because loadImage parses it straight into a
        // Uri.
        url = getIntent().getStringExtra("url");
        hasShare = getIntent().getBooleanExtra("showShare", false);
        loadImage(url);

        mPhotoDraweeView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (hasShare) {
                    showDialog();
                }
                // Returning false leaves the long press unconsumed, so other long-click handling
                // on the view can still run.
                return false;
            }
        });
    }

    //加载图片
    private void loadImage(String url) {
        // ResizeOptions tells Fresco to decode at about screen size instead of full resolution,
        // which bounds memory for large photos.
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(url))
                .setResizeOptions(new ResizeOptions(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight()))
                .build();

        PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder();
        // Handing over the current controller lets Fresco reuse it instead of building a fresh
        // one.
        controller.setOldController(mPhotoDraweeView.getController());
        controller.setImageRequest(imageRequest);
        controller.setControllerListener(new BaseControllerListener<ImageInfo>() {
            @Override
            public void onRelease(String id) {
                super.onRelease(id);
            }

            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo,
                                        Animatable anim) {
                super.onFinalImageSet(id, imageInfo, anim);
                // Without image info there are no dimensions to pass on, so success is not
                // recorded.
                if (imageInfo == null || mPhotoDraweeView == null) {
                    return;
                }
                if (hasShare) {
                    shareIv.setVisibility(View.VISIBLE);
                }
                loadSuccess = true;
                // Passing the decoded width and height lets the zoom view compute its scales for
                // the actual image.
                mPhotoDraweeView.update(imageInfo.getWidth(), imageInfo.getHeight());
            }
        });
        mPhotoDraweeView.setController(controller.build());
    }

    /**
     * On API 23 and up the top bar is pushed below the transparent status bar set in onCreate.
     */
    public void setTopPadding(ViewGroup view) {
        if (Build.VERSION.SDK_INT >= 23) {
            view.setPadding(0, AppUtils.getStatusBarHeight(this), 0, 0);
        }
    }

    //显示对话框
    private void showDialog() {
        if(!loadSuccess) {
            return;
        }

        ShareDialog dialog = new ShareDialog();
        dialog.setUrl(url);
        // The fragment is added with an empty tag.
        dialog.show(getSupportFragmentManager(), "");
    }
}

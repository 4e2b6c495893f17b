/*
 * Pull-to-refresh header for SmartRefreshLayout that plays the refresh GIF through a GifController
 * in a SimpleDraweeView. Releasing the pull starts the animation, and it is built on first use.
 * onFinish stops it and builds a new controller, so the next pull starts fresh.
 */
package cn.zaltador.metro.main.common.wight;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import cn.zaltador.metro.main.R;
import cn.zaltador.metro.main.common.GifController;

import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

public class RefreshHeaderView extends SimpleComponent {
    /**
     * 刷新头部  图标
     */
    private SimpleDraweeView sdv;
    private GifController mGifController;
    private Context mContext;
    long startTime;

    protected RefreshHeaderView(@NonNull View wrappedView) {
        super(wrappedView);
    }

    /**
     * The constructor used when the view is inflated from XML; it passes default style 0 so init
     * runs.
     */
    public RefreshHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    protected RefreshHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_refresh_header, this);
        sdv = rootView.findViewById(R.id.sdv);
        initGif();
    }

    /**
     * Clears the drawee's animation and controller before attaching a fresh GifController, so no
     * old frame stays visible.
     */
    private void initGif() {
        sdv.clearAnimation();
        sdv.setController(null);
        mGifController = new GifController().setGif(R.raw.refresh).setListener(new GifController.GifListener() {
            @Override
            public void onStart(Animatable animatable) {
            }

            @Override
            public void onStop(Animatable animatable) {
            }
        }).setView(sdv);
    }

    /**
     * Stops any running animation, then rebuilds the controller; returning 0 asks the layout for
     * no extra delay before it closes.
     */
    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        if (mGifController != null && mGifController.getAnimatable() != null)
            mGifController.getAnimatable().stop();
        initGif();
        return 0;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // Only RefreshReleased is handled; other states leave the animation as it is.
        switch (newState) {
            case RefreshReleased:
                startTime = System.currentTimeMillis();
                // The first release has no Animatable yet, so it loads the GIF with showGif; later
                // releases only call start.
                if (mGifController.getAnimatable() == null)
                    mGifController.showGif(mContext);
                else {
                    mGifController.getAnimatable().start();
                }
                break;
        }
    }

    private long gifTime = 0;

    /**
     * When run, stops the animation if one exists; the null checks allow it to run before the GIF
     * has loaded.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (mGifController != null && mGifController.getAnimatable() != null)
                mGifController.getAnimatable().stop();
        }
    };
}

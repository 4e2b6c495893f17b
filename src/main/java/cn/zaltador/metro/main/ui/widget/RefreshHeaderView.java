/*
 * Header for a SmartRefreshLayout that plays a GIF in a Fresco drawee while a refresh runs.
 * Construction inflates the header layout and binds a GifController to the drawee. Reaching
 * RefreshReleased shows or restarts the GIF. onFinish stops it and rebuilds the controller for the
 * next pull.
 */
package cn.zaltador.metro.main.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zaltador.metro.main.R;
import cn.zaltador.metro.main.common.GifController;

import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

public class RefreshHeaderView extends SimpleComponent {

    /**
     * Replaced on every finish by initGif, so any reference kept elsewhere goes stale after
     * onFinish.
     */
    private GifController mGifController;
    private Context mContext;
    private SimpleDraweeView sdv;

    protected RefreshHeaderView(View wrapped) {
        super(wrapped);
    }

    public RefreshHeaderView(Context context,
                             @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    protected RefreshHeaderView(Context context,
                                @Nullable AttributeSet attrs,
                                int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        mContext = context;
        // Inflating with this as the root attaches the views to the header and returns this, so
        // sdv is looked up among its children.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_refresh_header,this);
        sdv = view.findViewById(R.id.sdv);
        initGif();
    }

    private void initGif() {
        // Clearing the old animation and controller keeps the previous GIF from lingering when the
        // new controller is bound.
        sdv.clearAnimation();
        sdv.setController(null);
        mGifController =  new GifController().setGif(R.raw.refresh).setView(sdv);
    }


    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        if (mGifController != null && mGifController.getAnimatable() != null) {
            mGifController.getAnimatable().stop();
        }
        initGif();
        // No extra delay is requested before the header closes.
        return 0;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout,
                               @NonNull RefreshState oldState, @NonNull RefreshState newState) {

        // Only RefreshReleased is handled, so the GIF starts when the user lets go to refresh, not
        // while pulling.
        switch (newState) {
            case RefreshReleased:
                // A missing animatable means the GIF was never shown through this controller, so
                // it is loaded. Otherwise the existing one restarts.
                if (mGifController.getAnimatable() == null) {
                    mGifController.showGif(mContext);
                } else {
                    mGifController.getAnimatable().start();
                }

                break;
        }
    }


}

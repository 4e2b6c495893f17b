/*
 * Footer for a SmartRefreshLayout that plays a GIF in a Fresco drawee while more items load.
 * Construction inflates the layout and binds a GifController to the drawee. Reaching LoadReleased
 * shows or restarts the GIF. onFinish stops it and rebuilds the controller for the next load.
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
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

public class RefreshFooterView extends SimpleComponent implements RefreshFooter {

    /**
     * Replaced by initGif on every finish, so a reference to it kept elsewhere goes stale after
     * onFinish.
     */
    private GifController mGifController;
    private Context mContext;
    private SimpleDraweeView sdv;

    protected RefreshFooterView(View wrapped) {
        super(wrapped);
    }

    public RefreshFooterView(Context context,
                             @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    protected RefreshFooterView(Context context,
                                @Nullable AttributeSet attrs,
                                int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        mContext = context;
        // Passing this as the root attaches the inflated views to the component and returns this,
        // so sdv is found among its children.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_refresh_header,this);
        sdv = view.findViewById(R.id.sdv);
        initGif();
    }

    private void initGif() {
        // The drawee's animation and controller are cleared first, so the new GifController starts
        // from a blank view.
        sdv.clearAnimation();
        sdv.setController(null);
        mGifController =  new GifController().setGif(R.raw.refresh).setView(sdv);
    }


    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        if (mGifController != null && mGifController.getAnimatable()!= null) {
            mGifController.getAnimatable().stop();
        }
        initGif();
        // Zero asks the refresh layout for no extra delay before it closes.
        return 0;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout,
                               @NonNull RefreshState oldState, @NonNull RefreshState newState) {

        // Every state other than LoadReleased is ignored, so the GIF plays only once the user
        // releases to start loading.
        switch (newState) {
            case LoadReleased:
                // With no animatable yet, the GIF has not been shown through this controller, so
                // showGif loads it with the stored context. Otherwise the existing animation is
                // restarted.
                if (mGifController.getAnimatable() == null) {
                    mGifController.showGif(mContext);
                } else {
                    mGifController.getAnimatable().start();
                }

                break;
        }
    }


}

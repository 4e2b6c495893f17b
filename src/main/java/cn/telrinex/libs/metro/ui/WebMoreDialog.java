/*
 * Shows a full-screen, untitled dialog with three text options. Cancel only dismisses, while the
 * other two options dismiss the dialog and then report code 1 or 2 to a callback. The callback is
 * optional and is registered through setListener from within the package. The views are found in
 * onCreateView and their click handlers are attached in onViewCreated, which runs after it.
 */
package cn.telrinex.libs.metro.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.telrinex.libs.metro.R;

public class WebMoreDialog extends DialogFragment {

    private TextView cancelTv,openWebTv,refreshTv;
    private CallBack mCallBack;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means layout parameters on the layout's root element are
        // not applied.
        View view = inflater.inflate(R.layout.layout_web_more,null);
        cancelTv = view.findViewById(R.id.cancelTv);
        openWebTv = view.findViewById(R.id.openWebTv);
        refreshTv = view.findViewById(R.id.refreshTv);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        openWebTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Without a registered callback the dialog still closes, but no code is reported.
                if(mCallBack!=null)
                mCallBack.onItemClick(1);
            }
        });

        refreshTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if(mCallBack!=null)
                    mCallBack.onItemClick(2);
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置为全屏样式.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogFullScreen);

    }


    /**
     * Holds a single callback; a later call replaces the earlier one.
     */
    void setListener(CallBack callBack){
        mCallBack = callBack;
    }

    /**
     * Receives 1 from openWebTv and 2 from refreshTv, each after the dialog has been dismissed.
     */
    interface CallBack{
           void onItemClick(int type);
    }
}

/*
 * Builds a centered popup with three buttons from the setting_panel layout and labels them with
 * the given texts. Each button is wired to a listener class that hides the popup before running
 * the caller's callback. The view passed in serves only as the anchor for show(); the popup's
 * content is inflated separately. Once a button click or hide() dismisses the popup, the window
 * reference is dropped, so that panel object cannot be shown again.
 */
package cn.zaltador.metro.map;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import cn.zaltador.metro.R;

public class MapSettingPanel {
    private PopupWindow mPopupWindow;
    /**
     * Anchor view from the caller. show() places the popup centered in this view's window.
     */
    private View parent;
    private View view;

    private Button btnInfo;
    private Button btnLeft;
    private Button btnRight;

    public MapSettingPanel(Context context, View view,
                           String infoText, SettingPanleBtnListener infoListener,
                           String leftText, SettingPanleBtnListener leftListener,
                           String rightText,
                           SettingPanleBtnListener rightListener) {
        // Inflated without a parent, so the popup's WRAP_CONTENT width and height set its size.
        this.view = LayoutInflater.from(context).inflate(R.layout.setting_panel, null);
        btnInfo = (Button) this.view.findViewById(R.id.btnInfo);
        btnLeft = (Button) this.view.findViewById(R.id.btnLeft);
        btnRight = (Button) this.view.findViewById(R.id.btnRight);
        btnInfo.setText(infoText);
        btnLeft.setText(leftText);
        btnRight.setText(rightText);
        btnInfo.setOnClickListener(new InfoClickListener(this, infoListener));
        btnLeft.setOnClickListener(new LeftClickListener(this, leftListener));
        btnRight.setOnClickListener(new RightClickListener(this, rightListener));
        mPopupWindow = new PopupWindow(this.view,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(context.getResources()
                .getDrawable(R.drawable.map_setting_panel_bg));
        mPopupWindow.setAnimationStyle(R.style.AnimationFade);
        // Focusable so the popup takes key and touch input. Touches outside it are not delivered
        // to it.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.update();
        this.parent = view;
    }

    /**
     * Does nothing if the popup is already hidden. After a dismissal the window is set to null, so
     * later show() and hide() calls have no effect.
     */
    public void hide() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            this.mPopupWindow = null;
        }
    }

    public void show() {
        if (mPopupWindow != null && this.parent != null) {
            mPopupWindow.showAtLocation(this.parent,
                    Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Callback for a panel button. It runs after the panel has been hidden.
     */
    public interface SettingPanleBtnListener {
        public void onClick();
    }
}

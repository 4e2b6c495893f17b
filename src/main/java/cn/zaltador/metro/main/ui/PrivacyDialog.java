/*
 * Shows a privacy dialog: a welcome text with three red links without underline, plus agree and
 * disagree buttons. Each outcome and the back key are reported to the CallBack before dismissing.
 * The first two links go to the CallBack, and the third opens a fixed page through WebManager. The
 * flow matches the confirm dialog, but this one sets no size on resume and has its own layout and
 * wording.
 */
package cn.zaltador.metro.main.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.zaltador.metro.main.R;
import cn.telrinex.libs.app.ui.BaseFragmentDialog;
import cn.zaltador.metro.main.common.WebManager;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SpanUtils;

public class PrivacyDialog extends BaseFragmentDialog {
    private TextView tvContent;
    private Button btnAgree;
    private TextView btnDiagree;

    /**
     * No handler null-checks this field, so an agree, disagree, back press or tap on the first two
     * links before setCallBack throws a NullPointerException.
     */
    private CallBack callBack;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A copy restored after recreation has lost its callBack, so it is closed; the splash
        // screen asks for the agreement again and shows a new dialog.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_privacy;
    }

    @Override
    protected int getDialogStyleRes() {
        return 0;
    }

    @Override
    public void onResume() {
        // Unlike the confirm dialog, no width is set here, so the size comes from the layout and
        // dialog defaults.
        super.onResume();
    }

    @Override
    protected int getWindowAnimationsRes() {
        return 0;
    }

    @Override
    protected void initView(View rootView) {
        tvContent = (TextView) rootView.findViewById(R.id.tv_Content);
        btnAgree = (Button) rootView.findViewById(R.id.btn_Agree);
        btnDiagree = (TextView) rootView.findViewById(R.id.btn_Disagree);
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {

        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Back counts as disagreeing, and returning true stops the key from also
                    // cancelling the dialog by default.
                    callBack.disagree();
                    dismiss();
                    return true;
                }

                return false;
            }
        });

        btnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.agree();
                // The dialog is dismissed after the callback returns, so the caller's agree
                // handler runs first.
                dismiss();
            }
        });

        btnDiagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.disagree();
                dismiss();
            }
        });

        // Each setClickSpan covers only the text appended right before it, so only the three
        // titles in book-title marks react to taps.
        SpanUtils.with(tvContent)
                .append("欢迎使用“示例出行”！我们非常重视你的个人信息和隐私保护。在您使用“示例出行”服务之前，请仔细阅读")
                .append("《隐私政策》")
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        // Red and without underline, overriding the default link appearance.
                        ds.setColor(ColorUtils.getColor(R.color.red));
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(@NonNull View widget) {
                        callBack.onClickPrivacy();
                    }
                })
                .append("、")
                .append("《用户协议》")
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setColor(ColorUtils.getColor(R.color.red));
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(@NonNull View widget) {
                        callBack.onClickAgreement();
                    }
                })
                .append("和")
                .append("《功能权限说明》")
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setColor(ColorUtils.getColor(R.color.red));
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(@NonNull View widget) {
                        // Opens a fixed address directly with an empty second argument, bypassing
                        // callBack.
                        WebManager.openUrl(getActivity(), "", "https://m.metro-app.example/privacy/permissioninformation.html?type=str&appname=%E5%AE%89%E5%8D%93%E5%9C%B0%E9%93%81&version=1.6");
                    }
                })
                .append("，我们将严格按照经您同意的各项条款使用您的个人信息，以便为您提供更好的服务。\n\n" +
                        "如果您同意此政策，请点击“同意”并开始使用我们的产品和服务。")
                .create();
        // Requests a redraw once create has written the spanned text into tvContent.
        tvContent.postInvalidate();

    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Same shape as the confirm dialog's interface but a separate type, so a single listener
     * serving both dialogs must implement both interfaces.
     */
    interface CallBack {
        void agree();

        void disagree();

        void onClickAgreement();

        void onClickPrivacy();
    }
}

/*
 * Shows the updated-agreement prompt as a full-width dialog whose text holds tappable links, and
 * passes every user decision to a CallBack that the host sets through setCallBack. The base dialog
 * drives the sequence: getLayoutId supplies the layout, initView binds the three views, and
 * loadData wires the back key, the two buttons and the link spans. Back and the disagree button
 * both report disagree and close the dialog, while the agree button reports agree and closes it.
 * The policy and agreement links are handed to the host, but the permission-note links open a
 * fixed web page themselves. The shared callBack field is read only when an event fires, so it
 * must be set before the user can act.
 */
package cn.zaltador.metro.main.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.zaltador.metro.main.R;
import cn.telrinex.libs.app.ui.BaseFragmentDialog;
import cn.zaltador.metro.main.common.WebManager;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SpanUtils;

public class PrivacyUpdateDialog extends BaseFragmentDialog {

    /**
     * Receives the spannable agreement text built in loadData; its links stay live while the
     * dialog is shown.
     */
    private TextView tvContent;
    private Button btnAgree;
    private TextView btnDiagree;

    @Override
    public void onResume() {
        super.onResume();
        // The width comes from the current display metrics on every resume, so the dialog spans
        // the whole screen width each time it returns to the foreground.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int windowWidth = metrics.widthPixels;
        setDialogWidth(windowWidth);
    }

    @Override
    protected int getDialogStyleRes() {
        // 0 is Android's value for no resource, so no dialog style is named here.
        return 0;
    }

    @Override
    protected int getWindowAnimationsRes() {
        return 0;
    }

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
        return R.layout.dialog_privacy_update;
    }

    @Override
    protected void initView(View view) {
        tvContent = view.findViewById(R.id.tv_Content);
        btnAgree = view.findViewById(R.id.btn_Agree);
        btnDiagree = view.findViewById(R.id.btn_Disagree);
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        // Back is handled like the disagree button: the host is told and the dialog closes, and
        // returning true consumes the key so no default back handling runs; any other key returns
        // false and keeps default handling.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                if(keyCode== KeyEvent.KEYCODE_BACK) {
                    callBack.disagree();
                    dismiss();
                    return true;
                } else {
                    return false; //默认返回 false
                }
            }
        });

        // Each button reports to the host first and dismisses second, so the host's next step,
        // such as opening another dialog, is already under way as this one closes.
        btnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callBack.agree();
                dismiss();
            }
        });

        btnDiagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callBack.disagree();
                dismiss();
            }
        });

        // Builds a single text of plain and linked pieces, where each setClickSpan applies to the
        // piece appended just before it; the three links appear twice, once in the announcement
        // and once in the request to read them, with the same style and targets.
        SpanUtils.with(tvContent)
                .append("欢迎使用“畅行地铁”！\n为了加强对您个人信息的保护，根据最新法律法规要求，我们更新了")
                .append("《隐私政策》").setClickSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ColorUtils.getColor(R.color.red));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View view) {
                // The host owns the policy and agreement addresses, so these links only forward
                // the tap.
                callBack.onClickPrivacy();
            }
        })
                .append("、").append("《用户协议》").setClickSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ColorUtils.getColor(R.color.red));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View view) {
                callBack.onClickAgreement();
            }
        })
                .append("和").append("《功能权限说明》").setClickSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ColorUtils.getColor(R.color.red));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View view) {
                // The permission note skips callBack and opens its fixed page directly with an
                // empty title.
                WebManager.openUrl(getActivity(), "", "https://m.metroapp.example/privacy/permissioninformation.html?type=str&appname=%E5%AE%89%E5%8D%93%E5%9C%B0%E9%93%81&version=1.6");
            }
        })
                .append("，以向您说明我们正在收集和使用您相关个人信息的处理规则。\n请您仔细阅读")
                .append("《隐私政策》").setClickSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ColorUtils.getColor(R.color.red));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View view) {
                callBack.onClickPrivacy();
            }
        })
                .append("、").append("《用户协议》").setClickSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ColorUtils.getColor(R.color.red));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View view) {
                callBack.onClickAgreement();
            }
        })
                .append("和").append("《功能权限说明》").setClickSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ColorUtils.getColor(R.color.red));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View view) {
                WebManager.openUrl(getActivity(), "", "https://m.metroapp.example/privacy/permissioninformation.html?type=str&appname=%E5%AE%89%E5%8D%93%E5%9C%B0%E9%93%81&version=1.6");
            }
        })
                .append("，我们将为您提供更好的服务并尽全力保护您的个人信息安全。")
                .create();
        // Requests a redraw after the new text is set; postInvalidate may be called from any
        // thread.
        tvContent.postInvalidate();
    }


    /**
     * Every listener reads this field only at the moment of a tap or key press, so a host that
     * calls this right after show() still reaches them.
     */
    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    private CallBack callBack;

    /**
     * agree and disagree each end the dialog, while the two onClick methods only open documents
     * and leave it showing.
     */
    interface CallBack {
        void agree();
        void disagree();
        void onClickPrivacy();
        void onClickAgreement();
    }

}

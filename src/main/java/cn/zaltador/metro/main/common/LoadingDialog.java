/*
 * Shows a loading dialog built on AlertDialog, using a custom style and a layout that holds one
 * message view. The constructor only stores the message and the cancel flags and registers the
 * cancel listener. onCreate runs when the dialog is first shown: it inflates the layout, fills or
 * hides the message view, and applies the flags. A null or empty message hides the text view,
 * leaving the rest of the layout.
 */
package cn.zaltador.metro.main.common;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.zaltador.metro.main.R;

/*自定义对话框*/
public class LoadingDialog extends AlertDialog {
    private Context context;
    private String strLoading;
    private TextView contentTv;
    private int colorRes;
    private boolean cancelable;

    private boolean cancelOutside;

    public LoadingDialog(@NonNull Context context, String strLoading , boolean cancelable,boolean cancelOutside, DialogInterface.OnCancelListener cancelListener) {
        super(context, R.style.LoadingDialog);

        this.context = context;

        this.strLoading = strLoading;

        this.cancelable = cancelable;

        this.cancelOutside = cancelOutside;
        setOnCancelListener(cancelListener);

        this.colorRes = colorRes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with a null parent, so the layout root's own layout params are ignored;
        // setContentView then places the view in the dialog window.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_toast, null);
        contentTv = (TextView) view.findViewById(R.id.contentTv);

        if (TextUtils.isEmpty(strLoading)){
            contentTv.setVisibility(View.GONE);
        }else {
            contentTv.setText(strLoading);
        }


        this.setCancelable(cancelable);
        this.setCanceledOnTouchOutside(cancelOutside);
        setContentView(view);
    }

    @Override
    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        super.setOnCancelListener(listener);
    }
}

/*
 * Builds a loading dialog whose layout holds an animated image and a message line. Use
 * createDialog to get one with its style and content in place, since setContentMsg and the
 * animation both find their views in that layout.
 */
package cn.zaltador.metro.comment.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zaltador.metro.R;

/**
 * 自定义加载对话框
 */
public class CustomProgressDialog extends Dialog 
{
	protected Context context = null;
	
	public CustomProgressDialog(Context context) 
	{
		super(context);
		this.context = context;
	}
	
	public CustomProgressDialog(Context context, int theme) 
	{
		super(context, theme);
		this.context = context;
	}
	
	public static CustomProgressDialog createDialog(Context context)
	{
		// The style and layout are applied here, so a dialog built straight from a constructor has
		// no content view.
		CustomProgressDialog customProgressDialog = new CustomProgressDialog(context, R.style.CustomProgressDialog);
		customProgressDialog.setContentView(R.layout.custom_progress_dialog);
		customProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		
		return customProgressDialog;
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) 
	{
		// The image is looked up on every focus change, and the method returns quietly when the
		// layout lacks it.
		ImageView imageView = (ImageView) findViewById(R.id.loadingDialogImageView);
		if(imageView == null) {
			return ;
		}
		
		// The image's background must be an AnimationDrawable, or this cast throws.
		AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
		animationDrawable.start();
	}

	/**
	 * 
	 * [Summary]
	 *       setTitile 标题（不做处理，直接返回当前对话框）
	 *
	 */
	
	public  CustomProgressDialog setTitile(String strTitle) 
	{ 
		 return this;
	}

	/**
	 * 
	 * [Summary]
	 *       setMessage 提示内容
	 *
	 */
	public CustomProgressDialog setContentMsg(String strMessage)
	{
		// Before a content view is set the text view is not found, and the message is dropped.
		TextView tvMsg = (TextView)findViewById(R.id.id_tv_loadingmsg);
		
		if (tvMsg != null )
		{ 
			tvMsg.setText(strMessage);
		}
		
		return this;
	}
}

/*
 * Text view used as an on/off setting. init stores the starting state, sets the label and icon,
 * and installs a click handler that flips the state, reports the new value to the listener and
 * then redraws the right-hand icon.
 */
package cn.zaltador.metro.comm;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import cn.zaltador.metro.main.R;

public class SettingButtonEx extends TextView {

	public SettingButtonEx(Context context) {
		super(context);
	}

	private Paint mPaint;

	public SettingButtonEx(Context context, AttributeSet attrs) {
		super(context, attrs);

		mPaint = new Paint();
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setColor(0xFF0000FF);
	}

	public SettingButtonEx(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	/**
	 * Current on/off state: false until init sets it, then flipped on each click.
	 */
	boolean flag;

	public void init(final String txt, final boolean defaultValue, final SettingButtonExListener listener) {
		flag = defaultValue;
		setText(txt);
		initPic();
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				flag = !flag;
				listener.onClick(v, flag);
				initPic();
			}
		});

	}

	/**
	 * A blue flag on the right when on and a normal flag when off; the other three sides carry no
	 * drawable.
	 */
	public void initPic() {
		if (flag) {
			setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.setting_flag_blue, 0);
		} else {
			setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.setting_flag_normal, 0);
		}
	}

}

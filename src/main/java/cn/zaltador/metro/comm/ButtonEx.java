/*
 * Button styled from XML attributes: its text comes from index 0, an optional left icon and a look
 * chosen by a type string. An empty or "normal" type (any case) gets padding 10 and a text size
 * defaulting to 22, while "title" (exact case) gets the title background, padding 18, a white
 * default color and a shadow.
 */
package cn.zaltador.metro.comm;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

import cn.zaltador.metro.main.R;

/**
 * 扩展Buttons控件
 * 
 */
public class ButtonEx extends Button {

	public ButtonEx(Context context) {
		super(context);
		buildButtonEx(context, null);

	}

	public ButtonEx(Context context, AttributeSet attrs) {
		super(context, attrs);
		buildButtonEx(context, attrs);
	}

	private void buildButtonEx(Context context, AttributeSet attrs) {
		this.setBackgroundResource(R.drawable.default_button);

		Drawable myDrawable = getContext().getResources().getDrawable(
				R.drawable.default_button_img);
		myDrawable.setBounds(0, 0, myDrawable.getMinimumWidth(),
				myDrawable.getMinimumHeight());

		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.ButtonEx);

		String defaultText = a.getString(0);

		// A missing or unreadable type attribute becomes empty, so the comparisons below never see
		// null.
		String type = "";
		try {
			type = a.getString(2);
		} catch (Exception e) {
			type = "";
		}
		if (type == null)
			type = "";

		this.setText(defaultText);

		if (type.equals("") || type.toLowerCase().equals("normal")) {
			this.setBackgroundResource(R.drawable.default_button);
			this.setPadding(10, 0, 10, 0);

			this.setTextSize(a.getFloat(4, 22));
		}

		if (type.equals("title")) {
			this.setBackgroundResource(R.drawable.default_button_title);
			this.setPadding(18, 0, 18, 0);

			this.setTextColor(a.getInt(3, Color.WHITE));
			this.setShadowLayer(1f, -1f, -1f, 0x80000000);
		}
		// The icon is shown unless the attribute at index 1 is false; its bounds were set to its
		// minimum size because setCompoundDrawables uses them.
		if (a.getBoolean(1, true)) {
			// 在左侧添加图标
			this.setCompoundDrawables(myDrawable, null, null, null);
		}

		a.recycle();
	}

}

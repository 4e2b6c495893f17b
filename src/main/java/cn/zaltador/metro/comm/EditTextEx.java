/*
 * Compound text field: it inflates a layout holding an EditText and a clear button, then
 * configures them from XML attributes for hint, initial text, multi-line mode and IME action.
 * Touch and gained focus switch both views to the focused backgrounds, and lost focus restores the
 * defaults. The back key clears focus and so triggers that reset. The button resets the look and
 * empties the text but does not request focus.
 */
package cn.zaltador.metro.comm;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.zaltador.metro.main.R;

public class EditTextEx extends LinearLayout implements View.OnClickListener {

	public EditText et;
	Button bt;
	String defaultText;
	String Text;
	boolean textArea;
	String imeOptions;

	public String getText() {
		return et.getText().toString();
	}

	public void setText(String text) {
		this.et.setText(text);
	}

	public EditTextEx(Context context) {
		super(context);
		buildEditTextEx(context, null);
	}

	public EditTextEx(Context context, AttributeSet attrs) {
		super(context, attrs);
		buildEditTextEx(context, attrs);
	}

	private void buildEditTextEx(Context context, AttributeSet attrs) {
		LayoutInflater.from(context).inflate(R.layout.view_edittextex, this,
				true);
		et = (EditText) findViewById(R.id.edittext);
		bt = (Button) findViewById(R.id.edittextbtn);

		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.EditTextEx);
		defaultText = a.getString(0);
		Text = a.getString(1);
		textArea = a.getBoolean(2, false);
		// The IME option is read as a string. Only actionNext and actionDone are recognized, and
		// any other value leaves the field's default action, including a missing one mapped to
		// empty.
		imeOptions = a.getString(3);
		a.recycle();
		if (imeOptions == null)
			imeOptions = "";
		if (imeOptions.equals("actionNext")) {
			et.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		}
		if (imeOptions.equals("actionDone")) {
			et.setImeOptions(EditorInfo.IME_ACTION_DONE);
		}

		// The input type is set here for both modes: a text area gets multi-line input with its
		// text anchored to the top, and otherwise the field is plain single-line text.
		if (textArea) {
			et.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_FLAG_MULTI_LINE);
			et.setGravity(Gravity.TOP);
			et.setSingleLine(false);
		} else {
			et.setInputType(InputType.TYPE_CLASS_TEXT);
			et.setSingleLine(true);
		}
		et.setHint(defaultText);
		// The hint always applies; initial text applies only when the attribute was given.
		if (Text != null) {
			et.setText(Text);
		}

		setDefault();

		// The focused look is shown on touch before focus arrives. The event is handed to the
		// field here and then consumed.
		et.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				et.onTouchEvent(event);
				setFocus();
				return true;
			}
		});

		et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean focus) {
				if (focus) {
					EditTextEx.this.setFocus();
				} else {
					EditTextEx.this.setDefault();
				}
			}
		});

		et.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Back clears focus, but returning false still lets the key reach normal handling.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					et.clearFocus();
				}
				return false;
			}
		});
		bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EditTextEx.this.setDefault();
				et.setText("");
			}
		});
	}

	final void setDefault() {
		et.setBackgroundResource(R.drawable.default_textfield);
		bt.setBackgroundResource(R.drawable.default_textfield_btn);
	}

	final void setFocus() {
		et.setBackgroundResource(R.drawable.default_textfield_r);
		bt.setBackgroundResource(R.drawable.default_textfield_btn_r);
	}

	@Override
	public void onClick(View v) {

	}
}

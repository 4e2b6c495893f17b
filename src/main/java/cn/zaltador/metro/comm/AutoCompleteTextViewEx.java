/*
 * Compound input field: it inflates a layout holding an AutoCompleteTextView and a button, then
 * configures them from XML attributes for hint, initial text and multi-line mode. Its listeners
 * switch both views between two background sets: setFocus on touch or gained focus, setDefault on
 * lost focus. The back key clears focus, which through the focus listener restores the default
 * look. The button empties the text and requests focus, and getText and setText go straight to the
 * inner field.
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
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.zaltador.metro.main.R;

public class AutoCompleteTextViewEx extends LinearLayout implements View.OnClickListener {

	/**
	 * Public and assigned from the inflated layout during construction, so it is non-null once
	 * either constructor returns.
	 */
	public AutoCompleteTextView actv;
	Button btn;
	String defaultText;
	String text;
	boolean textArea;

	public String getText() {
		return actv.getText().toString();
	}

	public void setText(String text) {
		this.actv.setText(text);
	}

	public AutoCompleteTextViewEx(Context context) {
		super(context);
		initAutoCompleteTextViewEx(context, null);
	}

	public AutoCompleteTextViewEx(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAutoCompleteTextViewEx(context, attrs);
	}

	/**
	 * The layout is inflated before findViewById, and the attributes are read before the hint and
	 * text are applied.
	 */
	private void initAutoCompleteTextViewEx(Context context, AttributeSet attrs) {
		LayoutInflater.from(context).inflate(
				R.layout.view_autocompletetextviewex, this, true);
		actv = (AutoCompleteTextView) findViewById(R.id.autocompletetextview);
		btn = (Button) findViewById(R.id.autocompletetextviewbtn);

		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.AutoCompleteTextViewEx);
		// Indices 0, 1 and 2 follow the order of the AutoCompleteTextViewEx styleable entries.
		defaultText = a.getString(0);
		text = a.getString(1);
		textArea = a.getBoolean(2, false);
		a.recycle();

		// Single-line is set first and undone only for a text area, which also gets top gravity so
		// its text starts at the upper edge.
		actv.setSingleLine(true);
		if (textArea) {
			actv.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_FLAG_MULTI_LINE);
			actv.setGravity(Gravity.TOP);
			actv.setSingleLine(false);
		}
		actv.setHint(defaultText);
		if (text != null) {
			actv.setText(text);
		}
		// A start or end icon is drawn on the left only when the hint equals one of these two
		// exact prompts; any other hint gets no icon.
		if ("输入起点或地名".equals(defaultText)) {
			actv.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.default_textfieldstart, 0, 0, 0);
		} else if ("输入终点或地名".equals(defaultText)) {
			actv.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.default_textfieldend, 0, 0, 0);
		}

		setDefault();

		actv.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Every touch sets the threshold to 1 and resets the input type to plain text,
				// keeping the multi-line flag for a text area. The touch is handled here once,
				// so true is returned.
				actv.setThreshold(1);
				actv.onTouchEvent(event);
				actv.setInputType(textArea ? InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_FLAG_MULTI_LINE : InputType.TYPE_CLASS_TEXT);
				setFocus();
				return true;
			}
		});

		actv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean focus) {
				if (focus) {
					AutoCompleteTextViewEx.this.setFocus();
				} else {
					AutoCompleteTextViewEx.this.setDefault();
				}
			}
		});
		// Returning false leaves the key for normal handling after focus is cleared.
		actv.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					actv.clearFocus();
				}
				return false;
			}
		});
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AutoCompleteTextViewEx.this.setDefault();
				// The default look is set first. Once the field holds focus, the focused look is
				// applied.
				if (actv.requestFocus()) {
					AutoCompleteTextViewEx.this.setFocus();
				}
				actv.setText("");
				// A threshold of 1 makes suggestions appear after a single typed character.
				actv.setThreshold(1);
			}
		});

	}

	final void setDefault() {
		actv.setBackgroundResource(R.drawable.default_textfield);
		btn.setBackgroundResource(R.drawable.default_textfield_btn);
	}

	final void setFocus() {
		actv.setBackgroundResource(R.drawable.default_textfield_r);
		btn.setBackgroundResource(R.drawable.default_textfield_btn_r);
	}

	@Override
	public void onClick(View v) {

	}
}

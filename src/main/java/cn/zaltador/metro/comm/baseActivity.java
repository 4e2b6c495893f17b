/*
 * Builds a shared screen frame. comm_base_activity is set first, the subclass's layoutId is
 * inflated into base_content, and the title bar is filled from the title fields and listeners. The
 * bottom menubar stays hidden unless hideBottomBar is cleared. Subclasses must set these fields
 * before onCreate runs, for example in an instance initializer, because onCreate reads them once.
 * resetUI can be called again after they change.
 */
package cn.zaltador.metro.comm;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zaltador.metro.R;
import cn.zaltador.metro.main.mainActivity;

/**
 * 模块 activity 的基类：标题栏（左按钮、中间标题、右按钮）+ 子类的 layoutId + 底部栏 menubar。
 * 子类在构造时设置 layoutId、标题文字和标题按钮的监听。
 */
public class baseActivity extends mainActivity {
	protected int layoutId;
	protected titleCaptionButtonListener LeftTitleButtonClickListener;
	protected titleButtonClickListener RightTitleButtonClickListener;
	protected String rightTitleText;
	protected String middleTitleText;
	protected String titleMiddleButtonText;
	/**
	 * Defaults to true, so the menubar shows only when a subclass sets this to false before
	 * onCreate.
	 */
	protected boolean hideBottomBar = true;
	protected LinearLayout menubar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comm_base_activity);
		// 0 means the subclass adds no layout, and base_content stays empty.
		if (layoutId != 0) {
			getLayoutInflater().inflate(layoutId, (FrameLayout) findViewById(R.id.base_content), true);
		}
		resetUI();
		menubar = (LinearLayout) findViewById(R.id.menubar);
		if (hideBottomBar) {
			menubar.setVisibility(View.GONE);
		}
	}

	/** 子类 layoutId 的 view 所在的内容区 */
	public View getLayoutView() {
		return findViewById(R.id.base_content);
	}

	/** 按 middleTitleText、rightTitleText 和两个监听重设标题栏 */
	public void resetUI() {
		// Falls back to the activity's title when no middle title was set.
		titleMiddleButtonText = middleTitleText != null ? middleTitleText : getTitle().toString();
		((TextView) findViewById(R.id.title_text)).setText(titleMiddleButtonText);
		Button left = (Button) findViewById(R.id.btn_left);
		// A null listener hides the button. The else branch only attaches a click handler and
		// leaves visibility as it is.
		if (LeftTitleButtonClickListener == null) {
			left.setVisibility(View.GONE);
		} else {
			left.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					LeftTitleButtonClickListener.onTitleButtonClickClick();
				}
			});
		}
		Button right = (Button) findViewById(R.id.btn_right);
		if (RightTitleButtonClickListener == null) {
			right.setVisibility(View.GONE);
		} else {
			// Only the right button gets its text from a field; the left button keeps the text
			// from its layout.
			right.setText(rightTitleText);
			right.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					RightTitleButtonClickListener.onTitleButtonClick();
				}
			});
		}
	}
}

/*
 * Provides an abstract activity shell whose views are all found by resource name through
 * Util.getIdByReflection. onCreate sets a shared base layout, adds the subclass's content layout
 * into its "layout_content" container, then calls initBaseView and then setListener, so both hooks
 * can find views from either layout. Helpers show and wire top-bar buttons, set the title and
 * inflate a bottom bar. Child activities are started for a result, and result code 3 makes each
 * activity in the chain finish in turn.
 */
package com.zaltador.oauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.TextView;

import com.zaltador.oauth.service.NetService;
import com.zaltador.oauth.util.SharePrefHelper;
import com.zaltador.oauth.util.Util;

public abstract class BaseActivity extends Activity {

	/**
	 * The application context, set in onCreate. Helpers that use it before onCreate get null.
	 */
	public Context ctx = null;
	
	
	
	private void setMainContent() {
		// A layout id of 0 means the subclass has no content to add.
		int layoutId = this.getMainContentLayout();
		if (layoutId != 0) {
			LayoutInflater factory = getLayoutInflater();
			// Inflated without a parent, so its layout params are set explicitly in
			// setMainContent.
			View childView = factory.inflate(layoutId, null);
			setMainContent(childView);
		}
	}

	

	protected boolean checkWebState(){
		NetService n=NetService.getInstance(ctx);
		// Returns false only when checkNetworkState reports 4.
		boolean s=n.checkNetworkState()==4;
		
		return !s;
	}
	
	public void enableBottomBar(String id){
		// Making the stub visible inflates the named layout in its place, so the layout resource
		// must be set first.
		ViewStub me=(ViewStub) findViewById(Util.getIdByReflection(ctx, "id", "vs_btm_layout"));
		me.setLayoutResource(Util.getIdByReflection(ctx, "layout", id));
		me.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Counts as logged in whenever an access token is stored, without checking it.
	 */
	protected boolean getLoginState(){
		SharePrefHelper h=SharePrefHelper.getInstance(getApplicationContext());
		String t=h.readData("accesstoken",null);
		return t !=null; 
	}
	protected abstract int getMainContentLayout();
	
	protected abstract void initBaseView();
	
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 3 is passed up: this activity also returns 3 and finishes, so a chain
		// started with startNextActivity unwinds.
		if (resultCode == 3){
			setResult(3);
			finish();
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ctx = getApplicationContext();
		int id=Util.getIdByReflection(ctx, "layout", "square_base_layout_view");
		// The base layout must be set before setMainContent, which looks up the content container
		// inside it.
		setContentView(id);
		setMainContent();
		
		initBaseView();
		setListener();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	
	protected void setBtnListener(String text,String btnID,View.OnClickListener listener){
		Button btn = (Button) findViewById(Util.getIdByReflection(ctx, "id", btnID));
		btn.setVisibility(View.VISIBLE);
		btn.setOnClickListener(listener);
		btn.setText(text);		
	}
	protected void setMainContent(View view) {
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		ViewGroup mainView = (ViewGroup) findViewById(
				Util.getIdByReflection(ctx,"id","layout_content")) ;
		// Index 0 places the content before the container's other children.
		mainView.addView(view,0);
	}
	
	protected abstract void setListener();
	public void setTopBarLeftBtnListener(String text,View.OnClickListener listener){
		Button lbt = (Button) findViewById(Util.getIdByReflection(ctx, "id",
				"btn_top_left"));
		lbt.setVisibility(View.VISIBLE);
		lbt.setOnClickListener(listener);
		lbt.setText(text);
	}
	
	public void setTopBarRightBtnListener(String text,View.OnClickListener listener){
		Button rbt = (Button) findViewById(Util.getIdByReflection(ctx, "id", "btn_top_right"));
		rbt.setVisibility(View.VISIBLE);
		rbt.setOnClickListener(listener);
		rbt.setText(text);
	}
	
	
	public void setTopBarTitle(String title){
		TextView tv = (TextView) findViewById(Util.getIdByReflection(ctx, "id", "tv_title"));
		tv.setText(title);
	}
	
	
	
	public void startNextActivity(Class<?> cls) {
		Intent intent = new Intent();
		intent.setClass(this, cls);
		// Every child uses request code 1. onActivityResult reacts to the result code alone.
		super.startActivityForResult(intent,1);
	}

	
	public void startNextActivity(Class<?> cls, String action) {
		Intent intent = new Intent();
		intent.setClass(this, cls);
		intent.setAction(action);
		super.startActivityForResult(intent,1);
	}

	
	
}

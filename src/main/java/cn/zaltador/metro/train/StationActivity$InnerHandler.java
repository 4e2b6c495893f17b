package cn.zaltador.metro.train;

import android.content.Context;
import android.os.Message;

import com.zaltador.oauth.BaseHandler;

public class StationActivity$InnerHandler  extends com.zaltador.oauth.BaseHandler {
	final StationActivity activity;

	public StationActivity$InnerHandler(StationActivity activity, Context ctx) {
		super(ctx);
		this.activity = activity;
	}
	
	@Override
	public void handleSelfMsg(Message msg) {
	}

	@Override
	public void failMsgCallback() {
	}
	
}

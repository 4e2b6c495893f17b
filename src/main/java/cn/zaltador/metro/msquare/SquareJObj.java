/*
 * Stores square login state that arrives as strings. The access token and last view time go into
 * the cn.zaltador.msquare.cookie preference group through Common. The token, nickname, session id
 * and user id also go to PublishService, with the main form as context.
 */
package cn.zaltador.metro.msquare;

import android.content.Context;
import android.content.SharedPreferences;

import cn.zaltador.metro.comm.Common;

import com.zaltador.oauth.PublishService;

public class SquareJObj {
	private Common comm;

	public SquareJObj(Common comm) {
		this.comm = comm;
	}

	/**
	 * Static variant that writes the token straight into the same preference file with mode 0, so
	 * a caller without a Common can use it.
	 */
	public static void saveAccesstoken(Context context,String value ){
		SharedPreferences.Editor mEditor = context.getSharedPreferences("cn.zaltador.msquare.cookie",0).edit();
		mEditor.putString("AccessToken", value);
		mEditor.commit();
	}


	public void setAccesstokenCookie(String value) {
		comm.setConfigParams("cn.zaltador.msquare.cookie", "AccessToken", value);
		PublishService.saveAccessToken(comm.mainForm,value);
	}

	public void setLastViewTimeCookie(String value) {
		comm.setConfigParams("cn.zaltador.msquare.cookie", "LastViewTime", value);
	}

	public void setNick(String nickname) {
		PublishService.saveNickName(comm.mainForm,nickname);
	}

	public void setSessionId(String sessionid) {
		PublishService.saveSessionId(comm.mainForm,sessionid);
	}

	public void setUserId(String userid) {
		PublishService.saveUserId(comm.mainForm,userid);
	}
}

/*
 * Submits edited user info in the background. It fills in a session id, posts the info with an
 * optional staged image file, parses the reply as a ResponseState, and reports the outcome through
 * handler messages, with a busy dialog shown from onPreExecute until onPostExecute. It returns 1
 * on success, 3 when no reply came back, and 2 otherwise; onPostExecute does not read that value.
 */
package com.zaltador.oauth.activity.editUserinfo;

import android.content.Context;
import android.os.Handler;

import com.zaltador.oauth.App;
import com.zaltador.oauth.Authorize;
import com.zaltador.oauth.BaseAsyncTask;
import com.zaltador.oauth.util.JsonUtil;
import com.zaltador.oauth.util.NetAccessUtil;
import com.zaltador.oauth.vo.ResponseState;
import com.zaltador.oauth.vo.UserEditInfo;

import java.io.File;

public class EditUserInfoTask extends BaseAsyncTask<UserEditInfo, String, Integer>{

	public EditUserInfoTask(Context ctx,Handler handler)
	{
		super(ctx,handler);
	}
	

	private String doHttpPost(UserEditInfo userInfo,File uploadImg)
	{
		String url = "https://mobile.api.example/v1/user/edit";
		String ret =NetAccessUtil.getInstance(ctx).doHttpPost(url, userInfo.toString(),"facefile", uploadImg);
		
		return ret;
	}
	private File getUploadImg()
	{
		return new File(PackageParam.UploadImgFile);
	}
	
	@Override
	protected Integer doInBackground(UserEditInfo... params) {
		String json;
		
		if(params.length>0)
		{
			// The sid returned here is stored on the info object, whose toString form is the
			// posted body.
			String sid= new Authorize(ctx,handler).getSessionIdIfOutdate();
			
			UserEditInfo info = params[0];
			info.setSid(sid);
			
			File upload = getUploadImg();
			// When no staged image exists, the same post call is made with a null file.
			if(upload.exists())
			{
				json = doHttpPost(info,upload);
			}else
			{
				json = doHttpPost(info,null);
			}
			
			
			
			if(json!=null)
			{
				ResponseState state = (ResponseState)JsonUtil.jsonToBean(json, ResponseState.class);
				
				if(state!=null)
				{
					
					String errCode = state.getErrCode();
					
					// Error code "0" is success. Message 37 carries the submitted info, and the
					// staged image is deleted so the next submit does not find it.
					if(errCode.equals("0"))
					{
						sendMsg(37, info);
						if(upload.exists())
						{
							upload.delete();
						}
						return 1;
					}else
					{
						// Any other code is parsed as an int and mapped to display text through
						// App before it is sent as message 38.
						int code = Integer.parseInt(errCode);
						String msg = App.getErrMsgByCode(code);
						sendMsg(38, msg);
						return 2;
					}
				}else
				{
					sendMsg(4, null);
					return 2;
				}
			}else
			{
				sendMsg(4, null);
				return 3;
			}
			
		}else
		{
			sendMsg(38,"参数错误，编辑用户信息失败");
		}
		return 2;
	}

	 @Override  
     protected void onPreExecute() { 
		 showBusyDialog("正在提交用户信息");
	 }
	 
	 @Override
	protected void onPostExecute(Integer result) {
		 dimissDialog();
	}
}

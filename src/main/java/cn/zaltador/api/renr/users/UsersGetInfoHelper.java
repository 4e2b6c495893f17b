/*
 * Fetches user info through a Renren client. getUsersInfo turns the request param into a Bundle,
 * sends it with requestJSON, checks the reply and wraps it in a response bean. asyncGetUsersInfo
 * runs the same call on a caller-supplied Executor. It routes the outcome to an optional listener:
 * the bean goes to onComplete, a RenrenException goes to onRenrenError, and any other Throwable
 * goes to onFault.
 */
package cn.zaltador.api.renr.users;

import android.os.Bundle;

import cn.zaltador.api.renr.Renren;
import cn.zaltador.api.renr.Util;
import cn.zaltador.api.renr.common.AbstractRequestListener;
import cn.zaltador.api.renr.exp.RenrenError;
import cn.zaltador.api.renr.exp.RenrenException;

import java.util.concurrent.Executor;

public class UsersGetInfoHelper {

	private Renren renren;

	public UsersGetInfoHelper(Renren renren) {
		this.renren = renren;
	}

	public void asyncGetUsersInfo(Executor ex, final UsersGetInfoRequestParam param, final AbstractRequestListener<UsersGetInfoResponseBean> l) {
		ex.execute(new Runnable() {

			@Override
			public void run() {
				try {
					UsersGetInfoResponseBean webProfileESPResponseBean = getUsersInfo(param);
					// A null listener is allowed; the result or failure is then dropped silently.
					if (l != null) {
						l.onComplete(webProfileESPResponseBean);
					}
				} catch (RenrenException e) {
					if (l != null) {
						// Only the exception message is carried into the RenrenError, and the
						// stack trace is printed only when a listener exists.
						l.onRenrenError(new RenrenError(e.getMessage()));
						e.printStackTrace();
					}
				} catch (Throwable e) {
					if (l != null) {
						l.onFault(e);
					}
				}

			}
		});
	}

	/**
	 * A null reply becomes a RenrenException with code -9, so the async path reports it through
	 * onRenrenError. Runtime exceptions are wrapped in a plain Throwable, so they reach onFault
	 * instead.
	 */
	public UsersGetInfoResponseBean getUsersInfo(UsersGetInfoRequestParam param) throws Throwable {
		Bundle params = param.getParams();
		try {
			String response = this.renren.requestJSON(params);
			if (response != null) {
				Util.checkResponse(response, "json");
			} else {
				throw new RenrenException(-9, "null response", "null response");
			}
			UsersGetInfoResponseBean profileResponseBean = new UsersGetInfoResponseBean(response);
			return profileResponseBean;
		} catch (RuntimeException e) {
			throw new Throwable(e);
		}
	}
}

package cn.zaltador.metro.comment.bean;

import android.content.Context;
import android.os.Handler;

import cn.zaltador.metro.comment.util.NetService;

import java.io.Serializable;
import java.util.List;

/**
 * Base for paged list loading. Subclasses supply the URL, the request body and the JSON parsing.
 * Results come back as lists that the handle/load methods merge.
 */
public abstract class ListDataFlush<T extends Serializable> {

	public static final int SUCC = 0;

	public static final int FAIL = 1;

	/**
	 * Paging state that subclasses read when building requests. It defaults to 20 items from start
	 * time "0".
	 */
	protected int PageSize = 20;

	protected String startTime = "0";

	protected String reqId = null;

	protected Context ctx;

	protected Handler handler;

	protected NetService netServ = null;

	/**
	 * 
	 * @param ctx_
	 *            Context
	 * @param handler_
	 *            Handler
	 */
	public ListDataFlush(Context ctx_, Handler handler_) {
		ctx = ctx_;
		handler = handler_;
		// The NetService instance is fetched once per loader and reused for every request.
		netServ = NetService.getInstance(ctx);
	}

	/**
	 * 
	 * @param flushType
	 * @return URL
	 */
	public abstract String getUrl(final ListFlushType flushType);

	/**
	 * 
	 * @param flushType
	 * @return Request Parameters (JSON)
	 */
	public abstract String getReqParams(final ListFlushType flushType);

	/**
	 * get Data From Web
	 * 
	 * @param flushType
	 * @return the parsed list, or null if the request failed
	 */
	protected List<T> getDataFromWeb(final ListFlushType flushType) {
		// Returns null on a failed request and sends message 4 to the handler, which differs from
		// SUCC and FAIL. An empty list means success with no items.
		String httpRet = doHttpReq(flushType);
		List<T> list = null;
		if (httpRet != null) {
			list = parserJson(httpRet);
		} else {
			handler.sendEmptyMessage(4);
		}
		return list;
	}

	protected String doHttpReq(final ListFlushType flushType) {
		String url = getUrl(flushType);
		String requestParameters = getReqParams(flushType);
		String httpRet = netServ.doHttpPost(url, requestParameters);
		return httpRet;
	}

	protected abstract List<T> parserJson(final String ret);

	public void setPageSize(int pageSize) {
		this.PageSize = pageSize;
	}

	public void setReqId(String reqId_) {
		reqId = reqId_;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	/**
	 * 
	 * @param flushType
	 * @param list
	 * @return the updated list
	 */
	public List<T> handleDataChange(final ListFlushType flushType,
			final List<T> list) {
		List<T> ret = null;
		// A null flushType throws here. The default branch returns null.
		switch (flushType) {
		case FlushFullList:
			ret = loadAll(list);
			break;
		case FooterAddList:
			ret = loadFooter(list);
			break;

		case HeaderAddList:
			ret = loadHeader(list);
			break;
		default:
			break;
		}
		return ret;
	}

	/**
	 * Load All
	 * 
	 * @return the updated list
	 */
	protected List<T> loadAll(final List<T> list) {
		if (list == null)
			return list;
		List<T> dataList = getDataFromWeb(ListFlushType.FlushFullList);
		if (dataList != null) {
			list.clear();
			return dataList;
		}
		return list;
	}

	/**
	 * Load Footer
	 * 
	 * @return the updated list
	 */
	protected List<T> loadFooter(final List<T> list) {
		List<T> dataList = getDataFromWeb(ListFlushType.FooterAddList);
		if (dataList != null && !dataList.isEmpty()) {
			// Appends in place, so the caller's list must be non-null. A failed or empty page
			// leaves it unchanged.
			list.addAll(dataList);
		}
		return list;
	}

	/**
	 * Load Header
	 * 
	 * @return the updated list
	 */
	protected List<T> loadHeader(final List<T> list) {
		List<T> dataList = getDataFromWeb(ListFlushType.HeaderAddList);
		// Fresh data replaces the list, and the old list is cleared, so other holders of it see it
		// empty. On failure or no data the old list is returned untouched.
		if (dataList != null && !dataList.isEmpty()) {
			list.clear();
			return dataList;
		}
		return list;
	}
}

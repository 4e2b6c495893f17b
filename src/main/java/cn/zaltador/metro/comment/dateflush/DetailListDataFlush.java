/*
 * Turns a detail-list response body into DetailInfo items for the ListDataFlush base, which
 * supplies the context and handler. parserJson parses the body through the shared
 * DetailResultParser. When the error code is "0" it keeps the whole RequestResult for later reads
 * through getReqresult and returns its list. Otherwise it posts a message to the handler and
 * returns null.
 */
package cn.zaltador.metro.comment.dateflush;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.zaltador.metro.comment.bean.DetailInfo;
import cn.zaltador.metro.comment.bean.ListDataFlush;
import cn.zaltador.metro.comment.util.DetailResultParser;
import cn.zaltador.metro.comment.util.RequestResult;
import com.zaltador.oauth.App;

import java.util.List;

public abstract class DetailListDataFlush extends ListDataFlush<DetailInfo> {
    private RequestResult Reqresult;
    private DetailResultParser parser = null;

    public DetailListDataFlush(Context ctx, Handler handler) {
        super(ctx, handler);
        this.parser = DetailResultParser.getInstance();
    }

    @Override
    protected List<DetailInfo> parserJson(String respStr) {
        // A null result means the body was not a JSON object or lacked error_code or
        // error_message; message 5 is then sent with no payload.
        RequestResult qRst = this.parser.getObjectFromJson(respStr);
        if (qRst == null) {
            this.handler.sendEmptyMessage(5);
            return null;
        }
        String errCode = qRst.getErrCode();
        if (errCode.equals("0")) {
            setReqresult(qRst);
            // On success the returned list is itself null when the "list" node was absent, "null"
            // or failed to parse.
            return qRst.getInfoList();
        }
        // Any other code is parsed as an integer, so a non-numeric code throws
        // NumberFormatException here. The text returned by App becomes the obj of message 19.
        String errMsg = App.getErrMsgByCode(Integer.parseInt(errCode));
        Message msg = this.handler.obtainMessage(19, errMsg);
        this.handler.sendMessage(msg);
        return null;
    }

    public RequestResult getReqresult() {
        return this.Reqresult;
    }

    public void setReqresult(RequestResult reqresult) {
        this.Reqresult = reqresult;
    }
}

/*
 * Supplies the URL and query string that the inherited list-refresh logic uses to load items for
 * one tag. The tag comes from reqId, the page size from PageSize and, for footer paging, the
 * cutoff from startTime, all base-class fields set before the request.
 */
package cn.zaltador.metro.comment.dateflush;

import android.content.Context;
import android.os.Handler;

import cn.zaltador.metro.comment.bean.ListFlushType;

public class RelateTagsFlushList extends DetailListDataFlush {
    public RelateTagsFlushList(Context ctx, Handler handler) {
        super(ctx, handler);
    }

    @Override
    public String getReqParams(ListFlushType flushType) {
        switch (flushType) {
            case FooterAddList:
                // Footer loading needs a start time; without one there is no request string, so
                // null is returned.
                if (this.startTime != null) {
                    return "appkey=YOUR_APP_KEY&app_actionid=2&tagid=" + this.reqId + "&offset=" + this.PageSize + "&start_time=" + this.startTime;
                }
                return null;
            case FlushFullList:
            // Full and header refresh share one query without start_time; for example reqId "7"
            // and PageSize 20 end in "&tagid=7&offset=20".
            case HeaderAddList:
                return "appkey=YOUR_APP_KEY&app_actionid=2&tagid=" + this.reqId + "&offset=" + this.PageSize;
            default:
                return null;
        }
    }

    @Override
    public String getUrl(ListFlushType flushType) {
        // The URL is the same for every flush type.
        return "http://update.example/gc/index.php?doapi=ask/view/fulllist";
    }
}

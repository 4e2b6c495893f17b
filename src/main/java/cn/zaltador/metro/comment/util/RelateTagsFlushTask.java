/*
 * Runs a RelateTagsFlushList refresh on a background thread. init sets the flush type, the list
 * source and the current items, and execute then supplies the tag id. doInBackground loads through
 * handleDataChange, and onPostExecute sends message 1 with the resulting list when data came back.
 * A busy dialog spans the run. init must come before execute, because flushList starts null.
 */
package cn.zaltador.metro.comment.util;

import android.content.Context;
import android.os.Handler;

import cn.zaltador.metro.comment.BaseAsyncTask;
import cn.zaltador.metro.comment.bean.DetailInfo;
import cn.zaltador.metro.comment.bean.ListFlushType;
import cn.zaltador.metro.comment.dateflush.RelateTagsFlushList;

import java.util.List;

public class RelateTagsFlushTask extends BaseAsyncTask<String, String, Integer> {
    private ListFlushType FlushFlag = ListFlushType.FlushFullList;
    private RelateTagsFlushList flushList = null;
    private List<DetailInfo> listData = null;

    public RelateTagsFlushTask(Context context, Handler handler) {
        super(context, handler);
    }

    /**
     * For footer paging, the cutoff is the addtime of the last item held. With an empty list the
     * start time is left unchanged.
     */
    private void setFooterAddParams() {
        int len = this.listData.size();
        if (len > 0) {
            this.flushList.setStartTime(this.listData.get(len - 1).getAddtime());
        }
    }

    @Override
    protected void onPreExecute() {
        showBusyDialog("数据加载中...");
    }

    @Override
    protected void onPostExecute(Integer result) {
        // Results 2 (no data) and 3 (no tag id) send nothing, and the dialog closes in every case.
        if (result.intValue() == 1) {
            sendMsg(1, this.listData);
        }
        dimissDialog();
    }

    @Override
    protected Integer doInBackground(String... reqIds) {
        // Result codes: 1 means data was loaded, 2 means none came back, 3 means no tag id was
        // given.
        if (reqIds.length == 0) {
            return 3;
        }
        String reqId = reqIds[0];
        this.flushList.setReqId(reqId);
        if (this.FlushFlag == ListFlushType.FooterAddList) {
            setFooterAddParams();
        }
        // The handleDataChange result replaces listData; how it merges with the passed list for
        // header and footer modes is decided by ListDataFlush.
        this.listData = this.flushList.handleDataChange(this.FlushFlag, this.listData);
        // On code 2, listData still holds the null or empty result.
        if (this.listData == null || this.listData.size() <= 0) {
            return 2;
        }
        return 1;
    }

    public RelateTagsFlushTask init(ListFlushType flushFlag, RelateTagsFlushList flushList, List<DetailInfo> l) {
        this.FlushFlag = flushFlag;
        this.flushList = flushList;
        this.listData = l;
        return this;
    }
}

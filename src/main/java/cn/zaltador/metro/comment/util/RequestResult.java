/*
 * Holds a parsed detail response. ResponseState supplies the error code and message, and this
 * class adds the DetailInfo list and the related TagInfo list. The NODE constants are the JSON
 * keys that DetailResultParser reads these lists from. Either list stays null when its node is
 * absent, "null" or unparsable.
 */
package cn.zaltador.metro.comment.util;

import cn.zaltador.metro.comment.bean.DetailInfo;
import cn.zaltador.metro.comment.bean.ResponseState;
import cn.zaltador.metro.comment.bean.TagInfo;

import java.util.List;

public class RequestResult extends ResponseState {
    public static final String NODE_LIST = "list";
    public static final String NODE_RELATED_TAGS = "related_tags";
    /**
     * A fixed serialVersionUID keeps deserialization from failing on a computed-ID mismatch when
     * the class changes.
     */
    private static final long serialVersionUID = 8638771763655772776L;
    private List<DetailInfo> infoList;
    private List<TagInfo> tagList;

    public List<DetailInfo> getInfoList() {
        return this.infoList;
    }

    public List<TagInfo> getTagList() {
        return this.tagList;
    }

    public void setInfoList(List<DetailInfo> infoList) {
        this.infoList = infoList;
    }

    public void setTagList(List<TagInfo> tagList) {
        this.tagList = tagList;
    }
}

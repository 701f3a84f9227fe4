/*
 * Response to an article-detail call: a status code and message, the article itself as an
 * ArticleEntry, its comments and a share holder.
 */
package com.syteza.ngaripatient.http.response;

import com.syteza.ngaripatient.home.data.ArticleEntry;
import com.syteza.ngaripatient.http.BaseResponse;

import java.util.List;

public class GetArticleDetailResponse implements BaseResponse {
    public String code;
    public String msg;
    public ArticleEntry body;
    public List<CommentsModel> comments;
    public ShareModel shareurl;

    /**
     * Holds one share link string, share_weixin; it is null when the reply does not fill it.
     */
    public static class ShareModel{
        public String share_weixin;
    }
}

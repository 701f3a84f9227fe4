/*
 * Response holding a status code, a message and the list of ArticleEntry items in body.
 */
package com.syteza.ngaripatient.http.response;

import com.syteza.ngaripatient.home.data.ArticleEntry;
import com.syteza.ngaripatient.http.BaseResponse;

import java.util.ArrayList;

public class GetArticleListResponse implements BaseResponse {
    public String code;
    public String msg;
    public ArrayList<ArticleEntry> body;
}

package com.syteza.ngaripatient.http.response;

import com.syteza.ngaripatient.http.BaseResponse;

/**
 * The reply's body holds the addresses in a "body" of its own.
 */
public class GetUrlsResponse implements BaseResponse {
    private GetUrlsResponseBody body;

    public GetUrlsResponseBody getBody() {
        return body;
    }

    public static class GetUrlsResponseBody {
        public String imgUrl;
        public String pacsUrl;
        public String videoUrl;
    }
}

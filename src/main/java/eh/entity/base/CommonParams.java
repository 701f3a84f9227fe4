/*
 * Holds five public string settings sent by the server, as a BaseResponse.
 */
package eh.entity.base;

import com.syteza.ngaripatient.http.BaseResponse;

public class CommonParams implements BaseResponse {
    public String customerTel;
    public String imgUrl;
    public String pacsUrl;
    public String videoUrl;
    public String recipeCheckUrl;
}

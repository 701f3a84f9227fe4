/*
 * Declares no fields; its only content is being a BaseResponse type.
 */
package eh.entity.base;

import com.syteza.ngaripatient.http.BaseResponse;

public class Organ implements BaseResponse {
}

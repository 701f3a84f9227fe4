/*
 * An update-check reply made of public fields: version, prgAddress, md5, the integer strategy code
 * and the updateContent text.
 */
package com.syteza.ngaripatient.http.response;

import com.syteza.ngaripatient.http.BaseResponse;

/**
 * updateStrategy: 0 update now, 1 next time, 2 forced.
 */
public class UpdateInfoResponse implements BaseResponse {
    public String version;
    public String prgAddress;
    public String md5;
    public int updateStrategy;
    public String updateContent;
}

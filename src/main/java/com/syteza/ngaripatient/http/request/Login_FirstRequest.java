/*
 * Holds client and device details (OS, token, app id and versions, screen size, IMEI, network and
 * entrance) for a request to Config.clientUrl. Most requests beside it return null from getUrl and
 * name a service and method. This one returns a URL, reports isMap as true, and gives null for
 * method, service id and response class.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.Config;
import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;

public class Login_FirstRequest implements BaseRequest {
	public String os;
	public String token;
	public String appid;
	public String version;
	public String appver;
	public int width;
	public int height;
	public String company;
	public String imei;
	public String wifi;
	public String networkStatus;
	public String provider;
	public String entrance;

	@Override
	public String getUrl() {
		return Config.clientUrl;
	}

	@Override
	public boolean isMap() {
		return true;
	}

	@Override
	public String getMethod() {
		return null;
	}

	@Override
	public String getServiceId() {
		return null;
	}

	@Override
	public Class<? extends BaseResponse> getResponseClass() {
		return null;
	}

	@Override
	public String toString() {
		return "Login_FirstRequest{" + "os='" + os + '\'' + ", token='"
				+ token + '\'' + ", appid='" + appid + '\'' + ", version='"
				+ version + '\'' + ", appver='" + appver + '\'' + ", width="
				+ width + ", height=" + height + ", company='" + company + '\''
				+ ", imei='" + imei + '\'' + ", wifi='" + wifi + '\''
				+ ", networkStatus='" + networkStatus + '\'' + ", provider='"
				+ provider + '\'' + ", entrance='" + entrance + '\'' + '}';
	}
}

/*
 * Holds one server response: a status code and message, a total count, an untyped body and a token
 * id, each with a getter and setter; it is Serializable, its strings start empty, the body starts
 * null and the count starts at zero.
 */
package com.meldabex.qutoujianli.http;

import java.io.Serializable;

public class BaseMode implements Serializable {
	String statusCode="";
    String statusMsg="";
    int totalSize;
    Object bodyData=null;
    String tokenId="";
    
    public String getTokenId() {
		return tokenId;
	}

	public void setTokenId(String tokenId) {
		this.tokenId = tokenId;
	}

    public String getStatusMsg() {
		return statusMsg;
	}

	public void setStatusMsg(String statusMsg) {
		this.statusMsg = statusMsg;
	}

	public Object getBodyData() {
		return bodyData;
	}

	public void setBodyData(Object bodyData) {
		this.bodyData = bodyData;
	}

    public String getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}

	public int getTotalSize() {
		return totalSize;
	}

	public void setTotalSize(int totalSize) {
		this.totalSize = totalSize;
	}
}

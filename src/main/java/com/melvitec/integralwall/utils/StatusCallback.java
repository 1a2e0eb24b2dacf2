/*
 * FileUploader passes the caller's passCode as the last int of notifyResult and the int of
 * notifyMessage.
 */
package com.melvitec.integralwall.utils;

/**
 * 上传状态回调
 */
public interface StatusCallback {

	void notifyResult(int result, String message, int action);

	void notifyMessage(String message, int result);

	void notifyCode(int result);
}

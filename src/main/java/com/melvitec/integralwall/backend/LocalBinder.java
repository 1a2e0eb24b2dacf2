/*
 * Binder returned from LocalService.onBind, letting same-package code reach the running service
 * through its field.
 */
package com.melvitec.integralwall.backend;

import android.os.Binder;

/**
 * LocalService后台服务的Binder类，继承Binder类
 * 
 */
public class LocalBinder extends Binder {

	final LocalService service;

	public LocalBinder(LocalService service) {
		this.service = service;
	}
}

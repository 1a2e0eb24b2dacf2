/*
 * Sends one heartbeat through HeartbeatSender on its own thread, passing the service and the tag;
 * LocalService passes an empty tag.
 */
package com.melvitec.integralwall.backend;

import com.melvitec.integralwall.api.HeartbeatSender;

/**
 * LocalService后台服务请求服务器的线程
 * 
 */
class ServiceRequestThread extends Thread {

	final LocalService service;
	private String tag;

	public ServiceRequestThread(LocalService service, String tag) {
		this.service = service;
		this.tag = tag;
	}

	@Override
	public void run() {
		

		new HeartbeatSender(service).sendHeartbeat(tag);
	}

}

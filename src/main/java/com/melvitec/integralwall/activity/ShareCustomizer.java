/*
 * Callback that receives each platform and its ShareParams before a share from
 * NewUserTaskActivity. It checks the platform by comparing its name with WechatMoments.NAME.
 */
package com.melvitec.integralwall.activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.wechat.moments.WechatMoments;

  class ShareCustomizer implements ShareContentCustomizeCallback {

  final NewUserTaskActivity activity;

	ShareCustomizer(NewUserTaskActivity activity) {
	this.activity = activity;
}

			@Override
			public void onShare(Platform platform, ShareParams params) {
				if(WechatMoments.NAME.equals(platform.getName())){
					
				}
				
			}
		}

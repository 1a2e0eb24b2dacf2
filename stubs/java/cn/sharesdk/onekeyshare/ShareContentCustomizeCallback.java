/*
 * Stand-in for OnekeyShare's ShareContentCustomizeCallback: may adjust a share per platform.
 */
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {

	void onShare(Platform platform, Platform.ShareParams paramsToShare);
}

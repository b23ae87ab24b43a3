/*
 * A Runnable that wraps the given jump url list in an otherwise empty GetAppSettingRsp and saves
 * its bytes through DatabaseHelper under the GetAppSetting command name, the same slot that
 * JumpUrlUtils reads.
 */
package com.rentadex.zhuazhua.utils;

import com.rentadex.zhuazhua.data.DatabaseHelper;
import com.zhuazhua.protocol.CMDProto;
import com.zhuazhua.protocol.SaaSInterfaceProto;

import java.util.List;

final class SaveJumpUrlsTask implements Runnable {

	final List jumpUrls;

	SaveJumpUrlsTask(List jumpUrls) {
		this.jumpUrls = jumpUrls;
	}

	@Override
	public void run() {
		SaaSInterfaceProto.GetAppSettingRsp.Builder builder = SaaSInterfaceProto.GetAppSettingRsp.newBuilder();
		builder.addAllJumpUrlList(this.jumpUrls);
		DatabaseHelper.getInstance().saveData(CMDProto.APP_COMMAND.GetAppSetting.toString(), builder.build().toByteArray());
	}

}

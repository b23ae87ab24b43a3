package com.rentadex.zhuazhua.utils;

import com.rentadex.zhuazhua.data.DatabaseHelper;
import com.zhuazhua.protocol.CMDProto;
import com.zhuazhua.protocol.SaaSInterfaceProto;

import java.util.List;

/**
 * Rebuilds a GetAppSettingRsp that carries only the jump URL list and stores its bytes, replacing
 * whatever was saved under the GetAppSetting key.
 */
final class SaveJumpUrlsTask implements Runnable {

	final List jumpUrls;

	SaveJumpUrlsTask(List list) {
		jumpUrls = list;
	}

	@Override
	public void run() {
		SaaSInterfaceProto.GetAppSettingRsp.Builder localBuilder = SaaSInterfaceProto.GetAppSettingRsp.newBuilder();
		localBuilder.addAllJumpUrlList(this.jumpUrls);
		SaaSInterfaceProto.GetAppSettingRsp localGetAppSettingRsp = localBuilder.build();
		byte[] arrayOfByte = localGetAppSettingRsp.toByteArray();
		DatabaseHelper localDatabaseHelper = DatabaseHelper.getInstance();
		String str = CMDProto.APP_COMMAND.GetAppSetting.toString();
		localDatabaseHelper.saveData(str, arrayOfByte);
	}

}

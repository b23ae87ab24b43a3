/*
 * Looks up operator-configured jump entries in the GetAppSetting response bytes that
 * DatabaseHelper keeps under the GetAppSetting command name, and stores new lists into that same
 * slot. saveJumpUrls passes the list to AppDataRequest.execute wrapped in a SaveJumpUrlsTask.
 * openJumpUrl and getJumpUrl re-read and re-parse the stored bytes on every call. Each of them
 * takes the first entry whose id equals the given type and whose url is non-empty.
 */
package com.rentadex.zhuazhua.utils;

import android.text.TextUtils;

import com.rentadex.zhuazhua.R;
import com.rentadex.zhuazhua.app.AppDataRequest;
import com.rentadex.zhuazhua.app.BaseApplication;
import com.rentadex.zhuazhua.data.DatabaseHelper;
import com.zhuazhua.protocol.CMDProto;
import com.zhuazhua.protocol.ModelPROTO.jumpUrlModel;
import com.zhuazhua.protocol.SaaSInterfaceProto.GetAppSettingRsp;

import java.util.List;

public class JumpUrlUtils {

	public JumpUrlUtils() {
	}

	/**
	 * Only type 3 counts as special.
	 */
	public static boolean isSpecialJumpType(int type) {
		switch (type) {
		case 3:
			return true;
		}
		return false;
	}

	/*
	 * 保存运营url数据
	 */
	public static void saveJumpUrls(final List<jumpUrlModel> jumpUrls) {
		AppDataRequest.execute(new SaveJumpUrlsTask(jumpUrls));
	}


	/*
	 * 打开url
	 */
	public static void openJumpUrl(int type) {
		String url = "";
		String title = BaseApplication.getAppContext().getString(R.string.vip_please_wait);
		byte[] data =DatabaseHelper.getInstance().getData(CMDProto.APP_COMMAND.GetAppSetting.toString());// 上次服务器有效回应
		// Any exception while parsing is printed and leaves url empty, so no browser is opened.
		try {
			GetAppSettingRsp rsp = GetAppSettingRsp.parseFrom(data);

			List<jumpUrlModel> urls = rsp.getJumpUrlListList();
			// An entry with a matching id but no url doesn't stop the search, so a later entry
			// with the same id and a url is used instead.
			for (jumpUrlModel jumpUrlModel : urls) {
				if (jumpUrlModel.getId() == type) {
					if (!jumpUrlModel.hasUrl() || TextUtils.isEmpty(jumpUrlModel.getUrl())) {
						if (jumpUrlModel.hasJumpDesc() && !TextUtils.isEmpty(jumpUrlModel.getJumpDesc())) {
							title = jumpUrlModel.getJumpDesc();
						}
					} else {
						url = jumpUrlModel.getUrl();
						break;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (!TextUtils.isEmpty(url)) {
			Navigator.openBrowser(BaseApplication.getAppContext(), url);
		}
	}

	/*
	 * 获取url链接
	 */
	public static String getJumpUrl(int type) {
		String url = "";
		byte[] data = DatabaseHelper.getInstance().getData(CMDProto.APP_COMMAND.GetAppSetting.toString());// 上次服务器有效回应
		try {
			GetAppSettingRsp rsp = GetAppSettingRsp.parseFrom(data);

			List<jumpUrlModel> urls = rsp.getJumpUrlListList();
			for (jumpUrlModel jumpUrlModel : urls) {
				if (jumpUrlModel.getId() == type) {
					if (jumpUrlModel.hasUrl() && !TextUtils.isEmpty(jumpUrlModel.getUrl())) {
						url = jumpUrlModel.getUrl();
						break;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Gives "" rather than null when no entry matched or parsing failed.
		return TextUtils.isEmpty(url) ? "" : url;
	}



}

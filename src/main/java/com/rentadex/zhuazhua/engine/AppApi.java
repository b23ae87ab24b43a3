/*
 * Builds protobuf requests for upgrade config, statistics reports, store info and app settings,
 * wraps each body into a RequestItem through buildRequestItem, and hands it to sendSingle. Results
 * come back through onItemSuccess and onItemFailure. These wrap them in ItemDispatch or
 * CodeDispatch for postCallback, and the request's command then decides which AppSettingListener
 * method fires.
 */
package com.rentadex.zhuazhua.engine;

import com.google.protobuf.ByteString;
import com.zhuazhua.protocol.CMDProto;
import com.zhuazhua.protocol.CommonDataProto.StatReportItem;
import com.zhuazhua.protocol.InterfaceProto.RequestItem;
import com.zhuazhua.protocol.InterfaceProto.ResponseItem;
import com.zhuazhua.protocol.InterfaceProto.StatReportReq;
import com.zhuazhua.protocol.SaaSInterfaceProto;
import com.zhuazhua.protocol.StatProto.STAT_TYPE;

import java.util.List;

/**
 * Stat reports go through sendSingle too, but the dispatchers route only store info, app setting
 * and upgrade config, so no listener method hears of them.
 */
public class AppApi extends CallbackEngine<AppSettingListener> {

	//获取升级配置信息
	public void getUpgradeConfig(){
		// Upgrade config needs no parameters, so the body is the empty ByteString; store info does
		// the same.
		ByteString binBody = ByteString.EMPTY;
		RequestItem requestItem = buildRequestItem(binBody,1,CMDProto.APP_COMMAND.SAAS_ERPAPP_GetUpgradeConfig);
		sendSingle(requestItem);
	}

	public void reportStat(STAT_TYPE statType,List<byte[]> statDataList){
		StatReportReq.Builder statReport = StatReportReq.newBuilder();
		// Makes one StatReportItem per array, all tagged with the same statType; an empty list
		// still sends a report with no items. copyFrom copies the bytes, so changing an array
		// afterwards does not alter the report.
		for (byte[] itemData: statDataList) {
			StatReportItem.Builder reportItem = StatReportItem.newBuilder();
			reportItem.setType(statType);
			reportItem.setData(ByteString.copyFrom(itemData));
			statReport.addItems(reportItem);
		}
		StatReportReq reportReq = statReport.build();
		ByteString binBody = reportReq.toByteString();
		RequestItem requestItem = buildRequestItem(binBody,1,CMDProto.APP_COMMAND.SAAS_ERPAPP_StatReport);
		sendSingle(requestItem);
	}

	//获取门店配置信息
	public void getStoreInfo(){
		ByteString binBody = ByteString.EMPTY;
		RequestItem requestItem = buildRequestItem(binBody,1,CMDProto.APP_COMMAND.SAAS_ERPAPP_GetStoreInfo);
		sendSingle(requestItem);
	}

	public void getAppSetting(int key, String type, int isStore){
		SaaSInterfaceProto.GetAppSettingReq.Builder getAppReq =  SaaSInterfaceProto.GetAppSettingReq.newBuilder();
		getAppReq.setKey(key);
		getAppReq.setIsStore(isStore);
		getAppReq.setType(type);
		ByteString binBody = getAppReq.build().toByteString();
		RequestItem requestItem  = buildRequestItem(binBody,1,CMDProto.APP_COMMAND.SAAS_ERPAPP_GetAPPSetting);
		sendSingle(requestItem);
	}

	@Override
	protected void onItemSuccess(int id, RequestItem request, ResponseItem response) {
		// The request travels with the response because the dispatcher picks the listener method
		// from the request's command.
		ItemDispatch dispatch = new ItemDispatch(this, request, response);
		postCallback(dispatch);
	}

	@Override
	protected void onItemFailure(int id,int code, RequestItem request, ResponseItem response) {
		// The failure response is dropped here, so listeners get only the code.
		CodeDispatch dispatch = new CodeDispatch(this, request, code);
		postCallback(dispatch);
	}
}

/*
 * Turns numeric error codes into user-facing strings from the app's resources. For network codes,
 * -800 (which ProtocolRequest reports when there is no connection) gets the network-unavailable
 * text and every other code gets the generic network tip. Service codes either keep the server's
 * own message, get a specific local string, or fall back to a generic app error.
 */
package com.rentadex.zhuazhua.engine;

import android.content.Context;

import com.rentadex.zhuazhua.R;
import com.rentadex.zhuazhua.app.BaseApplication;

public class ErrorMessages {

	/**
	 * Uses the application context from BaseApplication, so no caller context is needed as long as
	 * that one is available. It is otherwise identical to the overload below.
	 */
	public static String getNetworkErrorMessage(int type){
		String message = "";
		Context appContext = BaseApplication.getAppContext();
		switch (type) {
		case -800:
			message = appContext.getString(R.string.error_network_unavaiable);
			break;
		default:
			message = appContext.getString(R.string.tip_network_error);
			break;
		}
		return message;
	}

	public static String getNetworkErrorMessage(Context context,int type){
		String message = "";
		switch (type) {
        	case -800:
        		message = context.getString(R.string.error_network_unavaiable);
        		break;
        	default:
        		message = context.getString(R.string.tip_network_error);
        		break;
		}
		return message;
	}

	/**
	 * Example: type 1100 returns errMsg unchanged, 1103 returns the error_service_user_not string,
	 * and an unlisted code such as 9999 returns tip_zhuazhua_error whatever errMsg says.
	 */
	public static String getServiceErrorMessage(Context context,int type,String errMsg) {

		String message = errMsg;
		switch (type) {
		// 以下错误码直接使用服务器返回的信息
		case 1:
		case 1100:
		case 1104:
		case 1105:
		case 1106:
		case 1107:
		case 1108:
		case 1150:
		case 1152:
		case 1200:
		case 1300:
		case 1301:
		case 1302:
		case 1313:
		case 1503:
		case 1504:
		case 1511:
		case 1512:
		case 1521:
		case 1522:
		case 1701:
		case 1800:
		case 1801:
		case 1902:
		case 1910:
			// For these codes a null errMsg comes back as null.
			break;
		case 1103:
			message = context.getString(R.string.error_service_user_not);
			break;
		case 1151:
			message = context.getString(R.string.error_service_update_user);
			break;
		case 1153:
			message = context.getString(R.string.error_service_update_user_erroe);
			break;
		case 1310:
			message = context.getString(R.string.error_service_add_pet_error);
			break;
		case 1311:
			message = context.getString(R.string.error_service_update_pet_error);
			break;
		case 1312:
			message = context.getString(R.string.error_service_get_pet_error);
			break;
		case 1320:
			message = context.getString(R.string.error_service_get_following_error);
			break;
		case 1321:
			message = context.getString(R.string.error_service_get_follower_error);
			break;
		case 1401:
			message = context.getString(R.string.walking_dot_seqencily);
			break;
		case 1505:
			message = context.getString(R.string.msg_feed_deleted);
			break;
		case 1520:
			message = context.getString(R.string.error_service_add_like_error);
			break;
		case 1523:
			message = context.getString(R.string.error_service_like_update_error);
			break;
		case 1530:
			message = context.getString(R.string.error_service_add_comment_error);
			break;
		case 1531:
			message = context.getString(R.string.error_service_delete_comment_error);
			break;
		case 1533:
			message = context.getString(R.string.error_service_add_comment_no_feed_error);
			break;
		case 1912:
			message = context.getString(R.string.ff_bind_info_not_complete);
			break;
		default:
			message = context.getString(R.string.tip_zhuazhua_error);
			break;
		}
		return message;
	}
}

package com.rentadex.zhuazhua.order;

import com.zhuazhua.protocol.ErrProto;
import com.zhuazhua.protocol.SaaSInterfaceProto;

import com.rentadex.zhuazhua.data.ContactEntry;

import java.util.List;

public class LocalSearchContract {

    public interface LocalSearchView {

        void showLocalSearchResult(List<ContactEntry> results);

        /**
         * Receives the raw error code and payload, where the other views get only the message.
         */
        void showReqError(ErrProto.APP_ERROR_CODE errorCode, String errorMsg, com.google.protobuf.ByteString data);

        void showNetError(int netCode);

        void onNetRequestComplete(SaaSInterfaceProto.GetUserInfoRsp rsp);
    }

    public interface LocalSearchPresenter extends Subscribable {

        /**
         * Separate from register() and unregister(): these handle account manager events, not
         * network callbacks.
         */
        void registerEvents();

        void unregisterEvents();

        void search(long id, String phoneNum);

        void saveHistory(String phoneNum);

    }
}

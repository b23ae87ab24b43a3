package com.rentadex.zhuazhua.order;

import com.zhuazhua.protocol.ModelPROTO;
import com.zhuazhua.protocol.SaaSInterfaceProto;

import java.util.List;

public class UserListContract {

    public interface UserListView {

        /**
         * Called for each loaded page, right before saveUserList2Db receives the same user list.
         */
        void showUserList(SaaSInterfaceProto.UserListRsp response);

        void showQureyList(List<ModelPROTO.UserModel> models);

        void showNetError(int netCode);

        void showReqError(String msg);

        void saveUserList2Db(List<ModelPROTO.UserModel> models);

        void showSearchResult(boolean success, SaaSInterfaceProto.GetUserInfoRsp userInfoRsp);

        void setPresenter(UserListPresenter presenter);

    }

    public interface UserListPresenter extends Subscribable {

        /**
         * Requests one page; results arrive through showUserList and then saveUserList2Db.
         */
        void loadPage(int pageIndex);

        /**
         * The phone number is checked before any request is sent.
         */
        void search(long userId, String phoneNum);
    }
}

package com.rentadex.zhuazhua.order;

import android.os.Message;

import com.rentadex.zhuazhua.R;
import com.rentadex.zhuazhua.app.BaseApplication;
import com.rentadex.zhuazhua.event.UIEventListener;
import com.rentadex.zhuazhua.engine.PetCallback;
import com.rentadex.zhuazhua.engine.PetEngine;
import com.rentadex.zhuazhua.engine.ResponseDispatcher;
import com.rentadex.zhuazhua.utils.ContactStore;
import com.rentadex.zhuazhua.utils.InputValidator;
import com.zhuazhua.protocol.InterfaceProto;
import com.zhuazhua.protocol.ModelPROTO;

import java.util.List;

/**
 * requestManager and netListener are only created in register(), so loadPage and search must not
 * run before it.
 */
public class UserListPresenterImpl implements UIEventListener, UserListContract.UserListPresenter {

    UserListContract.UserListView view;
    private PetEngine requestManager;
    private PetCallback netListener;

    public UserListPresenterImpl(UserListContract.UserListView view) {
        this.view = view;
    }

    @Override
    public void loadPage(int pageIndex) {
        requestManager.getUserList(pageIndex);
    }

    @Override
    public void search(long userId, String phoneNum) {
        // An empty phone number ends the search without sending a request.
        if (InputValidator.isEmptyInput(BaseApplication.getAppContext(), true, phoneNum))
            return;

        // Only input that passes both checks reaches getUserInfo; invalid input is answered as a
        // refused search, so a caller waiting on the reply (the add button) goes on.
        if (InputValidator.isInvalidInput(BaseApplication.getAppContext(), false, phoneNum)) {
            view.showReqError(BaseApplication.getAppContext().getString(R.string.toast_phone_error));
        } else {
            requestManager.getUserInfo(userId, phoneNum);
        }
    }

    @Override
    public void register() {
        // Each register() replaces the engine and listener, so unregister() removes only the most
        // recent pair.
        requestManager = new PetEngine();
        netListener = new UserListNetListener();
        requestManager.addCallback(netListener);
        // This id must match the case in handleUIEvent and the id removed in unregister().
        BaseApplication.accountManager.addListener(3020, this);
    }

    @Override
    public void unregister() {
        requestManager.removeCallback(netListener);
        BaseApplication.accountManager.removeListener(3020, this);
    }

    @Override
    public void handleUIEvent(Message msg) {
        switch (msg.what) {
            case 3020:
                // The list is reread from ContactStore, not taken from the message.
                List<ModelPROTO.UserModel> models = ContactStore.getInstance().getUserList();
                view.showQureyList(models);
                break;
        }
    }

    class UserListNetListener extends PetCallback.PetCallbackAdapter {
        // lets the response callbacks reach the presenter's view
        final UserListPresenterImpl presenter = UserListPresenterImpl.this;

        @Override
        public void onUserListSuccess(InterfaceProto.ResponseItem response) {
            super.onAddUserSuccess(response);
            new ResponseDispatcher(new UserListCallback(this)).dispatch(response);
        }

        @Override
        public void onUserListFail(int netCode) {
            super.onAddUserFail(netCode);
            view.showNetError(netCode);
        }

        @Override
        public void onGetUserInfoSuccess(InterfaceProto.ResponseItem response) {
            super.onGetUserInfoSuccess(response);
            new ResponseDispatcher(new UserInfoCallback(this)).dispatch(response);
        }

        @Override
        public void onGetUserInfoFail(int netCode) {
            // A failed lookup reports the net code and an unsuccessful search with no data.
            super.onGetUserInfoFail(netCode);
            view.showNetError(netCode);
            view.showSearchResult(false, null);
        }
    }
}

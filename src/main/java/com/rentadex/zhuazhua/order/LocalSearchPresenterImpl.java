package com.rentadex.zhuazhua.order;

import android.os.Message;

import com.rentadex.zhuazhua.app.BaseApplication;
import com.rentadex.zhuazhua.event.UIEventListener;
import com.rentadex.zhuazhua.data.ContactEntry;
import com.rentadex.zhuazhua.engine.PetCallback;
import com.rentadex.zhuazhua.engine.PetEngine;
import com.rentadex.zhuazhua.engine.ResponseDispatcher;
import com.rentadex.zhuazhua.utils.ContactStore;
import com.zhuazhua.protocol.InterfaceProto;
import com.zhuazhua.protocol.SaaSProto;

import java.util.ArrayList;
import java.util.List;

/**
 * Two independent listener pairs: register/unregister for network replies,
 * registerEvents/unregisterEvents for events 3018 and 3019.
 */
public class LocalSearchPresenterImpl implements UIEventListener, LocalSearchContract.LocalSearchPresenter {

    public LocalSearchContract.LocalSearchView view;
    protected PetEngine requestManager;
    protected PetCallback netListener;

    private List<ContactEntry> cachedResults;
    private List<ContactEntry> localResults;

    public LocalSearchPresenterImpl(LocalSearchContract.LocalSearchView view) {
        this.view = view;
        this.requestManager = new PetEngine();
        this.netListener = new LocalSearchNetListener();
    }

    @Override
    public void register() {
        requestManager.addCallback(netListener);
    }

    @Override
    public void unregister() {
        requestManager.removeCallback(netListener);
    }

    @Override
    public void search(long id, String phoneNum) {
        requestManager.getUserInfo(id, phoneNum);
    }

    @Override
    public void saveHistory(String phoneNum) {
        // Nothing is returned here; handleUIEvent reads ContactStore.getSearchResults when event
        // 3019 arrives.
        ContactStore.getInstance().searchContactsAsync(BaseApplication.getAppContext(), phoneNum);
    }

    class LocalSearchNetListener extends PetCallback.PetCallbackAdapter {
        // lets the response callbacks reach the presenter's view
        final LocalSearchPresenterImpl presenter = LocalSearchPresenterImpl.this;

        @Override
        public void onGetUserInfoSuccess(InterfaceProto.ResponseItem response) {
            super.onGetUserInfoSuccess(response);
            new ResponseDispatcher(new LocalSearchCallback(this)).dispatch(response);
        }

        @Override
        public void onGetUserInfoFail(int netCode) {
            super.onGetUserInfoFail(netCode);
            view.showNetError(netCode);
        }
    }

    @Override
    public void registerEvents() {
        // These ids must match the cases handled in handleUIEvent.
        BaseApplication.accountManager.addListener(3018, this);
        BaseApplication.accountManager.addListener(3019, this);
    }

    @Override
    public void unregisterEvents() {
        BaseApplication.accountManager.removeListener(3018, this);
        BaseApplication.accountManager.removeListener(3019, this);
    }

    @Override
    public void handleUIEvent(Message msg) {
        switch (msg.what) {
            case 3018:
                // The phone's contacts were read again: they are uploaded; nothing is shown to the
                // view.
                cachedResults = ContactStore.getInstance().getContactList();
                List<SaaSProto.PhoneItem> phoneItems = new ArrayList<SaaSProto.PhoneItem>();
                for (ContactEntry entry : cachedResults) {
                    SaaSProto.PhoneItem.Builder item = SaaSProto.PhoneItem.newBuilder();
                    if (entry.getName() != null) {
                        item.setName(entry.getName());
                    }
                    if (entry.getPhone() != null) {
                        item.setPhone(entry.getPhone());
                    }
                    phoneItems.add(item.build());
                }
                requestManager.uploadPhoneList(phoneItems);
                break;
            case 3019:
                // The results are kept in localResults and passed to the view as read.
                localResults = ContactStore.getInstance().getSearchResults();
                view.showLocalSearchResult(localResults);
                break;
        }
    }
}

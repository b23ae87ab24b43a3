/*
 * Holds one shared loader that sends app-setting and store-info requests through AppApi and stores
 * each successful reply in DataCache. The constructor registers RemoteDataListener on the AppApi.
 * Each reply that comes back is wrapped in a new ResponseDispatcher with AppSettingCallback or
 * StoreInfoCallback, and that callback parses the reply and saves it. load is called from
 * SplashInitStep and refresh from StoreInfoStep.
 */
package com.rentadex.zhuazhua.app;

import android.graphics.drawable.Drawable;

import com.rentadex.zhuazhua.engine.AppApi;
import com.rentadex.zhuazhua.engine.AppSettingListener;
import com.rentadex.zhuazhua.engine.ResponseDispatcher;
import com.rentadex.zhuazhua.utils.AppConfig;
import com.rentadex.zhuazhua.utils.AppUtils;
import com.zhuazhua.protocol.InterfaceProto;

public class AppDataLoader {

    protected static AppDataLoader instance;

    protected AppApi loader = new AppApi();
    /**
     * Registered on loader in the constructor, and replies reach the cache only through this
     * listener.
     */
    protected AppSettingListener listener = new RemoteDataListener();

    public static synchronized AppDataLoader getInstance() {
        if (AppDataLoader.instance == null) {
            AppDataLoader.instance = new AppDataLoader();
        }

        return AppDataLoader.instance;
    }

    protected AppDataLoader() {
        this.loader.addCallback(this.listener);
    }

    public Drawable getIcon() {
        return null;
    }

    public void refresh() {
        this.loader.getStoreInfo();
    }

    public void load() {
        // Environment 0 maps to region 1, environment 2 maps to region 3, and any other value maps
        // to region 2. For example, environment 1 sends region 2.
        int region = 2;
        if (AppConfig.getEnvironment() == 0) {
            region = 1;
        } else if (AppConfig.getEnvironment() == 2) {
            region = 3;
        }

        // The client string sent with the request is the app's version name.
        String client = AppUtils.AppInfo.getVersionName(BaseApplication.getAppContext());
        this.loader.getAppSetting(0, client, region);
    }

    class RemoteDataListener extends AppSettingListener.AppSettingListenerAdapter {
        public RemoteDataListener() {
            super();
        }

        @Override
        public void onStoreInfo(InterfaceProto.ResponseItem result) {
            super.onStoreInfo(result);

            // A new dispatcher and callback are built for each reply, and failure callbacks only
            // pass the code to the adapter.
            ResponseDispatcher dispatcher = new ResponseDispatcher(new StoreInfoCallback(this));
            dispatcher.dispatch(result);
        }

        @Override
        public void onStoreInfoFail(int errCode) {
            super.onStoreInfoFail(errCode);

        }

        @Override
        public void onAppSetting(InterfaceProto.ResponseItem result) {

            super.onAppSetting(result);
            ResponseDispatcher dispatcher = new ResponseDispatcher(new AppSettingCallback(this));
            dispatcher.dispatch(result);
        }

        @Override
        public void onAppSettingFail(int errCode) {
            super.onAppSettingFail(errCode);

        }
    }


}

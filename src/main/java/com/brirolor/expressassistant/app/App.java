/*
 * Application class that stores itself in a static field at construction, so getContext and
 * getInstance work anywhere afterwards. onCreate sets the API base URL and initializes AppConfig.
 * It then opens the greenDAO database shdt.db, keeping its session for getDaoSession, and
 * initializes UMeng analytics for a phone device. attachBaseContext installs MultiDex before
 * onCreate runs.
 */
package com.brirolor.expressassistant.app;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.brirolor.expressassistant.api.ApiServiceFactory;
import com.kernal.smartvision.ocr.DaoMaster;
import com.kernal.smartvision.ocr.DaoSession;
import com.umeng.commonsdk.UMConfigure;
import com.galvarix.dream.frame.app.AppConfig;

import org.greenrobot.greendao.database.Database;

public class App extends com.galvarix.dream.frame.app.AppBase {

    public static Context getContext() {
        // This throws NullPointerException if called before the constructor has assigned instance.
        return instance.getApplicationContext();
    }

    private static App instance;

    public App() {
        instance = this;
    }

    public static App getInstance() {
        return instance;
    }

    private DaoSession daoSession;

    public DaoSession getDaoSession() {
        return daoSession;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        ApiServiceFactory.setBaseUrl("https://apk.example");

        AppConfig.init(instance);

        // greenDAO's DevOpenHelper drops and recreates all tables when the schema version rises,
        // so stored rows are lost on upgrade.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "shdt.db");
        Database db = helper.getWritableDb();
        daoSession = new DaoMaster(db).newSession();

        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed this early so that classes in secondary dex files can be
        // loaded by onCreate.
        MultiDex.install(this);
    }

}

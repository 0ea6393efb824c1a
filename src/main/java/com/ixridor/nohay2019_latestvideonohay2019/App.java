package com.ixridor.nohay2019_latestvideonohay2019;

import android.content.Context;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

public class App extends MultiDexApplication {

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        // Called after super so the base context is already attached.
        MultiDex.install(this);
    }
}

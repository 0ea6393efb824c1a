package com.ixridor.nohay2019_latestvideonohay2019;

import android.content.Context;

import b.t.e_2;
import b.t.f;

public class App extends f {

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        // Called after super so the base context is already attached.
        e_2.f(this);
    }
}

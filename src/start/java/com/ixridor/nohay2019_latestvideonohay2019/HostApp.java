package com.ixridor.nohay2019_latestvideonohay2019;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import com.google.firebase.FirebaseApp;

/**
 * The host's part of a process start under Robolectric (robolectric.properties names this class):
 * as Android does, it installs the content providers that the manifest declares, Firebase's init
 * provider among them, before the app's own onCreate. Robolectric does not install them itself.
 */
public class HostApp extends App {

    @Override
    public void onCreate() {
        // Each start is a new process, which has no Firebase app yet.
        FirebaseApp.clearInstancesForTest();
        try {
            ProviderInfo[] providers = getPackageManager()
                    .getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers;
            for (ProviderInfo info : providers) {
                ((ContentProvider) Class.forName(info.name).getDeclaredConstructor().newInstance())
                        .attachInfo(this, info);
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}

package com.calmeto.network.base;

import android.app.Application;

/**
 * What the network layer needs to know about the app, handed over once through NetworkApi.init.
 */
public interface INetworkRequiredInfo {

    String getAppVersionName();

    String getAppVersionCode();

    Application getApplicationContext();

    boolean isDebug();
}

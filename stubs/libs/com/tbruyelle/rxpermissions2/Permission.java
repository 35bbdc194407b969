// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2.Permission): the answer for one permission, or
// for several combined (granted only if all are; rationale if any denied one asks for it).
package com.tbruyelle.rxpermissions2;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class Permission {
    public final String name;
    public final boolean granted;
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }

    Permission(List<Permission> permissions) {
        List<String> names = new ArrayList<>();
        boolean allGranted = true;
        boolean anyRationale = false;
        for (Permission p : permissions) {
            names.add(p.name);
            allGranted &= p.granted;
            anyRationale |= p.shouldShowRequestPermissionRationale;
        }
        name = TextUtils.join(", ", names);
        granted = allGranted;
        shouldShowRequestPermissionRationale = anyRationale;
    }
}

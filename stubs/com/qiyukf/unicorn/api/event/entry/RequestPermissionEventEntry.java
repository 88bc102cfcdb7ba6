/**
 * Stand-in for the Qiyu SDK permission-request event data (not served). Plain stand-in: the scene
 * that needs the permissions and the permission names.
 */
package com.qiyukf.unicorn.api.event.entry;

import java.util.List;

public class RequestPermissionEventEntry {

    private final int mScenesType;
    private final List<String> mPermissionList;

    public RequestPermissionEventEntry(int scenesType, List<String> permissionList) {
        mScenesType = scenesType;
        mPermissionList = permissionList;
    }

    public int getScenesType() {
        return mScenesType;
    }

    public List<String> getPermissionList() {
        return mPermissionList;
    }
}

/*
 * Blank permission fragment for app Fragments. Its permission channel is a
 * PermissionChannelImplByStartActivity bound to this fragment.
 */
package com.hjq.permissions.fragment.impl.app;

import androidx.annotation.NonNull;

import com.hjq.permissions.core.PermissionChannelImpl;
import com.hjq.permissions.core.PermissionChannelImplByStartActivity;

/**
 *    desc   : 权限申请空白 Fragment 实现类（ startActivityForResult 申请权限）
 */
public final class PermissionAppFragmentByStartActivity extends PermissionAppFragment {

    @NonNull
    private final PermissionChannelImpl mPermissionChannelImpl;

    {
        // Created once per fragment and given this fragment. The getter returns this same instance
        // for the fragment's whole life.
        mPermissionChannelImpl = new PermissionChannelImplByStartActivity(this);
    }

    @NonNull
    @Override
    public PermissionChannelImpl getPermissionChannelImpl() {
        return mPermissionChannelImpl;
    }
}

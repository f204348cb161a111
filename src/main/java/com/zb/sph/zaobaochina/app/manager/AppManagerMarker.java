package com.zb.sph.zaobaochina.app.manager;

public interface AppManagerMarker {
}

package com.zb.sph.zaobaochina.ui.widget.container

/** 表示用户横向滑动滚动容器时的滚动方向*/
enum class UserIntentScrollDirection { Left, Right, Unset }

package com.zb.sph.zaobaochina.utils.io.image

/**
 * The host screen that [ScreenShotListener] reports screenshots to; while one is set, a new
 * screenshot opens the screenshot-feedback page.
 */
interface ImageResultCallback

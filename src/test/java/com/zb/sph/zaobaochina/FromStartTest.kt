package com.zb.sph.zaobaochina

import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/**
 * A test class that starts the app from its launcher against the backend stand-in. One start per
 * class: the app's MMKV store outlives a test in its JVM, so a second start would see consent given.
 */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w360dp-h720dp")
abstract class FromStartTest {
    companion object {
        @BeforeClass @JvmStatic
        fun startBackend() {
            AppHost.startBackend()
        }

        @AfterClass @JvmStatic
        fun stopBackend() = AppHost.stopBackend()
    }
}

package com.sg.selsadex.ui.home.adapter

import android.os.Bundle

// Default block that adds nothing to the bundle.
internal val emptyBundleBlock: Bundle.() -> Unit = {}

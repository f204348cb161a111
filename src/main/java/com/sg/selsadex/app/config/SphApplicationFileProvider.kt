/*
 * Subclasses AndroidX FileProvider without changes, so it behaves exactly as FileProvider.
 */
package com.sg.selsadex.app.config

import androidx.core.content.FileProvider

class SphApplicationFileProvider : FileProvider()

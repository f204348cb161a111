/*
 * A receiver lambda on n_2 with an empty body, so applying it changes nothing.
 */
package com.sg.selsadex.utils.io.image

import com.bumptech.glide.n_2

val IMAGE_LOADER_LOAD_ACTION: n_2.() -> Unit = {

}

/*
 * Parcelable contract for card bar data: a type, text, a mutable title and a link.
 */
package com.zb.sph.zaobaochina.data.news.list

import android.os.Parcelable

interface CardBarInfo: Parcelable {

    val barType: String?

    val text: String?

    var title: String?

    val linkInfo: LinkInfo?

}

package com.zb.sph.zaobaochina.ui.widget.news_card

/**
 * True only for Advertisement, CyletorImageAdv and CyletorTextAdv; every other card type gives
 * false.
 */
fun NewsCardType.isAdvertisement(): Boolean {
    return if (this == NewsCardType.Advertisement || this == NewsCardType.CyletorImageAdv || this == NewsCardType.CyletorTextAdv) {
        true
    } else {
        false
    }
}

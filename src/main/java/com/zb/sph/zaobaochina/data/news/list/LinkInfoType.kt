/*
 * Lists link types with the exact raw strings getLinkInfoType compares against; UnNone matches an
 * empty type.
 */
package com.zb.sph.zaobaochina.data.news.list

enum class LinkInfoType(val value: String) {
    Sitemap("sitemap"),
    Keyword("keyword"),
    Byline("byline"),
    BlankWebview("BlankWebview"),
    ExternalWebview("ExternalWebview"),
    Menu("menu"),
    SwitchSection("SwitchSection"),
    SwitchTab("SwitchTab"),
    OpenNativePage("OpenNativePage"),
    UnNone("")
}

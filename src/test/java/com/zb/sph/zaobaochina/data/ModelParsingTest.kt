/*
 * Checks that the app's response models parse from JSON the way its network layer reads them. One
 * Gson, with the NewsArticleInfo adapter, nulls serialized and lenient strictness, is fed through
 * GsonResponseBodyConverter from an OkHttp response body. Each test parses a JSON string against a
 * TypeToken that names the wrapper and the model, then asserts on fields and on derived helpers
 * such as titles, card types and display styles. One test decodes with kotlinx.serialization and
 * round-trips instead, and the last compares the Gson and Moshi models of a custom ad. The tests
 * share only the Gson instance and the parse helper.
 */
package com.zb.sph.zaobaochina.data

import app.net.convert.GsonResponseBodyConverter
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.Strictness
import com.google.gson.reflect.TypeToken
import com.sg.selsadex.zb.zb_ads.model.intenal.CustomAdsResponseInfo
import com.squareup.moshi.Moshi
import com.zb.sph.zaobaochina.api.resp.ApiResponseInfo
import com.zb.sph.zaobaochina.data.app.AppIamResult
import com.zb.sph.zaobaochina.data.news.article.ArticleDetailInfo
import com.zb.sph.zaobaochina.data.news.article.NewsArticleInfo
import com.zb.sph.zaobaochina.data.news.article.NewsArticleInfoAdapter
import com.zb.sph.zaobaochina.data.news.article.getArticleTitle
import com.zb.sph.zaobaochina.data.news.PageLayoutInfo
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.data.news.list.NewsColumnInfo
import com.zb.sph.zaobaochina.data.news.list.getNewsCardType
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardType
import kotlinx.serialization.json.Json
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import sg.com.selsadex.customads.model.intenal.CustomAdsDataInfo as MoshiCustomAdsDataInfo

/** Response shapes the app reads, parsed the way its Retrofit setup does (Gson, nulls kept, lenient). */
class ModelParsingTest {

    /**
     * NewsArticleInfo goes through the registered NewsArticleInfoAdapter, and both hybrid-article
     * tests depend on it.
     */
    private val gson: Gson = GsonBuilder()
        .registerTypeAdapter(NewsArticleInfo::class.java, NewsArticleInfoAdapter())
        .serializeNulls().setStrictness(Strictness.LENIENT).create()

    /**
     * A TypeToken rather than a Class keeps the type arguments of generic wrappers such as
     * ApiResponseInfo<ArrayList<NewsColumnInfo>>. toResponseBody(null) gives a body with no media
     * type.
     */
    private fun <T> parse(json: String, token: TypeToken<T>): T =
        GsonResponseBodyConverter(gson, gson.getAdapter(token)).convert(json.toResponseBody(null))

    @Test
    fun articleDetailWithAiSummaryAndMedia() {
        // The display headline is padded with spaces and publicationTime is a quoted number, so
        // the payload covers trimming and reading a number from a string. The url ends in
        // story20240101-123.
        val json = """{"code":"200","message":"ok","data":{"documentId":"d1","headline":"H",
            "displayHeadlineZbcom":" Shown ","url":"https://x.example/news/story20240101-123",
            "publicationTime":"1700000000","authors":[{"name":"A"}],
            "images":[{"caption":"c","thumbnail":"","medium":"m.jpg"}],
            "videos":[{"id":"v1","value":"bc1"}],"voteData":{"id":"p9"},
            "zbAds":{"headAds":[{"id":"ad1","adUnitId":"/1/x","sizes":["320x50"]}]},
            "aiSummary":{"summaryBody":"Sum","aiSummaryConfig":{"defaultExpand":true,"sitemapIds":["s"]}}}}"""
        val resp = parse(json, object : TypeToken<ApiResponseInfo<ArticleDetailInfo>>() {})
        assertTrue(resp.isSuccessful)
        val a = resp.data!!
        // The padded " Shown " is returned trimmed as "Shown", chosen over the plain headline "H".
        assertEquals("Shown", a.getArticleTitle())
        // The cue id "123" is the digits after the hyphen at the url's end.
        assertEquals("123", a.getArticleCueId())
        // The image has an empty thumbnail and a medium "m.jpg", and getImg yields the medium one.
        assertEquals("m.jpg", a.images!!.first().getImg())
        assertEquals("bc1", a.videos!!.first().value)
        assertEquals("p9", a.voteData!!.id)
        assertEquals("/1/x", a.zbAds!!.headAds!!.first().adUnitId)
        // A non-blank summaryBody "Sum" makes the summary displayable.
        assertTrue(a.aiSummary!!.isAiSummaryDisplay())
        assertEquals(true, a.aiSummary!!.aiSummaryConfig!!.defaultExpand)
        val data = a.toArticleDataInfo()
        assertEquals("d1", data.documentId)
        // The quoted "1700000000" comes out as the Long 1700000000.
        assertEquals(1700000000L, data.publicationTime)
    }

    @Test
    fun blankAiSummaryAndFailedCode() {
        // Code "500" with a whitespace-only summary body: data still parses, but the response is
        // not successful and the summary is not displayable.
        val json = """{"code":"500","message":"e","data":{"documentId":"d2","aiSummary":{"summaryBody":"  "}}}"""
        val resp = parse(json, object : TypeToken<ApiResponseInfo<ArticleDetailInfo>>() {})
        assertFalse(resp.isSuccessful)
        assertFalse(resp.data!!.aiSummary!!.isAiSummaryDisplay())
        // zbAds is absent from this JSON and stays null.
        assertNull(resp.data!!.zbAds)
    }

    @Test
    fun gallery() {
        val json = """{"imageFrame":{"x":1,"y":2,"width":30,"height":40},"selectedIndex":1,
            "images":[{"large":"a.jpg"},{"large":"b.jpg"}]}"""
        val g = parse(json, object : TypeToken<ArticleDetailInfo.GalleryInfo>() {})
        assertEquals(1, g.selectedIndex)
        // The JSON integer 30 is read into a Float width.
        assertEquals(30f, g.imageFrame!!.width)
        // Each image has only "large", and getImg returns it, in list order.
        assertEquals(listOf("a.jpg", "b.jpg"), g.images!!.map { it.getImg() })
    }

    @Test
    fun columnMenu() {
        // link is a string holding escaped JSON, and platform and folded are absent, so their
        // asserted values come from the model rather than the payload.
        val json = """{"code":"200","data":[{"code":"home","name":"首页","feed":"feed/home","isHome":1,
            "linkType":"Layout","link":"{\"type\":\"Layout\",\"target\":\"t1\"}",
            "subsection":[{"code":"sg","name":"新加坡","displayType":2}]},
            {"code":"pic","name":"","displayType":9,"iconUrl":"i.png"}]}"""
        val menu = parse(json, object : TypeToken<ApiResponseInfo<ArrayList<NewsColumnInfo>>>() {}).data!!
        assertEquals(2, menu.size)
        assertEquals("feed/home", menu[0].feed)
        // The target "t1" sits inside the link string, so linkInfo parses that string as JSON a
        // second time.
        assertEquals("t1", menu[0].linkInfo!!.target)
        assertEquals("Android", menu[0].platform)
        assertTrue(menu[0].folded)
        // No icons: any display type falls back to a title.
        assertEquals(NewsColumnInfo.DisplayStyle.Title, menu[0].subsection!![0].displayStyle)
        // An unknown display type with an icon and no name shows the image.
        assertEquals(NewsColumnInfo.DisplayStyle.Image, menu[1].displayStyle)
    }

    @Test
    fun hybridArticleListThroughItsAdapter() {
        // The "meta" key surfaces as metaInfo, and articleKind "interactive" sets
        // isInteractiveNews.
        val json = """{"articleId":"a1","headline":"H0","articleKind":"interactive","externalUrl":"https://x.example/i",
            "articleList":[{"documentId":"d1","headline":"H1"}],"meta":{"abtest":{"g":"b"}},"from":"push"}"""
        val info = parse(json, object : TypeToken<NewsArticleInfo>() {})
        assertEquals("a1", info.articleId)
        assertEquals("H0", info.headline)
        assertEquals("d1", info.articleList.single().documentId)
        assertTrue(info.isInteractiveNews)
        assertEquals("b", info.metaInfo!!.abtest!!["g"])
        assertEquals("push", info.from)
    }

    @Test
    fun hybridArticleWithNullFieldsAndNoListThroughItsAdapter() {
        // Every field is an explicit null and articleList is missing: the adapter gives an empty
        // list, not null, and isInteractiveNews false.
        val info = parse("""{"articleId":null,"articleKind":null,"externalUrl":null,"from":null}""", object : TypeToken<NewsArticleInfo>() {})
        assertNull(info.articleId)
        assertTrue(info.articleList.isEmpty())
        assertFalse(info.isInteractiveNews)
        assertNull(info.from)
    }

    @Test
    fun articleDetailThroughThePluginSerializer() {
        // ignoreUnknownKeys lets the "extra" key pass without failing the decode.
        val json = Json { ignoreUnknownKeys = true }
        val a = json.decodeFromString(ArticleDetailInfo.serializer(),
            """{"documentId":"d3","headline":"H","aiSummary":{"summaryBody":"S"},"extra":1}""")
        assertEquals("d3", a.documentId)
        assertTrue(a.aiSummary!!.isAiSummaryDisplay())
        // Encoding and then decoding must give an object equal to the first one, so no field is
        // lost in the serializer.
        assertEquals(a, json.decodeFromString(ArticleDetailInfo.serializer(), json.encodeToString(ArticleDetailInfo.serializer(), a)))
    }

    @Test
    fun inAppMessages() {
        // The timestamps exceed the Int range (1700000000000 > 2147483647), so they must be read
        // as Long.
        val json = """{"code":"200","data":{"timestamp":1700000000000,
            "iamBanners":[{"id":7,"endTime":1800000000000,"androidPicUrl":"p.png","showTimes":2}]}}"""
        val result = parse(json, object : TypeToken<ApiResponseInfo<AppIamResult>>() {}).data!!
        assertEquals(1700000000000L, result.timestamp)
        val banner = result.iamBanners!!.single()
        assertEquals(7, banner.id)
        assertEquals("p.png", banner.androidPicUrl)
        // The JSON has a showTimes of 2 and no interval key, and getIntervalDay gives 0.
        assertEquals(2, banner.getShowTimes())
        assertEquals(0, banner.getIntervalDay())
    }

    @Test
    fun feedListAndSearchResults() {
        // The second card nests a Video child that has a video value and a child of an unknown
        // "Nothing" layout.
        val json = """{"code":"200","data":[{"cardHash":"c1","layoutType":"Standard","articleKind":"article",
            "item":{"id":"a1","itemType":"article","articleData":{"documentId":"a1","headline":"H1",
            "publicationTime":1700000000,"paid":false,"images":[{"url":"u.jpg","thumbnail":"t.jpg"}]}}},
            {"cardHash":"c2","layoutType":"Vertical","childNodes":[{"layoutType":"Video","item":{"articleData":
            {"documentId":"v1","videos":[{"id":"x","value":"bc9"}]}}},{"layoutType":"Nothing"}]}]}"""
        val cards = parse(json, object : TypeToken<ApiResponseInfo<ArrayList<NewsCardInfo>>>() {}).data!!
        // The card type follows layoutType "Standard".
        assertEquals(NewsCardType.Standard, cards[0].getNewsCardType())
        assertEquals("H1", cards[0].item!!.articleData!!.headline)
        // Here publicationTime is a bare number, unlike the quoted one in the detail test; both
        // read as 1700000000L.
        assertEquals(1700000000L, cards[0].item!!.articleData!!.publicationTime)
        // Children of an unknown type are dropped; a video card with a video value stays a video card.
        assertEquals(listOf(NewsCardType.GraphicVideo), cards[1].children.map { it.getNewsCardType() })
        // A page layout wraps its cards in data.result, and they are exposed as newsCardList.
        val layout = parse("""{"code":"200","data":{"result":[{"layoutType":"Standard",
            "item":{"articleData":{"documentId":"s1"}}}]}}""", object : TypeToken<ApiResponseInfo<PageLayoutInfo>>() {}).data!!
        assertEquals("s1", layout.newsCardList.single().item!!.articleData!!.documentId)
    }

    @Test
    fun customAdWithoutItsCampaignKeys() {
        // The ad server's answer as CustomAdsApiManager reads it (Gson), and the Moshi model of the same ad.
        val json = """{"code":"200","message":"ok","data":{"id":"ad-1","unitCode":"zb-sports-list-1","adName":"A"}}"""
        // CustomAdsResponseInfo carries its own code and data, so it is parsed without the
        // ApiResponseInfo wrapper.
        val ad = parse(json, object : TypeToken<CustomAdsResponseInfo>() {}).data!!
        // advManageId and advManageName are absent from the JSON and both come out as empty
        // strings.
        assertEquals(listOf("", ""), listOf(ad.advManageId, ad.advManageName))
        // The Moshi model reads the same ad without those keys and must also give empty strings
        // for both.
        val moshiAd = Moshi.Builder().build().adapter(MoshiCustomAdsDataInfo::class.java).fromJson("""{"id":"ad-1","adName":"A"}""")!!
        assertEquals(listOf("", ""), listOf(moshiAd.advManageId, moshiAd.advManageName))
    }
}

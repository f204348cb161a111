package com.zb.sph.zaobaochina.ui.page.article.detail

import androidx.activity.ComponentActivity
import com.zb.sph.zaobaochina.AppHost
import com.zb.sph.zaobaochina.FromStartTest
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.net.URL

/**
 * From the program's start: the poll in an article opened from Home takes a vote, which reaches the backend stand-in, and
 * shows the result; once the user has used up the poll's votes, the article opened again shows the results.
 */
class ArticlePollVoteStartTest : FromStartTest() {

    @Test
    fun aVoteInTheArticlesPollReachesTheStandInAndShowsTheResult() {
        AppHost.toArticle().use { scenario ->
            scenario.onActivity { activity ->
                // The stand-in's poll under the article: its title, question and answers, no result yet.
                assertTrue(AppHost.texts().containsAll(listOf("读者投票", "您每天读新闻的时间是？", "少于半小时", "半小时到一小时", "一小时以上")))
                assertFalse(AppHost.texts().contains("100%"))

                assertTrue(AppHost.click(listOf("半小时到一小时")))
                AppHost.settle(10)
                assertTrue(AppHost.clickDescribed(listOf("vote_poll_exec")))
                AppHost.settle()
                val poll = URL(AppHost.baseUrl() + "appapi/feed/poll/zb/poll-1/detail").readText()
                assertTrue(poll, poll.contains("\"itemTotal\":1"))
                // Each answer's share of the stand-in's count, the total, and the button now offers another vote.
                val texts = AppHost.texts()
                assertTrue(texts.toString(), texts.containsAll(listOf("0%", "100%", "共1票", "再次投票")))

                // A second vote uses up the poll's limit of 2; the article opened again shows the results, not 0%s.
                assertTrue(AppHost.click(listOf("少于半小时")))
                AppHost.settle(10)
                assertTrue(AppHost.clickDescribed(listOf("vote_poll_exec")))
                AppHost.settle()
                (activity as ComponentActivity).onBackPressedDispatcher.onBackPressed()
                AppHost.settle()
                assertTrue(AppHost.click(listOf("中国：高铁观察 12")))
                AppHost.settle()
                val reopened = AppHost.texts()
                assertTrue(reopened.toString(), reopened.containsAll(listOf("50%", "共2票", "投票次数已达上限")))
            }
        }
    }
}

package com.sg.selsadex.zb.vote

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.sg.selsadex.zb.vote.data.beans.VoteDataInfo
import com.sg.selsadex.zb.vote.data.extras.VoteExecResult
import com.sg.selsadex.zb.vote.view.VotePollViewState
import com.zb.sph.zaobaochina.BackendRule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Voting in a poll card: the vote view's state loads the poll through VotePollSdk from the backend
 * stand-in, casts votes, reads the results, keeps the user's count on the device, and turns the
 * server's limit refusal into the limited state.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VotePollTest {

    @Test
    fun votesUntilTheLimitAndShowsTheResults() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Application>()
        VotePollSdk.initialize(context) { customUserId = "reader-1" }
        val state = VotePollViewState(context, "news", VoteDataInfo(id = "poll-1"))

        assertTrue(state.getPollOptions())
        assertEquals("您每天读新闻的时间是？", state.voteData.value?.item?.name)
        assertEquals(0, state.voteData.value?.item?.userCount)

        assertTrue(state.execVote(listOf("a-2")) is VoteExecResult.Success)
        val item = state.voteData.value?.item
        assertEquals(1, item?.userCount)
        assertEquals(1, item?.itemTotal)
        assertEquals(1, item?.answers?.first { it.id == "a-2" }?.voteCount)
        assertEquals(1, VotePollSdk.getVoteRecords("reader-1", "poll-1")?.voteCount)

        assertTrue(state.execVote(listOf("a-1")) is VoteExecResult.Success)
        // The poll allows two votes per user: the third is refused and the count shows the limit.
        val refused = state.execVote(listOf("a-3"))
        assertTrue(refused is VoteExecResult.Limited)
        assertEquals(2, state.voteData.value?.item?.userCount)
        assertEquals(2, VotePollSdk.getVoteRecords("reader-1", "poll-1")?.voteCount)
    }

    @Test
    fun leavingThePollWhileTheVoteIsSentEndsTheVoteWithoutAResult() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Application>()
        VotePollSdk.initialize(context) { customUserId = "reader-2" }
        val state = VotePollViewState(context, "news", VoteDataInfo(id = "poll-1"))
        assertTrue(state.getPollOptions())

        // The vote is sent from the poll's scope; the user leaves the page while it is on its way.
        val pollScope = CoroutineScope(Dispatchers.Unconfined)
        var result: VoteExecResult? = null
        val vote = pollScope.launch { result = state.execVote(listOf("a-2")) }
        pollScope.cancel()
        vote.join()
        assertNull(result)
    }

    companion object {
        @ClassRule @JvmField
        val backend = BackendRule()
    }
}

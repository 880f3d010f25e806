/*
 * Runs OCShareDao against a real Room database under Robolectric, built before each test and
 * closed after it. Queries run on the test thread through an inline query executor, and LiveData
 * results are read by observing them and draining the main looper. The tests cover the row ids
 * inserts return, replacing by remote id or by file and account, deleting, and filtering by file,
 * account and share type.
 */
package com.brivivel.android.shares.data

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.room.Room
import com.brivivel.android.shares.data.datasources.OCShareDao
import com.brivivel.android.shares.domain.OCShare
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OCShareDaoTest {
    private lateinit var database: SharesDatabase
    private lateinit var dao: OCShareDao

    @Before
    fun openDatabase() {
        // allowMainThreadQueries lets the test thread, the main thread under Robolectric, call the
        // DAO; the inline executor runs LiveData's queries at once instead of on Room's background
        // pool.
        database = Room.databaseBuilder(RuntimeEnvironment.getApplication(), SharesDatabase::class.java, "shares.db")
            .allowMainThreadQueries()
            .setQueryExecutor { it.run() }
            .build()
        dao = database.shareDao()
    }

    @After
    fun closeDatabase() = database.close()

    /**
     * Builds a share with fixed values apart from the given remote id, path, owner, type and name;
     * its link embeds the remote id.
     */
    private fun share(remoteId: Long, path: String = "/a.txt", owner: String = "ann@host", type: Int = 0, name: String = "n") =
        OCShare(1, 2, type, "bob", path, 1, 100, 0, "tok", "Bob", null, false, 3, remoteId, owner, name, "https://host/s/$remoteId")

    /** What the observed LiveData holds once the main thread has run all that was posted to it. */
    private fun <T> LiveData<T>.current(): T? {
        // An observer must be active for the LiveData to run its query; idling the main looper
        // then delivers the value posted from the executor.
        observeForever {}
        shadowOf(Looper.getMainLooper()).idle()
        return value
    }

    private fun LiveData<List<OCShare>>.remoteIds() = current()!!.map { it.remoteId }

    @Test
    fun insertReturnsRowIds() {
        // Row ids start at 1 in the fresh table and keep counting across calls: the list insert
        // returns 2 and 3 in list order.
        assertEquals(1L, dao.insert(share(10)))
        assertEquals(listOf(2L, 3L), dao.insert(listOf(share(11), share(12))))
        val stored = dao.getShareAsLiveData(11).current()!!
        // Equality ignores id, which is declared in OCShare's body, so the stored row equals a
        // freshly built share and its id is checked on its own.
        assertEquals(share(11), stored)
        assertEquals(2, stored.id)
    }

    @Test
    fun updateReplacesTheShareWithThatRemoteId() {
        dao.insert(share(10, name = "old"))
        // update deletes row 1, which holds remote id 10, and inserts a new row, so one share
        // remains and its id is the returned row id, 2.
        val rowId = dao.update(share(10, name = "new"))
        val shares = dao.getSharesAsLiveData("/a.txt", "ann@host", listOf(0)).current()!!
        assertEquals(listOf("new"), shares.map { it.name })
        assertEquals(rowId, shares.single().id.toLong())
    }

    @Test
    fun replaceSharesDropsTheStoredSharesOfThoseFilesAndAccounts() {
        dao.insert(listOf(share(1), share(2), share(3, owner = "eve@host"), share(4, path = "/b.txt")))
        // Share 5 is on /a.txt for the first owner, so shares 1 and 2 go; 3 has another owner and
        // 4 another path, so both stay.
        dao.replaceShares(listOf(share(5)))
        val types = listOf(0)
        assertEquals(listOf(5L), dao.getSharesAsLiveData("/a.txt", "ann@host", types).remoteIds())
        assertEquals(listOf(3L), dao.getSharesAsLiveData("/a.txt", "eve@host", types).remoteIds())
        assertEquals(listOf(4L), dao.getSharesAsLiveData("/b.txt", "ann@host", types).remoteIds())
    }

    @Test
    fun deleteRemovesOnlyTheNamedShares() {
        dao.insert(listOf(share(1), share(2), share(3, owner = "eve@host"), share(4, path = "/b.txt")))
        assertEquals(1, dao.deleteShare(1))
        // A second delete of the same remote id finds no row and returns 0.
        assertEquals(0, dao.deleteShare(1))
        dao.deleteSharesForFile("/a.txt", "ann@host")
        val types = listOf(0)
        assertEquals(emptyList<Long>(), dao.getSharesAsLiveData("/a.txt", "ann@host", types).remoteIds())
        assertEquals(listOf(3L), dao.getSharesAsLiveData("/a.txt", "eve@host", types).remoteIds())
        assertEquals(listOf(4L), dao.getSharesAsLiveData("/b.txt", "ann@host", types).remoteIds())
    }

    @Test
    fun shareLiveDataFollowsChanges() {
        val live = dao.getShareAsLiveData(10)
        // Before any insert the query finds no row and the LiveData holds null; each later write
        // makes the observed query run again.
        assertNull(live.current())
        dao.insert(share(10, name = "first"))
        assertEquals("first", live.current()!!.name)
        dao.update(share(10, name = "second"))
        assertEquals("second", live.current()!!.name)
        dao.deleteShare(10)
        assertNull(live.current())
    }

    @Test
    fun sharesLiveDataFiltersByFileAccountAndType() {
        dao.insert(listOf(share(1, type = 0), share(2, type = 3), share(3, type = 6), share(4, type = 3, owner = "eve@host")))
        // The type 6 share and the other owner's share are filtered out; an empty type list
        // matches no row at all.
        assertEquals(listOf(1L, 2L), dao.getSharesAsLiveData("/a.txt", "ann@host", listOf(0, 3)).remoteIds())
        assertEquals(emptyList<Long>(), dao.getSharesAsLiveData("/a.txt", "ann@host", emptyList()).remoteIds())
    }
}

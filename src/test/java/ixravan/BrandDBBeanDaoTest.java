/*
 * An in-memory SQLite database gets the greenDAO table before each test and is closed after it.
 * Two tasks of the same user that differ in nearly every column are inserted, then found again by
 * a query on user and upload state, by primary key, and by a count after one task's state changes,
 * each read checked field by field.
 */
package ixravan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.bridarex.parent.home.upload.db.BrandDBBean;

import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The upload-task table of the brand (growth record) uploads: the upload screens find their tasks by
 * user and upload state and read every column back as it was written.
 */
@RunWith(RobolectricTestRunner.class)
public class BrandDBBeanDaoTest {

    private SQLiteDatabase sqlite;
    private BrandDBBeanDao dao;

    @Before
    public void setUp() {
        // create(null) gives an in-memory database that disappears on close, so each test starts
        // with no rows.
        sqlite = SQLiteDatabase.create(null);
        StandardDatabase db = new StandardDatabase(sqlite);
        // false means no IF NOT EXISTS, which is fine on a fresh database.
        BrandDBBeanDao.createTable(db, false);
        DaoConfig config = new DaoConfig(db, BrandDBBeanDao.class);
        // With no identity scope every read builds a new object from the row, so the checks test
        // what was stored rather than the objects inserted.
        config.initIdentityScope(IdentityScopeType.None);
        dao = new BrandDBBeanDao(config);
    }

    @After
    public void tearDown() {
        sqlite.close();
    }

    @Test
    public void tasksComeBackByStateWithEveryColumn() {
        // The arguments are positional: the rows differ in task and operation ids, upload state (0
        // and 3), progress, compression, failure text and code, time, path, content type and the
        // trailing strings, so each value read back shows which row and column it came from.
        BrandDBBean waiting = new BrandDBBean(1L, "u1", "b1", "s1", "st1", "c1", "task-1", "op-1",
                2, 1, 0, 0, true, null, 0, 1700000000000L, "/sdcard/a.jpg", 3, 1, "text", "{}", "x");
        BrandDBBean failed = new BrandDBBean(2L, "u1", "b1", "s1", "st1", "c1", "task-2", "op-2",
                2, 1, 3, 40, false, "timeout", 504, 1700000000001L, "/sdcard/b.mp4", 4, 0, null, null, null);
        dao.insert(waiting);
        dao.insert(failed);

        List<BrandDBBean> list = dao.queryBuilder()
                .where(BrandDBBeanDao.Properties.UserId.eq("u1"), BrandDBBeanDao.Properties.UploadState.eq(3))
                .list();
        // Only the second task has upload state 3.
        assertEquals(1, list.size());
        BrandDBBean read = list.get(0);
        assertEquals(2L, read.getId());
        assertEquals("task-2", read.getTaskID());
        assertEquals("op-2", read.getOperaID());
        assertEquals(40, read.getTaskProgress());
        assertFalse(read.getCompression());
        assertEquals("timeout", read.getFailDescribe());
        assertEquals(504, read.getFailCode());
        assertEquals(1700000000001L, read.getCreateTime());
        assertEquals("/sdcard/b.mp4", read.getFilePath());
        assertEquals(4, read.getContentType());
        // A null column reads back as null, not as an empty string.
        assertNull(read.getContent());

        BrandDBBean first = dao.load(1L);
        assertTrue(first.getCompression());
        assertEquals("{}", first.getPublishParam());
        assertEquals("x", first.getExtraData());

        first.setUploadState(3);
        dao.update(first);
        // After the update both tasks have state 3, so the count goes from 1 to 2.
        assertEquals(2, dao.queryBuilder().where(BrandDBBeanDao.Properties.UploadState.eq(3)).count());
    }
}

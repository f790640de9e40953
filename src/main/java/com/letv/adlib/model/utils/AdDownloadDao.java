/*
 * Stores ad download progress and a short download history in two SQLite tables, download_info and
 * download_history, reached through the ArkAdDbUtil helper. Every method opens its own database
 * handle from the helper, runs one statement or query, and closes it in a finally block.
 * Exceptions are printed and swallowed, so callers see a default result (false, null, an empty
 * list or 0) instead of an error. Progress rows are looked up, updated and deleted by shortUrl.
 * recordHistory runs cleanupHistory after each insert, which deletes the oldest entries and their
 * stored files once the table holds more than 15 rows.
 */
package com.letv.adlib.model.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.letv.adlib.managers.debugger.ARKDebugManager;
import com.letv.adlib.model.ad.DownloadHistory;
import com.letv.adlib.model.ad.DownloadInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AdDownloadDao {

    private static final String TAG = "ark_db";
    /**
     * Helper that hands out database handles; each DAO method closes the handle it opened, while
     * closeDb closes the helper itself.
     */
    private ArkAdDbUtil dbHelper;

    public AdDownloadDao(Context context) {
        this.dbHelper = new ArkAdDbUtil(context);
    }

    /**
     * Counts progress rows for shortUrl and reports whether at least one exists; any exception
     * leaves count at 0, so a failed query reads as false.
     */
    public boolean isHasInfors(String shortUrl) {
        SQLiteDatabase database = null;
        Cursor cursor = null;
        int count = 0;
        try {
            database = dbHelper.getReadableDatabase();
            String sql = "select count(*) from download_info where shortUrl=?";
            String[] bindArgs = { shortUrl };
            cursor = database.rawQuery(sql, bindArgs);

            // The log line swaps each ? for %s and formats the bound values in, for debug output
            // only; the query itself still uses the bound arguments.
            ARKDebugManager.log(TAG, String.format(sql.replace("?", "%s"), bindArgs));
            cursor.moveToFirst();
            count = cursor.getInt(0);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (database != null) {
                database.close();
            }
        }
        return count > 0 ? true : false;

    }

    /**
     * Inserts one progress row with thread id, byte range, completed size, remote url, shortUrl
     * and local path, in that column order.
     */
    public void saveInfo(DownloadInfo info) {
        SQLiteDatabase database = null;
        try {

            database = dbHelper.getWritableDatabase();
            String sql = "insert into download_info(thread_id,start_pos, end_pos,compelete_size,url,shortUrl,localPath) values (?,?,?,?,?,?,?)";
            Object[] bindArgs = { info.getThreadId(), info.getStartPos(), info.getEndPos(), info.getCompeleteSize(), info.getUrl(), info.getShortUrl(),
                    info.getLocalPath() };
            ARKDebugManager.log(TAG, String.format(sql.replace("?", "%s"), bindArgs));

            database.execSQL(sql, bindArgs);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (database != null) {
                database.close();
            }
        }

    }

    /**
     * Returns the first progress row for shortUrl, or null when no row matches; if the query
     * throws, the empty DownloadInfo created at the start is returned instead of null.
     */
    public DownloadInfo getInfo(String shortUrl) {
        SQLiteDatabase database = null;
        DownloadInfo info = new DownloadInfo();
        Cursor cursor = null;
        try {
            database = dbHelper.getReadableDatabase();
            String sql = "select thread_id, start_pos, end_pos,compelete_size,url,shortUrl,localPath from download_info where shortUrl=?";
            cursor = database.rawQuery(sql, new String[] { shortUrl });
            // Column indexes 0 to 6 follow the select list and are passed to the DownloadInfo
            // constructor in the same order; the early return of null still runs the finally
            // block, so cursor and database are closed.
            if (cursor.moveToFirst()) {
                info = new DownloadInfo(cursor.getInt(0), cursor.getInt(1), cursor.getInt(2), cursor.getInt(3), cursor.getString(4), cursor.getString(5),
                        cursor.getString(6));
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (database != null) {
                database.close();
            }
        }
        return info;

    }

    /**
     * Reads every progress row into a list, in the same column order as getInfo; a failed query
     * returns whatever rows were collected before it failed.
     */
    public List<DownloadInfo> getAllInfo() {
        SQLiteDatabase database = null;
        List<DownloadInfo> list = new ArrayList<DownloadInfo>();
        try {
            database = dbHelper.getReadableDatabase();
            String sql = "select thread_id, start_pos, end_pos,compelete_size,url,shortUrl,localPath from download_info";
            Cursor cursor = database.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                list.add(new DownloadInfo(cursor.getInt(0), cursor.getInt(1), cursor.getInt(2), cursor.getInt(3), cursor.getString(4), cursor.getString(5),
                        cursor.getString(6)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.close();
        }

        return list;
    }

    /**
     * Sets compelete_size on every progress row whose shortUrl matches shortStr.
     */
    public void updataInfo(long compeleteSize, String shortStr) {
        SQLiteDatabase database = null;
        try {
            database = dbHelper.getReadableDatabase();
            String sql = "update download_info set compelete_size=? where shortUrl=?";
            Object[] bindArgs = { compeleteSize, shortStr };
            ARKDebugManager.log(TAG, String.format(sql.replace("?", "%s"), bindArgs));
            database.execSQL(sql, bindArgs);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (database != null) {
                database.close();
            }
        }

    }

    public void closeDb() {
        dbHelper.close();
    }

    /**
     * Removes all progress rows for shortUrl.
     */
    public void delete(String shortUrl) {
        SQLiteDatabase database = null;
        try {
            database = dbHelper.getReadableDatabase();
            database.delete("download_info", "shortUrl=?", new String[] { shortUrl });
            ARKDebugManager.log(TAG, "delete shortUrl" + shortUrl);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (database != null) {
                database.close();
            }
        }
    }

    /**
     * Inserts one history row and then trims the table through cleanupHistory; a null history does
     * nothing.
     */
    public void recordHistory(DownloadHistory history) {
        if (history != null) {
            SQLiteDatabase database = null;
            try {
                database = dbHelper.getWritableDatabase();
                String sql = "insert into download_history(url,compelete_size, adid , oiid , oid, storedPath,type, shortUrl) values (?,?,?,?,?,?,?,?)";
                Object[] bindArgs = { history.getUrl(), history.getCompelete_size(), history.getAdid(), history.getOiid(), history.getOid(),
                        history.getStoredPath(), history.getType(), history.getShortUrl() };
                ARKDebugManager.log(TAG, String.format(sql.replace("?", "%s"), bindArgs));

                database.execSQL(sql, bindArgs);
                cleanupHistory();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (database != null) {
                    database.close();
                }
            }

        }

    }

    /**
     * Updates the ad ids and stored path of an existing entry, or inserts the entry when none is
     * found. The existence check uses url through getHistory, while the update statement matches
     * on shortUrl. If getHistory returns null for any reason, including a date that cannot be
     * parsed, a new row is inserted.
     */
    public void updateHistory(DownloadHistory history) {
        if (history != null) {
            SQLiteDatabase database = null;
            try {
                if (getHistory(history.getUrl()) == null) {
                    // 如果查询为空，把新的补充进去
                    recordHistory(history);
                } else {
                    database = dbHelper.getWritableDatabase();
                    String sql = "update download_history set adid=?,oiid=?,oid=?,storedPath=? where shortUrl=?";
                    Object[] bindArgs = { history.getAdid(), history.getOiid(), history.getOid(), history.getStoredPath(), history.getShortUrl() };
                    ARKDebugManager.log(TAG, String.format(sql.replace("?", "%s"), bindArgs));

                    database.execSQL(sql, bindArgs);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (database != null) {
                    database.close();
                }
            }

        }

    }

    /**
     * Returns the newest history row (highest _id) for url, or null when none matches or the row
     * cannot be read.
     */
    public DownloadHistory getHistory(String url) {
        SQLiteDatabase database = null;
        DownloadHistory ret = null;
        Cursor cursor = null;
        try {
            database = dbHelper.getReadableDatabase();
            String sql = "select _id,url,compelete_size, adid , oid , oiid ,createdtime, type,storedPath,shortUrl from download_history where url=? order by _id DESC";
            cursor = database.rawQuery(sql, new String[] { url });
            if (cursor.moveToFirst()) {
                // createdtime is read by column name and parsed as "yyyy-MM-dd HH:mm"; a value in
                // any other format throws here, and the method returns null.
                String myDate = cursor.getString(cursor.getColumnIndex("createdtime"));
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                ret = new DownloadHistory(cursor.getInt(0), cursor.getString(1), cursor.getInt(2), cursor.getInt(3), cursor.getInt(4), cursor.getInt(5),
                        sdf.parse(myDate), cursor.getString(7), cursor.getString(8), cursor.getString(9));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (database != null) {
                database.close();
            }
        }
        return ret;

    }

    /**
     * Same read as getHistory, but the match is on shortUrl.
     */
    public DownloadHistory getHistoryByShortUrl(String shortUrl) {
        SQLiteDatabase database = null;
        DownloadHistory ret = null;
        Cursor cursor = null;
        try {
            database = dbHelper.getReadableDatabase();
            String sql = "select _id,url,compelete_size, adid , oid , oiid ,createdtime, type,storedPath,shortUrl from download_history where shortUrl=? order by _id DESC";
            cursor = database.rawQuery(sql, new String[] { shortUrl });
            if (cursor.moveToFirst()) {
                String myDate = cursor.getString(cursor.getColumnIndex("createdtime"));
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                ret = new DownloadHistory(cursor.getInt(0), cursor.getString(1), cursor.getInt(2), cursor.getInt(3), cursor.getInt(4), cursor.getInt(5),
                        sdf.parse(myDate), cursor.getString(7), cursor.getString(8), cursor.getString(9));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (database != null) {
                database.close();
            }
        }
        return ret;

    }

    /**
     * Returns the history row with the highest _id in the whole table, or null when the table is
     * empty.
     */
    public DownloadHistory getLastHistory() {
        SQLiteDatabase database = null;
        DownloadHistory ret = null;
        Cursor cursor = null;
        try {
            database = dbHelper.getReadableDatabase();
            String sql = "select _id,url,compelete_size, adid , oid , oiid ,createdtime,type,storedPath,shortUrl from download_history order by _id DESC";
            cursor = database.rawQuery(sql, null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                String myDate = cursor.getString(cursor.getColumnIndex("createdtime"));
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

                ret = new DownloadHistory(cursor.getInt(0), cursor.getString(1), cursor.getInt(2), cursor.getInt(3), cursor.getInt(4), cursor.getInt(5),
                        sdf.parse(myDate), cursor.getString(7), cursor.getString(8), cursor.getString(9));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (database != null) {
                database.close();
            }
        }
        return ret;
    }

    /**
     * Deletes the stored file first and then every history row with this shortUrl; if the file
     * deletion throws, the rows are left in place.
     */
    public void deleteHistory(String filePath, String shortUrl) {
        SQLiteDatabase database = null;
        try {
            FileUtils.fileDelete(filePath);
            database = dbHelper.getReadableDatabase();
            database.delete("download_history", "shortUrl=?", new String[] { shortUrl });
            ARKDebugManager.log(TAG, "delete history,filepath=" + filePath + ",shortUrl:" + shortUrl);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (database != null) {
                database.close();
            }
        }

    }

    /**
     * Delegates to the path-and-shortUrl overload using the entry's storedPath and shortUrl; a
     * null entry is ignored.
     */
    public void deleteHistory(DownloadHistory deleteItem) {
        SQLiteDatabase database = null;
        try {
            if (deleteItem != null) {
                deleteHistory(deleteItem.getStoredPath(), deleteItem.getShortUrl());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (database != null) {
                database.close();
            }
        }
    }

    /**
     * Returns the number of history rows, or 0 if the query fails.
     */
    public int getHistoryCount() {
        SQLiteDatabase database = null;
        Cursor cursor = null;
        int count;
        try {
            database = dbHelper.getReadableDatabase();
            String sql = "select count(*)  from download_history";
            cursor = database.rawQuery(sql, null);
            cursor.moveToFirst();
            count = cursor.getInt(0);
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (database != null) {
                database.close();
            }
        }
        return count;
    }

    /**
     * Keeps the history table bounded. Example: with 16 rows, 16 > 15, so the five rows with the
     * lowest _id are removed along with their files, leaving 11. At exactly 15 rows nothing is
     * removed. Each removal deletes every row sharing that entry's shortUrl, so more than five
     * rows can go.
     */
    public void cleanupHistory() {
        int count = getHistoryCount();
        int historyCountConfig = 15;
        if (count > historyCountConfig) {
            ARKDebugManager.log(TAG, "delete history,history great than " + historyCountConfig + " :::" + count);

            List<DownloadHistory> removeList = getTopNHisotryList(5);
            Iterator<DownloadHistory> itr = removeList.iterator();
            while (itr.hasNext()) {
                DownloadHistory history = itr.next();
                if (history != null) {
                    deleteHistory(history);
                }

            }
        }
    }

    /**
     * Returns up to top history rows in ascending _id order, oldest first; "limit 0,?" means
     * offset 0 with top bound as the row count. If a row fails to parse, the rows read so far are
     * returned.
     */
    public List<DownloadHistory> getTopNHisotryList(int top) {
        SQLiteDatabase database = null;
        List<DownloadHistory> list = new ArrayList<DownloadHistory>();
        try {
            database = dbHelper.getReadableDatabase();
            String sql = "select _id,url,compelete_size, adid , oid , oiid ,createdtime,type,storedPath,shortUrl from download_history order by _id asc limit 0,?";
            Cursor cursor = database.rawQuery(sql, new String[] { String.valueOf(top) });
            while (cursor.moveToNext()) {

                String myDate = cursor.getString(cursor.getColumnIndex("createdtime"));
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

                DownloadHistory history = new DownloadHistory(cursor.getInt(0), cursor.getString(1), cursor.getInt(2), cursor.getInt(3), cursor.getInt(4),
                        cursor.getInt(5), sdf.parse(myDate), cursor.getString(7), cursor.getString(8), cursor.getString(9));
                list.add(history);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return list;
        } finally {
            database.close();
        }

        return list;
    }
}

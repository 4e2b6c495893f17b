/*
 * Ships a prebuilt SQLite city table as a raw resource, copies it into the app's database folder
 * on first use, and runs select queries against it. The connection lives in a static field shared
 * by every instance. The constructor opens it only when it is missing or closed, and closeDB or
 * close on any instance shuts it for all. Queries go straight to that connection rather than
 * through getReadableDatabase, so the SQLiteOpenHelper callbacks here only log. Each query returns
 * a live Cursor that the caller must close, as CityDBManager does.
 */
package cn.zaltador.metro.city.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import cn.zaltador.metro.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 数据库操作
 */
public class CityDBHelper extends SQLiteOpenHelper {

	private String LOG = CityDBHelper.class.getSimpleName();

	private Context mContext;

	/**
	 * Static so that one opened file serves all helpers; openDatabase closes the previous handle
	 * before replacing it.
	 */
	private static SQLiteDatabase mSqLiteDatabase;

	// 数据库名字
	private static final String DB_NAME = "newcnmetrocity";
	private final static String OLD_DB_NAME = "cnmetrocity";
	private static final int DB_VERSION = 1;

	public CityDBHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
		mContext = context;
		if (mSqLiteDatabase == null || !mSqLiteDatabase.isOpen()) {
			openDatabase();
		}
	}

	/**
	 * Closes both the database the helper itself manages and the shared static connection.
	 */
	@Override
	public synchronized void close() {
		super.close();
		if (mSqLiteDatabase != null && mSqLiteDatabase.isOpen()) {
			mSqLiteDatabase.close();
		}
	}

	public void closeDB() {
		if (mSqLiteDatabase != null && mSqLiteDatabase.isOpen()) {
			mSqLiteDatabase.close();
		}
	}

	/**
	 * Removes only the copied file; the next openDatabase, finding it absent, copies the raw
	 * resource again.
	 */
	public void deleteDB() {
		File f = mContext.getDatabasePath(DB_NAME);
		if (f.exists()) {
			f.delete();
		}
	}

	public Cursor getAllCity() {
		// Rows with an empty ekind are left out. Order is sh descending, then ecity, and distinct
		// drops fully identical rows.
		return mSqLiteDatabase
				.rawQuery(
						"select distinct * from cnmetrocity where  ekind !='' order by sh desc,ecity",
						null);
	}

	public Cursor getAllCityInRegion(String region) {
		return mSqLiteDatabase
				.rawQuery(
						"select distinct * from cnmetrocity where kind = ? and ekind !='' order by sh desc,ecity",
						new String[] { region });
	}

	public Cursor getAllCitys() {
		return mSqLiteDatabase.rawQuery(
				"select distinct * from cnmetrocity order by sh desc,ecity",
				null);
	}

	/**
	 * 获取所有省
	 */
	public Cursor getAllRegions() {
		Log.w(LOG, "the cursor mSqLiteDatabase is " + mSqLiteDatabase);
		// Lists each distinct kind, skipping rows whose city equals their kind and rows with an
		// empty ekind, ordered by zx descending, then ekind.
		return mSqLiteDatabase
				.rawQuery(
						"select distinct kind from cnmetrocity where city!=kind and ekind !='' order by zx desc,ekind",
						null);
	}

	/**
	 * 根据英文ID获取中文名称
	 * 
	 * @param key
	 * @return
	 */
	public Cursor getCity(String key) {
		return mSqLiteDatabase.rawQuery(
				"select city from cnmetrocity where ecity = ?",
				new String[] { key });
	}

	/**
	 * 模糊查询
	 */
	public Cursor getCityByFuzzyWord(String fuzzyWord) {
		Cursor c;
		// The word "xian" is matched exactly on ecity, so other ecity values that merely start
		// with it are not returned.
		if (fuzzyWord.equals("xian")) {
			c = mSqLiteDatabase.rawQuery(
					"select * from cnmetrocity where ecity = ?",
					new String[] { fuzzyWord });
		} else {
			StringBuffer sb = new StringBuffer();
			// Expects a non-empty word. There is one "%c%" argument per character, joined with
			// and. For example, 北京 gives " city like ? and city like ? " with "%北%" and "%京%",
			// matching names that hold both characters in any order.
			String[] letterArray = new String[fuzzyWord.length()];
			for (int i = 0; i < (fuzzyWord.length() - 1); i++) {
				sb.append(" city like ? and");
				letterArray[i] = String.valueOf("%" + fuzzyWord.charAt(i) + "%");
			}
			sb.append(" city like ? ");
			letterArray[(fuzzyWord.length() - 1)] = String
					.valueOf("%" + fuzzyWord.charAt(fuzzyWord.length() - 1)
							+ "%");
			// 含多字节字符时按中文名逐字匹配，否则按英文ID前缀匹配
			if (fuzzyWord.getBytes().length != fuzzyWord.length()) {
				String query = "select * from cnmetrocity where"
						+ sb.toString();
				c = mSqLiteDatabase.rawQuery(query, letterArray);
			} else {
				// Input in which every character is one byte is treated as an ecity prefix; for
				// example, "bei" becomes "bei%".
				c = mSqLiteDatabase.rawQuery(
						"select * from cnmetrocity where ecity like ?",
						new String[] { fuzzyWord + "%" });
			}
		}
		return c;

	}

	/**
	 * 根据中文名称获取城市ID
	 * 
	 * @param cityName
	 * @return
	 */
	public Cursor getCityID(String cityName) {
		return mSqLiteDatabase.rawQuery(
				"select id from cnmetrocity where city = ?",
				new String[] { cityName });
	}

	/**
	 * 根据根据英文ID获取id
	 * 
	 * @param cityName
	 * @return
	 */
	public Cursor getCityIDByEcity(String cityName) {
		return mSqLiteDatabase.rawQuery(
				"select id from cnmetrocity where ecity = ?",
				new String[] { cityName });
	}

	public Cursor getECity(String key) {
		return mSqLiteDatabase.rawQuery(
				"select ecity from cnmetrocity where city = ?",
				new String[] { key });
	}

	public Cursor getProvinceByCity(String key) {
		return mSqLiteDatabase.rawQuery(
				"select kind from cnmetrocity where city = ?",
				new String[] { key });
	}

	public Cursor getProvinceByEcity(String key) {
		return mSqLiteDatabase.rawQuery(
				"select kind from cnmetrocity where ecity = ?",
				new String[] { key });
	}

	@Override
	public synchronized SQLiteDatabase getReadableDatabase() {
		Log.w(LOG, "dbhelper getReadableDatabase !");
		return super.getReadableDatabase();
	}

	@Override
	public synchronized SQLiteDatabase getWritableDatabase() {
		Log.w(LOG, "dbhelper getWritableDatabase !");
		return super.getWritableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.w(LOG, "dbhelper oncreate !");
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		Log.w(LOG, "dbhelper onOpen !");
		super.onOpen(db);

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.w(LOG, "dbhelper onUpgrade !");
	}

	/**
	 * Returns true once the shared connection points at the copied file, and false after any
	 * exception has been logged.
	 */
	public synchronized boolean openDatabase() {
		boolean result = false;
		File copied = null;
		try {
			// 复制数据仓库到本地
			File dbfile = mContext.getDatabasePath(DB_NAME);
			File olddbfile = mContext.getDatabasePath(OLD_DB_NAME);
			File dirfile = dbfile.getParentFile();
			if (!dirfile.exists()) {
				dirfile.mkdirs();
			}
			// A file under the former name is deleted on every open, so only the new one stays on
			// disk.
			if (olddbfile.exists()) {
				olddbfile.delete();
			}
			// The copy happens only when the file is absent; an existing copy is never
			// overwritten, even if the bundled resource differs.
			if (!dbfile.exists()) {
				dbfile.createNewFile();
				copied = dbfile;
				InputStream is = mContext.getResources().openRawResource(
						R.raw.cnmetrocity_v5_0);
				FileOutputStream fos = null;
				try {
					fos = new FileOutputStream(dbfile);
					byte[] buffer = new byte[1024];
					int count = 0;
					// read returns -1 at the end of the stream, which ends the loop; each chunk is
					// written with its actual length.
					while ((count = is.read(buffer)) > 0) {
						fos.write(buffer, 0, count);
					}
					fos.flush();
				} finally {
					// The nested finally closes the input stream even if closing the output stream
					// throws.
					try {
						if (fos != null) {
							fos.close();
						}
					} finally {
						is.close();
					}
				}
			}
			// An earlier handle is closed before the static field is reassigned, so it is not left
			// open.
			if (mSqLiteDatabase != null && mSqLiteDatabase.isOpen()) {
				mSqLiteDatabase.close();
			}
			mSqLiteDatabase = SQLiteDatabase.openOrCreateDatabase(dbfile, null);
			result = true;
		} catch (Exception e) {
			Log.e(LOG, "openDatabase failed", e);
			// Remove a file copied by this call so the next attempt copies it again.
			if (copied != null) {
				copied.delete();
			}
		}
		return result;
	}

}

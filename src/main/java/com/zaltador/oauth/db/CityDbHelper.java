/*
 * Copies the area database out of the app's raw resource named "area" into the app's databases
 * folder and opens it. The copy happens only when no file exists there yet. The constructor does
 * this at once, so every query method can run as soon as the object is built. The schema and data
 * come from that file, which is why onCreate and onUpgrade do nothing. Each query returns an open
 * Cursor, and the caller must close it.
 */
package com.zaltador.oauth.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zaltador.oauth.util.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 操作area数据库对象
 */
public class CityDbHelper extends SQLiteOpenHelper {
	public final static String DB_NAME = "area.db"; 
 	public final static int DB_VERSION = 1;
 	public final static String TB_NAME = "tb_area";
 	private Context ctx;
 	/**
 	 * This handle is kept apart from the one SQLiteOpenHelper manages, and every query goes
 	 * through it. It is set only when the file already exists or the copy succeeded.
 	 */
 	private SQLiteDatabase db;
 	
	public CityDbHelper(Context ctx) {
		super(ctx, DB_NAME, null, DB_VERSION);
		this.ctx=ctx;
		if(db==null || !db.isOpen()) this.openDatabase();
	}
	@Override
	public void onCreate(SQLiteDatabase db) {}
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}

	/**
	 * 复制区域数据表文件如文件系统中
	 * @param out 数据文件
	 * @return 复制是否成功
	 */
	private boolean copyDbFile(File out){
		InputStream is = null;
		FileOutputStream os = null;
		// 复制文件
		boolean isCopied = false;
		try {
			// The copy streams the resource 1024 bytes at a time until read returns no more bytes.
			out.createNewFile();
			is = ctx.getResources().openRawResource(Util.getIdByReflection(ctx, "raw", "area"));
			os = new FileOutputStream(out);
			byte[] buf = new byte[1024];
			int len = 0;
			while ((len = is.read(buf)) > 0) {
				os.write(buf, 0, len);
			}
			os.flush();
			isCopied = true;
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			try {
				os.close();
			    is.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// A failed copy deletes the partial file, so the next open sees no file and tries the copy
		// again.
		if(!isCopied) this.deleteDB(out);
		return isCopied;
	}
	/**
	 * 打开数据库操作
	 */
	private void openDatabase(){
		// 获取数据库文件
		File dbf = ctx.getDatabasePath(DB_NAME);
		// It starts as true so that a file already on disk is opened as it is, without being
		// copied again.
		boolean isCopied = true;
		if(!dbf.getParentFile().exists()){
			dbf.getParentFile().mkdir();
		}
		// 如果不存在 则复制到如文件系统中
		if(!dbf.exists()){
			// 先进行删除操作
			this.deleteDB(dbf);
			// 在进行复制操作
			isCopied = this.copyDbFile(dbf);
		}
		// copy成功或文件存在 进行打开数据库操作
		if(isCopied){
			// 打开数据库操作
			db = SQLiteDatabase.openOrCreateDatabase(dbf,null);
		}
	}
	/**
	 * 关闭数据库操作
	 */
	@Override
	public synchronized void close() {
		super.close();
		// super.close only closes the helper's own handle, so the separately opened db is closed
		// here as well.
		if(db!=null && db.isOpen()) db.close();
	}
	/**
	 * 删除数据库操作
	 * @param dbf
	 */
	public void deleteDB(File dbf){
		 if(dbf.exists()) dbf.delete();
	}
	/**
	 * 获取所有的省会数据
	 * @return
	 */
	public Cursor getAllProvinces(){
		// Rows whose reid is '0' have no parent area; they are the top level.
		return db.rawQuery("select * from "+TB_NAME+" where reid='0' order by id;", null);
	}
	/**
	 * 根据区域id获取城市数据
	 * @param pid
	 * @return
	 */
	public Cursor getCitysByPId(String pid){
		return db.rawQuery("select * from "+TB_NAME+" where reid=? order by id;", new String[]{pid});
	}
	/**
	 * 根据区域id获取该区域名称
	 * @param id
	 * @return
	 */
	public Cursor getCityNameById(String id){
		return db.rawQuery("select name from "+TB_NAME+" where id = ?", new String[]{id});
	}
	/**
	 * 根据区域名称获取该区域id信息
	 * @param name
	 * @return
	 */
	public Cursor getCityID(String name){
		// The match is by prefix: "Bei" becomes "Bei%", and rows are returned in table order.
		return db.rawQuery("select * from "+TB_NAME+" where name Like ?", new String[]{name+"%"});	
	}
}

/*
 * Static helpers for files on external storage: getAppSdCardPath joins the storage root with the
 * two directory constants, and the other methods create, measure, copy and delete files by path.
 * Failures come back as false or null, with a printed stack trace where an IOException is caught.
 * createSDFile is the exception and throws instead.
 */
package com.zaltador.oauth.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;

public class SDCardFileUtil {
	/**
	 *  根存储目录
	 */
	public static final String CompFilePath = "examplecorp/"; 
	
	/**
	 * 存放不同应用的存储目录
	 */
	public static final String AppFilePath = "account/";
	
	public static String SDPath(){
		return Environment.getExternalStorageDirectory() + File.separator;
	}
	
	/**
	 * Returns the File whether or not it was newly created; an existing file is left as it is, and
	 * a missing parent directory raises IOException.
	 */
	public static File createSDFile(String filePath) throws IOException{
		File file = new File(filePath);
		file.createNewFile();
		return file;
	}
	
	/**
	 * Returns null only when the directory was missing and could not be created.
	 */
	public static File createSDDir(String dirPath){
		File dir = new File(dirPath);
		if(!dir.exists()){
			return  dir.mkdirs()? dir:null;
		}
		return dir;
	}
	
	public static boolean isFileExist(String filePath){
		File file = new File(filePath);
		return  file.exists();
	}
	
	public static boolean isSdCardExit(){
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	/**
	 * A path that does not exist counts as deleted and returns true.
	 */
	public static boolean deleteFile(String path) {
		File file = new File(path);
		if (file.exists()) {
			boolean b = file.delete();
			return b;
		}
		return true;
	}
	
	public static String getAppSdCardPath(){
		return SDPath()+CompFilePath+AppFilePath;
	}
	
	/**
	 * Sums file lengths recursively. Each subdirectory also adds its own length as reported by
	 * File.length, so the total can exceed the bytes held in regular files.
	 */
	public static long getDirSize(File dir) {
		if (dir == null)
			return 0;
		if (!dir.isDirectory())
			return 0;
		long dirSize = 0;
		File[] files = dir.listFiles();
		for (File file : files) {
			if (file.isFile())
				dirSize += file.length();
			else if (file.isDirectory()) {
				dirSize += file.length();
				dirSize += getDirSize(file);// 递归调用继续统计
			}
		}
		return dirSize;
	}
	
	public static String formatSize(long size){
		// Converts bytes to megabytes with two decimals: 1572864 gives "1.50".
		return new DecimalFormat("0.00").format((size + 0.0) / (1024 * 1024));
	}
	
	
	/**
	 * Overwrites desPath; returns true only after every byte was written and flushed.
	 */
	public static boolean copyFile(String srcPath,String desPath){
		
		FileInputStream istream = null;
		FileOutputStream ostream = null;
		boolean result = false;
		try {
			istream = new FileInputStream(srcPath);
			ostream = new FileOutputStream(desPath);
			
			byte[] buffer = new byte[1024];
			int length;
			
			while ((length = istream.read(buffer)) > 0) {
			    ostream.write(buffer, 0, length);
			}

			ostream.flush();
			result = true;
			
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			 try {
				if (ostream != null) ostream.close();
				if (istream != null) istream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		 }
		return result;
	}
	
	public static boolean copyImageFile(Context context , String path,Bitmap bmp) {
	    FileOutputStream out = null;
	    try {
	        ByteArrayOutputStream baos = new ByteArrayOutputStream();   
	        // Encodes the bitmap at JPEG quality 100 in memory first, then overwrites path with
	        // the result.
	        bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos); 
	        out = new FileOutputStream(path,false);
	        out.write(baos.toByteArray());
            out.flush();
            return true;
	    } catch (java.io.FileNotFoundException e) {
	        e.printStackTrace();
	    } catch (IOException e) {
	       e.printStackTrace();
        }finally {
            try {
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
	    return false;
	}
	
	/**
	 * Works depth-first and stops at the first child that cannot be deleted. It removes dir itself
	 * only if every child went, and returns false for a path that does not exist.
	 */
	public static boolean deleteDirectory(File dir){
		boolean result = false;
		if(dir.exists() || dir.isDirectory()){
			File[] files = dir.listFiles();
			boolean IsSucc = true;
			for(int i=0; i<files.length; i++){
				if(files[i].isFile()){
					IsSucc = deleteFile(files[i].getAbsolutePath());
					if(!IsSucc){
						break;
					}
				}else{
					IsSucc = deleteDirectory(files[i]);
					if(!IsSucc){
						break;
					}
				}
			}
			if(IsSucc){
				result = dir.delete();
			}
		}else{
			return result;
		}
		return result;
	}
}

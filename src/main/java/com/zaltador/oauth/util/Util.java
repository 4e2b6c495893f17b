/*
 * Text helpers for posts, plus resource lookup by reflection. countContentLength measures text
 * after filterHtml strips tags and decodes numeric entities through UnicodeToGBK.
 * getIdByReflection reads ids from the app's generated R classes and caches each class in
 * classMap; getResourceString builds on it.
 */
package com.zaltador.oauth.util;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import java.lang.reflect.Field;
import java.util.HashMap;

public class Util {
	
	public static int countContentLength(String content){
		String text = filterHtml(content);
		String split = "http://";
		int spacesize = split.length();
		int count = 0;
		
		int index = text.indexOf(split, 0);
		while(index!=-1){
			int curSpaceSize = index+spacesize;
			count+=index;
			if(curSpaceSize==text.length()){
				text = text.substring(index);
				break;
			}
			int i = index+spacesize;
			char c = text.charAt(i);//取字符判断
			// A link runs over ASCII letters, digits and _ . ? / % & : = - and stops at the first
			// other character.
			while(c >=65 && c<=90  || c >=97 && c<=122 || c >=48 && c<=57 ||c ==95 ||c == 46 ||c==63 || 
					c==47 || c==37 || c==38 || c==58 || c==61 || c==45){//判断是否是网址
				i++;
				// A link that reaches the end of the text rewinds to its last character and takes
				// one off the count; that kept character adds the one back, so the link still
				// totals 10.
				if(i>=text.length()){
					count--;
					i--;
					break;
				}
				c = text.charAt(i);
			}
			count+=10;//减去网址长度
			text = text.substring(i);
			index = text.indexOf(split,0);
		}
		count += text.length();
		return count;
	}
	
	public static String filterHtml(String aContent){
		// Removes every tag except those whose name starts with br or img, so "<b>hi</b><br>"
		// becomes "hi<br>".
		return UnicodeToGBK(aContent.replaceAll("<(?!br|img)[^>]+>","").trim()).trim();
	}
	
	public static HashMap<String,Class> classMap = new HashMap<String,Class>();
	
	/**
	 * unicode转化为中文
	 * @param str
	 * @return
	 */
	public static String UnicodeToGBK(String str){
        // "A&#66;C" decodes to "ABC". A ';' is consumed only when it ends a decoded reference,
        // and a non-numeric reference is kept as written.
        String[] strs = str.split(";", -1);
        String result = "";
        for(int i = 0; i < strs.length; i++) {
               String sep = i < strs.length - 1 ? ";" : "";
               int spFlag = strs[i].indexOf("&#");
               String subS = strs[i];
               if(spFlag >= 0) {
                     if(spFlag > 0) {
                            String copys = subS.substring(0,spFlag);
                            result += copys;
                            subS = subS.substring(spFlag);
                     }
                     try {
                            // Only decimal references parse, and the number is cast straight to a
                            // char.
                            int n = Integer.parseInt(subS.replace("&#", ""));
                            char abc = (char)n;
                            result += abc;
                     } catch (NumberFormatException e) {
                            result += subS + sep;
                     }
               } else {
                     result += strs[i] + sep;
               }
        }
        return result;
 	}
	
	/**
	 * 读取资源
	 * @param ctx
	 * @param type 资源类型(string,color,id,drawable,layout, menu, anim...)
	 * @param paramName 资源名称
	 * @return
	 */
	public static int getIdByReflection(Context ctx,String type, String paramName){
		int ret = 0;
		try {
			Class temp = null;
			// classMap caches one R inner class per resource type, so the class lookup by name
			// runs once per type.
			if(classMap.containsKey(type)){
				temp = classMap.get(type);
			}
			if(temp==null){
				temp = getReflecClass(ctx,type, paramName);
			}
			Field locationField = temp.getField(paramName);
			// The field is static, so the argument to getInt is ignored. On any failure the method
			// logs, shows a centered toast and returns 0.
			ret = locationField.getInt(paramName);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("getIdByReflection error","-->"+e.getMessage());
			
			Toast toast = Toast.makeText(ctx, "resource not found, "+e.getMessage(), Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 150);
			toast.show();
		}
		return ret;
	}
	
	private static Class getReflecClass(Context ctx,String type,String className) throws ClassNotFoundException{
		String pkg = ctx.getPackageName();
		Class temp = Class.forName(pkg+".R$"+type);
		classMap.put(type, temp);
		return temp;
	}
	public static String getResourceString(Context ctx,String paramName){
		String ret = "";
		try {
			int id = getIdByReflection(ctx, "string", paramName);
			// An id of 0 makes getString throw; the exception lands here and the method returns
			// the error text instead.
			ret = ctx.getResources().getString(id);
		} catch (Exception e) {
			e.printStackTrace();
			ret = "resource not found, "+e.getMessage();
		}
		return ret;
	}
}

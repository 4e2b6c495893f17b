package cn.zaltador.api.common;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class Util {
	
	private static final String TAG = Util.class.getSimpleName();
	private static final boolean DEBUG = true;
	/**
	 * 将含&#数字编码的字符串转为我们可识别的字符串
	 * */
	public static String UnicodeToGBK(String s) {
		// Limit -1 keeps trailing empty pieces. A piece that decodes to a char drops its ';',
		// since that was the entity terminator: "x&#65;y" splits into "x&#65" and "y" and gives
		// "xAy".
		String[] t = s.split(";", -1);
		String r = "";
		for (int i = 0; i < t.length; i++) {
			int j = t[i].indexOf("&#");
			String c = t[i];
			String sep = i < t.length - 1 ? ";" : "";
			if (j >= 0) {
				if (j > 0) {
					String temp = c.substring(0, j);
					r += temp;
					c = c.substring(j);
				}
				// Text after "&#" up to the ';' that is not decimal digits is kept as it is.
				try {
					char ch = (char) Integer.parseInt(c.replace("&#", ""));
					r += ch;
				} catch (NumberFormatException e) {
					r += c + sep;
				}
			} else {
				r += t[i] + sep;
			}
		}
	    return r;
	}
	
	public static int countContentLength(String str) {
		
		str = filterHtml(str);
		int u = "http://".length();
		int index = str.indexOf("http://", 0);
		//没有超级链接
		if (index == -1) return str.length();
		
		int count = 0;
		
		while (index != -1) {
			
			count += index;
			if (index + u == str.length()) {
				str = str.substring(index);
				break;
			}
			char c = str.charAt(index + u);
			int m = u;
			
			while (
					  (c <= 'Z' && c >= 'A') || 
					  (c <= 'z' && c >= 'a') ||
					  (c <= '9' && c >= '0') || c == '_' ||  
					  c == '.' || c == '?' || c == '/' || c == '%' ||
					  c == '&' || c == ':' || c == '='|| c == '-') {
				
				m++;
				if (index + m >= str.length()) {
					// Here the link runs to the end of the text. The step back leaves its last
					// char in str, where the final str.length() counts it, so count-- cancels that
					// char and the link still totals 10.
					m--;
					count--;
					break;
				}
				c = str.charAt(index + m);
			}
			count += 10;
			str = str.substring(index + m);
			index = str.indexOf("http://", 0);
		}
		return (count + str.length());
	}
	
	public static String filterHtml(String str) {
		
		// Removes every tag except those whose text starts with br or img, so <b> goes but <br/>
		// stays.
		String _str = str.replaceAll("<(?!br|img)[^>]+>", "").trim();
		_str = UnicodeToGBK(_str);
		return _str.trim();
	}
	
    public static int getIdByReflection(Context context, String res_type, String res_name) {
        
        int resId = 0;
        
        try {
            Class rClass = Class.forName(context.getPackageName() + ".R$" + res_type);
            // Reads the static int field of the app's generated R$type class. On any failure it
            // logs, shows a toast and returns 0.
            resId = rClass.getField(res_name).getInt(res_name);
        } catch (Exception e) {
            Log.e("ZaltaDorShare Error", e.getMessage());
            Toast tst = Toast.makeText(context, "resource not found, " + e.getMessage(), Toast.LENGTH_SHORT);
            tst.setGravity(17, 0, 150);
            tst.show();
        }
        return resId;
    }
    
    public static String getResourceString(Context context, String res_name) {
        
        String str = "";
        
        try {
            str = context.getResources().getString(getIdByReflection(context, "string", res_name));
        } catch (Exception e) {
            e.printStackTrace();
            str = "resource not found, " + e.getMessage();
        }
        return str;
    }
}

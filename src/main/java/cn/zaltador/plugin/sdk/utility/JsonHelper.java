/*
 * Wraps org.json lookups so a null object, missing key, wrong type or unparsable text gives a
 * fixed default and a log line instead of an exception.
 */
package cn.zaltador.plugin.sdk.utility;

import org.json.JSONObject;

public class JsonHelper {

	public static boolean getJsonBoolean(JSONObject json, String childNode)
	{
		boolean jsonBoolean = false;
		
		try
		{
			jsonBoolean = json.getBoolean(childNode);
		}
		catch(Exception e)
		{
			Tools.myLog("JsonHelper getJsonBoolean Exception.");
		}
		
		return jsonBoolean;
	}
	
	public static int getJsonInt(JSONObject json, String childNode)
	{
		// -9999 is the failure value, so a stored -9999 cannot be told apart from a missing or
		// non-numeric key.
		int jsonInt = -9999;
		
		try
		{
			jsonInt = json.getInt(childNode);
		}
		catch(Exception e)
		{
			Tools.myLog("JsonHelper getJsonStr Exception.");
		}
		
		return jsonInt;
	}
	
	public static String getJsonStr(JSONObject json, String childNode)
	{
		String jsonStr = "";
		
		try
		{
			jsonStr = json.getString(childNode);
		}
		catch(Exception e)
		{
			Tools.myLog("JsonHelper getJsonStr Exception.");
		}
		
		return jsonStr;
	}

	public static JSONObject str2Json(String src)
	{
		// Stays null on unparsable input; passing that null to the getters above yields their
		// defaults.
		JSONObject json = null;
		
		try
		{
			json = new JSONObject(src);
		}
		catch(Exception e)
		{
			Tools.myLog("JsonHelper str2Json Exception.");
		}
		
		return json;
	}
}

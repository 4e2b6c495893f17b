/*
 * Stores and reads string values by key in the "BusCommentState" shared-preferences file opened in
 * private mode (0), so values persist across launches. A key that was never set reads back as the
 * empty string.
 */
package cn.zaltador.metro.comment.util;

import android.content.Context;
import android.content.SharedPreferences;

public class CommentState {
    private Context context;

    public CommentState(Context ctx) {
        this.context = ctx;
    }

    public String getCommentState(String key) {
        SharedPreferences pref = this.context.getSharedPreferences("BusCommentState", 0);
        return pref.getString(key, "");
    }

    public void setCommentState(String key, String value) {
        SharedPreferences.Editor editor = this.context.getSharedPreferences("BusCommentState", 0).edit();
        editor.putString(key, value);
        // commit writes synchronously, so the caller waits until the write finishes; its boolean
        // result is ignored.
        editor.commit();
    }
}

package cn.telrinex.libs.app.common;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Objects kept with Java serialization: in the app's files directory (…ToFile/…FromFile, the app's
 * SaveObjectUtils), or in its cache directory (…ToCache/…FromCache), which the system may clear.
 */
public class SaveObjectUtils {

    private SaveObjectUtils() {
    }

    public static void saveObjectToFile(Context context, String fileName, Object obj) {
        cn.zaltador.metro.main.common.SaveObjectUtils.INSTANCE.saveObjectToFile(context, fileName, obj);
    }

    /**
     * Null when nothing (readable) was saved under that name.
     */
    public static Object getObjectFromFile(Context context, String fileName) {
        return cn.zaltador.metro.main.common.SaveObjectUtils.INSTANCE.getObjectFromFile(context, fileName);
    }

    public static void saveObjToCache(Context context, String fileName, Object obj) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(context.getCacheDir(), fileName)))) {
            out.writeObject(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null when nothing (readable) is cached under that name.
     */
    public static Object getObjectFromCache(Context context, String fileName) {
        File file = new File(context.getCacheDir(), fileName);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}

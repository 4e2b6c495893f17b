/*
 * Saves and loads one Serializable object with Java object streams under a base path; the writer
 * names the file after the object's simple class name, so a reader must pass that same name.
 */
package com.zaltador.oauth.activity.userinfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class SerializeUtil<T extends Serializable> {
	private String path;

	public SerializeUtil(String path) {
		this.path = path;
	}

	@SuppressWarnings("unchecked")
	public T decodeSerializeFromXml(String fileName) {
		T result = null;
		// Base path and file name are joined by plain concatenation; any failure, including a
		// missing file, is printed and yields null.
		try (FileInputStream fis = new FileInputStream(path + fileName);
				ObjectInputStream ois = new ObjectInputStream(fis)) {
			result = (T) ois.readObject();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;

	}

	
	public void serializeToXml(T object) {
		try {
			String fileName = object.getClass().getSimpleName();
			File file = new File(path + fileName);
			if (!file.exists())
				file.createNewFile();
			FileOutputStream fos = new FileOutputStream(file);
			ObjectOutputStream oos = new ObjectOutputStream(fos);
			oos.writeObject(object);
			oos.flush();
			oos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

package cn.zaltador.map.bean;

import java.io.Serializable;

/**
 * A point shown by the map plugin (passed to it in the Intent's "ShowPoints" list).
 */
public class PointBean implements Serializable {
	private static final long serialVersionUID = 1L;
}

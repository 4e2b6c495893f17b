/*
 * Plain holder for one banner's type, text and link. It is read and written only through its
 * getters and setters and has no logic of its own.
 */
package cn.zaltador.metro.banner;

/**
 * 横幅：类型（update 更新 / ad 广告）、文字、链接
 */
public class BannerBean {
	private String type;
	private String content;
	private String url;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}

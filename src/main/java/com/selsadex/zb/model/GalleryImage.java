package com.selsadex.zb.model;

/** One image of an article's gallery ("g" entries of the article JSON: s source, t thumbnail, c caption). */
public class GalleryImage {
	private String source = "";
	private String thumbnail = "";
	private String caption = "";

	public String getSource() { return source; }
	public void setSource(String source) { this.source = source; }
	public String getThumbnail() { return thumbnail; }
	public void setThumbnail(String thumbnail) { this.thumbnail = thumbnail; }
	public String getCaption() { return caption; }
	public void setCaption(String caption) { this.caption = caption; }
}

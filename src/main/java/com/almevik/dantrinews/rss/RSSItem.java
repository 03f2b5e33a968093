/*
 * Holds one article's text fields, filled either by the six-field constructor or left empty and
 * set through setters; only title, link and publish date can be read back.
 */
package com.almevik.dantrinews.rss;

/**
 * One article of a feed, or a saved bookmark.
 */
public class RSSItem {
	private String title;
	private String description;
	private String pubDate;
	private String link;
	private String image;
	private String category;

	/**
	 * Empty item for callers that set title and link themselves, as the bookmark tests do.
	 */
	public RSSItem() {
	}

	public RSSItem(String title, String description, String pubDate, String link, String image, String category) {
		this.title = title;
		this.description = description;
		this.pubDate = pubDate;
		this.link = link;
		this.image = image;
		this.category = category;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getPubDate() {
		return pubDate;
	}
}

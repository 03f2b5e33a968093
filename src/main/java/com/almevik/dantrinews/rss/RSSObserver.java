/*
 * Callback contract through which implementers are handed a list of RSS items.
 */
package com.almevik.dantrinews.rss;

import java.util.List;

public interface RSSObserver {
    public void update(List<RSSItem> items);
}

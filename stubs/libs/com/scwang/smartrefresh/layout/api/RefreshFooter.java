// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): the footer a refresh layout shows
// while loading more. Only used as a type.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter {
}

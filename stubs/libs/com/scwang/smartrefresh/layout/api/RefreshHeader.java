// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): the header a refresh layout shows
// while refreshing. Only used as a type.
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader {
}

// Stand-in for PLDroidPlayer (com.pili.pldroid.player): told the decoded picture size.
package com.pili.pldroid.player;

public interface PLOnVideoSizeChangedListener {
    void onVideoSizeChanged(int width, int height);
}

// Stand-in for PLDroidPlayer (com.pili.pldroid.player): player events; 701 buffering starts, 702 it ends.
package com.pili.pldroid.player;

public interface PLOnInfoListener {
    int MEDIA_INFO_BUFFERING_START = 701;
    int MEDIA_INFO_BUFFERING_END = 702;

    void onInfo(int what, int extra);
}

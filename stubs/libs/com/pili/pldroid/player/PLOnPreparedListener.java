// Stand-in for PLDroidPlayer (com.pili.pldroid.player): told when the stream is ready to play.
package com.pili.pldroid.player;

public interface PLOnPreparedListener {
    void onPrepared(int preparedTime);
}

// Stand-in for PLDroidPlayer (com.pili.pldroid.player): told of a playback error (-2: the player could
// not open the path).
package com.pili.pldroid.player;

public interface PLOnErrorListener {
    int ERROR_CODE_OPEN_FAILED = -2;

    boolean onError(int errorCode);
}

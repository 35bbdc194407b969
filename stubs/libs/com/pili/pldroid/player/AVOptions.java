// Stand-in for PLDroidPlayer (com.pili.pldroid.player.AVOptions): the player's options, kept by name.
package com.pili.pldroid.player;

import java.util.HashMap;
import java.util.Map;

public class AVOptions {
    final Map<String, Integer> integers = new HashMap<>();

    public void setInteger(String key, int value) {
        integers.put(key, value);
    }
}

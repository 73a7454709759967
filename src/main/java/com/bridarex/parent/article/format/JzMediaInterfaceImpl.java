package com.bridarex.parent.article.format;

import cn.jzvd.JZMediaSystem;

/**
 * The app's media engine for the JZ video player (MainActivity and the home feed set it as the
 * player's media interface): plays through android.media.MediaPlayer.
 */
public class JzMediaInterfaceImpl extends JZMediaSystem {
}

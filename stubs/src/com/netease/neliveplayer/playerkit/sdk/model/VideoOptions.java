// Stand-in for the NetEase player kit (com.netease.neliveplayer.playerkit.sdk.model): a plain stand-in that lets the code run.
package com.netease.neliveplayer.playerkit.sdk.model;

/** Settings of one video player. loopCount: 0 plays once, n replays n more times, -1 loops forever. */
public class VideoOptions {
    public int bufferSize;
    public boolean hardwareDecode;
    public VideoBufferStrategy bufferStrategy;
    public int loopCount;
    public boolean isAccurateSeek;
    public DataSourceConfig dataSourceConfig;
}

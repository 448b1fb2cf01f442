// Stand-in for DanmakuFlameMaster 0.9.x (master.flame.danmaku, bilibili/DanmakuFlameMaster), which no Maven registry serves.
package master.flame.danmaku.danmaku.model;

/** Flags that one context shares with all its comments. */
public class GlobalFlagValues {
}

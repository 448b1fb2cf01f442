// Stand-in for DanmakuFlameMaster 0.9.x (master.flame.danmaku, bilibili/DanmakuFlameMaster), which no Maven registry serves.
package master.flame.danmaku.danmaku.loader.android;

import java.io.IOException;
import java.io.InputStream;

import master.flame.danmaku.danmaku.loader.ILoader;
import master.flame.danmaku.danmaku.loader.IllegalDataException;
import master.flame.danmaku.danmaku.parser.IDataSource;

public class DanmakuLoaderFactory {
    /** bilibili's XML comment format. */
    public static final String TAG_BILI = "bili";

    /** @return a loader that hands the stream to the parser as it is, or null for an unknown tag */
    public static ILoader create(String tag) {
        // Only bili is known; the library also has an acfun loader.
        if (!TAG_BILI.equalsIgnoreCase(tag)) return null;
        return new ILoader() {
            private IDataSource<InputStream> mSource;

            @Override
            public IDataSource<?> getDataSource() {
                return mSource;
            }

            @Override
            public void load(final InputStream in) throws IllegalDataException {
                if (in == null) throw new IllegalDataException("no input stream");
                mSource = new IDataSource<InputStream>() {
                    @Override
                    public InputStream data() {
                        return in;
                    }

                    @Override
                    public void release() {
                        try {
                            in.close();
                        } catch (IOException ignored) {
                        }
                    }
                };
            }
        };
    }
}

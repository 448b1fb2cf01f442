/*
 * Turns a bilibili-style XML comment file into a Danmakus collection. parse pulls the <d> elements
 * from the data source's InputStream and splits each p attribute into time, type, size and colour.
 * It builds a danmaku of that type from the context's factory, stamped with the context's global
 * flags and the parser's timer. An exception ends the loop, and the items read up to then are
 * kept.
 */
package com.rennonix.hailive.util;

import android.util.Xml;

import java.io.InputStream;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

import org.xmlpull.v1.XmlPullParser;

/**
 * Reads bilibili's XML comments, {@code <d p="time,type,size,color,...">text</d>} with the time in
 * seconds and the colour as a decimal RGB number, into danmakus.
 */
public class DanmakuParser extends BaseDanmakuParser {

    @Override
    protected Danmakus parse() {
        Danmakus danmakus = new Danmakus();
        // A missing source, or one whose data is not a stream, gives an empty collection rather
        // than an error.
        if (mDataSource == null || !(mDataSource.data() instanceof InputStream)) {
            return danmakus;
        }
        // When no context was set on the parser, a fresh default one supplies the factory and
        // flags.
        DanmakuContext context = mContext != null ? mContext : DanmakuContext.create();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput((InputStream) mDataSource.data(), "UTF-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG || !"d".equals(parser.getName())) {
                    continue;
                }
                String[] values = parser.getAttributeValue(null, "p").split(",");
                BaseDanmaku item = context.mDanmakuFactory.createDanmaku(Integer.parseInt(values[1]));
                // Seconds become milliseconds: "12.5" becomes 12500.
                item.setTime((long) (Float.parseFloat(values[0]) * 1000));
                item.textSize = Float.parseFloat(values[2]);
                // The decimal colour carries no alpha, so opaque alpha is ORed in: 16777215
                // becomes 0xFFFFFFFF, opaque white.
                item.textColor = (int) (0xFF000000L | Long.parseLong(values[3]));
                // nextText reads the element's text and leaves the parser on its end tag.
                item.text = parser.nextText();
                item.flags = context.mGlobalFlagValues;
                item.setTimer(mTimer);
                danmakus.addItem(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return danmakus;
    }
}

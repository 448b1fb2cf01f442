/*
 * Checks that the response converter turns a JSON array into a list of AdvData beans, mapping each
 * field by its JSON name.
 */
package com.rennonix.hailive.net;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.TypeReference;
import com.rennonix.hailive.bean.AdvData;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonResponseConverterTest {

    @Test
    public void parsesTheServersListIntoTypedBeans() throws Exception {
        String json = "[{\"id\":\"7\",\"img\":\"a.png\",\"file_type\":\"2\"},{\"id\":\"8\",\"title\":\"b\"}]";
        // The anonymous TypeReference subclass keeps the full List<AdvData> type, so the converter
        // receives the element type rather than a raw List.
        JsonResponseConverter<List<AdvData>> converter =
                new JsonResponseConverter<>(new TypeReference<List<AdvData>>() {}.getType());

        List<AdvData> ads = converter.convert(ResponseBody.create(MediaType.parse("application/json"), json));

        // The second item lacks img and file_type; only its title is checked.
        assertEquals(2, ads.size());
        assertEquals("a.png", ads.get(0).getImg());
        assertEquals("2", ads.get(0).getFile_type());
        assertEquals("b", ads.get(1).getTitle());
    }
}

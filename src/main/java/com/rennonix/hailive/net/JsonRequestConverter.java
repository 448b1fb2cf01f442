package com.rennonix.hailive.net;

import com.alibaba.fastjson.JSON;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

/**
 * Writes a @Body value as a UTF-8 JSON request body with fastjson.
 */
public class JsonRequestConverter<T> implements Converter<T, RequestBody> {

    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");

    @Override
    public RequestBody convert(T value) throws IOException {
        // The charset in the media type tells the server to read the fastjson text as UTF-8.
        return RequestBody.create(MEDIA_TYPE, JSON.toJSONString(value));
    }
}

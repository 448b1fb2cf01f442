package com.rennonix.hailive.api;

import com.rennonix.hailive.bean.Images;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * 上传
 *
 */
public interface UploadApi {

    /**
     * 上传图片(多)
     *
     * @param pictures 图片集合
     * @return Images
     */
    @Multipart
    @POST("api.php/Upload/images")
    io.reactivex.Observable<Images> uploadImages(@Part List<MultipartBody.Part> pictures);

    /**
     * 上传图片(单)
     *
     * @param pictures 图片集合
     * @return ResponseBody
     */
    @Multipart
    @POST("api.php/Upload/image")
    io.reactivex.Observable<ResponseBody> uploadImage(@Part List<MultipartBody.Part> pictures);

}

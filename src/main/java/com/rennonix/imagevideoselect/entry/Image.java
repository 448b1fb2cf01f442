package com.rennonix.imagevideoselect.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A photo or video on the device. Videos have a duration in ms (photos 0) and may carry a cover as
 * JPEG bytes; a cropped photo carries its crop as JPEG bytes.
 */
public class Image implements Parcelable {

    private String path;
    private long time;
    private String name;
    private long duration;
    private byte[] cropData;
    private byte[] thumbBytes;

    public Image(String path, long time, String name, long duration) {
        this.path = path;
        this.time = time;
        this.name = name;
        this.duration = duration;
    }

    /**
     * The fields must be read in the exact order writeToParcel writes them. Any change to one must
     * be made in both.
     */
    protected Image(Parcel in) {
        path = in.readString();
        time = in.readLong();
        name = in.readString();
        duration = in.readLong();
        // A null array written to the parcel comes back as null, so "not cropped" and "no cover"
        // survive the trip.
        cropData = in.createByteArray();
        thumbBytes = in.createByteArray();
    }

    public String getPath() {
        return path;
    }

    /**
     * When it was added to the device, in ms.
     */
    public long getTime() {
        return time;
    }

    public long getDuration() {
        return duration;
    }

    /**
     * The cropped photo, or null when it was not cropped.
     */
    public byte[] getBytes() {
        return cropData;
    }

    public void setCropData(byte[] cropData) {
        this.cropData = cropData;
    }

    /**
     * The video's chosen cover, or null.
     */
    public byte[] getThumbnailBytes() {
        return thumbBytes;
    }

    public void setThumbBytes(byte[] thumbBytes) {
        this.thumbBytes = thumbBytes;
    }

    @Override
    public String toString() {
        // The byte arrays are left out, so logging an image never prints the JPEG data.
        return "Image{path='" + path + "', time=" + time + ", name='" + name + "', duration=" + duration + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeLong(time);
        dest.writeString(name);
        dest.writeLong(duration);
        dest.writeByteArray(cropData);
        dest.writeByteArray(thumbBytes);
    }

    public static final Creator<Image> CREATOR = new Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel in) {
            return new Image(in);
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };
}

/*
 * Holds one HTTP response body. fastjson maps each named JSON key onto a field, and data and user
 * are kept as raw JSON text. isOk and isSuccess both test status for 200. parseList and
 * parseObject decode the data text into a caller-chosen class each time they are called.
 * parseShopList and parseShopObject first decode data as ShopBase and then decode again from that
 * result. All parse methods catch failures and return an empty list, a default instance or null
 * rather than throwing.
 */
package com.rennonix.hailive.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.rennonix.hailive.bean.mall.ShopBase;

import java.util.ArrayList;
import java.util.List;

/**
 * http 的数组的返回数据 是个String类型
 */
public class HttpResult {

    @JSONField(name = "last_id")
    private String last_id;
    @JSONField(name = "count_comment")
    private int count_comment;
    @JSONField(name = "reminder")
    private int reminder;
    @JSONField(name = "follow")
    private int follow;
    @JSONField(name = "zan")
    private int zan;
    @JSONField(name = "sham_view")
    private int sham_view;

    @JSONField(name = "room_id")
    private long room_id;

    @JSONField(name = "pid")
    private String pid;
    /**
     * data is kept as a String, so one response can be decoded into different types. Each parse
     * call parses the text again.
     */
    @JSONField(name = "data")
    private String data;
    @JSONField(name = "message")
    private String message;
    @JSONField(name = "status")
    private int status;
    /**
     * user is raw JSON text, read through parseUserList.
     */
    @JSONField(name = "user")
    private String user;
    /**
     * The JSON key message_count maps onto a field with a different name, msgCount.
     */
    @JSONField(name = "message_count")
    private MsgCount msgCount;


    public int getCount_comment() {
        return count_comment;
    }

    public String getData() {
        return data;
    }

    public int getFollow() {
        return follow;
    }

    /**
     * An empty or null pid gives -1 through TextUtils.isEmpty, and text that Integer.valueOf
     * rejects also gives -1 after printing a stack trace. "42" gives 42 and "x" gives -1.
     */
    public int getIntPid() {
        try {
            if (TextUtils.isEmpty(getPid())) {
                return -1;
            } else {
                return Integer.valueOf(getPid());
            }
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    public String getLast_id() {
        return last_id;
    }

    public String getMessage() {
        return message;
    }

    public MsgCount getMsgCount() {
        return msgCount;
    }

    public String getPid() {
        return pid;
    }

    public int getReminder() {
        return reminder;
    }


    public long getRoom_id() {
        return room_id;
    }

    public int getSham_view() {
        return sham_view;
    }

    public int getStatus() {
        return status;
    }

    public String getUser() {
        return user;
    }

    public int getZan() {
        return zan;
    }

    /**
     * Only a status of exactly 200 counts. 201 or 0 both return false.
     */
    public boolean isOk() {
        return getStatus() == 200;
    }

    /**
     * Performs the same test as isOk.
     */
    public boolean isSuccess() {
        return getStatus() == 200;
    }

    /**
     * The list starts out empty, so when JSON.parseArray throws, the caller gets that empty list
     * instead of an exception.
     */
    public <E> List<E> parseList(Class<E> clazz) {
        List<E> listT = new ArrayList<>();
        try {
            listT = JSON.parseArray(getData(), clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return listT;
    }

    /**
     * Tries three things in order. First it parses data as the class. If that throws, it falls
     * back to clazz.newInstance(), which needs an accessible no-argument constructor. If that also
     * fails, it returns null.
     */
    public <E> E parseObject(Class<E> clazz) {
        try {
            return JSON.parseObject(getData(), clazz);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                return clazz.newInstance();
            } catch (Exception e2) {
                e.printStackTrace();
            }
        }
        return null;
    }

    // data 先解析为 ShopBase，再解析其中的列表
    public <E> List<E> parseShopList(Class<E> clazz) {
        List<E> listT = new ArrayList<>();
        try {
            listT = parseObject(ShopBase.class).parseList(clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return listT;
    }

    // data 先解析为 ShopBase，再解析其中的对象
    public <E> E parseShopObject(Class<E> clazz) {
        try {
            return parseObject(ShopBase.class).parseObject(clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Parses the user text rather than data. On an exception it returns the empty list created at
     * the start.
     */
    public <E> List<E> parseUserList(Class<E> clazz) {
        List<E> listT = new ArrayList<>();
        try {
            listT = JSON.parseArray(getUser(), clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return listT;
    }


    public void setCount_comment(int count_comment) {
        this.count_comment = count_comment;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }

    public void setLast_id(String last_id) {
        this.last_id = last_id;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMsgCount(MsgCount msgCount) {
        this.msgCount = msgCount;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setReminder(int reminder) {
        this.reminder = reminder;
    }

    public void setRoom_id(long room_id) {
        this.room_id = room_id;
    }

    public void setSham_view(int sham_view) {
        this.sham_view = sham_view;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setZan(int zan) {
        this.zan = zan;
    }

    /**
     * Includes only data, message and status. The counters, pid and room_id are left out.
     */
    @Override
    public String toString() {
        return "HttpResult{" +
                "data='" + data + '\'' +
                ", message='" + message + '\'' +
                ", status=" + status +
                '}';
    }

    /**
     * Filled from the message_count object. Its four counts are public String fields, so they are
     * read directly and not parsed.
     */
    public static class MsgCount {

        public String zan;
        public String comment;
        public String fans;
        public String report;
    }
}

package cn.jiguang.api;

public class BaseLogger {
}

package cn.jiguang.api;

public final class JCoreInterface {
}

/*
 * Tracks one sign task parsed from a URL. fromUri reads the package name, process name and
 * required sign count from query parameters, keeps the full URL and the owning Category, starts
 * the accumulated count at 0 and stamps the creation time. addSignCount then raises the
 * accumulated count, and getSignCount and getSignTimes expose the accumulated and required counts
 * side by side.
 */
package com.melvitec.integralwall.data;

import android.net.Uri;

import java.io.Serializable;
import java.util.Date;

public class SignRecord implements Serializable {
    private String pkgName;
    private String processName;
    /** 签名次数 */
    private int signTimes;
    /** url */
    private String url;
    /** 已累计的签名次数 */
    private int signCount;
    /** 创建时间 */
    private Date signTime;

    private Category category;

    /**
     * Leaves every field at its default: null references, including signTime, and 0 for both
     * counts.
     */
    public SignRecord() {
    }

    public SignRecord(String pkgName, String processName, int signTimes, String url, int signCount, Category category) {
        this.pkgName = pkgName;
        this.processName = processName;
        this.signTimes = signTimes;
        this.url = url;
        this.signCount = signCount;
        // Taken at construction, so this records when the record was built, not when the URL was
        // produced.
        this.signTime = new Date();
        this.category = category;
    }

    /**
     * 解析URL，获取链接属性
     *
     * @param url 链接
     * @param category
     * @return bean
     */
    public static SignRecord fromUri(String url, Category category) {
        // Uri.parse does no validation, and a parameter missing from the URL comes back null. A
        // missing or non-numeric signtimes makes Integer.valueOf throw NumberFormatException, so
        // fromUri fails instead of returning a record. For example,
        // ?pgname=a.b&process_name=a.b:x&signtimes=3 yields pkgName "a.b", processName "a.b:x",
        // signTimes 3 and signCount 0.
        Uri uri = Uri.parse(url);
        return new SignRecord(
                uri.getQueryParameter("pgname"),
                uri.getQueryParameter("process_name"),
                Integer.valueOf(uri.getQueryParameter("signtimes")),
                url, 0, category);
    }

    /**
     * 包名
     */
    public String getPkgName() {
        return pkgName;
    }

    /**
     * 增加签名次数
     *
     * @param count 次数
     */
    public void addSignCount(int count) {
        // No bounds: a negative count lowers the total, and a sum past Integer.MAX_VALUE wraps
        // around to a negative number.
        signCount += count;
    }

    /**
     * 进程名称
     */
    public String getProcessName() {
        return processName;
    }

    /**
     * 链接中的签名次数
     */
    public int getSignTimes() {
        return signTimes;
    }

    /**
     * 链接地址
     */
    public String getUrl() {
        return url;
    }

    /**
     * 已累计的签名次数
     */
    public int getSignCount() {
        return signCount;
    }

    /**
     * 创建时间
     */
    public Date getSignTime() {
        return signTime;
    }

    /**
     * 广告对象
     */
    public Category getCategory() {
        return category;
    }
}

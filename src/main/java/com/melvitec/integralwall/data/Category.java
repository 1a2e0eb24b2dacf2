/*
 * Serializable bean for one ad entry, held entirely as strings. It covers identity and display
 * (id, icon, name, intro, type, sort), a link or an app package to download, invite-sharing text,
 * a points total, and page-level title, icon, subtitle, URL and content. Sizes, sort keys, dates
 * and points are all strings too, so any numeric use needs parsing by the caller. SignRecord keeps
 * a reference to one Category, and Java serialization of a SignRecord works only because this
 * class is Serializable as well.
 */
package com.melvitec.integralwall.data;

import java.io.Serializable;

/**
 * 
 * 广告信息
 *
 */
public class Category implements Serializable {
    /**
     * Page-level fields for a detail page; pageTitle, declared at the end of the field list,
     * belongs to the same group. toString prints none of these five.
     */
    private String pageIcon;
    private String pageUrl;
    private String pageSubtitle;
    private String pageContent;

    /** 广告ID */
    private String cateId;
    /** 广告图标 */
    private String cateIcon;
    /** 广告名称 */
    private String cateName;
    /** 广告介绍 */
    private String cateIntro;
    /** 广告类型 */
    private String cateType;
    /** 排序 */
    private String cateSort;
    /** URL广告链接 */
    private String cateUrl;
    /** 应用广告包大小 */
    private String catePkgSize;
    /** 应用广告包名 */
    private String catePkgName;
    /** 应用广告包路径 */
    private String catePkgPath;
    /** 应用广告APK */
    private String cateApkName;
    /** 应用ID */
    private String appId;
    /** 应用KEY */
    private String appKey;
    /** 有效期 */
    private String expireDate;
    /** 下载URL */
    private String cateDownUrl;
    /** 新浪KEY */
    private String sinaKey;
    /** 新浪URL */
    private String sinaUrl;
    /** 下载排序 */
    private String downSort;
    /** 邀请标题 */
    private String inviteTitle;
    /** 邀请副标题 */
    private String inviteSubtitle;
    /** 邀请内容 */
    private String inviteContent;
    /** 邀请APK链接 */
    private String inviteApkUrl;
    /** 邀请URL */
    private String inviteWebUrl;
    /** 邀请短信 */
    private String inviteSms;
    /** 总积分 */
    private String totalPoints;
    /** 页面标题 */
    private String pageTitle;

    public String getCateId() {
        return cateId;
    }

    /**
     * No checks: a null, empty or duplicate id is stored as given, and nothing here enforces
     * uniqueness across entries.
     */
    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    public String getCateIcon() {
        return cateIcon;
    }

    public void setCateIcon(String cateIcon) {
        this.cateIcon = cateIcon;
    }

    public String getCateName() {
        return cateName;
    }

    public void setCateName(String cateName) {
        this.cateName = cateName;
    }

    public String getCateIntro() {
        return cateIntro;
    }

    public void setCateIntro(String cateIntro) {
        this.cateIntro = cateIntro;
    }

    public String getCateType() {
        return cateType;
    }

    public void setCateType(String cateType) {
        this.cateType = cateType;
    }

    /**
     * The sort value stays a string, so sorting on it directly compares characters: "10" comes
     * before "9" unless the value is parsed to a number first.
     */
    public String getCateSort() {
        return cateSort;
    }

    public void setCateSort(String cateSort) {
        this.cateSort = cateSort;
    }

    public String getCateUrl() {
        return cateUrl;
    }

    public void setCateUrl(String cateUrl) {
        this.cateUrl = cateUrl;
    }

    public String getCatePkgName() {
        return catePkgName;
    }

    public void setCatePkgName(String catePkgName) {
        this.catePkgName = catePkgName;
    }

    public String getCateApkName() {
        return cateApkName;
    }

    public void setCateApkName(String cateApkName) {
        this.cateApkName = cateApkName;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getCateDownUrl() {
        return cateDownUrl;
    }

    public void setCateDownUrl(String cateDownUrl) {
        this.cateDownUrl = cateDownUrl;
    }

    public String getInviteSubtitle() {
        return inviteSubtitle;
    }

    public void setInviteTitle(String inviteTitle) {
        this.inviteTitle = inviteTitle;
    }

    public String getInviteContent() {
        return inviteContent;
    }

    public void setInviteSubtitle(String inviteSubtitle) {
        this.inviteSubtitle = inviteSubtitle;
    }

    public String getInviteApkUrl() {
        return inviteApkUrl;
    }

    public void setInviteContent(String inviteContent) {
        this.inviteContent = inviteContent;
    }

    /**
     * Returned exactly as stored; no unit or number format is enforced, so a caller must parse it
     * with care and allow for null.
     */
    public String getCatePkgSize() {
        return catePkgSize;
    }

    public void setInviteApkUrl(String inviteApkUrl) {
        this.inviteApkUrl = inviteApkUrl;
    }

    /**
     * The points total is text, unlike the Float points in AccountInfo, so convert it before any
     * arithmetic and expect null if it was never set.
     */
    public String getTotalPoints() {
        return totalPoints;
    }

    public void setCatePkgSize(String catePkgSize) {
        this.catePkgSize = catePkgSize;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public void setTotalPoints(String totalPoints) {
        this.totalPoints = totalPoints;
    }

    /**
     * Part of the page group declared at the top of the class, even though the field itself sits
     * at the end of the ad fields.
     */
    public String getPageTitle() {
        return pageTitle;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public String getPageSubtitle() {
        return pageSubtitle;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public String getPageIcon() {
        return pageIcon;
    }

    public void setPageSubtitle(String pageSubtitle) {
        this.pageSubtitle = pageSubtitle;
    }

    public String getPageContent() {
        return pageContent;
    }

    public void setPageIcon(String pageIcon) {
        this.pageIcon = pageIcon;
    }

    public void setPageContent(String pageContent) {
        this.pageContent = pageContent;
    }

    @Override
    public String toString() {
        // Builds a one-line dump of the ad, download, key, invite and points fields. Several
        // labels (cateapkname, catedownurl, invite_title and others) differ from the field names,
        // so search a log for those labels rather than the Java names. None of the page fields are
        // included.
        return "Category [cateId=" + cateId + ", cateIcon=" + cateIcon
                + ", cateName=" + cateName + ", cateIntro=" + cateIntro
                + ", cateType=" + cateType + ", cateSort=" + cateSort
                + ", cateUrl=" + cateUrl + ", catePkgSize=" + catePkgSize
                + ", catePkgName=" + catePkgName + ", catePkgPath="
                + catePkgPath + ", cateapkname=" + cateApkName + ", appId="
                + appId + ", appKey=" + appKey + ", expireDate=" + expireDate
                + ", catedownurl=" + cateDownUrl + ", sinakey=" + sinaKey
                + ", sinaurl=" + sinaUrl + ", downsort=" + downSort
                + ", invite_title=" + inviteTitle + ", invite_subtitle="
                + inviteSubtitle + ", invite_content=" + inviteContent
                + ", invite_apkurl=" + inviteApkUrl + ", invite_weburl="
                + inviteWebUrl + ", invite_sms=" + inviteSms
                + ", totalPoints=" + totalPoints + "]";
    }
}

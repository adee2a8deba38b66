/*
 * Holds the backend address pieces, the endpoints built from them, and the per-channel privacy
 * policy and user agreement links that ChannelUtil chooses between.
 */
package com.welsalia.comm.net;

public class Url {
    public static String API_SCHEMA = "https";
    public static String API_DOMAIN = "backend.example";
    public static int API_PORT = 8000;
    /**
     * Built once when the class loads, from schema, domain and port, with a trailing slash.
     * Reassigning API_SCHEMA, API_DOMAIN or API_PORT later leaves headUrl and the endpoints
     * unchanged.
     */
    private static String headUrl = API_SCHEMA + "://" + API_DOMAIN + ":" + API_PORT + "/";


    /**
     * Empty, so the "test" channel gets the same "" result that ChannelUtil gives for an unknown
     * channel; testUserUlr below works the same way.
     */
    public static String testPrivacyUrl = "";
    public static String vivoPrivacyUrl = "http://docs.example:8080/#/news/privacy_policy/vivo/32";
    public static String qqPrivacyUrl = "http://docs.example:8080/#/news/privacy_policy/qq/89";
    public static String oppoPrivacyUrl = "http://docs.example:8080/#/news/privacy_policy/oppo/85";
    public static String huaweiPrivacyUrl = "http://docs.example:8080/#/news/privacy_policy/huawei/30";
    public static String xiaomiPrivacyUrl = "http://docs.example:8080/#/news/privacy_policy/xiaomi/87";

    public static String testUserUlr = "";
    public static String vivoUserUlr = "http://docs.example:8080/#/news/user_agreement/vivo/33";
    public static String qqUserUlr = "http://docs.example:8080/#/news/user_agreement/qq/90";
    public static String oppoUserUlr = "http://docs.example:8080/#/news/user_agreement/oppo/86";
    public static String huaweiUserUlr = "http://docs.example:8080/#/news/user_agreement/huawei/31";
    public static String xiaomiUserUlr = "http://docs.example:8080/#/news/user_agreement/xiaomi/88";



    /**
     * Also fixed at class load: the path has no leading slash because headUrl already ends with
     * one.
     */
    public static String feedbackUrl = headUrl + "api/app_opinion_feedback/app";
    public static String adUrl=  headUrl + "api/app/ad_op/info";
}

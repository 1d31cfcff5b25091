/*
 * Keeps the service endpoint addresses as public string constants for the advert, incentive, event
 * and CDN hosts.
 */
package com.zj.zjsdkplug.core.config;

/**
 * API相关的所有urls
 */
public class ApiUrls {
    public static final String baseUrl = "https://advert.sdkhost.example";
    /**
     * Spells out baseUrl's host instead of being built from baseUrl.
     */
    public static final String initUrl = "https://advert.sdkhost.example/api/app/init";
    /**
     * Format pattern: String.format fills the %s with a name to form the address of one encrypted
     * JSON file.
     */
    public static final String encryptedJsonUrl = "https://sdk.cdnhost.example/sdk-json-encrypt/%s.json";
    public static final String adQueryUrl = "https://advert.sdkhost.example/api/app/adquery";
    public static final String incentiveTradeUrl = "https://incentive.sdkhost.example/api/sdk/incentive/trade";
    public static final String incentiveUrl = "https://incentive.sdkhost.example/api/sdk/incentive";
    public static final String eventUrl = "https://events.sdkhost.example/api/app/event";
}

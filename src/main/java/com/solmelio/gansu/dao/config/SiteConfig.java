/*
 * Returns a fixed absolute address, so HttpRequest uses it without the base.
 */
package com.solmelio.gansu.dao.config;

public class SiteConfig {

    public static String getSiteJsonUrl() {
        return "https://portal.example/json/config/site.sitejson";
    }
}

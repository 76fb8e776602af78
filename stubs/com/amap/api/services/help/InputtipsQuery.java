package com.amap.api.services.help;

/**
 * Stand-in for the AMap search SDK (com.amap.api:search answers from AMap's servers): what to
 * look up, and in which city.
 */
public class InputtipsQuery {

    final String keyword;
    final String city;
    boolean cityLimit;

    public InputtipsQuery(String keyword, String city) {
        this.keyword = keyword;
        this.city = city;
    }

    /** True keeps the tips to the query's city. */
    public void setCityLimit(boolean cityLimit) {
        this.cityLimit = cityLimit;
    }
}

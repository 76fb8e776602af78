package com.amap.api.services.route;

import java.util.List;

/**
 * Stand-in for the AMap search SDK (com.amap.api:search answers from AMap's servers): one
 * DistanceItem per origin of the query, in the query's order.
 */
public class DistanceResult {

    private final List<DistanceItem> mDistanceResults;

    DistanceResult(List<DistanceItem> distanceResults) {
        mDistanceResults = distanceResults;
    }

    public List<DistanceItem> getDistanceResults() {
        return mDistanceResults;
    }
}

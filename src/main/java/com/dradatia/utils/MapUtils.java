/*
 * Static map helpers that check whether a navigation app is installed, format and compute
 * distances through the AMap SDK, and send a destination to the Baidu or AMap navigation app.
 * goLocation uses isAvilible to pick the app. For Baidu it first converts the coordinates through
 * a web request and builds the navigation URI inside that asynchronous callback. For AMap it
 * builds the URI directly. Route distance also arrives asynchronously, through OnDistanceResult.
 */
package com.dradatia.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DistanceItem;
import com.amap.api.services.route.DistanceResult;
import com.amap.api.services.route.DistanceSearch;
import com.dradatia.parking.BaseApplication;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MapUtils {
    /**
     * 判断手机是否安装指定包名的应用
     */
    public static boolean isAvilible(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        // Lists every installed package and checks for an exact package-name match; a null list
        // gives false.
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        List<String> pName = new ArrayList<String>();
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                pName.add(pinfo.get(i).packageName);
            }
        }

        return pName.contains(packageName);
    }

    /**
     * 处理距离
     */
    public static String machiningDistanceUseShow(int distance) {
        // 1000 or less prints whole meters, so exactly 1000 gives "1000米". Above that the value is
        // kilometers with one decimal: 2345 becomes 2.345 and prints as "2.3千米".
        if (distance > 1000) {
            return new DecimalFormat("#.0").format(distance/1000f) + "千米";
        } else {
            return distance + "米";
        }
    }

    /**
     * 返回路径距离
     */
    public static void calcMyGotoParkDistance(double q_latitude, double q_longitude,
                                              double p_latitude, double p_longitude,
                                              OnDistanceResult onDistanceResult) {
        DistanceSearch distanceSearch = new DistanceSearch(BaseApplication.getAppContext());
        // Only the first item's distance is reported, cast to int. If the result list is null or
        // empty, the callback is never invoked.
        distanceSearch.setDistanceSearchListener((DistanceResult distanceResult, int rCode) -> {
            List<DistanceItem> distanceResults = distanceResult.getDistanceResults();
            if (distanceResults != null && distanceResults.size() > 0) {
                onDistanceResult.distanceResult((int) distanceResults.get(0).getDistance());
            }
        });
        //起点的集合
        List<LatLonPoint> latLonPoints = new ArrayList<>();
        LatLonPoint origin = new LatLonPoint(q_latitude, q_longitude);
        LatLonPoint destination = new LatLonPoint(p_latitude, p_longitude);
        // Only the origin goes into the origins list, so the first result item belongs to it.
        latLonPoints.add(origin);
        DistanceSearch.DistanceQuery distanceQuery = new DistanceSearch.DistanceQuery();
        //设置起点经纬度
        distanceQuery.setOrigins(latLonPoints);
        //设置终点经纬度
        distanceQuery.setDestination(destination);
        //设置计算方式 1->驾车
        distanceQuery.setType(1);
        //开始异步计算
        distanceSearch.calculateRouteDistanceAsyn(distanceQuery);
    }

    /**
     * 直线距离
     */
    public static float calcLineDistance(double q_latitude, double q_longitude,
                                         double p_latitude, double p_longitude) {
        // LatLng takes latitude first, then longitude. The result is the straight-line distance
        // between the points, not a route distance.
        return AMapUtils.calculateLineDistance(new LatLng(q_latitude, q_longitude),
                new LatLng(p_latitude, p_longitude));
    }

    /**
     * 去高德或者百度
     */
    public static void goLocation(Context context, String type,
                                  double parkLong, double parkLat, String parkingName) {
        // The installed check runs first, and type must equal "baiDu" or "gaoDe" exactly. A
        // matching type whose app is not installed falls through to the final toast.
        if (isAvilible(context, "com.baidu.BaiduMap") && "baiDu".equals(type)) {//传入指定应用包名
            // 将高德坐标转成百度坐标
            RequestParams requestParams = new RequestParams("http://api.map.baidu.com/geoconv/v1/");
            // The coordinates are sent as longitude,latitude.
            requestParams.addQueryStringParameter("coords", parkLong + "," + parkLat);

            requestParams.addQueryStringParameter("ak", "YOUR_BAIDU_AK");
            requestParams.addQueryStringParameter("from", "3");
            requestParams.addQueryStringParameter("to", "5");

            // Navigation starts only in onSuccess. onError and onCancelled do nothing, so a failed
            // conversion request shows no message.
            x.http().get(requestParams, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        JSONArray jsonArray = jsonObject.getJSONArray("result");
                        // Takes the first converted point from the result array; getJSONArray
                        // throws if the key is absent, which is handled by the catch below.
                        JSONObject point = jsonArray.getJSONObject(0);
                        StringBuffer stringBuffer = new StringBuffer();
                        // The Baidu URI takes latitude before longitude, so y is appended before
                        // x. parkingName is encoded, so its & # | can't split the query.
                        stringBuffer.append("baidumap://map/direction?destination=name:")
                                .append(Uri.encode(parkingName)).append("|latlng:")
                                .append(point.getString("y")).append(",")
                                .append(point.getString("x")).append("&mode=driving");
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(stringBuffer.toString()));
                        intent.setPackage("com.baidu.BaiduMap");
                        context.startActivity(intent); //启动调用

                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A response that cannot be parsed ends with this toast instead of opening
                        // the map.
                        Toast.makeText(context, "导航失败，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {
                }

                @Override
                public void onFinished() {
                }
            });

        } else if (isAvilible(context, "com.autonavi.minimap") && "gaoDe".equals(type)) {
            StringBuffer stringBuffer = new StringBuffer();
            // The AMap URI takes latitude and longitude as separate dlat and dlon parameters. The
            // name is URI-encoded, and the start is the fixed text 我的位置.
            stringBuffer.append("amapuri://route/plan/?sname=我的位置&dlat=")
                    .append(parkLat).append("&dlon=")
                    .append(parkLong).append("&dname=")
                    .append(Uri.encode(parkingName)).append("&dev=0&t=0");
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(stringBuffer.toString()));
            intent.setPackage("com.autonavi.minimap");
            context.startActivity(intent); //启动高德地图
        } else {
            // Reached when the matching app is not installed or when type is neither "baiDu" nor
            // "gaoDe".
            Toast.makeText(context, "您还没有安装该地图", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Receives the route distance as an int, taken from the first DistanceItem.
     */
    public interface OnDistanceResult {
        void distanceResult(int distance);
    }
}

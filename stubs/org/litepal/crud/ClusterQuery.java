package org.litepal.crud;

import java.util.List;

/**
 * Stand-in for LitePal 1.x's query (org.litepal.android:core is not served on Maven Central): the
 * condition of DataSupport.where (SQL with ? placeholders and their values), run by find.
 */
public class ClusterQuery {

    private final String mWhere;
    private final String[] mArgs;

    ClusterQuery(String where, String[] args) {
        mWhere = where;
        mArgs = args;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return DataSupport.query(modelClass, mWhere, mArgs);
    }
}

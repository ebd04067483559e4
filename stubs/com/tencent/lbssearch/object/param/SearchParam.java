// Replacement for the Tencent place search service, which cannot be had here: it answers from a place data file.
package com.tencent.lbssearch.object.param;

public class SearchParam {
    public String keyword;
    public Region region;
    public int pageSize = 10;

    public static class Region {
        public final String city;

        public Region(String city) {
            this.city = city;
        }
    }

    public SearchParam keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public SearchParam boundary(Region region) {
        this.region = region;
        return this;
    }

    /**
     * Hits come in the order of the place data.
     */
    public SearchParam orderby(boolean byDistance) {
        return this;
    }

    public SearchParam pageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public boolean checkParams() {
        return keyword != null && !keyword.isEmpty() && region != null;
    }
}

/*
 * An Event that carries a page number. The page is set from pgNum by the three-argument
 * constructor and is 0 with the no-argument one.
 */
package com.galnovan.android.mvc.message;

import com.privetix.framework.mvc.core.Event;

/**
 * 需要分页的请求封装
 */

public class PagedRequest extends Event {

    private int page = 0;
    private int pageSize = 0;

    public PagedRequest(){}

    /**
     * pgNum is stored as given, with no range check.
     */
    public PagedRequest(String name, int pgNum, Object userObject) {
        super(name, userObject);
        page = pgNum;
    }

    public int getPage() {
        return page;
    }
}

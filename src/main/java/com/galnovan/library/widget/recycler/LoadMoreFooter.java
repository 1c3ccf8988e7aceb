/*
 * Footer contract: setStatus takes one of the four state constants, and setTipsIDLE sets the
 * idle-state text.
 */
package com.galnovan.library.widget.recycler;

public interface LoadMoreFooter {

    int LOAD_TYPE_STATE = 1;

    int SUCCESS_TYPE_STATE = 2;

    int FAL_TYPE_STATE = 3;

    int IDLE_TYPE_STATE = 0;

    void setStatus(int state);

    /**
     * 不显示label提示语改变，可以设置此值作为显示内容
     *
     * @param tips
     */
    void setTipsIDLE(String tips);

}

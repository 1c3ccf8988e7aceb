/*
 * Shared danmaku settings with public defaults; getInstance creates one instance on its first call
 * and returns that same instance afterwards.
 */
package com.galnovan.lmdanmuijkplayer.lmijkplayer.domian;

public class DanmuConfig {

    public boolean enabled = false;
    public int alignment = 0;
    public int speed = 0;
    private int textSize = 80;
    private int textColor = 0xFFFFFFFF;
    private int strokeColor = 0xFFFFFFFF;

    private static DanmuConfig instance;

    public static DanmuConfig getInstance(){
        if(instance == null){
            instance = new DanmuConfig();
        }
        return instance;
    }

}

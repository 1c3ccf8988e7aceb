/*
 * Java front for a native recording library, with every recording operation a native call. Using
 * the class loads the shared library, and the first getInstance() creates the single instance and
 * its native side. Callers configure it through the setters, then reset and prepare, fetch the
 * Surface and drive start, pause, resume and stop.
 */
package com.privetix.paidashicore.recorder.lollipop.screenrecord;

import android.view.Surface;

import com.privetix.paidashi.media.PathProvider;

/*
 * UI线程通过JNI设置多媒体参数，并启动底层MediaRecord服务。
 */
public class MediaRecorderNew {
    private class Placeholder {}

    private final static String TAG = MediaRecorderNew.class.getName();
    private static Placeholder placeholder = null;

    static {
        // Runs once, when the class is first used; if the library is missing at that path,
        // System.load throws UnsatisfiedLinkError and the class fails to initialise.
        System.load(PathProvider.getInstance().getNativeLibDir() + "/libmediarecord.so");
    }

    private MediaRecorderNew() {
        // The constructor is private, so this native setup runs only through SingletonHolder.
        nativeSetup();
    }

    @Override
    protected void finalize() {
        nativeFinalize();
    }

    private long nativeContext = 0;

    private static class SingletonHolder {
        /**
         * The holder is initialised on first access to INSTANCE, so the instance is created lazily
         * and once, with the JVM's class-initialisation lock guarding concurrent first calls.
         */
        static final MediaRecorderNew INSTANCE = new MediaRecorderNew();
    }

    //单例模式
    public static MediaRecorderNew getInstance() {
        return SingletonHolder.INSTANCE;
    }

    // 1.设置输出文件路径到底层
    public native void setOutputFile(String path)
            throws IllegalStateException, IllegalArgumentException;

    // 2.设置包名到底层
    public native void setPackageName(String packageName)
            throws IllegalStateException, IllegalArgumentException;

    // 3.配置录屏参数
    //(1)视频尺寸
    public native void setVideoSize(int width, int height)
            throws IllegalStateException, IllegalArgumentException;

    //(2)帧率
    public native void setVideoFrameRate(int rate)
            throws IllegalStateException, IllegalArgumentException;

    //(3)比特率
    public native void setVideoEncodingBitRate(int bitRate)
            throws IllegalStateException, IllegalArgumentException;

    //(4)音频采样率
    public native void setAudioSamplingRate(int rate)
            throws IllegalStateException, IllegalArgumentException;

    //(5)声道数
    public native void setAudioChannels(int numChannels)
            throws IllegalStateException, IllegalArgumentException;

    //(6)音频码率
    public native void setAudioEncodingBitRate(int bitRate)
            throws IllegalStateException, IllegalArgumentException;

    //(7)设置水印
    public native void setWaterMark(String path)
            throws IllegalStateException, IllegalArgumentException;
    
    /**
     * IllegalStateException is unchecked, so the throws clauses on these native methods do not
     * force callers to catch it.
     */
    public native void enableScreenRecord(boolean enableScreenRecord) throws IllegalStateException;

    public native void enableAudioRecord(boolean enableAudioRecord) throws IllegalStateException;

    // 4.根据配置初始化底层录屏服务
    public native void reset() throws IllegalStateException;

    public native void prepare() throws IllegalStateException;

    //5.获取录屏用的surface
    public native Surface getSurface() throws IllegalStateException;

    //6.启动、暂停、恢复、停止录制
    public native void start() throws IllegalStateException;

    public native void pause() throws IllegalStateException;

    public native void resume() throws IllegalStateException;

    public native void stop() throws IllegalStateException;

    private native final void nativeSetup();

    private native final void nativeFinalize();
}

/*
 * Shows Android camera preview frames on a SurfaceView. Native methods convert each frame into an
 * RGBA buffer and can flip it, the result is drawn through two alternating bitmaps, and a copy
 * goes to an optional PreviewFrameListener. The surface callbacks drive the lifecycle:
 * surfaceChanged calls startPreview, which sizes the buffers and registers this view as the
 * buffered preview callback, and surfaceDestroyed stops the preview and recycles the bitmaps.
 * setCamera must supply a camera before the surface changes, or initialization fails. A shared
 * CameraState flag keeps the preview from being started twice.
 */
package com.privetix.paidashi.media;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.privetix.paidashi.conv.CameraState;
import com.privetix.paidashi.conv.FocusRingOverlay;

import java.io.IOException;
import java.util.List;

public class CameraView extends SurfaceView implements Camera.PreviewCallback,
		SurfaceHolder.Callback {

	private Bitmap[] frameBitmaps; // 存储2份frame的bitmap,双缓冲
	private byte[] rgbBuffer;
	private byte[] convertBuffer;
	/**
	 * Index of the bitmap the next frame is decoded into; it alternates between 0 and 1, and
	 * drawing uses 1 - bufferIndex, the last complete frame.
	 */
	private int bufferIndex;

	private Bitmap overlayBitmap;
	private boolean overlayEnabled;
	private FocusRingOverlay overlay;

	private int drawMode; // 绘制状态 1:直接绘制到Surface 2:在draw中绘制
	/**
	 * Used only to wake a thread waiting on it when a frame arrives after the preview has stopped.
	 */
	private Object lock = new Object();

	private int previewWidth;
	private int previewHeight;
	private int maxWidth;
	private int maxHeight;

	private int effect; // 滤镜

	private Camera camera;

	private PreviewFrameListener previewCallback;// 对外回调接口

	private byte[] callbackBuffer;
	private boolean surfaceReady;// creates标志
	private int cameraFlag;// 摄像头标志
	private Context context;

	private boolean cameraReady;
	/**
	 * Destination rectangle that frame bitmaps are scaled into; it stays 0,0,0,0 until
	 * setMaxFrameSize is called.
	 */
	private Rect targetRect = new Rect();
	private boolean previewRunning;

	static {
		// Loads the native library behind decode2, flipImage, flipImage2 and colorConvert when the
		// class is first initialized; a load failure makes class initialization fail.
		System.load(PathProvider.getInstance().getNativeLibDir() + "/libeu.so");
	}

	/**
	 * Only FLIPPED changes behaviour; any other value, DIRECT included, takes the unflipped path.
	 */
	public static final class CameraFlag {
		public static int FLIPPED = 1;
		public static int DIRECT = 2;
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		Log.d("CameraView", "call surfaceChanged event");
		// Runs on every surface size or format change; buffers are re-checked each time, but
		// camera.startPreview runs only when CameraState reports no preview.
		startPreview();
	}

	public void surfaceCreated(SurfaceHolder holder) {
		this.surfaceReady = true;
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		Log.d("CameraView", "call surfaceDestroyed event");
		
		surfaceReady = false;
		// The preview is stopped and the bitmaps recycled here, while the surface is going away.
		stopPreview();
	}

	/**
	 * 这里设置cameraview的宽高
	 * 
	 * @param maxWidth
	 * @param maxHeight
	 */
	public void setMaxFrameSize(int maxWidth, int maxHeight) {
		this.maxWidth = maxWidth;
		this.maxHeight = maxHeight;
		targetRect.set(0, 0, maxWidth, this.maxHeight);
		Log.d("CameraView", "set maxWidth: " + this.maxWidth
				+ " maxHeight:" + this.maxHeight);
	}

	/**
	 * 设置了最大帧尺寸时，以它作为测量尺寸
	 */
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Only a positive width and height both override the size measured by the superclass.
		if (maxWidth > 0 && maxHeight > 0) {
			setMeasuredDimension(maxWidth, maxHeight);
		}
	}

	public void draw(Canvas canvas) {
		if (this.effect == 0)// 没有滤镜
		{
			super.draw(canvas);
		} else {
			if (drawMode == 2 && frameBitmaps != null) {
				// Example: a frame decoded into bitmap 0 turns bufferIndex to 1, so this draws
				// bitmap 1 - 1 = 0, the newest frame.
				int index = 1 - bufferIndex;//双缓冲
				canvas.drawBitmap(frameBitmaps[index], null, 
						targetRect, null);
			} else {
				super.draw(canvas);
			}
		}

		if (this.overlayEnabled) {
			// The overlay is painted after the frame in every effect mode.
			this.overlay.draw(canvas);
		}
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		// After stopPreview, a late frame wakes any waiter and returns without re-queueing the
		// buffer, so buffered callbacks stop here.
		if (!previewRunning) {
			synchronized (lock) {
				lock.notify();
			}
			return;
		}

		if (effect != 0) {
			// colorConvert runs only for effect 0 or for camera-side effects of 51 and up; effects
			// 1 to 50 skip it.
			if (effect >= 51) {
				colorConvert(data, rgbBuffer, previewWidth, previewHeight, 2);
			}
		} else {
			colorConvert(data, rgbBuffer, previewWidth, previewHeight, 2);
		}

		// Flips the RGBA buffer in place, so both the drawn frame and the listener copy are
		// affected.
		if (this.cameraFlag == CameraFlag.FLIPPED) {
			flipImage(rgbBuffer, previewWidth, previewHeight, 1);
		}

		processFrame(rgbBuffer);

		// Returns the single callback buffer to the camera; with buffered callbacks no further
		// frame arrives until this happens.
		if (this.camera != null) {
			this.camera.addCallbackBuffer(callbackBuffer);
		}
	}

	private void processFrame(byte[] rawdata) {
		if (frameBitmaps != null) {
			if (drawMode == 1) {
				decode2(frameBitmaps[bufferIndex], rawdata);
				// The index flips after decoding, so renderToSurface draws the bitmap that was
				// just filled.
				bufferIndex = 1 - bufferIndex;
				renderToSurface();
			} else {
				if (effect != 0) {
					decode2(frameBitmaps[bufferIndex], rawdata);
					bufferIndex = 1 - bufferIndex;
					invalidate();
				} else if (overlayEnabled) {
					invalidate();
				}
			}
		}

		// Sized like the RGBA buffer, previewWidth * previewHeight * 4 bytes.
		if (previewCallback != null && convertBuffer == null) {
			convertBuffer = new byte[rawdata.length];
		}

		if (previewCallback != null && convertBuffer != null) {
			if (cameraFlag == CameraFlag.FLIPPED) {
				flipImage2(rawdata, convertBuffer,
						previewWidth, previewHeight, 0);
			} else {
				System.arraycopy(rawdata, 0, convertBuffer, 0, rawdata.length);
			}
			previewCallback.onFrame(convertBuffer);
			// The buffer goes to the listener once and is then dropped, so each later frame gets
			// a fresh buffer.
			convertBuffer = null;
		}
	}

	private void renderToSurface() {
		if (overlayBitmap == null) {
			return;
		}

		Canvas canvas = getHolder().lockCanvas();
		if (canvas != null) {
			// Clears the previous contents before drawing, because this path bypasses the view's
			// own draw.
			canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
			int index = 1 - bufferIndex;
			canvas.drawBitmap(frameBitmaps[index], null, 
					targetRect, null);
			if (overlayEnabled) {
				this.overlay.draw(canvas);
			}
			getHolder().unlockCanvasAndPost(canvas);
		}
	}

	public void setPreviewCallback(PreviewFrameListener listener) {
		this.previewCallback = listener;
	}

	public void setEffect(int proc) {
		// Without a camera the call does nothing, and the previous effect stays in place.
		if (camera != null) {
			this.effect = proc;

			if (proc < 51) {//自定义的滤镜在这个地方进行处理，这样只是处理了自定义滤镜跟原始帧数据的转换关系。
				Camera.Parameters params = camera.getParameters();
				params.setColorEffect(android.hardware.Camera.Parameters.EFFECT_NONE);

				try {
					camera.setParameters(params);
				} catch (Exception exp) {
				}
			} 
			else {
				// System effect
				setSystemEffect(proc);
			}
			invalidate();
		}
	}

	private void setSystemEffect(int proc) {
		Camera.Parameters params = camera.getParameters();
		List<String> effects = params.getSupportedColorEffects();
		// Nothing is applied unless the device lists the negative effect; only 51 maps to it, and
		// other values re-apply the current parameters.
		if (effects != null && effects.contains(android.hardware.Camera.Parameters.EFFECT_NEGATIVE)) {
			switch (proc) {
			case 51:
				params.setColorEffect(android.hardware.Camera.Parameters.EFFECT_NEGATIVE);
				break;
			}

			try {
				camera.setParameters(params);
			} catch (Exception exp) {
				// eat exception
			}
		}
	}

	public void setCamera(Camera camera) {
		Log.v("CameraView.setCamera",
				"=" + String.valueOf(camera != null));
		// When a camera is cleared, the old one is detached from this view's callback and display
		// first; it is neither stopped nor released.
		if (camera == null && this.camera != null) {
			this.camera.setPreviewCallbackWithBuffer(null);
			try {
				this.camera.setPreviewDisplay(null);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		this.camera = camera;
	}

	private boolean initCameraParameters() {
		boolean success = false;
		if (camera != null) {
			Log.d("CameraView","initCameraParameters...");
			Camera.Parameters params = null;
			try {
				params = camera.getParameters();
			} catch (Exception exp) {
				return success;
			}

			if (params.getPreviewSize() != null) {
				this.previewWidth = params.getPreviewSize().width;
				this.previewHeight = params.getPreviewSize().height;

				// Example: a 640x480 preview in a 12-bit-per-pixel format needs 640 * 480 * 12 / 8
				// = 460800 bytes.
				final int nPreviewBufSize = this.previewWidth
						* this.previewHeight
						* ImageFormat.getBitsPerPixel(params.getPreviewFormat())
						/ 8;

				// Existing buffers are reused only while their size still matches the preview
				// size.
				if (callbackBuffer == null || callbackBuffer.length != nPreviewBufSize) {
					callbackBuffer = new byte[nPreviewBufSize];
				}

				// The buffer is queued before the callback is registered, so the first frame has
				// somewhere to go.
				camera.addCallbackBuffer(callbackBuffer);
				camera.setPreviewCallbackWithBuffer(this);

				// Four bytes per pixel; 640x480 gives 1228800 bytes.
				int rgbbuf_len = this.previewWidth * this.previewHeight * 4;
				if (rgbBuffer == null || rgbBuffer.length != rgbbuf_len) {
					rgbBuffer = new byte[rgbbuf_len];
				}
				
				// The preview display is attached only when the frame bitmaps exist, and drawMode
				// is then 2, drawing from draw().
				if (allocateBuffers()) {
					try {
						camera.setPreviewDisplay(getHolder());
						drawMode = 2;
						success = true;
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}

		return success;
	}

	private void startPreview() {

		Log.v("CameraView", "CamaraState.isStartedPreview()="+String.valueOf(CameraState.isStartedPreview()));

		cameraReady = initCameraParameters();
		// A failed start clears both the local and the shared flag, so the next surfaceChanged can
		// retry.
		if (cameraReady && camera != null && !CameraState.isStartedPreview()) {
			try {
				camera.startPreview();
				previewRunning = true;
				CameraState.setStartedPreview(true);
			} catch (Exception exp) {
				previewRunning = false;
				CameraState.setStartedPreview(false);
			}
		}
	}

	public void stopPreview() {

		Log.v("CameraView","CamaraState.isStartedPreview()="+String.valueOf(CameraState.isStartedPreview()));
		Log.v("CameraView.mCamera","mCamera != null="+String.valueOf(camera !=null));

		// The camera is stopped only when the shared flag says a preview is running; the bitmaps
		// are recycled either way.
		if (camera != null && CameraState.isStartedPreview()) {
			camera.stopPreview();
			previewRunning = false;
			CameraState.setStartedPreview(false);
		}

		if (overlayBitmap != null) {
			overlayBitmap.recycle();
			overlayBitmap = null;
		}

		// With frameBitmaps null, processFrame skips drawing and draw falls back to the default
		// SurfaceView drawing.
		if (frameBitmaps != null) {
			frameBitmaps[0].recycle();
			frameBitmaps[1].recycle();
			frameBitmaps = null;
		}

		System.gc();
	}

	private long getAvailMemory() {
		ActivityManager am = (ActivityManager) getContext()
				.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);
		Log.d("", "availMem:" + mi.availMem);
		return mi.availMem;
	}

	private boolean allocateBuffers() {
		boolean success = false;

		// Allocated even if the memory check below fails.
		if (overlayBitmap == null) {
			overlayBitmap = Bitmap.createBitmap(previewWidth, previewHeight,
					Bitmap.Config.ARGB_8888);
		}

		if (frameBitmaps == null) {
			int size = previewWidth * previewHeight * 4 * 2;
			// Both bitmaps must fit in system-wide available memory; 640x480 needs 640 * 480 * 4 *
			// 2 = 2457600 bytes.
			if (getAvailMemory() < size) {
				Log.d("", "out of memory");
			} else {
				frameBitmaps = new Bitmap[2];
				frameBitmaps[0] = Bitmap.createBitmap(previewWidth,
						previewHeight, Bitmap.Config.ARGB_8888);
				frameBitmaps[1] = Bitmap.createBitmap(previewWidth,
						previewHeight, Bitmap.Config.ARGB_8888);
				bufferIndex = 0;
				success = true;
			}
		} else {
			success = true;
		}

		return success;
	}

	public void setCameraFlag(int flag) {
		this.cameraFlag = flag;
	}

	public native void decode2(Bitmap bitmap, byte[] rgba);

	public native void flipImage(byte[] src, int width, int height, int method);

	public native void flipImage2(byte[] src, byte[] dst, int width,
			int height, int method);

	/**
	 * @param rgb
	 *            需要为width * height * 4资源
	 */
	public native void colorConvert(byte[] yuv, byte[] rgb, int width,
			int height, int imageFormat);

	protected CameraView() {
		super(null);
	}

	/**
	 * Receives an RGBA-sized copy of each frame after conversion and any flip.
	 */
	public static abstract interface PreviewFrameListener {
		public abstract void onFrame(byte[] previewFrame);
	}

}

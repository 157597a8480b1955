// Stand-in for com.uuzuche.lib_zxing.activity.CaptureFragment (lib_zxing): a fragment that shows
// the back camera's preview and decodes QR codes from the preview frames with ZXing core
// (com.google.zxing:core QRCodeReader). The layout comes from CodeUtils.setFragmentArgs; the
// preview goes into the layout's first SurfaceView (one is added when the layout has none).
// Frames that hold no code are skipped; a decoded code goes to the AnalyzeCallback on the main
// thread with a grey thumbnail of the frame (onAnalyzeFailed if its text is empty), and scanning
// stops.
package com.uuzuche.lib_zxing.activity;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

/**
 * The stub decodes only QR codes and makes no sound or vibration. ZXing's CaptureFragment in
 * lib_zxing also reads one-dimensional barcodes and Data Matrix codes, and it plays a beep and
 * vibrates before it calls the AnalyzeCallback.
 */
@SuppressWarnings("deprecation")
public class CaptureFragment extends Fragment implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private static final String TAG = "CaptureFragment";

    private CodeUtils.AnalyzeCallback analyzeCallback;
    private SurfaceView surfaceView;
    private boolean hasSurface;
    private Camera camera;
    private Camera.Size previewSize;
    private HandlerThread decodeThread;
    private Handler decodeHandler;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final QRCodeReader reader = new QRCodeReader();
    private volatile boolean scanning;

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback analyzeCallback) {
        this.analyzeCallback = analyzeCallback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = getArguments() != null ? getArguments().getInt(CodeUtils.LAYOUT_ID, 0) : 0;
        View layout = layoutId != 0 ? inflater.inflate(layoutId, container, false) : null;
        surfaceView = findSurfaceView(layout);
        if (surfaceView != null) {
            return layout;
        }
        // With no layout id, or a layout without a SurfaceView, the stub shows a bare full-size
        // preview. The library instead inflates its own capture layout, which holds the preview
        // surface and the viewfinder frame that draws the scan box.
        FrameLayout root = new FrameLayout(inflater.getContext());
        surfaceView = new SurfaceView(inflater.getContext());
        root.addView(surfaceView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (layout != null) {
            root.addView(layout);
        }
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        decodeThread = new HandlerThread("qr-decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper());
        scanning = true;
        SurfaceHolder holder = surfaceView.getHolder();
        if (hasSurface) {
            openCamera(holder);
        } else {
            holder.addCallback(this);
        }
    }

    @Override
    public void onPause() {
        scanning = false;
        closeCamera();
        if (!hasSurface) {
            surfaceView.getHolder().removeCallback(this);
        }
        decodeThread.quit();
        super.onPause();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!hasSurface) {
            hasSurface = true;
            openCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    private void openCamera(SurfaceHolder holder) {
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open();
            if (camera == null) {
                Log.e(TAG, "no back camera");
                return;
            }
            Camera.Parameters parameters = camera.getParameters();
            Camera.Size best = bestPreviewSize(parameters);
            if (best != null) {
                parameters.setPreviewSize(best.width, best.height);
                camera.setParameters(parameters);
            }
            previewSize = camera.getParameters().getPreviewSize();
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            camera.setOneShotPreviewCallback(this);
        } catch (Exception e) {
            Log.e(TAG, "camera can't be opened", e);
            closeCamera();
        }
    }

    private void closeCamera() {
        if (camera != null) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /** The preview size whose shape is closest to the screen's (landscape, as the camera sees it). */
    private Camera.Size bestPreviewSize(Camera.Parameters parameters) {
        if (parameters.getSupportedPreviewSizes() == null || ZXingLibrary.screenWidth == 0) {
            return null;
        }
        float screenRatio = (float) Math.max(ZXingLibrary.screenWidth, ZXingLibrary.screenHeight)
                / Math.min(ZXingLibrary.screenWidth, ZXingLibrary.screenHeight);
        Camera.Size best = null;
        float bestDiff = Float.MAX_VALUE;
        for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
            float diff = Math.abs((float) size.width / size.height - screenRatio);
            if (diff < bestDiff || (diff == bestDiff && size.width > best.width)) {
                best = size;
                bestDiff = diff;
            }
        }
        return best;
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        final Camera.Size size = previewSize;
        if (!scanning || data == null || size == null) {
            return;
        }
        decodeHandler.post(new Runnable() {
            @Override
            public void run() {
                decode(data, size.width, size.height);
            }
        });
    }

    private void decode(byte[] data, int width, int height) {
        // The whole preview frame is decoded here. The library decodes only the framing rectangle
        // it draws on the preview, so codes outside that box are ignored there but can be read by
        // this stub.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        Result result = null;
        try {
            result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            // no code in this frame
        } finally {
            reader.reset();
        }
        if (result == null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (scanning && camera != null) {
                        camera.setOneShotPreviewCallback(CaptureFragment.this);
                    }
                }
            });
            return;
        }
        final String text = result.getText();
        final Bitmap thumbnail = Bitmap.createBitmap(source.renderThumbnail(), source.getThumbnailWidth(),
                source.getThumbnailHeight(), Bitmap.Config.ARGB_8888);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!scanning || analyzeCallback == null) {
                    return;
                }
                scanning = false;
                if (text == null || text.isEmpty()) {
                    analyzeCallback.onAnalyzeFailed();
                } else {
                    analyzeCallback.onAnalyzeSuccess(thumbnail, text);
                }
            }
        });
    }

    private static SurfaceView findSurfaceView(View view) {
        if (view instanceof SurfaceView) {
            return (SurfaceView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                SurfaceView found = findSurfaceView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

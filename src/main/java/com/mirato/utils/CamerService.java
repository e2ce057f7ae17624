/*
 * Runs as a started service with no binding. onStartCommand finds the first front-facing camera
 * and takes one picture only when the intent has a true "Front_Request" extra and such a camera
 * exists. The picture callback writes the JPEG bytes into the home path's .content folder and
 * appends an ImageWrapper with the capture time to the stored break-in list. It then releases the
 * camera and stops the service. Every failure path also ends in stopSelf.
 */
package com.mirato.utils;

import android.app.Service;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.IBinder;

import com.mirato.Constant.Constants;
import com.mirato.application.MyApplication;
import com.mirato.wrapper.ImageWrapper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Started by Passcode on a break-in: takes one photo with the front camera, keeps it in the
 * .content folder, adds it with its time to the break-in list, and stops.
 */
public class CamerService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int cameraId = frontCameraId();
        // A null intent, a missing extra or no front camera stops the service at once, without
        // opening any camera.
        if (intent != null && intent.getBooleanExtra("Front_Request", false) && cameraId >= 0) {
            takePicture(cameraId);
        } else {
            stopSelf();
        }
        // Not sticky: if the service is killed before the picture is saved, the system does not
        // restart it.
        return START_NOT_STICKY;
    }

    private int frontCameraId() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return i;
            }
        }
        // -1 means no camera faces front, which onStartCommand checks before opening one.
        return -1;
    }

    private void takePicture(int cameraId) {
        try {
            final Camera camera = Camera.open(cameraId);
            // The legacy Camera API needs a preview target and a running preview before
            // takePicture, so an off-screen SurfaceTexture serves as the target.
            camera.setPreviewTexture(new SurfaceTexture(0));
            camera.startPreview();
            camera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera c) {
                    long time = System.currentTimeMillis();
                    // The same millisecond value names the file and is stored as the alert's
                    // timestamp.
                    File photo = new File(Constants.getHomePath() + "/.content", "breakin_" + time + ".jpg");
                    try (FileOutputStream out = new FileOutputStream(photo)) {
                        out.write(data);
                        // Reads, extends and rewrites the whole stored list; the entry is added
                        // only after the bytes were written without an exception.
                        ArrayList<ImageWrapper> alerts = MyApplication.readBreakInAlertsData();
                        alerts.add(new ImageWrapper(photo.getAbsolutePath(), time));
                        MyApplication.writeBreakInAlertsAlbum(alerts);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Outside the inner try, so the camera is released and the service stopped
                    // even when saving fails.
                    camera.release();
                    stopSelf();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            stopSelf();
        }
    }
}

/*
 * Finds camera ids by facing through the older Camera API, and rates a camera by the largest JPEG
 * output size that camera2 reports, looking the same id up by its string form.
 */
package com.alterel.main.util;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.util.Size;

/** The ids of the front and back cameras and a camera's largest picture size in megapixels. */
public final class CameraInfoUtil {

	public static int getFrontCameraId() {
		return findCamera(android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT);
	}

	public static int getBackCameraId() {
		return findCamera(android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK);
	}

	private static int findCamera(int facing) {
		android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
		for (int i = 0; i < android.hardware.Camera.getNumberOfCameras(); i++) {
			android.hardware.Camera.getCameraInfo(i, info);
			if (info.facing == facing) {
				return i;
			}
		}
		// -1 when no camera faces that way, for example on a device with only a back camera.
		return -1;
	}

	/** For example "13 MP"; empty when the camera can't be read. */
	public static String getPixelDescription(Context context, int cameraId) {
		try {
			CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
			// A missing configuration map or unknown id ends in the catch below, giving an empty
			// string.
			Size[] sizes = manager.getCameraCharacteristics(String.valueOf(cameraId))
					.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP).getOutputSizes(android.graphics.ImageFormat.JPEG);
			long pixels = 0;
			for (Size size : sizes) {
				// Widened to long before multiplying, so the product of width and height can't
				// overflow an int.
				pixels = Math.max(pixels, (long) size.getWidth() * size.getHeight());
			}
			// For example 4160x3120 is 12,979,200 pixels, which rounds to "13 MP".
			return Math.round(pixels / 1000000.0) + " MP";
		} catch (CameraAccessException | RuntimeException e) {
			return "";
		}
	}
}

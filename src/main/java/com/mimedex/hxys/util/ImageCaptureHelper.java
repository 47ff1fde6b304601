/*
 * Launches the device camera app to save a photo into a timestamped JPEG inside a directory the
 * caller gives. takePhoto checks that some activity handles the capture intent, creates the empty
 * target file and starts the camera through the fragment with REQUEST_CODE_CAPTURE. The activity
 * is used for the package manager and for toast messages. outputFile carries state from the launch
 * to the later getOutputFile call, and it is null after file creation fails.
 */
package com.mimedex.hxys.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.mimedex.hxys.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * <p>
 * 获取相机拍摄的图片
 * 使用方法
 *
 * 1、实例化构造
 * ImageCaptureHelper imageCaptureHelper = new ImageCaptureHelper(this, this, dir);
 *
 * 2、调起相机
 * imageCaptureHelper.takePhoto();
 *
 * 3、需在Activity或者Fragment的onActivityResult回调接口中返回图片
 *
 * File imageFile = imageCaptureHelper.getOutputFile();
 * Glide.with(activity).load(imageFile).into(feedbackImg);
 *
 */
public class ImageCaptureHelper {

    public final static int REQUEST_CODE_CAPTURE = 0X1111;
    public final static int REQUEST_CODE_ALT = 0X1112;

    public final static String IMAGE_SUFFIX = ".jpg";

    /**
     * Second-level resolution, so two photos taken within the same second map to one file name;
     * createImageFile then deletes the older file.
     */
    private final static String FILE_NAME_FORMAT = "yyyy_MM_dd_HH_mm_ss";

	private File directory;
	private File outputFile;
	private Activity activity;
    private Fragment fragment;

    public ImageCaptureHelper(Activity activity, Fragment fragment, File directory) {
		this.activity = activity;
        this.fragment = fragment;
		this.directory = directory;
	}
	
	public void takePhoto() {
		if (isCameraAvailable()) {
			createImageFile();
			// Null means no directory was given or the file could not be created.
			if (outputFile == null) {
                Toast.makeText(activity, R.string.camera_open_error, Toast.LENGTH_SHORT).show();
			} else {
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// With EXTRA_OUTPUT, the camera app writes the full-size image to this file
				// instead of returning a thumbnail in the result.
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outputFile));
                // The result is delivered to the fragment's onActivityResult, so fragment must be
                // non-null even though activity serves everywhere else.
                fragment.startActivityForResult(intent, REQUEST_CODE_CAPTURE);
			}
		} else {
			Toast.makeText(activity, R.string.camera_open_error, Toast.LENGTH_SHORT).show();
		}
	}
	
	private void createImageFile() {
		if (directory != null) {
			if (!directory.exists()) {
				// The result of mkdirs is not checked, so a failure surfaces as an IOException
				// from createNewFile below.
				directory.mkdirs();
			}
			String timeStamp = new SimpleDateFormat(FILE_NAME_FORMAT).format(new Date());
			outputFile = new File(directory, timeStamp + IMAGE_SUFFIX);
			if (outputFile.exists()) {
				// An existing file of the same name is removed, so createNewFile starts from an
				// empty file.
				outputFile.delete();
			}
			try {
				outputFile.createNewFile();
			} catch (IOException ioException) {
				ioException.printStackTrace();
				// Clearing the field makes takePhoto show the error toast instead of launching
				// with an unusable path.
				outputFile = null;
			}
		} else {
			outputFile = null;
            Toast.makeText(activity, R.string.not_specify_a_directory, Toast.LENGTH_SHORT).show();
		}
	}
	
	public boolean isCameraAvailable() {
		PackageManager packageManager = activity.getPackageManager();
		Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// MATCH_DEFAULT_ONLY limits the query to activities that accept an implicit intent, the
		// same set startActivityForResult can reach.
		return packageManager.queryIntentActivities(captureIntent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
	}

	public File getOutputFile() {
		return outputFile;
	}
	
	/**
	 * Replaces the file that getOutputFile returns; takePhoto overwrites it on its next call.
	 */
	public void setOutputFile(File outputFile) {
		this.outputFile = outputFile;
	}
	
}

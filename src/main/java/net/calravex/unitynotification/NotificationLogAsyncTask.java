/*
 * Posts form-encoded data on an AsyncTask background thread to a URL built from a base plus a
 * suffix, then logs the response status and message. Nothing is sent when the base URL or the data
 * is null or empty. Failures are only logged, and the task's result is always null.
 */
package net.calravex.unitynotification;

import android.os.AsyncTask;
import android.util.Log;

import java.io.DataOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Raw AsyncTask type, so params and result are plain Objects; params are ignored.
 */
public class NotificationLogAsyncTask extends AsyncTask {

	private String urlSuffix;
	private String urlData;
	private String data;
	
	public NotificationLogAsyncTask(String urlData, String urlSuffix, String data) {
		this.urlData = urlData;
		this.urlSuffix = urlSuffix;
		this.data = data;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		// Runs before the checks, so the URL and body are logged even when nothing is sent.
		Log.e("NotificationPlugin","HTTP: "+urlData+urlSuffix+" - "+data);
		if( urlData != null && data != null && urlData.length() > 0 && data.length() > 0 ) {
			HttpURLConnection urlConnection = null;
			try {
				// A null suffix would be appended as the text null.
				urlConnection = (HttpURLConnection) (new URL(this.urlData + this.urlSuffix)).openConnection();	
				urlConnection.setRequestMethod("POST");
				urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				// Output must be enabled before getOutputStream can carry the request body.
				urlConnection.setDoOutput(true);
				urlConnection.setDoInput(true);
				
				Log.i("NotificationPlugin","Sending data: "+data);
				
				DataOutputStream outputStream = new DataOutputStream(urlConnection.getOutputStream());
				// writeBytes keeps only the low byte of each char, so data must already be
				// URL-encoded ASCII.
				outputStream.writeBytes(data);
				outputStream.flush();
				outputStream.close();
				
				Log.i("NotificationPlugin","STATUS : "+urlConnection.getResponseCode());
				Log.i("NotificationPlugin","MSG : "+urlConnection.getResponseMessage());
	        } catch (Exception e) {
	        	Log.e("NotificationPlugin","Unable to send tracking info! "+e);
	        } finally {
	        	// Disconnect runs whether or not the post succeeded, releasing the connection.
	        	if (urlConnection != null) {
	        		urlConnection.disconnect();
	        	}
	        }
		}
		
		return null;
	}
	
	@Override
	protected void onPostExecute(Object result) {
		// An AsyncTask instance runs only once, so these references are dropped after completion.
		urlData = null;
		urlSuffix = null;
		data = null;
	}
}

/*
 * Registers this device's Firebase messaging token with the app's notification server each time
 * the token is refreshed. onTokenRefresh logs the new token and starts callnotification. Its
 * background step posts a multipart form to Constants.NotificationRegistration and logs the reply.
 * The token is read again from FirebaseInstanceId inside the task rather than passed in. Network
 * and other errors are only logged, and the returned body is not used after the task finishes.
 */
package com.lanvaria.plus.youcam.camera.Services;

import android.os.AsyncTask;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.lanvaria.plus.youcam.camera.Utils.Constants;

import java.io.UnsupportedEncodingException;
import java.net.UnknownHostException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class TokenRegistrationFirebase extends FirebaseInstanceIdService {


    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();

        Log.e("TOken", FirebaseInstanceId.getInstance().getToken());
        new callnotification().execute();
    }


    public class callnotification extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            String returnString = null;
            try {

                MultipartBody requestBody = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("api-key", Constants.NotifyKeyVal)
                        .addFormDataPart("u_id","0" )
                        .addFormDataPart("token", FirebaseInstanceId.getInstance().getToken())
                        .build();
                // Formats today's date for the app-time-sec header, using the device's default
                // time zone.
                DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                // today's date
                Date today = new Date();


                Request request = new Request.Builder()
                        .url(Constants.NotificationRegistration)
                        .post(requestBody)
                        .addHeader("content-type", "multipart/form-data; boundary=----WebKitFormBoundary7MA4YWxkTrZu0gW")
                        .addHeader("app-time-sec", Constants.VERSIONKEY+"/" + df.format(today) + "/1510232845/1.0")
                        .addHeader("cache-control", "no-cache")
                        .addHeader("postman-token", "0e2ca2eb-81bf-528b-399a-21ffff7f801d")
                        .build();


                // The call blocks until the reply arrives, which Android allows only because
                // doInBackground runs off the main thread.
                okhttp3.Response response = new OkHttpClient().newCall(request).execute();
                returnString = response.body().string();
                Log.d("response>>>noti", "Response : " + returnString);
            } catch (UnknownHostException | UnsupportedEncodingException e) {
                Log.e("TAG", "Error: " + e.getLocalizedMessage());
            } catch (Exception e) {
                Log.e("TAG", "Other Error: " + e.getLocalizedMessage());
            }
            // This is null whenever an exception occurred before the body was read.
            return returnString;

        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

        }

    }
}

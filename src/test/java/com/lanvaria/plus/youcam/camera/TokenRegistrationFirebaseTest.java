/*
 * Checks that a token refresh reaches the local API server. The posting happens asynchronously, so
 * idleUntil polls for up to 10 s until the server's recorded tokens include the token from
 * FirebaseInstanceId.
 */
package com.lanvaria.plus.youcam.camera;

import com.google.firebase.iid.FirebaseInstanceId;
import com.lanvaria.plus.youcam.camera.Services.TokenRegistrationFirebase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class TokenRegistrationFirebaseTest {

    @Test
    public void newTokenIsPostedToTheServer() throws Exception {
        ApiServer server = TestSupport.api();
        Robolectric.setupService(TokenRegistrationFirebase.class).onTokenRefresh();
        TestSupport.idleUntil(() -> server.tokens().contains(FirebaseInstanceId.getInstance().getToken()));
    }
}

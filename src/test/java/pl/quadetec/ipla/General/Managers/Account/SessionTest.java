/*
 * Drives the account login helper against a backend stub restarted for each test, and checks the
 * request type each callback reports and which backend calls were made. The stub's recorded calls
 * and its _sessions map are the shared state. Tests read the calls to see what was sent, and clear
 * _sessions to make the backend forget every session. Refresh and fetch callbacks are awaited with
 * a latch, while login is taken to have finished, callbacks included, when it returns. A
 * subscriber on the default EventBus collects the text posted when a service call is refused.
 */
package pl.quadetec.ipla.General.Managers.Account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pl.quadetec.ipla.GUI.models.TextModel;
import pl.quadetec.ipla.GetMedia.Services.BackendFixture;
import pl.quadetec.ipla.GetMedia.Services.Transitional.GetMediaServicesRPC;
import pl.quadetec.ipla.HTTP.GM_REQUEST_TYPE;
import pl.quadetec.ipla.Media.Result;
import pl.quadetec.ipla.backend.BackendStub;

/**
 * A logged-in user's session is refreshed with the signed session token; once the backend
 * no longer knows the session, the refresh reports a GET_SESSION failure (the relogin path).
 */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    @Before
    public void setUp() {
        // Each test gets a fresh stub with the configuration already downloaded from it.
        BackendFixture.startBackend();
    }

    @After
    public void tearDown() {
        // The account manager comes from getInstance and outlives a single test, so its user data
        // is reset to keep one test's login out of the next.
        AccountManager.getInstance().resetUserData();
        BackendFixture.stopBackend();
    }

    /**
     * Asks the login helper to refresh the session and blocks until either callback fires, then
     * returns a one-element array holding the reported request type. success[0] is set only in
     * onSuccess, so a caller's flag left false means the refresh failed. Arrays carry the values
     * out because the anonymous callback can only capture effectively final locals.
     */
    private static GM_REQUEST_TYPE[] refresh(final boolean[] success) throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        final GM_REQUEST_TYPE[] type = new GM_REQUEST_TYPE[1];
        AccountManager.getInstance().getLoginHelper().refreshSession(new BaseAccountManager.RequestCallback() {
            @Override
            public void onFailure(Exception exc, GM_REQUEST_TYPE gmRequestType) {
                type[0] = gmRequestType;
                done.countDown();
            }

            @Override
            public void onSuccess(Result result, GM_REQUEST_TYPE gmRequestType) {
                success[0] = true;
                type[0] = gmRequestType;
                done.countDown();
            }
        });
        // Fails the test if neither callback arrives within 15 seconds, instead of returning an
        // empty type.
        assertTrue("refresh answered", done.await(15, TimeUnit.SECONDS));
        return type;
    }

    @Test
    public void loggedInSessionIsRefreshedAndAForgottenSessionFails() throws InterruptedException {
        final AtomicReference<GM_REQUEST_TYPE> loginType = new AtomicReference<>();
        // loginType is read on the next line without waiting, so the callback must already have
        // run when login returns; the AtomicReference carries the value out of the callback.
        AccountManager.getInstance().getLoginHelper().login("user@example.org", "secret1", ACCOUNT_TYPE.NATIVE,
                new BaseAccountManager.RequestCallback() {
                    @Override
                    public void onFailure(Exception exc, GM_REQUEST_TYPE gmRequestType) {
                    }

                    @Override
                    public void onSuccess(Result result, GM_REQUEST_TYPE gmRequestType) {
                        loginType.set(gmRequestType);
                    }
                });
        assertEquals(GM_REQUEST_TYPE.LOGIN, loginType.get());
        assertTrue(AccountManager.getInstance().isLoggedIn());
        assertNotNull(AccountManager.getInstance().getSession());

        boolean[] refreshed = new boolean[1];
        assertEquals(GM_REQUEST_TYPE.GET_SESSION, refresh(refreshed)[0]);
        assertTrue("a valid session is refreshed", refreshed[0]);
        // The first recorded getSession call must carry a token made of the current session id, a
        // pipe, then the rest; the token is also the assertion message.
        Object token = BackendStub.calls("getSession").get(0).object("authData").get("sessionToken");
        assertTrue(String.valueOf(token), String.valueOf(token).startsWith(AccountManager.getInstance().getSession().getId() + "|"));

        // With the stub's session map cleared, the app still holds a session the backend no longer
        // knows. The second refresh therefore takes onFailure and leaves again[0] false, yet still
        // reports GET_SESSION.
        BackendStub.data().object("_sessions").clear();
        boolean[] again = new boolean[1];
        assertEquals(GM_REQUEST_TYPE.GET_SESSION, refresh(again)[0]);
        assertFalse("a session the backend forgot is refused", again[0]);
    }

    @Test
    public void authResultWithoutAUserKeepsItsSession() throws java.io.IOException {
        // Parses a literal answer whose user is null, to show the session is still read from it.
        pl.quadetec.ipla.Media.AuthResult result = pl.quadetec.ipla.GetMedia.Services.parsers.AuthResultParser.parse(
                "{\"status\":0,\"user\":null,\"session\":{\"id\":\"s1\",\"key\":\"k1\",\"keyExpirationTime\":1900000000}}");
        assertEquals(null, result.getUser());
        assertEquals("s1", result.getSession().getId());
    }

    @Test
    public void profileFetchReadsTheSessionAndDeletesNothing() throws InterruptedException {
        // Login without a callback; only its effect on the account manager matters here.
        AccountManager.getInstance().getLoginHelper().login("user@example.org", "secret1", ACCOUNT_TYPE.NATIVE, null);
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicReference<GM_REQUEST_TYPE> type = new AtomicReference<>();
        // Both callbacks record the type, so the request type is checked whether the fetch
        // succeeds or fails. Afterwards no deleteUser call may have reached the stub.
        AccountManager.getInstance().getLoginHelper().fetchProfile("device-1", new BaseAccountManager.RequestCallback() {
            @Override
            public void onFailure(Exception exc, GM_REQUEST_TYPE gmRequestType) {
                type.set(gmRequestType);
                done.countDown();
            }

            @Override
            public void onSuccess(Result result, GM_REQUEST_TYPE gmRequestType) {
                type.set(gmRequestType);
                done.countDown();
            }
        });
        assertTrue("fetch answered", done.await(15, TimeUnit.SECONDS));
        assertEquals(GM_REQUEST_TYPE.GET_SESSION, type.get());
        assertEquals(0, BackendStub.calls("deleteUser").size());
    }

    @Test
    public void accountInfoFetchReadsTheSessionAndKeepsThePlusLink() throws InterruptedException {
        AccountManager.getInstance().getLoginHelper().login("user@example.org", "secret1", ACCOUNT_TYPE.NATIVE, null);
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicReference<Result> answer = new AtomicReference<>();
        // onFailure leaves answer null, so the user check can pass only if onSuccess delivered an
        // AuthResult.
        AccountManager.getInstance().getLoginHelper().fetchAccountInfo("1", new BaseAccountManager.RequestCallback() {
            @Override
            public void onFailure(Exception exc, GM_REQUEST_TYPE gmRequestType) {
                done.countDown();
            }

            @Override
            public void onSuccess(Result result, GM_REQUEST_TYPE gmRequestType) {
                answer.set(result);
                done.countDown();
            }
        });
        assertTrue("fetch answered", done.await(15, TimeUnit.SECONDS));
        assertNotNull("account info read", ((pl.quadetec.ipla.Media.AuthResult) answer.get()).getUser());
        // Reading account info must not have sent any disconnectPlus call.
        assertEquals(0, BackendStub.calls("disconnectPlus").size());
    }

    /** Hears what the RPC layer posts when the backend refuses the session. */
    public static class SessionErrors {
        /**
         * Filled by the subscriber and read only after it is unregistered; the refused call must
         * post exactly one message.
         */
        final java.util.List<TextModel> seen = new java.util.ArrayList<>();

        @Subscribe
        public void onText(TextModel text) {
            seen.add(text);
        }
    }

    @Test
    public void serviceCallWithARefusedSessionAsksForANewLogin() {
        AccountManager.getInstance().getLoginHelper().login("user@example.org", "secret1", ACCOUNT_TYPE.NATIVE, null);
        assertTrue(AccountManager.getInstance().isLoggedIn());
        // Another device logged this account out: the backend no longer knows the session.
        BackendStub.data().object("_sessions").clear();

        SessionErrors errors = new SessionErrors();
        // Unregistering in finally keeps this subscriber off the shared default bus even when the
        // assertion inside fails.
        EventBus.getDefault().register(errors);
        try {
            // With the session refused, getMedia returns null instead of media.
            assertEquals(null, GetMediaServicesRPC.getInstance().getMedia("m001", 1));
        } finally {
            EventBus.getDefault().unregister(errors);
        }
        assertEquals(1, errors.seen.size());
        // A single recorded getMedia call shows the refused request was not repeated.
        assertEquals(1, BackendStub.calls("getMedia").size());
    }
}

/*
 * Drives the API endpoints directly through RequestBuilder, with no screen involved, and checks
 * which ResponseCallback hook each outcome reaches. Every test enqueues a call with a Recorder and
 * then blocks in Recorder.await. That loop runs the main looper through AppTest.await until a hook
 * has stored something. The outcomes cover a chained register, version and second-page sequence, a
 * solved test's result, an error envelope from the backend and a device with no network.
 */
package com.zaltavia.android;

import android.content.Context;
import android.net.ConnectivityManager;

import com.zaltavia.android.base.App;
import com.zaltavia.android.local.UserDefault;
import com.zaltavia.android.network.RequestBuilder;
import com.zaltavia.android.network.ResponseCallback;
import com.zaltavia.android.network.entity.response.BaseResponse;
import com.zaltavia.android.network.entity.response.RegisterResponse;
import com.zaltavia.android.network.entity.response.SolveTestResponse;
import com.zaltavia.android.network.entity.response.TestListResponse;
import com.zaltavia.android.network.entity.response.TestResponse;
import com.zaltavia.android.network.entity.response.VersionResponse;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicReference;

import retrofit2.Call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NetworkTest extends AppTest {

    /** Keeps what reached each callback. */
    static class Recorder<T extends BaseResponse> extends ResponseCallback<T> {
        /**
         * Holds the response for onSuccess, the error envelope for onError, or a marker string:
         * "offline" for a connection failure, "error" for an error without a body. It stays null
         * until a hook runs, and await relies on that.
         */
        final AtomicReference<Object> outcome = new AtomicReference<>();

        /**
         * The loading hooks are left empty because no screen is involved.
         */
        @Override
        public void showLoading() {
        }

        @Override
        public void removeLoading() {
        }

        @Override
        public void onConnectionFail() {
            outcome.set("offline");
        }

        @Override
        public void onSuccess(Call<T> call, T response) {
            outcome.set(response);
        }

        @Override
        public void onError(Call<T> call, BaseResponse errorResponse) {
            // A missing error body is stored as "error", so await still ends, and the test sees a
            // string instead of an envelope.
            outcome.set(errorResponse == null ? "error" : errorResponse);
        }

        /**
         * The caller picks the type it expects. If a different outcome arrived, the cast fails
         * with a ClassCastException where the result is assigned, which also fails the test.
         */
        @SuppressWarnings("unchecked")
        <R> R await() {
            AppTest.await(() -> outcome.get() != null);
            return (R) outcome.get();
        }
    }

    @Test
    public void registerThenVersionThenSecondPageOfTests() {
        Recorder<RegisterResponse> register = new Recorder<>();
        RequestBuilder.getEndpoints().register("android", "15", "1.0.0", "device-9", null, "v1", "US", null, "",
                "UTC", null, null, null).enqueue(register);
        String token = register.<RegisterResponse>await().token;

        Recorder<VersionResponse> version = new Recorder<>();
        RequestBuilder.getEndpoints().version("android", "15", "1.0.0", "device-9", null, "v1", "US", token, null,
                "", "UTC", null, null, null).enqueue(version);
        VersionResponse versionResponse = version.await();
        assertEquals(token, versionResponse.token);
        assertEquals("0", versionResponse.isSubscribed);

        Recorder<TestListResponse> tests = new Recorder<>();
        // Page 2 of the test list: the reply starts at offset 21 and holds the remaining 5 of 26
        // records, since 21 + 5 = 26.
        RequestBuilder.getEndpoints().getTestList(token, 21, null, 2, 0, 562).enqueue(tests);
        TestListResponse page = tests.await();
        assertEquals(21, page.pagination.offset);
        assertEquals(26, page.pagination.totalRecords);
        assertEquals(5, page.testList.size());
    }

    @Test
    public void solveTestGivesTheResultTheAnswersEarn() throws Exception {
        String token = signIn().token;
        Recorder<SolveTestResponse> solve = new Recorder<>();
        RequestBuilder.getEndpoints().solveTest(101, null, "{\"1001\":\"20001\",\"1002\":\"20004\",\"1003\":\"20007\"}",
                token, 1).enqueue(solve);
        SolveTestResponse response = solve.await();
        assertEquals("101", response.resultModel.testId);
        assertTrue(response.resultModel.resultText, response.resultModel.resultText.contains("Paris"));
    }

    @Test
    public void errorEnvelopeReachesOnErrorWithItsMessage() throws Exception {
        signIn();
        Recorder<TestResponse> test = new Recorder<>();
        RequestBuilder.getEndpoints().getTest(9999, UserDefault.getInstance().getToken()).enqueue(test);
        BaseResponse error = test.await();
        assertEquals("error", error.status);
        assertEquals("Test 9999 not found", error.meta.errorMessage);
    }

    @Test
    public void offlineDeviceReachesOnConnectionFail() {
        ConnectivityManager manager = (ConnectivityManager) App.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).clearAllNetworks();
        Recorder<TestListResponse> tests = new Recorder<>();
        RequestBuilder.getEndpoints().getTestList(null, 21, null, 1, 0, 562).enqueue(tests);
        assertEquals("offline", tests.await());
        assertNull(UserDefault.getInstance().getToken());
    }
}

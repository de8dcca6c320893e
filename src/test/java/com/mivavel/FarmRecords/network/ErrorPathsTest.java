/*
 * Each test runs against a FarmServer started in setUp and stopped in tearDown. The asserted
 * messages fix the prefix the client puts before the server's own error text or before org.json's
 * "No value for" message, and which exception type goes with each case.
 */
package com.mivavel.FarmRecords.network;

import static com.mivavel.FarmRecords.network.ChatSessionTest.device;
import static org.junit.Assert.*;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** What HttpClientHelper and ChatApi make of the server's error answers and of answers lacking a field. */
@RunWith(RobolectricTestRunner.class)
public class ErrorPathsTest {
	@Before
	public void setUp() throws Exception {
		farmserver.FarmServer.start();
	}

	@After
	public void tearDown() {
		farmserver.FarmServer.stop();
	}

	static String message(Class<? extends Throwable> type, ThrowingRunnable call) {
		// assertThrows fails the test when nothing, or a different type, is thrown; otherwise the
		// exception's message is returned for comparison.
		return assertThrows(type, call).getMessage();
	}

	@Test
	public void errorAndUnauthorisedStatusesAndABodyWithoutStatusThrow() throws Exception {
		ChatApi anna = device("s7-anna-4f1c");
		// User 7 is not a member of conv1, so the server's refusal surfaces as
		// ServerErrorException carrying the server's text.
		assertEquals("Server error: Not a member of this conversation",
				message(ServerErrorException.class, () -> anna.addUserToConversation("conv1", 9)));
		// A ChatApi that never generated a token is refused as unauthorised.
		assertEquals("Server response: Invalid token", message(UnauthorisedException.class, () -> new ChatApi().getOnlineUsers()));
		assertEquals("Error parsing server response: No value for status", message(ServerErrorException.class,
				() -> HttpClientHelper.post("http://chat.agri-ledger.example/socket/connect", new ArrayList(), null)));
	}

	@Test
	public void aConversationTheServerRefusesIsReportedAsFailed() throws Exception {
		ResultStatus[] got = new ResultStatus[1];
		// The callback arrives asynchronously, so the loop polls up to 100 times at 50 ms, about
		// five seconds, before asserting EXCEPTION.
		new ChatNetworkManager(7, null).createConversation("Hay", new int[] { 8 }, "1", new ArrayList(), new ArrayList(),
				new ResultCallback() {
					public void onResult(ResultStatus status, String result) {
						got[0] = status;
					}

					public void onResult(ResultStatus status, org.json.JSONArray result) {
					}
				});
		for (int i = 0; i < 100 && got[0] == null; i++)
			Thread.sleep(50);
		assertEquals(ResultStatus.EXCEPTION, got[0]);
	}

	@Test
	public void answersWithoutTheExpectedFieldThrowServerErrors() throws Exception {
		ChatApi anna = device("s7-anna-4f1c");
		// Setting the server's ads field to null makes the list answer lack its list field.
		ReflectionHelpers.setStaticField(farmserver.FarmServer.class, "ads", null);
		assertEquals("Server response error: No value for list", message(ServerErrorException.class, () -> anna.getAdsList()));
	}
}

package com.easy.android.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.easy.android.framework.mvc.command.EACommand;
import com.easy.android.framework.mvc.common.EAIResponseListener;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.mvc.common.EAResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = EAApplication.class)
public class EAApplicationCommandTest {

    static volatile Thread commandThread;

    public static class Upper extends EACommand {
        @Override
        protected void executeCommand() {
            commandThread = Thread.currentThread();
            sendSuccessMessage(((String) getRequest().getData()).toUpperCase());
        }
    }

    public static class Length extends EACommand {
        @Override
        protected void executeCommand() {
            sendSuccessMessage(((String) getRequest().getData()).length());
        }
    }

    public static class Broken extends EACommand {
        @Override
        protected void executeCommand() {
            throw new IllegalStateException("bad json");
        }
    }

    /** Records what reaches it and on which thread. */
    static class Recorder implements EAIResponseListener {
        final List<String> calls = new ArrayList<>();
        Object data;
        Thread successThread;

        public void onStart() { calls.add("start"); }
        public void onRuning(EAResponse response) { calls.add("running"); }
        public void onSuccess(EAResponse response) { calls.add("success"); data = response.getData(); successThread = Thread.currentThread(); }
        public void onFailure(EAResponse response) { calls.add("failure"); data = response.getData(); }
        public void onFinish() { calls.add("finish"); }
    }

    private static Recorder run(EAApplication app, String key, String data) throws InterruptedException {
        Recorder recorder = new Recorder();
        EARequest request = new EARequest();
        request.setData(data);
        app.doCommand(key, request, recorder, false, false);
        long end = System.currentTimeMillis() + 5000;
        while (!recorder.calls.contains("finish") && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return recorder;
    }

    @Test
    public void commandRunsOffTheUiThreadAndItsResultReachesTheListenerOnTheMainLooper() throws Exception {
        EAApplication app = (EAApplication) RuntimeEnvironment.getApplication();
        app.registerCommand("ParserUpper", Upper.class);

        Recorder recorder = run(app, "ParserUpper", "ok");

        assertEquals("[start, success, finish]", recorder.calls.toString());
        assertEquals("OK", recorder.data);
        assertSame(Looper.getMainLooper().getThread(), recorder.successThread);
        assertNotSame(Looper.getMainLooper().getThread(), commandThread);
    }

    @Test
    public void registeringAKeyAgainReplacesTheCommand() throws Exception {
        EAApplication app = (EAApplication) RuntimeEnvironment.getApplication();
        app.registerCommand("ParserX", Upper.class);
        app.registerCommand("ParserX", Length.class);

        assertEquals(5, run(app, "ParserX", "hello").data);
    }

    @Test
    public void aCommandThatThrowsEndsInOnFailureAndStillFinishes() throws Exception {
        EAApplication app = (EAApplication) RuntimeEnvironment.getApplication();
        app.registerCommand("ParserBroken", Broken.class);

        Recorder recorder = run(app, "ParserBroken", "{");

        assertEquals("[start, failure, finish]", recorder.calls.toString());
        assertEquals("bad json", ((Exception) recorder.data).getMessage());
    }
}

/*
 * Each test points the mtop gateway's data at a fresh temporary folder and starts TLog, either
 * from stored preferences or through the app's core init. It then polls until the effect shows up.
 * A log line is checked by decrypting the day's log file, which is a header followed by
 * length-prefixed encrypted records. A remote command is checked by reading the gateway's request
 * log, where its answers appear. Tear-down switches logging off and drops the log cache's file
 * manager, so the next test opens its files in its own folder.
 */
package com.taobao.tao.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.cyderia.android.base.core.CoreInitConfig;
import com.sun.net.httpserver.HttpServer;
import com.taobao.orange.GlobalOrange;
import com.taobao.orange.util.FileUtil;
import com.taobao.orange.util.OLog;
import com.taobao.orange.util.StringUtil;
import com.taobao.tao.log.collect.RealTimeUploadController;
import com.taobao.tao.log.collect.RealTimeUploaderManager;
import com.taobao.tao.log.file.LogCache;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.zip.GZIPInputStream;

import mtopsdk.mtop.intf.MtopGateway;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * TLog writes the day's encrypted log file, and carries out the remote debug commands the server
 * hands out, answering through the server.
 */
@RunWith(RobolectricTestRunner.class)
public class TLogTest {

    /**
     * The folder gives each test a new root, which setUp hands to the gateway through a system
     * property.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Context context;

    /**
     * Fixed identities handed to TLogInitializer.init by the tests that start TLog directly.
     */
    private final IEnvironment environment = new IEnvironment() {
        public String getAppkey(Context context) {
            return "23000001";
        }

        public String getUtdid(Context context) {
            return "device-1";
        }

        public String getTTID(Context context) {
            return "600000";
        }

        public String getAppVersion(Context context) {
            return "1.0";
        }
    };

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Tests write canned answers here, such as mtop.tlog.remotedebug.gettask.json, under the
        // folder's root.
        System.setProperty(MtopGateway.DATA_PROPERTY, folder.getRoot().getPath());
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty(MtopGateway.DATA_PROPERTY);
        // the log cache keeps its open file for the process, while the next test's files are elsewhere:
        // the start's late logs are turned away, the file closed and let go
        TLogController.getInstance().openLog(false);
        LogCache.getInstance().stop();
        // The field is found by name, so renaming it makes getDeclaredField throw in every
        // tear-down.
        Field logFileManager = LogCache.class.getDeclaredField("logFileManager");
        logFileManager.setAccessible(true);
        logFileManager.set(LogCache.getInstance(), null);
    }

    /** Starts TLog as the app does, with logging switched on at the debug level. */
    private void startLogging() {
        // commit writes synchronously, so the switch and the DEBUG level are stored before init
        // reads them.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("tlog_switch", true).putString("tlog_level", "DEBUG").commit();
        TLogInitializer.init(context, environment);
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Polls up to 200 times, idling the main looper and sleeping 25 ms each round, which is
        // about five seconds. The final assertTrue checks once more, so a timeout fails the test
        // instead of passing quietly.
        for (int i = 0; i < 200 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(condition.call());
    }

    @Test
    public void aLogLineLandsInTheDaysLogFile() throws Exception {
        startLogging();

        TLog.info("TLogTest", "the draw is at eight");
        // getLogFileName may give a path, so the regex keeps only what follows the last slash. For
        // example, "x/main_t.tlog" becomes "main_t.tlog", which is then looked up under the log
        // path.
        final File file = new File(TLogInitializer.getLogPath(), TLogUtils.getLogFileName(context, null).replaceAll(".*/", ""));
        // The first wait is for the header, which shows the file has been created. A flush at that
        // point pushes out the queued line.
        waitFor(() -> file.length() >= TLogUtils.getFileHeader().length);
        LogCache.getInstance().flush();
        // More than 9 bytes means past the 5-byte header and a 4-byte record length, so at least
        // one record byte has been written.
        waitFor(() -> file.length() > 9);

        String records = records(file);
        assertTrue(file.getName().contains(TLogUtils.getLogFileTag()));
        assertTrue(records.contains("|TLogTest|"));
        assertTrue(records.contains("the draw is at eight"));
    }

    @Test
    public void aLogFileThatCouldNotBeOpenedIsTriedAgainAtTheNextLine() throws Exception {
        startLogging();
        // a file where the log folder goes: the day's file can't be made
        File blocker = new File(TLogInitializer.getLogPath());
        // The parent folder has to exist before a plain file can take the log folder's own path.
        blocker.getParentFile().mkdirs();
        assertTrue(blocker.createNewFile());

        TLog.info("TLogTest", "nowhere to write");
        // Waits for the cache's worker thread to end, or for five seconds, so the failed attempt
        // for the first line is over before the blocker is removed.
        Field workerThread = LogCache.class.getDeclaredField("workerThread");
        workerThread.setAccessible(true);
        ((Thread) workerThread.get(LogCache.getInstance())).join(5000);

        // With the blocker gone, the next line must make the folder and the file itself.
        assertTrue(blocker.delete());
        TLog.info("TLogTest", "the draw is at nine");
        final File file = new File(TLogInitializer.getLogPath(), TLogUtils.getLogFileName(context, null).replaceAll(".*/", ""));
        waitFor(() -> file.length() >= TLogUtils.getFileHeader().length);
        // The flush goes inside the poll because a record can still be queued when a single flush
        // runs.
        waitFor(() -> {
            LogCache.getInstance().flush();
            return records(file).contains("the draw is at nine");
        });
    }

    @Test
    public void anErrorWithoutAMessageIsLoggedWithItsTypeAndStack() throws Exception {
        startLogging();
        // Gives the config centre a context, so its files resolve under this app's files folder.
        GlobalOrange.setContext(context);
        // an empty stored index: reading it throws an EOFException, which has no message
        File index = new File(context.getFilesDir(), "orange_config/index");
        index.getParentFile().mkdirs();
        assertTrue(index.createNewFile());

        // The failed read returns null, and its error reaches TLog under the "orange.FileUtil"
        // tag.
        assertNull(FileUtil.restoreObject("/orange_config", "index"));
        String records = recordsOnceLogged("|orange.FileUtil|");
        // The exception type follows the method name after a tab, and each stack frame follows on
        // its own "\tat  " line.
        assertTrue(records.contains("restoreObject\tjava.io.EOFException"));
        assertTrue(records.contains("\tat  com.taobao.orange.util.FileUtil.restoreObject("));
    }

    @Test
    public void anErrorWhoseMessageHoldsAPercentSignIsLogged() throws Exception {
        startLogging();

        // An unparseable input gives 0. The exception's message quotes the input, so the logged
        // text carries a literal "%".
        assertEquals(0, StringUtil.toLong("50%"));
        String records = recordsOnceLogged("|orange.StringUtil|");
        assertTrue(records.contains("java.lang.NumberFormatException  For input string: \"50%\""));
    }

    @Test
    public void realTimeUploadSendsTheLineThatFillsABatch() throws Exception {
        startLogging();
        // the upload endpoint, here on this machine: each post's log content, ungzipped and decrypted
        final StringBuffer uploaded = new StringBuffer();
        // Port 0 lets the system pick a free port, which is read back when the upload URL is set.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/push2.do", exchange -> {
            byte[] body = exchange.getRequestBody().readAllBytes();
            String text = new String(body, StandardCharsets.ISO_8859_1);
            // The body is multipart, and the part for "1.log" starts after its blank line, hence
            // the +4 for "\r\n\r\n". The part ends before the last "\r\n--" boundary. Bytes are
            // mapped one to one through ISO-8859-1, so text offsets are also byte offsets.
            int from = text.indexOf("\r\n\r\n", text.indexOf("filename=\"1.log\"")) + 4;
            byte[] content = Arrays.copyOfRange(body, from, text.lastIndexOf("\r\n--"));
            try {
                uploaded.append(new String(SecurityGuardManager.getInstance(context).getStaticDataEncryptComp()
                        .staticBinarySafeDecrypt(3, "t_remote_debugger",
                                new GZIPInputStream(new ByteArrayInputStream(content)).readAllBytes(), ""),
                        StandardCharsets.UTF_8));
            } catch (Exception e) {
                // HttpHandler.handle may throw only IOException, so the decryption's checked
                // exceptions are wrapped.
                throw new IOException(e);
            }
            // A length of -1 sends the 200 with no body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        // Points the uploader at the local server instead of its configured endpoint.
        Field uploadUrl = RealTimeUploaderManager.class.getDeclaredField("uploadUrl");
        uploadUrl.setAccessible(true);
        uploadUrl.set(RealTimeUploaderManager.getInstance(), "http://127.0.0.1:" + server.getAddress().getPort() + "/push2.do");
        try {
            // a batch of two lines, one try, for a minute
            TLogCommandPareser.sendCommand("{\"command\":11,\"serialNumber\":1,\"taskId\":9,\"session\":\"s3\",\"data\":"
                    + "{\"model\":\"realtime\",\"strategy\":{\"logNum\":2,\"retryTimes\":1,\"duration\":60}}}", "u1", "mtop");
            // Lines are logged only once the command has turned uploading on.
            waitFor(() -> RealTimeUploadController.getInstance().isUploadEnabled());

            for (int i = 1; i <= 6; i++) {
                TLog.info("TLogTest", "draw " + i);
            }
            // the last two lines wait for the next batch
            waitFor(() -> uploaded.indexOf("draw 4") >= 0);
            // Only draws 1 to 4 are checked, as the test never waits for 5 and 6.
            for (int i = 1; i <= 4; i++) {
                assertTrue(uploaded.indexOf("draw " + i) >= 0);
            }
        } finally {
            // Runs in finally, so uploading and the server stop even when an assertion fails.
            RealTimeUploadController.getInstance().stop();
            server.stop(0);
        }
    }

    /** The day's log file's records, once a line holding the given text is written. */
    private String recordsOnceLogged(String text) throws Exception {
        final File file = new File(TLogInitializer.getLogPath(), TLogUtils.getLogFileName(context, null).replaceAll(".*/", ""));
        waitFor(() -> file.length() >= TLogUtils.getFileHeader().length);
        waitFor(() -> {
            LogCache.getInstance().flush();
            return records(file).contains(text);
        });
        return records(file);
    }

    /** The file's header, then its records (length, encrypted text), decrypted and joined. */
    private String records(File file) throws Exception {
        byte[] bytes = Files.readAllBytes(file.toPath());
        // The header is compared as exactly five bytes, so a header of any other length fails
        // here.
        assertTrue(Arrays.equals(TLogUtils.getFileHeader(), Arrays.copyOf(bytes, 5)));
        StringBuilder records = new StringBuilder();
        // a record still being written is left for the next read
        for (int at = 5, length; at + 4 <= bytes.length
                && at + 4 + (length = ByteBuffer.wrap(bytes, at, 4).getInt()) <= bytes.length; ) {
            records.append(new String(SecurityGuardManager.getInstance(context).getStaticDataEncryptComp()
                    .staticBinarySafeDecrypt(3, "t_remote_debugger", Arrays.copyOfRange(bytes, at + 4, at + 4 + length), ""),
                    StandardCharsets.UTF_8));
            at += 4 + length;
        }
        return records.toString();
    }

    @Test
    public void theStartAsksForRemoteCommandsThatSetTheLevelTheConfigCentreLogsAtAndUploadTheLogs() throws Exception {
        // Today's main file holds only its header, which gives the upload command a file to send
        // and later receives the config centre's line.
        File log = new File(context.getFilesDir(), "tlog/main_" + TLogUtils.getLogFileTag() + ".tlog");
        log.getParentFile().mkdirs();
        Files.write(log.toPath(), TLogUtils.getFileHeader());
        // A batch command (65533) wraps an upload (command 1, serial "3") and a config change
        // (command 3, serial "2"). orderBy lists serial 2 and then serial 3.
        String commands = "{\"command\":65533,\"serialNumber\":1,\"taskId\":7,\"session\":\"s1\",\"data\":{"
                + "\"orderBy\":\"2,3\",\"commands\":["
                + "{\"command\":1,\"serialNumber\":\"3\",\"taskId\":7,\"data\":[{\"fileName\":\"main\",\"numberOfDay\":1}]},"
                + "{\"command\":3,\"serialNumber\":\"2\",\"taskId\":7,\"data\":{\"tlog_destroy\":false,"
                + "\"tlog_switch\":true,\"tlog_level\":\"WARN\"}}]}}";
        // The gateway returns this as the task query's answer, with the commands wrapped by
        // encodeData.
        Files.write(new File(folder.getRoot(), "mtop.tlog.remotedebug.gettask.json").toPath(),
                ("{\"ret\":[\"SUCCESS::ok\"],\"data\":{\"data\":\"" + TLogUtils.encodeData(commands) + "\"}}")
                        .getBytes(StandardCharsets.UTF_8));

        // TLog is not started directly here. The core init must start it and ask the server for
        // tasks.
        CoreInitConfig.init((Application) context);

        // The upload answer is the last effect awaited, and the level checks follow it.
        waitFor(() -> uploadAnswer() != null);
        assertEquals(LogLevel.W, TLogInitializer.getLogController().getLogLevel(null));
        assertEquals("WARN", PreferenceManager.getDefaultSharedPreferences(context).getString("tlog_level", null));
        JSONObject answer = uploadAnswer();
        assertEquals("7", answer.getString("taskId"));
        assertTrue(answer.getJSONObject("data").getString("url").endsWith(log.getName()));

        // the config centre logs through TLog, at the level the command set
        assertTrue(OLog.isLoggable(OLog.Level.W));
        // WARN lets warnings through and holds back info.
        assertFalse(OLog.isLoggable(OLog.Level.I));
        OLog.warn("TLogTest", "index not found");
        // a flush goes ahead of the writes still queued: ask again until the line is out
        waitFor(() -> {
            LogCache.getInstance().flush();
            return records(log).contains("index not found");
        });
        assertTrue(records(log).contains("|orange.TLogTest|"));
    }

    @Test
    public void aRealTimeTaskAsksTheServerAgainAfterItsQueryFrequency() throws Exception {
        // A real-time task (command 13) that asks the server again every 5 seconds.
        String task = "{\"command\":13,\"serialNumber\":1,\"taskId\":5,\"session\":\"s5\","
                + "\"traceMode\":\"REALTIME\",\"strategy\":{\"queryFrequency\":5}}";
        Files.write(new File(folder.getRoot(), "mtop.tlog.remotedebug.gettask.json").toPath(),
                ("{\"ret\":[\"SUCCESS::ok\"],\"data\":{\"data\":\"" + TLogUtils.encodeData(task) + "\"}}")
                        .getBytes(StandardCharsets.UTF_8));
        // The count already logged is taken as a baseline, so only this test's queries are
        // compared.
        final int asked = taskQueries();
        try {
            TLogInitializer.init(context, environment);
            waitFor(() -> taskQueries() == asked + 1);
            // five seconds on, once the answer is in, the server is asked again
            waitFor(() -> {
                // Each round advances the main looper five seconds of looper time before the
                // queries are counted again.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
                return taskQueries() > asked + 1;
            });
        } finally {
            // The reset runs even on failure, so the repeating task does not carry into later
            // tests.
            TaskManager.getInstance().reset();
        }
    }

    /** How many times the server was asked for a remote debug task. */
    private static int taskQueries() {
        int count = 0;
        // Counts request-log lines that start with the task query's API name.
        for (String line : MtopGateway.requestLog()) {
            if (line.startsWith("mtop.tlog.remotedebug.gettask")) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void anUploadCommandThatNamesOnlyTheDayUploadsThatDaysFile() throws Exception {
        TLogInitializer.init(context, environment);
        File log = new File(context.getFilesDir(), "tlog/main_" + TLogUtils.getLogFileTag() + ".tlog");
        log.getParentFile().mkdirs();
        Files.write(log.toPath(), TLogUtils.getFileHeader());

        // The upload names a "day" tag instead of a numberOfDay count.
        TLogCommandPareser.sendCommand("{\"command\":1,\"serialNumber\":1,\"taskId\":8,\"session\":\"s2\",\"data\":["
                + "{\"fileName\":\"main\",\"day\":\"" + TLogUtils.getLogFileTag() + "\"}]}", "u1", "mtop");

        waitFor(() -> uploadAnswer("8") != null);
        assertTrue(uploadAnswer("8").getJSONObject("data").getString("url").endsWith(log.getName()));
    }

    /** The server's copy of the answer that reports an uploaded file. */
    private static JSONObject uploadAnswer() {
        return uploadAnswer(null);
    }

    /** The same, for the given task, or any task when null. */
    private static JSONObject uploadAnswer(String taskId) {
        for (String line : MtopGateway.requestLog()) {
            if (line.startsWith("mtop.tlog.remotedebug.puttaskresult")) {
                // The request's JSON starts at the line's first brace, and its "data" field is
                // still encoded until decodeData turns it back into JSON.
                String data = JSON.parseObject(line.substring(line.indexOf('{'))).getString("data");
                JSONObject answer = JSON.parseObject(TLogUtils.decodeData(data));
                // Only answers with command 65534 whose data holds a "url" are taken, filtered by
                // task when one is given. The first match in the log wins.
                if (answer.getIntValue("command") == 65534 && answer.getJSONObject("data") != null
                        && (taskId == null || taskId.equals(answer.getString("taskId")))
                        && answer.getJSONObject("data").containsKey("url")) {
                    return answer;
                }
            }
        }
        // Null means no such answer has been sent yet, which the waits poll on.
        return null;
    }
}

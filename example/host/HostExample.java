// The start: does the uni-app host's part for one file of calls, one per line, `Module.method {json options}`
// (-Dcalls=<file>, example/calls.txt by default), printing what each JSCallback receives and the app's log.
// It starts the log-service replacement in this JVM, gives Robolectric's device the ANDROID_ID that every
// device has, and grants READ_PHONE_STATE, as the host app's user would; at the end it closes the host page.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.provider.Settings;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Random;

import logservice.LogService;

@RunWith(RobolectricTestRunner.class)
public class HostExample {

    @Test
    public void run() throws Exception {
        LogService.start();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID,
                Long.toHexString(new Random().nextLong()));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        UniHost host = new UniHost();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls", "example/calls.txt")))) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            int dot = line.indexOf('.');
            int space = line.indexOf(' ') < 0 ? line.length() : line.indexOf(' ');
            JSONObject options = space < line.length() ? JSON.parseObject(line.substring(space + 1)) : new JSONObject();
            System.out.println("[host] " + line);
            host.call(line.substring(0, dot), line.substring(dot + 1, space), options);
            host.leavePages();
        }
        host.destroy();
    }
}

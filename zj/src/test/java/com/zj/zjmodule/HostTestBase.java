/*
 * Base of the host tests: each test gets a fresh ExampleHost started under Robolectric, feeds it
 * calls-file lines and checks the printed replies collected in host.out.
 */
package com.zj.zjmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zj.zjmodule.example.ExampleHost;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Runs calls-file lines through the example host, as the engine joins the module. */
@RunWith(RobolectricTestRunner.class)
public abstract class HostTestBase {
    protected final ExampleHost host = new ExampleHost();

    @Before
    public void startHost() {
        host.start();
    }

    protected void lines(String... lines) throws Exception {
        for (String line : lines) {
            host.line(line);
        }
    }

    protected void has(String... replies) {
        for (String reply : replies) {
            // List contains matches a whole reply line exactly, not part of one.
            assertTrue(reply + " not in " + host.out, host.out.contains(reply));
        }
    }

    protected void hasNo(String part) {
        // Searches all the lines joined into one text, so any part of any line counts.
        assertFalse(host.out.toString(), host.out.toString().contains(part));
    }

    /** Replies of that method, in order. */
    protected String replies(String method) {
        StringBuilder all = new StringBuilder();
        for (String line : host.out) {
            if (line.startsWith(method + " ")) {
                // Strips the method name and its space, leaving for example "success {...} open".
                all.append(line.substring(method.length() + 1)).append('\n');
            }
        }
        return all.toString();
    }

    protected void windowViews(int count) {
        assertEquals(count, host.webView.getChildCount());
    }

    /** The replies of open events with those names, as {@link #replies} gives them. */
    protected static String events(String... names) {
        StringBuilder all = new StringBuilder();
        for (String name : names) {
            // Builds the exact line format that replies gives, so a run of events compares as one
            // string.
            all.append("success {\"zj_event_action\":\"").append(name).append("\"} open\n");
        }
        return all.toString();
    }

    /** The JSON of one reply line. */
    protected static JSONObject json(String reply) throws Exception {
        // Takes the text from the first '{' to the last '}', cutting off the leading words and the
        // trailing " end" or " open".
        return new JSONObject(reply.substring(reply.indexOf('{'), reply.lastIndexOf('}') + 1));
    }
}

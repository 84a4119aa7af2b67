/*
 * Checks MMKVHelper through Host text calls. Before each test, start gives it the activity and
 * runs Init with the store name "player" and "uid-1". The tests write each value type and read it
 * back, then remove keys, list keys and clear the store. A second Init shows that written values
 * are still there afterwards.
 */
package com.solbevio.mmkv;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import host.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class MMKVHelperTest {
    private static final String H = "com.solbevio.mmkv.MMKVHelper.";
    private Host host;

    @Before
    public void start() throws Throwable {
        host = new Host();
        host.run(H + "setMainActivity(activity)");
        host.run(H + "Init(\"player\", \"uid-1\")");
    }

    private Object call(String call) throws Throwable {
        return host.run(H + call);
    }

    @Test
    public void valuesReadBackAsWrittenAndRemovedKeysAnswerTheirDefault() throws Throwable {
        call("SetInt(\"coins\", 120)");
        call("SetLong(\"login\", 1700000000000)");
        call("SetFloat(\"volume\", 0.75)");
        call("SetDouble(\"ratio\", 2.5)");
        // Booleans are passed and answered as the ints 1 and 0.
        call("SetBool(\"done\", 1)");
        call("SetString(\"name\", \"Ada\")");
        call("SetStringSet(\"skins\", [\"red\", \"blue\"])");
        call("SetBytes(\"blob\", [1, 2, 3])");
        assertEquals(120, call("GetInt(\"coins\", 0)"));
        assertEquals(1700000000000L, call("GetLong(\"login\", 0)"));
        // 0.75 is exact in float, so the answer equals 0.75f as a boxed Float.
        assertEquals(0.75f, call("GetFloat(\"volume\", 1)"));
        assertEquals(2.5, call("GetDouble(\"ratio\", 0)"));
        assertEquals(1, call("GetBool(\"done\", 0)"));
        assertEquals("Ada", call("GetString(\"name\", \"\")"));
        // Both sides are compared as HashSets, so the order of the set's items does not matter.
        assertEquals(new HashSet<>(Arrays.asList("red", "blue")),
                new HashSet<>(Arrays.asList((String[]) call("GetStringSet(\"skins\", [])"))));
        assertArrayEquals(new byte[]{1, 2, 3}, (byte[]) call("GetBytes(\"blob\", [])"));
        assertEquals(1, call("ContainsKey(\"coins\")"));
        assertEquals(0, call("ContainsKey(\"gems\")"));

        call("RemoveValueForKey(\"coins\")");
        call("RemoveValueWithType(\"name\", \"string\")");
        call("RemoveValuesForKeys([\"login\", \"volume\"])");
        // Removed keys answer the default they are asked with: -1, "none" and 7.
        assertEquals(-1, call("GetInt(\"coins\", -1)"));
        assertEquals("none", call("GetString(\"name\", \"none\")"));
        assertEquals(7L, call("GetLong(\"login\", 7)"));
        assertEquals(0, call("ContainsKey(\"coins\")"));
        // Only the four keys that were not removed are left.
        assertEquals(new HashSet<>(Arrays.asList("ratio", "done", "skins", "blob")),
                new HashSet<>(Arrays.asList((String[]) call("GetAllKeys()"))));

        call("ClearAll()");
        // After ClearAll, GetAllKeys answers null rather than an empty array.
        assertNull(call("GetAllKeys()"));
    }

    @Test
    public void valuesWrittenBeforeARelaunchReadBackAfterInit() throws Throwable {
        call("SetString(\"name\", \"Ada\")");
        call("SetIntExtra(\"level\", 4)");
        // Running Init again with the same name and uid reads back what was written before it,
        // including the value written through SetIntExtra.
        call("Init(\"player\", \"uid-1\")");
        assertEquals("Ada", call("GetString(\"name\", \"\")"));
        assertEquals(4, call("GetIntExtra(\"level\", 0)"));
    }
}

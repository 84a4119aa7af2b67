/*
 * Checks that GDPRTcfTools, given the activity, answers an empty string from getTcfString when no
 * consent string has been stored.
 */
package com.solbevio.GDPRTcf;

import static org.junit.Assert.assertEquals;

import host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GDPRTcfToolsTest {
    @Test
    public void answersNothingWhenNoConsentStringIsStored() throws Throwable {
        Host host = new Host();
        host.run("com.solbevio.GDPRTcf.GDPRTcfTools.setMainActivity(activity)");
        assertEquals("", host.run("com.solbevio.GDPRTcf.GDPRTcfTools.getTcfString()"));
    }
}

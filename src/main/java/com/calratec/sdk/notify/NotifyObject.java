/*
 * Serializable description of a notification (texts, icons, type, first time and extra times,
 * target activity) that can be turned into bytes or a string and back with Java object
 * serialization.
 */
package com.calratec.sdk.notify;

import android.app.Activity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NotifyObject implements Serializable {

    public String content;
    public String title;
    public String subText;

    public String[] aryContent;
    public String[] aryTitle;

    public Integer type;
    public int icon;
    public int smallicon;
    public Long firstTime;
    public Boolean ifRepreat;
    public String param;

    /**
     * Starts as an empty list rather than null, so callers can add times without a check.
     */
    public List<Long> times = new ArrayList<>();

    public Class<? extends Activity> activityClass;

    /**
     * Expects a string made by to(); anything that does not deserialize to a NotifyObject fails
     * with an IOException, ClassNotFoundException or ClassCastException.
     */
    public static NotifyObject from(String bytes) throws IOException, ClassNotFoundException{
        // ISO-8859-1 maps each char 0 to 255 back to exactly one byte, so the bytes written by
        // to() come back unchanged.
        byte[] data = bytes.getBytes("ISO-8859-1");
        ByteArrayInputStream bais = new ByteArrayInputStream(data);
        ObjectInputStream ois = new ObjectInputStream(bais);
        NotifyObject n = (NotifyObject) ois.readObject();
        ois.close();
        bais.close();
        return n;
    }
    /**
     * Same serialization as to() but hands back the raw bytes without the string step.
     */
    public static byte[] toBytes(NotifyObject n) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(baos);
        oos.writeObject(n);
        oos.close();
        byte[] data = baos.toByteArray();
        baos.close();
        return data;
    }

    public static String to(NotifyObject n) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(baos);
        oos.writeObject(n);
        oos.close();
        byte[] data = baos.toByteArray();
        // Each byte becomes one char under ISO-8859-1, so binary data survives the round trip
        // through from().
        String rt = new String(data,"ISO-8859-1");
        baos.close();
        return rt;
    }
}

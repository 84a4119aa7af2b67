package com.solbevio.notification;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import crypto.StringDecryptor;

@Entity(tableName = "notification")
public class Notification {
    @ColumnInfo(name = "title")
    private String title;

    @ColumnInfo(name = "content")
    private String content;

    @ColumnInfo(name = "small_icon")
    private int smallIcon;

    @ColumnInfo(name = "audio")
    private int audio;

    @ColumnInfo(name = "is_repeat")
    private boolean isRepeat;

    @ColumnInfo(name = "notification_id")
    @PrimaryKey
    private int notificationId;

    @ColumnInfo(name = "delay_millisecond")
    private long delayMillsSeconds;

    @ColumnInfo(name = "register_seconds")
    private long registerSeconds;

    @ColumnInfo(name = "resend")
    private boolean resend;

    @ColumnInfo(name = "interval_millisecond")
    private long intervalMillsSeconds;


    public Notification() {
    }

    @Ignore
    public Notification(String etTitle,
                 String string,
                 int smallIcon,
                 int audio,
                 boolean isRepeat,
                 long curTimeInMillis,
                 int notificationId,
                 long delayMillsSeconds,
                 long registerSeconds) {
        this.title = etTitle;
        this.content = string;
        this.smallIcon = smallIcon;
        this.audio = audio;
        this.isRepeat = isRepeat;
        this.intervalMillsSeconds = curTimeInMillis;
        this.notificationId = notificationId;
        this.delayMillsSeconds = delayMillsSeconds;
        this.registerSeconds = registerSeconds;
    }

    @Ignore
    public Notification(String etTitle,
                        String etContent,
                        int ivSmallIcon,
                        int audio,
                        boolean isChecked,
                        int notificationId,
                        long delayMillsSeconds,
                        long registerSeconds,
                        boolean resend) {
        this.title = etTitle;
        this.content = etContent;
        this.smallIcon = ivSmallIcon;
        this.audio = audio;
        this.isRepeat = isChecked;
        this.notificationId = notificationId;
        this.delayMillsSeconds = delayMillsSeconds;
        this.registerSeconds = registerSeconds;
        this.resend = resend;
    }

    public boolean isResend() {
        return resend;
    }

    public void setResend(boolean resend) {
        this.resend = resend;
    }

    public void setRegisterSeconds(long registerSeconds) {
        this.registerSeconds = registerSeconds;
    }

    public long getRegisterSeconds() {
        return registerSeconds;
    }

    public void setDelayMillsSeconds(long delayMillsSeconds) {
        this.delayMillsSeconds = delayMillsSeconds;
    }

    public long getDelayMillsSeconds() {
        return delayMillsSeconds;
    }

    public void setAudio(int audio) {
        this.audio = audio;
    }

    public int getAudio() {
        return audio;
    }

    public boolean isRepeat() {
        return isRepeat;
    }

    public void setIntervalMillsSeconds(long intervalMillsSeconds) {
        this.intervalMillsSeconds = intervalMillsSeconds;
    }

    public long getIntervalMillsSeconds() {
        return intervalMillsSeconds;
    }

    public void setRepeat(boolean repeat) {
        isRepeat = repeat;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setSmallIcon(int smallIcon) {
        this.smallIcon = smallIcon;
    }

    public int getSmallIcon() {
        return smallIcon;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }

    @NonNull
    @Override
    public String toString() {
        return StringDecryptor.decrypt("",
        "") + title +
                StringDecryptor.decrypt("", "") 
                + content +
                StringDecryptor.decrypt("", "") 
                + smallIcon +
                StringDecryptor.decrypt("", "") + audio +
                StringDecryptor.decrypt("", "") + isRepeat +
                StringDecryptor.decrypt("", "") 
                + intervalMillsSeconds +
                StringDecryptor.decrypt("", "") 
                + notificationId +
                StringDecryptor.decrypt("", "") + delayMillsSeconds +
                '}';
    }
}

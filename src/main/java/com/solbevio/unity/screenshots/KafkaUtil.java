package com.solbevio.unity.screenshots;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import crypto.StringDecryptor;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public abstract class KafkaUtil {
    private static String baseUrl = "";

    static {
        baseUrl = StringDecryptor.decrypt("", "");
    }

    public static void uploadScreenshots(List<Screenshots> screenshots) {

        Gson gson = new Gson();
        List<Screenshots> screenshots1 = Collections.synchronizedList(new ArrayList<>());
        for (Screenshots screenshot : screenshots) {
            if (screenshot == null || "".equals(screenshot.getScreenshotsUrl())) {
                continue;
            }
            screenshots1.add(screenshot);
        }
        if (screenshots1.size() == 0) {
            return;
        }
        //封装kafka请求参数
        RequestBody requestBody = RequestBody.create(gson.toJson(screenshots1), MediaType.parse(StringDecryptor.decrypt("", "")));
        //创建okhttp客户端
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .build();
        Call call = okHttpClient
                .newCall(new Request.Builder()
                        .url(baseUrl + StringDecryptor.decrypt("", ""))
                        .addHeader(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""))
                        .addHeader(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""))
                        .post(requestBody)
                        .build());
        Response response = null;
        try {
            response = call.execute();
            if (response.code() == 200) {
                Type type = new TypeToken<Map<String, String>>() {
                }.getType();
                Map<String, String> map = gson.fromJson(response.body().string(), type);
                if (!StringDecryptor.decrypt("", "").equals(map.get(StringDecryptor.decrypt("", "")))) {
                    if(LogHelper.isEnabled()){
                        LogHelper.log(StringDecryptor.decrypt("", ""));
                    }
                }
                if (StringDecryptor.decrypt("", "").equals(map.get(StringDecryptor.decrypt("", "")))) {
                    if(LogHelper.isEnabled()){
                        LogHelper.log(StringDecryptor.decrypt("", ""));
                    }
                }
            }
            if (response.code() != 200) {
                if(LogHelper.isEnabled()){
                    LogHelper.log(StringDecryptor.decrypt("", "") + response.message());
                }
            }
        } catch (IOException e) {
            LogHelper.log(StringDecryptor.decrypt("", "") + e.getMessage());
        } finally {
            if (response != null) {
                response.body().close();
                response.close();
            }
        }
    }
}

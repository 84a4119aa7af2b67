package com.solbevio.mmkv;

import com.tencent.mmkv.MMKVHandler;
import strings.StringDecoder;

import android.app.Activity;
import android.util.Log;

import com.tencent.mmkv.MMKV;
import com.tencent.mmkv.MMKVLogLevel;
import com.tencent.mmkv.MMKVRecoverStrategic;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class MMKVHelper {
    private static Activity currentactivity = null;

    //Normal MMKV Object
    private static MMKV defKV      = null;
    private static MMKV defKV_backup = null;

    private static MMKV extraKV      = null;
    private static MMKV extraKV_backup = null;

    //Process mode used when opening the stores
    private static int PROCESS_MODE = MMKV.SINGLE_PROCESS_MODE;


    /***********************************************************************************************/
    /************************************ Initialization ******************************************/
    /***********************************************************************************************/

    public static void Close() {
        defKV.close();
        defKV_backup.close();
        extraKV.close();
        extraKV_backup.close();
    }

    public static void DirectClose() {

    }

    public static String GetMMKVRootDir() {
        String dir = currentactivity.getFilesDir().getAbsolutePath()+ StringDecoder.decode("", "");
        return dir;
    }

    public static void LoadPlayerFile(String key,String uid) {
        defKV  = MMKV.mmkvWithID(StringDecoder.decode("", ""), MMKV.SINGLE_PROCESS_MODE, uid);
        defKV_backup  = MMKV.mmkvWithID(StringDecoder.decode("", ""), MMKV.SINGLE_PROCESS_MODE, uid);
        extraKV  = MMKV.mmkvWithID(StringDecoder.decode("", ""), MMKV.SINGLE_PROCESS_MODE, uid);
        extraKV_backup  = MMKV.mmkvWithID(StringDecoder.decode("", ""), MMKV.SINGLE_PROCESS_MODE, uid);
    }

    public static void CopyPlayerFile(String key,String uid) {
    }

    public static void Init(String key,String uid) {
        MMKVLogLevel logLevel = MMKVLogLevel.LevelError;
        MMKV.initialize(currentactivity,logLevel);
        MMKV.registerHandler(new MMKVHandler() {
            @Override
            public boolean wantLogRedirecting() {
                return true;
            }

            @Override
            public MMKVRecoverStrategic onMMKVCRCCheckFail(String mmapID) {
                return MMKVRecoverStrategic.OnErrorRecover;
            }

            @Override
            public MMKVRecoverStrategic onMMKVFileLengthError(String mmapID){
                return MMKVRecoverStrategic.OnErrorRecover;
            }


            @Override
            public void mmkvLog(MMKVLogLevel level, String file, int line, String function, String message) {
                String logDetail = StringDecoder.decode("", "") + file + StringDecoder.decode("", "") + line + StringDecoder.decode("", "") + function + StringDecoder.decode("", "") + message;
                switch (level) {
                    case LevelDebug:
                        StringDecoder.decode("", "");
                        break;
                    case LevelInfo:
                        StringDecoder.decode("", "");
                        break;
                    case LevelWarning:
                        Log.w(StringDecoder.decode("", ""), logDetail);
                        break;
                    case LevelError:
                        Log.e(StringDecoder.decode("", ""), logDetail);
                        break;
                    case LevelNone:
                        Log.e(StringDecoder.decode("", ""), logDetail);
                        break;
                }
            }
        });
        defKV    = MMKV.mmkvWithID(StringDecoder.decode("", ""), PROCESS_MODE, uid);
        defKV_backup    = MMKV.mmkvWithID(StringDecoder.decode("", ""), PROCESS_MODE, uid);

        //标记是否是第一次使用软件，如果是则将 backup文档导入到 可编辑文档
        String initKey = StringDecoder.decode("", "");
        boolean isfistinit = defKV.decodeBool(initKey, false);
        if(!isfistinit)
        {
            defKV.encode(initKey, true);
            String[] keylist = defKV_backup.allKeys();
            if(keylist == null)
            {
                InitExtra(key,uid);
                return;
            }
            for(int i = 0;i < keylist.length;++i)
            {
                String keyname = keylist[i];
                if(keyname.length() > 9)
                {
                    // backup keys carry a type suffix after the real key name
                    String realKeyName = keyname.substring(0, keyname.length() - 9);
                    String suffix = keyname.substring(keyname.length() - 8);
                    StringDecoder.decode("", "");
                    if (suffix.equals(StringDecoder.decode("", "")))
                    {
                        defKV.encode(realKeyName,defKV_backup.decodeBool(keyname));
                    }
                    else if (suffix.equals(StringDecoder.decode("", "")))
                    {
                        defKV.encode(realKeyName,defKV_backup.decodeInt(keyname));
                    }
                    else if (suffix.equals(StringDecoder.decode("", "")))
                    {
                        defKV.encode(realKeyName,defKV_backup.decodeLong(keyname));
                    }
                    else if (suffix.equals(StringDecoder.decode("", "")))
                    {
                        defKV.encode(realKeyName,defKV_backup.decodeFloat(keyname));
                    }
                    else if (suffix.equals(StringDecoder.decode("", "")))
                    {
                        defKV.encode(realKeyName,defKV_backup.decodeDouble(keyname));
                    }
                    else if (suffix.equals(StringDecoder.decode("", "")))
                    {
                        defKV.encode(realKeyName,defKV_backup.decodeString(keyname));
                    }
                    else if (suffix.equals(StringDecoder.decode("", "")))
                    {
                        defKV.encode(realKeyName,defKV_backup.decodeStringSet(keyname));
                    }
                }
            }
        }
        InitExtra(key,uid);
    }

    public static void InitExtra(String key,String uid)
    {
        extraKV    = MMKV.mmkvWithID(StringDecoder.decode("", ""), PROCESS_MODE, uid);
        extraKV_backup    = MMKV.mmkvWithID(StringDecoder.decode("", ""), PROCESS_MODE, uid);

        //标记是否是第一次使用软件，如果是则将 backup文档导入到 可编辑文档
        String initKey = StringDecoder.decode("", "");
        boolean isfistinit = extraKV.decodeBool(initKey, false);
        if(!isfistinit)
        {
            extraKV.encode(initKey, true);
            String[] keylist = extraKV_backup.allKeys();
            if(keylist == null)
            {
                return;
            }
            for(int i = 0;i < keylist.length;++i)
            {
                String keyname = keylist[i];
                if(keyname.length() > 9)
                {
                    // backup keys carry a type suffix after the real key name
                    String realKeyName = keyname.substring(0, keyname.length() - 9);
                    String suffix = keyname.substring(keyname.length() - 8);
                    StringDecoder.decode("", "");
                    if (suffix.equals(StringDecoder.decode("", "")))
                    {
                        extraKV.encode(realKeyName,extraKV_backup.decodeBool(keyname));
                    }
                    else if (suffix.equals(StringDecoder.decode("", "")))
                    {
                        extraKV.encode(realKeyName,extraKV_backup.decodeInt(keyname));
                    }
                    else if (suffix.equals(StringDecoder.decode("", "")))
                    {
                        extraKV.encode(realKeyName,extraKV_backup.decodeLong(keyname));
                    }
                    else if (suffix.equals(StringDecoder.decode("", "")))
                    {
                        extraKV.encode(realKeyName,extraKV_backup.decodeFloat(keyname));
                    }
                    else if (suffix.equals(StringDecoder.decode("", "")))
                    {
                        extraKV.encode(realKeyName,extraKV_backup.decodeDouble(keyname));
                    }
                    else if (suffix.equals(StringDecoder.decode("", "")))
                    {
                        extraKV.encode(realKeyName,extraKV_backup.decodeString(keyname));
                    }
                    else if (suffix.equals(StringDecoder.decode("", "")))
                    {
                        extraKV.encode(realKeyName,extraKV_backup.decodeStringSet(keyname));
                    }
                }
            }
        }
    }


    public static void ClearAll()
    {
        defKV.clearAll();
        defKV_backup.clearAll();
    }

    public static void ClearAllExtra()
    {
        extraKV.clearAll();
        extraKV_backup.clearAll();
    }

    /***********************************************************************************************/
    /************************************ Normal Function *****************************************/
    /***********************************************************************************************/

    public static int ContainsKey(String key) {
        return defKV.containsKey(key) ? 1 : 0;
    }

    public static int GetBool(String key,int defValue) {
        return defKV.decodeBool(key,defValue != 0) ? 1 : 0;
    }

    public static byte[] GetBytes(String key, byte[] defValue) {
        return defKV.decodeBytes(key,defValue);
    }

    public static float GetFloat(String key,float defValue) {
        return defKV.decodeFloat(key,defValue);
    }

    public static double GetDouble(String key,double defValue) {
        return defKV.decodeDouble(key,defValue);
    }

    public static int GetInt(String key, int defValue) {
        return defKV.decodeInt(key,defValue);
    }

    public static long GetLong(String key, long defValue) {
        return defKV.decodeLong(key,defValue);
    }

    public static String GetString(String key, String defValue) {
        return defKV.decodeString(key, defValue);
    }

    public static String[] GetStringSet(String key, String[] defValue) {
        Set<String> set = new HashSet<String>(Arrays.asList(defValue));
        return defKV.getStringSet(key,set).toArray(new String[0]);
    }

    public static String[] GetAllKeys()
    {
        return defKV.allKeys();
    }

    public static void SetBool(String key, int value) {
        defKV.encode(key, value != 0);
        defKV_backup.encode(key + StringDecoder.decode("", ""), value != 0);
    }

    public static void SetBytes(String key,byte[] value) {
        defKV.encode(key,value);
    }

    public static void SetFloat(String key, float value) {
        defKV.encode(key, value);
        defKV_backup.encode(key + StringDecoder.decode("", ""), value);
    }

    public static void SetDouble(String key, double value) {
        defKV.encode(key, value);
        defKV_backup.encode(key + StringDecoder.decode("", ""), value);
    }

    public static void SetInt(String key, int value) {
        defKV.encode(key, value);
        defKV_backup.encode(key + StringDecoder.decode("", ""), value);
    }

    public static void SetLong(String key, long value) {
        defKV.encode(key, value);
        defKV_backup.encode(key + StringDecoder.decode("", ""), value);
    }

    public static void SetString(String key, String value) {
        defKV.encode(key, value);
        defKV_backup.encode(key + StringDecoder.decode("", ""), value);
    }

    public static void SetStringSet(String key, String[] values) {
        defKV.encode(key,new HashSet<String>(Arrays.asList(values)));
        defKV_backup.encode(key + StringDecoder.decode("", ""), new HashSet<String>(Arrays.asList(values)));
    }

    public static void RemoveValueForKey(String key) {
        defKV.removeValueForKey(key);
    }

    public static void RemoveValuesForKeys(String[] keys) {
        defKV.removeValuesForKeys(keys);
    }

    public static void SetIntExtra(String key,int value)
    {
        extraKV.encode(key, value);
        extraKV_backup.encode(key + StringDecoder.decode("", ""), value);
    }

    public static int GetIntExtra(String key,int defvalue)
    {
        return extraKV.decodeInt(key,defvalue);
    }

    public static void SetStringExtra(String key,String value)
    {
        extraKV.encode(key, value);
        extraKV_backup.encode(key + StringDecoder.decode("", ""), value);
    }

    public static String GetStringExtra(String key,String value)
    {
        return extraKV.decodeString(key,value);
    }

    /***********************************************************************************************/
    /********************************* Extended Function ******************************************/
    /***********************************************************************************************/

    public static void RemoveValueForKeyExtra(String key, String type) {
        extraKV.removeValueForKey(key);
        RemoveValueForKeyBackupExtra(key, type);
    }

    public static void RemoveValuesWithTypesExtra(String[] keys, String[] types) {

        extraKV.removeValuesForKeys(keys);
        String[] newKeys = new String[keys.length];


        for(int i = 0;i < keys.length;++i)
        {
            String key = keys[i];
            String type = types[i];
            if (type.equals(StringDecoder.decode("", ""))) {
                newKeys[i] = key + StringDecoder.decode("", "");
            } else if (type.equals(StringDecoder.decode("", ""))) {
                newKeys[i] = key + StringDecoder.decode("", "");
            } else if (type.equals(StringDecoder.decode("", ""))) {
                newKeys[i] = key + StringDecoder.decode("", "");
            } else if (type.equals(StringDecoder.decode("", ""))) {
                newKeys[i] = key + StringDecoder.decode("", "");
            } else if (type.equals(StringDecoder.decode("", ""))) {
                newKeys[i] = key + StringDecoder.decode("", "");
            } else if (type.equals(StringDecoder.decode("", ""))) {
                newKeys[i] = key + StringDecoder.decode("", "");
            } else {
                newKeys[i] = "";
            }
        }
        extraKV_backup.removeValuesForKeys(newKeys);
    }

    public static void RemoveValueForKeyBackupExtra(String key,String type)
    {
        String newKey;
        if (type.equals(StringDecoder.decode("", ""))) {
            newKey = key + StringDecoder.decode("", "");
        } else if (type.equals(StringDecoder.decode("", ""))) {
            newKey = key + StringDecoder.decode("", "");
        } else if (type.equals(StringDecoder.decode("", ""))) {
            newKey = key + StringDecoder.decode("", "");
        } else if (type.equals(StringDecoder.decode("", ""))) {
            newKey = key + StringDecoder.decode("", "");
        } else if (type.equals(StringDecoder.decode("", ""))) {
            newKey = key + StringDecoder.decode("", "");
        } else if (type.equals(StringDecoder.decode("", ""))) {
            newKey = key + StringDecoder.decode("", "");
        } else {
            newKey = "";
        }

        if(!type.isEmpty())
            extraKV_backup.removeValueForKey(newKey);
    }

    public static void RemoveValueWithType(String key, String type) {
        defKV.removeValueForKey(key);
        RemoveValueForKeyBackup(key, type);
    }

    public static void RemoveValueForKeyBackup(String key,String type) {
        String newKey;
        if (type.equals(StringDecoder.decode("", ""))) {
            newKey = key + StringDecoder.decode("", "");
        } else if (type.equals(StringDecoder.decode("", ""))) {
            newKey = key + StringDecoder.decode("", "");
        } else if (type.equals(StringDecoder.decode("", ""))) {
            newKey = key + StringDecoder.decode("", "");
        } else if (type.equals(StringDecoder.decode("", ""))) {
            newKey = key + StringDecoder.decode("", "");
        } else if (type.equals(StringDecoder.decode("", ""))) {
            newKey = key + StringDecoder.decode("", "");
        } else if (type.equals(StringDecoder.decode("", ""))) {
            newKey = key + StringDecoder.decode("", "");
        } else {
            newKey = "";
        }

        if(!type.isEmpty())
        defKV_backup.removeValueForKey(newKey);
    }

    public static void RemoveValuesWithTypes(String[] keys,String[] types) {
        defKV.removeValuesForKeys(keys);

        String[] newKeys = new String[keys.length];
        for(int i = 0;i < keys.length;++i)
        {
            String key = keys[i];
            String type = types[i];
            if (type.equals(StringDecoder.decode("", ""))) {
                newKeys[i] = key + StringDecoder.decode("", "");
            } else if (type.equals(StringDecoder.decode("", ""))) {
                newKeys[i] = key + StringDecoder.decode("", "");
            } else if (type.equals(StringDecoder.decode("", ""))) {
                newKeys[i] = key + StringDecoder.decode("", "");
            } else if (type.equals(StringDecoder.decode("", ""))) {
                newKeys[i] = key + StringDecoder.decode("", "");
            } else if (type.equals(StringDecoder.decode("", ""))) {
                newKeys[i] = key + StringDecoder.decode("", "");
            } else if (type.equals(StringDecoder.decode("", ""))) {
                newKeys[i] = key + StringDecoder.decode("", "");
            } else {
                newKeys[i] = "";
            }
        }

        defKV_backup.removeValuesForKeys(newKeys);
    }

    /***********************************************************************************************/
    /************************************** Activity **********************************************/
    /***********************************************************************************************/
    public static void setMainActivity(Activity current) {
        currentactivity = current;
        if(currentactivity.getApplicationContext().getPackageName().equals(StringDecoder.decode("", "")))
        {
            PROCESS_MODE = MMKV.MULTI_PROCESS_MODE;
            String tt = StringDecoder.decode("", "");
            String modestr = StringDecoder.decode("", "") + PROCESS_MODE;
        }
    }
}

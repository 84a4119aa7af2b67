/* Stand-in for MMKV's recover strategy enum (MMKV's native library can't run here). */
package com.tencent.mmkv;

public enum MMKVRecoverStrategic {
    OnErrorDiscard, OnErrorRecover
}

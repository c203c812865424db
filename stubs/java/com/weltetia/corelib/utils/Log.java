package com.weltetia.corelib.utils;

/** Stand-in for the host core library's log wrapper (stubs/): the same flags and calls as the SDK's. */
public class Log extends com.weltetia.sdk.log.Log {
}

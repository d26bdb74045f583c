// Stand-in for the Adjust SDK (its attribution server is out of reach): the SDK's log level.
package com.adjust.sdk;

public enum LogLevel {
    VERBOSE
}

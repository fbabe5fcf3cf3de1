/*
 * Stand-in for Tencent MTA statistics' StatReportStrategy (com.tencent.stat).
 */
package com.tencent.stat;

public enum StatReportStrategy {
    INSTANT, BATCH, APP_LAUNCH, DEVELOPER, PERIOD
}

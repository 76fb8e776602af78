package com.tencent.mm.sdk.constants;

/**
 * Stand-in for the old WeChat SDK's constants (com.tencent.mm.sdk is not served on Maven Central;
 * the served opensdk has another package): the type of a WeChat pay request and its answer.
 */
public final class ConstantsAPI {

    public static final int COMMAND_PAY_BY_WX = 5;

    private ConstantsAPI() {
    }
}

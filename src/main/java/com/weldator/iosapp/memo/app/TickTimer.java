package com.weldator.iosapp.memo.app;

/**
 * Marks that the memo list's query handler is set up; MemoMain only checks it for null.
 */
public final class TickTimer {
}

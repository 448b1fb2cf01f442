package com.rennonix.hailive.util;

/**
 * The name some callers post through; the same bus as EventCenter.
 */
public class EventBus2 extends EventCenter {
}

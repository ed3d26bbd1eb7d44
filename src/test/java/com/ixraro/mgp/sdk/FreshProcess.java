package com.ixraro.mgp.sdk;

/** JUnit category of tests that need a fresh process's state (a first start, a gate): surefire runs them in a JVM of their own per test class. */
public interface FreshProcess {
}
